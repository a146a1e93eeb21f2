package com.calrorex.mini.sauron;

import android.support.annotation.Keep;

/**
 * Adds onPause, which is called after pauseFindFace succeeds.
 */
@Keep
public interface FaceFindListener extends FaceTrackListener{

    /**
     * on pause finding face
     */
    void onPause();
}
