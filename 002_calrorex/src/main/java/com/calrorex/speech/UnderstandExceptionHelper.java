/*
 * Maps an error message to a code: 1 when it contains the no-address-for-hostname text, otherwise
 * -1, including for null or empty input.
 */
package com.calrorex.speech;

import android.text.TextUtils;

public class UnderstandExceptionHelper {

    private UnderstandExceptionHelper(){}

    public static int getCodeByMessage(String Message){

        int code=-1;
        if (TextUtils.isEmpty(Message)){
            return code;
        }
        if(Message.contains("No address associated with hostname")){
            code=1;
        }


        return code;
    }
}
