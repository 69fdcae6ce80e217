/*
 * Pairs each alert module with a Chinese display label and a lowercase key, and turns a key back
 * into its label. The constructor takes the label first and the key second, so value holds the
 * label and name holds the key.
 */
package com.selmetix.risk.platform.bussiness.email.config;

import java.util.Objects;

public enum  ModuleEnumNew {
    NEWS("舆情预警", "news"),
    EVENTS("事件预警", "events"),
    PUNISHMENT("诚信信息", "punishment"),
    JUDGEMENT("裁判文书", "judgement"),
    EXECUTEDPERSON("被执行人", "executedPerson"),
    DISCREDITINFO("失信被执行人", "discreditInfo"),
    HIGHCONSUMPTIONRESTRICTION("限制高消费", "highConsumptionRestriction"),
    STOCKPLEDGE("股权出质", "stockPledge"),
    GUARANTEE("担保", "guarantee"),
    BULLETIN("公司公告", "bulletin"),
    COURTANNOUNCEMENT("法院公告", "courtAnnouncement"),
    COURTSESSION("开庭公告", "courTsession"),
    NOSTANDARD("非标资产风险", "nonStandard"),
    DEBT("债务逾期", "debtOverdue"),
    OVERDUECOMMERCIALTICKET("商票逾期", "overDueCommercialTicket"),
    GDEQUITYPLEDGE("股权质押", "equityPledge"),
    CHANGEBUSINESS("工商变更", "changeBusiness"),
    SHAREFROZEN("股权冻结", "shareFrozen"),
    DEFAULTBOND("债券违约", "bondDefault"),
    FUNDHOLDVALUE("基金持券估值调整", "fundHoldValue"),
    NONSTANDARDAUDITOPINION("非标审计意见", "nonStandardAuditOpinion"),
    CORERATING("主体评级变动", "coreRating"),
    BONDABNORMAL("债券价格异动", "abnormalBondPrice"),
    BONDRATING("债项评级变动", "bondRating");


    private String value;
    /**
     * This is the key that getDataValue matches. The match is exact and case-sensitive, so
     * COURTSESSION is found only with "courTsession".
     */
    private String name;

    ModuleEnumNew(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Setters change the constant itself, so every caller in the same JVM sees the new value.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Scans the constants in declaration order and returns the label of the first one whose key
     * equals typeName; for example, "debtOverdue" gives DEBT's label. An unknown or null key
     * returns null.
     */
    public static String getDataValue(String typeName){
        for(ModuleEnumNew dayTypeEnum : ModuleEnumNew.values()){
            if(Objects.equals(dayTypeEnum.getName(), typeName)){
                return dayTypeEnum.getValue();
            }
        }
        return null;
    }
}
