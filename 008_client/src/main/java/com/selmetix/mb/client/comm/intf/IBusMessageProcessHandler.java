package com.selmetix.mb.client.comm.intf;

import com.selmetix.mb.client.declare.v3.MessageV2;

/**
 * 异步消息回调接口对象
 */
public interface IBusMessageProcessHandler {
	
	/**
	 * 在消息转发处理前处理消息
	 */
	boolean onProcessBusMessage(MessageV2 message);
	
}
