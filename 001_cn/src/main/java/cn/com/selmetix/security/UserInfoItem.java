/*
 * Holds a user's credentials, contact details, account flags and disk ID as a serializable bean;
 * the only logic is getRealDiskID, which extracts a fixed-length tail of the stored disk ID.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public final class UserInfoItem implements Serializable
{
    private String UserId;
    public String getUserId()
    {
        return UserId;
    }
    public void setUserId(String value)
    {
    	UserId = value;
    }
    /**
     * The password is stored and returned exactly as given.
     */
    private String Password;
    public String getPassword()
    {
        return Password;
    }
    public void setPassword(String value)
    {
        Password = value;
    }
    /**
     * diskID keeps the full value, and getDiskID returns it unchanged.
     */
    private String diskID;
    public String getDiskID()
    {
        return diskID;
    }
    public void setDiskID(String value)
    {
        diskID = value;
    }
    private String UserName;
    public String getUserName()
    {
        return UserName;
    }
    public void setUserName(String value)
    {
        UserName = value;
    }
    private String UserEmail;
    public String getUserEmail()
    {
        return UserEmail;
    }
    public void setUserEmail(String value)
    {
        UserEmail = value;
    }
    private String UserCompany;
    public String getUserCompany()
    {
        return UserCompany;
    }
    public void setUserCompany(String value)
    {
        UserCompany = value;
    }
    private String UserPhone;
    public String getUserPhone()
    {
        return UserPhone;
    }
    public void setUserPhone(String value)
    {
        UserPhone = value;
    }
    /**
     * Both flags default to false, so a new item reads as not enabled and not expired.
     */
    private boolean Enabled;
    public boolean getEnabled()
    {
        return Enabled;
    }
    public void setEnabled(boolean value)
    {
        Enabled = value;
    }
    private boolean Expired;
    public boolean getExpired()
    {
        return Expired;
    }
    public void setExpired(boolean value)
    {
        Expired = value;
    }

    /// <summary>
    /// 注意DiskID的值可能是长串，取其末尾32位；不足32位时返回空串
    /// </summary>
    public String getRealDiskID()
    {
        // A 40-character diskID returns its characters 8 through 39, the last 32; exactly 32
        // characters returns the whole string; null, empty or 31 characters returns "".
        if (diskID != null && !diskID.isEmpty() && getDiskID().length() >= 32) {
            return diskID.substring(diskID.length() - 32, diskID.length());
        }
        return "";
    }
}
