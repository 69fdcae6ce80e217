/*
 * Serializable user record from a basic-user lookup that can convert itself into an AuthUserInfo.
 * ToAuthUserInfo copies the id, login name, email and password, and maps the mobile field into the
 * target's phone. It derives the bind type from the terminal-type string only for Windin-sourced
 * users, and gives 0 in every other case. The BindType field itself is never read by the
 * conversion.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public class AuthBasicUserInfo implements Serializable
{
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
	private String UserEmail;
	public final String getUserEmail()
	{
		return UserEmail;
	}
	public final void setUserEmail(String value)
	{
		UserEmail = value;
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
	private String UserPhone;
	public final String getUserPhone()
	{
		return UserPhone;
	}
	public final void setUserPhone(String value)
	{
		UserPhone = value;
	}
	private String UserPass;
	public final String getUserPass()
	{
		return UserPass;
	}
	public final void setUserPass(String value)
	{
		UserPass = value;
	}
	/**
	 * Defaults to the first declared constant, Machine, whose code is 0.
	 */
	private AuthBindType BindType = AuthBindType.values()[0];
	public final AuthBindType getBindType()
	{
		return BindType;
	}
	public final void setBindType(AuthBindType value)
	{
		BindType = value;
	}
	/**
	 * Defaults to All, so ToAuthUserInfo takes the non-Windin branch until this is set to Windin.
	 */
	private AuthDataSourceType UserSourceType = AuthDataSourceType.values()[0];
	public final AuthDataSourceType getUserSourceType()
	{
		return UserSourceType;
	}
	public final void setUserSourceType(AuthDataSourceType value)
	{
		UserSourceType = value;
	}
	public final AuthUserInfo ToAuthUserInfo()
	{
		AuthUserInfo authUserInfo = new AuthUserInfo();
		authUserInfo.setUserID(this.getUserID());
		authUserInfo.setLoginName(this.getLoginName());
		// The mobile number, not UserPhone, becomes the target's phone; UserPhone is not carried
		// over.
		authUserInfo.setUserPhone(this.getUserMP());
		authUserInfo.setUserEmail(this.getUserEmail());
		authUserInfo.setUserPass(this.getUserPass());
		if (this.getUserSourceType() == AuthDataSourceType.Windin)
		{
			// Windin users carry their bind type as a numeric terminal type string
			int uTerminalType = 0;
			try
			{
				// Example: terminalType "3" parses to 3 and becomes the bind type; "abc" or null
				// makes parseInt throw and lands in the catch.
				int tempTerminalType = Integer.parseInt(terminalType);
				uTerminalType = tempTerminalType;
				authUserInfo.setBindType(uTerminalType);
			}
			catch(Exception ex)
			{
				// A parse failure falls back to 0 instead of propagating, so a bad terminal type
				// never stops the conversion.
				authUserInfo.setBindType(0);
			}
		}
		else
		{
			// Non-Windin sources always get 0, whatever terminalType holds.
			authUserInfo.setBindType(0);
		}

		return authUserInfo;
	}
	
	/**
	 * Read only by ToAuthUserInfo, and there only for Windin users.
	 */
	private String terminalType;
	public final String getTerminalType()
	{
		return terminalType;
	}
	public final void setTerminalType(String value)
	{
		terminalType = value;
	}
}
