/*
 * Adds sticky calls in the same path and path-with-param shapes as the plain ones, reporting to a
 * StickyResponseCallback; each returns a Cancelable and accepts a null param or callback.
 */
package com.calrorex.master.call;

import android.support.annotation.Nullable;

import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.StickyResponseCallback;

/**
 * Adds sticky calls: updates, then a final answer.
 */
public interface ConvenientStickyCallable extends ConvenientCallable {

    Cancelable callStickily(String path, @Nullable StickyResponseCallback callback);

    Cancelable callStickily(String path, @Nullable Param param, @Nullable StickyResponseCallback callback);
}
