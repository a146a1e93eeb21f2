/*
 * Wraps a CallAdapter2 so callers send Parcelable request objects and get Parcelable results
 * instead of raw Param values. Each method wraps a non-null request with ParcelableParam.create,
 * passes a null request on as a null Param, and hands the call to the one CallAdapter2 built in
 * the constructor. The sync methods decode the Response payload directly. The async methods pass
 * DFConverter or DFPConverter objects that decode done and progress payloads and send every
 * failure through the caller's FConverter, decode failures included. Overloads without a request
 * or result class fill in null and forward to the fuller overload.
 */
package com.calrorex.master.adapter;

import android.os.Parcelable;

import com.calrorex.async.ProgressivePromise;
import com.calrorex.async.Promise;
import com.calrorex.master.context.MasterContext;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.transport.message.CallException;
import com.calrorex.transport.message.Param;
import com.calrorex.transport.message.Response;

/**
 * Parcelable 回调式接口调用封装。
 */
public class ParcelableCallAdapter2 {

    /**
     * Set once in the constructor and used by every method; all transport work goes through this
     * adapter.
     */
    private CallAdapter2 mCallAdapter;

    public ParcelableCallAdapter2(MasterContext context, String serviceName) {
        mCallAdapter = new CallAdapter2(context, serviceName);
    }

    /**
     * 同步调用接口。
     *
     * @param path     路径
     * @throws CallException 接口调用失败时抛出异常
     */
    public void syncCall(String path) throws CallException {
        // The cast is required because a bare null would match both syncCall(String, Parcelable)
        // and syncCall(String, Class), and the call would not compile.
        syncCall(path, (Parcelable) null);
    }

    /**
     * 同步调用接口。
     *
     * @param path       路径
     * @param reqParam   请求参数
     * @throws CallException     接口调用失败时抛出异常
     */
    public void syncCall(String path, Parcelable reqParam) throws CallException {
        // The returned Response is dropped, so this overload reports failure only through the
        // thrown CallException.
        mCallAdapter.callable().call(
                path,
                reqParam == null ? null : ParcelableParam.create(reqParam)
        );
    }

    /**
     * 同步调用接口。
     *
     * @param path           路径
     * @param resParamClass  响应参数类
     * @param <T>            响应参数类型
     * @return 响应参数
     * @throws CallException 接口调用失败时抛出异常
     */
    public <T extends Parcelable> T syncCall(String path, Class<T> resParamClass) throws CallException {
        return syncCall(path, null, resParamClass);
    }

    /**
     * 同步调用接口。
     *
     * @param path          路径
     * @param reqParam        请求参数
     * @param resParamClass   响应参数类
     * @param <T>            响应参数类型
     * @return 响应参数
     * @throws CallException 接口调用失败时抛出异常
     */
    public <T extends Parcelable> T syncCall(String path, Parcelable reqParam,
                                             Class<T> resParamClass) throws CallException {
        // A null request is passed on as a null Param rather than being wrapped, so
        // ParcelableParam.create never sees null.
        Response response = mCallAdapter.callable().call(
                path,
                reqParam == null ? null : ParcelableParam.create(reqParam)
        );

        try {
            // Decodes the response payload as an instance of resParamClass; a payload that is not
            // a valid parcel of that class raises InvalidParcelableParamException.
            return ParcelableParam.from(
                    response.getParam(), resParamClass
            ).getParcelable();
        } catch (ParcelableParam.InvalidParcelableParamException e) {
            // Rethrown as a CallException with code 500, so callers handle decode failures and
            // transport failures through the single exception type the method declares.
            throw new CallException(500,
                    "Response illegal parcelable message.", e);
        }
    }

    /**
     * 异步调用接口。
     *
     * @param path           路径
     * @param converter      接口调用失败时的异常转换器
     * @param <F>            接口调用失败时的异常类型
     * @return Promise
     */
    public <F extends Exception> Promise<Void, F> call(String path,
                                                       final CallAdapter2.FConverter<F> converter) {
        // The cast picks call(String, Parcelable, FConverter) over call(String, Class,
        // FConverter); a bare null would be ambiguous between them.
        return call(path, (Parcelable) null, converter);
    }

    /**
     * 异步调用接口。
     *
     * @param path           路径
     * @param reqParam       请求参数
     * @param converter      接口调用失败时的异常转换器
     * @param <F>            接口调用失败时的异常类型
     * @return Promise
     */
    public <F extends Exception> Promise<Void, F> call(String path,
                                                       Parcelable reqParam,
                                                       final CallAdapter2.FConverter<F> converter) {
        // Only the failure side carries information here: the done payload is ignored and the
        // Promise resolves with null.
        return mCallAdapter.call(
                path,
                reqParam == null ? null : ParcelableParam.create(reqParam),
                new CallAdapter2.DFConverter<Void, F>() {
                    @Override
                    public Void convertDone(Param doneParam) throws F {
                        return null;
                    }

                    @Override
                    public F convertFail(CallException exception) {
                        // The caller's converter alone decides how a CallException becomes the
                        // failure type F.
                        return converter.convertFail(exception);
                    }
                });
    }

    /**
     * 异步调用接口。
     *
     * @param path           路径
     * @param resParamClass  响应参数类
     * @param converter      接口调用失败时的异常转换器
     * @param <D>            接口响应参数类型
     * @param <F>            接口调用失败时的异常类型
     * @return Promise
     */
    public <D extends Parcelable, F extends Exception> Promise<D, F> call(String path,
                                                                          Class<D> resParamClass,
                                                                          CallAdapter2.FConverter<F> converter) {
        // A bare null is fine here because only one four-argument call overload exists.
        return call(path, null, resParamClass, converter);
    }

    /**
     * 异步调用接口。
     *
     * @param path          路径
     * @param reqParam       请求参数
     * @param resParamClass  响应参数类
     * @param converter      接口调用失败时的异常转换器
     * @param <D>            接口响应参数类型
     * @param <F>            接口调用失败时的异常类型
     * @return Promise
     */
    public <D extends Parcelable, F extends Exception> Promise<D, F> call(String path,
                                                                          Parcelable reqParam,
                                                                          final Class<D> resParamClass,
                                                                          final CallAdapter2.FConverter<F> converter) {
        return mCallAdapter.call(
                path,
                reqParam == null ? null : ParcelableParam.create(reqParam),
                new CallAdapter2.DFConverter<D, F>() {
                    @Override
                    public D convertDone(Param doneParam) throws F {
                        // An empty done payload resolves the Promise with null instead of being
                        // decoded, so an endpoint that answers with no body does not fail.
                        if (doneParam.isEmpty()) {
                            return null;
                        }

                        try {
                            return ParcelableParam.from(doneParam, resParamClass).getParcelable();
                        } catch (ParcelableParam.InvalidParcelableParamException e) {
                            // convertDone may only throw F, so the decode error is wrapped in a
                            // code-500 CallException and passed through the caller's converter; a
                            // bad payload then fails the Promise with the same type as a transport
                            // error.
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

    /**
     * 异步调用接口
     *
     * @param path           路径
     * @param reqParam       请求参数
     * @param resParamClass  响应参数类
     * @param progressParamClass 进度参数类
     * @param converter      接口调用失败时的异常转换器
     * @param <D>            结果参数类型
     * @param <F>            接口调用失败时的异常类型
     * @param <P>            进度参数类型
     * @return ProgressivePromise
     */
    public <D extends Parcelable, F extends Exception, P extends Parcelable>
    ProgressivePromise<D, F, P> callStickily(String path,
                                             Parcelable reqParam,
                                             final Class<D> resParamClass,
                                             final Class<P> progressParamClass,
                                             final CallAdapter2.FConverter<F> converter) {
        // Sticky calls may deliver progress payloads before completion; each one and the final
        // payload are decoded separately, with progressParamClass and resParamClass respectively.
        return mCallAdapter.callStickily(
                path,
                reqParam == null ? null : ParcelableParam.create(reqParam),
                new CallAdapter2.DFPConverter<D, F, P>() {
                    @Override
                    public P convertProgress(Param progressParam) throws F {
                        try {
                            return ParcelableParam.from(progressParam, progressParamClass).getParcelable();
                        } catch (ParcelableParam.InvalidParcelableParamException e) {
                            // A progress payload that fails to decode becomes F by the same path
                            // as a bad done payload: a code-500 CallException passed through the
                            // caller's converter.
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
                            // Same empty check and decode as the plain async call, so an empty
                            // final payload yields null.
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

    /**
     * 异步调用接口
     *
     * @param path           路径
     * @param resParamClass  响应参数类
     * @param progressParamClass 进度参数类
     * @param converter      接口调用失败时的异常转换器
     * @param <D>            结果参数类型
     * @param <F>            接口调用失败时的异常类型
     * @param <P>            进度参数类型
     * @return ProgressivePromise
     */
    public <D extends Parcelable, F extends Exception, P extends Parcelable>
    ProgressivePromise<D, F, P> callStickily(String path,
                                             Class<D> resParamClass,
                                             Class<P> progressParamClass,
                                             CallAdapter2.FConverter<F> converter) {
        // A bare null is fine here because only one five-argument callStickily overload exists.
        return callStickily(path, null, resParamClass, progressParamClass, converter);
    }

    /**
     * 异步调用接口
     *
     * @param path           路径
     * @param reqParam       请求参数
     * @param progressParamClass 进度参数类
     * @param converter      接口调用失败时的异常转换器
     * @param <F>            接口调用失败时的异常类型
     * @param <P>            进度参数类型
     * @return ProgressivePromise
     */
    public <F extends Exception, P extends Parcelable>
    ProgressivePromise<Void, F, P> callStickily(String path,
                                                Parcelable reqParam,
                                                final Class<P> progressParamClass,
                                                final CallAdapter2.FConverter<F> converter) {
        // Variant without a result class: progress payloads are decoded, but completion always
        // yields null.
        return mCallAdapter.callStickily(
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
                        // The done payload is ignored, so the result type stays Void.
                        return null;
                    }

                    @Override
                    public F convertFail(CallException exception) {
                        return converter.convertFail(exception);
                    }
                });
    }

    /**
     * 异步调用接口
     *
     * @param path           路径
     * @param progressParamClass 进度参数类
     * @param converter      接口调用失败时的异常转换器
     * @param <F>            接口调用失败时的异常类型
     * @param <P>            进度参数类型
     * @return ProgressivePromise
     */
    public <F extends Exception, P extends Parcelable>
    ProgressivePromise<Void, F, P> callStickily(String path,
                                                Class<P> progressParamClass,
                                                CallAdapter2.FConverter<F> converter) {
        // The cast picks callStickily(String, Parcelable, Class, FConverter) over
        // callStickily(String, Class, Class, FConverter); a bare null would be ambiguous.
        return callStickily(path, (Parcelable) null, progressParamClass, converter);
    }
}
