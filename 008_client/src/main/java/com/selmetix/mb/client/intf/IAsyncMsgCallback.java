package com.selmetix.mb.client.intf;

import com.selmetix.mb.client.declare.v3.MessageV2;

/**
 * Called when an asynchronous request finishes, with its context, a success flag and error text.
 */
public interface IAsyncMsgCallback {
	public void OnAsyncCallCompleted(MessageV2 reqMsg,Object context,boolean success,String errorInfo);
    
}
