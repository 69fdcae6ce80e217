package com.selmetix.mb.client.comm.intf;

/**
 * 获取消息处理类型
 */
public interface IGetMessageTypeHandler {
	/**
	 * 获取普通消息处理器
	 */
    IOnNormalCommand getOnNormalCommandHandler();
    /**
     * 获取广播消息处理器
     */
    IOnBroadcastCommand getOnBroadcastCommandHandler();
    /**
     * 获取组播息处理器
     */
    IOnMulticastCommand getOnMulticastCommandHandler();
    /**
     * 获取异步回调消息处理器
     */
    IBusMessageProcessHandler getBusMessageProcessHandler();
}
