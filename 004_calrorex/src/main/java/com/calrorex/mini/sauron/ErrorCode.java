/*
 * Defines numeric error codes for requests, face registration and camera operations, and turns
 * codes into Chinese user-facing text. getMessage maps request-level codes through a switch.
 * getRegisterError looks codes up in the face-registration table, which the static block fills
 * once when the class initializes. All members are package-private, so only code in this package
 * uses them.
 */
package com.calrorex.mini.sauron;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

@Keep
public class ErrorCode {

    static final int FORBIDDEN = 403;           //禁止访问
    static final int NOT_FOUND = 404;           //未找到
    static final int INTERNAL_ERROR = 500;      //内部错误
    /**
     * Evaluates to 1600. By the same offset, NETWORK_ERROR is 1700 and PARAM_ERROR is 1800.
     */
    static final int TIME_OUT = 1800 - 200;     //超时
    static final int NETWORK_ERROR = 1900 - 200;//网络错误
    static final int PARAM_ERROR = 2000 - 200;//参数错误


    static final int ERROR_NO_FOUND = 1;        //未检测到人脸，请看着悟空的眼睛，不要晃动
    static final int ERROR_REGISTERED = 2;      //无法重复录入相同的人脸，请稍后再试
    static final int ERROR_COUNT_LIMIT = 3;     //人脸信息数量达到上限，请稍后再试
    static final int ERROR_REGISTER_FAIL = 4;   //人脸采集失败，请稍后再试
    static final int ERROR_STATE = 5;           //悟空正在录入其它人的人脸信息，请稍后再试
    static final int ERROR_TOO_MANY = 6;        //检测到的人脸过多，请稍后再试
    static final int ERROR_INTERRUPT = 7;		//人脸录入被打断,请稍后再试
    static final int ERROR_LOW_POWER = 8;		//悟空电量低，无法添加新的好友
    static final int ERROR_NET_DISCONNECT = 9;  //网络错误，请稍后再试
    static final int ERROR_ROBOT_BESY = 10;     //悟空正在做一些厉害的技能呢，一会再试吧
    static final int ERROR_ROBOT_BESY_BOOK = 11;//悟空正在绘本阅读，请稍后再试
    static final int ERROR_ROBOT_BESY_AVATAR = 12;//悟空正处于监控中，请稍后再试
    static final int ERROR_ROBOT_BESY_CALL = 13;//悟空正在通话中，请稍后再试
    static final int ERROR_ROBOT_BESY_CODING = 14;//悟空执行编程中，请稍后再试

    static final int ERROR_CAMERA_STORAGE_FULL = 2500;//相机存储空间不足
    static final int ERROR_CAMERA_STAND_FAIL = 2501;
    static final int ERROR_CAMERA_INTERRUPT = 2502;
    static final int ERROR_CAMERA_KEDDING = 2503;

    /**
     * Keys 0 to 14. Key 0 maps to "success", and each other key matches the face-registration
     * constant of the same value.
     */
    static final Map<Integer, String> faceRegisterMsg = new HashMap<>();

    static {
        faceRegisterMsg.put(0, "success");
        faceRegisterMsg.put(1, "未检测到人脸，请看着悟空的眼睛，不要晃动");
        faceRegisterMsg.put(2, "无法重复录入相同的人脸，请稍后再试");
        faceRegisterMsg.put(3, "人脸信息数量达到上限，请稍后再试");
        faceRegisterMsg.put(4, "人脸采集失败，请稍后再试");
        faceRegisterMsg.put(5, "悟空正在录入其它人的人脸信息，请稍后再试");
        faceRegisterMsg.put(6, "检测到的人脸过多，请稍后再试");
        faceRegisterMsg.put(7, "人脸录入被打断，请稍后再试");
        faceRegisterMsg.put(8, "悟空电量低，无法添加新的好友");
        faceRegisterMsg.put(9, "网络错误，请稍后再试");
        faceRegisterMsg.put(10, "悟空正在做一些厉害的技能呢，一会再试吧");
        faceRegisterMsg.put(11, "悟空正在绘本阅读，请稍后再试");
        faceRegisterMsg.put(12, "悟空正处于监控中，请稍后再试");
        faceRegisterMsg.put(13, "悟空正在通话中，请稍后再试");
        faceRegisterMsg.put(14, "悟空执行编程中，请稍后再试");
    }

    /**
     * INTERNAL_ERROR shares the default branch. Any code without its own case, such as PARAM_ERROR
     * (1800) or 2500, therefore gets the internal-error text. The method never returns null.
     */
    static String getMessage(int code) {
        String msg;
        switch (code) {
            case FORBIDDEN:
                msg = "禁止访问";
                break;
            case NOT_FOUND:
                msg = "未找到";
                break;
            case TIME_OUT:
                msg = "超时";
                break;
            case NETWORK_ERROR:
                msg = "网络错误";
                break;
            case INTERNAL_ERROR:
            default:
                msg = "内部错误";
                break;
        }
        return msg;
    }

    /**
     * For a code missing from the table, such as 15, the map returns null. TextUtils.isEmpty
     * treats null as empty, so "fail" is returned. Code 0 returns "success".
     */
    static String getRegisterError(int code){
        String msg = faceRegisterMsg.get(code);
        if(TextUtils.isEmpty(msg)){
            msg = "fail";
        }
        return msg;
    }
}
