/*
 * Callback interface through which a recorder hands over a byte buffer and a length.
 */
package com.calrorex.recorder;

public interface UbtRecorderListener {

	public void OnReceiveBytes(byte[] buff, int length);

}
