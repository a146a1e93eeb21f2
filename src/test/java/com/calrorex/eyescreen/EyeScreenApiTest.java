/*
 * Tests EyeScreenApi against an eye-screen service added to RobotMaster: drawing a bitmap on one
 * screen, drawing text, and refusing a bitmap of the wrong width.
 */
package com.calrorex.eyescreen;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.calrorex.mini.TestRobotApp;
import com.calrorex.stub.robot.EyeScreenService;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class EyeScreenApiTest {

    /**
     * Every test bitmap is 240 high; only the width changes.
     */
    private static Bitmap bitmap(int width) {
        return Bitmap.createBitmap(width, 240, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void bitmapsAndTextsAreDrawn() {
        EyeScreenService screen = RobotMaster.get().addService("eye-screen", new EyeScreenService());
        // A 480x240 bitmap drawn on the left screen appears on screen 0 only; screen 1 stays
        // empty.
        EyeScreenApi.get().drawBitmap(bitmap(480), BitmapValue.SCREEN_LEFT);
        Await.until(() -> !screen.getShown(0).isEmpty());
        assertEquals("bitmap 480x240", screen.getShown(0));
        assertEquals("", screen.getShown(1));

        PaintValue paint = new PaintValue.Builder().setColor(Color.WHITE).setTextSize(30).build();
        // After the text call, both screens show text, with the coordinates given as floats.
        EyeScreenApi.get().drawText("hi", 10, 20, paint, bitmap(240));
        Await.until(() -> screen.getShown(1).startsWith("text"));
        assertEquals("text hi at 10.0,20.0", screen.getShown(0));
    }

    @Test
    public void aBitmapOfAnotherSizeIsNotSent() {
        // A width of 100 throws at once, before anything is sent.
        assertThrows(IllegalArgumentException.class,
                () -> EyeScreenApi.get().drawBitmap(bitmap(100), BitmapValue.SCREEN_BOTH));
    }
}
