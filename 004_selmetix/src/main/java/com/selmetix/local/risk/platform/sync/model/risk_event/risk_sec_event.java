/*
 * Bean for one announcement event row, filled by IRiskEventkRepository.queryEvents and
 * queryAllEvents. Their SQL aliases rename the table columns to these field names, for example
 * EVTTYPECODE1 to eventcode and PUBLISHDATE to pulishtime. Renaming a field therefore means
 * changing the alias in both queries, or MyBatis leaves that field null.
 */
package com.selmetix.local.risk.platform.sync.model.risk_event;

public class risk_sec_event {
    /**
     * 公告id
     */
    private String object_id;
    /**
     * 事件类型编码
     */
    private String eventcode;
    /**
     * 事件类型
     */
    private String eventtype;
    /**
     * 事件威胁等级
     */
    private String eventlevel;
    /**
     * 证券代码（wind）
     */
    private String windcode;

    /**
     * 证券简称（wind）
     */
    private String securityname;

    /**
     * 公司代码（wind_id）
     */
    private String companycode;

    /**
     * 公司名称
     */
    private String companyname;

    /**
     * 公告时间
     */
    private String pulishtime;

    /**
     * 公告摘要
     */
    private String eventabstract;

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getEventcode() {
        return eventcode;
    }

    public void setEventcode(String eventcode) {
        this.eventcode = eventcode;
    }

    public String getEventtype() {
        return eventtype;
    }

    public void setEventtype(String eventtype) {
        this.eventtype = eventtype;
    }

    /**
     * eventlevel holds the stored level text unchanged; the same column is what the levels
     * fragment filters on and what getGroupByImportance groups by.
     */
    public String getEventlevel() {
        return eventlevel;
    }

    public void setEventlevel(String eventlevel) {
        this.eventlevel = eventlevel;
    }

    public String getWindcode() {
        return windcode;
    }

    public void setWindcode(String windcode) {
        this.windcode = windcode;
    }

    public String getSecurityname() {
        return securityname;
    }

    public void setSecurityname(String securityname) {
        this.securityname = securityname;
    }

    public String getCompanycode() {
        return companycode;
    }

    public void setCompanycode(String companycode) {
        this.companycode = companycode;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    /**
     * The accessors keep the spelling pulishtime because that is the alias PUBLISHDATE is given;
     * the value is text, so any ordering a caller applies follows string order.
     */
    public String getPulishtime() {
        return pulishtime;
    }

    public void setPulishtime(String pulishtime) {
        this.pulishtime = pulishtime;
    }

    /**
     * eventabstract receives the CONTENT column through its alias and holds it unchanged.
     */
    public String getEventabstract() {
        return eventabstract;
    }

    public void setEventabstract(String eventabstract) {
        this.eventabstract = eventabstract;
    }
}
