/*
 * Wraps one incoming ParcelRequest and the channel it came on, and builds success, failure or
 * sticky ParcelResponses for it. All of them pass through send. send drops every response when the
 * request's config says no callback is wanted. Params are cast to ParcelParam, so any other Param
 * type fails with ClassCastException.
 */
package com.calrorex.master.transport.message;

import com.calrorex.master.transport.message.parcel.ParcelParam;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.master.transport.message.parcel.ParcelResponse;
import com.calrorex.transport.chain.CompletionCallback;
import com.calrorex.transport.chain.Context2;
import com.calrorex.transport.message.Param;

/**
 * Sends the answers to one request that came from the far side. Nothing is sent when the request
 * wants no answer.
 */
public class ResponseSender {

    private final Context2 channel;
    private final ParcelRequest request;

    public ResponseSender(Context2 channel, ParcelRequest request) {
        this.channel = channel;
        this.request = request;
    }

    public ParcelRequest getRequest() {
        return request;
    }

    public void sendSuccess() {
        sendResult(null);
    }

    /**
     * The param must be null or a ParcelParam.
     */
    public void sendResult(Param param) {
        send(ParcelResponse.success(request, (ParcelParam) param));
    }

    public void sendFailure(int code, String message) {
        // A plain failure has sub code 0 and no error param.
        sendFailure(code, message, 0, null);
    }

    protected void sendFailure(int code, String message, int subCode, Param errorParam) {
        send(ParcelResponse.failure(request, code, message, subCode, (ParcelParam) errorParam));
    }

    protected void sendStickily(Param param) {
        send(ParcelResponse.stickily(request, (ParcelParam) param));
    }

    private void send(ParcelResponse response) {
        // When the caller asked for no answer, nothing at all is sent, whether the answer is a
        // success, a failure or a sticky update.
        if (!request.getConfig().isHasCallback()) {
            return;
        }
        // Both branches of the send result do nothing, so the outcome is dropped.
        channel.send(response, new CompletionCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }
}
