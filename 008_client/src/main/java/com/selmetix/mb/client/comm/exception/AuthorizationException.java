/*
 * Signals failed authentication with error code 401.
 */
package com.selmetix.mb.client.comm.exception;

/**
 * 认证失败
 */
public class AuthorizationException extends ExceptionBase {
	/**
	 * Both constructors set the code themselves, since ExceptionBase leaves it at 0.
	 */
	public AuthorizationException(){
		this.errorCode = 401;
	}
	public AuthorizationException(String message) {
        super(message);
        this.errorCode = 401;  
    }
}
