/*
 * Lazily creates one SkillClient per process, registered under "robot:" plus the app's package
 * name. It also lazily obtains the application Context by calling
 * ActivityThread.currentApplication through reflection, so callers need no Context of their own.
 * getSkillClient depends on getAppContext for the package name, and both use double-checked
 * locking on the class object.
 */
package com.calrorex.mini.sauron;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calrorex.master.Master;
import com.calrorex.master.call.CallConfiguration;
import com.calrorex.master.skill.SkillClient;

public class SkillClientHolder {


    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * The first caller builds the client and sets its call configuration with a timeout of
     * 1800000. Later calls return the cached instance from the volatile field without taking the
     * lock.
     */
    public static SkillClient getSkillClient() {

        if (skillClient == null) {
            synchronized (SkillClientHolder.class) {
                if (skillClient == null) {

                    String packageName = getAppContext().getPackageName();
                    skillClient = Master.getInstance().getSkillBuilder("robot:" + packageName).build();

                    CallConfiguration callConfiguration = new CallConfiguration.Builder()
                            .setTimeout(1800000)
                            .build();

                    skillClient.setConfiguration(callConfiguration);
                }
            }
        }

        return skillClient;
    }

    private static volatile SkillClient skillClient;




    public static Context getAppContext() {

        if (appContext != null) { // appContext大部分为非null成功访问，所以减少了并发导致的性能浪费
            return appContext;
        }

        synchronized (SkillClientHolder.class) {

            if (appContext == null) {
                try {
                    // If the reflective call throws, the exception is only printed, appContext
                    // stays null and null is returned. A later call will try the lookup again.
                    appContext = (Context) Class.forName("android.app.ActivityThread").getDeclaredMethod("currentApplication").invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return appContext;
        }
    }

}
