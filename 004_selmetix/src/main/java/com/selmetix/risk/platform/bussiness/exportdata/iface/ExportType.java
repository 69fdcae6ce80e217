/*
 * Holds string keys for export types as interface constants. Interface fields are implicitly
 * public static final, so RISKNEWS and BONDRATING, declared without modifiers, behave like the
 * rest. Every value shown is distinct. Matching is exact text, including case and any suffix, so
 * callers should refer to the constant rather than retype its value.
 */
package com.selmetix.risk.platform.bussiness.exportdata.iface;

public interface ExportType {
    /**
     * Most values start with "Export_", but some further down do not, so the prefix cannot be
     * relied on when parsing or filtering keys.
     */
    public static final String CASENOTICE = "Export_CaseNotice";
    public static final String REACHANNOUNCE = "Export_ReachAnnounce";
    /**
     * EQUITYPLEDGED, SCHEMEREPORT, NEWSCHEMEREPORT, ENTERPRISECHECK, DEBTOVERDUE and RISKNEWS use
     * an uppercase value with no "Export_" prefix.
     */
    public static final String EQUITYPLEDGED="EQUITYPLEDGED";
    public static final String SCHEMEREPORT="SCHEMEREPORT";
    public static final String NEW_SCHEMEREPORT="NEWSCHEMEREPORT";
    public static final String ENTERPRISECHECK="ENTERPRISECHECK";
    /**
     * The constant name has no suffix, but its value ends in "_NEW". The same holds for
     * DEFAULTBOND and many "Export_" keys below.
     */
    public static final String NONSTANDARDASSETS="NONSTANDARDASSETS_NEW";
    public static final String NONSTANDARDAUDITOPINION="Export_NonStandardAuditOpinion_NEW";
    public static final String FINANCINGMAP="Export_FinancingMap";
    public static final String DEBTOVERDUE="DEBTOVERDUE";
    public static final String DEFAULTBOND="DEFAULTBOND_NEW";
    /**
     * Declared without modifiers, yet still a public static final constant.
     */
    String RISKNEWS = "RISKNEWS";
    String BONDRATING = "Export_BondRating_NEW";

    public static final String ENTERPRISERATING = "Export_EnterpriseRating_NEW";
    public static final String ABNORMALOPERATION = "Export_AbnormalOperation";
    public static final String ILLEGALACT = "Export_IllegalAct";
    public static final String NEWNOTICEV2 = "Export_NewNoticeV2_NEW";
    public static final String EXECUTEDPERSON = "Export_ExecutedPerson";

    /**
     * The base, V1 and V2 keys are three separate values; only the V1 value carries the "_NEW"
     * suffix.
     */
    public static final String EXECUTEDPERSON_V1 = "Export_ExecutedPerson_V1_NEW";
    public static final String EXECUTEDPERSON_V2 = "Export_ExecutedPerson_V2";
    public static final String RESTRICTHIGHCONSUME = "Export_RestrictHighConsume";
    public static final String RESTRICTHIGHCONSUME_V1 = "Export_RestrictHighConsume_V1_NEW";
    public static final String PATENTPLEDGE = "Export_PatentPledge";

    /**
     * PENALTYFORVIOLATEV2 has no underscore before V2 in either its name or its value, unlike the
     * _V1 and _V2 keys nearby.
     */
    public static final String PENALTYFORVIOLATE = "Export_PenaltyForViolate";
    public static final String PENALTYFORVIOLATEV2 = "Export_PenaltyForViolateV2_NEW";
    public static final String NOSTANDARD = "Export_NoStandard";
    /**
     * EQUITYPLEDGE, NEWEQUITYPLEDGE, EQUITYPLEDGED and EQUITYPLEDGED_NEW are four different values
     * that differ by a letter, a prefix or a suffix.
     */
    public static final String EQUITYPLEDGE = "Export_EquityPledge_NEW";

    public static final String NEWEQUITYPLEDGE  = "Export_NewEquityPledge";
    public static final String DISCREDIT = "Export_Discredit";
    public static final String DISCREDIT_V1 = "Export_Discredit_V1_NEW";
    public static final String UNPAIDTAX = "Export_UnpaidTax";
    public static final String SHARELOCKUP = "Export_ShareLockup";
    public static final String BANKRUPTCY = "Export_Bankruptcy";
    public static final String ILLEGALTAX = "Export_IllegalTax";
    /**
     * Differs from EQUITYPLEDGED both in the "Export_" prefix and in case, so the two never match
     * each other.
     */
    public static final String EQUITYPLEDGED_NEW = "Export_EquityPledged_NEW";

    public static final String GUARANTEE = "Export_Guarantee_NEW";

    public static final String JUDGMENT = "Export_Judgment";
    public static final String JUDGMENTV2 = "Export_JudgmentV2_NEW";
    public static final String FINANCIALWARNING = "Export_FinancialWarning";

    public static final String COURTANNOUNCEMENT = "Export_CourtAnnouncement_NEW";
    public static final String COURTSESSION = "Export_CourtSession_NEW";
    public static final String OVERDUETICKET = "Export_OverDueTicket_NEW";
    public static final String REWARDANNOUNCEMENT = "Export_RewardAnnouncement";
    public static final String RESTRICTOUTBOUND = "Export_RestrictOutbound";
    public static final String FILINGINFO = "Export_FilingInfo";
    public static final String SHARELOCKUPANNOUNCE = "Export_ShareLockupAnnounce";
    public static final String FINALCASE = "Export_FinalCase";
    public static final String FINANCIALSIGNAL = "Export_FinancialSignal";
    public static final String INNERBOND = "Export_InnerBond";
    public static final String BANKLOAD = "Export_BankLoad";

    public static final String FINANCELEASE = "Export_FinanceLease";

    /**
     * The ZD keys are separate values from FINANCELEASE and OTHERLEASE, not variants resolved from
     * them.
     */
    public static final String FINANCELEASEZD = "Export_FinanceLeaseZD";
    public static final String TRUST = "Export_Trust";
    public static final String ACCOUNTRECEIVABLE = "Export_AccountReceivable";

    public static final String OTHERLEASE = "Export_OtherLease";

    public static final String REGISTERLIMIT = "Export_RegisterLimit";
    /**
     * The value "Export_TargetFinancing" is longer than the constant name TARGET.
     */
    public static final String TARGET = "Export_TargetFinancing";

    public static final String OTHERLEASEZD = "Export_OtherLeaseZD";

    public static final String CHANGEBUSINESS = "Export_ChangeBusiness_NEW";

    public static final String OVERSEASBOND = "Export_OverseasBond";
    public static final String JUDICIALSALEINFO = "Export_JudicialSaleInfo";
    public static final String EVALUATION = "Export_Evaluation";
    /**
     * The share-lockup keys (SHARELOCKUP, SHARELOCKUPANNOUNCE, NEWSHARELOCKUP, MYNEWSHARELOCKUP)
     * are all distinct, and only MYNEWSHARELOCKUP ends in "_NEW".
     */
    public static final String NEWSHARELOCKUP = "Export_NewShareLockup";
    public static final String MYNEWSHARELOCKUP = "Export_MyNewShareLockup_NEW";
    public static final String EVENT = "Export_Event_NEW";
    public static final String JUDICIALCASE = "Export_JudicialCase";
    public static final String FORECLOSURESTATISTICS = "Export_ForeclosureStatistics";
    public static final String GROUPENTERPRISE = "Export_GroupEnterprise";
    public static final String ABNORMALBONDPRICE = "Export_AbnormalBondPrice_NEW";
    public static final String FUNDHOLDVALUE = "Export_FundHoldValue_NEW";

    public static final String STOCKINFO = "Export_StockInfo";
    public static final String ALLOTMENTSTOCK = "Export_AllotmentStock";
    /**
     * The constant name and its value are spelled differently, so searching for one will not find
     * the other.
     */
    public static final String ALLDITIONALISSUE = "Export_AdditionalIssue";
}
