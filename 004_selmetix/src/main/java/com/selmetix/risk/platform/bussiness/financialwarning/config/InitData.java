/*
 * Builds two default lists for financial warnings: thirty index definitions and thirty threshold
 * rules, all created fresh on every call. initializeIndexNameList fills
 * RiskFinancialwarningIndexName objects from FinancialwarningIndexEnums constants and appends "_1"
 * to each enum name. initializeWarningRoleList fills RiskFinancialwarningWarningRole objects that
 * carry a braced metric expression with the same "_1" suffix, a comparison code and a numeric
 * threshold. The two methods share no state and may be called in any order. Their order numbers
 * line up by metric: rule 6 names 营业周期 just as index entry 6 does.
 */
package com.selmetix.risk.platform.bussiness.financialwarning.config;

import com.selmetix.risk.platform.bussiness.financialwarning.euums.FinancialwarningIndexEnums;
import com.selmetix.risk.platform.bussiness.financialwarning.model.RiskFinancialwarningIndexName;
import com.selmetix.risk.platform.bussiness.financialwarning.model.RiskFinancialwarningWarningRole;
import com.selmetix.risk.platform.util.TokenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @program: 初始化预警指标、预警规则数据
 **/
public class InitData {

    //初始化预警指标数据
    public static List<RiskFinancialwarningIndexName> initializeIndexNameList(){
        // Starts an empty ArrayList that the thirty blocks below append to in sequence, so list
        // position i holds the entry whose order string is i+1. Each call builds a new list and
        // new entry objects, so a caller can change the result without affecting later calls.
        List<RiskFinancialwarningIndexName> riskFinancialwarningIndexNameList = new ArrayList<>();

        // Every block follows one pattern: create a fresh entry, set order, display name, enum id,
        // report-date code, report date, report type, unit code and id, then add it. The indexName
        // variable can be reused only because a new object is created before any setter runs.
        RiskFinancialwarningIndexName indexName = new RiskFinancialwarningIndexName();
        // The order is stored as text, and as text "10" sorts before "2". The 1 to 30 sequence
        // therefore holds only when the value is compared as a number.
        indexName.setIndexName_order("1");
        // The display name is the enum's index name with "_1" appended. The rule expressions in
        // initializeWarningRoleList put the same "_1" suffix inside their braces, so both lists
        // are written in one naming form.
        indexName.setIndexName_Name(FinancialwarningIndexEnums.净资产收益率ROE平均.getIndexName() + "_1");
        // The id comes from the same enum constant as the name, so an entry's name and id describe
        // one metric only while both lines name the same constant. A copied block that changes
        // just one of them would break that pairing.
        indexName.setIndexName_id(FinancialwarningIndexEnums.净资产收益率ROE平均.getIndexId());
        // Report-date code "2" is set on orders 1 to 10 and code "1" on orders 11 to 30, which
        // splits the list into two groups.
        indexName.setIndexName_ReportDateEnum("2");
        // The report date is set to the same empty string on all thirty entries. Only the code on
        // the previous line differs between groups.
        indexName.setIndexName_ReportDate("");
        // Report type "1" is identical on every entry in this list.
        indexName.setIndexName_ReportType("1");
        // Unit codes vary by entry: "10" for orders 1 to 3 and 8 to 10, "00" for 4 and 5, "30" for
        // 6, "20" for 7, "42" for 11 to 17 and 24 to 30, and "44" for 18 to 23.
        indexName.setIndexName_UnitType("10");
        // The id is requested from TokenUtil.getIdFromGUID() separately for each entry and on
        // every call, rather than taken from a fixed constant. The enum id set above is the value
        // that stays the same from call to call.
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        // The entry is added only after all its setters have run, so the list never holds a
        // half-filled object.
        riskFinancialwarningIndexNameList.add(indexName);

        // Reassigning indexName to a new object leaves the entry already added untouched. Without
        // this line the setters below would overwrite the first entry instead of creating a second
        // one.
        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("2");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.总资产报酬率ROA.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.总资产报酬率ROA.getIndexId());
        indexName.setIndexName_ReportDateEnum("2");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("10");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        indexName = new RiskFinancialwarningIndexName();
        // Order values rise by one per block, and no two entries share an order, so the finished
        // list carries "1" through "30" with no gaps.
        indexName.setIndexName_order("3");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.资产负债率.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.资产负债率.getIndexId());
        indexName.setIndexName_ReportDateEnum("2");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("10");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        // Orders 4 and 5 are the only entries with unit code "00". They keep report-date code "2",
        // like the entries before them.
        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("4");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.流动比率.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.流动比率.getIndexId());
        indexName.setIndexName_ReportDateEnum("2");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("00");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("5");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.速动比率.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.速动比率.getIndexId());
        indexName.setIndexName_ReportDateEnum("2");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("00");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        // Order 6 is the only entry with unit code "30". Its matching rule, order 6 in
        // initializeWarningRoleList, is also the only rule with comparison code "1".
        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("6");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.营业周期.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.营业周期.getIndexId());
        indexName.setIndexName_ReportDateEnum("2");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("30");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        // Order 7 is the only entry with unit code "20". Its matching rule uses threshold 0.8, the
        // smallest non-zero threshold in the rule list.
        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("7");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.总资产周转率.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.总资产周转率.getIndexId());
        indexName.setIndexName_ReportDateEnum("2");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("20");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        // Orders 8, 9 and 10 return to unit code "10", as orders 1 to 3 used. They are the last
        // entries with report-date code "2".
        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("8");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.营业收入同比增长率.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.营业收入同比增长率.getIndexId());
        indexName.setIndexName_ReportDateEnum("2");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("10");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("9");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.净利润同比增长率.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.净利润同比增长率.getIndexId());
        indexName.setIndexName_ReportDateEnum("2");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("10");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("10");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.总资产同比增长率.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.总资产同比增长率.getIndexId());
        indexName.setIndexName_ReportDateEnum("2");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("10");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        // From this entry on, every entry sets report-date code "1" instead of "2". The switch
        // falls exactly between orders 10 and 11.
        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("11");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.EBIT.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.EBIT.getIndexId());
        indexName.setIndexName_ReportDateEnum("1");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        // Unit code "42" starts here and covers orders 11 to 17, then returns at order 24 after
        // the "44" group.
        indexName.setIndexName_UnitType("42");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("12");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.EBITDA.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.EBITDA.getIndexId());
        indexName.setIndexName_ReportDateEnum("1");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("42");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("13");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.非经常性损益.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.非经常性损益.getIndexId());
        indexName.setIndexName_ReportDateEnum("1");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("42");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("14");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.货币资金.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.货币资金.getIndexId());
        indexName.setIndexName_ReportDateEnum("1");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("42");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("15");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.存货.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.存货.getIndexId());
        indexName.setIndexName_ReportDateEnum("1");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("42");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("16");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.流动资产合计.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.流动资产合计.getIndexId());
        indexName.setIndexName_ReportDateEnum("1");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("42");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("17");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.固定资产合计.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.固定资产合计.getIndexId());
        indexName.setIndexName_ReportDateEnum("1");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("42");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        // Orders 18 to 23 form the only block with unit code "44". The neighbouring entries 17 and
        // 24 both use "42".
        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("18");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.资产总计.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.资产总计.getIndexId());
        indexName.setIndexName_ReportDateEnum("1");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("44");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("19");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.流动负债合计.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.流动负债合计.getIndexId());
        indexName.setIndexName_ReportDateEnum("1");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("44");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("20");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.负债合计.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.负债合计.getIndexId());
        indexName.setIndexName_ReportDateEnum("1");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("44");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("21");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.归属母公司股东的权益.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.归属母公司股东的权益.getIndexId());
        indexName.setIndexName_ReportDateEnum("1");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("44");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("22");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.营业总收入.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.营业总收入.getIndexId());
        indexName.setIndexName_ReportDateEnum("1");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("44");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("23");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.营业总成本.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.营业总成本.getIndexId());
        indexName.setIndexName_ReportDateEnum("1");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("44");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("24");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.营业利润.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.营业利润.getIndexId());
        indexName.setIndexName_ReportDateEnum("1");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        // Unit code goes back to "42" here and stays there through order 30, the last entry.
        indexName.setIndexName_UnitType("42");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("25");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.利润总额.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.利润总额.getIndexId());
        indexName.setIndexName_ReportDateEnum("1");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("42");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("26");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.净利润.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.净利润.getIndexId());
        indexName.setIndexName_ReportDateEnum("1");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("42");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("27");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.归属母公司股东的净利润.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.归属母公司股东的净利润.getIndexId());
        indexName.setIndexName_ReportDateEnum("1");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("42");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("28");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.经营活动产生的现金流量净额.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.经营活动产生的现金流量净额.getIndexId());
        indexName.setIndexName_ReportDateEnum("1");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("42");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("29");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.投资活动产生的现金流量净额.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.投资活动产生的现金流量净额.getIndexId());
        indexName.setIndexName_ReportDateEnum("1");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("42");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        // Order 30 is the final entry. A new entry would continue with order "31" and its own enum
        // constant, and the rule list keeps its order-by-order pairing only if it gains a rule
        // with the same order.
        indexName = new RiskFinancialwarningIndexName();
        indexName.setIndexName_order("30");
        indexName.setIndexName_Name(FinancialwarningIndexEnums.筹资活动产生的现金流量净额.getIndexName() + "_1");
        indexName.setIndexName_id(FinancialwarningIndexEnums.筹资活动产生的现金流量净额.getIndexId());
        indexName.setIndexName_ReportDateEnum("1");
        indexName.setIndexName_ReportDate("");
        indexName.setIndexName_ReportType("1");
        indexName.setIndexName_UnitType("42");
        indexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningIndexNameList.add(indexName);

        // Returns the list in insertion order. It holds one entry per block, thirty in all, with
        // no filtering or deduplication.
        return riskFinancialwarningIndexNameList;
    }

    //初始化预警规则数据
    public static List<RiskFinancialwarningWarningRole> initializeWarningRoleList(){
        // Creates a new ArrayList on each call and appends the thirty rule blocks in sequence.
        // Rule order N therefore sits at position N-1 and names the same metric as index entry N
        // from initializeIndexNameList.
        List<RiskFinancialwarningWarningRole> riskFinancialwarningWarningRolesList = new ArrayList<>();

        // Each block creates a fresh rule object and sets order, display name, expression,
        // comparison code, threshold and id before adding it. Unlike the index entries, no enum is
        // involved, so every metric name here is a literal string.
        RiskFinancialwarningWarningRole warningRole = new RiskFinancialwarningWarningRole();
        // The order is a string here too, numbered 1 to 30 to match the index entry for the same
        // metric.
        warningRole.setWarningRole_order("1");
        // The display name is a literal Chinese label set apart from the expression on the next
        // line, so editing one does not change the other.
        warningRole.setWarningRole_Name("净资产收益率较低");
        // The expression wraps a metric name plus the "_1" suffix in braces. The text inside the
        // braces is a literal, so it does not follow later changes to the enum names that
        // initializeIndexNameList reads.
        warningRole.setWarningRole_Role("{净资产收益率ROE(平均)_1}");
        // The comparison code is a string. Code "5" is used by rules 1–2, 11–18, 21–22 and 24–30;
        // "4" by rules 3, 19, 20 and 23; "2" by rules 4–5 and 7–10; and "1" only by rule 6.
        warningRole.setWarningRole_compareSymbol("5");
        // The threshold is a double set beside the comparison code. Here 10.0 goes with code "5"
        // for the metric of index order 1, whose unit code is "10".
        warningRole.setWarningRole_value(10.0);
        // Rule ids are requested per object on every call, just as for index entries, so two calls
        // yield two independent sets of rule objects.
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        // Added only after every field is set. The next block assigns warningRole to a new object,
        // which keeps this rule from being overwritten.
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("2");
        warningRole.setWarningRole_Name("总资产报酬率较低");
        warningRole.setWarningRole_Role("{总资产报酬率ROA_1}");
        warningRole.setWarningRole_compareSymbol("5");
        // Rule 2 keeps code "5" but halves the threshold to 5.0. It targets index order 2, which
        // also uses unit code "10".
        warningRole.setWarningRole_value(5.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        // Rule 3 is the first with comparison code "4". It pairs that code with threshold 70.0 on
        // index order 3, whose unit code is "10".
        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("3");
        warningRole.setWarningRole_Name("资产负债率较高");
        warningRole.setWarningRole_Role("{资产负债率_1}");
        warningRole.setWarningRole_compareSymbol("4");
        warningRole.setWarningRole_value(70.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("4");
        warningRole.setWarningRole_Name("流动比率较低");
        warningRole.setWarningRole_Role("{流动比率_1}");
        warningRole.setWarningRole_compareSymbol("2");
        // Rules 4 and 5 use code "2" with thresholds 1.5 and 1.0. They match index orders 4 and 5,
        // the two entries with unit code "00".
        warningRole.setWarningRole_value(1.5);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("5");
        warningRole.setWarningRole_Name("速动比率较低");
        warningRole.setWarningRole_Role("{速动比率_1}");
        warningRole.setWarningRole_compareSymbol("2");
        warningRole.setWarningRole_value(1.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("6");
        warningRole.setWarningRole_Name("营业周期较长");
        warningRole.setWarningRole_Role("{营业周期_1}");
        warningRole.setWarningRole_compareSymbol("1");
        // Rule 6 pairs code "1" with threshold 90.0. Index order 6 carries unit code "30", the
        // only entry that does.
        warningRole.setWarningRole_value(90.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("7");
        warningRole.setWarningRole_Name("总资产周转率较低");
        warningRole.setWarningRole_Role("{总资产周转率_1}");
        warningRole.setWarningRole_compareSymbol("2");
        // Rule 7 uses code "2" with 0.8, the smallest non-zero threshold among all thirty rules.
        // Its index entry is the single one with unit code "20".
        warningRole.setWarningRole_value(0.8);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("8");
        warningRole.setWarningRole_Name("营业收入同比增长较慢");
        warningRole.setWarningRole_Role("{营业收入(同比增长率)_1}");
        warningRole.setWarningRole_compareSymbol("2");
        // Rules 8 to 10 keep code "2" with thresholds 5.0, 5.0 and 3.0. They target index orders 8
        // to 10, the last of the report-date code "2" group.
        warningRole.setWarningRole_value(5.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("9");
        warningRole.setWarningRole_Name("净利润同比增长较慢");
        warningRole.setWarningRole_Role("{净利润(同比增长率)_1}");
        warningRole.setWarningRole_compareSymbol("2");
        warningRole.setWarningRole_value(5.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("10");
        warningRole.setWarningRole_Name("总资产同比增长较慢");
        warningRole.setWarningRole_Role("{总资产(同比增长率)_1}");
        warningRole.setWarningRole_compareSymbol("2");
        warningRole.setWarningRole_value(3.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("11");
        warningRole.setWarningRole_Name("EBIT为负");
        warningRole.setWarningRole_Role("{EBIT_1}");
        warningRole.setWarningRole_compareSymbol("5");
        // Rules 11 to 13 and 24 to 30 all pair code "5" with threshold 0.0. Each of them targets
        // an index entry with unit code "42".
        warningRole.setWarningRole_value(0.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("12");
        warningRole.setWarningRole_Name("EBITDA为负");
        warningRole.setWarningRole_Role("{EBITDA_1}");
        warningRole.setWarningRole_compareSymbol("5");
        warningRole.setWarningRole_value(0.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("13");
        warningRole.setWarningRole_Name("非经常性损益为负");
        warningRole.setWarningRole_Role("{非经常性损益_1}");
        warningRole.setWarningRole_compareSymbol("5");
        warningRole.setWarningRole_value(0.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("14");
        warningRole.setWarningRole_Name("货币资金较少");
        warningRole.setWarningRole_Role("{货币资金_1}");
        warningRole.setWarningRole_compareSymbol("5");
        // Rules 14 and 15 pair code "5" with 3000.0, and rules 16 and 17 use 5000.0, the largest
        // thresholds in the list. Their index entries, orders 14 to 17, all use unit code "42".
        warningRole.setWarningRole_value(3000.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("15");
        warningRole.setWarningRole_Name("存货较少");
        warningRole.setWarningRole_Role("{存货_1}");
        warningRole.setWarningRole_compareSymbol("5");
        warningRole.setWarningRole_value(3000.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("16");
        warningRole.setWarningRole_Name("流动资产合计较少");
        warningRole.setWarningRole_Role("{流动资产合计_1}");
        warningRole.setWarningRole_compareSymbol("5");
        warningRole.setWarningRole_value(5000.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("17");
        warningRole.setWarningRole_Name("固定资产(合计)较少");
        warningRole.setWarningRole_Role("{固定资产(合计)_1}");
        warningRole.setWarningRole_compareSymbol("5");
        warningRole.setWarningRole_value(5000.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("18");
        warningRole.setWarningRole_Name("资产总计较少");
        warningRole.setWarningRole_Role("{资产总计_1}");
        warningRole.setWarningRole_compareSymbol("5");
        // Rule 18 uses threshold 1.5 with code "5" against index order 18, which has unit code
        // "44", while rules 14 to 17 target entries with "42". No unit conversion happens in this
        // class; thresholds are stored as plain numbers.
        warningRole.setWarningRole_value(1.5);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("19");
        warningRole.setWarningRole_Name("流动负债合计较多");
        warningRole.setWarningRole_Role("{流动负债合计_1}");
        warningRole.setWarningRole_compareSymbol("4");
        // Rules 19, 20 and 23 share code "4" with rule 3. Their thresholds are 50.0, 100.0 and
        // 50.0, and their index entries all fall in the unit code "44" group.
        warningRole.setWarningRole_value(50.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("20");
        warningRole.setWarningRole_Name("负债合计较多");
        warningRole.setWarningRole_Role("{负债合计_1}");
        warningRole.setWarningRole_compareSymbol("4");
        warningRole.setWarningRole_value(100.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("21");
        warningRole.setWarningRole_Name("归属母公司股东的权益较少");
        warningRole.setWarningRole_Role("{归属母公司股东的权益_1}");
        warningRole.setWarningRole_compareSymbol("5");
        // Rules 21 and 22 return to code "5" with thresholds 1.0 and 5.0. They also sit in the
        // "44" group, so that group uses two different comparison codes.
        warningRole.setWarningRole_value(1.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("22");
        warningRole.setWarningRole_Name("营业总收入较少");
        warningRole.setWarningRole_Role("{营业总收入_1}");
        warningRole.setWarningRole_compareSymbol("5");
        warningRole.setWarningRole_value(5.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("23");
        warningRole.setWarningRole_Name("营业总成本较多");
        warningRole.setWarningRole_Role("{营业总成本_1}");
        warningRole.setWarningRole_compareSymbol("4");
        // Rule 23 is the last use of code "4". Its threshold 50.0 equals that of rule 19, which
        // also targets an index entry with unit code "44".
        warningRole.setWarningRole_value(50.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("24");
        warningRole.setWarningRole_Name("营业利润为负");
        warningRole.setWarningRole_Role("{营业利润_1}");
        warningRole.setWarningRole_compareSymbol("5");
        // From rule 24 to rule 30 every block uses code "5" and threshold 0.0. The blocks differ
        // only in order, display name and expression.
        warningRole.setWarningRole_value(0.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("25");
        warningRole.setWarningRole_Name("利润总额为负");
        warningRole.setWarningRole_Role("{利润总额_1}");
        warningRole.setWarningRole_compareSymbol("5");
        warningRole.setWarningRole_value(0.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("26");
        warningRole.setWarningRole_Name("净利润为负");
        warningRole.setWarningRole_Role("{净利润_1}");
        warningRole.setWarningRole_compareSymbol("5");
        warningRole.setWarningRole_value(0.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("27");
        warningRole.setWarningRole_Name("归属母公司股东的净利润为负");
        warningRole.setWarningRole_Role("{归属母公司股东的净利润_1}");
        warningRole.setWarningRole_compareSymbol("5");
        warningRole.setWarningRole_value(0.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("28");
        warningRole.setWarningRole_Name("经营活动产生的现金流量净额为负");
        warningRole.setWarningRole_Role("{经营活动产生的现金流量净额_1}");
        warningRole.setWarningRole_compareSymbol("5");
        warningRole.setWarningRole_value(0.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("29");
        warningRole.setWarningRole_Name("投资活动产生的现金流量净额为负");
        warningRole.setWarningRole_Role("{投资活动产生的现金流量净额_1}");
        warningRole.setWarningRole_compareSymbol("5");
        warningRole.setWarningRole_value(0.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        warningRole = new RiskFinancialwarningWarningRole();
        warningRole.setWarningRole_order("30");
        warningRole.setWarningRole_Name("筹资活动产生的现金流量净额为负");
        warningRole.setWarningRole_Role("{筹资活动产生的现金流量净额_1}");
        warningRole.setWarningRole_compareSymbol("5");
        // Rule 30 is the last one, which leaves the list with as many rules as
        // initializeIndexNameList has entries: one per order number from 1 to 30.
        warningRole.setWarningRole_value(0.0);
        warningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
        riskFinancialwarningWarningRolesList.add(warningRole);

        // Returns the thirty rules in insertion order, with nothing filtered or sorted.
        return riskFinancialwarningWarningRolesList;
    }
}
