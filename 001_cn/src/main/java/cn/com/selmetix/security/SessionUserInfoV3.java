/*
 * V3 user record with the same fields and defaults as SessionUserInfo, plus fromV1 and toV1, which
 * copy every field in one direction to move a user between the V1 and V3 formats. Both copy field
 * by field through named accessors. A field added to either class must be added to both methods,
 * or the conversions drop it without any error.
 */
package cn.com.selmetix.security;

import lombok.Data;

import java.io.Serializable;

/**
 * 会话用户信息(V3)，字段顺序即传输顺序
 */
@Data
public class SessionUserInfoV3 implements Serializable {

    private static final long serialVersionUID = 1L;

    private int userID;
    private int accountID;
    private String loginName = "";
    private String userName = "";
    private String companyName = "";
    private String userEmail = "";
    private String userPhone = "";
    private String diskID = "";
    private int bindType;
    private boolean isExperience;
    private String[] nameValueList = new String[0];

    public boolean getIsExperience() {
        return isExperience;
    }

    public void setIsExperience(boolean isExperience) {
        this.isExperience = isExperience;
    }

    //从SessionUserInfo转到SessionUserInfoV3
    public void fromV1(SessionUserInfo info) {
        // A null info throws NullPointerException here, before any field of this object changes.
        userID = info.getUserID();
        accountID = info.getAccountID();
        loginName = info.getLoginName();
        userName = info.getUserName();
        companyName = info.getCompanyName();
        userEmail = info.getUserEmail();
        userPhone = info.getUserPhone();
        diskID = info.getDiskID();
        bindType = info.getBindType();
        isExperience = info.getIsExperience();
        // The array reference is assigned, not cloned. After either conversion both objects share
        // one nameValueList, and a change to its elements shows through both.
        nameValueList = info.getNameValueList();
    }

    //从SessionUserInfoV3转到SessionUserInfo
    public void toV1(SessionUserInfo info) {
        // Every field of the given object is overwritten, including ones it already held.
        info.setUserID(userID);
        info.setAccountID(accountID);
        info.setLoginName(loginName);
        info.setUserName(userName);
        info.setCompanyName(companyName);
        info.setUserEmail(userEmail);
        info.setUserPhone(userPhone);
        info.setDiskID(diskID);
        info.setBindType(bindType);
        info.setIsExperience(isExperience);
        info.setNameValueList(nameValueList);
    }
}
