package com.calrorex.mini.sauron;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calrorex.master.a_2;
import com.calrorex.master.call.d;
import com.calrorex.master.skill.c;

/**
 * Holds one process-wide skill client, created on first use under the class lock.
 */
public class SkillClientHolder {


    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static c getSkillClient() {

        // Double-checked read: once the client exists, callers skip the lock. skillClient is
        // volatile for this unlocked read.
        if (skillClient == null) {
            synchronized (SkillClientHolder.class) {
                if (skillClient == null) {

                    String packageName = getAppContext().getPackageName();
                    skillClient = a_2.a().a("robot:" + packageName).b();

                    d callConfiguration = new d.a()
                            .a(1800000)
                            .a();

                    skillClient.a(callConfiguration);
                }
            }
        }

        return skillClient;
    }

    private static volatile c skillClient;




    public static Context getAppContext() {

        if (appContext != null) { // appContext大部分为非null成功访问，所以减少了并发导致的性能浪费
            return appContext;
        }

        synchronized (SkillClientHolder.class) {

            if (appContext == null) {
                try {
                    // Finds the current Application by reflection. If that fails, null is returned
                    // and the next call tries again.
                    appContext = (Context) Class.forName("android.app.ActivityThread").getDeclaredMethod("currentApplication").invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return appContext;
        }
    }

}
