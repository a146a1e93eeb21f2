/*
 * Stores and reads IBinder values in a Bundle on any Android level. From JELLY_BEAN_MR2 up it
 * calls the Bundle methods directly. On older levels it goes through the support library's
 * BundleCompat, which must then be on the classpath.
 */
package com.calrorex.master.transport.message.parcel;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.BundleCompat;

import com.calrorex.log.Logger;
import com.calrorex.master.log.MasterLoggerFactory;

public final class BundleBinderCompat {

    private static final Logger logger = MasterLoggerFactory.getLogger("BundleCompatWrapper");

    private BundleBinderCompat() {
    }

    public static IBinder getBinder(Bundle bundle, String key) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // 针对 Android 4.3 及以上的 ROM，可直接访问 IBinder
            return bundle.getBinder(key);
        }
        // If BundleCompat is absent, the NoClassDefFoundError is logged with a setup hint and
        // rethrown, so the caller still sees the failure.
        try {
            return BundleCompat.getBinder(bundle, key);
        } catch (NoClassDefFoundError error) {
            logger.error("Your android version < 4.3, you MUST add 'com.android.support:appcompat-v7:x.y.z' gradle dependency.");
            throw error;
        }
    }

    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bundle.putBinder(key, binder);
        } else {
            // Same fallback and error path as getBinder.
            try {
                BundleCompat.putBinder(bundle, key, binder);
            } catch (NoClassDefFoundError error) {
                logger.error("Your android version < 4.3, you MUST add 'com.android.support:appcompat-v7:x.y.z' gradle dependency.");
                throw error;
            }
        }
    }
}
