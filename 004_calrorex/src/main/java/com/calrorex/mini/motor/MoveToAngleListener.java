/*
 * Callbacks that report a move-to-angle request's start, its completion, or its failure with an
 * error code and message.
 */
package com.calrorex.mini.motor;

import android.support.annotation.Keep;

@Keep
public interface MoveToAngleListener {

    void onStart();

    void onFinished();

    void onFailure(int errorCode, String message);

}
