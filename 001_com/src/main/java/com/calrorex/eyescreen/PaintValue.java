/*
 * Describes text styling as a Parcelable: size, color, alignment and Typeface style. The Builder
 * starts from size 12.0, black, centered and bold, checks the size and style, and copies the
 * fields into a new instance. Parcelling writes the alignment by its enum name and restores it
 * with valueOf, so both sides must keep the same field order.
 */
package com.calrorex.eyescreen;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;

public class PaintValue implements Parcelable {

    private float textSize;
    private int color;
    private Paint.Align textAlign;
    /**
     * Holds a Typeface style constant from NORMAL (0) to BOLD_ITALIC (3).
     */
    private int style; // Typeface style

    public float getTextSize() {
        return textSize;
    }

    public int getColor() {
        return color;
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }

    public int getStyle() {
        return style;
    }

    private PaintValue() {
    }

    @Override
    public String toString() {
        return "PaintValue{" +
                "textSize=" + textSize +
                ", color=" + color +
                ", textAlign=" + textAlign +
                ", style=" + style +
                '}';
    }

    protected PaintValue(Parcel in) {
        textSize = in.readFloat();
        color = in.readInt();
        // valueOf throws if the string is not an Align constant name.
        textAlign = Paint.Align.valueOf(in.readString());
        style = in.readInt();
    }

    public static final Creator<PaintValue> CREATOR = new Creator<PaintValue>() {
        @Override
        public PaintValue createFromParcel(Parcel in) {
            return new PaintValue(in);
        }

        @Override
        public PaintValue[] newArray(int size) {
            return new PaintValue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(textSize);
        dest.writeInt(color);
        // textAlign must be non-null here, because name() is called on it.
        dest.writeString(textAlign.name());
        dest.writeInt(style);
    }

    public static class Builder {

        private float textSize = 12.0f;
        private int color = Color.BLACK;
        private Paint.Align textAlign = Paint.Align.CENTER;
        private int style = Typeface.BOLD;

        public Builder() {
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public Builder setTextAlign(Paint.Align textAlign) {
            this.textAlign = textAlign;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public PaintValue build() {
            new Paint();

            // Zero passes this check; only negative sizes such as -1.0 are rejected.
            if (textSize < 0) {
                throw new IllegalArgumentException("textSize must > 0.");
            }
            // With NORMAL as 0 and BOLD_ITALIC as 3, the values 0 to 3 pass and 4 is rejected.
            if ((style < Typeface.NORMAL) || (style > Typeface.BOLD_ITALIC)) {
                throw new IllegalArgumentException("Font style in [Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC]");
            }

            // Each build creates a fresh instance, so later setter calls do not change values
            // already built.
            PaintValue value = new PaintValue();
            value.textSize = textSize;
            value.color = color;
            value.textAlign = textAlign;
            value.style = style;
            return value;
        }
    }
}
