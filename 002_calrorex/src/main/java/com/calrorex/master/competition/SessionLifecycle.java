/*
 * Handles requests that mark the start or end of an interruption of a competing session. It reads
 * the session id (and, on end, a resumed flag) from the request's Bundle, answers the caller
 * through a SessionInterruptCallback, then notifies the first registered listener whose sessionId
 * matches. Callbacks run on the given EventLoop, directly when already on it and otherwise posted.
 * A bad parameter or an empty id fails with code 400 and notifies no listener.
 */
package com.calrorex.master.competition;

import android.os.Bundle;
import android.text.TextUtils;

import com.calrorex.concurrent.EventLoop;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.message.CallException;

import java.util.LinkedList;
import java.util.List;

public class SessionLifecycle {

    /**
     * Guarded by this object's monitor: registration, removal and both private notify loops are
     * synchronized, so a loop never sees a concurrent add or remove.
     */
    private List<SessionInterruptionListener> mListener = new LinkedList<>();

    /**
     * 注册一个会话中断状态监听器
     *
     * @param listener 会话中断状态监听器
     */
    public synchronized void registerSessionInterruptionListener(
            SessionInterruptionListener listener) {
        // contains uses equals, so registering the same listener twice keeps a single entry.
        if (!mListener.contains(listener)) {
            mListener.add(listener);
        }
    }

    /**
     * 撤消一个会话中断状态监听器的注册
     *
     * @param listener 会话中断状态监听器
     */
    public synchronized void unRegisterSessionInterruptionListener(
            SessionInterruptionListener listener) {
        // Removing a listener that was never registered leaves the list unchanged.
        mListener.remove(listener);
    }

    /**
     * 开始会话中断通知。
     *
     * @param eventLoop    event loop
     * @param request      请求
     * @param interruptCallback 会话中断回调
     */
    public void notifySessionInterruptBegan(EventLoop eventLoop, ParcelRequest request,
                                            SessionInterruptCallback interruptCallback) {
        try {
            Bundle data = ParcelableParam.from(request.getParam(),
                    Bundle.class).getParcelable();
            final String sessionId = data.getString("service.competing-session.id");

            // Both a missing key (null) and an empty string are rejected here, before any listener
            // is touched.
            if (null == sessionId || TextUtils.isEmpty(sessionId)) {
                callbackFailure(eventLoop, interruptCallback,
                        new CallException(400,
                                "Illegal argument. " +
                                        "notifySessionInterruptBegan, sessionId is null."));
                return;
            }
            // Success is reported before listeners run and does not depend on any listener
            // matching; an id with no registered listener still succeeds.
            callbackSuccess(eventLoop, interruptCallback);
            notifySessionInterruptBegan(sessionId);
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            callbackFailure(eventLoop, interruptCallback,
                    new CallException(400, "Illegal argument."));
        }
    }

    private synchronized void notifySessionInterruptBegan(String sessionId) {
        for (SessionInterruptionListener listener : mListener) {
            // Only the first match is notified: with A and B both registered for "s1", in that
            // order, only A.onBegan runs.
            if (sessionId.equals(listener.sessionId())) {
                listener.onBegan();
                break;
            }
        }
    }

    /**
     * 结束会话中断通知。
     *
     * @param eventLoop    event loop
     * @param request      请求
     * @param interruptCallback 会话中断回调
     */
    public void notifySessionInterruptEnded(EventLoop eventLoop, ParcelRequest request,
                                            SessionInterruptCallback interruptCallback) {
        try {

            Bundle data = ParcelableParam.from(request.getParam(),
                    Bundle.class).getParcelable();

            // Sets the loader the Bundle uses when it unparcels its contents, before any value is
            // read.
            data.setClassLoader(getClass().getClassLoader());

            final String sessionId = data.getString("service.competing-session.id");

            // An absent key reads as false, so the listener sees the session as not resumed.
            final boolean isSessionResumed = data.getBoolean("service.competing-session.resumed");

            if (null == sessionId || TextUtils.isEmpty(sessionId)) {
                callbackFailure(eventLoop, interruptCallback,
                        new CallException(400,
                                "Illegal argument. " +
                                        "notifySessionInterruptEnded, sessionId is null."));
                return;
            }
            callbackSuccess(eventLoop, interruptCallback);
            notifySessionInterruptEnded(sessionId, isSessionResumed);
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            callbackFailure(eventLoop, interruptCallback,
                    new CallException(400, "Illegal argument."));
        }
    }

    private synchronized void notifySessionInterruptEnded(String sessionId,
                                                          boolean isSessionResumed) {
        for (SessionInterruptionListener listener : mListener) {
            // As in the begin path, the break stops at the first listener with this id.
            if (sessionId.equals(listener.sessionId())) {
                listener.onEnded(isSessionResumed);
                break;
            }
        }
    }

    private void callbackSuccess(EventLoop eventLoop, final SessionInterruptCallback interruptCallback) {
        // On the loop thread the callback runs synchronously and finishes before listeners are
        // notified; from another thread it is posted, so listeners may run first.
        if (eventLoop.inEventLoop()) {
            interruptCallback.onSuccess();
        } else {
            eventLoop.post(new Runnable() {
                @Override
                public void run() {
                    interruptCallback.onSuccess();
                }
            });
        }
    }

    /**
     * Uses the same thread rule as callbackSuccess, so success and failure reach the caller on the
     * same EventLoop.
     */
    private void callbackFailure(EventLoop eventLoop,
                                 final SessionInterruptCallback interruptCallback, final CallException e) {
        if (eventLoop.inEventLoop()) {
            interruptCallback.onFailure(e);
        } else {
            eventLoop.post(new Runnable() {
                @Override
                public void run() {
                    interruptCallback.onFailure(e);
                }
            });
        }
    }

    /**
     * 会话中断回调。
     */
    public interface SessionInterruptCallback {

        /**
         * 成功调用
         */
        void onSuccess();

        /**
         * 调用失败
         *
         * @param e 异常
         */
        void onFailure(CallException e);
    }

    /**
     * 会话中断状态监听器
     */
    public interface SessionInterruptionListener {

        /**
         * 中断开始
         */
        void onBegan();

        /**
         * 中断结束
         *
         * @param resumed 会话是否恢复
         */
        void onEnded(boolean resumed);

        /**
         * 会话ID
         *
         * @return 会话ID
         */
        String sessionId();
    }

}
