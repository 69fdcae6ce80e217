/*
 * Carries one row linking a monitored company, a related company and an event, as a plain bean
 * whose getters and setters only read and write their matching field. Identifiers, names, event id
 * and type, codes and release time are held as given. The relation type exists twice: as
 * relatedtype, a list of integers, and as relatedTypeString, which is kept out of JSON output.
 */
package com.selmetix.risk.platform.wfcenterp.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 风险事件关联信息
 *
 */
public class RiskEvtNoticeDto {

    public int getNo() {
        return no;
    }
    public void setNo(int no) {
        this.no = no;
    }
    /**
     * no and windCodeType are primitive ints, so an unset value reads as 0 rather than null.
     */
    private int no;
    
    public String getMonitorWindId() {
        return monitorWindId;
    }
    public void setMonitorWindId(String monitorWindId) {
        this.monitorWindId = monitorWindId;
    }
    private String monitorWindId;
    
    public String getMonitorCompanyName() {
        return monitorCompanyName;
    }
    public void setMonitorCompanyName(String monitorCompanyName) {
        this.monitorCompanyName = monitorCompanyName;
    }
    private String monitorCompanyName;
    
    public String getRelatedWindId() {
        return relatedWindId;
    }
    public void setRelatedWindId(String relatedWindId) {
        this.relatedWindId = relatedWindId;
    }
    private String relatedWindId;
    
    public String getRelatedCompanyName() {
        return relatedCompanyName;
    }
    public void setRelatedCompanyName(String relatedCompanyName) {
        this.relatedCompanyName = relatedCompanyName;
    }
    private String relatedCompanyName;
    
    public String getEvtId() {
        return evtId;
    }
    public void setEvtId(String evtId) {
        this.evtId = evtId;
    }
    private String evtId;
    
    public String getEventType() {
        return eventType;
    }
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
    private String eventType;
    
    public List<Integer> getRelatedtype() {
        return relatedtype;
    }
    public void setRelatedtype(List<Integer> relatedtype) {
        this.relatedtype = relatedtype;
    }
    /**
     * The list passed to setRelatedtype is stored as-is and returned by getRelatedtype, so later
     * changes to it by the caller show up here.
     */
    private List<Integer> relatedtype;

    public String getWindCode() {
        return windCode;
    }

    public void setWindCode(String windCode) {
        this.windCode = windCode;
    }

    private String windCode;

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    private String releaseTime;

    /**
     * The field behind this getter is transient and marked JSONField(serialize = false), so
     * fastjson leaves it out of JSON output despite the public getter. Its value lives only in
     * memory.
     */
    public String getRelatedTypeString() {
        return relatedTypeString;
    }

    public void setRelatedTypeString(String relatedTypeString) {
        this.relatedTypeString = relatedTypeString;
    }

    // 不参与序列化
    @JSONField(serialize = false)
    private transient String relatedTypeString;

    private String shortName;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getWindCodeType() {
        return windCodeType;
    }

    public void setWindCodeType(int windCodeType) {
        this.windCodeType = windCodeType;
    }

    private int windCodeType;

    public String getBondCode() {
        return bondCode;
    }
    public void setBondCode(String bondCode) {
        this.bondCode = bondCode;
    }
    public String getStockCode() {
        return stockCode;
    }
    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }
    /**
     * bondCode and stockCode are independent strings, and nothing here keeps them in step with
     * windCode or windCodeType.
     */
    private String bondCode;
    private String stockCode;
}
