/*
 * Sends controller and motor firmware upgrade requests, as protobuf parameters, through one
 * "upgrade" system service proxy held by a lazily created singleton. Each operation comes in two
 * forms. The asynchronous form forwards the outcome to a ResponseListener. The blocking form is
 * for worker threads; it logs failures under TAG and returns a fallback value. Controller and
 * motor upgrades each have a begin call carrying a total size and a page-write call carrying a
 * page number and bytes. The controller side also has an end call that carries an md5 value.
 */
package com.calrorex.upgrade;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.google.protobuf.ByteString;
import com.google.protobuf.BytesValue;
import com.calrorex.commons.ResponseListener;
import com.calrorex.master.Master;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.motion.protos.Sys;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

import java.util.List;

public final class UpgradeApi {

    /**
     * Log tag used only by the blocking methods when they report a CallException or a parse
     * failure.
     */
    private static final String TAG = "Motion";
    /**
     * Created once in the constructor and shared by every method, so the configuration set there
     * applies to all upgrade calls.
     */
    private final ServiceProxy upgrade;

    /**
     * Holds the singleton using the holder idiom: the JVM initialises this class, and so runs the
     * constructor, once, on the first get().
     */
    private static final class Holder {
        private static UpgradeApi _api = new UpgradeApi();

    }

    private UpgradeApi() {
        Master bus = Master.get();
        upgrade = bus.getGlobalContext().createSystemServiceProxy("upgrade");
        // The timeout is 1000 * 20. It is set before the proxy is published, because get() cannot
        // return until the constructor finishes.
        CallConfiguration configuration = new CallConfiguration.Builder()
                .setTimeout(1000 * 20)
                .suppressSyncCallOnMainThreadWarning(true)
                .build();
        upgrade.setConfiguration(configuration);
    }

    public static UpgradeApi get() {
        return Holder._api;
    }

    /**
     * 开始升级控制器固件
     *
     * @param mode     升级模式，取值 0 或 1
     * @param filesize 升级固件总长度
     */
    public void beginCtrlUpgrade(@IntRange(from = 0, to = 1) int mode, int filesize, @NonNull final ResponseListener<Void> listener) {
        // The reply's payload is ignored and success is reported as null, whatever the service
        // returns. The blocking overload checks for an empty payload instead.
        upgrade.call("/beginCtrlUpgrade", ProtoParam.create(Sys.BeginCtrlUpgradeReq.newBuilder().setMode(mode).setFileSize(filesize).build()), new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                listener.onResponseSuccess(null);
            }

            @Override
            public void onFailure(Request request, CallException e) {
                // The CallException's code and message are passed on unchanged, so listeners see
                // the transport's own error codes.
                listener.onFailure(e.getCode(), e.getMessage());
            }
        });
    }

    /**
     * 开始升级控制器固件
     * <p>
     * 该方法为同步方法，需在子线程中调用
     *
     * @param mode     升级模式，取值 0 或 1
     * @param filesize 升级固件总长度
     * @return 响应参数为空时返回 true，调用失败返回 false
     */
    @WorkerThread
    public boolean beginCtrlUpgrade(@IntRange(from = 0, to = 1) int mode, int filesize) {
        try {
            Response response = upgrade.call("/beginCtrlUpgrade", ProtoParam.create(Sys.BeginCtrlUpgradeReq.newBuilder().setMode(mode).setFileSize(filesize).build()));
            // True only when the call succeeds and the reply parameter is empty. A successful call
            // that returns any payload also yields false.
            return response.getParam().isEmpty();
        } catch (CallException e) {
            // The exception is logged and execution falls through to return false, so callers
            // cannot tell a failed call from a non-empty reply.
            Log.e(TAG, "beginCtrlUpgrade() ERROR: " + e.getMessage());
        }
        return false;
    }

    /**
     * 写入控制器升级包二进制数据
     *
     * @param pagenum  页码
     * @param pagedata 升级包数据
     */
    public void writeCtrlUpgradeData(int pagenum, @NonNull byte[] pagedata, @NonNull final ResponseListener<Void> listener) {
        // ByteString.copyFrom copies the page bytes into the request, so the caller may reuse the
        // array once this method returns.
        upgrade.call("/writeCtrlUpgradeData", ProtoParam.create(Sys.UpgradePage.newBuilder().setPageNum(pagenum).setPageData(ByteString.copyFrom(pagedata)).build()), new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                listener.onResponseSuccess(null);
            }

            @Override
            public void onFailure(Request request, CallException e) {
                listener.onFailure(e.getCode(), e.getMessage());
            }
        });
    }

    /**
     * 写入控制器升级包二进制数据
     * <p>
     * 该方法为同步方法，需在子线程中调用
     *
     * @param pagenum  页码
     * @param pagedata 升级包数据
     */
    @WorkerThread
    public boolean writeCtrlUpgradeData(int pagenum, @NonNull byte[] pagedata) {
        try {
            Response response = upgrade.call("/writeCtrlUpgradeData", ProtoParam.create(Sys.UpgradePage.newBuilder().setPageNum(pagenum).setPageData(ByteString.copyFrom(pagedata)).build()));
            // Same rule as the controller begin call: an empty reply means true, and anything
            // else, including a CallException, means false.
            return response.getParam().isEmpty();
        } catch (CallException e) {
            Log.e(TAG, "writeCtrlUpgradeData() ERROR: " + e.getMessage());
        }
        return false;
    }

    /**
     * 结束控制器升级包二进制数据包传输
     *
     * @param md5      升级包最终固件md5校验值
     */
    public void endCtrlUpgrade(@NonNull byte[] md5, @NonNull final ResponseListener<Void> listener) {
        // The md5 bytes are wrapped in the generic BytesValue message rather than a Sys message,
        // and are copied in.
        upgrade.call("/endCtrlUpgrade", ProtoParam.create(BytesValue.newBuilder().setValue(ByteString.copyFrom(md5)).build()), new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                listener.onResponseSuccess(null);
            }

            @Override
            public void onFailure(Request request, CallException e) {
                listener.onFailure(e.getCode(), e.getMessage());

            }
        });
    }

    /**
     * 结束控制器升级包二进制数据包传输
     * <p>
     * 该方法为同步方法，需在子线程中调用
     *
     * @param md5 升级包最终固件md5校验值
     */
    @WorkerThread
    public boolean endCtrlUpgrade(@NonNull byte[] md5) {
        try {
            Response response = upgrade.call("/endCtrlUpgrade", ProtoParam.create(BytesValue.newBuilder().setValue(ByteString.copyFrom(md5)).build()));
            // True only for a successful call whose reply parameter is empty.
            return response.getParam().isEmpty();
        } catch (CallException e) {
            Log.e(TAG, "endCtrlUpgrade() ERROR: " + e.getMessage());
        }
        return false;
    }


    /**
     * 开始升级舵机固件
     *
     * @param ids      需要升级的舵机列表
     * @param fileSize 升级包完整大小
     */
    public void beginMotorUpgrade(@NonNull List<Integer> ids, int fileSize, @NonNull final ResponseListener<Void> listener) {
        // Every id in the list is copied into the repeated ids field in order, and the list's own
        // size is not sent.
        upgrade.call("/beginMotorUpgrade", ProtoParam.create(Sys.BeginMotorUpgradeReq.newBuilder().addAllIds(ids).setFileSize(fileSize).build()), new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                listener.onResponseSuccess(null);
            }

            @Override
            public void onFailure(Request request, CallException e) {
                listener.onFailure(e.getCode(), e.getMessage());
            }
        });
    }

    /**
     * 开始升级舵机固件
     * <p>
     * 该方法为同步方法，需在子线程中调用
     *
     * @param ids      需要升级的舵机列表
     * @param fileSize 升级包完整大小
     */
    @WorkerThread
    public boolean beginMotorUpgrade(@NonNull List<Integer> ids, int fileSize) {
        try {
            Response response = upgrade.call("/beginMotorUpgrade", ProtoParam.create(Sys.BeginMotorUpgradeReq.newBuilder().addAllIds(ids).setFileSize(fileSize).build()));
            // Returns false both for a CallException and for a reply that carries a payload.
            return response.getParam().isEmpty();
        } catch (CallException e) {
            Log.e(TAG, "beginMotorUpgrade() ERROR: " + e.getMessage());
        }
        return false;
    }

    /**
     * 写入舵机升级包二进制数据
     *
     * @param motorId  舵机ID
     * @param islast   是否为最后一包
     * @param pageNum  当前写入的页码
     * @param pagedata 舵机固件二进制数据
     */
    public void writeMotorUpgradeData(int motorId, boolean islast, int pageNum, @NonNull byte[] pagedata, @NonNull final ResponseListener<List<Integer>> listener) {
        // The page number and bytes are nested in an UpgradePage inside the request, beside the
        // motor id and the last-page flag.
        upgrade.call("/writeMotorUpgradeData", ProtoParam.create(Sys.MotorUpgradePageReq.newBuilder().setId(motorId).setIsLast(islast)
                .setPage(Sys.UpgradePage.newBuilder().setPageNum(pageNum)
                        .setPageData(ByteString.copyFrom(pagedata)).build()).build()), new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                try {
                    // Unlike the other upgrade calls, this reply is decoded, as an IntList whose
                    // integers are handed to the listener.
                    ProtoParam<Sys.IntList> protoParam = ProtoParam.from(response.getParam(), Sys.IntList.class);
                    listener.onResponseSuccess(protoParam.getProtoMessage().getIntListList());
                } catch (ProtoParam.InvalidProtoParamException e) {
                    // A reply that does not parse as IntList becomes a failure with code 500, and
                    // onResponseSuccess is not called.
                    listener.onFailure(500, e.getMessage());
                }
            }

            @Override
            public void onFailure(Request request, CallException e) {
                listener.onFailure(e.getCode(), e.getMessage());

            }
        });
    }

    /**
     * 写入舵机升级包二进制数据
     * <p>
     * 该方法为同步方法，需在子线程中调用
     *
     * @param motorId  舵机ID
     * @param islast   是否为最后一包
     * @param pageNum  当前写入的页码
     * @param pagedata 舵机固件二进制数据
     */
    @WorkerThread
    public List<Integer> writeMotorUpgradeData(int motorId, boolean islast, int pageNum, @NonNull byte[] pagedata) {
        try {
            Response response = upgrade.call("/writeMotorUpgradeData", ProtoParam.create(Sys.MotorUpgradePageReq.newBuilder().setId(motorId).setIsLast(islast)
                    .setPage(Sys.UpgradePage.newBuilder().setPageNum(pageNum)
                            .setPageData(ByteString.copyFrom(pagedata)).build()).build()));
            try {
                // The reply is parsed as IntList and its integer list is returned as is.
                ProtoParam<Sys.IntList> protoParam = ProtoParam.from(response.getParam(), Sys.IntList.class);
                return protoParam.getProtoMessage().getIntListList();
            } catch (ProtoParam.InvalidProtoParamException e) {

                // A parse failure is logged and falls through to the final return, just as a call
                // failure does.
                Log.e(TAG, "writeMotorUpgradeData() ERROR : " + e.getMessage());
            }

        } catch (CallException e) {
            Log.e(TAG, "writeMotorUpgradeData() ERROR: " + e.getMessage());
        }
        // Null covers both a failed call and an unparsable reply, so callers must check for null
        // before using the list.
        return null;
    }
}
