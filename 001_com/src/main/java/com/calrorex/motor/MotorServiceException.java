/*
 * Checked exception, since it extends Throwable directly, carrying only a message.
 */
package com.calrorex.motor;

/**
 * 调用运动服务过程中产生的异常，是Throwable的子类，需要捕获
 */

public final class MotorServiceException extends Throwable {

    public MotorServiceException(String mString) {
        super(mString);
    }
}
