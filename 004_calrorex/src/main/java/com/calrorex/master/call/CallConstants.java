/*
 * Holds a shared default limit of 100; the private constructor stops instantiation.
 */
package com.calrorex.master.call;

public class CallConstants {

    public static final int DEFAULT_LIMIT = 100;

    private CallConstants() {
    }
}
