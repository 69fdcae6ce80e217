/*
 * Holds the string codes that name each kind of data export as constants on an interface, where
 * they are implicitly public, static and final. Any class can refer to them by name, while a
 * string comparison matches the value, and a few values do not spell out their constant names.
 */
package com.selmetix.local.risk.platform.business.exportdata.iface;

/**
 * 导出类型
 */
public interface ExportType {


    /**
     * The upper-case codes without the Export_ prefix are distinct strings from the Export_ forms,
     * so EQUITYPLEDGED and Export_EquityPledged never match each other.
     */
    public static final String EQUITYPLEDGED = "EQUITYPLEDGED";
    public static final String SCHEMEREPORT = "SCHEMEREPORT";
    public static final String ENTERPRISECHECK = "ENTERPRISECHECK";
    public static final String NONSTANDARDASSETS = "NONSTANDARDASSETS";
    public static final String DEBTOVERDUE = "DEBTOVERDUE";
    public static final String DEFAULTBOND = "DEFAULTBOND";
    public static final String Export_Judgment = "Export_Judgment";
    public static final String Export_News = "Export_News";
    public static final String Export_Event = "Export_Event";
    public static final String Export_HonestInfo = "Export_HonestInfo";
    public static final String Export_Discredit = "Export_Discredit";
    public static final String Export_Nostandard = "Export_Nostandard";
    public static final String Export_Defaultbond = "Export_Defaultbond";
    public static final String Export_Debtoverdue = "Export_Debtoverdue";
    public static final String Export_CourtSession = "Export_CourtSession";
    /**
     * The constant name lacks the Export_ prefix, but its value is Export_OverDueTicket, so
     * compare on the value.
     */
    public static final String OVERDUETICKET = "Export_OverDueTicket";
    public static final String Export_ExecutedPerson = "Export_ExecutedPerson";
    public static final String Export_FinancialWarning = "Export_FinancialWarning";
    public static final String Export_RestrictHighConsume = "Export_RestrictHighConsume";
    public static final String Export_EquityPledged = "Export_EquityPledged";

    public static final String Export_ShareFrozen = "Export_ShareFrozen";
    public static final String Export_EnterpriseRating = "Export_EnterpriseRating";
    public static final String Export_NonStandardAuditOpinion = "Export_NonStandardAuditOpinion";
    public static final String Export_Guarantee = "Export_Guarantee";
    public static final String Export_CourtAnnouncement = "Export_CourtAnnouncement";

    public static final String Export_ChangeBusiness = "Export_ChangeBusiness";

    /**
     * Differs from Export_EquityPledged only by the missing final d, and the two are separate
     * codes.
     */
    public static final String Export_EquityPledge = "Export_EquityPledge";

    public static final String Export_FinancialSignal = "Export_FinancialSignal";

    public static final String Export_BondRating = "Export_BondRating";

    public static final String Export_Notice = "Export_Notice";
    public static final String Export_FundHoldValue = "Export_FundHoldValue";


    /**
     * The value is NEWSCHEMEREPORT, with no underscore, unlike the constant name.
     */
    public static final String NEW_SCHEMEREPORT = "NEWSCHEMEREPORT";


}
