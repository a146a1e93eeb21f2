/*
 * Adds an Authorization header and an X-UBT-DeviceId header to each outgoing OkHttp request,
 * taking both values per request from the supplied source before passing the request on. When the
 * source returns null, that header is left as the original request had it.
 */
package com.calrorex.okhttp.interceptor.sign;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthorizationInterceptor implements Interceptor {

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_DEVICE_ID = "X-UBT-DeviceId";

    private final AuthenticationInfoSource mInfoSource;

    @SuppressWarnings("unused")
    public AuthorizationInterceptor(AuthenticationInfoSource infoSource) {
        // A missing source fails at construction rather than on the first request.
        if (infoSource == null) {
            throw new IllegalArgumentException("Argument infoSource is null.");
        }

        mInfoSource = infoSource;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request originalRequest = chain.request();
        final Request.Builder requestBuilder = originalRequest.newBuilder();

        String authentication = mInfoSource.getAuthentication(originalRequest);
        if (authentication != null) {
            // header() replaces rather than appends, so a value already on the request is
            // overwritten.
            requestBuilder.header(HEADER_AUTHORIZATION, mInfoSource.getAuthentication(originalRequest));
        }

        String deviceId = mInfoSource.getDeviceId(originalRequest);
        if (deviceId != null) {
            requestBuilder.header(HEADER_DEVICE_ID, mInfoSource.getDeviceId(originalRequest));
        }

        final Request signedRequest = requestBuilder.build();
        return chain.proceed(signedRequest);
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public interface AuthenticationInfoSource {

        String getAuthentication(Request originalRequest);

        String getDeviceId(Request originalRequest);
    }
}
