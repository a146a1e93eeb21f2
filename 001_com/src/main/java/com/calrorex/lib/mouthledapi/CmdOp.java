/*
 * Shared constants for the mouth LED code: numeric ids per body-part LED and keys for the effect
 * map.
 */
package com.calrorex.lib.mouthledapi;

class CmdOp {
    //灯的统一寻址
    static final int TYPE_HEAD = 0;
    static final int TYPE_EYE = 1;
    static final int TYPE_MOUTH = 2;
    static final int TYPE_EAR = 3;
    static final int TYPE_CHEST = 4;

    public static final String KEY_BREATH_DURATION = "breathduration";
    public static final String KEY_DURATION = "duration";

}
