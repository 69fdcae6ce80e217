package com.selmetix.mb.client.ext.declare;

import com.selmetix.mb.client.intf.IExpo4Logger;

import java.text.MessageFormat;

/**
 * Static holder for the shared logger. It is null until setLogger is called, and until then the
 * writeLog methods do nothing.
 */
public class ExpoLogger
{
	private static IExpo4Logger logger;

	/**
	 * 获得日志记录器
	 * 
	 * @return 日志记录器
	 */
	public static IExpo4Logger getLogger()
	{
		return logger;
	}

	/**
	 * 设置日志记录器
	 * 
	 * @param logger
	 *            日志记录器
	 */
	public static void setLogger(IExpo4Logger logger)
	{
		ExpoLogger.logger = logger;
	}

	/**
	 * 写日志
	 * 
	 * @param configName
	 *            区配置名称
	 * @param eventCode
	 *            事件代码
	 * @param eventInfo
	 *            事件消息
	 */
	public static void writeLog(String configName, int eventCode, String eventInfo)
	{
		// For example, ("cfg", 1234, "x") gives "Configname:cfg, event code: 1,234, msg: x",
		// because MessageFormat applies locale number grouping.
		if (getLogger() != null)
			getLogger().writeLog(
					MessageFormat.format("Configname:{0}, event code: {1}, msg: {2}", configName, eventCode, eventInfo));
	}

	/**
	 * 写日志
	 * 
	 * @param info
	 *            日志信息
	 */
	public static void writeLog(String info)
	{
		if (getLogger() != null)
			getLogger().writeLog(info);
	}

}
