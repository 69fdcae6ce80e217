/*
 * Serializable pair of a partner name and its authorization data string. The two-argument
 * constructor fills both fields through the setters.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public class AuthPartnerInfo implements Serializable
{
	private String Name;
	public final String getName()
	{
		return Name;
	}
	public final void setName(String value)
	{
		Name = value;
	}
	private String  AuthData;
	public final String getAuthData()
	{
		return AuthData;
	}
	public final void setAuthData(String value)
	{
		AuthData = value;
	}
	public AuthPartnerInfo()
	{

	}
	public AuthPartnerInfo(String name, String authData)
	{
		setName(name);
		setAuthData(authData);
	}
}
