/*
 * Base skill that, on start, subscribes to head touch key events and speech wakeup events, each
 * only if the subclass flag asks for it, and forwards them to the abstract handlers. On stop it
 * unsubscribes. The flags are asked again at stop, so they must give the same answers as at start
 * for each subscription to be matched by its unsubscribe. stopByHeadTap and stopByWakeup end the
 * skill with a bundle naming the reason.
 */
package com.velrerix.skill;

import android.os.Bundle;

import com.calrorex.master.skill.MasterSkill;
import com.calrorex.master.skill.SkillStopCause;
import com.calrorex.masterevent.protos.SysMasterEvent;
import com.calrorex.mini.sysevent.SysEventApi;
import com.calrorex.mini.sysevent.event.HeadEvent;
import com.calrorex.mini.sysevent.event.base.KeyEvent;
import com.calrorex.mini.sysevent.receiver.KeyEventReceiver;
import com.calrorex.speech.SpeechApi;
import com.calrorex.speech.protos.Speech;
import com.calrorex.speech.receivers.WakeupReceiver;

public abstract class MiniMasterSkill extends MasterSkill {
    /**
     * Both receivers are kept in fields so that the same instances can be passed to unsubscribe in
     * unRegisterEvents.
     */
    WakeupReceiver mWakeupReceiver;
    KeyEventReceiver mHeadEventReceiver;

    protected abstract void onWakeUpEvent(Speech.WakeupParam wakeupParam);

    /**
     * The returned boolean becomes the receiver's result for single, double and long clicks alike.
     */
    protected abstract boolean onHeadTapEvent(KeyEvent keyEvent);

    /**
     * 获取头部触摸事件的优先级，默认为正常级别的优先级
     *
     * @return 头部事件订阅所用的优先级
     */
    protected SysMasterEvent.Priority getHeadEventPriority() {
        // Read once, when registerHeadTapEvents builds the subscription, so changing it later has
        // no effect until the next start.
        return SysMasterEvent.Priority.NORMAL;
    }

    protected abstract boolean isNeedWakeUpEvent();

    protected abstract boolean isNeedHeadTapEvent();

    protected void registerWakeupEvents() {
        mWakeupReceiver = new WakeupReceiver() {
            @Override
            public void onWakeup(Speech.WakeupParam data) {
                onWakeUpEvent(data);
            }
        };
        SpeechApi.get().subscribeEvent(mWakeupReceiver);
    }


    protected void registerHeadTapEvents() {
        // Single, double and long clicks all go to the same handler, so the subclass tells them
        // apart from the KeyEvent itself.
        mHeadEventReceiver = new KeyEventReceiver() {
            @Override
            public boolean onSingleClick(KeyEvent keyEvent) {
                return onHeadTapEvent(keyEvent);
            }

            @Override
            public boolean onDoubleClick(KeyEvent keyEvent) {
                return onHeadTapEvent(keyEvent);
            }

            @Override
            public boolean onLongClick(KeyEvent keyEvent) {
                return onHeadTapEvent(keyEvent);
            }
        };
        // The head event is bound to this skill through HeadEvent.newInstance(this) and carries
        // the priority that the subclass chose.
        SysEventApi.get().subscribe(
                HeadEvent.newInstance(this)
                        .setPriority(getHeadEventPriority()),
                mHeadEventReceiver);
    }

    @Override
    protected void onSkillStart() {
        // Head tap events are subscribed before wakeup events.
        if (isNeedHeadTapEvent()) {
            registerHeadTapEvents();
        }

        if (isNeedWakeUpEvent()) {
            registerWakeupEvents();
        }
    }

    @Override
    protected void onSkillStop(SkillStopCause skillStopCause) {
        unRegisterEvents();
    }

    private void unRegisterEvents() {
        if (isNeedHeadTapEvent()) {
            SysEventApi.get().unsubscribe(mHeadEventReceiver);
        }
        if (isNeedWakeUpEvent()) {
            SpeechApi.get().unsubscribeEvent(mWakeupReceiver);
        }
    }

    protected void stopByHeadTap() {
        Bundle bundle = new Bundle();
        // The key "reason" holds "headTap" here and "wakeup" in stopByWakeup.
        bundle.putString("reason", "headTap");
        stopSkill(bundle);
    }

    protected void stopByWakeup() {
        Bundle bundle = new Bundle();
        bundle.putString("reason", "wakeup");
        stopSkill(bundle);
    }
}
