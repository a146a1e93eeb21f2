/*
 * Singleton entry point for robot actions, backed by two content providers and two remote
 * services. The list and lookup methods read the built-in and the customize action stores through
 * SDKInit's context and map rows to ActionInfo. The play methods first read an action's motor_ids,
 * start a Competition for those motors and activate it with priority 2. Once access is granted,
 * they call "/playAction" on the "motor" service with the competition's session id, releasing the
 * competition when an update or error arrives. Status and stop methods go through the retrying
 * "action" service held in motion, and every provider query depends on SDKInit.initialize having
 * set the context.
 */
package com.calrorex.mini.action;

import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.protobuf.BoolValue;
import com.calrorex.commons.ResponseListener;
import com.calrorex.master.Master;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.competition.ActivateException;
import com.calrorex.master.competition.ActivateOption;
import com.calrorex.master.competition.Competition;
import com.calrorex.master.competition.CompetingItem;
import com.calrorex.master.competition.CompetingItemProvider;
import com.calrorex.master.competition.CompetitionListener;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.service.CompetingItemSource;
import com.calrorex.mini.SDKInit;
import com.calrorex.mini.action.receiver.ActionStoppedReceiver;
import com.calrorex.motion.protos.Motion;
import com.calrorex.provider.ActionStore;
import com.calrorex.provider.CustomizeActionStore;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.CallListener;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Keep
public final class ActionApi {

    /**
     * Shared "action" service source used by stopAction and the blocking status calls; configured
     * once in the constructor to retry failed calls.
     */
    private final CompetingItemSource motion;

    private ActionApi() {
        motion = Master.getInstance().getClient().getService("action");
        CallConfiguration builder = new CallConfiguration.Builder()
                .setRetryOnFailure(true)
                .build();
        motion.setConfiguration(builder);
    }

    /**
     * The instance is built on the first call, through the holder class.
     */
    public static ActionApi get() {
        return ActionApiHolder.instance;
    }

    /**
     * Reads every row of the built-in store, taking the name from en_name. Any exception,
     * including a null context from an uninitialised SDKInit, discards the rows read so far and
     * yields an empty list.
     */
    public List<ActionInfo> getActionList() {
        try {
            Uri uri = ActionStore.Actions.getContentUri();
            Cursor cursor = SDKInit.getContext().getContentResolver().query(uri, null, null, null, null);
            // A null cursor from the resolver gives the same empty list as a store with no rows.
            if (cursor == null) return Collections.emptyList();
            List infos = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ActionInfo actionInfo = new ActionInfo();
                actionInfo.setName(cursor.getString(cursor.getColumnIndex("en_name")));
                actionInfo.setDescription(cursor.getString(cursor.getColumnIndex("action_desc")));
                actionInfo.setCustomize(false);
                // Only the stored value 1 counts as dangerous; 0 or any other value gives false.
                actionInfo.setDangerous(cursor.getInt(cursor.getColumnIndex("unsafe_action")) == 1);
                actionInfo.setId(cursor.getString(cursor.getColumnIndex("action_id")));
                actionInfo.setDuration(cursor.getInt(cursor.getColumnIndex("action_time")));
                infos.add(actionInfo);
            }
            cursor.close();
            return infos;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    /**
     * Same mapping as getActionList over the customize store, with the customize flag set to true.
     */
    public List<ActionInfo> getCustomizeActionList() {
        try {
            Uri uri = CustomizeActionStore.CustomizeActions.getContentUri();
            Cursor cursor = SDKInit.getContext().getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) return Collections.emptyList();
            List infos = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ActionInfo actionInfo = new ActionInfo();
                actionInfo.setName(cursor.getString(cursor.getColumnIndex("en_name")));
                actionInfo.setDescription(cursor.getString(cursor.getColumnIndex("action_desc")));
                actionInfo.setCustomize(true);
                actionInfo.setDangerous(cursor.getInt(cursor.getColumnIndex("unsafe_action")) == 1);
                actionInfo.setId(cursor.getString(cursor.getColumnIndex("action_id")));
                actionInfo.setDuration(cursor.getInt(cursor.getColumnIndex("action_time")));
                infos.add(actionInfo);
            }
            cursor.close();
            return infos;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    /**
     * Order matters: the motors are looked up and the competition created, the priority option is
     * set, then activate runs. The play request is sent only from onActivated, after the
     * listener's onStart.
     */
    public void playAction(@NonNull final String actionId, @Nullable final PlayActionListener listener) {
        // The competition is built from a synchronous content query, so this lookup runs on the
        // caller's thread.
        final Competition competition = createCompetitionSession(actionId);
        ActivateOption activateOption = new ActivateOption.Builder()
                .setPriority(2)
                .build();
        competition.setActivateOption(activateOption);
        competition.activate(new CompetitionListener() {
            @Override
            public void onActivated(String sessionId) {
                if (listener != null) {
                    listener.onStart();
                }
                competition.forService("motor").callWithEventListener("/playAction", ProtoParam.of(Motion.PlayActionReq.newBuilder()
                        .setAction(actionId)
                        .setSessionId(competition.getSessionId()).build()), new CallListener() {
                    // The plain response is ignored; this code treats an update event as the end
                    // of playback.
                    @Override
                    public void onResponse(Request request, Response response) {
                    }

                    @Override
                    public void onUpdate(Request request, Response response) {
                        competition.release();
                        if (listener != null) {
                            listener.onFinished();
                        }
                    }

                    @Override
                    public void onError(Request request, CallException e) {
                        // On error the motors are released first, then the remote CallException
                        // code and message are passed to the listener unchanged.
                        competition.release();
                        if (listener != null) {
                            listener.onFailure(e.getCode(), e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onActivateFailed(ActivateException e) {
                if (listener != null) {
                    listener.onFailure(403, "service forbidden");
                }
            }
        });
    }

    /**
     * Same flow as playAction, but the motor ids come from the customize store and the request
     * sets customize to true.
     */
    public void playCustomizeAction(@NonNull final String actionId, @Nullable final PlayActionListener listener) {
        final Competition competition = createCompetitionSession2(actionId);
        ActivateOption activateOption = new ActivateOption.Builder()
                .setPriority(2)
                .build();
        competition.setActivateOption(activateOption);
        competition.activate(new CompetitionListener() {
            @Override
            public void onActivated(String sessionId) {
                if (listener != null) {
                    listener.onStart();
                }
                competition.forService("motor").callWithEventListener("/playAction", ProtoParam.of(Motion.PlayActionReq.newBuilder()
                        .setAction(actionId)
                        .setSessionId(competition.getSessionId())
                        .setCustomize(true)
                        .build()), new CallListener() {
                    @Override
                    public void onResponse(Request request, Response response) {
                    }

                    @Override
                    public void onUpdate(Request request, Response response) {
                        competition.release();
                        if (listener != null) {
                            listener.onFinished();
                        }
                    }

                    @Override
                    public void onError(Request request, CallException e) {
                        competition.release();
                        if (listener != null) {
                            listener.onFailure(e.getCode(), e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onActivateFailed(ActivateException e) {
                if (listener != null) {
                    listener.onFailure(403, "service forbidden");
                }
            }
        });
    }

    /**
     * With a null listener no callback is passed, so nothing reports the outcome; the stop request
     * carries no parameter.
     */
    public void stopAction(@Nullable final ResponseListener<Void> listener) {
        motion.callAsync("/stopAction", null, listener == null ? null : new ResponseCallback() {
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
     * Blocking call; false means either not playing or that the call or decoding failed.
     */
    public boolean isPlayingAction() {
        try {
            Response response = motion.call("/isPlaying");
            // The reply must decode as a BoolValue; anything else raises
            // InvalidProtoParamException and ends in false.
            BoolValue obj = ProtoParam.from(response.getParam(), BoolValue.class).getValue();
            return obj.getValue();
        } catch (CallException | ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * In the built-in store the id may match action_id, cn_name or en_name; otherwise the customize
     * store is searched by action_id. Returns false when no row matches.
     */
    public boolean isDangerousAction(@NonNull String actionId) {
        Uri uri = ActionStore.Actions.getContentUri();
        Cursor cursor = SDKInit.getContext().getContentResolver().query(uri, null, "action_id= ? OR cn_name= ? OR en_name = ?", new String[]{actionId, actionId, actionId}, null);
        if (cursor != null) {
            // Only the first matching row is read; the finally block closes the cursor after the
            // flag is read.
            if (cursor.moveToFirst()) {
                try {
                    return cursor.getInt(cursor.getColumnIndex("unsafe_action")) == 1;
                } finally {
                    cursor.close();
                }
            }
            // No built-in match: close and fall back to the customize store.
            cursor.close();
        }
        Uri uri2 = CustomizeActionStore.CustomizeActions.getContentUri();
        // Unlike the list methods, no exception is caught here, so a null context or provider
        // error reaches the caller.
        Cursor cursor2 = SDKInit.getContext().getContentResolver().query(uri2, null, "action_id = ?", new String[]{actionId}, null);
        if (cursor2 != null && cursor2.moveToFirst()) {
            try {
                return cursor2.getInt(cursor2.getColumnIndex("unsafe_action")) == 1;
            } finally {
                cursor2.close();
            }
        }
        // Closes a cursor that came back with no rows.
        if (cursor2 != null) {
            cursor2.close();
        }
        return false;
    }

    /**
     * Asks the service about the action now running; false also covers a call or decode failure.
     */
    public boolean currentActionIsDangerous() {
        try {
            Response response = motion.call("/unsafeAction");
            BoolValue obj = ProtoParam.from(response.getParam(), BoolValue.class).getValue();
            return obj.getValue();
        } catch (CallException | ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Nullable
    public ActionInfo getCurrentActionInfo() {
        try {
            Response response = motion.call("/getCurrentAction");
            // A Param whose isValid() is true (for ParcelParam, one with no data) makes this
            // return null, read as no current action.
            if (response.getParam().isValid()) {
                return null;
            }
            // Only id, name, dangerous flag and duration are filled; the name comes from
            // getCnName, unlike getActionList, which uses en_name.
            Motion.Action obj = ProtoParam.from(response.getParam(), Motion.Action.class).getValue();
            ActionInfo actionInfo = new ActionInfo();
            actionInfo.setId(obj.getId());
            actionInfo.setName(obj.getCnName());
            actionInfo.setDangerous(obj.getUnsafeAction());
            actionInfo.setDuration(obj.getTime());
            return actionInfo;
        } catch (CallException | ProtoParam.InvalidProtoParamException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public ActionInfo getActionInfo(String actionId) {
        try {
            Uri uri = ActionStore.Actions.getContentUri();
            Cursor cursor = SDKInit.getContext().getContentResolver().query(uri, null, "action_id = ?", new String[]{actionId}, null);
            // A null cursor and an empty result both give null; the cursor is closed in the empty
            // case here and in the found case by the finally block.
            if (cursor == null) return null;
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }
            try {
                ActionInfo actionInfo = new ActionInfo();
                actionInfo.setId(cursor.getString(cursor.getColumnIndex("action_id")));
                actionInfo.setName(cursor.getString(cursor.getColumnIndex("cn_name")));
                actionInfo.setDangerous(cursor.getInt(cursor.getColumnIndex("unsafe_action")) == 1);
                actionInfo.setDescription(cursor.getString(cursor.getColumnIndex("action_desc")));
                actionInfo.setCustomize(false);
                actionInfo.setDuration(cursor.getInt(cursor.getColumnIndex("action_time")));
                return actionInfo;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same as getActionInfo over the customize store, with customize set to true.
     */
    @Nullable
    public ActionInfo getCustomizeActionInfo(String actionId) {
        try {
            Uri uri = CustomizeActionStore.CustomizeActions.getContentUri();
            Cursor cursor = SDKInit.getContext().getContentResolver().query(uri, null, "action_id = ?", new String[]{actionId}, null);
            if (cursor == null) return null;
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }
            try {
                ActionInfo actionInfo = new ActionInfo();
                actionInfo.setId(cursor.getString(cursor.getColumnIndex("action_id")));
                actionInfo.setName(cursor.getString(cursor.getColumnIndex("cn_name")));
                actionInfo.setDangerous(cursor.getInt(cursor.getColumnIndex("unsafe_action")) == 1);
                actionInfo.setDescription(cursor.getString(cursor.getColumnIndex("action_desc")));
                actionInfo.setCustomize(true);
                actionInfo.setDuration(cursor.getInt(cursor.getColumnIndex("action_time")));
                return actionInfo;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Subscribes the receiver to "/action/stopped" on the shared Master client.
     */
    public void subscribeActionStoppedEvent(ActionStoppedReceiver receiver) {
        Master.getInstance().getClient().subscribe(receiver, "/action/stopped");
    }

    /**
     * Removes the receiver from the same client used for subscribing.
     */
    public void unsubscribeActionStoppedEvent(ActionStoppedReceiver receiver) {
        Master.getInstance().getClient().unsubscribe(receiver);
    }

    /**
     * Reads motor_ids for a built-in action. A missing cursor, no matching row or any exception
     * leaves it null, which later selects every motor.
     */
    private Competition createCompetitionSession(String actionId) {
        Uri uri = ActionStore.Actions.getContentUri();
        String motorIds = null;
        try {
            Cursor cursor = SDKInit.getContext().getContentResolver().query(uri, null, "action_id = ?", new String[]{actionId}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    motorIds = cursor.getString(cursor.getColumnIndex("motor_ids"));
                }
                cursor.close();
            }
        } catch (Exception e) {
        }

        return _createSessionForMotors(motorIds);
    }

    /**
     * Same lookup over the customize store.
     */
    private Competition createCompetitionSession2(String actionId) {
        Uri uri = CustomizeActionStore.CustomizeActions.getContentUri();
        String motorIds = null;
        try {
            Cursor cursor = SDKInit.getContext().getContentResolver().query(uri, null, "action_id = ?", new String[]{actionId}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    motorIds = cursor.getString(cursor.getColumnIndex("motor_ids"));
                }
                cursor.close();
            }
        } catch (Exception e) {
        }

        return _createSessionForMotors(motorIds);
    }

    private Competition _createSessionForMotors(String strings) {
        // Null or empty ids select motors 1 to 14 except 13, giving 13 items: motor-1 through
        // motor-12 and motor-14.
        if (strings == null || "".equals(strings)) {// all
            final List<CompetingItem> items = new ArrayList<>();
            for (int i = 1; i <= 14; i++) {
                if (i == 13) continue;
                items.add(new CompetingItem("motor", "motor-" + i));
            }

            // The provider hands back the same prepared list on each call.
            return Master.getInstance().getClient().getCompetitionClient().startCompetition(new CompetingItemProvider() {
                @Override
                public List<CompetingItem> getCompetingItems() {
                    return items;
                }
            });
        } else {
            // A list such as "1,2,5" gives motor-1, motor-2 and motor-5. String.split drops
            // trailing empty parts, so "1,2," gives two items, and no part is trimmed or checked.
            String[] ids = strings.split(",");
            final List<CompetingItem> items = new ArrayList<>();
            for (String id : ids) {
                items.add(new CompetingItem("motor", "motor-" + id));
            }
            return Master.getInstance().getClient().getCompetitionClient().startCompetition(new CompetingItemProvider() {
                @Override
                public List<CompetingItem> getCompetingItems() {
                    return items;
                }
            });
        }
    }

    /**
     * Initialised by the JVM once, on first access from get(); that first access runs the
     * constructor and so Master.getInstance().
     */
    private static final class ActionApiHolder {
        private static ActionApi instance = new ActionApi();
    }

}
