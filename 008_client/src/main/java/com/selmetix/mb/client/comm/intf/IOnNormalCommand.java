package com.selmetix.mb.client.comm.intf;

import com.selmetix.mb.client.comm.bean.CommandHeader;

/**
 * 普通消息处理函数
 */
public interface IOnNormalCommand {
	/**
	 * 普通数据输入接口
	 */
	Object[] doCommand(CommandHeader commandHeader, Object[] objects);
}
