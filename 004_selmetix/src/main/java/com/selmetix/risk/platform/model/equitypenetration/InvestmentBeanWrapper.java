/*
 * Pairs a total count with a list of InvestmentBean. With no constructor, they start as 0 and
 * null, and the two are set independently.
 */
package com.selmetix.risk.platform.model.equitypenetration;

import java.util.List;

public class InvestmentBeanWrapper {

    private int total;
    private List<InvestmentBean> investmentList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<InvestmentBean> getInvestmentList() {
        return investmentList;
    }

    public void setInvestmentList(List<InvestmentBean> investmentList) {
        this.investmentList = investmentList;
    }
    
}
