/*
 * Internal failure with error code 500, set by both constructors.
 */
package com.selmetix.mb.client.comm.exception;

/**
 * 内部异常
 */
public class InternalException extends ExceptionBase {
	
	public InternalException(){
		this.errorCode = 500;
	}
	public InternalException(String message) {
		super(message);
		this.errorCode = 500;
	}
}
