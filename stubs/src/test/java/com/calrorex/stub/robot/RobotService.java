package com.calrorex.stub.robot;

import com.calrorex.master.transport.message.parcel.ParcelRequest;

/**
 * Stand-in of one service (or skill) of the robot: answers requests by path.
 */
public interface RobotService {

    void handle(ParcelRequest request, Reply reply);
}
