/*
 * Declares asynchronous calls by path, optionally with a param, on top of EventCaller; each
 * returns a Cancelable, and the callback is nullable, so a caller may pass none.
 */
package com.calrorex.master.call;

import android.support.annotation.Nullable;

import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.ResponseCallback;

/**
 * A caller whose asynchronous calls are also named call.
 */
public interface ConvenientCallable extends EventCaller {

    Cancelable call(String path, @Nullable ResponseCallback callback);

    Cancelable call(String path, @Nullable Param param, @Nullable ResponseCallback callback);
}
