package com.calrorex.exception;

/**
 * Codes of a failed network communication (the same values as ASRState's).
 */
public interface NetworkComnCodes {

    int CODE_NETWORK_DISCONNECTED = -50;
    int CODE_TIMEOUT = -51;
    int CODE_REMOTE_SERVER_ERROR = -52;
}
