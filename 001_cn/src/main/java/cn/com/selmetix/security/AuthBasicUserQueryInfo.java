/*
 * Serializable criteria for a basic-user query: the field to match, the data source and the value
 * to match. The setters take enum constants but store only their integer codes, so the getters
 * return ints.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public class AuthBasicUserQueryInfo implements Serializable
{
	/**
	 * Defaults to LoginName's code, 1.
	 */
	private int QueryFieldType = AuthBasicUserQueryFieldType.values()[0].getValue();
	public final int getQueryFieldType()
	{
		return QueryFieldType;
	}
	public final void setQueryFieldType(AuthBasicUserQueryFieldType value)
	{
		QueryFieldType = value.getValue();
	}

	/**
	 * Defaults to All's code, 0.
	 */
	private int UserSourceType = AuthDataSourceType.values()[0].getValue();
	public final int getUserSourceType()
	{
		return UserSourceType;
	}
	public final void setUserSourceType(AuthDataSourceType value)
	{
		UserSourceType = value.getValue();
	}
	private String QueryFiledValue;
	public final String getQueryFiledValue()
	{
		return QueryFiledValue;
	}
	public final void setQueryFiledValue(String value)
	{
		QueryFiledValue = value;
	}
}
