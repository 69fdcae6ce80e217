/*
 * Wraps one bus-message handler and routes each message to it, returning false when no handler was
 * given.
 */
package com.selmetix.mb.client.comm.intf;

import com.selmetix.mb.client.comm.AppServer;
import com.selmetix.mb.client.declare.v3.MessageV2;

public class MsgProcessProxy{
	
	private IBusMessageProcessHandler processHandler = null;
	

	public MsgProcessProxy(IBusMessageProcessHandler processHandler) {
		super();
		this.processHandler = processHandler;
	}

	public boolean proxyOnProcessBusMessage(AppServer server, MessageV2 message) {
		if(processHandler ==  null){
			return false;
		}
		// This check must come first: a filtering handler is also a plain handler and would
		// otherwise skip its deliver-type filters.
		if(processHandler instanceof IBusMessageFilterProcessHandler){
			return  ((IBusMessageFilterProcessHandler)processHandler).filterProcess(message);
		}
		return processHandler.onProcessBusMessage(message);
	}

}
