/*
 * Raised when no server interface implementation exists. MessageFormat puts the given interface
 * name in place of {0} in the message.
 */
package com.selmetix.mb.client.comm.exception;

import java.text.MessageFormat;

/**
 * expo服务接口实现不存在的异常
 */
 public  class ExpoUserServerIntefaceNotExistException extends Exception{
	private static final long serialVersionUID = -2479071857540807953L;
	public ExpoUserServerIntefaceNotExistException(String iterfaceName){
		 super(MessageFormat.format("The expo server interface implementd not exist, please implemetens ICommandHandle or {0}.",iterfaceName));
	 }
}
