/*
 * Lets a request's handler answer it with a failure code and message.
 */
package com.calrorex.transport.message;

/**
 * 请求的应答者
 */
public interface Responder {

    void respondFailure(int code, String message);
}
