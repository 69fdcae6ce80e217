/*
 * Row model for the tb_risk_scheme_plans table, holding one user's plan options for one scheme,
 * identified by wfcId and schemeId. The options are held as a DbPlanOptionsList in memory and
 * converted to and from a single JSON string by getOptionsJson and setOptionsJson.
 */
package com.selmetix.risk.platform.bussiness.schemeplans.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;

public class TB_RiskSchemePlans {
    public final static String tableName ="tb_risk_scheme_plans";

    private String schemeId;
    private String wfcId;
    /**
     * Starts as an empty list, so a new record serializes to an empty JSON array rather than null.
     */
    private DbPlanOptionsList options = new DbPlanOptionsList();
    private int status =0;
    private Date updateTime;
    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public String getWfcId() {
        return wfcId;
    }

    public void setWfcId(String wfcId) {
        this.wfcId = wfcId;
    }

    public DbPlanOptionsList getOptions() {
        return options;
    }

    public void setOptions(DbPlanOptionsList options) {
        this.options = options;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getUpdateTime() {
        return updateTime;
    }
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getOptionsJson(){
        // Serializes the list as it is now, so changes made through getOptions are included.
        return JSONObject.toJSONString(this.options);
    }

    public void setOptionsJson(String json){
        // Replaces the whole list, and fastjson builds a DbPlanOptionsList directly so
        // findByPlanId and findByName remain available.
        this.options = JSON.parseObject(json,DbPlanOptionsList.class);
    }
}
