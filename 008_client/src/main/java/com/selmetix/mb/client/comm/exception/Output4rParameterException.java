/*
 * Checked exception for failures while handling output parameters, with an optional message and
 * cause.
 */
package com.selmetix.mb.client.comm.exception;

/**
 * 输出参数处理异常
 */
public class Output4rParameterException extends Exception {
    public Output4rParameterException() {
        super();
    }

    public Output4rParameterException(String message) {
        super(message);
    }

    public Output4rParameterException(String message, Throwable t) {
        super(message, t);
    }
}
