/*
 * Turns an action-stopped event into a typed callback. onReceive unpacks the event's parameter as
 * a Motion.ActionStoppedCause message, maps its numeric cause onto the Cause enum, and passes the
 * action name and that cause to the subclass's onActionStopped.
 */
package com.calrorex.action.receiver;

import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.motion.protos.Motion;
import com.calrorex.transport.message.Event;

public abstract class ActionStoppedReceiver implements EventReceiver {

    /**
     * @see Cause
     */
    protected abstract void onActionStopped(String action, Cause cause);

    public enum Cause {
        FINISHED,
        ERROR,
        INTERRUPTED_BY_STOP,
        INTERRUPTED_BY_CONFLICT,
        INTERRUPTED_BY_BROKEN,
        INTERRUPTED_BY_PROTECTED
    }

    @Override
    public void onReceive(MasterContext context, Event event) {

        try {
            Motion.ActionStoppedCause stoppedCause = (Motion.ActionStoppedCause) ProtoParam.from(event.getParam(),
                    Motion.ActionStoppedCause.class).getProtoMessage();
            int cause = stoppedCause.getCause();
            // Only 0 and 10001 to 10004 have causes of their own; any other value, for example 42,
            // is reported as ERROR.
            switch (cause) {
                case 0:
                    onActionStopped(stoppedCause.getAction(), Cause.FINISHED);
                    break;
                case 10001:
                    onActionStopped(stoppedCause.getAction(), Cause.INTERRUPTED_BY_STOP);
                    break;
                case 10002:
                    onActionStopped(stoppedCause.getAction(), Cause.INTERRUPTED_BY_BROKEN);
                    break;
                case 10003:
                    onActionStopped(stoppedCause.getAction(), Cause.INTERRUPTED_BY_PROTECTED);
                    break;
                case 10004:
                    onActionStopped(stoppedCause.getAction(), Cause.INTERRUPTED_BY_CONFLICT);
                    break;
                default:
                    onActionStopped(stoppedCause.getAction(), Cause.ERROR);
            }
        } catch (ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
        }
    }
}
