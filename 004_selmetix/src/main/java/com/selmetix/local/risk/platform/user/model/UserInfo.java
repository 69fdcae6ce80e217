/*
 * Lombok bean of a local user row, with hand-written accessors where Lombok's names would not fit:
 * geteMail/seteMail for eMail, and getPtfAuths, which exposes ptfAuth under a second name. The int
 * fields default to 0, so a new instance is an enabled member (role 0, status 0).
 */
package com.selmetix.local.risk.platform.user.model;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

/**
 * A local (sub-)user, one row of risk_local_user. role: 0 member, 1 super administrator, 2
 * department administrator. status: 0 enabled, 1 disabled. Dates are yyyyMMdd strings.
 */
@Data
public class UserInfo {
    public static final String tableName = "risk_local_user";
    private String userId;
    private String userName;
    private String loginName;
    private String pwd;
    /**
     * Lombok would generate getEMail/setEMail, which JavaBeans tools read as property "EMail". It
     * is switched off here so the hand-written geteMail/seteMail keep the property named eMail.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private String eMail;
    private String tel;
    private String departId;
    /**
     * Comma-separated position group ids.
     */
    private String positionGroupId;
    /**
     * Comma-separated data rights on positions (volume, amount, portfolioWeight, companyWeight).
     */
    private String positionAuth;
    private String entryDate;
    private String createDate;
    private String expirationDate;
    private int sex;
    private int status;
    private int role;
    /**
     * Comma-separated security types the user may see in portfolios; blank, "0" or "全部" for all.
     */
    private String ptfAuth;
    private int type;
    private int ipAmount;
    private int failTimes;
    private int userStatus;
    private int createUserId;

    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    /**
     * Lombok still generates getPtfAuth, so bean-based tools see both ptfAuth and ptfAuths, each
     * with the same value.
     */
    public String getPtfAuths() {
        return ptfAuth;
    }
}
