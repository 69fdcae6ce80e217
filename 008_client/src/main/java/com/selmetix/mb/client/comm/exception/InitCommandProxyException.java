/*
 * Unchecked, so callers need not declare it. Its message is fixed and says an initialisation call
 * must come first.
 */
package com.selmetix.mb.client.comm.exception;

public class InitCommandProxyException extends RuntimeException {
	
	private static final long serialVersionUID = -2479071857540807953L;
	public InitCommandProxyException(){
		super("init commandProxyException fail, please first invoke initInstanceByExpoService(ExpoService)."); 	
	}
}
