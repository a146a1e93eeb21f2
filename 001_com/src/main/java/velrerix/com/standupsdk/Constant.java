/*
 * Path strings for requests to the fall-climb service and for the event topics that StandUpApi
 * subscribes receivers to.
 */
package velrerix.com.standupsdk;

class Constant {

    /**
     * Used by startFallclimbService; stopFallclimbService writes its path inline instead.
     */
    static final String START_FALLCLIMB_SERVICE = "/start/fallclimb/service";
    static final String FALLCLIMB_SERVICE_SUCCESS = "/fallclimb/start/success";


    /**
     * event
     */
    static final String FALLCLIMB_STATUS = "/fallclimb/status";

    static final String GET_ROBOT_FALL_STATUS = "/getrobot/fallstatus";

    static final String RESET_IS_NOT_HEAD = "/reset/isnot/head";

    /**
     * 开始注册手势
     */
    static final String START_GET_GESTURES = "/start/get/gestures";

    /**
     * 停止注册手势
     */
    static final String STOP_GET_GESTURES = "/stop/get/gestures";


    /**
     * The topic that subscribeGetRobotGesutres registers a RegisterGesturesReceiver under.
     */
    static final String GET_ROBOT_GESTURES = "/get/gestures";


}
