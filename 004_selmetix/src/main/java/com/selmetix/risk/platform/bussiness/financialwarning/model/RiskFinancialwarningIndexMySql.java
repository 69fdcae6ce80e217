/*
 * Stores a RiskFinancialwarningIndex in string form next to its adminWfcId and update time. The
 * jsonString property has no field of its own. Its getter serializes riskFinancialwarningIndex
 * with fastjson, and its setter parses a string back into a new object, replacing the current one.
 * The adminWfcId here is a separate field from the one inside the wrapped index, and no setter
 * keeps the two in step.
 */
package com.selmetix.risk.platform.bussiness.financialwarning.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class RiskFinancialwarningIndexMySql {
    private String adminWfcId;
    private RiskFinancialwarningIndex riskFinancialwarningIndex;
    private String updateTime;


    // RiskFinancialwarningIndex 与 string 转化

    public RiskFinancialwarningIndex getRiskFinancialwarningIndex() {
        return riskFinancialwarningIndex;
    }

    public void setRiskFinancialwarningIndex(RiskFinancialwarningIndex riskFinancialwarningIndex) {
        this.riskFinancialwarningIndex = riskFinancialwarningIndex;
    }

    public String getAdminWfcId() {
        return adminWfcId;
    }

    public void setAdminWfcId(String adminWfcId) {
        this.adminWfcId = adminWfcId;
    }

    public String getJsonString(){
        return JSONObject.toJSONString(riskFinancialwarningIndex);
    }

    /**
     * Parsing replaces the held index outright, so changes made earlier to the previous object are
     * lost.
     */
    public void setJsonString(String jsonString){
        this.riskFinancialwarningIndex = JSON.parseObject(jsonString,RiskFinancialwarningIndex.class);
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
