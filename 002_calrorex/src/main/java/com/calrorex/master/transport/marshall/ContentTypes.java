/*
 * Holds the strings that name each serialization format; ParcelableMarshallerFactory reports
 * PARCELABLE as its contentType.
 */
package com.calrorex.master.transport.marshall;

public class ContentTypes {

    public static final String PROTOBUF = "content-type/protobuf";

    /**
     * JSON 格式
     */
    public static final String JSON = "content-type/json";

    /**
     * XML 格式
     */
    public static final String XML = "content-type/xml";

    /**
     * 由 {@link android.os.Parcelable} 序列化的格式
     */
    public static final String PARCELABLE = "content-type/parcelable";

    /**
     * Only constants live here, so the class is never instantiated.
     */
    private ContentTypes() {
    }
}
