/*
 * Wraps one list of security codes, set through the constructor or the setter and null otherwise,
 * for checking codes against schemes.
 */
package com.selmetix.risk.platform.bussiness.teamscheme.ctr.request;

import java.util.List;

public class CheckCodeInSchemeRequest {

    //证券代码
    private List<String> windCodeList;

    public CheckCodeInSchemeRequest() {
    }

    public CheckCodeInSchemeRequest(List<String> windCodeList) {
        this.windCodeList = windCodeList;
    }

    public List<String> getWindCodeList() {
        return windCodeList;
    }

    public void setWindCodeList(List<String> windCodeList) {
        this.windCodeList = windCodeList;
    }
}
