/*
 * Pairs a data-type string with a protobuf Message payload. Both are set once in the constructor
 * and only read afterwards.
 */
package com.calrorex.mini.sysevent.data;

import com.google.protobuf.Message;

public class EventData {

    private String mDataType;
    private Message mData;

    public EventData(String dataType, Message data) {
        this.mDataType = dataType;
        this.mData = data;
    }

    public String dataType() {
        return this.mDataType;
    }

    /**
     * Returns the payload typed as Object, so callers must cast it back to Message or to the
     * concrete class.
     */
    public Object data() {
        return this.mData;
    }
}
