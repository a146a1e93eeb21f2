package com.calrorex.master.skill;

import android.os.Bundle;
import android.os.Parcelable;

import com.calrorex.master.annotation.OnIntent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A skill of the test app: it says hello, counts in steps, and writes down its lifecycle.
 */
public class HelloSkill extends MasterSkill {

    public static final List<String> events = new CopyOnWriteArrayList<>();
    public static volatile HelloSkill instance;

    @Override
    public String getName() {
        return "hello";
    }

    @Override
    protected void onSkillStart() {
        instance = this;
        events.add("start");
    }

    @Override
    protected void onSkillStop(SkillStopCause cause) {
        events.add("stop " + cause.getCause() + " " + cause.getWill().getString("reason"));
    }

    public void quit(String reason) {
        Bundle will = new Bundle();
        will.putString("reason", reason);
        stopSkill(will);
    }

    @OnIntent(action = "/hello/greet")
    public void greet(SkillIntent intent, Replier replier) {
        replier.replySuccess("hello".getBytes());
    }

    /**
     * Answers the Parcelable it gets, after one update with it.
     */
    @OnIntent(action = "/hello/echo")
    public void echo(SkillIntent intent, Parcelable param, Replier replier) {
        replier.replyStickily(param);
        replier.replySuccess(param);
    }
}
