package com.calrorex.testing;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * Gives the app its assets (src/main/assets), as its APK would: the build zips them into the file
 * named by the system property "app.assets", which is added to the app's AssetManager.
 */
public final class AppAssets {

    private AppAssets() {
    }

    public static void install(Context context) {
        try {
            AssetManager.class.getMethod("addAssetPath", String.class)
                    .invoke(context.getAssets(), System.getProperty("app.assets"));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
