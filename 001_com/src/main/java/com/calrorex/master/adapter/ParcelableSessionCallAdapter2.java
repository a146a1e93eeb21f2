/*
 * Offers the same Parcelable-typed async calls as ParcelableCallAdapter2, but sends them through a
 * SessionCallAdapter2 tied to the CompetitionSession given at construction, and has no synchronous
 * variants. Requests are wrapped with ParcelableParam.create, and a null request stays null. Done
 * and progress payloads are decoded with ParcelableParam.from. Every failure, including a payload
 * that fails to decode, is turned into F by the caller's FConverter. Overloads without a request
 * or result class forward with null.
 */
package com.calrorex.master.adapter;

import android.os.Parcelable;

import com.calrorex.async.ProgressivePromise;
import com.calrorex.async.Promise;
import com.calrorex.master.competition.CompetitionSession;
import com.calrorex.master.context.MasterContext;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Param;

public class ParcelableSessionCallAdapter2 {

    /**
     * Built once in the constructor with the session; every call and callStickily method goes
     * through it.
     */
    private SessionCallAdapter2 mSessionCallAdapter;

    public ParcelableSessionCallAdapter2(MasterContext context, String serviceName, CompetitionSession competitionSession) {
        mSessionCallAdapter = new SessionCallAdapter2(context, serviceName, competitionSession);
    }

    public <F extends Exception> Promise<Void, F> call(
            String path,
            final CallAdapter2.FConverter<F> converter) {
        // The cast picks call(String, Parcelable, FConverter) over call(String, Class,
        // FConverter); a bare null would be ambiguous.
        return call(path, (Parcelable) null, converter);
    }

    public <F extends Exception> Promise<Void, F> call(
            String path,
            Parcelable reqParam,
            final CallAdapter2.FConverter<F> converter) {
        // The done payload is ignored and the Promise resolves with null; only failures are
        // converted.
        return mSessionCallAdapter.call(
                path,
                reqParam == null ? null : ParcelableParam.create(reqParam),
                new CallAdapter2.DFConverter<Void, F>() {
                    @Override
                    public Void convertDone(Param doneParam) throws F {
                        return null;
                    }

                    @Override
                    public F convertFail(CallException exception) {
                        return converter.convertFail(exception);
                    }
                });
    }

    public <D extends Parcelable, F extends Exception> Promise<D, F> call(
            String path,
            Class<D> resParamClass,
            CallAdapter2.FConverter<F> converter) {
        // A bare null is fine here because only one four-argument call overload exists.
        return call(path, null, resParamClass, converter);
    }

    public <D extends Parcelable, F extends Exception> Promise<D, F> call(
            String path,
            Parcelable reqParam,
            final Class<D> resParamClass,
            final CallAdapter2.FConverter<F> converter) {
        return mSessionCallAdapter.call(
                path,
                reqParam == null ? null : ParcelableParam.create(reqParam),
                new CallAdapter2.DFConverter<D, F>() {
                    @Override
                    public D convertDone(Param doneParam) throws F {
                        // An empty done payload resolves with null instead of being decoded.
                        if (doneParam.isEmpty()) {
                            return null;
                        }

                        try {
                            return ParcelableParam.from(doneParam, resParamClass).getParcelable();
                        } catch (ParcelableParam.InvalidParcelableParamException e) {
                            // convertDone may only throw F, so the decode error is wrapped in a
                            // code-500 CallException and passed through the caller's converter,
                            // matching the failure type of transport errors.
                            throw convertFail(new CallException(
                                    500,
                                    "Response illegal parcelable message.", e)
                            );
                        }
                    }

                    @Override
                    public F convertFail(CallException exception) {
                        return converter.convertFail(exception);
                    }
                });
    }

    public <D extends Parcelable, F extends Exception, P extends Parcelable>
    ProgressivePromise<D, F, P> callStickily(
            String path,
            Parcelable reqParam,
            final Class<D> resParamClass,
            final Class<P> progressParamClass,
            final CallAdapter2.FConverter<F> converter) {
        // Progress payloads and the final payload are decoded separately, with progressParamClass
        // and resParamClass respectively.
        return mSessionCallAdapter.callStickily(
                path,
                reqParam == null ? null : ParcelableParam.create(reqParam),
                new CallAdapter2.DFPConverter<D, F, P>() {
                    @Override
                    public P convertProgress(Param progressParam) throws F {
                        try {
                            return ParcelableParam.from(progressParam, progressParamClass).getParcelable();
                        } catch (ParcelableParam.InvalidParcelableParamException e) {
                            // A progress payload that fails to decode becomes F by the same
                            // code-500 CallException route as a bad done payload.
                            throw convertFail(new CallException(
                                    500,
                                    "Response illegal parcelable message.", e)
                            );
                        }
                    }

                    @Override
                    public D convertDone(Param doneParam) throws F {
                        if (doneParam.isEmpty()) {
                            return null;
                        }

                        try {
                            return ParcelableParam.from(doneParam, resParamClass).getParcelable();
                        } catch (ParcelableParam.InvalidParcelableParamException e) {
                            throw convertFail(new CallException(
                                    500,
                                    "Response illegal parcelable message.", e)
                            );
                        }
                    }

                    @Override
                    public F convertFail(CallException exception) {
                        return converter.convertFail(exception);
                    }
                });
    }

    public <D extends Parcelable, F extends Exception, P extends Parcelable>
    ProgressivePromise<D, F, P> callStickily(
            String path,
            Class<D> resParamClass,
            Class<P> progressParamClass,
            CallAdapter2.FConverter<F> converter) {
        // A bare null is fine here because only one five-argument callStickily overload exists.
        return callStickily(path, null, resParamClass, progressParamClass, converter);
    }

    public <F extends Exception, P extends Parcelable>
    ProgressivePromise<Void, F, P> callStickily(
            String path,
            Parcelable reqParam,
            final Class<P> progressParamClass,
            final CallAdapter2.FConverter<F> converter) {
        // Variant without a result class: progress payloads are decoded, but completion always
        // yields null.
        return mSessionCallAdapter.callStickily(
                path,
                reqParam == null ? null : ParcelableParam.create(reqParam),
                new CallAdapter2.DFPConverter<Void, F, P>() {
                    @Override
                    public P convertProgress(Param progressParam) throws F {
                        try {
                            return ParcelableParam.from(progressParam, progressParamClass).getParcelable();
                        } catch (ParcelableParam.InvalidParcelableParamException e) {
                            throw convertFail(new CallException(
                                    500,
                                    "Response illegal parcelable message.", e)
                            );
                        }
                    }

                    @Override
                    public Void convertDone(Param doneParam) throws F {
                        return null;
                    }

                    @Override
                    public F convertFail(CallException exception) {
                        return converter.convertFail(exception);
                    }
                });
    }

    public <F extends Exception, P extends Parcelable>
    ProgressivePromise<Void, F, P> callStickily(
            String path,
            Class<P> progressParamClass,
            CallAdapter2.FConverter<F> converter) {
        // The cast picks callStickily(String, Parcelable, Class, FConverter) over
        // callStickily(String, Class, Class, FConverter); a bare null would be ambiguous.
        return callStickily(path, (Parcelable) null, progressParamClass, converter);
    }
}
