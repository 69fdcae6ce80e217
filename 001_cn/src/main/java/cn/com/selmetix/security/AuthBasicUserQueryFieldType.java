/*
 * Enum naming which field a basic-user query matches on, each with a fixed integer code from 1 to
 * 3.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public enum AuthBasicUserQueryFieldType implements Serializable
{
	LoginName(1),
	UserMP(2),
	UserID(3);

	private int value;

	private AuthBasicUserQueryFieldType(int value)
	{
		this.value = value;
	}


	public int getValue()
	{
		return this.value;
	}
}
