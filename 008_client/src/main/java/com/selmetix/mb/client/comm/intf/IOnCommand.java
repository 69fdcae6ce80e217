/*
 * Callback contract for a bound command item: a normal command returns reply bytes, while the
 * broadcast and multicast handlers return nothing.
 */
package com.selmetix.mb.client.comm.intf;

import com.selmetix.mb.client.comm.bean.CommandItem;

/**
 * 绑定消息处理命令接口
 */
public interface IOnCommand {	
	
	byte[] onCommand(CommandItem commandItem) throws Exception;
	/**
	 * 广播处理
	 */
	void onBroadcastCommand(CommandItem commandItem) throws Exception;
	
	void onMulticastcastCommand(CommandItem commandItem) throws Exception;
}
