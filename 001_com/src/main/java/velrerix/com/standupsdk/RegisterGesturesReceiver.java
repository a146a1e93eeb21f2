/*
 * Parses each event's parameter as a GestureChange message and hands the whole message to
 * getGesturesType. StandUpApi subscribes it to the gesture topic.
 */
package velrerix.com.standupsdk;

import android.support.annotation.Keep;

import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.masterevent.protos.RobotGestures;
import com.calrorex.transport.message.Event;

@Keep
public abstract class RegisterGesturesReceiver implements EventReceiver {

    @Override
    public void onReceive(MasterContext context, Event event) {
        try {
            ProtoParam<RobotGestures.GestureChange> protoParam = ProtoParam.from(event.getParam(), RobotGestures.GestureChange.class);
            RobotGestures.GestureChange gestureChange = protoParam.getProtoMessage();
            getGesturesType(gestureChange);
        } catch (ProtoParam.InvalidProtoParamException e) {
            // Unparsable parameters are printed and skipped, so getGesturesType runs only for
            // messages that decoded.
            e.printStackTrace();
        }
    }

    public abstract void getGesturesType(RobotGestures.GestureChange gestureChange);
}
