package com.calrorex.master.context;

import com.calrorex.master.event.b;

/**
 * 上下文
 */
public interface e extends MasterContext {

    default com.calrorex.master.service.b a(String name) {
        return (com.calrorex.master.service.b) getService(name);
    }

    void a(b receiver, String path);

    void a(b receiver);
}
