/*
 * Serializable bean that holds one user's permission flags, quotas, allowed models and view
 * counters. UserAuthDao_mysql saves the whole object as a JSON string and parses it back, so each
 * getter/setter pair sets a JSON property name. Field initializers act as defaults for keys
 * missing from stored JSON, because fastjson builds the object with the no-arg constructor and
 * only calls setters for keys it finds.
 */
package com.selmetix.risk.platform.bussiness.auth.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class UserAuth implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after fields are added, as
     * long as the changes are compatible.
     */
    private static final long serialVersionUID = -100861L;

    /**
     * Because this constant is static, fastjson leaves it out of the JSON written for a user.
     */
    public static final String tableName = "risk_user_auth";

    /**
     * 用户权限类型-企业授权方式
     */
    private String authType;

    /**
     * 可查看证券主体（内置，名称通配）
     */
    private String securityNumForFuse = null;

    /**
     * 可导出证券主体（内置）
     */
    private int securityNum;

    /**
     * 可查看企业主体（内置，名称通配）
     */
    private String enterprisesNumForFuse = null;

    /**
     * 可导出企业主体（内置）
     */
    private int enterprisesNum;

    /**
     * 添加到方案的主体数量
     */
    private int schemeNum;

    /**
     * 方案中可包含主体数量（内建）
     */
    private int schemeConstituents = 9999;

    /**
     * 我的预警（内建）
     */
    private List<String> myMonitor;

    /**
     * 是否允许发送邮件
     */
    private Boolean allowedEmail;

    /**
     * 是否只允许发客户自己邮箱
     */
    private Boolean justMyEmail;

    /**
     * 是否允许发送过期邮件
     */
    private Boolean sendOneTimeForMail;

    /**
     * 订阅类型
     */
    private Integer[] sendTypeForMail;

    /**
     * 导出权限服务名称（名称通配）
     */
    private String expoAuthNameForFuse = null;

    /**
     * 导出权限总得数据量
     */
    private int expoDataNum;

    /**
     * 模块浏览次数
     */
    private Map<String, String> moduleViewCount;

    /**
     * 搜索次数
     */
    private String seachSecurityForFuse, seachEnterprisesForFuse, seachGroupForFuse = null;

    /**
     * 能否使用进度条
     */
    private Boolean riskModel = false;

    /**
     * 风险模型打开的模型
     */
    private String[] riskModelCode;

    /**
     * 能否使用融资链
     */
    private Boolean financingMap = false;

    /**
     * 是否允许使用关联公司查询功能
     */
    private Boolean companyMap = false;

    /**
     * 能否使用风险报告
     */
    private Boolean riskReport = false;


    /**
     * A plain string with no format enforced here; whoever fills it decides its layout.
     */
    private String updateTime;
    /**
     * The DAO uses this value as the key for both remove and insert, so it must be set before
     * updateAuth is called.
     */
    private String wfcId;

    /**
     * Primitive int, so it reads as 0 when the stored JSON has no such key.
     */
    private int interUserId;

    /**
     * 是否有竞争对手权限，默认没有
     */
    private Boolean rival = false;

    /**
     * 报告浏览次数
     */
    private Map<String, String> reportViewCount;

    /**
     * Returns the live map, so a caller's changes show up in this object and in the next saved
     * JSON.
     */
    public Map<String, String> getReportViewCount() {
        return reportViewCount;
    }

    public void setReportViewCount(Map<String, String> reportViewCount) {
        this.reportViewCount = reportViewCount;
    }

    /**
     * The value starts as false, but setRival(null) or a JSON null makes it null, and
     * auto-unboxing that in a condition throws NullPointerException.
     */
    public Boolean getRival() {
        return rival;
    }

    public void setRival(Boolean rival) {
        this.rival = rival;
    }

    /**
     * Returns the array itself, not a copy, so writing to its elements changes this object.
     */
    public String[] getRiskModelCode() {
        return riskModelCode;
    }

    public void setRiskModelCode(String[] riskModelCode) {
        this.riskModelCode = riskModelCode;
    }

    public int getInterUserId() {
        return interUserId;
    }

    public void setInterUserId(int interUserId) {
        this.interUserId = interUserId;
    }

    /**
     * Like the other primitive int quotas, this is 0 when absent from stored JSON.
     */
    public int getSecurityNum() {
        return securityNum;
    }

    public void setSecurityNum(int securityNum) {
        this.securityNum = securityNum;
    }

    public int getEnterprisesNum() {
        return enterprisesNum;
    }

    public void setEnterprisesNum(int enterprisesNum) {
        this.enterprisesNum = enterprisesNum;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getSecurityNumForFuse() {
        return securityNumForFuse;
    }

    public void setSecurityNumForFuse(String securityNumForFuse) {
        this.securityNumForFuse = securityNumForFuse;
    }

    public String getEnterprisesNumForFuse() {
        return enterprisesNumForFuse;
    }

    public void setEnterprisesNumForFuse(String enterprisesNumForFuse) {
        this.enterprisesNumForFuse = enterprisesNumForFuse;
    }

    public int getSchemeNum() {
        return schemeNum;
    }

    public void setSchemeNum(int schemeNum) {
        this.schemeNum = schemeNum;
    }

    /**
     * Unlike the other int quotas, this one defaults to 9999 when the JSON does not set it.
     */
    public int getSchemeConstituents() {
        return schemeConstituents;
    }

    public void setSchemeConstituents(int schemeConstituents) {
        this.schemeConstituents = schemeConstituents;
    }

    public List<String> getMyMonitor() {
        return myMonitor;
    }

    public void setMyMonitor(List<String> myMonitor) {
        this.myMonitor = myMonitor;
    }

    /**
     * allowedEmail, justMyEmail and sendOneTimeForMail have no initializer, so they stay null
     * until set, unlike riskModel and the other flags that start as false.
     */
    public Boolean getAllowedEmail() {
        return allowedEmail;
    }

    public void setAllowedEmail(Boolean allowedEmail) {
        this.allowedEmail = allowedEmail;
    }

    public Boolean getJustMyEmail() {
        return justMyEmail;
    }

    public void setJustMyEmail(Boolean justMyEmail) {
        this.justMyEmail = justMyEmail;
    }

    public Boolean getSendOneTimeForMail() {
        return sendOneTimeForMail;
    }

    public void setSendOneTimeForMail(Boolean sendOneTimeForMail) {
        this.sendOneTimeForMail = sendOneTimeForMail;
    }

    /**
     * An Integer array, so individual elements may be null after parsing and need checking before
     * unboxing.
     */
    public Integer[] getSendTypeForMail() {
        return sendTypeForMail;
    }

    public void setSendTypeForMail(Integer[] sendTypeForMail) {
        this.sendTypeForMail = sendTypeForMail;
    }

    public String getExpoAuthNameForFuse() {
        return expoAuthNameForFuse;
    }

    public void setExpoAuthNameForFuse(String expoAuthNameForFuse) {
        this.expoAuthNameForFuse = expoAuthNameForFuse;
    }

    public int getExpoDataNum() {
        return expoDataNum;
    }

    public void setExpoDataNum(int expoDataNum) {
        this.expoDataNum = expoDataNum;
    }

    /**
     * The map holds counts as strings, so callers must parse a value before doing arithmetic on
     * it.
     */
    public Map<String, String> getModuleViewCount() {
        return moduleViewCount;
    }

    public void setModuleViewCount(Map<String, String> moduleViewCount) {
        this.moduleViewCount = moduleViewCount;
    }


    /**
     * All three search fields start null: the "= null" in their shared declaration covers only the
     * last one, and the other two are null anyway as unassigned String fields.
     */
    public String getSeachSecurityForFuse() {
        return seachSecurityForFuse;
    }

    public void setSeachSecurityForFuse(String seachSecurityForFuse) {
        this.seachSecurityForFuse = seachSecurityForFuse;
    }

    public String getSeachEnterprisesForFuse() {
        return seachEnterprisesForFuse;
    }

    public void setSeachEnterprisesForFuse(String seachEnterprisesForFuse) {
        this.seachEnterprisesForFuse = seachEnterprisesForFuse;
    }

    public String getSeachGroupForFuse() {
        return seachGroupForFuse;
    }

    public void setSeachGroupForFuse(String seachGroupForFuse) {
        this.seachGroupForFuse = seachGroupForFuse;
    }

    /**
     * riskModel, financingMap, companyMap and riskReport start as false, so a stored record that
     * lacks these keys denies those features.
     */
    public Boolean getRiskModel() {
        return riskModel;
    }

    public void setRiskModel(Boolean riskModel) {
        this.riskModel = riskModel;
    }

    public Boolean getFinancingMap() {
        return financingMap;
    }

    public void setFinancingMap(Boolean financingMap) {
        this.financingMap = financingMap;
    }

    public Boolean getCompanyMap() {
        return companyMap;
    }

    public void setCompanyMap(Boolean companyMap) {
        this.companyMap = companyMap;
    }

    public Boolean getRiskReport() {
        return riskReport;
    }

    public void setRiskReport(Boolean riskReport) {
        this.riskReport = riskReport;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getWfcId() {
        return wfcId;
    }

    public void setWfcId(String wfcId) {
        this.wfcId = wfcId;
    }
}
