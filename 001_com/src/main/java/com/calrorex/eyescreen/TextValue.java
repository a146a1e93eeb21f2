/*
 * Carries a string, its position on a 240 by 240 area, and optional paint and background as a
 * Parcelable. The Builder requires non-null text and coordinates from 0 to 240, then copies its
 * fields into a new instance. Paint and background are not checked and may be null. Parcelling
 * writes text, x, y, paint and background in that order, and the Parcel constructor reads them in
 * the same order.
 */
package com.calrorex.eyescreen;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

public class TextValue implements Parcelable {

    private String text;
    private float x; // [0,240]
    private float y; // [0,240]
    @Nullable
    private PaintValue paint;
    @Nullable
    private BitmapValue background;

    public String getText() {
        return text;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Nullable
    public PaintValue getPaint() {
        return paint;
    }

    @Nullable
    public BitmapValue getBackground() {
        return background;
    }

    protected TextValue(Parcel in) {
        text = in.readString();
        x = in.readFloat();
        y = in.readFloat();

        // writeParcelable records null as a marker that readParcelable turns back into null, so an
        // absent paint or background survives the round trip. Each class loader lets its nested
        // type be found.
        paint = in.readParcelable(PaintValue.class.getClassLoader());
        background = in.readParcelable(BitmapValue.class.getClassLoader());
    }

    private TextValue() {
    }

    @Override
    public String toString() {
        return "TextValue{" +
                "text='" + text + '\'' +
                ", x=" + x +
                ", y=" + y +
                ", paint=" + paint +
                ", background=" + background +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeFloat(x);
        dest.writeFloat(y);

        dest.writeParcelable(paint, flags);
        dest.writeParcelable(background, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextValue> CREATOR = new Creator<TextValue>() {
        @Override
        public TextValue createFromParcel(Parcel in) {
            return new TextValue(in);
        }

        @Override
        public TextValue[] newArray(int size) {
            return new TextValue[size];
        }
    };

    public static class Builder {

        private final String text;
        /**
         * x and y default to 0.0, which passes the range checks if their setters are never called.
         */
        private float x;
        private float y;

        private PaintValue paint;
        private BitmapValue background;

        public Builder(String text) {
            this.text = text;
        }

        public Builder setX(float x) {
            this.x = x;
            return this;
        }

        public Builder setY(float y) {
            this.y = y;
            return this;
        }

        public Builder setPaint(PaintValue paint) {
            this.paint = paint;
            return this;
        }

        public Builder setBackground(BitmapValue bitmapValue) {
            this.background = bitmapValue;
            return this;
        }

        public TextValue build() {
            if (text == null) {
                throw new IllegalArgumentException("text is null.");
            }

            // Bounds are inclusive: 240.0 passes, while 240.5 or -0.1 throws.
            if ((x < 0.0f) || (x > 240.0f)) {
                throw new IllegalArgumentException("x in [0.0, 240.0]");
            }

            if ((y < 0.0f) || (y > 240.0f)) {
                throw new IllegalArgumentException("y in [0.0, 240.0]");
            }

            TextValue value = new TextValue();
            value.text = text;
            value.x = x;
            value.y = y;

            // The nested values are shared rather than copied, so the built value refers to the
            // same PaintValue and BitmapValue objects.
            value.paint = paint;
            value.background = background;
            return value;
        }
    }
}
