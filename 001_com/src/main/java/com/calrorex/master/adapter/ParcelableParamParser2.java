/*
 * Decodes a request's payload into a Parcelable class for request handlers; when decoding fails,
 * it replies 400 through the Responder with the error message.
 */
package com.calrorex.master.adapter;

import android.os.Parcelable;

import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Responder;

public class ParcelableParamParser2 {

    private ParcelableParamParser2() {
    }

    public static <T extends Parcelable> T parseParam(Request request, Class<T> clazz,
                                                      Responder responder) {
        try {
            return ParcelableParam.from(request.getParam(), clazz).getParcelable();
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            responder.respondFailure(
                    400,
                    "Bad request. Illegal parcelable param. cause=" + e.getMessage()
            );
        }

        // Reached only after a decode failure, once the 400 reply has been sent, so a null result
        // means the request is already answered.
        return null;
    }
}
