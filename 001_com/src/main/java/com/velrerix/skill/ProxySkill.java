/*
 * Skill paired with a base host skill chosen by getSkillType. Starting this skill registers
 * lifecycle callbacks and sends the host's execute path. Stopping it unregisters them and sends
 * the host's stop path. If the host fails to start, or the host stops first (seen through
 * onSkillStopped), this skill stops itself with stopByHost set, and onSkillStop then skips
 * stopping the host again. The same type decides the execute path, the stop path and the host
 * name, so all three always refer to one group in Paths.
 */
package com.velrerix.skill;

import android.os.Bundle;
import android.util.Log;

import com.google.protobuf.Any;
import com.google.protobuf.StringValue;
import com.calrorex.master.interactor.MasterInteractor;
import com.calrorex.master.skill.SkillInfo;
import com.calrorex.master.skill.SkillStopCause;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

/**
 * The lifecycle callbacks let this skill see every skill stop and react when its own host stops.
 */
public abstract class ProxySkill extends MiniMasterSkill implements MasterInteractor.SkillLifecycleCallbacks {
    protected abstract String getSkillName();

    protected abstract SkillType getSkillType();

    /**
     * May return null, in which case the host is started with no parameter.
     */
    protected abstract SkillType getSubSkillType();

    @Override
    protected void onSkillStart() {
        // The parent call comes first, so the head and wakeup subscriptions exist before the host
        // is started.
        super.onSkillStart();
        Log.i(getSkillName(), "onSkillStart: ");
        // Callbacks are registered before the host starts, so a host stop right after launch is
        // still seen.
        SkillHelper.registerSkillLifecycleCallbacks(this);
        startHostSkill();
    }

    @Override
    protected void onSkillStop(SkillStopCause skillStopCause) {
        super.onSkillStop(skillStopCause);
        Log.i(getSkillName(), "onSkillStop: ");
        SkillHelper.unregisterSkillLifecycleCallbacks(this);
        // The host is stopped unless the will bundle carries stopByHost. A null will also stops
        // the host. stopByHost means the host already stopped or never started, so
        // stopping it again is skipped.
        Bundle bundle = skillStopCause.getWill();
        if (bundle == null || !bundle.getBoolean("stopByHost", false)) {
            stopHostSkill();
        }
    }

    /**
     * Skill start notices are not used.
     */
    @Override
    public void onSkillStarted(SkillInfo skillInfo) {

    }

    private void startHostSkill() {
        Log.i(getSkillName(), "startHostSkill: ");
        // With a sub type, its toString() text is wrapped in a StringValue and packed as an Any
        // parameter for the host.
        Any param = null;
        if (getSubSkillType() != null) {
            param = Any.pack(StringValue.newBuilder().setValue(getSubSkillType().toString()).build());
        }
        // Interruptible and any type not listed share the default branch. For example, NoRecord
        // sends "/baseNoRecordSkill/execute".
        switch (getSkillType()) {
            case Uninterruptible:
                SkillHelper.startSkillByPath(Paths.UninterruptibleSkill.EXECUTE, param, mHostResponseCallback);
                break;
            case Parallel:
                SkillHelper.startSkillByPath(Paths.ParallelSkill.EXECUTE, param, mHostResponseCallback);
                break;
            case NoRecord:
                SkillHelper.startSkillByPath(Paths.NoRecordSkill.EXECUTE, param, mHostResponseCallback);
                break;
            case LowpowerRun:
                SkillHelper.startSkillByPath(Paths.LowPowerRunningSkill.EXECUTE, param, mHostResponseCallback);
                break;
            case Interruptible:
            default:
                SkillHelper.startSkillByPath(Paths.InterruptibleSkill.EXECUTE, param, mHostResponseCallback);
                break;

        }

    }

    /**
     * Created as a field initialiser, so it exists before onSkillStart uses it. A success only
     * logs.
     */
    private ResponseCallback mHostResponseCallback = new ResponseCallback() {
        @Override
        public void onResponse(Request request, Response response) {
            Log.i(getSkillName(), "host started");

        }

        @Override
        public void onFailure(Request request, CallException e) {
            Log.e(getSkillName(), "host start fail", e);
            // stopByHost stops onSkillStop from sending a stop to a host that never started. The
            // error message, code and sub code go along in the same bundle.
            Bundle bundle = new Bundle();
            bundle.putBoolean("stopByHost", true);
            bundle.putString("startErrorMessage", e.getMessage());
            bundle.putInt("startErrorCode", e.getCode());
            bundle.putInt("startErrorSubCode", e.getSubCode());
            stopSkill(bundle);
        }
    };

    private void stopHostSkill() {
        Log.i(getSkillName(), "stopHostSkill: ");
        switch (getSkillType()) {
            case Uninterruptible:
                // No callback is passed, so the outcome of the stop request is not observed.
                SkillHelper.startSkillByPath(Paths.UninterruptibleSkill.STOP, null);
                break;
            case Parallel:
                SkillHelper.startSkillByPath(Paths.ParallelSkill.STOP, null);
                break;
            case NoRecord:
                SkillHelper.startSkillByPath(Paths.NoRecordSkill.STOP, null);
                break;
            case LowpowerRun:
                SkillHelper.startSkillByPath(Paths.LowPowerRunningSkill.STOP, null);
                break;
            case Interruptible:
            default:
                SkillHelper.startSkillByPath(Paths.InterruptibleSkill.STOP, null);
                break;

        }
    }

    @Override
    public void onSkillStopped(SkillInfo skillInfo, SkillStopCause skillStopCause) {
        // Uses the same type mapping as startHostSkill and stopHostSkill, here to pick the host's
        // registered name.
        String baseSkillName;
        switch (getSkillType()) {
            case Uninterruptible:
                baseSkillName = Paths.UninterruptibleSkill.NAME;
                break;
            case Parallel:
                baseSkillName = Paths.ParallelSkill.NAME;
                break;
            case NoRecord:
                baseSkillName = Paths.NoRecordSkill.NAME;
                break;
            case LowpowerRun:
                baseSkillName = Paths.LowPowerRunningSkill.NAME;
                break;
            case Interruptible:
            default:
                baseSkillName = Paths.InterruptibleSkill.NAME;
                break;

        }
        Log.i(getSkillName(), "onSkillStopped: " + skillInfo.getName() + " [" + baseSkillName);
        // Only a stop of this type's host matters. For example, a Parallel proxy reacts only to
        // "base_parallel_skill", and other skills stopping are ignored.
        if (baseSkillName.equals(skillInfo.getName())) {
            Bundle bundle = new Bundle();
            // The host is already stopped, so stopByHost makes onSkillStop skip stopHostSkill.
            bundle.putBoolean("stopByHost", true);
            stopSkill(bundle);
        }
    }
}
