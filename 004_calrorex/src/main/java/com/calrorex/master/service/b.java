package com.calrorex.master.service;

import com.calrorex.master.call.ConvenientCallable;
import com.calrorex.master.call.d;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

/**
 * 服务代理
 */
public interface b extends ConvenientCallable {

    default void a(d configuration) {
        setConfiguration(configuration.getConfiguration());
    }

    default Response a(String path) throws CallException {
        return call(path);
    }

    default Response a(String path, Param param) throws CallException {
        return call(path, param);
    }

    default Cancelable a(String path, ResponseCallback callback) {
        return call(path, callback);
    }

    default Cancelable a(String path, Param param, ResponseCallback callback) {
        return call(path, param, callback);
    }
}
