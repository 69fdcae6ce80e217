/*
 * Byte codes that select which kind of identifier names a user.
 */
package cn.com.selmetix.jutils.baseservice.IMBean;

public class EUserIdType
{
    public static final byte CRM_USER_ID = 0;

    public static final byte IM_USER_ID = 1;
    
    public static final byte EMAIL_ACCOUNT = 2;
}
