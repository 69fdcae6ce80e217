package com.selmetix.mb.client.intf;

import com.selmetix.mb.client.MBClient;
import com.selmetix.mb.client.declare.MBMessage;

/**
 * onMessage may throw any Exception, unlike onEvent, which declares none.
 */
public interface IMBMessageListener {

	/**
	 * 设置MBClient对象
	 * @param client
	 */
	public void setMBClient(MBClient client);
	
	/**
	 * 消息分发到达
	 * @param message
	 * @throws Exception
	 */
	public void onMessage(MBMessage message) throws Exception;
	
	/**
	 * MBClient事件通知
	 * @param eventCode
	 * @param eventInfo
	 */
	public void onEvent(int eventCode,String eventInfo);
}
