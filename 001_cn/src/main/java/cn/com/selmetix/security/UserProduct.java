/*
 * Links a user ID and login name to a begin date and an end date, both stored as ints, in a
 * serializable bean.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public class UserProduct implements Serializable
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
    /**
     * Both dates are plain ints with no format check and default to 0, so an unset range reads as
     * 0 to 0.
     */
    private int BeginDate;
    public final int getBeginDate()
    {
        return BeginDate;
    }
    public final void setBeginDate(int value)
    {
    	BeginDate = value;
    }
    private int EndDate;
    public final int getEndDate()
    {
        return EndDate;
    }
    public final void setEndDate(int value)
    {
    	EndDate = value;
    }
}
