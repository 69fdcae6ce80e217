/*
 * Holds the basic account fields for one user and converts them to an AuthUserInfo. The bind type
 * and user source type start at the first constant of their enums, Machine and All, rather than
 * null. ToAuthUserInfo reads the getters and turns the string terminal type into the int bind type
 * of the result, but only when the source type is Windin. For any other source the result's bind
 * type is 0.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

/**
 * 基本用户信息
 */
public class AuthBasicUserInfo implements Serializable {
	/**
	 * 用户ID
	 */
    private int UserID;
    /**
     * 获取：用户ID
     */
    public final int getUserID() {
        return UserID;
    }
    /**
     * 设置：用户ID
     */
    public final void setUserID(int value) {
        UserID = value;
    }
    
	/**
	 * 登录名
	 */
	private String LoginName;
    /**
     * 获取：登录名
     */
    public final String getLoginName() {
        return LoginName;
    }
    /**
     * 设置：登录名
     */
    public final void setLoginName(String value) {
        LoginName = value;
    }

	/**
	 * 用户邮箱
	 */
	private String UserEmail;
    /**
     * 获取：用户邮箱
     */
    public final String getUserEmail() {
        return UserEmail;
    }
    /**
     * 设置：用户邮箱
     */
    public final void setUserEmail(String value) {
        UserEmail = value;
    }

	/**
	 * 用户手机号码
	 */
	private String UserMP;
    /**
     * 获取：用户手机号码
     */
    public final String getUserMP() {
        return UserMP;
    }
    /**
     * 设置：用户手机号码
     */
    public final void setUserMP(String value) {
        UserMP = value;
    }

	/**
	 * 用户电话
	 */
	private String UserPhone;
    /**
     * 获取：用户电话
     */
    public final String getUserPhone() {
        return UserPhone;
    }
    /**
     * 设置：用户电话
     */
    public final void setUserPhone(String value) {
        UserPhone = value;
    }


    /**
     * 用户密码（登陆密码）
     */
    private String UserPass;
    /**
     * 获取：用户密码（登陆密码）
     */
    public final String getUserPass() {
        return UserPass;
    }
    /**
     * 设置：用户密码（登陆密码）
     */
    public final void setUserPass(String value) {
        UserPass = value;
    }

	/**
	 * Defaults to values()[0], which is Machine, so getBindType returns null only if null is set
	 * explicitly.
	 */
	private AuthBindType BindType = AuthBindType.values()[0];
    /**
     * 获取：绑定方式
     */
    public final AuthBindType getBindType() {
        return BindType;
    }
    
    /**
     * 设置：绑定方式
     */
    public final void setBindType(AuthBindType value) {
        BindType = value;
    }
    
    /**
     * Defaults to All; ToAuthUserInfo compares it against Windin to decide whether the terminal
     * type is parsed.
     */
    private AuthDataSourceType UserSourceType = AuthDataSourceType.values()[0];
    /**
     * 获取：用户来源类型
     */
    public final AuthDataSourceType getUserSourceType() {
        return UserSourceType;
    }
    /**
     * 设置：用户来源类型
     */
    public final void setUserSourceType(AuthDataSourceType value) {
        UserSourceType = value;
    }

	/**
	 * 终端类型
	 */
	private String terminalType;
	/**
	 * 获取：终端类型
	 */
	public final String getTerminalType() {
		return terminalType;
	}
	/**
	 * 设置：终端类型
	 */
	public final void setTerminalType(String value) {
		terminalType = value;
	}

	/**
	 * 转换为AuthUserInfo实体。
	 * 返回：AuthUserInfo实体。
	 */
	public final AuthUserInfo ToAuthUserInfo()
	{
		AuthUserInfo authUserInfo = new AuthUserInfo();
		authUserInfo.setUserID(this.getUserID());
		authUserInfo.setLoginName(this.getLoginName());
		// The mobile number from getUserMP, not getUserPhone, fills the result's phone field.
		authUserInfo.setUserPhone(this.getUserMP());
		authUserInfo.setUserEmail(this.getUserEmail());
		authUserInfo.setUserPass(this.getUserPass());
		if(this.getUserSourceType() == AuthDataSourceType.Windin)
		{
			try
			{
				// A numeric terminal type such as "3" becomes bind type 3. Null or non-numeric
				// text such as "abc" makes parseInt throw, and the catch below falls back to 0.
				final int tempTerminalType = Integer.parseInt(terminalType);
				authUserInfo.setBindType(tempTerminalType);
			}catch(Exception ex)
			{
				authUserInfo.setBindType(0);
			}
		}
		else
		{
			// Sources other than Windin, including the default All, always get bind type 0
			// whatever the terminal type holds.
			authUserInfo.setBindType(0);
		}
		return authUserInfo;
	}
}
