/*
 * Describes one express item by name, frame count, duration, format and a customize flag, and
 * passes it between components as a Parcelable. The Format enum converts between constants and the
 * int codes stored in a Parcel. writeToParcel and the Parcel constructor rely on the same field
 * order and codes.
 */
package com.calrorex.mini.express;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class ExpressInfo implements Parcelable {

    private String name; //	名字
    private int duration; // 播放时长
    private int frameCount; // 帧数量
    private Format format;

    private boolean customize; // 是否是用户自定义


    /**
     * The arguments come in the order frameCount then duration, but the parcel stores duration
     * first. Both are ints, so swapping them still compiles. With this constructor customize stays
     * false.
     */
    public ExpressInfo(String name, int frameCount, int duration, Format format) {
        this.name = name;
        this.frameCount = frameCount;
        this.duration = duration;
        this.format = format;
    }

    public ExpressInfo(String name, int frameCount, int duration, Format format, boolean customize) {
        this(name, frameCount, duration, format);
        this.customize = customize;
    }

    public String getName() {
        return name;
    }

    public int getDuration() {
        return duration;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public Format getFormat() {
        return format;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.duration);
        dest.writeInt(this.frameCount);
        // A null format is written as -1, which forNumber maps back to UNKNOWN, so a round trip
        // gives UNKNOWN instead of null.
        dest.writeInt(this.format == null ? -1 : this.format.value);
        dest.writeInt(isCustomize() ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in write order: name, duration, frameCount, format code, then the flag, where only 1
     * means true.
     */
    protected ExpressInfo(Parcel in) {
        this.name = in.readString();
        this.duration = in.readInt();
        this.frameCount = in.readInt();
        this.format = Format.forNumber(in.readInt());
        this.customize = in.readInt() == 1;
    }

    @Override
    public String toString() {
        return "ExpressInfo{" +
                "name='" + name + '\'' +
                ", duration=" + duration +
                ", frameCount=" + frameCount +
                ", format=" + format +
                ", customize=" + customize +
                '}';
    }

    public enum Format {
        UNKNOWN(-1),
        GIF(0),
        PNG(1),
        JSON(2);

        /**
         * The code written into a Parcel for this format.
         */
        int value;

        Format(int value) {
            this.value = value;
        }

        /**
         * Maps 0 to GIF, 1 to PNG and 2 to JSON. Any other number, such as -1 or 7, maps to
         * UNKNOWN.
         */
        static Format forNumber(int value) {
            switch (value) {
                case 0: {
                    return GIF;
                }

                case 1: {
                    return PNG;
                }

                case 2: {
                    return JSON;
                }

                default: {
                    return UNKNOWN;
                }
            }
        }
    }

    public static final Parcelable.Creator<ExpressInfo> CREATOR = new Parcelable.Creator<ExpressInfo>() {
        @Override
        public ExpressInfo createFromParcel(Parcel source) {
            return new ExpressInfo(source);
        }

        @Override
        public ExpressInfo[] newArray(int size) {
            return new ExpressInfo[size];
        }
    };

    public boolean isCustomize() {
        return customize;
    }

}
