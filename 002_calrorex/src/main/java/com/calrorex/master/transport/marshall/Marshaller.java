/*
 * Converts objects to bytes and back, reporting a failure in either direction as an IOException.
 */
package com.calrorex.master.transport.marshall;

import java.io.IOException;
import java.lang.reflect.Type;

public interface Marshaller {

    <T> T unmarshall(byte[] param, Type type) throws IOException;

    byte[] marshall(Object param) throws IOException;
}
