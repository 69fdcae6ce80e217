/*
 * Flat session record with public fields that toAddInfoV3 copies into a nested SessionAddInfoV3.
 * Terminal type, platform mode and host go on the outer object, session ID and IP go on its
 * session part, and the user fields go on the user part below that.
 */
package cn.com.selmetix.security;

import org.apache.commons.lang3.StringUtils;

//会话信息

public class PlainSessionInfo {

    //终端类型
    public String TerminalType;

    //平台模式
    public int PlatformMode;

    //会话编码
    public String SessionID;

    //IP地址
    public String IP;

    //用户ID
    public int UserID;

    //账号ID
    public int AccountID;

    //登录名
    public String LoginName;

    //用户名
    public String UserName;

    //所属公司
    public String CompanyName;

    //用户邮件地址
    public String UserEmail;

    //用户的电话号码
    public String UserPhone;

    //绑定终端ID
    public String DiskID;

    //终端绑定模式
    public int BindType;

    //当前用户访问的host信息
    public String Host;

    //试用用户标识	0：非试用用户	1：试用用户
    public int IsExperience;

    //扩展信息，以';'分隔
    public String ExtraInfo;

    //超时时间
    public int ExpireTime;

    /**
     * ExpireTime has no matching setter call here, so it is not carried into the result.
     */
    public SessionAddInfoV3 toAddInfoV3() {
        SessionAddInfoV3 addInfoV3 = new SessionAddInfoV3();
        addInfoV3.setTerminalType(TerminalType);
        addInfoV3.setPlatformMode(PlatformMode);
        addInfoV3.setHost(Host);
        addInfoV3.getSessionInfoV3().setSessionID(SessionID);
        addInfoV3.getSessionInfoV3().setIp(IP);
        // Only the exact value 1 marks a trial user; 0, 2 or any other number becomes false.
        addInfoV3.getSessionInfoV3().getSessionUserInfoV3().setIsExperience(IsExperience == 1);
        // Commons Lang split treats a run of ';' as one separator and drops empty parts, so
        // "a=1;;b=2" gives two entries. A null ExtraInfo gives null.
        addInfoV3.getSessionInfoV3().getSessionUserInfoV3().setNameValueList(StringUtils.split(ExtraInfo, ';'));
        addInfoV3.getSessionInfoV3().getSessionUserInfoV3().setUserID(UserID);
        addInfoV3.getSessionInfoV3().getSessionUserInfoV3().setAccountID(AccountID);
        addInfoV3.getSessionInfoV3().getSessionUserInfoV3().setLoginName(LoginName);
        addInfoV3.getSessionInfoV3().getSessionUserInfoV3().setUserName(UserName);
        addInfoV3.getSessionInfoV3().getSessionUserInfoV3().setCompanyName(CompanyName);
        addInfoV3.getSessionInfoV3().getSessionUserInfoV3().setUserEmail(UserEmail);
        addInfoV3.getSessionInfoV3().getSessionUserInfoV3().setUserPhone(UserPhone);
        addInfoV3.getSessionInfoV3().getSessionUserInfoV3().setDiskID(DiskID);
        addInfoV3.getSessionInfoV3().getSessionUserInfoV3().setBindType(BindType);
        return addInfoV3;
    }
}
