package com.calrorex.master.transport.message;

import android.os.Handler;

import com.calrorex.executor.Cancellable;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.transport.connection.Connection;
import com.calrorex.transport.message.CallCancelListener;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.Responder;

import java.util.concurrent.TimeUnit;

/**
 * Answers one request over the connection: any number of sticky answers, then one final answer.
 * After the final answer, a cancel from the caller or the timeout, the responder is unavailable and
 * sends nothing more.
 */
public class IPCResponder extends ResponseSender implements Responder {

    private final Connection connection;
    private CallCancelListener cancelListener;
    private UnavailableListener unavailableListener;
    private Cancellable timeoutTask;
    private boolean unavailable;

    public IPCResponder(Connection connection, ParcelRequest request) {
        super(connection, request);
        this.connection = connection;
    }

    public void respondSuccess() {
        respondSuccess(null);
    }

    public void respondSuccess(Param param) {
        if (becomeUnavailable()) {
            sendResult(param);
        }
    }

    public void respondStickily(Param param) {
        if (isAvailable()) {
            sendStickily(param);
        }
    }

    public void respondFailure(CallException e) {
        if (becomeUnavailable()) {
            sendFailure(e.getCode(), e.getMessage(), e.getSubCode(), e.getParam());
        }
    }

    @Override
    public void respondFailure(int code, String message) {
        if (becomeUnavailable()) {
            sendFailure(code, message);
        }
    }

    public void setCallCancelListener(CallCancelListener listener) {
        cancelListener = listener;
    }

    public void setUnavailableListener(UnavailableListener listener) {
        unavailableListener = listener;
    }

    /**
     * The caller cancelled the request: the cancel listener is told on the given handler.
     */
    public void cancel(Handler handler) {
        if (!becomeUnavailable()) {
            return;
        }
        final CallCancelListener listener = cancelListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel(getRequest());
                }
            });
        }
    }

    /**
     * A request that is not sticky and has a timeout is answered 408 when no answer is given in
     * time.
     */
    public void startTimeoutTimingIfCan() {
        int timeout = getRequest().getConfig().getTimeout();
        if (getRequest().getConfig().isSticky() || timeout <= 0) {
            return;
        }
        timeoutTask = connection.getExecutor().schedule(new Runnable() {
            @Override
            public void run() {
                respondFailure(408, "Request timeout.");
            }
        }, timeout, TimeUnit.MILLISECONDS);
    }

    private synchronized boolean isAvailable() {
        return !unavailable;
    }

    private boolean becomeUnavailable() {
        synchronized (this) {
            if (unavailable) {
                return false;
            }
            unavailable = true;
        }
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        if (unavailableListener != null) {
            unavailableListener.onUnavailable();
        }
        return true;
    }

    public interface UnavailableListener {
        void onUnavailable();
    }
}
