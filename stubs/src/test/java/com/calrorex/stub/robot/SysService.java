package com.calrorex.stub.robot;

import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.motion.protos.Sys;
import com.google.protobuf.BoolValue;
import com.google.protobuf.Int32Value;
import com.google.protobuf.StringValue;

/**
 * Stand-in of the robot's "sys" service: the robot's id, the versions of its control board, and
 * the board's power.
 * <ul>
 * <li>"/readRobotSid" → StringValue; "/writeRobotSid" (StringValue).</li>
 * <li>"/readCtrlVersion": the board's version, or with Int32Value 1 the motion app's version.</li>
 * <li>"/readFirmwareVersion" → StringValue; "/setFirmwareVersion" (StringValue).</li>
 * <li>"/startup", "/shutdown"; "/isStarted" → BoolValue.</li>
 * </ul>
 * A param of another type is refused with 400.
 */
public class SysService implements RobotService {

    private final String ctrlVersion;
    private final String appVersion;
    private volatile String sid;
    private volatile String firmwareVersion = "";
    private volatile boolean started = true;

    public SysService(String sid, String ctrlVersion, String appVersion) {
        this.sid = sid;
        this.ctrlVersion = ctrlVersion;
        this.appVersion = appVersion;
    }

    @Override
    public void handle(ParcelRequest request, Reply reply) {
        try {
            switch (request.getPath()) {
                case "/readRobotSid":
                    reply.success(text(sid));
                    break;
                case "/writeRobotSid":
                    sid = ProtoParam.from(request.getParam(), StringValue.class).get().getValue();
                    reply.success(null);
                    break;
                case "/readCtrlVersion":
                    boolean app = !request.getParam().isEmpty()
                            && ProtoParam.from(request.getParam(), Int32Value.class).get().getValue() == 1;
                    reply.success(text(app ? appVersion : ctrlVersion));
                    break;
                case "/readFirmwareVersion":
                    reply.success(text(firmwareVersion));
                    break;
                case "/setFirmwareVersion":
                    firmwareVersion = ProtoParam.from(request.getParam(), StringValue.class).get().getValue();
                    reply.success(null);
                    break;
                case "/startup":
                case "/shutdown":
                    started = "/startup".equals(request.getPath());
                    reply.success(null);
                    break;
                case "/isStarted":
                    reply.success(ProtoParam.create(BoolValue.of(started)));
                    break;
                default:
                    reply.noSuchPath();
            }
        } catch (ProtoParam.InvalidProtoParamException e) {
            reply.failure(400, e.getMessage());
        }
    }

    /**
     * A subsystem of the robot fails: the "/sysError" event.
     */
    public void raiseError() {
        RobotMaster.get().pushEvent("/sysError",
                ProtoParam.create(Sys.SubsystemCommandError.getDefaultInstance()), false);
    }

    public boolean isStarted() {
        return started;
    }

    private static ProtoParam<StringValue> text(String value) {
        return ProtoParam.create(StringValue.of(value));
    }
}
