/*
 * A mutable bean for one logged operation, with hand-written getters and setters; the static
 * tableName lets storage code name the table without needing an instance.
 */
package com.selmetix.risk.platform.base.oplog.model;

import java.util.Date;

/**
 * One user operation, a row of risk_useroplog; data is stored as JSON.
 */
public class TB_UserOpLog {
    public static final String tableName = "risk_useroplog";
    private String wfcId;
    private String opType;
    /**
     * Its accessors are spelled getcDate and setcDate, with a lower-case c, and callers must use
     * that spelling.
     */
    private Date cDate;
    /**
     * Typed Object, so a value of any kind may be set; nothing here checks its type.
     */
    private Object data;

    public String getWfcId() {
        return wfcId;
    }

    public void setWfcId(String wfcId) {
        this.wfcId = wfcId;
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
