/*
 * Two-outcome callback: the decoded fall-climb type on success, or the CallException on failure.
 */
package velrerix.com.standupsdk;

import com.calrorex.masterevent.protos.RobotGestures;
import com.calrorex.transport.message.CallException;

public interface GetFallClimbListener {
    void onSuccess(RobotGestures.FallClimbType type);
    void onFaild(CallException e);
}
