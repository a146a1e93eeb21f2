/*
 * Defines the numeric error codes the action service reports and maps each to a short message.
 * forString covers the transport-level codes (0 and several 4xx and 5xx values) as well as the
 * 100xx action codes, and returns "unknown error." for anything else, such as 10007, which has no
 * constant. The Type annotation lists the same values so that lint can check int values annotated
 * with it, and it is kept in source only.
 */
package com.calrorex.action;

import android.support.annotation.IntDef;
import android.support.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Error codes of the action service.
 */
@Keep
public class ActionErrorCode {
    // Interrupted by stopAction()
    public static final int INTERRUPTED_BY_STOP = 10001;
    // Some motors broken when playing the motor data
    public static final int INTERRUPTED_BY_BROKEN = 10002;
    // Some motors are forbidden to control
    public static final int INTERRUPTED_BY_PROTECTED = 10003;
    /**
     * Interrupted by a motor resource conflict with another action.
     **/
    public static final int INTERRUPTED_BY_ACTION = 10004;
    /**
     * No such file, or Directory
     **/
    public static final int FILE_NOT_FOUNDED = 10005;

    /**
     * Database exception
     **/
    public static final int DATABASE_EXCEPTION = 10006;

    // Parse the motor resource fail, it may not be the correct format data.
    public static final int UBX_PARSE_ERROR = 10008;
    // The motor resource is broken.
    public static final int UBX_PLAY_ERROR = 10009;

    /**
     * stop by stopActionByName
     **/
    public static final int INTERRUPTED_BY_STOP_SELF = 10010;

    /**
     * The resource key is invalid.
     */
    public static final int INVALID_PARAM_ACTION_RESOURCE = 10011;

    /**
     * Holds only static members, so no instance is ever created.
     */
    private ActionErrorCode() {
    }

    /**
     * ActionApi uses the 403 text when motor competition fails. Most texts end with a space, and
     * the 500 text ends with a colon and space. The order of cases does not matter, so 408 after
     * 409 has no effect.
     */
    public static String forString(int errCode) {
        switch (errCode) {
            case 0:
                return "success.";
            case 400:
                return "bad request. ";
            case 403:
                return "session forbidden. ";
            case 404:
                return "service not found. ";
            case 409:
                return "call path conflict. ";
            case 408:
                return "request timeout. ";
            case 504:
                return "respond timeout. ";
            case 501:
                return "service not implemented. ";
            case 500:
                return "action service internal error: ";
            case INTERRUPTED_BY_STOP:
                return "interrupted, caused by stopAction(). ";
            case INTERRUPTED_BY_BROKEN:
                return "interrupted, caused by motor broken. ";
            case INTERRUPTED_BY_PROTECTED:
                return "interrupted, caused by motor protected. ";
            case INTERRUPTED_BY_ACTION:
                return "interrupted, caused by motor resource conflict. ";
            case FILE_NOT_FOUNDED:
                return "no action file.";
            case DATABASE_EXCEPTION:
                return "no action file database info. ";
            case UBX_PARSE_ERROR:
                return "resource parse failure. ";
            case UBX_PLAY_ERROR:
                return "resource broken. ";
            case INTERRUPTED_BY_STOP_SELF:
                return "interrupted, caused by stopActionByName(). ";
            case INVALID_PARAM_ACTION_RESOURCE:
                return "invalid param action resource. ";
            default:
                return "unknown error.";
        }
    }

    /**
     * Lists 19 values, the same set as forString's cases, so a new code needs an entry in both
     * places.
     */
    @IntDef({
            INTERRUPTED_BY_STOP,
            INTERRUPTED_BY_BROKEN,
            INTERRUPTED_BY_PROTECTED,
            INTERRUPTED_BY_ACTION,
            FILE_NOT_FOUNDED,
            DATABASE_EXCEPTION,
            UBX_PARSE_ERROR,
            UBX_PLAY_ERROR,
            INTERRUPTED_BY_STOP_SELF,
            INVALID_PARAM_ACTION_RESOURCE,
            0,
            400,
            403,
            404,
            409,
            408,
            504,
            501,
            500
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
