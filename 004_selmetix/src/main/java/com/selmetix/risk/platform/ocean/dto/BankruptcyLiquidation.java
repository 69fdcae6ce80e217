/*
 * Holds a company code together with the leader and members of a bankruptcy administrator group,
 * as three nullable strings with plain accessors and no validation.
 */
package com.selmetix.risk.platform.ocean.dto;

/**
 * 破产清算信息
 */
public class BankruptcyLiquidation {
    private String companyCode;   //'公司代码',
    private String groupLeader;   //'管理人组长',
    /**
     * Stored as a single String. Nothing here splits it into separate members.
     */
    private String groupMember;   //'管理组成员',

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(String groupMember) {
        this.groupMember = groupMember;
    }

    public String getGroupLeader() {
        return groupLeader;
    }

    public void setGroupLeader(String groupLeader) {
        this.groupLeader = groupLeader;
    }
}
