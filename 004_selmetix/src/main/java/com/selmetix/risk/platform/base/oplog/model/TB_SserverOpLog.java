/*
 * Plain bean with hand-written accessors for one server operation record: server, company,
 * operation type, a timestamp and a payload. Without Lombok, it has no equals or toString of its
 * own.
 */
package com.selmetix.risk.platform.base.oplog.model;

import java.util.Date;

/**
 * One server operation (start, stop, jobs), a row of risk_serveroplog; data is stored as JSON.
 */
public class TB_SserverOpLog {
    public static final String tableName = "risk_serveroplog";
    private String serverId;
    private String companyId;
    private String opType;
    /**
     * The accessors are getcDate/setcDate, which JavaBeans tools read as property cDate; a getter
     * named getCDate would give CDate instead.
     */
    private Date cDate;
    /**
     * The payload is typed Object so a value of any shape fits, and readers get it back uncast.
     */
    private Object data;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public Date getcDate() {
        return cDate;
    }

    public void setcDate(Date cDate) {
        this.cDate = cDate;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
