/*
 * Stand-in for android.support.v4.app.BundleCompat of the Android support library (support-compat),
 * which no registry of this build serves: only getBinder and putBinder, which on API 18 and up
 * are Bundle.getBinder and Bundle.putBinder.
 */
package android.support.v4.app;

import android.os.Bundle;
import android.os.IBinder;

public final class BundleCompat {

    private BundleCompat() {
    }

    public static IBinder getBinder(Bundle bundle, String key) {
        return bundle.getBinder(key);
    }

    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        bundle.putBinder(key, binder);
    }
}
