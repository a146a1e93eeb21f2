package com.calrorex.master.context;

import com.calrorex.master.competition.Competition;
import com.calrorex.master.event.EventListener;
import com.calrorex.master.event.EventReceiver;
import com.calrorex.master.service.ServiceProxy;
import com.calrorex.master.service.CompetingItemSource;

/**
 * Entry point for event subscription, service proxies, starting master services and competitions.
 */
public interface MasterContext {

    /**
     * 订阅事件。
     *
     * @param eventListener 事件监听
     * @param path          事件路径
     */
    void subscribeTo(EventListener eventListener, String path);

    void subscribe(EventListener eventListener);

    CompetingItemSource getService(String name);

    /**
     * connectionId targets one connection; the one-argument form leaves it unset.
     */
    CompetingItemSource getService(String connectionId, String name);

    /**
     * 启动 Master 服务。
     *
     * @param serviceName 服务名称
     */
    void startMasterService(String serviceName);

    // 竞技场上下文
    Competition getCompetition();

    ServiceProxy createSystemServiceProxy(String name);

    /**
     * 订阅事件。接收器在回调线程上收到此上下文和事件。
     */
    void subscribe(EventReceiver receiver, String path);

    void unsubscribe(EventReceiver receiver);
}
