package com.calrorex.master.service;

import android.os.Bundle;

import com.calrorex.master.call.Caller;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.message.CallException;

/**
 * Finds master services by name; the master knows them ("/master/service/info").
 */
public class ServiceRegistry {

    private final Caller masterCaller;

    public ServiceRegistry(Caller masterCaller) {
        this.masterCaller = masterCaller;
    }

    /**
     * Blocks; null when the master knows no such service.
     */
    public ServiceInfo getServiceInfo(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("service-name", name);
        try {
            return ParcelableParam.from(masterCaller.call("/master/service/info",
                    ParcelableParam.create(bundle)).getParam(), ServiceInfo.class).getParcelable();
        } catch (CallException | ParcelableParam.InvalidParcelableParamException e) {
            return null;
        }
    }
}
