/*
 * Carries the outcome of sending a message: the reply on success, or a failure code and its text.
 */
package com.selmetix.mb.client.declare.v3;

public class MessageV2Return {
	private MessageV2 v2Msg;
	
	private boolean succ;
	
	private int errCode;

	private StringBuffer errInfo = new StringBuffer();

	/**
	 * Leaves succ false and errCode 0 until they are set.
	 */
	public MessageV2Return() {
		
	}
	
	public MessageV2Return(int errCode, String errInfo) {
		this.errCode = errCode;
		this.errInfo.append(errInfo);
		this.setSucc(false);
	}
	
	public MessageV2 getV2Msg() {
		return v2Msg;
	}

	public void setV2Msg(MessageV2 v2Msg) {
		this.v2Msg = v2Msg;
	}
	
	public boolean isSucc() {
		return succ;
	}

	public void setSucc(boolean succ) {
		this.succ = succ;
	}

	/**
	 * Returns the live buffer so callers can append more detail.
	 */
	public StringBuffer getErrInfo() {
		return errInfo;
	}
	
	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

}
