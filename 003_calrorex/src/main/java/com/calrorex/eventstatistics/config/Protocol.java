package com.calrorex.eventstatistics.config;

/**
 * @FileName:
 * Protocol.java
 * @Description: 数据上传协议
 */
public enum  Protocol {

    /**
     * Stored in Configuration but not checked when it is verified.
     */
    HTTP,  // (友盟)
    HTTPS,   // (洛神)
    TCP,
    SOCKET
}
