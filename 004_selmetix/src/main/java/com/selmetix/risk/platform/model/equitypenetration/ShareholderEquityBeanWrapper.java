/*
 * Pairs a total count with a list of ShareholderEquityBean. With no constructor, they start as 0
 * and null, and nothing keeps the total equal to the list's size.
 */
package com.selmetix.risk.platform.model.equitypenetration;

import java.util.List;

public class ShareholderEquityBeanWrapper {

    private int total;

    private List<ShareholderEquityBean> shareholderEquityList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ShareholderEquityBean> getShareholderEquityList() {
        return shareholderEquityList;
    }

    public void setShareholderEquityList(List<ShareholderEquityBean> shareholderEquityList) {
        this.shareholderEquityList = shareholderEquityList;
    }

}
