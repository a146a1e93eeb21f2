/*
 * Turns each incoming response into a call on the shared ResponseCallbacks according to its type
 * string, then forwards the response to the next link. Success, failure and sticky success each
 * have their own callback; any other type is logged and not forwarded.
 */
package com.calrorex.master.transport.handler;

import com.calrorex.log.Logger;
import com.calrorex.master.log.MasterLoggerFactory;
import com.calrorex.master.transport.handler.MessageSplitter.ParcelResponseHandlerBase;
import com.calrorex.master.transport.message.ResponseCallbacks;
import com.calrorex.master.transport.message.parcel.ParcelResponse;
import com.calrorex.transport.chain.ChainLink;
import com.calrorex.transport.message.CallException;

public class ResponseCallbackHandler extends ParcelResponseHandlerBase {

    private static final Logger LOGGER = MasterLoggerFactory.getLogger("ResponseCallbackHandler");

    private final ResponseCallbacks responseCallbacks;

    public ResponseCallbackHandler(ResponseCallbacks responseCallbacks) {
        this.responseCallbacks = responseCallbacks;
    }

    @Override
    public void handle(ChainLink chainLink, ParcelResponse response) {
        if ("success".equals(response.getType())) {
            responseCallbacks.onSuccess(response);
            chainLink.dispatch(response);
        } else if ("failure".equals(response.getType())) {
            // Failures are matched by request id alone, with the error fields rebuilt into a
            // CallException. An empty error param is passed as null, so the callback gets null
            // rather than an empty value.
            responseCallbacks.onFailure(
                    response.getRequestId(),
                    new CallException(
                            response.getErrorCode(),
                            response.getErrorMessage(),
                            response.getErrorDetail(),
                            response.getErrorParam().isEmpty() ? null : response.getErrorParam(),
                            null
                    )
            );
            chainLink.dispatch(response);
        } else if ("stickily".equals(response.getType())) {
            // "stickily" marks a sticky success and goes to its own callback instead of onSuccess.
            responseCallbacks.onStickySuccess(response);
            chainLink.dispatch(response);
        } else {
            LOGGER.error("Unexpected response type. response=%s", response);
        }
    }
}
