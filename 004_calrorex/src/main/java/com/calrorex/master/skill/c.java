package com.calrorex.master.skill;

import com.calrorex.master.call.d;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.ResponseCallback;

/**
 * 技能客户端
 */
public interface c extends SkillClient {

    default void a(d configuration) {
        setConfiguration(configuration.getConfiguration());
    }

    default Cancelable a(String path, Param param, ResponseCallback callback) {
        return call(path, param, callback);
    }
}
