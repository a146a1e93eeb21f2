/*
 * Gives apps a face API over two channels: a content provider reached through
 * ContentResolver.call, and the shared SkillClient. The provider handles the register-state check,
 * register stop, rename, delete and list. The SkillClient sends register start, detect, analyze,
 * recognize, track and find requests to /api/face paths. Provider calls block, so each one runs on
 * its own new thread and reports to the listener from that thread. Track and find work in two
 * phases: a successful start stores the caller's listener in a field and subscribes event
 * receivers, which forward face-change events until a finish event clears the field and
 * unsubscribes. One instance is shared through get().
 */
package com.calrorex.mini.sauron;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.util.Pair;

import com.velrerix.sauron.api.FaceInfo;
import com.calrorex.commons.ResponseListener;
import com.calrorex.log.ULog;
import com.calrorex.master.MasterAccess;
import com.calrorex.master.context.MasterContext;
import com.calrorex.master.component.ComponentBaseInfo;
import com.calrorex.master.event.EventListener;
import com.calrorex.master.skill.SkillClient;
import com.calrorex.master.skill.SkillOpponent;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.mini.SDKInit;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Event;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

@Keep
public class FaceApi {
    public static final String TAG = "FaceApi";
    /**
     * Sent unchanged as the "type" entry of every /api/face/register request.
     */
    private static final int TYPE_IM = 2;

    /**
     * Set once in the constructor and used for every /api/face request in this class.
     */
    private final SkillClient aSkillsProxy;

    /**
     * Listener of the find session in progress, or null. It is set only after a successful
     * /api/face/find reply and read by the find event receivers and by pauseFindFace. Only the
     * find finish event clears it, and a second successful findFace replaces it.
     */
    private FaceFindListener faceFindListener;
    /**
     * Same role for tracking: set after a successful /api/face/track reply and cleared only when
     * the track finish event arrives, so stopFaceTrack alone leaves it set until that event.
     */
    private FaceTrackListener faceTrackListener;

    /**
     * Target of the blocking provider calls. Each call passes a method name such as method_list
     * and reads an int resultCode from the returned Bundle, where 0 means success.
     */
    private static final Uri uri = Uri.parse("content://com.velrerix.sauron.face");

    /**
     * Returns the one lazily built instance; the JVM runs SingletonHolder's initializer once, on
     * the first call.
     */
    public static FaceApi get() {
        return SingletonHolder.instance;
    }

    private FaceApi() {
        aSkillsProxy = SkillClientHolder.getSkillClient();
    }

    /**
     * Asks the provider for the register state. A null listener makes this return before any
     * thread starts. Result 0 means success, and any other code is reported with
     * ErrorCode.getRegisterError(code) as the message. Any exception thrown while calling or
     * reading the reply becomes code 1.
     */
    public void checkFaceInsertState(final ResponseListener<Void> listener) {
        ULog.info("checkFaceInsertState start");
        if (listener == null) {
            ULog.warn("checkFaceInsertState listener is null finish");
            return;
        }
        // A new thread is needed because ContentResolver.call blocks until the provider answers,
        // so listener methods run on that worker thread, not on the caller's.
        new Thread() {
            @Override
            public void run() {
                try {
                    Bundle call = SDKInit.getContext().getContentResolver().call(uri, "method_check_state", null, null);
                    // The class loader is set on the returned Bundle before anything is read from
                    // it, so entries that need unparceling resolve with this SDK's classes.
                    call.setClassLoader(this.getClass().getClassLoader());
                    int resultCode = call.getInt("resultCode");
                    if (0 == resultCode) {
                        listener.onResponseSuccess(null);
                    } else {
                        listener.onFailure(resultCode, ErrorCode.getRegisterError(resultCode));
                    }
                    ULog.info("checkFaceInsertState result = " + resultCode);
                } catch (Exception e) {
                    listener.onFailure(1, ErrorCode.getRegisterError(1));
                    ULog.warn("checkFaceInsertState exception : " + e.toString());
                }
            }
        }.start();
    }

    /**
     * start face register
     */
    public void faceRegisterStart(final String userId, final String name, final ResponseListener<String> listener) {
        // Registration starts through the SkillClient, not the provider. In the reply branch that
        // parses a Bundle, resultCode 0 hands its "id" string to onResponseSuccess. A nonzero
        // resultCode is passed through with "fail", and a param that cannot be read as a Bundle
        // gives code 4.
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                ULog.debug("startFaceRegister success ！！！");
                String id;
                    if (response.getParam().isValid()) {
                        if (listener != null) {
                            listener.onFailure(4, "fail");
                        }
                    } else {

                        try {
                            ParcelableParam<Bundle> param = ParcelableParam.from(response.getParam(), Bundle.class);
                            int resultCode = param.getValue().getInt("resultCode");
                            if (0 == resultCode) {
                                id = param.getValue().getString("id");
                                if (listener != null) {
                                    listener.onResponseSuccess(id);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFailure(resultCode, "fail");
                                }
                            }
                        } catch (ParcelableParam.InvalidParcelableParamException e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onFailure(4, "fail");
                            }
                        }
                    }

            }

            @Override
            public void onFailure(Request request, CallException e) {
                if (listener != null) {
                    // A 403 with subcode 100 carries a SkillOpponent, which is mapped to an error
                    // code through ApiPaths.SKILL_CODES. The version string (pair.second) of each
                    // id/version pair is tried first, then each component name, and the first hit
                    // wins. Example: with pairs ("x","v1") and ("y","v2") where only "v2" is a
                    // key, that key's code is used. No hit in either list, or an unreadable param,
                    // gives 10. Every other transport failure gives 4.
                    if (e.getCode() == 403 && e.getSubCode() == 100) {
                        Integer code = null;
                        try {
                            SkillOpponent skillOpponent = ParcelableParam.from(e.getParam(), SkillOpponent.class).getValue();
                            List<ComponentBaseInfo> componentBaseInfos = skillOpponent.getSkillList();
                            List<Pair<String, String>> skillIdVersionNameList = skillOpponent.getSkillIdVersionPairs();


                            if (skillIdVersionNameList != null && !skillIdVersionNameList.isEmpty()) {
                                for (Pair<String, String> skillIdVersionName : skillIdVersionNameList) {
                                    code = ApiPaths.SKILL_CODES.get(skillIdVersionName.second);
                                    if (code != null)
                                        break;
                                }
                            }

                            // Component names are consulted only when no version string matched.
                            if (code == null && (componentBaseInfos != null && !componentBaseInfos.isEmpty())) {
                                for (ComponentBaseInfo componentBaseInfo : componentBaseInfos) {
                                    code = ApiPaths.SKILL_CODES.get(componentBaseInfo.getName());
                                    if (code != null)
                                        break;
                                }
                            }

                            if (code == null)
                                code = 10;
                        } catch (ParcelableParam.InvalidParcelableParamException e1) {
                            e1.printStackTrace();
                            code = 10;
                        }
                        listener.onFailure(code, "fail");
                    } else {
                        listener.onFailure(4, "fail");
                    }
                }
            }
        };
        // Request body: the display name, userId and the fixed type value.
        Param ps = new BundleBuilder()
                .putString("name", name)
                .putString("userId", userId)
                .putInt("type", TYPE_IM)
                .build();
        aSkillsProxy.call("/api/face/register", ps, callback);

    }

    /**
     * stop face register
     */
    public void faceRegisterStop(final String userId, final ResponseListener<Void> listener) {
        // Ends registration for userId through method_exit on a worker thread. A resultCode of 0
        // maps to success with null, other codes pass through with "fail", and any exception
        // becomes code 1.
        new Thread() {
            @Override
            public void run() {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", userId);
                    Bundle call = SDKInit.getContext().getContentResolver().call(uri, "method_exit", null, bundle);
                    call.setClassLoader(this.getClass().getClassLoader());
                    int resultCode = call.getInt("resultCode");

                    if (0 != resultCode) {
                        listener.onFailure(resultCode, "fail");
                    } else {
                        listener.onResponseSuccess(null);
                    }
                } catch (Exception e) {
                    listener.onFailure(1, "fail");
                }
            }
        }.start();
    }

    /**
     * change name
     */
    public void update(final String id, final String name, final ResponseListener<Void> listener) {
        // Renames the entry with the given id through method_update. The result mapping is the
        // same as in faceRegisterStop: 0 succeeds, other codes pass through, and exceptions give
        // 1.
        new Thread() {
            @Override
            public void run() {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("name", name);
                    Bundle call = SDKInit.getContext().getContentResolver().call(uri, "method_update", null, bundle);
                    call.setClassLoader(this.getClass().getClassLoader());
                    int resultCode = call.getInt("resultCode");

                    if (0 != resultCode) {
                        listener.onFailure(resultCode, "fail");
                    } else {
                        listener.onResponseSuccess(null);
                    }
                } catch (Exception e) {
                    listener.onFailure(1, "fail");
                }
            }
        }.start();

    }

    /**
     * delete faces
     */
    public void delete(final ArrayList<String> ids, final ResponseListener<Void> listener) {
        // Sends every id in one method_delete call. Only one resultCode is read for the whole
        // list, so a failure is not tied to particular ids.
        new Thread() {
            @Override
            public void run() {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("ids", ids);
                    Bundle call = SDKInit.getContext().getContentResolver().call(uri, "method_delete", null, bundle);
                    call.setClassLoader(this.getClass().getClassLoader());
                    int resultCode = call.getInt("resultCode");

                    if (0 != resultCode) {
                        listener.onFailure(resultCode, "fail");
                    } else {
                        listener.onResponseSuccess(null);
                    }
                } catch (Exception e) {
                    listener.onFailure(1, "fail");
                }
            }
        }.start();

    }

    /**
     * get register face list
     *
     * @param page
     * @param pageSize
     * @param listener
     */
    public void query(final int page, final int pageSize, final ResponseListener<ArrayList<FaceInfo>> listener) {
        // Fetches one page of registered faces through method_list. page and pageSize go to the
        // provider unchanged, with no range check here.
        new Thread() {
            @Override
            public void run() {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("page", page);
                    bundle.putInt("pageSize", pageSize);
                    Bundle call = SDKInit.getContext().getContentResolver().call(uri, "method_list", null, bundle);
                    // This must come before getParcelableArrayList so the FaceInfo entries can be
                    // unparceled.
                    call.setClassLoader(this.getClass().getClassLoader());
                    int resultCode = call.getInt("resultCode");

                    if (0 != resultCode) {
                        listener.onFailure(resultCode, "fail");
                    } else {
                        // If the reply has no "list" entry this is null, and it is still passed to
                        // onResponseSuccess.
                        ArrayList<FaceInfo> faceList = call.getParcelableArrayList("list");

                        listener.onResponseSuccess(faceList);
                    }
                } catch (Exception e) {
                    listener.onFailure(1, "fail");
                }
            }
        }.start();

    }

    /**
     * detect face
     *
     * @param timeout
     * @param listener
     */
    public void faceDetect(long timeout, final ResponseListener<List<FaceInfo>> listener) {
        ULog.debug("faceDetect start ");
        Param param = MessageParams.createTimeoutParam(timeout);
        // If the reply cannot be turned into a Bundle with a "list", the listener gets 500 with
        // "parse param error". Transport failures pass the CallException code and message through.
        aSkillsProxy.call("/api/face/detect", param, new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                if (listener != null) {
                    Bundle bundle = MessageParams.toBundle(response.getParam());
                    // A present but empty list still counts as success; only a missing Bundle or a
                    // missing list reaches the 500 branch.
                    List<FaceInfo> list = bundle == null ? null : bundle.getParcelableArrayList("list");
                    if (list != null) {
                        ULog.debug("faceDetect success " + list.size());
                        listener.onResponseSuccess(list);
                    } else {
                        ULog.warn("faceDetect error ");
                        listener.onFailure(500, "parse param error");
                    }
                }

            }

            @Override
            public void onFailure(Request request, CallException e) {
                ULog.warn("faceDetect error: %s",  e.toString());
                if (listener != null) {
                    listener.onFailure(e.getCode(), e.getMessage());
                }
            }
        });
    }

    /**
     * analyze face
     *
     * @param timeout
     * @param listener
     */
    public void faceAnalyze(long timeout, final ResponseListener<List<FaceInfo>> listener) {
        ULog.debug("faceAnalyze start ");
        Param param = MessageParams.createTimeoutParam(timeout);
        // Same reply handling as faceDetect. A Bundle with a "list" entry, even an empty one, goes
        // to onResponseSuccess, and otherwise the result is 500 "parse param error". Transport
        // failures pass the CallException code and message through.
        aSkillsProxy.call("/api/face/analyze", param, new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                if (listener != null) {
                    Bundle bundle = MessageParams.toBundle(response.getParam());
                    List<FaceInfo> list = bundle == null ? null : bundle.getParcelableArrayList("list");
                    if (list != null) {
                        ULog.debug("faceAnalyze success " + list.size());
                        listener.onResponseSuccess(list);
                    } else {
                        ULog.warn("faceAnalyze error ");
                        listener.onFailure(500, "parse param error");
                    }
                }

            }

            @Override
            public void onFailure(Request request, CallException e) {
                if (listener != null) {
                    listener.onFailure(e.getCode(), e.getMessage());
                }
            }
        });
    }

    /**
     * recognize face
     *
     * @param timeout
     * @param listener
     */
    public void faceRecognize(long timeout, final ResponseListener<List<FaceInfo>> listener) {
        Param param = MessageParams.createTimeoutParam(timeout);
        // Recognition follows the same parse-and-forward pattern as faceDetect; only the path and
        // the log text differ.
        aSkillsProxy.call("/api/face/recognize", param, new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                if (listener != null) {
                    Bundle bundle = MessageParams.toBundle(response.getParam());
                    List<FaceInfo> list = bundle == null ? null : bundle.getParcelableArrayList("list");
                    if (list != null) {
                        ULog.debug("faceRecognize onSuccess face size  " + list.size());
                        listener.onResponseSuccess(list);
                    } else {
                        ULog.debug("faceRecognize onFailure parse param error");
                        listener.onFailure(500, "parse param error");
                    }
                }

            }

            @Override
            public void onFailure(Request request, CallException e) {
                ULog.debug("faceRecognize onFailure  " + e.getCode()+", "+e.getMessage());
                if (listener != null) {
                    listener.onFailure(e.getCode(), e.getMessage());
                }
            }
        });
    }

    /**
     * start face_track
     *
     * @param timeout
     * @param listener
     */
    public void faceTrack(long timeout, boolean needTrack, final FaceTrackListener listener) {
        ULog.debug("faceTrack start");
        // needTrack is sent alongside timeout. No local state changes until the server accepts the
        // request.
        Param ps = new BundleBuilder()
                .putLong("timeout", timeout)
                .putBoolean("needTrack", needTrack).build();
        aSkillsProxy.call("/api/face/track", ps, new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                ULog.debug("faceTrack onStart");
                if (listener != null) {
                    // Order matters: onStart runs first, then the receivers are subscribed, and
                    // only then is the listener stored. A change event delivered before the
                    // assignment finds faceTrackListener null and is dropped. With a null listener
                    // nothing is subscribed, so no events are forwarded.
                    listener.onStart();
                    subscribeFaceTrack();
                    faceTrackListener = listener;
                }

            }

            @Override
            public void onFailure(Request request, CallException e) {
                ULog.debug("faceTrack onFailure  " + e.getCode()+", "+e.getMessage());
                if (listener != null) {
                    listener.onFailure(e.getCode(), e.getMessage());
                }
            }
        });
    }

    /**
     * stop face track
     *
     * @param listener
     */
    public void stopFaceTrack(final ResponseListener<Void> listener) {
        ULog.debug("stopFaceTrack start");
        // This only asks the server to stop. The stored listener and subscriptions stay until the
        // /event/face/track/onFinish event arrives and calls onStop.
        aSkillsProxy.call("/api/face/track/stop", new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                ULog.debug("stopFaceTrack onSuccess");
                if (listener != null) {
                    listener.onResponseSuccess(null);
                }
            }

            @Override
            public void onFailure(Request request, CallException e) {
                ULog.debug("stopFaceTrack onFailure "+ e.getCode()+" , " + e.getMessage());
                if (listener != null) {
                    listener.onFailure(e.getCode(), e.getMessage());
                }
            }
        });
    }

    /**
     * start finding faces
     *
     * @param timeout
     */
    public void findFace(long timeout, final FaceFindListener listener) {
        ULog.debug("findFace start");
        // Only the timeout is sent. On success the flow matches faceTrack, except that the
        // listener goes into faceFindListener and the find event paths are subscribed.
        Param ps = new BundleBuilder()
                .putLong("timeout", timeout).build();
        aSkillsProxy.call("/api/face/find", ps, new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                ULog.debug("findFace onSuccess");
                if (listener != null) {
                    listener.onStart();
                    subscribeFaceFind();
                    faceFindListener = listener;
                }

            }

            @Override
            public void onFailure(Request request, CallException e) {
                ULog.debug("findFace onFailure  " + e.getCode()+" , " + e.getMessage());
                if (listener != null) {
                    listener.onFailure(e.getCode(), e.getMessage());
                }
            }
        });
    }

    /**
     * pause findFace
     *
     * @param listener
     */
    public void pauseFindFace(final ResponseListener<Void> listener) {
        ULog.debug("pauseFindFace start");
        aSkillsProxy.call("/api/face/find/pause", new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                ULog.debug("pauseFindFace onSuccess");

                // The caller's listener is told first, then the stored find listener gets onPause.
                // The stored listener and its subscriptions are kept, so a later resume or finish
                // still reaches it.
                if (listener != null) {
                    listener.onResponseSuccess(null);
                }
                if (faceFindListener != null) {
                    faceFindListener.onPause();
                }
            }

            @Override
            public void onFailure(Request request, CallException e) {
                ULog.debug("pauseFindFace onFailure  " + e.getCode()+", "+ e.getMessage());
                if (listener != null) {
                    listener.onFailure(e.getCode(), e.getMessage());
                }
            }
        });
    }

    /**
     * stop findFace
     *
     * @param listener
     */
    public void stopFindFace(final ResponseListener<Void> listener) {
        ULog.debug("stopFindFace start");
        // Like stopFaceTrack, this neither clears faceFindListener nor unsubscribes. Both happen
        // when the find finish event arrives, and that event's resultCode decides between onStop
        // and onFailure.
        aSkillsProxy.call("/api/face/find/stop", new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                ULog.debug("stopFindFace onSuccess");
                if (listener != null) {
                    listener.onResponseSuccess(null);
                }
            }

            @Override
            public void onFailure(Request request, CallException e) {
                ULog.debug("stopFindFace onFailure  " + e.getCode()+", "+e.getMessage());
                if (listener != null) {
                    listener.onFailure(e.getCode(), e.getMessage());
                }
            }
        });
    }

    /**
     * Forwards each /event/face/track/onFaceChange list to the stored track listener. Events whose
     * param is not a Bundle are dropped, and a Bundle without "list" forwards null.
     */
    private EventListener faceTrackChangeReceiver = new EventListener() {
        @Override
        public void onReceive(MasterContext master, Event message) {
            ULog.debug("faceChangeReceiver onReceive");
            if (faceTrackListener == null) {
                return;
            }
            Bundle bundle = MessageParams.toBundle(message.getParam());
            if (bundle != null) {
                ArrayList<FaceInfo> list = bundle.getParcelableArrayList("list");
                if (faceTrackListener != null) {
                    faceTrackListener.onFaceChange(list);
                }
            }
        }
    };

    /**
     * Ends a track session: calls onStop once, clears the field so later change events are
     * dropped, and unsubscribes both track receivers. With no stored listener the event does
     * nothing.
     */
    private EventListener faceTrackFinishReceiver = new EventListener() {
        @Override
        public void onReceive(MasterContext master, Event message) {
            ULog.debug("faceFinishReceiver onReceive");
            if (faceTrackListener != null) {
                faceTrackListener.onStop();
                faceTrackListener = null;
                unSubscribeFaceTrack();
            }
        }
    };

    /**
     * Find counterpart of faceTrackChangeReceiver, feeding faceFindListener from
     * /event/face/find/onFaceChange with the same drop rules.
     */
    private EventListener faceFindChangeReceiver = new EventListener() {
        @Override
        public void onReceive(MasterContext master, Event message) {
            ULog.debug("faceChangeReceiver onReceive");
            if (faceFindListener == null) {
                return;
            }
            Bundle bundle = MessageParams.toBundle(message.getParam());
            if (bundle != null) {
                ArrayList<FaceInfo> list = bundle.getParcelableArrayList("list");
                if (faceFindListener != null) {
                    faceFindListener.onFaceChange(list);
                }
            }
        }
    };

    /**
     * Ends a find session based on the event's resultCode. Example: 0 calls onStop, and 7 calls
     * onFailure(7, ErrorCode.getMessage(7)). A param that is not a Bundle uses
     * ErrorCode.INTERNAL_ERROR, while a Bundle lacking resultCode reads 0 and counts as a normal
     * stop. Either way the listener is cleared and both find receivers are unsubscribed.
     */
    private EventListener faceFindFinishReceiver = new EventListener() {
        @Override
        public void onReceive(MasterContext master, Event message) {
            ULog.debug("faceFinishReceiver onReceive");
            if (faceFindListener != null) {
                Bundle bundle = MessageParams.toBundle(message.getParam());
                int resultCode = bundle == null ? ErrorCode.INTERNAL_ERROR : bundle.getInt("resultCode");
                if (resultCode == 0) {
                    faceFindListener.onStop();
                } else {
                    faceFindListener.onFailure(resultCode, ErrorCode.getMessage(resultCode));
                }
                faceFindListener = null;
                unSubscribeFaceFind();
            }
        }
    };

    /**
     * Subscribes the change and finish receivers to the track event paths. It is called from
     * faceTrack's success callback and undone by unSubscribeFaceTrack in the finish receiver.
     */
    private void subscribeFaceTrack() {
        MasterAccess.get().getEventManager().subscribe(faceTrackChangeReceiver, "/event/face/track/onFaceChange");
        MasterAccess.get().getEventManager().subscribe(faceTrackFinishReceiver, "/event/face/track/onFinish");
    }

    /**
     * Removes both track receivers by instance; it is called only from faceTrackFinishReceiver,
     * after the field is cleared.
     */
    private void unSubscribeFaceTrack() {
        MasterAccess.get().getEventManager().unsubscribe(faceTrackChangeReceiver);
        MasterAccess.get().getEventManager().unsubscribe(faceTrackFinishReceiver);
    }

    /**
     * Find counterpart of subscribeFaceTrack, called from findFace's success callback.
     */
    private void subscribeFaceFind() {
        MasterAccess.get().getEventManager().subscribe(faceFindChangeReceiver, "/event/face/find/onFaceChange");
        MasterAccess.get().getEventManager().subscribe(faceFindFinishReceiver, "/event/face/find/onFinish");
    }

    /**
     * Called only from faceFindFinishReceiver, after faceFindListener has been cleared.
     */
    private void unSubscribeFaceFind() {
        MasterAccess.get().getEventManager().unsubscribe(faceFindChangeReceiver);
        MasterAccess.get().getEventManager().unsubscribe(faceFindFinishReceiver);
    }

    /**
     * Holder idiom: FaceApi is built when get() first touches this class, and the constructor
     * fetches the SkillClient at that moment.
     */
    private static final class SingletonHolder {

        static FaceApi instance = new FaceApi();
    }

}
