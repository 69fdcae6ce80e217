/*
 * Carries a count together with a list of ExecutivePostBean. Total is set separately from the
 * list, so nothing here keeps it equal to the list's size. getEmpty builds the zero-count case.
 */
package com.selmetix.risk.platform.model.equitypenetration;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

public class ExecutivePostBeanWrapper implements Serializable {
    private int total;
    private List<ExecutivePostBean> executivePostBeanList;

    public ExecutivePostBeanWrapper(int total, List<ExecutivePostBean> executivePostBeanList) {
        this.total = total;
        this.executivePostBeanList = executivePostBeanList;
    }

    public ExecutivePostBeanWrapper() {
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ExecutivePostBean> getExecutivePostBeanList() {
        return executivePostBeanList;
    }

    public void setExecutivePostBeanList(List<ExecutivePostBean> executivePostBeanList) {
        this.executivePostBeanList = executivePostBeanList;
    }

    /**
     * Each call builds a fresh mutable ArrayList, so a caller that adds to one empty wrapper does
     * not affect another.
     */
    public static ExecutivePostBeanWrapper getEmpty() {
        return new ExecutivePostBeanWrapper(0, Lists.newArrayList());
    }
}
