package com.calrorex.master;

import com.calrorex.master.context.e;

/**
 * Master 入口
 */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    /**
     * @throws IllegalStateException before Master is initialized
     */
    public static a_2 a() {
        Master.getInstance();
        return INSTANCE;
    }

    public e b() {
        return Master.getInstance().getService();
    }

    public Master.SkillClientBuilder a(String name) {
        return Master.getInstance().getSkillBuilder(name);
    }
}
