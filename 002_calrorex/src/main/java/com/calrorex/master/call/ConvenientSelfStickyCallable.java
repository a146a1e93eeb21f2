/*
 * Adds a sticky form of call that takes a StickyResponseCallback, which may be null, and also
 * returns a Cancelable.
 */
package com.calrorex.master.call;

import android.support.annotation.Nullable;

import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.StickyResponseCallback;

public interface ConvenientSelfStickyCallable extends ConvenientSelfCallable {

    Cancelable callStickily(
            Request request,
            @Nullable StickyResponseCallback callback);
}
