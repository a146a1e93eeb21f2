/*
 * Gives app code one shared entry point to an action service: it reads action metadata from two
 * content providers, one for built-in and one for customized actions, into Motion.Action protobuf
 * messages, and it plays, stops and queries actions through ServiceProxy calls. Playing follows a
 * fixed order: read the action's motor_ids, open a competition session over those motors, activate
 * it at the requested priority, then send a sticky "/playAction" call on a "motor" proxy bound to
 * that session, and deactivate the session when the call completes or fails. Stop and status calls
 * go straight through the "action" proxy, with no session. All provider queries share one lazily
 * resolved application Context.
 */
package com.calrorex.action;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.protobuf.BoolValue;
import com.calrorex.action.receiver.ActionStoppedReceiver;
import com.calrorex.commons.Priority;
import com.calrorex.commons.ResponseListener;
import com.calrorex.master.Master;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.competition.ActivateCallback;
import com.calrorex.master.competition.ActivateException;
import com.calrorex.master.competition.ActivateOption;
import com.calrorex.master.competition.Competing;
import com.calrorex.master.competition.CompetingItem;
import com.calrorex.master.competition.CompetitionSession;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.motion.protos.Motion;
import com.calrorex.provider.ActionStore;
import com.calrorex.provider.CustomizeActionStore;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;
import com.calrorex.transport.message.StickyResponseCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The constructor is private and the instance is reached only through get(), so every caller
 * shares one "action" proxy and one cached Context.
 */
@SuppressWarnings("unused")
public final class ActionApi {

    /**
     * Only createCompetitionSession2 logs with TAG; the other log calls pass the literal "Motion",
     * which is the same value.
     */
    private static final String TAG = "Motion";

    /**
     * Created once in the constructor; stop, isPlaying, unsafe and current-action calls all go
     * through it, while playing uses a separate "motor" proxy created per session.
     */
    private final ServiceProxy motion;
    /**
     * Filled on first use by getContext(). If that lookup fails it stays null,
     * getContext().getContentResolver() then throws inside each query's try block, and the query
     * falls back to its empty or null result.
     */
    private Context mContext;

    /**
     * Runs once, from Holder's static initializer. The configuration turns off the warning for
     * synchronous calls on the main thread, which the blocking overloads (stopAction(),
     * isPlaying(), unsafeAction(), currentAction()) would otherwise raise.
     */
    private ActionApi() {
        Master master = Master.get();
        motion = master.getGlobalContext().createSystemServiceProxy("action");
        CallConfiguration configuration = new CallConfiguration.Builder()
                .suppressSyncCallOnMainThreadWarning(true).build();
        motion.setConfiguration(configuration);
    }

    /**
     * Holder idiom: Holder is initialized the first time _api is read, and JVM class
     * initialization builds the instance once, even under concurrent first calls.
     */
    public static ActionApi get() {
        return Holder._api;
    }

    /**
     * Queries on a new thread, so the listener is called on that thread and not on the caller's.
     * Passing true makes an unreachable provider or a row-read error come back as null, which is
     * reported as onFailure(500, ...); a readable but empty table still succeeds with an empty
     * list.
     */
    public void getActionList(@NonNull final ResponseListener<List<Motion.Action>> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Motion.Action> actions = queryActionList(true);
                if (actions == null) {
                    listener.onFailure(500, "can't access action provider");
                } else {
                    listener.onResponseSuccess(actions);
                }
            }
        }).start();
    }

    /**
     * Blocking variant on the calling thread. Failures become an empty list, so the caller cannot
     * tell a provider error from an empty table.
     */
    public List<Motion.Action> getActionList() {
        return queryActionList(false);
    }

    /**
     * Maps every row of the built-in action table to a Motion.Action. nullOnFailure selects the
     * failure result: null for the asynchronous caller, an immutable empty list otherwise. A
     * failure is either no cursor (the query threw or returned null) or an exception while reading
     * rows, and in that case the partly built list is discarded.
     */
    private List<Motion.Action> queryActionList(boolean nullOnFailure) {
        Uri uri = ActionStore.Action.getContentUri();
        Cursor cursor = null;
        try {
            // No projection, selection or sort order, so all columns and rows come back in the
            // provider's order.
            cursor = getContext().getContentResolver().query(uri, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursor == null) return nullOnFailure ? null : Collections.<Motion.Action>emptyList();
        try {
            List<Motion.Action> actions = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Both name fields are read from the same "action_name" column. Nulls are replaced
                // with "" because protobuf builder setters throw on null strings.
                String enName = cursor.getString(cursor.getColumnIndex("action_name"));
                String cnName = cursor.getString(cursor.getColumnIndex("action_name"));
                String desc = cursor.getString(cursor.getColumnIndex("action_desc"));
                actions.add(Motion.Action.newBuilder().setId(cursor.getString(cursor.getColumnIndex("action_id")))
                        .setCnName(cnName == null ? "" : cnName)
                        .setEnName(null == enName ? "" : enName)
                        .setDesc(null == desc ? "" : desc)
                        .setTime(cursor.getInt(cursor.getColumnIndex("action_time")))
                        .setType(cursor.getInt(cursor.getColumnIndex("action_type")))
                        .setUnsafeAction(cursor.getInt(cursor.getColumnIndex("unsafe_action")) != 0)
                        .build());
            }
            return actions;
        } catch (Exception e) {
            Log.e("Motion", "error: " + e.getMessage());
        } finally {
            // The finally block also runs when the return inside try is taken, so the cursor is
            // closed on every path that reached this try.
            cursor.close();
        }
        return nullOnFailure ? null : Collections.<Motion.Action>emptyList();
    }

    /**
     * Follows the same pattern as queryActionList, but over the customized-action provider and
     * always returning an empty list on failure. It sets no type and does not replace null
     * strings, so a null column value throws inside the builder, is caught below, and the whole
     * result becomes an empty list.
     */
    public List<Motion.Action> getCustomizeActionList() {
        Uri uri = CustomizeActionStore.CustomizeAction.getContentUri();
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(uri, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor == null) return Collections.emptyList();
        try {
            List<Motion.Action> actions = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Motion.Action info = Motion.Action.newBuilder()
                        .setEnName(cursor.getString(cursor.getColumnIndex("action_name")))
                        .setCnName(cursor.getString(cursor.getColumnIndex("action_name")))
                        .setDesc(cursor.getString(cursor.getColumnIndex("action_desc")))
                        .setId(cursor.getString(cursor.getColumnIndex("action_id")))
                        .setTime(cursor.getInt(cursor.getColumnIndex("action_time")))
                        .setUnsafeAction(cursor.getInt(cursor.getColumnIndex("unsafe_action")) != 0)
                        .build();
                actions.add(info);
            }
            return actions;
        } catch (Exception e) {
            Log.e("Motion", "error: " + e.getMessage());
        } finally {
            cursor.close();
        }
        return Collections.emptyList();
    }

    /**
     * Looks up one built-in action, passing the id as a bound selection argument. Only the first
     * matching row is used. No cursor, no row or a read error gives null. Only id, name, unsafe
     * flag, description and time are set; other fields keep their protobuf defaults, and unsafe is
     * true only for a stored 1.
     */
    @Nullable
    public Motion.Action getActionInfo(String actionId) {
        Uri uri = ActionStore.Action.getContentUri();
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(
                    uri,
                    null,
                    "action_id = ?",
                    new String[]{actionId},
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor == null) return null;
        try {
            if (cursor.moveToFirst()) {
                return Motion.Action.newBuilder()
                        .setId(cursor.getString(cursor.getColumnIndex("action_id")))
                        .setCnName(cursor.getString(cursor.getColumnIndex("action_name")))
                        .setUnsafeAction(cursor.getInt(cursor.getColumnIndex("unsafe_action")) == 1)
                        .setDesc(cursor.getString(cursor.getColumnIndex("action_desc")))
                        .setTime(cursor.getInt(cursor.getColumnIndex("action_time")))
                        .build();
            }
        } catch (Exception e) {
            Log.e("Motion", "error: " + e.getMessage());
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Same single-row lookup against the customized-action provider, with the same null results
     * when there is no match or an error occurs.
     */
    @Nullable
    public Motion.Action getCustomizeActionInfo(String actionId) {
        Uri uri = CustomizeActionStore.CustomizeAction.getContentUri();
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(
                    uri,
                    null,
                    "action_id = ?",
                    new String[]{actionId},
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor == null) return null;
        try {
            if (cursor.moveToFirst()) {
                return Motion.Action.newBuilder()
                        .setId(cursor.getString(cursor.getColumnIndex("action_id")))
                        .setCnName(cursor.getString(cursor.getColumnIndex("action_name")))
                        .setUnsafeAction(cursor.getInt(cursor.getColumnIndex("unsafe_action")) == 1)
                        .setDesc(cursor.getString(cursor.getColumnIndex("action_desc")))
                        .setTime(cursor.getInt(cursor.getColumnIndex("action_time")))
                        .build();
            }
        } catch (Exception e) {
            Log.e("Motion", "error: " + e.getMessage());
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Plays the built-in action at Priority.NORMAL.
     */
    public void playAction(@NonNull final String action, @Nullable final ResponseListener<Void> listener) {
        playAction(action, Priority.NORMAL, listener);
    }

    /**
     * Returns at once; the listener hears the outcome later from the activation and call
     * callbacks. The priority's ordinal() becomes the activation priority, so the declaration
     * order of Priority's constants sets the number: the first constant sends 0, the second 1.
     */
    public void playAction(@NonNull final String action, final Priority priority, @Nullable final ResponseListener<Void> listener) {
        // The session competes for the motors named in the action's motor_ids, or for the default
        // motor set when that lookup yields nothing.
        final CompetitionSession session = createCompetitionSession(action);
        session.setActivateOption(new ActivateOption.Builder().setPriority(priority.ordinal()).build());
        session.activate(new ActivateCallback() {
            @Override
            public void onSuccess(String winner) {
                // The proxy comes from the session that just won its motors, and the request also
                // carries that session's id, so the play is tied to this activation.
                ServiceProxy proxy = session.createSystemServiceProxy("motor");
                proxy.callStickily("/playAction",
                        ProtoParam.create(
                                Motion.PlayActionReq.newBuilder()
                                        .setAction(action)
                                        .setSessionId(session.getSessionId())
                                        .setCustomize(false)
                                        .build()
                        ), new StickyResponseCallback() {
                            @Override
                            public void onResponseStickily(Request request, Response response) {
                            }

                            @Override
                            public void onResponseCompletely(Request request, Response response) {
                                // On both the completion and the failure path, the session is
                                // deactivated before the listener is notified, so it has been
                                // released by the time the caller sees the result.
                                session.deactivate();
                                if (listener != null) {
                                    listener.onResponseSuccess(null);
                                }
                            }

                            @Override
                            public void onFailure(Request request, CallException exception) {
                                session.deactivate();
                                if (listener != null) {
                                    listener.onFailure(exception.getCode(), exception.getMessage());
                                }
                            }
                        });
            }

            @Override
            public void onFailure(ActivateException exception) {
                if (listener != null) {
                    listener.onFailure(403, ActionErrorCode.forString(403));
                }
            }
        });
    }

    /**
     * Plays the customized action at Priority.NORMAL.
     */
    public void playCustomizeAction(@NonNull final String actionId, @Nullable final ResponseListener<Void> listener) {
        playCustomizeAction(actionId, Priority.NORMAL, listener);
    }

    /**
     * Same flow as playAction, except that motors are looked up in the customized-action provider
     * and the request is sent with customize set to true.
     */
    public void playCustomizeAction(@NonNull final String actionId, final Priority priority, @Nullable final ResponseListener<Void> listener) {
        final CompetitionSession session = createCompetitionSession2(actionId);
        session.setActivateOption(new ActivateOption.Builder().setPriority(priority.ordinal()).build());
        session.activate(new ActivateCallback() {
            @Override
            public void onSuccess(String winner) {
                ServiceProxy proxy = session.createSystemServiceProxy("motor");
                proxy.callStickily("/playAction",
                        ProtoParam.create(
                                Motion.PlayActionReq.newBuilder()
                                        .setAction(actionId)
                                        .setSessionId(session.getSessionId())
                                        .setCustomize(true)
                                        .build()
                        ), new StickyResponseCallback() {
                            @Override
                            public void onResponseStickily(Request request, Response response) {
                            }

                            @Override
                            public void onResponseCompletely(Request request, Response response) {
                                session.deactivate();
                                if (listener != null) {
                                    listener.onResponseSuccess(null);
                                }
                            }

                            @Override
                            public void onFailure(Request request, CallException exception) {
                                session.deactivate();
                                if (listener != null) {
                                    listener.onFailure(exception.getCode(), exception.getMessage());
                                }
                            }
                        });
            }

            @Override
            public void onFailure(ActivateException exception) {
                if (listener != null) {
                    listener.onFailure(403, ActionErrorCode.forString(403));
                }
            }
        });

    }

    /**
     * Asynchronous stop with no parameter. With a null listener no callback is passed at all,
     * which is why the callback bodies can use listener without a null check. Any response counts
     * as success, and its content is not inspected.
     */
    public void stopAction(@Nullable final ResponseListener<Void> listener) {
        motion.call("/stopAction", null, listener == null ? null : new ResponseCallback() {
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
     * Blocking stop: true only when the response parameter is empty; a non-empty parameter or a
     * CallException gives false.
     */
    public boolean stopAction() {
        try {
            Response response = motion.call("/stopAction");
            return response.getParam().isEmpty();
        } catch (CallException e) {
            Log.e("Motion", "stopAction() ERROR: " + e.getMessage());
        }
        return false;
    }

    /**
     * Stops one built-in action by name without waiting. The request carries this process's pid
     * from android.os.Process.myPid(), and failures are only logged.
     */
    public void stopActionByName(@NonNull final String actionName) {
        motion.call("/stopActionByName",
                ProtoParam.create(Motion.StopActionReq.newBuilder()
                        .setAction(actionName)
                        .setCustomize(false)
                        .setPid(android.os.Process.myPid())
                        .build()),
                new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                    }

                    @Override
                    public void onFailure(Request request, CallException e) {
                        Log.e("Motion", "stopActionByName() ERROR: " + e.getMessage());
                    }
                });
    }

    /**
     * Same as stopActionByName, but with customize set to true.
     */
    public void stopCustomizeActionByName(@NonNull final String actionName) {
        motion.call("/stopActionByName",
                ProtoParam.create(Motion.StopActionReq.newBuilder()
                        .setAction(actionName)
                        .setCustomize(true)
                        .setPid(android.os.Process.myPid())
                        .build()),
                new ResponseCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                    }

                    @Override
                    public void onFailure(Request request, CallException e) {
                        Log.e("Motion", "stopCustomizeActionByName() ERROR: " + e.getMessage());
                    }
                });
    }

    /**
     * Decodes the response as a protobuf BoolValue. A parameter that cannot be decoded is reported
     * as onFailure(500, ...), and call errors pass their own code through.
     */
    public void isPlaying(@NonNull final ResponseListener<Boolean> listener) {
        motion.call("/isPlaying", new ResponseCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                try {
                    listener.onResponseSuccess(ProtoParam.from(response.getParam(), BoolValue.class).getProtoMessage().getValue());
                } catch (ProtoParam.InvalidProtoParamException e) {
                    e.printStackTrace();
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
     * Blocking form. Call and decode errors both return false, the same value as not playing.
     */
    public boolean isPlaying() {
        try {
            Response response = motion.call("/isPlaying");
            return ProtoParam.from(response.getParam(), BoolValue.class).getProtoMessage().getValue();
        } catch (CallException | ProtoParam.InvalidProtoParamException e) {
            Log.e("Motion", "isPlaying() ERROR: " + e.getMessage());
        }
        return false;
    }

    /**
     * Reads the flag from the built-in provider without calling the service. It is true only when
     * a row exists and unsafe_action is exactly 1; no cursor or no row gives false. There is no
     * catch around the read, so a cursor exception reaches the caller after the cursor is closed.
     */
    public boolean unsafeAction(@NonNull String actionId) {
        Uri uri = ActionStore.Action.getContentUri();
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(
                    uri,
                    null,
                    "action_id = ?",
                    new String[]{actionId},
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor == null) return false;
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("unsafe_action")) == 1;
            }
        } finally {
            cursor.close();
        }
        return false;
    }

    /**
     * With no id, asks the action service via "/unsafeAction" and decodes a BoolValue; call or
     * decode errors give false.
     */
    public boolean unsafeAction() {
        try {
            Response response = motion.call("/unsafeAction");
            return ProtoParam.from(response.getParam(), BoolValue.class).getProtoMessage().getValue();
        } catch (ProtoParam.InvalidProtoParamException | CallException e) {
            Log.e("Motion", "unsafeAction() ERROR: " + e.getMessage());
        }
        return false;
    }

    /**
     * Returns null both for an empty response parameter and for a call or decode error; otherwise
     * it returns the action list inside a Motion.ActionList.
     */
    @Nullable
    public List<Motion.Action> currentAction() {
        try {
            Response response = motion.call("/getCurrentAction");
            return response.getParam().isEmpty() ? null : ProtoParam.from(response.getParam(), Motion.ActionList.class).getProtoMessage().getActionList();
        } catch (ProtoParam.InvalidProtoParamException | CallException e) {
            Log.e("Motion", "currentAction() ERROR: " + e.getMessage());
        }
        return null;
    }

    /**
     * A null receiver is ignored. Subscription goes through the global context, not the "action"
     * proxy.
     */
    public void subscribeEvent(ActionStoppedReceiver receiver) {
        if (null == receiver) return;
        Master.get().getGlobalContext().subscribe(receiver, "/action/stopped");
    }

    /**
     * Null is ignored, as in subscribeEvent; any EventReceiver can be passed to the global
     * context's unsubscribe.
     */
    public void unsubscribeEvent(EventReceiver receiver) {
        if (null == receiver) return;
        Master.get().getGlobalContext().unsubscribe(receiver);
    }

    /**
     * Reads motor_ids of the built-in action. Any failure or a missing row leaves motors null,
     * which _createSessionForMotors turns into the default motor set, so a lookup problem does not
     * stop the play.
     */
    private CompetitionSession createCompetitionSession(String actionId) {
        Uri uri = ActionStore.Action.getContentUri();
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(
                    uri,
                    null,
                    "action_id = ?",
                    new String[]{actionId},
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String motors = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    motors = cursor.getString(cursor.getColumnIndex("motor_ids"));
                }
            } catch (Exception e) {
                Log.e("Motion", "error: " + e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return _createSessionForMotors(motors);
    }

    /**
     * Same motor lookup as createCompetitionSession, but against the customized-action provider.
     */
    private CompetitionSession createCompetitionSession2(String actionId) {
        Uri uri = CustomizeActionStore.CustomizeAction.getContentUri();
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(
                    uri,
                    null,
                    "action_id = ?",
                    new String[]{actionId},
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String motors = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    motors = cursor.getString(cursor.getColumnIndex("motor_ids"));
                }
            } catch (Exception e) {
                Log.e(TAG, "error: " + e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return _createSessionForMotors(motors);
    }

    /**
     * Builds a session that competes for "motor" items named "motor-<id>". motor_ids is split on
     * commas with no trimming, so "1,2" gives motor-1 and motor-2, while "1, 2" gives motor-1 and
     * "motor- 2".
     */
    private CompetitionSession _createSessionForMotors(String motors) {
        if (motors == null || "".equals(motors)) {
            // No motor list known: compete for motors 1..14 except 13
            final List<CompetingItem> competingItems = new ArrayList<>();
            // Produces 13 items: motor-1 to motor-12 plus motor-14.
            for (int i = 1; i <= 14; i++) {
                if (i != 13) {
                    competingItems.add(new CompetingItem("motor", "motor-" + i));
                }
            }
            // Every getCompetingItems() call returns this same list instance.
            return Master.get().getGlobalContext().openCompetitionSession().addCompeting(new Competing() {
                @Override
                public List<CompetingItem> getCompetingItems() {
                    return competingItems;
                }
            });
        } else {
            String[] ms = motors.split(",");
            final HashSet<CompetingItem> competingItems = new HashSet<>();
            for (String motor : ms) {
                competingItems.add(new CompetingItem("motor", "motor-" + motor));
            }
            return Master.get().getGlobalContext().openCompetitionSession().addCompeting(new Competing() {
                @Override
                public List<CompetingItem> getCompetingItems() {
                    // Each call returns a fresh ArrayList copy in the HashSet's iteration order,
                    // so the captured set is never handed out.
                    return new ArrayList<>(competingItems);
                }
            });
        }
    }

    private static final class Holder {
        /**
         * The suppression covers the Context field held by this static instance.
         */
        @SuppressLint("StaticFieldLeak")
        private static ActionApi _api = new ActionApi();
    }

    // Lazily obtains the application context through ActivityThread.currentApplication()
    private Context getContext() {
        // The fast path returns the cached context without locking. Inside the lock the null check
        // is repeated, so a thread that waited does not repeat the reflective lookup. If the
        // lookup fails or yields null, mContext stays null and the next call tries again.
        if (mContext != null) {
            return mContext;
        }
        synchronized (this) {
            if (mContext == null) {
                try {
                    Class<?> activityThreadClz = Class.forName("android.app.ActivityThread");
                    Method m = activityThreadClz.getDeclaredMethod("currentApplication");
                    // Invoked with a null receiver because currentApplication is a static method;
                    // the result is the process's Application.
                    mContext = (Context) m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return mContext;
        }
    }
}
