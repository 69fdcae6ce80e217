/*
 * Serializable bean holding five string contact fields keyed by an AMID, each with a plain final
 * getter and setter.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public class AuthAMInfo implements Serializable
{
	private String AMID;
	public final String getAMID()
	{
		return AMID;
	}
	public final void setAMID(String value)
	{
		AMID = value;
	}
	private  String Name;
	public final String getName()
	{
		return Name;
	}
	public final void setName(String value)
	{
		Name = value;
	}
	private String  Phone;
	public final String getPhone()
	{
		return Phone;
	}
	public final void setPhone(String value)
	{
		Phone = value;
	}
	private String Mobile;
	public final String getMobile()
	{
		return Mobile;
	}
	public final void setMobile( String value)
	{
		Mobile = value;
	}
	private String  Email;
	public final String getEmail()
	{
		return Email;
	}
	public final void setEmail(String value)
	{
		Email = value;
	}
	public AuthAMInfo()
	{

	}
	/**
	 * Arguments go in the order AMID, name, phone, mobile, email; since all are String, swapping
	 * phone and mobile compiles without complaint, so check the order at call sites.
	 */
	public AuthAMInfo(String amID, String name, String phone, String mobile, String email)
	{
		setAMID(amID);
		setName(name);
		setPhone(phone);
		setMobile(mobile);
		setEmail(email);
	}
}
