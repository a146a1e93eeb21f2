/*
 * Bundle key names shared within this package. TIMEOUT is the key under which MessageParams writes
 * the clamped timeout.
 */
package com.calrorex.mini.sauron;

class ParamKeys {
    static final String ID = "id";
    static final String IDS = "ids";
    static final String NAME = "name";
    static final String USER_ID = "userId";
    static final String GENDER = "gender";
    //人脸追踪
    static final String NEED_TRACK = "needTrack";
    static final String TIMEOUT = "timeout";
    static final String LIST = "list";
    static final String SILENCE = "silence";

    //分页参数
    static final String PAGE = "page";
    static final String PAGE_SIZE = "pageSize";

    static final String TYPE = "type";

    static final String RESULT_CODE = "resultCode";
}
