/*
 * Holds a session as flat public fields, with the extended information kept as one
 * semicolon-separated string and the experience flag kept as an int. toAddInfoV3 rebuilds the
 * nested SessionAddInfoV3 form. It can write straight into
 * info.getSessionInfoV3().getSessionUserInfoV3() because the SessionAddInfoV3 and SessionInfoV3
 * constructors each create their nested object.
 */
package cn.com.selmetix.security.model;

import org.apache.commons.lang3.StringUtils;

public class PlainSessionInfo {
    public String TerminalType; //终端类型
    public int PlatformMode; //平台
    public String SessionID;
    public String IP;
    public int UserID; //用户id
    public int AccountID; //账户ID
    public String LoginName; //用户登录名
    public String UserName; //用户名称
    public String CompanyName; //公司名称
    public String UserEmail; //电子邮件
    public String UserPhone; // 电话
    public String DiskID; //硬盘ID
    public int BindType; //绑定类型
    public String Host; //前端服务器的HOST
    public int IsExperience; //是否为体验用户(0/1)
    public String ExtraInfo; //扩展信息
    public int ExpireTime;

    public PlainSessionInfo() {

    }

    public SessionAddInfoV3 toAddInfoV3() {
        SessionAddInfoV3 info = new SessionAddInfoV3();

        info.setTerminalType(TerminalType); //终端类型
        info.setPlatformMode(PlatformMode); //平台
        info.setHost(Host); //前端服务器的HOST

        info.getSessionInfoV3().setSessionID(SessionID);
        info.getSessionInfoV3().setIp(IP);

        // Only the value 1 becomes true; 0, 2 or any other number becomes false.
        info.getSessionInfoV3().getSessionUserInfoV3().setIsExperience(IsExperience == 1); //是否为体验用户(0/1)
        // StringUtils.split drops empty tokens, so "a=1;;b=2" gives two entries and an empty
        // ExtraInfo gives an empty array. A null ExtraInfo gives a null array.
        info.getSessionInfoV3().getSessionUserInfoV3().setNameValueList(StringUtils.split(ExtraInfo, ';')); //扩展信息
        info.getSessionInfoV3().getSessionUserInfoV3().setUserID(UserID); //用户id
        info.getSessionInfoV3().getSessionUserInfoV3().setAccountID(AccountID); //账户ID
        info.getSessionInfoV3().getSessionUserInfoV3().setLoginName(LoginName); //用户登录名
        info.getSessionInfoV3().getSessionUserInfoV3().setUserName(UserName); //用户名称
        info.getSessionInfoV3().getSessionUserInfoV3().setCompanyName(CompanyName); //公司名称
        info.getSessionInfoV3().getSessionUserInfoV3().setUserEmail(UserEmail); //电子邮件
        info.getSessionInfoV3().getSessionUserInfoV3().setUserPhone(UserPhone); //电话
        info.getSessionInfoV3().getSessionUserInfoV3().setDiskID(DiskID); //硬盘ID
        info.getSessionInfoV3().getSessionUserInfoV3().setBindType(BindType); //绑定类型

        return info;
    }
}
