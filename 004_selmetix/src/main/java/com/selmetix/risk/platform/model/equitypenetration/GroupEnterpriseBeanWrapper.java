/*
 * Pairs a total count with a list of GroupEnterpriseBean. With no constructor, they start as 0 and
 * null, and nothing links the total to the list's size.
 */
package com.selmetix.risk.platform.model.equitypenetration;

import java.util.List;

public class GroupEnterpriseBeanWrapper {
    private int total ;
    private List<GroupEnterpriseBean> groupEnterpriseBeanList ;
    public List<GroupEnterpriseBean> getGroupEnterpriseBeanList() {
        return groupEnterpriseBeanList;
    }
    public void setGroupEnterpriseBeanList(List<GroupEnterpriseBean> groupEnterpriseBeanList) {
        this.groupEnterpriseBeanList = groupEnterpriseBeanList;
    }
    public int getTotal() {
        return total;
    }
    public void setTotal(int total) {
        this.total = total;
    }
}
