/*
 * Checked exception for undefined output arguments; the no-argument form leaves the message null.
 */
package com.selmetix.mb.client.comm.exception;

/**
 * 返回参数的参数没有定义异常
 */
public class OutputArgsNotDefinedException extends Exception {

    public OutputArgsNotDefinedException() {
    }

    public OutputArgsNotDefinedException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause.
     */
    public OutputArgsNotDefinedException(String message, Throwable cause) {
        super(message, cause);
    }
}
