package com.calrorex.stub.robot;

import com.calrorex.master.transport.message.parcel.ParcelImplicitRequest;
import com.calrorex.master.transport.message.parcel.ParcelParam;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.master.transport.message.parcel.ParcelRequestConfig;
import com.calrorex.master.transport.message.parcel.ParcelResponse;
import com.calrorex.transport.message.Request;

/**
 * Stand-in of the robot: the answers to one request the robot received. Nothing is sent when the
 * request wants no answer.
 */
public class Reply {

    private final RobotMaster master;
    private final Request answered;
    private final ParcelRequestConfig config;
    boolean unserved;

    Reply(RobotMaster master, ParcelRequest request) {
        this.master = master;
        this.answered = request;
        this.config = request.getConfig();
    }

    Reply(RobotMaster master, ParcelImplicitRequest request) {
        this.master = master;
        this.answered = request;
        this.config = request.getConfig();
    }

    /**
     * The stand-in serves no such path: the next stand-in of the same name is asked, else the
     * robot answers 404.
     */
    public void noSuchPath() {
        unserved = true;
    }

    public void success(ParcelParam param) {
        send(ParcelResponse.success(answered, param));
    }

    public void stickily(ParcelParam param) {
        send(ParcelResponse.stickily(answered, param));
    }

    public void failure(int code, String message) {
        failure(code, message, 0, null);
    }

    public void failure(int code, String message, int subCode, ParcelParam errorParam) {
        send(ParcelResponse.failure(answered, code, message, subCode, errorParam));
    }

    private void send(ParcelResponse response) {
        if (config.isHasCallback()) {
            master.send(response);
        }
    }
}
