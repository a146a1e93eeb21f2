/*
 * A skill the tests register with the robot stub. It exposes three actions through @OnIntent
 * methods and records its lifecycle in a static list that tests read and clear. onSkillStart
 * publishes the running instance so a test can call quit, which stops the skill with a Bundle
 * holding a reason. onSkillStop records the cause code and that reason. Box carries one value
 * through a Parcel and serves as the param and answer of count and echo.
 */
package com.calrorex.master.skill;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrorex.master.annotation.OnIntent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A skill of the test app: it says hello, counts in steps, and writes down its lifecycle.
 */
public class HelloSkill extends MasterSkill {

    /**
     * Shared by every instance and never cleared in this class; tests clear it before starting the
     * skill.
     */
    public static final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Volatile so a test thread that waited for the start sees the instance set in onSkillStart.
     */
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
        // The reason is null when the will has none, as the expected "stop 2 null" for a
        // robot-side stop shows.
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
     * Counts to two: one update, then the answer.
     */
    @OnIntent(action = "/hello/count")
    public void count(SkillIntent intent, Replier replier) {
        // Replies with a Box of 1 as the one sticky update, then a Box of 2 as the answer.
        replier.replyStickily(new Box<>(1));
        replier.replySuccess(new Box<>(2));
    }

    /**
     * Answers the box it gets, after one update with it.
     */
    @OnIntent(action = "/hello/echo")
    public void echo(SkillIntent intent, Box<String> param, Replier replier) {
        replier.replyStickily(param);
        replier.replySuccess(param);
    }

    /**
     * A Parcelable of one value of any type a Parcel writes.
     */
    public static class Box<T> implements Parcelable {

        public final T value;

        public Box(T value) {
            this.value = value;
        }

        @SuppressWarnings("unchecked")
        Box(Parcel in) {
            // readValue mirrors writeValue below, using Box's class loader. The cast is unchecked,
            // so a wrong T surfaces only where value is used.
            value = (T) in.readValue(Box.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Box<?>> CREATOR = new Creator<Box<?>>() {
            @Override
            public Box<?> createFromParcel(Parcel in) {
                return new Box<>(in);
            }

            @Override
            public Box<?>[] newArray(int size) {
                return new Box<?>[size];
            }
        };
    }
}
