/*
 * Decodes each event's parameter as a FallClimb message and passes its type to the abstract
 * onFallclimb. StandUpApi subscribes it to the fall-climb status topic.
 */
package velrerix.com.standupsdk;

import android.support.annotation.Keep;

import com.calrorex.master.context.MasterContext;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.masterevent.protos.RobotGestures;
import com.calrorex.transport.message.Event;

@Keep
public abstract class FallClimbEventReceiver implements EventReceiver{
    public abstract void onFallclimb(RobotGestures.FallClimbType type);

    @Override
    public void onReceive(MasterContext context, Event event) {
        try {
            ProtoParam<RobotGestures.FallClimb> protoParam = ProtoParam.from(event.getParam(), RobotGestures.FallClimb.class);
            RobotGestures.FallClimb type = protoParam.getProtoMessage();
            onFallclimb(type.getType());
        } catch (ProtoParam.InvalidProtoParamException e) {
            // A parameter that fails to parse is printed and dropped, so onFallclimb is not called
            // for that event.
            e.printStackTrace();
        }
    }
}
