package velrerix.com.standupsdk;

import com.calrorex.master.param.ProtoParam;
import com.calrorex.masterevent.protos.RobotGestures;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

/**
 * Response callback that unwraps a Gesture reply. Subclasses must still implement onFailure.
 * Unparsable replies are printed and reach onFailure with code 500, not getRobotGesture.
 */
public abstract class GetRobotGestureCallback implements ResponseCallback {

    @Override
    public void onResponse(Request request, Response response) {

        try {
            ProtoParam<RobotGestures.Gesture> protoParam = ProtoParam.from(response.getParam(), RobotGestures.Gesture.class);
            RobotGestures.Gesture gesture = protoParam.getProtoMessage();
            getRobotGesture(gesture.getType());
        } catch (ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
            onFailure(request, new CallException(500, e.getMessage(), e));
        }
    }
    protected abstract void getRobotGesture(RobotGestures.GestureType type);
}
