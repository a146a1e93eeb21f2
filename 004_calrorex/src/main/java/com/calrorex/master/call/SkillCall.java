package com.calrorex.master.call;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.calrorex.master.skill.SkillIntent;
import com.calrorex.master.transport.message.parcel.ParcelImplicitRequest;
import com.calrorex.master.transport.message.parcel.ParcelParam;
import com.calrorex.master.transport.message.parcel.ParcelRequestConfig;
import com.calrorex.master.transport.message.parcel.ParcelRequestContext;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Cancelable;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.Request;
import com.calrorex.transport.message.Response;
import com.calrorex.transport.message.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls skills by intent rather than by path. Only speech intents with a non-empty utterance pass
 * the check.
 */
public class SkillCall extends AbstractCall implements SkillCaller {

    protected SkillCall(
            MasterIpcCallable ipcCallable,
            Handler callbackHandler,
            ParcelRequestContext requestContext,
            ParcelRequestConfig.Builder configBuilder) {
        super(ipcCallable, callbackHandler, requestContext, configBuilder);
    }

    @Override
    public Response callSkill(SkillIntent intent) throws CallException {
        // The cast selects the (intent, Param) overload for the null argument.
        return callSkill(intent, (Param) null);
    }

    @Override
    public Response callSkill(SkillIntent intent, @Nullable Param param) throws CallException {
        // Validation happens only here; the async overloads pass the intent straight to
        // buildRequest.
        checkIntent(intent);

        return ResponseUtils.syncCall(
                getIpcCallable(),
                getConfiguration(),
                buildRequest(intent, param, true)
        );
    }

    @Override
    public Cancelable callSkillAsync(SkillIntent intent, @Nullable ResponseCallback callback) {
        return callSkillAsync(intent, null, callback);
    }

    @Override
    public Cancelable callSkillAsync(
            SkillIntent intent, @Nullable Param param, @Nullable ResponseCallback callback) {
        // hasCallback is true only when a callback is given, so a call without one asks for no
        // result.
        return getIpcCallable().call(buildRequest(intent, param, callback != null), wrapCallback(callback));
    }

    private void checkIntent(SkillIntent intent) {
        // Rejects a null intent, any category other than speech, and a null or empty utterance.
        if (intent == null || !SkillIntent.CATEGORY_SPEECH.equals(intent.getCategory())
                || TextUtils.isEmpty(intent.getUtterance())) {
            throw new IllegalArgumentException("Illegal intent argument.");
        }
    }

    private Request buildRequest(SkillIntent intent, Param param, boolean hasResultCallback) {
        // Not sticky, and the timeout is copied from the configuration. The sync path always
        // passes true because syncCall waits for the response.
        ParcelRequestConfig config = getConfigBuilder()
                .setHasCallback(hasResultCallback)
                .setStickily(false)
                .setTimeout(getConfiguration().getTimeout())
                .build();

        // The intent travels as plain strings under the keys "category" and "utterance".
        Map<String, String> data = new HashMap<>();
        data.put("category", intent.getCategory());
        data.put("utterance", intent.getUtterance());

        // param must be a ParcelParam or null; any other Param type throws ClassCastException.
        return new ParcelImplicitRequest(getRequestContext(), config, data, (ParcelParam) param);
    }
}
