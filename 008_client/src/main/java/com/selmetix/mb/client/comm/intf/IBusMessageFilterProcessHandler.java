package com.selmetix.mb.client.comm.intf;

import com.selmetix.mb.client.declare.v3.MessageV2;

/**
 * 异步消息回调消息过滤接口对象
 */
public interface IBusMessageFilterProcessHandler extends IBusMessageProcessHandler {
	/**
	 * 进行正常转发消息内容过滤
	 * @return true 不处理，false 直接转发回调数据
	 */
	boolean filterNormal();

	/**
	 *  进行广播内容过滤
	 * @return true 不处理，false 直接转发回调数据
	 */
	boolean filterBroadcast();
	
	/**
	 *  进行组播内容过滤
	 * @return true 不处理，false 直接转发回调数据
	 */
	boolean fiterMulticastcast();

	/**
	 * 在消息转发处理前处理消息
	 */
	boolean filterProcess(MessageV2 message);
	
}
