/*
 * Passes the final outcome of a sticky call to a VoiceListener. Intermediate sticky responses are
 * ignored, a complete response calls onCompleted, and a failure passes the exception's code and
 * message to onError. A null listener is allowed.
 */
package com.calrorex.mini.voice;

import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.StickyResponseCallback;

class VoiceCompletionCallback implements StickyResponseCallback {

    final VoicePool voicePool;
    final VoiceListener listener;

    VoiceCompletionCallback(VoicePool voicePool, VoiceListener listener) {
        this.voicePool = voicePool;
        this.listener = listener;
    }

    @Override
    public void onResponseStickily(Request request, Response response) {
    }

    @Override
    public void onResponseCompletely(Request request, Response response) {
        if (listener != null) {
            listener.onCompleted();
        }
    }

    @Override
    public void onFailure(Request request, CallException e) {
        if (listener != null) {
            listener.onError(e.getCode(), e.getMessage());
        }
    }
}
