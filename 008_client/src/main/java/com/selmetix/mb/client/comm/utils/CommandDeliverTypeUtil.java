/*
 * Tests deliver-type bit flags: 0x01 is normal, 0x02 is broadcast and 0x04 is multicast; one value
 * may set several, e.g. 0x03 is both normal and broadcast.
 */
package com.selmetix.mb.client.comm.utils;

public class CommandDeliverTypeUtil {
	/**
	 * 是否是普通消息
	 */
	public static boolean isNormal(int type){
		return (type & 0x01) == 0x01;
	}
	
	/**
	 * 是否是广播消息
	 */
	public static boolean isBroadcast(int type){
		return (type & 0x02) == 0x02;
	}
	
	/**
	 * 是否是组播消息
	 */
	public static boolean isMulticast(int type){
		return (type & 0x04) == 0x04;
	}
	
}
