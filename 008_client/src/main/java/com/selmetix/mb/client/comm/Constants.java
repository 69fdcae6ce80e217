/*
 * Map keys under which prepared request and response parameters are stored.
 */
package com.selmetix.mb.client.comm;

public class Constants {
	/** 请求消息类型 */
	public static final String MESSAGE_TYPE_REQUEST = "request";
	/** 响应消息类型 */
	public static final String MESSAGE_TYPE_RESPONSE = "response";
}
