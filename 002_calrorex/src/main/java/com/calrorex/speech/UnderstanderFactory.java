package com.calrorex.speech;

import com.calrorex.speech.understand.xml.MapManager;

/**
 * 语义理解工厂的接口。可独立于Android系统使用。
 */
public interface UnderstanderFactory {

    /**
     * 创建一个语义理解器。
     * @param source 业务标识
     * @param configPath 业务配置
     * @param understandParaGetter 参数获取
     * @param mapManager 抽象语义Map管理器
     * @return 语义理解器
     */
    Understander createUnderstander(
            String source,
            String configPath,
            AbstractNLUParamGenerator understandParaGetter,
            MapManager mapManager);
}
