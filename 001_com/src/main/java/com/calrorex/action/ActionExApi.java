/*
 * Provides one shared instance that makes the robot play named motion routines a given number of
 * times and stop them by name. Each play method checks the count, looks up in the action content
 * provider which motors the action needs, and opens a competition session that claims those motors
 * at the caller's priority. Once the session activates, it keeps a sticky "/playParamAction" call
 * open on the session's "motor" proxy. It passes start, progress, completion and failure to the
 * optional listener, and deactivates the session when the call ends. Stop methods skip sessions
 * and send "/stopParamActionByName" with the same key through the shared "action" proxy.
 */
package com.calrorex.action;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.calrorex.action.listeners.ActionExListener;
import com.calrorex.commons.Priority;
import com.calrorex.master.Master;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.competition.ActivateCallback;
import com.calrorex.master.competition.ActivateException;
import com.calrorex.master.competition.ActivateOption;
import com.calrorex.master.competition.Competing;
import com.calrorex.master.competition.CompetingItem;
import com.calrorex.master.competition.CompetitionSession;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.motion.protos.Motion;
import com.calrorex.provider.ActionStore;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;
import com.calrorex.transport.message.StickyResponseCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

// 动作库
public final class ActionExApi {

    /**
     * Log tag used for stop-call failures and for errors while reading the motor list from the
     * cursor.
     */
    private static final String TAG = "Motion";

    /**
     * Application context, fetched lazily by reflection in getContext() and used only to reach the
     * content resolver when resolving an action's motors. It stays null until a lookup succeeds,
     * and a failed lookup is tried again on the next call.
     */
    private Context mContext;
    /**
     * Proxy to the system service named "action", built once in the constructor and used only by
     * stopParamActionByName. Play requests instead go through a "motor" proxy created from each
     * activated session.
     */
    private final ServiceProxy motion;

    /**
     * Private, so the only instance is the one Holder builds. It runs when Holder is first
     * initialised, so Master.get() must already be usable at that point.
     */
    private ActionExApi() {
        Master master = Master.get();
        // This proxy comes from the global context rather than from a competition session, so it
        // is not tied to any session's motor claim.
        motion = master.getGlobalContext().createSystemServiceProxy("action");

        // Turns off the warning that synchronous calls made on the main thread would otherwise
        // raise, for every call made through this proxy.
        CallConfiguration configuration = new CallConfiguration.Builder().suppressSyncCallOnMainThreadWarning(true).build();
        motion.setConfiguration(configuration);
    }

    /**
     * The first call loads Holder, whose static initialiser builds the instance. Java's
     * class-initialisation rules make that construction happen once, even when several threads
     * make the first call at the same time.
     */
    public static ActionExApi get() {
        return Holder._api;
    }

    /**
     * 向前走
     *
     * @param step     动作循环次数
     * @param priority
     * @param listener
     */
    public void walkForward(final int step, Priority priority, final ActionExListener listener) {
        // The check runs before any provider lookup or session, so a count of 0 or less throws
        // synchronously and the listener hears nothing. A count of 3 passes and is sent unchanged
        // as the loop value.
        if (step <= 0) {
            throw new IllegalArgumentException("illegal argument amount <=0");
        }

        // The action id is matched against both the action_id and action_name columns of the
        // action store. The motor list found there decides which motors the session competes for,
        // and a failed or empty lookup falls back to the default set in _createSessionForMotors.
        final CompetitionSession session = createCompetitionSession("023_1_1");
        // The Priority enum's ordinal is used as the numeric priority, so the order in which
        // Priority declares its constants sets the value sent. The third declared constant, for
        // example, becomes priority 2.
        session.setActivateOption(new ActivateOption.Builder().setPriority(priority.ordinal()).build());
        // Activation is asynchronous: this method returns at once and all later work happens in
        // these callbacks. The caller learns of the start, the progress and the outcome only
        // through the listener.
        session.activate(new ActivateCallback() {
            @Override
            public void onSuccess(String s) {
                // The listener is optional. With null, the action still plays and the session is
                // still deactivated on completion or failure.
                if (listener != null) {
                    // Started is reported as soon as activation succeeds, before the play request
                    // is sent. A call failure can therefore follow a started notification.
                    listener.onActonStarted();
                }

                // The proxy is created from the now active session, and the request carries that
                // session's id, the key "walkForward" (the same key stopWalkForward sends) and the
                // step count as its loop value. Through the sticky call, intermediate responses
                // reach onResponseStickily and the end reaches onResponseCompletely or onFailure.
                session.createSystemServiceProxy("motor").callStickily(
                        "/playParamAction",
                        ProtoParam.create(
                                Motion.PlayParamActionReq.newBuilder()
                                        .setKey("walkForward")
                                        .setSessionId(session.getSessionId())
                                        .setLoop(step)
                                        .build()
                        ),
                        new StickyResponseCallback() {
                            // Each intermediate response is decoded as a ParamActionProgress, and
                            // its two values are passed through unchanged: a message with progress
                            // 2 and total count 3 becomes onActionProgress(2, 3).
                            @Override
                            public void onResponseStickily(Request request, Response response) {
                                // Without a listener the response is not even decoded, because
                                // reporting progress is all this callback does.
                                if (listener != null) {
                                    try {
                                        // ProtoParam.from parses the response parameter as the
                                        // given message class and throws
                                        // InvalidProtoParamException when it cannot.
                                        Motion.ParamActionProgress progress = ProtoParam.from(
                                                response.getParam(),
                                                Motion.ParamActionProgress.class
                                        ).getProtoMessage();

                                        listener.onActionProgress(
                                                progress.getProgress(),
                                                progress.getTotalCount()
                                        );
                                    } catch (ProtoParam.InvalidProtoParamException e) {
                                        // A progress message that cannot be decoded only drops
                                        // that one update. The call stays open and the session
                                        // stays active.
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // The session is deactivated first and the listener told afterwards,
                            // so when onActionCompleted runs, this session no longer holds the
                            // motors.
                            @Override
                            public void onResponseCompletely(Request request, Response response) {
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionCompleted();
                                }
                            }

                            // Call failure also deactivates before notifying. Once activation
                            // succeeds, whichever final callback arrives releases the session.
                            @Override
                            public void onFailure(Request request, CallException e) {
                                session.deactivate();

                                if (listener != null) {
                                    // The reported message is ActionErrorCode's text for the
                                    // call's code with the exception message appended directly,
                                    // with no separator. The code itself is passed through as the
                                    // first argument.
                                    listener.onActionFailure(
                                            e.getCode(),
                                            ActionErrorCode.forString(e.getCode()) + e.getMessage()
                                    );
                                }
                            }
                        }
                );
            }

            // Activation failed, so the session never became active and nothing is deactivated.
            // The exception's own details are dropped, and a fixed code 403 with its
            // ActionErrorCode text is reported instead.
            @Override
            public void onFailure(ActivateException e) {
                if (listener != null) {
                    listener.onActionFailure(
                            403,
                            ActionErrorCode.forString(403)
                    );
                }
            }
        });
    }

    /**
     * 向后并步
     *
     * @param step     动作循环次数
     * @param priority
     * @param listener
     */
    public void walkBackward(final int step, Priority priority, final ActionExListener listener) {
        // Same contract as walkForward: a step count of 0 or less throws before any work, and no
        // listener callback fires.
        if (step <= 0) {
            throw new IllegalArgumentException("illegal argument step <=0");
        }

        // The id "022_1_1" is used only for the motor lookup. The play request itself carries the
        // key "walkBackward", not this id.
        final CompetitionSession session = createCompetitionSession("022_1_1");
        session.setActivateOption(new ActivateOption.Builder().setPriority(priority.ordinal()).build());
        session.activate(new ActivateCallback() {
            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    listener.onActonStarted();
                }

                // Sends the key "walkBackward" with the step count as its loop. stopWalkBackward
                // sends the same key, so the two strings must change together.
                session.createSystemServiceProxy("motor").callStickily(
                        "/playParamAction",
                        ProtoParam.create(
                                Motion.PlayParamActionReq.newBuilder()
                                        .setKey("walkBackward")
                                        .setSessionId(session.getSessionId())
                                        .setLoop(step)
                                        .build()
                        ),
                        new StickyResponseCallback() {
                            @Override
                            public void onResponseStickily(Request request, Response response) {
                                if (listener != null) {
                                    try {
                                        Motion.ParamActionProgress progress = ProtoParam.from(
                                                response.getParam(),
                                                Motion.ParamActionProgress.class
                                        ).getProtoMessage();

                                        listener.onActionProgress(
                                                progress.getProgress(),
                                                progress.getTotalCount()
                                        );
                                    } catch (ProtoParam.InvalidProtoParamException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onResponseCompletely(Request request, Response response) {
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionCompleted();
                                }
                            }

                            @Override
                            public void onFailure(Request request, CallException e) {
                                // If the call fails after activation, the motors are released here
                                // before the failure is reported.
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionFailure(
                                            e.getCode(),
                                            ActionErrorCode.forString(e.getCode()) + e.getMessage()
                                    );
                                }
                            }
                        }
                );
            }

            @Override
            public void onFailure(ActivateException e) {
                // As in every play method, a listener sees either started, then any progress, then
                // completion or failure, or only this activation failure with no started call.
                if (listener != null) {
                    listener.onActionFailure(
                            403,
                            ActionErrorCode.forString(403)
                    );
                }
            }
        });
    }

    /**
     * 右转弯
     *
     * @param amount   动作循环次数
     * @param priority
     * @param listener
     */
    public void turnRight(final int amount, Priority priority, final ActionExListener listener) {
        // The amount is the loop count. For an amount of 2 the request carries loop 2, and the
        // total count shown in progress is whatever the service reports.
        if (amount <= 0) {
            throw new IllegalArgumentException("illegal argument amount <=0");
        }


        // Looks up the action id "025_1_1". If the provider has no row for it, the session claims
        // the default motor set instead of failing.
        final CompetitionSession session = createCompetitionSession("025_1_1");
        session.setActivateOption(new ActivateOption.Builder().setPriority(priority.ordinal()).build());
        session.activate(new ActivateCallback() {
            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    listener.onActonStarted();
                }

                // The key "turnRight" pairs with stopTurnRight, and the session id links the
                // request to the session opened just above.
                session.createSystemServiceProxy("motor").callStickily(
                        "/playParamAction",
                        ProtoParam.create(
                                Motion.PlayParamActionReq.newBuilder()
                                        .setKey("turnRight")
                                        .setSessionId(session.getSessionId())
                                        .setLoop(amount)
                                        .build()
                        ),
                        new StickyResponseCallback() {
                            @Override
                            public void onResponseStickily(Request request, Response response) {
                                if (listener != null) {
                                    try {
                                        Motion.ParamActionProgress progress = ProtoParam.from(
                                                response.getParam(),
                                                Motion.ParamActionProgress.class
                                        ).getProtoMessage();

                                        listener.onActionProgress(
                                                progress.getProgress(),
                                                progress.getTotalCount()
                                        );
                                    } catch (ProtoParam.InvalidProtoParamException e) {
                                        // Decode errors are printed and skipped. Completion and
                                        // failure still arrive through the other two callbacks.
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onResponseCompletely(Request request, Response response) {
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionCompleted();
                                }
                            }

                            @Override
                            public void onFailure(Request request, CallException e) {
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionFailure(
                                            e.getCode(),
                                            ActionErrorCode.forString(e.getCode()) + e.getMessage()
                                    );
                                }
                            }
                        }
                );
            }

            // Reports 403 without calling onActonStarted, because the play request is never sent
            // when activation fails.
            @Override
            public void onFailure(ActivateException e) {
                if (listener != null) {
                    listener.onActionFailure(
                            403,
                            ActionErrorCode.forString(403)
                    );
                }
            }
        });
    }

    /**
     * 左转弯
     *
     * @param amount   动作循环次数
     * @param priority
     * @param listener
     */
    public void turnLeft(final int amount, Priority priority, final ActionExListener listener) {
        // Rejects a non-positive amount synchronously, so a caller passing 0 gets an
        // IllegalArgumentException rather than a listener failure.
        if (amount <= 0) {
            throw new IllegalArgumentException("illegal argument amount <=0");
        }


        // The motors claimed come from the provider row for "026_1_1", or from the default set
        // when that lookup yields nothing.
        final CompetitionSession session = createCompetitionSession("026_1_1");
        session.setActivateOption(new ActivateOption.Builder().setPriority(priority.ordinal()).build());
        session.activate(new ActivateCallback() {
            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    listener.onActonStarted();
                }

                // The key "turnLeft" is what stopTurnLeft sends, so a stop request for this
                // routine is matched by this name.
                session.createSystemServiceProxy("motor").callStickily(
                        "/playParamAction",
                        ProtoParam.create(
                                Motion.PlayParamActionReq.newBuilder()
                                        .setKey("turnLeft")
                                        .setSessionId(session.getSessionId())
                                        .setLoop(amount)
                                        .build()
                        ),
                        new StickyResponseCallback() {
                            @Override
                            public void onResponseStickily(Request request, Response response) {
                                if (listener != null) {
                                    try {
                                        Motion.ParamActionProgress progress = ProtoParam.from(
                                                response.getParam(),
                                                Motion.ParamActionProgress.class
                                        ).getProtoMessage();

                                        listener.onActionProgress(
                                                progress.getProgress(),
                                                progress.getTotalCount()
                                        );
                                    } catch (ProtoParam.InvalidProtoParamException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onResponseCompletely(Request request, Response response) {
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionCompleted();
                                }
                            }

                            @Override
                            public void onFailure(Request request, CallException e) {
                                // Releases the session before reporting, so a listener that starts
                                // another action from onActionFailure is not competing with this
                                // session.
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionFailure(
                                            e.getCode(),
                                            ActionErrorCode.forString(e.getCode()) + e.getMessage()
                                    );
                                }
                            }
                        }
                );
            }

            @Override
            public void onFailure(ActivateException e) {
                if (listener != null) {
                    listener.onActionFailure(
                            403,
                            ActionErrorCode.forString(403)
                    );
                }
            }
        });
    }

    /**
     * 鞠躬
     *
     * @param amount   动作循环次数
     * @param priority
     * @param listener
     */
    public void makeBows(final int amount, Priority priority, final ActionExListener listener) {
        // Same count check as the other play methods: the amount must be at least 1.
        if (amount <= 0) {
            throw new IllegalArgumentException("illegal argument amount <=0");
        }


        // The id "42_1_1" is the provider lookup key for this routine's motor list. It is matched
        // against both id and name columns.
        final CompetitionSession session = createCompetitionSession("42_1_1");
        session.setActivateOption(new ActivateOption.Builder().setPriority(priority.ordinal()).build());
        session.activate(new ActivateCallback() {
            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    listener.onActonStarted();
                }

                // Sends the key "makeBows"; stopMakeBows must use the identical string.
                session.createSystemServiceProxy("motor").callStickily(
                        "/playParamAction",
                        ProtoParam.create(
                                Motion.PlayParamActionReq.newBuilder()
                                        .setKey("makeBows")
                                        .setSessionId(session.getSessionId())
                                        .setLoop(amount)
                                        .build()
                        ),
                        new StickyResponseCallback() {
                            @Override
                            public void onResponseStickily(Request request, Response response) {
                                if (listener != null) {
                                    try {
                                        Motion.ParamActionProgress progress = ProtoParam.from(
                                                response.getParam(),
                                                Motion.ParamActionProgress.class
                                        ).getProtoMessage();

                                        listener.onActionProgress(
                                                progress.getProgress(),
                                                progress.getTotalCount()
                                        );
                                    } catch (ProtoParam.InvalidProtoParamException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onResponseCompletely(Request request, Response response) {
                                // Completion releases the motors first, then calls
                                // onActionCompleted.
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionCompleted();
                                }
                            }

                            @Override
                            public void onFailure(Request request, CallException e) {
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionFailure(
                                            e.getCode(),
                                            ActionErrorCode.forString(e.getCode()) + e.getMessage()
                                    );
                                }
                            }
                        }
                );
            }

            @Override
            public void onFailure(ActivateException e) {
                if (listener != null) {
                    listener.onActionFailure(
                            403,
                            ActionErrorCode.forString(403)
                    );
                }
            }
        });
    }

    /**
     * 点头
     *
     * @param amount   动作循环次数
     * @param priority
     * @param listener
     */
    public void makeNods(final int amount, Priority priority, final ActionExListener listener) {
        if (amount <= 0) {
            throw new IllegalArgumentException("illegal argument amount <=0");
        }

        // The id "011_1_1" selects the provider row whose motor list this session will claim.
        final CompetitionSession session = createCompetitionSession("011_1_1");
        session.setActivateOption(new ActivateOption.Builder().setPriority(priority.ordinal()).build());
        session.activate(new ActivateCallback() {
            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    listener.onActonStarted();
                }

                // Sends the key "makeNods" with the amount as the loop count; stopMakeNods uses
                // the same key.
                session.createSystemServiceProxy("motor").callStickily(
                        "/playParamAction",
                        ProtoParam.create(
                                Motion.PlayParamActionReq.newBuilder()
                                        .setKey("makeNods")
                                        .setSessionId(session.getSessionId())
                                        .setLoop(amount)
                                        .build()
                        ),
                        new StickyResponseCallback() {
                            @Override
                            public void onResponseStickily(Request request, Response response) {
                                if (listener != null) {
                                    try {
                                        Motion.ParamActionProgress progress = ProtoParam.from(
                                                response.getParam(),
                                                Motion.ParamActionProgress.class
                                        ).getProtoMessage();

                                        listener.onActionProgress(
                                                progress.getProgress(),
                                                progress.getTotalCount()
                                        );
                                    } catch (ProtoParam.InvalidProtoParamException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onResponseCompletely(Request request, Response response) {
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionCompleted();
                                }
                            }

                            @Override
                            public void onFailure(Request request, CallException e) {
                                // Failure path: deactivate, then report the call's code and the
                                // combined message.
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionFailure(
                                            e.getCode(),
                                            ActionErrorCode.forString(e.getCode()) + e.getMessage()
                                    );
                                }
                            }
                        }
                );
            }

            @Override
            public void onFailure(ActivateException e) {
                if (listener != null) {
                    listener.onActionFailure(
                            403,
                            ActionErrorCode.forString(403)
                    );
                }
            }
        });
    }

    /**
     * 摇头
     *
     * @param amount   动作循环次数
     * @param priority
     * @param listener
     */
    public void shakeHeads(final int amount, Priority priority, final ActionExListener listener) {
        if (amount <= 0) {
            throw new IllegalArgumentException("illegal argument amount <=0");
        }


        // Motor lookup for "037_1_1". With no usable row, the session claims motors 1 to 14 except
        // 13.
        final CompetitionSession session = createCompetitionSession("037_1_1");
        session.setActivateOption(new ActivateOption.Builder().setPriority(priority.ordinal()).build());
        session.activate(new ActivateCallback() {
            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    listener.onActonStarted();
                }

                // Sends the key "shakeHeads"; stopShakeHeads sends the same key.
                session.createSystemServiceProxy("motor").callStickily(
                        "/playParamAction",
                        ProtoParam.create(
                                Motion.PlayParamActionReq.newBuilder()
                                        .setKey("shakeHeads")
                                        .setSessionId(session.getSessionId())
                                        .setLoop(amount)
                                        .build()
                        ),
                        new StickyResponseCallback() {
                            @Override
                            public void onResponseStickily(Request request, Response response) {
                                if (listener != null) {
                                    try {
                                        Motion.ParamActionProgress progress = ProtoParam.from(
                                                response.getParam(),
                                                Motion.ParamActionProgress.class
                                        ).getProtoMessage();

                                        listener.onActionProgress(
                                                progress.getProgress(),
                                                progress.getTotalCount()
                                        );
                                    } catch (ProtoParam.InvalidProtoParamException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onResponseCompletely(Request request, Response response) {
                                // Released on completion before the listener is told.
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionCompleted();
                                }
                            }

                            @Override
                            public void onFailure(Request request, CallException e) {
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionFailure(
                                            e.getCode(),
                                            ActionErrorCode.forString(e.getCode()) + e.getMessage()
                                    );
                                }
                            }
                        }
                );
            }

            @Override
            public void onFailure(ActivateException e) {
                if (listener != null) {
                    listener.onActionFailure(
                            403,
                            ActionErrorCode.forString(403)
                    );
                }
            }
        });
    }

    /**
     * 侧头
     *
     * @param amount   动作循环次数
     * @param priority
     * @param listener
     */
    public void slantingHeads(final int amount, Priority priority, final ActionExListener listener) {
        if (amount <= 0) {
            throw new IllegalArgumentException("illegal argument amount <=0");
        }


        // The id "038_1_1" drives the motor lookup. The play request below uses only the key
        // "slantingHeads".
        final CompetitionSession session = createCompetitionSession("038_1_1");
        session.setActivateOption(new ActivateOption.Builder().setPriority(priority.ordinal()).build());
        session.activate(new ActivateCallback() {
            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    listener.onActonStarted();
                }

                // The key "slantingHeads" pairs with stopSlantingHeads.
                session.createSystemServiceProxy("motor").callStickily(
                        "/playParamAction",
                        ProtoParam.create(
                                Motion.PlayParamActionReq.newBuilder()
                                        .setKey("slantingHeads")
                                        .setSessionId(session.getSessionId())
                                        .setLoop(amount)
                                        .build()
                        ),
                        new StickyResponseCallback() {
                            @Override
                            public void onResponseStickily(Request request, Response response) {
                                if (listener != null) {
                                    try {
                                        Motion.ParamActionProgress progress = ProtoParam.from(
                                                response.getParam(),
                                                Motion.ParamActionProgress.class
                                        ).getProtoMessage();

                                        listener.onActionProgress(
                                                progress.getProgress(),
                                                progress.getTotalCount()
                                        );
                                    } catch (ProtoParam.InvalidProtoParamException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onResponseCompletely(Request request, Response response) {
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionCompleted();
                                }
                            }

                            @Override
                            public void onFailure(Request request, CallException e) {
                                // The session is deactivated even when no listener is set.
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionFailure(
                                            e.getCode(),
                                            ActionErrorCode.forString(e.getCode()) + e.getMessage()
                                    );
                                }
                            }
                        }
                );
            }

            @Override
            public void onFailure(ActivateException e) {
                if (listener != null) {
                    listener.onActionFailure(
                            403,
                            ActionErrorCode.forString(403)
                    );
                }
            }
        });
    }

    /**
     * 握手
     *
     * @param amount   动作循环次数
     * @param priority
     * @param listener
     */
    public void shakeHands(final int amount, Priority priority, final ActionExListener listener) {
        if (amount <= 0) {
            throw new IllegalArgumentException("illegal argument amount <=0");
        }


        // The motor claim for "41_1_1" comes from the provider's motor_ids value for the first
        // matching row.
        final CompetitionSession session = createCompetitionSession("41_1_1");
        session.setActivateOption(new ActivateOption.Builder().setPriority(priority.ordinal()).build());
        session.activate(new ActivateCallback() {
            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    listener.onActonStarted();
                }

                // Sends the key "shakeHands"; stopShakeHands must match it.
                session.createSystemServiceProxy("motor").callStickily(
                        "/playParamAction",
                        ProtoParam.create(
                                Motion.PlayParamActionReq.newBuilder()
                                        .setKey("shakeHands")
                                        .setSessionId(session.getSessionId())
                                        .setLoop(amount)
                                        .build()
                        ),
                        new StickyResponseCallback() {
                            @Override
                            public void onResponseStickily(Request request, Response response) {
                                if (listener != null) {
                                    try {
                                        Motion.ParamActionProgress progress = ProtoParam.from(
                                                response.getParam(),
                                                Motion.ParamActionProgress.class
                                        ).getProtoMessage();

                                        listener.onActionProgress(
                                                progress.getProgress(),
                                                progress.getTotalCount()
                                        );
                                    } catch (ProtoParam.InvalidProtoParamException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onResponseCompletely(Request request, Response response) {
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionCompleted();
                                }
                            }

                            @Override
                            public void onFailure(Request request, CallException e) {
                                // Call failure releases the session and then reports.
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionFailure(
                                            e.getCode(),
                                            ActionErrorCode.forString(e.getCode()) + e.getMessage()
                                    );
                                }
                            }
                        }
                );
            }

            @Override
            public void onFailure(ActivateException e) {
                if (listener != null) {
                    listener.onActionFailure(
                            403,
                            ActionErrorCode.forString(403)
                    );
                }
            }
        });
    }

    /**
     * 挥手
     *
     * @param amount   动作循环次数
     * @param priority
     * @param listener
     */
    public void waveHands(final int amount, Priority priority, final ActionExListener listener) {
        if (amount <= 0) {
            throw new IllegalArgumentException("illegal argument amount <=0");
        }


        // Looks up "40_1_1" to decide which motors to claim at the given priority.
        final CompetitionSession session = createCompetitionSession("40_1_1");
        session.setActivateOption(new ActivateOption.Builder().setPriority(priority.ordinal()).build());
        session.activate(new ActivateCallback() {
            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    listener.onActonStarted();
                }

                // Sends the key "waveHands"; stopWaveHands sends the same key.
                session.createSystemServiceProxy("motor").callStickily(
                        "/playParamAction",
                        ProtoParam.create(
                                Motion.PlayParamActionReq.newBuilder()
                                        .setKey("waveHands")
                                        .setSessionId(session.getSessionId())
                                        .setLoop(amount)
                                        .build()
                        ),
                        new StickyResponseCallback() {
                            @Override
                            public void onResponseStickily(Request request, Response response) {
                                if (listener != null) {
                                    try {
                                        Motion.ParamActionProgress progress = ProtoParam.from(
                                                response.getParam(),
                                                Motion.ParamActionProgress.class
                                        ).getProtoMessage();

                                        listener.onActionProgress(
                                                progress.getProgress(),
                                                progress.getTotalCount()
                                        );
                                    } catch (ProtoParam.InvalidProtoParamException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onResponseCompletely(Request request, Response response) {
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionCompleted();
                                }
                            }

                            @Override
                            public void onFailure(Request request, CallException e) {
                                // Failure releases the motors before the listener is told.
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionFailure(
                                            e.getCode(),
                                            ActionErrorCode.forString(e.getCode()) + e.getMessage()
                                    );
                                }
                            }
                        }
                );
            }

            @Override
            public void onFailure(ActivateException e) {
                if (listener != null) {
                    listener.onActionFailure(
                            403,
                            ActionErrorCode.forString(403)
                    );
                }
            }
        });
    }

    /**
     * 俯卧撑
     *
     * @param amount   动作循环次数
     * @param priority
     * @param listener
     */
    public void makePressUps(final int amount, Priority priority, final ActionExListener listener) {
        if (amount <= 0) {
            throw new IllegalArgumentException("illegal argument amount <=0");
        }

        // The id "012_1_1" is the lookup for the first push-up routine. makePressUps2 uses
        // "012_1_2".
        final CompetitionSession session = createCompetitionSession("012_1_1");
        session.setActivateOption(new ActivateOption.Builder().setPriority(priority.ordinal()).build());
        session.activate(new ActivateCallback() {
            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    listener.onActonStarted();
                }

                // Sends the key "makePressUps"; stopMakePressUps sends this exact key.
                session.createSystemServiceProxy("motor").callStickily(
                        "/playParamAction",
                        ProtoParam.create(
                                Motion.PlayParamActionReq.newBuilder()
                                        .setKey("makePressUps")
                                        .setSessionId(session.getSessionId())
                                        .setLoop(amount)
                                        .build()
                        ),
                        new StickyResponseCallback() {
                            @Override
                            public void onResponseStickily(Request request, Response response) {
                                if (listener != null) {
                                    try {
                                        Motion.ParamActionProgress progress = ProtoParam.from(
                                                response.getParam(),
                                                Motion.ParamActionProgress.class
                                        ).getProtoMessage();

                                        listener.onActionProgress(
                                                progress.getProgress(),
                                                progress.getTotalCount()
                                        );
                                    } catch (ProtoParam.InvalidProtoParamException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onResponseCompletely(Request request, Response response) {
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionCompleted();
                                }
                            }

                            @Override
                            public void onFailure(Request request, CallException e) {
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionFailure(
                                            e.getCode(),
                                            ActionErrorCode.forString(e.getCode()) + e.getMessage()
                                    );
                                }
                            }
                        }
                );
            }

            @Override
            public void onFailure(ActivateException e) {
                if (listener != null) {
                    listener.onActionFailure(
                            403,
                            ActionErrorCode.forString(403)
                    );
                }
            }
        });
    }

    /**
     * 俯卧撑2
     *
     * @param amount   动作循环次数
     * @param priority
     * @param listener
     */
    public void makePressUps2(final int amount, Priority priority, final ActionExListener listener) {
        if (amount <= 0) {
            throw new IllegalArgumentException("illegal argument amount <=0");
        }

        // Looks up "012_1_2", a separate provider row from the one makePressUps uses, so the two
        // routines may claim different motors.
        final CompetitionSession session = createCompetitionSession("012_1_2");
        session.setActivateOption(new ActivateOption.Builder().setPriority(priority.ordinal()).build());
        session.activate(new ActivateCallback() {
            @Override
            public void onSuccess(String s) {
                if (listener != null) {
                    listener.onActonStarted();
                }

                // To stop this routine, pass "makePressUps2" to stopParamActionByName;
                // stopMakePressUps sends "makePressUps", a different key.
                session.createSystemServiceProxy("motor").callStickily(
                        "/playParamAction",
                        ProtoParam.create(
                                Motion.PlayParamActionReq.newBuilder()
                                        .setKey("makePressUps2")
                                        .setSessionId(session.getSessionId())
                                        .setLoop(amount)
                                        .build()
                        ),
                        new StickyResponseCallback() {
                            @Override
                            public void onResponseStickily(Request request, Response response) {
                                if (listener != null) {
                                    try {
                                        Motion.ParamActionProgress progress = ProtoParam.from(
                                                response.getParam(),
                                                Motion.ParamActionProgress.class
                                        ).getProtoMessage();

                                        listener.onActionProgress(
                                                progress.getProgress(),
                                                progress.getTotalCount()
                                        );
                                    } catch (ProtoParam.InvalidProtoParamException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onResponseCompletely(Request request, Response response) {
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionCompleted();
                                }
                            }

                            @Override
                            public void onFailure(Request request, CallException e) {
                                session.deactivate();

                                if (listener != null) {
                                    listener.onActionFailure(
                                            e.getCode(),
                                            ActionErrorCode.forString(e.getCode()) + e.getMessage()
                                    );
                                }
                            }
                        }
                );
            }

            @Override
            public void onFailure(ActivateException e) {
                if (listener != null) {
                    listener.onActionFailure(
                            403,
                            ActionErrorCode.forString(403)
                    );
                }
            }
        });
    }


    /*******************************************************************************
     *
     *
     *
     *
     * 停止执行动作 ===>  Begin
     *
     *
     *
     *
     ******************************************************************************/
    /**
     * 停止某个动作
     */
    public void stopWalkForward() {
        // Sends the key used by walkForward. Nothing here tracks which sessions this instance
        // opened; only the key and the process id are sent.
        stopParamActionByName("walkForward");
    }

    public void stopWalkBackward() {
        // Key "walkBackward", as sent by walkBackward.
        stopParamActionByName("walkBackward");
    }

    public void stopTurnRight() {
        // Key "turnRight", as sent by turnRight.
        stopParamActionByName("turnRight");
    }

    public void stopTurnLeft() {
        // Key "turnLeft", as sent by turnLeft.
        stopParamActionByName("turnLeft");
    }

    public void stopMakeBows() {
        // Key "makeBows", as sent by makeBows.
        stopParamActionByName("makeBows");
    }

    public void stopMakeNods() {
        // Key "makeNods", as sent by makeNods.
        stopParamActionByName("makeNods");
    }

    public void stopShakeHeads() {
        // Key "shakeHeads", as sent by shakeHeads.
        stopParamActionByName("shakeHeads");
    }

    public void stopSlantingHeads() {
        // Key "slantingHeads", as sent by slantingHeads.
        stopParamActionByName("slantingHeads");
    }

    public void stopShakeHands() {
        // Key "shakeHands", as sent by shakeHands.
        stopParamActionByName("shakeHands");
    }

    public void stopWaveHands() {
        // Key "waveHands", as sent by waveHands.
        stopParamActionByName("waveHands");
    }

    public void stopMakePressUps() {
        // Key "makePressUps", as sent by makePressUps.
        stopParamActionByName("makePressUps");
    }

    /**
     * Public, so any key can be passed, including one that has no stop wrapper above. The result
     * is handled only in the callback, so the caller gets no confirmation.
     */
    public void stopParamActionByName(String name) {
        // Goes through the "action" proxy rather than a session's "motor" proxy, and sends the key
        // with this process's id from android.os.Process.myPid(). It deactivates no session
        // itself: a play method's session is released only when its own call reports completion or
        // failure.
        motion.call(
                "/stopParamActionByName",
                ProtoParam.create(
                        Motion.StopParamActionReq.newBuilder()
                                .setKey(name)
                                .setPid(android.os.Process.myPid())
                                .build()
                ),
                new ResponseCallback() {
                    // Left empty, because a successful stop carries nothing this method uses.
                    @Override
                    public void onResponse(Request request, Response response) {
                    }

                    @Override
                    public void onFailure(Request request, CallException e) {
                        // Failures are only logged and never reach a listener.
                        Log.e(TAG, "stopParamActionByName() ERROR: " + e.getMessage());
                    }
                }
        );
    }

    /*******************************************************************************
     *
     *
     *
     *
     * 停止执行动作 ===>  End
     *
     *
     *
     *
     ******************************************************************************/


    private CompetitionSession createCompetitionSession(String mActionId) {
        // Resolves the action's motor list from the action content provider, and returns a session
        // for those motors or for the default set.
        Uri mUri = ActionStore.Action.getContentUri();
        Cursor mCursor = null;
        // getContext() is called inside this try. A null context, left by a failed reflective
        // lookup, throws NullPointerException here, is caught, leaves the cursor null, and ends in
        // the default motor set.
        try {
            // The same string fills both placeholders, so a row matches when either its action_id
            // or its action_name equals it. When several rows match, only the first is read.
            mCursor = getContext().getContentResolver().
                    query(mUri, null, "action_id= ? OR action_name = ?", new String[]{mActionId, mActionId}, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String mMotorIds = null;
        // A null cursor, whether from a caught exception or returned by the resolver, skips
        // reading and keeps mMotorIds null.
        if (mCursor != null) {
            try {
                if (mCursor.moveToFirst()) {
                    // Reads the first row's motor_ids, split on commas later, for example "1,2,3".
                    // If the column is absent, getColumnIndex returns -1, and any read error is
                    // caught below with the value left null.
                    mMotorIds = mCursor.getString(mCursor.getColumnIndex("motor_ids"));
                }
            } catch (Exception e) {
                Log.e(TAG, "error: " + e.getMessage());
            } finally {
                // Closed in finally, so the cursor is released on both the success and the error
                // path.
                mCursor.close();
            }
        }
        // A null value here covers no matching row, a missing column value and a failed query. All
        // three lead to the default motor set.
        return _createSessionForMotors(mMotorIds);
    }

    /**
     * Turns a motor id string into a CompetitionSession from the global context, whose competing
     * items are "motor" items named "motor-" plus each id.
     */
    private CompetitionSession _createSessionForMotors(String motorIds) {
        // Null and the empty string are treated alike: both take the default branch.
        if (motorIds == null || "".equals(motorIds)) {
            // 未查到动作所需舵机时，占用 1~14 号中除 13 号外的全部舵机
            final List<CompetingItem> competingItems = new ArrayList<>();
            // The counter runs from 1 to 14 and skips 13, so the default list holds 13 items.
            for (int i = 1; i <= 14; i++) {
                if (i != 13) {
                    competingItems.add(new CompetingItem("motor", "motor-" + i));
                }
            }

            // The list is built once, and the same instance is returned on every getCompetingItems
            // call.
            return Master.get().getGlobalContext().openCompetitionSession().addCompeting(
                    new Competing() {
                        @Override
                        public List<CompetingItem> getCompetingItems() {
                            return competingItems;
                        }
                    }
            );

        }
        // split(",") does not trim, so "1, 2" gives the ids "1" and " 2" and the item "motor- 2".
        // String.split drops trailing empty parts, so "1,2," yields two ids.
        String[] ids = motorIds.split(",");
        // Because the items are kept in a HashSet, the list returned later follows hash iteration
        // order rather than the order in the string.
        final HashSet<CompetingItem> competingItems = new HashSet<>();
        for (String id : ids) {
            competingItems.add(new CompetingItem("motor", "motor-" + id));
        }
        return Master.get().getGlobalContext().openCompetitionSession().addCompeting(
                new Competing() {
                    @Override
                    public List<CompetingItem> getCompetingItems() {
                        // Returns a fresh copy on each call, so callers cannot change the stored
                        // set.
                        return new ArrayList<>(competingItems);
                    }
                }
        );
    }

    private Context getContext() {
        // Fast path without locking once the context has been set.
        if (mContext != null) {
            return mContext;
        }
        // Locks and checks again, so concurrent first calls make only one reflective lookup.
        synchronized (this) {
            if (mContext == null) {
                try {
                    @SuppressLint("PrivateApi")
                    Class<?> mActivityThreadClass = Class.forName("android.app.ActivityThread");
                    Method mCurrentApplicationMethod = mActivityThreadClass.getDeclaredMethod("currentApplication");
                    // Because the method is static, it is invoked with a null target, and the
                    // result is the current Application cast to Context.
                    mContext = (Context) mCurrentApplicationMethod.invoke(null);
                } catch (Exception e) {
                    // On any reflection failure the field stays null, so the next call tries
                    // again.
                    e.printStackTrace();
                }
            }
            return mContext;
        }
    }

    /**
     * Holder's static field is initialised when get() first touches Holder, not when ActionExApi
     * itself loads.
     */
    private static final class Holder {
        /**
         * The single instance keeps the application context in mContext for the life of the
         * process, which is what the StaticFieldLeak suppression covers.
         */
        @SuppressLint("StaticFieldLeak")
        private static ActionExApi _api = new ActionExApi();
    }
}
