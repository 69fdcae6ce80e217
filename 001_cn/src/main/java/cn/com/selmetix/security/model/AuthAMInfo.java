/*
 * Holds contact details for one account manager as five string properties, used as the AMInfo
 * member of AuthData. The empty constructor leaves every field null. The five-argument constructor
 * routes each value through its setter in declaration order.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

/**
 * 账户管理人信息
 */
public class AuthAMInfo implements Serializable {
	/**
	 * 账户管理人ID
	 */
    private String AMID;
    /**
     * 获取：账户管理人ID
     */
    public final String getAMID() {
        // Returns whatever was last set; it is null until a setter or the five-argument
        // constructor assigns it.
        return AMID;
    }
    /**
     * 设置：账户管理人ID
     */
    public final void setAMID(String value) {
        AMID = value;
    }
   
    /**
	 * 账户管理人真实姓名
	 */
    private String Name;
    /**
     * 获取：账户管理人真实姓名
     */
    public final String getName() {
        return Name;
    }
    /**
     * 设置：账户管理人真实姓名
     */
    public final void setName(String value) {
        Name = value;
    }
    
    /**
   	 * 账户管理人电话
   	 */
    private String Phone;
    /**
     * 获取：账户管理人电话
     */
    public final String getPhone() {
        return Phone;
    }
    /**
     * 设置：账户管理人电话
     */
    public final void setPhone(String value) {
        Phone = value;
    }
    
    /**
   	 * 账户管理人手机
   	 */
    private String Mobile;
    /**
     * 获取：账户管理人手机
     */
    public final String getMobile() {
        return Mobile;
    }
    /**
     * 设置：账户管理人手机
     */
    public final void setMobile(String value) {
        Mobile = value;
    }
    
    /**
   	 * 账户管理人Email
   	 */
    private String Email;
    /**
     * 获取：账户管理人Email
     */
    public final String getEmail() {
        return Email;
    }
    /**
     * 设置：账户管理人Email
     */
    public final void setEmail(String value) {
        Email = value;
    }
    
    /**
     * 构造函数
     */
    public AuthAMInfo()
    {
    }
    
    /**
    * 构造函数
    */
    public AuthAMInfo(String amID, String name, String phone, String mobile, String email)
    {
    	// Arguments are stored as given, with no trimming or null check, so a null argument leaves
    	// that property null.
    	this.setAMID(amID);
    	this.setName(name);
    	this.setPhone(phone);
    	this.setMobile(mobile);
    	this.setEmail(email);
    }
}
