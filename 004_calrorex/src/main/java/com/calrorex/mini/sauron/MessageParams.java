/*
 * Converts transport Params back into Bundles and builds timeout Params whose value never drops
 * below a floor.
 */
package com.calrorex.mini.sauron;

import android.os.Bundle;

import com.calrorex.log.ULog;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.message.Param;

public class MessageParams {

    /**
     * Returns null, after logging a warning, when the Param does not hold a Bundle. Setting the
     * class loader from the Param's class lets Parcelable values inside the Bundle be
     * unmarshalled.
     */
    public static Bundle toBundle(Param param) {
        Bundle bundle = null;
        try {
            bundle = ParcelableParam.from(param, Bundle.class).getValue();
            bundle.setClassLoader(param.getClass().getClassLoader());

        } catch (ParcelableParam.InvalidParcelableParamException e) {
            ULog.warn("from Param fail: " + e.getMessage());
        }

        return bundle;
    }

    public static Param createTimeoutParam(long timeout) {
        // Uses 7 as the floor. For example, createTimeoutParam(3) stores 7 and
        // createTimeoutParam(10) stores 10, both as a long under ParamKeys.TIMEOUT.
        return createTimeoutParamWithMinimum(timeout, 7L);
    }

    /**
     * 创建带 timeout 的参数，若timeout小于minLimit，则忽略timeout后设置为 minLimit
     *
     * @param timeout  设置的原始超时时间
     * @param minLimit 最小超时限制
     */
    public static Param createTimeoutParamWithMinimum(long timeout, long minLimit) {

        if (timeout < minLimit) {
            ULog.warn("timeout(%d) is less then minLimit(%d) , will be ignore ,and set to minLimit(%d)", timeout, minLimit, minLimit);
            timeout = minLimit;
        }

        return new BundleBuilder().putLong(ParamKeys.TIMEOUT, timeout).build();
    }
}
