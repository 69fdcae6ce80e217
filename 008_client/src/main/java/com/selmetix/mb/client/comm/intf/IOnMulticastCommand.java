package com.selmetix.mb.client.comm.intf;

import com.selmetix.mb.client.comm.bean.CommandHeader;

/**
 * 组播消息处理函数
 */
public interface IOnMulticastCommand {
	/**
	 * 组播数据输入接口
	 * @param commandHeader 消息头部
	 * @param objs 数据对象
	 */
	void doMulticastcastCommand(CommandHeader commandHeader, Object[] objs);
}
