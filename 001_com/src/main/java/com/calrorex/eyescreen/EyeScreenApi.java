/*
 * Sends drawing requests through a system service proxy owned by a lazily created singleton. Each
 * draw method validates its input through the value builders, wraps it in a ParcelableParam and
 * makes an asynchronous call. The call ignores success and only logs failure. The overload taking
 * coordinates builds a TextValue and forwards it to the TextValue overload.
 */
package com.calrorex.eyescreen;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;

import com.calrorex.master.Master;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

public class EyeScreenApi {

    private static final String TAG = EyeScreenApi.class.getSimpleName();

    private final ServiceProxy screen;

    /**
     * Runs once, on the first get(). Any exception thrown here fails the holder's class
     * initialization.
     */
    private EyeScreenApi() {
        Master master = Master.get();

        screen = master.getGlobalContext().createSystemServiceProxy("eye-screen");

        CallConfiguration configuration = new CallConfiguration.Builder()
                .suppressSyncCallOnMainThreadWarning(true)
                .build();
        screen.setConfiguration(configuration);
    }

    public static EyeScreenApi get() {
        return Holder._api;
    }

    /**
     * The JVM initializes this nested class on the first access to _api, which gives lazy,
     * thread-safe creation without locks.
     */
    private static final class Holder {
        @SuppressLint("StaticFieldLeak")
        private static EyeScreenApi _api = new EyeScreenApi();
    }

    public void drawBitmap(final Bitmap bitmap, final int screenType) {
        // Builder checks throw IllegalArgumentException on the caller's thread before any call is
        // made, for example for a 100x100 bitmap.
        screen.call("/eye-screen/drawBitmap", ParcelableParam.create(new BitmapValue.Builder().setBitmap(bitmap)
                .setScreenIndex(screenType).build()), new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
            }

            @Override
            public void onFailure(Request request, CallException e) {
                Log.e(TAG, "drawBitmap error: " + e.getMessage());
            }
        });
    }

    public void drawText(final TextValue value) {
        screen.call("/eye-screen/drawText", ParcelableParam.create(value), new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
            }

            @Override
            public void onFailure(Request request, CallException e) {
                Log.e(TAG, "drawText error: " + e.getMessage());
            }
        });
    }

    public void drawText(final String text, final float x, final float y, final PaintValue paint, final Bitmap background) {
        // background must be a non-null ARGB_8888 bitmap, 240 or 480 wide by 240 high, or
        // BitmapValue.Builder throws. Its screen index defaults to SCREEN_BOTH. paint may be null.
        TextValue textValue = new TextValue.Builder(text).setX(x).setY(y).setPaint(paint).setBackground(
                new BitmapValue.Builder().setBitmap(background)
                        .build())
                .build();
        drawText(textValue);
    }
}
