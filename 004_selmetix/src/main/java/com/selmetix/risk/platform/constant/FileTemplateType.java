/*
 * Lists the template names used for report exports as string constants, one per report kind,
 * ranging from single-company risk details to multi-company, equity, investment, group and
 * association reports.
 */
package com.selmetix.risk.platform.constant;

/**
 * Interface fields are implicitly public static final, so these values are compile-time constants
 * inlined into callers; a changed value only reaches classes recompiled against it.
 */
public interface FileTemplateType {
    /**
     * 企业详情风险数据报表
     */
    String CORP_DETAIL_RISK_REPORT = "corpDetailRiskReport";
    /**
     * 切导出多家企业风险数据报表
     */
    String CORP_MONITOR_RISK_REPORT = "corpMonitorRiskReport";

    /**
     * 债券融资数据
     */
    String TYPE_BONDFINANCING = "RiskBondFinancingToExcelOnMonth";
    /**
     * 法人风险数据
     */
    String CORP_MANAGER = "corpManagerReport";
    /**
     * 企业详情舆情数据报表
     */
    String CORP_DETAIL_NEWS = "corpDetailNewsReport";
    /**
     * 企业详情事件数据报表
     */
    String CORP_DETAIL_EVENT = "corpDetailEventReport";
    /**
     * 切导出多家企业舆情数据报表
     */
    String NEWS_RISK_REPORT = "newsRiskReport";
    /**
     * 切导出多家企业事件数据报表
     */
    String EVENT_RISK_REPORT = "eventRiskReport";
    /**
     * 实际控制人信息
     */
    String BENEFICIAL_RECOGNITION_REPORT = "beneficialRecognitionReport";
    /**
     * 股权穿透数据
     */
    String SHAREHOLDER_EQUITY = "shareholderEquityReport";
    /**
     * 对外投资穿透数据
     */
    String INVESTMENT_REPORT = "investmentReport";
    /**
     * 对人投资穿透数据
     */
    String PERSONAL_INVESTMENT_REPORT = "personalInvestmentReport";
    /**
     * 集团数据
     */
    String GROUP_ENTERPRISE = "groupEnterpriseReport";
    /**
     * 关联数据
     */
    String ASSOCIATION_RISK_REPORT = "associationRiskReport";
    /**
     * 资讯风险事件数据
     */
    String ASSOCIATION_NEWS_REPORT = "associationNewsReport";

}
