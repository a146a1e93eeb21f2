package com.calrorex.async;

/**
 * Something that can be canceled once.
 */
public interface Cancelable {

    /**
     * @return Whether this call canceled it; false when it was canceled already or cannot be
     * canceled any more
     */
    boolean cancel();

    boolean isCanceled();
}
