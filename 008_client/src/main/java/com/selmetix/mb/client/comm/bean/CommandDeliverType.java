/*
 * Holds three distinct byte codes, 1, 2 and 4, naming normal, broadcast and multicast delivery.
 */
package com.selmetix.mb.client.comm.bean;

public class CommandDeliverType {
	/**
	 * 普通类型
	 */
	public static final byte normal=1;
	/**
	 * 广播类型
	 */
	public static final byte broadcast=2;
	/**
	 * 多播
	 */
	public static final byte multicast=4;
}
