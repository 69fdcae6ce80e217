/*
 * Holds a partner's name together with its authorization data as a string. The object stays
 * mutable through the setters whichever constructor built it.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

/**
 * 账户的合作商信息
 */
public class AuthPartnerInfo implements Serializable {
	/**
	 * 合作商名称
	 */
    private String Name;
    /**
     * 获取：合作商名称
     */
    public final String getName() {
        // Null until set by the setter or the two-argument constructor.
        return Name;
    }
    /**
     * 设置：合作商名称
     */
    public final void setName(String value) {
        Name = value;
    }

    /**
	 * 授权数据
	 */
    private String AuthData;
    /**
     * 获取：授权数据
     */
    public final String getAuthData() {
        return AuthData;
    }
    /**
     * 设置：授权数据
     */
    public final void setAuthData(String value) {
        AuthData = value;
    }

    /**
     * 构造函数
     */
    public AuthPartnerInfo()
    {
    }
    
    /**
     * 构造函数
     */
    public AuthPartnerInfo(String name, String authData)
    {
    	// Values are stored as given; no check is made for null or empty strings.
    	this.setName(name);
    	this.setAuthData(authData);
    }
}
