package com.selmetix.mb.client.comm.intf;

import com.selmetix.mb.client.comm.bean.CommandHeader;

/**
 * 广播消息处理函数
 */
public interface IOnBroadcastCommand {
	/**
	 * 广播数据输入接口
	 * @param commandHeader 消息头部
	 * @param objs 数据对象
	 */
    Object[] doCommand(CommandHeader commandHeader, Object[] objs);
}
