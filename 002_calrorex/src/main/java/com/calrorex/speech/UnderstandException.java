/*
 * Checked exception that carries an int code with the message. toString shows both, and
 * Factory.from builds one from a code and a message.
 */
package com.calrorex.speech;

/**
 * 语义理解失败。code 为平台的错误码或 HTTP 状态码，或：11 超时，1 域名解析失败或平台未给出结果，
 * -1 其他传输错误。
 */
public class UnderstandException extends Exception {

    private final int code;

    public UnderstandException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Prints e.g. UnderstandException{code=11, message=timeout}.
        return "UnderstandException{code=" + code + ", message=" + getMessage() + "}";
    }

    public static class Factory {

        public UnderstandException from(int code, String message) {
            return new UnderstandException(code, message);
        }
    }
}
