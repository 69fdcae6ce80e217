package com.selmetix.eagle.log4w;

/**
 * In Log4W, sendInfo silently drops a message whose id or sizes are out of range rather than
 * throwing. Accepted messages are queued and sent by a background thread.
 */
public interface ILog4W {
	/**
	 * 通过 NsCa 发送消息到 nagios server
	 * 
	 * @param messageid
	 *            消息 ID号，1-999
	 * @param messageType
	 *            消息类型
	 * @param messageHead
	 *            消息头 UTF-8 字节长度 <= 490
	 * @param message
	 *            消息正文 UTF-8 字节长度 <= 4095
	 */
	public void sendInfo(int messageid, char messageType, String messageHead,
			String message);

	/**
	 * 发送调试消息
	 * 
	 * @param messageHead
	 *            消息头
	 * @param messageBody
	 *            消息内容
	 */
	public void sendDebug(String messageHead, String messageBody);

	/**
	 * 发送异常信息
	 * 
	 * @param messageHead
	 *            消息头
	 * @param err
	 *            异常
	 */
	public void sendDebug(String messageHead, Exception err);

	/*
	 * 设置Listener提供额外的系统运行时数据
	 */
	public void setListener(IProcessInfoListener listener);

	/**
	 * 断开连接
	 */
	public void disConnect();
}
