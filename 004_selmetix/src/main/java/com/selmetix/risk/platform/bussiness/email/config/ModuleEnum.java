/*
 * Lists every module of a content scheme; each constant holds a title (getValue) and a module key
 * (getName). Code finds a constant by upper-casing a key, so a constant's name and its key must
 * stay equal apart from case. For example, "defaultBond" upper-cases to DEFAULTBOND and
 * "courTsession" to COURTSESSION. When adding a module, choose a key whose upper case is exactly
 * the new constant's name.
 */
package com.selmetix.risk.platform.bussiness.email.config;

/**
 * The modules of a content scheme / e-mail subscription. name is the module key used by the
 * content scheme JSON, ContentConfig and the e-mail handler beans (its upper case is the constant
 * name); value is the module's title (sheet name of the e-mail workbook).
 */
public enum ModuleEnum {
    NEWS("舆情预警", "news"),
    EVENTS("事件预警", "events"),
    PUNISHMENT("诚信信息", "punishment"),
    DEBT("债务逾期", "debt"),
    NOSTANDARD("非标资产风险", "nostandard"),
    DEFAULTBOND("债券违约", "defaultBond"),
    COURTSESSION("开庭公告", "courTsession"),
    CORERATING("主体评级变动", "coreRating"),
    COURTANNOUNCEMENT("法院公告", "courtAnnouncement"),
    BONDRATING("债项评级变动", "bondRating"),
    RANKINGEXPECTATION("评级展望变动", "rankingExpectation"),
    BULLETIN("公司公告", "bulletin"),
    GUARANTEE("担保", "guarantee"),
    EQUITYPLEDGE("股权质押", "equityPledge"),
    STOCKPLEDGE("股权出质", "stockPledge"),
    SHARELOCKUP("股份冻结", "shareLockup"),
    SHAREFROZEN("股权冻结", "shareFrozen"),
    HIGHCONSUMPTIONRESTRICTION("限制高消费", "highConsumptionRestriction"),
    DISCREDITINFO("失信被执行人", "discreditInfo"),
    EXECUTEDPERSON("被执行人", "executedPerson"),
    JUDGEMENT("裁判文书", "judgement"),
    NONSTANDARDAUDITOPINION("非标审计意见", "nonStandardAuditOpinion"),
    CHANGEBUSINESS("工商变更", "changeBusiness"),
    OVERDUECOMMERCIALTICKET("商票逾期", "overDueCommercialTicket"),
    FUNDHOLDVALUE("基金持券估值调整", "fundHoldValue");

    private final String value;
    /**
     * Not the same as the inherited Enum.name(): for NEWS, getName() returns "news" while name()
     * returns "NEWS". Pick the accessor that matches the form the other code expects.
     */
    private final String name;

    ModuleEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
