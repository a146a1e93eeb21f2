package com.calrorex.stub.robot;

import com.calrorex.master.transport.message.parcel.ParcelParam;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.master.transport.message.parcel.ParcelResponse;

/**
 * Stand-in of the robot: the answers to one request the robot received. Nothing is sent when the
 * request wants no answer.
 */
public class Reply {

    private final RobotMaster master;
    private final ParcelRequest request;

    Reply(RobotMaster master, ParcelRequest request) {
        this.master = master;
        this.request = request;
    }

    public ParcelRequest getRequest() {
        return request;
    }

    public void success(ParcelParam param) {
        send(ParcelResponse.success(request, param));
    }

    public void stickily(ParcelParam param) {
        send(ParcelResponse.stickily(request, param));
    }

    public void failure(int code, String message) {
        failure(code, message, 0, null);
    }

    public void failure(int code, String message, int subCode, ParcelParam errorParam) {
        send(ParcelResponse.failure(request, code, message, subCode, errorParam));
    }

    private void send(ParcelResponse response) {
        if (request.getConfig().isHasCallback()) {
            master.send(response);
        }
    }
}
