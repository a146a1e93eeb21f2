/*
 * Pairs creating a Marshaller with the content-type string naming its format.
 */
package com.calrorex.master.transport.marshall;

public interface MarshallerFactory {

    Marshaller create();

    String contentType();
}
