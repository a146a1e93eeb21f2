/*
 * Declares building a Request for a path with cancelable and result flags, and dispatching it with
 * an optional callback that returns a Cancelable; a CallConfiguration can be set and read back.
 */
package com.calrorex.master.call;

import android.support.annotation.Nullable;

import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.ResponseCallback;

public interface ConvenientSelfCallable {

    Request createRequest(
            String path,
            boolean cancelable,
            boolean result);

    void setConfiguration(CallConfiguration config);

    CallConfiguration getConfiguration();

    Cancelable call(
            Request request,
            @Nullable ResponseCallback callback);
}
