package com.calrorex.stub.robot;

import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.motion.protos.Sys;
import com.google.protobuf.BytesValue;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in of the robot's "upgrade" service: firmware images written page by page.
 * <ul>
 * <li>Control board: "/beginCtrlUpgrade" (BeginCtrlUpgradeReq), "/writeCtrlUpgradeData"
 * (UpgradePage), "/endCtrlUpgrade" (BytesValue md5): the image is taken when its size and md5 are
 * those announced; otherwise 400.</li>
 * <li>Motors: "/beginMotorUpgrade" (BeginMotorUpgradeReq), "/writeMotorUpgradeData"
 * (MotorUpgradePageReq) → IntList of the motors whose whole image came with a last page.</li>
 * </ul>
 * Data without a begun upgrade is refused with 409, a param of another type with 400.
 */
public class UpgradeService implements RobotService {

    private ByteArrayOutputStream ctrlImage;
    private int ctrlSize;
    private byte[] ctrlFirmware;
    private final Map<Integer, ByteArrayOutputStream> motorImages = new HashMap<>();
    private final TreeSet<Integer> upgradedMotors = new TreeSet<>();
    private int motorSize;

    @Override
    public synchronized void handle(ParcelRequest request, Reply reply) {
        try {
            switch (request.getPath()) {
                case "/beginCtrlUpgrade":
                    ctrlSize = ProtoParam.from(request.getParam(), Sys.BeginCtrlUpgradeReq.class).get().getFileSize();
                    ctrlImage = new ByteArrayOutputStream();
                    reply.success(null);
                    break;
                case "/writeCtrlUpgradeData":
                    Sys.UpgradePage page = ProtoParam.from(request.getParam(), Sys.UpgradePage.class).get();
                    if (ctrlImage == null) {
                        reply.failure(409, "No control board upgrade begun.");
                        return;
                    }
                    ctrlImage.writeBytes(page.getPageData().toByteArray());
                    reply.success(null);
                    break;
                case "/endCtrlUpgrade":
                    byte[] md5 = ProtoParam.from(request.getParam(), BytesValue.class).get().getValue().toByteArray();
                    if (ctrlImage == null) {
                        reply.failure(409, "No control board upgrade begun.");
                        return;
                    }
                    byte[] image = ctrlImage.toByteArray();
                    ctrlImage = null;
                    if (image.length != ctrlSize || !Arrays.equals(md5(image), md5)) {
                        reply.failure(400, "The image is not the one announced.");
                        return;
                    }
                    ctrlFirmware = image;
                    reply.success(null);
                    break;
                case "/beginMotorUpgrade":
                    Sys.BeginMotorUpgradeReq begin = ProtoParam.from(request.getParam(), Sys.BeginMotorUpgradeReq.class).get();
                    motorSize = begin.getFileSize();
                    motorImages.clear();
                    upgradedMotors.clear();
                    for (int id : begin.getIdsList()) {
                        motorImages.put(id, new ByteArrayOutputStream());
                    }
                    reply.success(null);
                    break;
                case "/writeMotorUpgradeData":
                    Sys.MotorUpgradePageReq write = ProtoParam.from(request.getParam(), Sys.MotorUpgradePageReq.class).get();
                    ByteArrayOutputStream motorImage = motorImages.get(write.getId());
                    if (motorImage == null) {
                        reply.failure(409, "No upgrade begun for motor " + write.getId());
                        return;
                    }
                    motorImage.writeBytes(write.getPage().getPageData().toByteArray());
                    if (write.getIsLast() && motorImage.size() == motorSize) {
                        upgradedMotors.add(write.getId());
                    }
                    reply.success(ProtoParam.create(Sys.IntList.newBuilder().addAllIntList(upgradedMotors).build()));
                    break;
                default:
                    reply.noSuchPath();
            }
        } catch (ProtoParam.InvalidProtoParamException e) {
            reply.failure(400, e.getMessage());
        }
    }

    /**
     * The control board's image taken by the last upgrade, or null.
     */
    public synchronized byte[] getCtrlFirmware() {
        return ctrlFirmware;
    }

    public static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
