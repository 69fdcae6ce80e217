/*
 * Enum of user data sources with codes 0 to 2; All, at index 0, serves as the default in query and
 * user classes.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public enum AuthDataSourceType implements Serializable
{
	All(0),
	Wind(1),
	Windin(2);
	private int value;
	private AuthDataSourceType(int value)
	{
		this.value = value;
	}
	public int getValue()
	{
		return value;
	}
}
