package com.calrorex.master.transport.message;

import com.calrorex.master.transport.message.parcel.ParcelResponse;
import com.calrorex.transport.message.CallException;

/**
 * Receives the answers to sent requests, matched to them by request id.
 */
public interface ResponseCallbacks {

    void onSuccess(ParcelResponse response);

    void onFailure(String requestId, CallException e);

    void onStickySuccess(ParcelResponse response);
}
