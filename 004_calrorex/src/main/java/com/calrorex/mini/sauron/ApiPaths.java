/*
 * String constants shared within this package: request paths for face, object, camera, book and
 * stop-all calls, event paths for face track and find callbacks, method names for record
 * operations, and a table of skill names to integer codes. The only logic is the static block,
 * which fills that table once when the class loads.
 */
package com.calrorex.mini.sauron;

import java.util.HashMap;
import java.util.Map;

class ApiPaths {

    /**
     * This registration path has no /api prefix, while FACE_REGISTER_API_PATH does; they are
     * different strings, so a caller must use the one the receiving side expects.
     */
    static final String FACE_REGISTER_PATH = "/face/register";

    static final String FACE_DETECT_PATH = "/api/face/detect";
    static final String FACE_RECOGNIZE_PATH = "/api/face/recognize";
    static final String FACE_FIND_PATH = "/api/face/find";
    static final String FACE_FIND_PAUSE_PATH = "/api/face/find/pause";
    static final String FACE_FIND_STOP_PATH = "/api/face/find/stop";
    static final String FACE_TRACK_PATH = "/api/face/track";
    static final String FACE_TRACK_STOP_PATH = "/api/face/track/stop";
    static final String FACE_ANALYZE_PATH = "/api/face/analyze";
    static final String OBJECT_DETECT_PATH = "/api/object/detect";
    static final String OBJECT_WHAT_IS_THIS_PATH = "/object/what_is_this";
    static final String OBJECT_DO_YOU_LIKE_PATH = "/object/do_you_like";
    static final String CAMERA_TAKE_PICTURE_IMMEDIATELY_PATH = "/api/camera/take_picture_Immediately";
    static final String CAMERA_TAKE_A_PICTURE_PATH = "/api/camera/take_a_picture";
    static final String CAMERA_TAKE_A_PICTURE_SHORT_PATH = "/camera/take_a_picture";
    static final String STOP_ALL_PATH = "/api/stop_all";

    static final String FACE_REGISTER_API_PATH = "/api/face/register";

    static final String BOOK_RECOGNITION_PATH = "/book/recognition";
    static final String BOOK_EXIT_PATH = "/book/exit";

    /**
     * Event paths start with /event and are split by operation (track, find) and by callback
     * (onFaceChange, onFinish).
     */
    static final String FACE_TRACK_CHANGE_EVENT_PATH = "/event/face/track/onFaceChange";
    static final String FACE_TRACK_FINISH_EVENT_PATH = "/event/face/track/onFinish";
    static final String FACE_FIND_CHANGE_EVENT_PATH = "/event/face/find/onFaceChange";
    static final String FACE_FIND_FINISH_EVENT_PATH = "/event/face/find/onFinish";

    static final String METHOD_LIST = "method_list";
    static final String METHOD_INSERT = "method_insert";
    static final String METHOD_UPDATE = "method_update";
    static final String METHOD_DELETE = "method_delete";

    static final String METHOD_EXIT = "method_exit";
    static final String METHOD_CHECK_STATE = "method_check_state";

    /**
     * Filled once by the static block below. phone_call and phone_ring share code 13, and get
     * returns null for any name not put here.
     */
    static final Map<String, Integer> SKILL_CODES = new HashMap<>();

    static {
        SKILL_CODES.put("avatar", 12);
        SKILL_CODES.put("book_skills", 11);
        SKILL_CODES.put("phone_call", 13);
        SKILL_CODES.put("phone_ring", 13);
        SKILL_CODES.put("lowPower", 8);
    }


}
