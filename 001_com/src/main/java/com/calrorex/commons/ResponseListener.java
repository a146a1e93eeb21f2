package com.calrorex.commons;

import android.support.annotation.Nullable;

/**
 * Outcome of an asynchronous API call: exactly one of the two methods is called.
 *
 * @param <T> the result type
 */
public interface ResponseListener<T> {

    void onResponseSuccess(T t);

    /**
     * @param code    the error code, e.g. the CallException code or 500 for an unreadable reply
     * @param message the error message, may be null
     */
    void onFailure(int code, @Nullable String message);
}
