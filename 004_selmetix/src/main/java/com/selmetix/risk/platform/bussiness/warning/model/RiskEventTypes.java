/*
 * Lists the risk event types, each with a numeric value, an English type key and a Chinese display
 * name. A static block runs once when the enum loads and maps every key to its Chinese name, and
 * getAllTypes exposes that map's key set. The map is filled from the constructor values at load
 * time, so later setter calls change the constants but not the map.
 */
package com.selmetix.risk.platform.bussiness.warning.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 定义风险事件类型名字
 */
public enum RiskEventTypes {
    /**
     * The numeric values skip numbers such as 8, 11, 12, 15, 16, 27, 28, 36, 40 and 48, so a value
     * cannot be used as a position in values().
     */
    VIOLATIONS_LITIGATIONARBITRATION(1,"LitigationArbitration","诉讼仲裁"),
    VIOLATIONS_CASEINVESTIGATION(2,"CaseInvestigation","立案调查(A股)"),
    VIOLATIONS_PUNISHMENTRELEASEAOTC(3,"PunishmentreleaseAotc","违规处罚(A股/新三板)"),
    VIOLATIONS_PUNISHMENTRELEASEBONDISSUERS(4,"PunishmentreleaseBondissuers","违规处罚(发债企业)"),
    FINANCIALSUBJECT_BANKLINECHANGING(5,"BanklineChanging","银行授信额度变化(发债企业)"),
    FINANCIALSUBJECT_PERFORMANCEFOREWARNING(6,"PerformanceforeWarning","业绩预警"),
    FINANCIALSUBJECT_LATESTFORECASTWITHPROFITSDROP(7," LatestForecastWithProfitsdrop","最新预测调低公司"),
    IPO_DELAYORIPOFAILEDBONDS(9,"DelayOrIPOFailBonds","推迟或发行失败债券"),
    IPO_FUNDIPOTERMINATED(10,"FundIPOTerminated","基金终止上市"),
    CREDITGUARANTEE_BONDSEACHPROTECTED(13,"BondsEachProtected","债券互保"),
    CREDITGUARANTEE_GUARANTEE(14,"Guarantee","担保"),
    EQUITYCAPITAL_FROZENEQUITY(17,"Frozenequity","股权冻结"),
    EQUITYCAPITAL_FOREWARNINGOFFOREIGNOWNERSHIPRATIOA(18,"ForewarningofforeignownershipratioA","外资持股比例预警(A股)"),
    EQUITYCAPITAL_DESTERILIZATIONLISTOFNONTRADABLESHARESA(19,"DesterilizationlistofnontradablesharesA","限售股解禁(A股)"),
    EQUITYCAPITAL_PLEDGEDEQUITYTASK(20,"Pledgedequity","股权质押"),
    STOCKEXCHANGE_TRANSACTIONCHANGE(21,"TransactionChange","交易异动"),
    STOCKEXCHANGE_LATESTRANKLOWERSTOCK(22,"LatestRankLowerStock","最新评级调低股票(A股/新三板)"),
    STOCKEXCHANGE_ASUSPENSIONRESUMING(23,"ASuspensionResuming","停复牌(A股/新三板)"),
    STOCKEXCHANGE_CONTLOWERASTOCK(24,"ContLowerAStock","连续下跌"),
    CREDITCONTRACT_BONDSCONTRACTPRICESIGNAL(25,"BondsContractPriceSignal","违约债价格信号"),
    CREDITCONTRACT_COMPANYFIRSTCONTRACTREPORT(26,"CompanyFirstContractReport","企业首次违约报表"),
    CREDITRANK_SUBJECTRANKLOWBONDS(29,"SubjectRankLowBonds","主体评级调低债券"),
    CREDITRANK_SUBJECTRANKLOWCOMPANY(30,"SubjectRankLowCompany","主体评级调低企业"),
    CREDITRANK_DEPTRANKLOWBONDS(31,"DeptRankLowBonds","债项评级调低债券"),
    CREDITRANK_RANKFUTNEGACOMPANY(32,"RankFutNegaCompany","评级展望负面的企业"),
    LANDDEPTCITYINVEST_LOCALGOVEDEPTACCOUNTS(33,"LocalGoveDeptAccounts","地方政府债统计"),
    LANDDEPTCITYINVEST_CITYINVESTDEPTACCOUNTS(34,"CityInvestDeptAccounts","城投债统计"),
    LANDDEPTCITYINVEST_LOCALGOVERDEPTEXPIREDACCOUNTS(35,"LocalGoverDeptExpiredAccounts","地方政府债务到期统计"),
    BONDTRADING_ABNORMALINTERMARKETSPREADBOND(37,"AbnormalintermarketspreadBond","跨市场价差异常的债券"),
    BONDTRADING_ABNORMALTRANSACTIONPRICEBOND(38,"AbnormaltransactionpriceBond","成交价格异常的债券"),
    BONDTRADING_SUSPENSIONLISTBOND(39,"SuspensionlistBond","债券停牌一览"),
    FUNDTRADING_PERFORMANCEBENCHMARKCHANGET(41,"PerformanceBenchmarkChange","业绩基准变更"),
    FUNDTRADING_FUNDSHARESPLITCONVERTIONT(42,"FundsharesplitConvert","基金拆分与折算"),
    FUNDTRADING_INVESTMENTSCOPECHANGET(43,"InvestmentscopeChange","基金投资范围变更"),
    FUNDTRADING_LIQUIDATIONDETAILS(44,"LiquidationDetails","基金清算(明细)"),
    SENIORPERSONNEL_CFOLEAVES(45,"CFOLeaves","财务总监离职(新三板)"),
    SENIORPERSONNEL_FUNDCOMPANYSENIORCHANGE(46,"FundCompanySeniorChange","基金公司高管变更"),
    SENIORPERSONNEL_FUNDMANAGERCHANGE(47,"FundManagerChange","基金经理变更"),
    INSURANCEFORBIDDENINVESTING_INSURANCEPROHIBITIONLISTSTOCK(49,"InsuranceprohibitionlistStock","保险公司禁止投资股票"),
    INSURANCEFORBIDDENINVESTING_INSURANCEPROHIBITIONLISTBOND(50,"InsuranceprohibitionlistBond","保险公司禁投债券列表(可投有担保债券)");

    /**
     * Assigned only from the constructor argument and returned by getValue; nothing in this enum
     * looks a constant up by it.
     */
    private int value;
    private String riskEventType;
    private String riskEventTypeCH;

    /**
     * Keyed by the English type string. Each constant has a distinct key, so the map holds one
     * entry per constant; a repeated key would keep only the later constant's Chinese name.
     */
    private static Map<String, String> typeMap = new HashMap<>();
    static {
        // Enum constants are created before this static block runs, so values() already returns
        // every constant in declaration order.
        RiskEventTypes[] typeses = RiskEventTypes.values();
        for(RiskEventTypes type:typeses){
            typeMap.put(type.riskEventType,type.riskEventTypeCH);
        }
    }

    /**
     * Returns the HashMap's live key set under a raw Set type. Its iteration order follows
     * hashing, not declaration order, and removing a key from it also removes that mapping from
     * typeMap.
     */
    public static Set getAllTypes(){
        return typeMap.keySet();
    }

    /**
     * Enum constructors are implicitly private and run once for each constant while the class
     * loads.
     */
    RiskEventTypes(int value, String riskEventType, String riskEventTypeCH) {
        this.value = value;
        this.riskEventType = riskEventType;
        this.riskEventTypeCH = riskEventTypeCH;
    }

    public int getValue() {
        return value;
    }

    /**
     * A constant is shared across the whole JVM, so setting a field here changes it for every
     * user; typeMap still holds the key and name captured at load.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public String getRiskEventType() {
        return riskEventType;
    }

    public void setRiskEventType(String riskEventType) {
        this.riskEventType = riskEventType;
    }

    public String getRiskEventTypeCH() {
        return riskEventTypeCH;
    }

    public void setRiskEventTypeCH(String riskEventTypeCH) {
        this.riskEventTypeCH = riskEventTypeCH;
    }
}
