/*
 * Sends the responder side's answer to one request through an IPCResponder, in success, failure or
 * sticky form. When the stored intent targets this app's own package, the reply object is put in
 * the SkillParamCache under the request id, and only an empty response goes over IPC. Otherwise
 * the object is marshalled by the factory registered for the intent's content type. setSkillIntent
 * should come before object replies: with no intent there is no content type, and the object is
 * dropped. Cancellation, timeout and availability calls are passed through to the responder.
 */
package com.calrorex.master.skill;

import android.os.Handler;
import android.text.TextUtils;

import com.calrorex.master.SkillParamCache;
import com.calrorex.master.Unsafe;
import com.calrorex.master.skill.exception.IntentException;
import com.calrorex.master.transport.marshall.MarshallerFactory;
import com.calrorex.master.transport.message.IPCResponder;
import com.calrorex.master.transport.message.parcel.EmptyParam;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.message.CallCancelListener;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;

import java.io.IOException;

public class ResultReplier implements Replier {

    private final IPCResponder mResponder;
    private final Unsafe mUnsafe;
    private final SkillParamCache mSkillParamCache;

    /**
     * Volatile so that the intent set by setSkillIntent is seen by whichever thread replies or
     * runs the cancel callback.
     */
    private volatile SkillIntent mSkillIntent;
    /**
     * Class of the first sticky payload; every later sticky object must be of exactly this class.
     */
    private Class<?> mClassP;

    public ResultReplier(IPCResponder responder, Unsafe unsafe) {

        mResponder = responder;
        mUnsafe = unsafe;
        mSkillParamCache = mUnsafe.getSkillParamCache();
    }

    public void setSkillIntent(SkillIntent skillIntent) {
        mSkillIntent = skillIntent;
    }

    @Override
    public SkillIntent getSkillIntent() {
        return mSkillIntent;
    }

    private MarshallerFactory checkMarshallerFactory(String contentType) {
        if (TextUtils.isEmpty(contentType)) {
            // With no content type, null is returned. Callers then reply without paramObj.
            return null;
        }

        // A content type with no registered factory is a setup error and throws rather than
        // replying.
        MarshallerFactory marshallerFactory = mUnsafe.getMarshallerFactory(contentType);
        if (null == marshallerFactory) {
            throw new IllegalStateException("reply paramObj has not marshallerFactory:" + contentType + ", add it first in Master!");
        }
        return marshallerFactory;
    }

    @Override
    public void replySuccess() {
        mResponder.respondSuccess();
    }

    @Override
    public void replySuccess(Object paramObj) {
        // The self check compares this app's package with the intent's target; a null intent skips
        // it and falls through to the marshalled route.
        if (null != mSkillIntent &&
                mUnsafe.getApplicationContext().getPackageName().equals(mSkillIntent.getPackageName())) {
            replySelf(paramObj);
            return;
        }

        MarshallerFactory marshallerFactory = checkMarshallerFactory(
                null == mSkillIntent ? null : mSkillIntent.getContentType());
        // No content type means the paramObj is dropped and a plain success is sent.
        if (null == marshallerFactory) {
            replySuccess();
            return;
        }

        try {
            SkillIntentResult intentResult = (new SkillIntentResult.Builder())
                    .setParam(marshallerFactory.create().marshall(paramObj))
                    .build();

            mResponder.respondSuccess(ParcelableParam.create(intentResult));

        } catch (IOException e) {
            throw new IllegalStateException("reply paramObj marshaller failed , check contentType of marshallerFactory!!!");
        }
    }

    @Override
    public void replySuccess(byte[] paramBytes) {
        // Bytes are wrapped as given, with no self check and no null or empty check, unlike
        // replyStickily(byte[]).
        SkillIntentResult intentResult = (new SkillIntentResult.Builder())
                .setParam(paramBytes)
                .build();

        mResponder.respondSuccess(ParcelableParam.create(intentResult));
    }

    @Override
    public void replyStickily(Object paramObj) {
        if (null == paramObj) {
            throw new IllegalArgumentException("Argument paramObj null!!!");
        }
        // For example, a first call with a String fixes mClassP to String, and a later Integer
        // throws. The check runs before routing, so it also applies to self replies. A subclass
        // instance also fails, since the classes are compared exactly.
        if (null == mClassP) {
            mClassP = paramObj.getClass();
        }
        if (!mClassP.equals(paramObj.getClass())) {
            throw new IllegalArgumentException("Argument paramObj not same type as last one!!!");
        }


        if (null != mSkillIntent &&
                mUnsafe.getApplicationContext().getPackageName().equals(mSkillIntent.getPackageName())) {
            replySelfStickily(paramObj);
            return;
        }

        MarshallerFactory marshallerFactory = checkMarshallerFactory(
                null == mSkillIntent ? null : mSkillIntent.getContentType());
        if (null == marshallerFactory) {
            // An update without paramObj; the call goes on.
            mResponder.respondStickily(null);
            return;
        }

        try {
            SkillIntentResult intentResult = (new SkillIntentResult.Builder())
                    .setParam(marshallerFactory.create().marshall(paramObj))
                    .build();

            mResponder.respondStickily(ParcelableParam.create(intentResult));
        } catch (IOException e) {
            throw new IllegalStateException("reply paramObj marshall failed , check contentType of marshallerFactory!!!");
        }
    }

    @Override
    public void replyStickily(byte[] paramBytes) {
        // An empty array is rejected the same way as null.
        if (null == paramBytes || paramBytes.length == 0) {
            throw new IllegalArgumentException("Argument paramBytes null!!!");
        }

        SkillIntentResult intentResult = (new SkillIntentResult.Builder())
                .setParam(paramBytes)
                .build();

        mResponder.respondStickily(ParcelableParam.create(intentResult));
    }

    private void replySelf(Object paramObj) {
        SkillIntentResult intentResult = (new SkillIntentResult.Builder())
                .setParamObj(paramObj)
                .build();

        // The object travels through the cache keyed by this request's id, the same key
        // IntentSender uses for self intents, and the IPC response carries no param.
        mSkillParamCache.addSkillIntentResult(mResponder.getRequest().getId(), intentResult);
        mResponder.respondSuccess(null);
    }

    private void replySelfStickily(Object paramObj) {
        SkillIntentResult intentResult = (new SkillIntentResult.Builder())
                .setParamObj(paramObj)
                .build();

        mSkillParamCache.addSkillIntentResult(mResponder.getRequest().getId(), intentResult);
        // Sticky self updates send an EmptyParam, where the final self reply sends null.
        mResponder.respondStickily(new EmptyParam());
    }

    @Override
    public void replyFailure(IntentException e) {
        // The code and message are copied into a CallException, with the IntentException as its
        // cause.
        mResponder.respondFailure(new CallException(e.getCode(), e.getMessage(), e));
    }

    @Override
    public void replyFailure(int code, String message) {
        mResponder.respondFailure(code, message);
    }

    @Override
    public void setIntentCancelListener(final IntentCancelListener listener) {
        // The null check runs at cancel time, and the listener receives the intent held at that
        // moment, not the cancelled Request.
        mResponder.setCallCancelListener(new CallCancelListener() {
            @Override
            public void onCancel(Request request) {
                if (null != listener) {
                    listener.onCancel(mSkillIntent);
                }
            }
        });
    }

    /**
     * This and the next two methods delegate directly to the responder.
     */
    public void cancel(Handler mainThreadHandler) {
        mResponder.cancel(mainThreadHandler);
    }

    public void startTimeoutTimingIfCan() {
        mResponder.startTimeoutTimingIfCan();
    }

    public void setUnavailableListener(IPCResponder.UnavailableListener listener) {
        mResponder.setUnavailableListener(listener);
    }
}
