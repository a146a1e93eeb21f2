package com.calrorex.mini.sauron;

import android.support.annotation.Keep;

import com.velrerix.sauron.api.FaceInfo;

import java.util.List;

/**
 * onStart fires after the skill accepts a start call. onFailure reports a rejected start call.
 */
@Keep
public interface FaceTrackListener {

    /**
     * on start to track face
     */
    void onStart();

    /**
     * on face changed while track face
     *
     * @param faces list of face
     */
    void onFaceChange(List<FaceInfo> faces);

    /**
     * on stop tracking face
     */
    void onStop();

    /**
     * on track failed
     */
    void onFailure(int errCode,String msg);
}
