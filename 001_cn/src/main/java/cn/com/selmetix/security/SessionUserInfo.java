/*
 * Serializable V1 user record carried inside a session. It holds ids, names, contacts, a disk id,
 * the bind type, an experience flag and a name/value string list; every string defaults to empty
 * and the list to a zero-length array.
 */
package cn.com.selmetix.security;

import lombok.Data;

import java.io.Serializable;

/**
 * 会话用户信息(V1)，字段顺序即传输顺序
 */
@Data
public class SessionUserInfo implements Serializable {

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

    /**
     * Hand-written accessors named getIsExperience/setIsExperience, which SessionUserInfoV3's
     * conversions call. For a boolean field called isExperience, Lombok's own names would be
     * isExperience/setExperience.
     */
    public boolean getIsExperience() {
        return isExperience;
    }

    public void setIsExperience(boolean isExperience) {
        this.isExperience = isExperience;
    }
}
