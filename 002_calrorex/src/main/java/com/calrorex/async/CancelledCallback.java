/*
 * Declares a single no-argument hook, onCancelled, that receives no result.
 */
package com.calrorex.async;

public interface CancelledCallback {

    void onCancelled();
}
