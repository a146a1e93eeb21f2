/*
 * Initialises Master and keeps the application context in a static field that ActionApi reads for
 * its content queries.
 */
package com.calrorex.mini;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Keep;

import com.calrorex.master.Master;

@Keep
public final class SDKInit {

    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    private SDKInit() {

    }

    public static void initialize(Context context) {
        Master.init(context);
        mContext = context.getApplicationContext();
    }

    /**
     * Returns null until initialize has run.
     */
    public static Context getContext() {
        return mContext;
    }
}
