/*
 * Declares the operations on one incoming call: reading its Request, setting a result or an error,
 * completing it and attaching a RequestHandler.
 */
package com.calrorex.transport.message;

import android.support.annotation.Nullable;

/**
 * 调用会话
 */
public interface CallSession {

    Request getRequest();

    void complete();

    void setNullableResult(@Nullable Param param);

    void setError(CallException exception);

    void setError(int code, String message);

    void setResult(Param param);

    void setRequestHandler(RequestHandler requestHandler);

}
