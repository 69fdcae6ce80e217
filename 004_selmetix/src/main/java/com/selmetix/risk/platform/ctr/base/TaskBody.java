/*
 * Holds two public strings, classType and content, with no behavior.
 */
package com.selmetix.risk.platform.ctr.base;

public class TaskBody{
	public String classType;
	public String content;
}
