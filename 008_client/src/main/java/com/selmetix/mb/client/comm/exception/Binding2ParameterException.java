/*
 * Checked exception for failures while binding parameters, with an optional message and cause.
 */
package com.selmetix.mb.client.comm.exception;

/**
 * 参数绑定异常，在绑定参数的时候会发送的异常
 */
public class Binding2ParameterException extends Exception {
    public Binding2ParameterException() {
        super();
    }

    public Binding2ParameterException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause.
     */
    public Binding2ParameterException(String message, Throwable t) {
        super(message, t);
    }
}
