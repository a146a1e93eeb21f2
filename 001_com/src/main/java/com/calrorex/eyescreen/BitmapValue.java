/*
 * Carries one image and the screen it targets as a Parcelable. The Builder checks the bitmap and
 * screen index, then the private constructor compresses the bitmap to JPEG bytes. Only the screen
 * index, byte count and bytes are parcelled. An unparcelled instance starts with a null bitmap,
 * which getBitmap decodes from the bytes on first use and then caches.
 */
package com.calrorex.eyescreen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;

import java.io.ByteArrayOutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class BitmapValue implements Parcelable {

    public static final int SCREEN_LEFT = 0;
    public static final int SCREEN_RIGHT = 1;
    public static final int SCREEN_BOTH = 2;

    @IntDef({SCREEN_LEFT,
            SCREEN_RIGHT,
            SCREEN_BOTH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenMode {
    }

    private int screenIndex;
    /**
     * Holds the sender's bitmap. It is null on an instance read from a Parcel until getBitmap
     * decodes one.
     */
    private volatile Bitmap bitmap;

    private byte[] bytes;
    private int byteLength;

    private BitmapValue(Bitmap bitmap, int screenIndex) {
        this.screenIndex = screenIndex;

        this.bitmap = bitmap;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Even at quality 100, JPEG is lossy and drops any alpha channel, so a decoded bitmap can
        // differ slightly from the original.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        bytes = out.toByteArray();
        byteLength = bytes.length;
    }

    protected BitmapValue(Parcel in) {
        screenIndex = in.readInt();

        // The length comes first so the array can be sized before readByteArray, which needs a
        // matching length.
        byteLength = in.readInt();
        bytes = new byte[byteLength];
        in.readByteArray(bytes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(screenIndex);

        parcel.writeInt(byteLength);
        parcel.writeByteArray(bytes);
    }

    public static final Creator<BitmapValue> CREATOR = new Creator<BitmapValue>() {
        @Override
        public BitmapValue createFromParcel(Parcel in) {
            return new BitmapValue(in);
        }

        @Override
        public BitmapValue[] newArray(int size) {
            return new BitmapValue[size];
        }
    };

    public @ScreenMode
    int getScreenMode() {
        return screenIndex;
    }

    public Bitmap getBitmap() {
        // Only instances built from a Parcel reach this branch; later calls reuse the stored
        // result.
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, byteLength, options);
        }
        return bitmap;
    }

    @Override
    public String toString() {
        return "BitmapValue{" +
                "screenIndex=" + screenIndex +
                ", byteLength=" + byteLength +
                ", bitmap={" + getBitmap().getWidth() + ", " + getBitmap().getHeight() + "}" +
                '}';
    }

    public static class Builder {

        private int screenIndex = SCREEN_BOTH;
        private volatile Bitmap bitmap;

        public Builder() {
        }

        public Builder setScreenIndex(@ScreenMode int screenIndex) {
            this.screenIndex = screenIndex;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public BitmapValue build() {
            // Accepts only 0, 1 or 2, so -1 or 3 is rejected.
            if ((screenIndex < 0) || (screenIndex > 2)) {
                throw new IllegalArgumentException("screenIndex in [0,2] integer.");
            }
            if (bitmap == null) {
                throw new IllegalArgumentException("bitmap is null.");
            }
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                throw new IllegalArgumentException("bitmap.getConfig should be Bitmap.Config.ARGB_8888.");
            }

            // For example, 480x240 and 240x240 pass, while 480x480 passes this check and fails the
            // height check below.
            if ((bitmap.getWidth() != 240) && (bitmap.getWidth() != 480)) {
                throw new IllegalArgumentException("bitmap.getWidth should be 240 or 480 px.");
            }
            if (bitmap.getHeight() != 240) {
                throw new IllegalArgumentException("bitmap.getHeight should be 240 px.");
            }

            return new BitmapValue(bitmap, screenIndex);
        }
    }
}
