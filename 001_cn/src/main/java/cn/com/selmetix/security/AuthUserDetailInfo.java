/*
 * Serializable user profile that converts to and from a compact byte form using the message
 * builder and reader helpers. ToByteArray writes the user id as an int and then eight strings in a
 * fixed order. FromByteArray reads them back in that same order into this instance. Any exception
 * in either direction turns into a null result.
 */
package cn.com.selmetix.security;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;

import java.io.Serializable;

public class AuthUserDetailInfo implements Serializable
{
	private final String Encoding = "UTF-8";
	private int UserID;
	public final int getUserID()
	{
		return UserID;
	}
	public final void setUserID(int value)
	{
		UserID = value;
	}
	private String LoginName;
	public final String getLoginName()
	{
		return LoginName;
	}
	public final void setLoginName(String value)
	{
		LoginName = value;
	}
	private String UserName;
	public final String getUserName()
	{
		return UserName;
	}
	public final void setUserName(String value)
	{
		UserName = value;
	}
	private String UserEmail;
	public final String getUserEmail()
	{
		return UserEmail;
	}
	public final void setUserEmail(String value)
	{
		UserEmail = value;
	}
	private String UserPhone;
	public final String getUserPhone()
	{
		return UserPhone;
	}
	public final void setUserPhone(String value)
	{
		UserPhone = value;
	}
	private String UserMP;
	public final String getUserMP()
	{
		return UserMP;
	}
	public final void setUserMP(String value)
	{
		UserMP = value;
	}
	private String CompanyName;
	public final String getCompanyName()
	{
		return CompanyName;
	}
	public final void setCompanyName(String value)
	{
		CompanyName = value;
	}
	private String CompanyID;
	public final String getCompanyID()
	{
		return CompanyID;
	}
	public final void setCompanyID(String value)
	{
		CompanyID = value;
	}
	private String TerminalType;
	public final String getTerminalType()
	{
		return TerminalType;
	}
	public final void setTerminalType(String value)
	{
		TerminalType = value;
	}

	/**
	 * The write order here is the byte layout: id, login name, user name, email, phone, mobile,
	 * company name, company id, terminal type. FromByteArray must read in exactly this order, so
	 * reordering or adding a field means changing both methods together.
	 */
	public final byte[] ToByteArray()
	{
		MessageV2BuilderHelper builder = new MessageV2BuilderHelper();

		try
		{
			builder.writeInt(this.getUserID());
			builder.writeStr(this.getLoginName());
			builder.writeStr(this.getUserName());
			builder.writeStr(this.getUserEmail());
			builder.writeStr(this.getUserPhone());
			builder.writeStr(this.getUserMP());
			builder.writeStr(this.getCompanyName());
			builder.writeStr(this.getCompanyID());
			builder.writeStr(this.getTerminalType());

			return builder.getMsgBody();
		}
		catch (Exception ex)
		{
			// Callers get null instead of an exception, so they must check the result before using
			// the bytes.
			return null;
		}
	}

	/**
	 * Fills and returns this instance, not a new one; call it on a fresh object if the current
	 * values must be kept.
	 */
	public final AuthUserDetailInfo FromByteArray(byte[] bArray)
	{
		MessageV2ReaderHelper reader = new MessageV2ReaderHelper(bArray);
		try
		{
			// Each read consumes the next value in sequence, so the int id must be read before the
			// strings, matching ToByteArray.
			this.setUserID(reader.readInt());
			this.setLoginName(reader.readStr());
			this.setUserName(reader.readStr());
			this.setUserEmail(reader.readStr());
			this.setUserPhone(reader.readStr());
			this.setUserMP(reader.readStr());
			this.setCompanyName(reader.readStr());
			this.setCompanyID(reader.readStr());
			this.setTerminalType(reader.readStr());

			return this;
		}
		catch (Exception ex)
		{
			// On failure, fields set before the exception keep their newly read values, so this
			// object may be left partly overwritten.
			return null;
		}
	}
}
