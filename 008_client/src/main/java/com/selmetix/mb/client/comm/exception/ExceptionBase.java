/*
 * Base for exceptions that carry a short error code. The code stays 0 unless a subclass sets it.
 */
package com.selmetix.mb.client.comm.exception;

public class ExceptionBase extends Exception {
	protected short errorCode;
	public ExceptionBase() {
        super();
    }

    public ExceptionBase(String message) {
        super(message);
    }
	public short getErrorCode() {
		return errorCode;
	}
}
