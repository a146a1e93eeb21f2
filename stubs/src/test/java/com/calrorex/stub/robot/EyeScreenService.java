package com.calrorex.stub.robot;

import android.util.Log;

import com.calrorex.eyescreen.BitmapValue;
import com.calrorex.eyescreen.TextValue;
import com.calrorex.master.adapter.ParcelableParamParser2;
import com.calrorex.master.transport.message.parcel.ParcelRequest;

/**
 * Stand-in of the robot's "eye-screen" service: what its two screens (0 left, 1 right) show.
 * <ul>
 * <li>"/eye-screen/drawBitmap" (BitmapValue): the image, on the screen it names or on both.</li>
 * <li>"/eye-screen/drawText" (TextValue): the text at its place, on the screens of its background
 * or on both.</li>
 * </ul>
 * A param of another type is refused with 400.
 */
public class EyeScreenService implements RobotService {

    private final String[] shown = {"", ""};

    @Override
    public void handle(ParcelRequest request, Reply reply) {
        switch (request.getPath()) {
            case "/eye-screen/drawBitmap":
                BitmapValue bitmap = ParcelableParamParser2.parseParam(request, BitmapValue.class, reply::failure);
                if (bitmap != null) {
                    Log.i("EyeScreenService", "draw " + bitmap);
                    show(bitmap.getScreenMode(), "bitmap " + bitmap.getBitmap().getWidth()
                            + "x" + bitmap.getBitmap().getHeight());
                    reply.success(null);
                }
                break;
            case "/eye-screen/drawText":
                TextValue text = ParcelableParamParser2.parseParam(request, TextValue.class, reply::failure);
                if (text != null) {
                    Log.i("EyeScreenService", "draw " + text);
                    BitmapValue background = text.getBackground();
                    show(background == null ? BitmapValue.SCREEN_BOTH : background.getScreenMode(),
                            "text " + text.getText() + " at " + text.getX() + "," + text.getY());
                    reply.success(null);
                }
                break;
            default:
                reply.noSuchPath();
        }
    }

    private synchronized void show(int screen, String what) {
        for (int i = 0; i < shown.length; i++) {
            if (screen == i || screen == BitmapValue.SCREEN_BOTH) {
                shown[i] = what;
            }
        }
    }

    /**
     * What the screen shows: "" at start, then e.g. "bitmap 240x240" or "text hi at 10.0,20.0".
     */
    public synchronized String getShown(int screen) {
        return shown[screen];
    }
}
