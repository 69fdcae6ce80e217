package com.selmetix.mb.client.intf;

/**
 * 日志回调函数接口
 */
public interface IExpo4Logger {
	/**
	 * 写日志
	 * */
	public void writeLog(String logInfo);
}
