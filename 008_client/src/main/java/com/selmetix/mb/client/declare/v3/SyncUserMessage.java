/*
 * Pairs a request with its response and an error text for one synchronous exchange; the text
 * starts empty rather than null, and both messages stay null until set.
 */
package com.selmetix.mb.client.declare.v3;

public class SyncUserMessage {
	private MessageV2 requestMsg = null;
	
	private MessageV2 responseMsg = null;
	
	private String errInfo = "";

	public MessageV2 getRequestMsg() {
		return requestMsg;
	}

	public void setRequestMsg(MessageV2 requestMsg) {
		this.requestMsg = requestMsg;
	}

	public MessageV2 getResponseMsg() {
		return responseMsg;
	}

	public void setResponseMsg(MessageV2 responseMsg) {
		this.responseMsg = responseMsg;
	}

	public String getErrInfo() {
		return errInfo;
	}

	public void setErrInfo(String errInfo) {
		this.errInfo = errInfo;
	}

}
