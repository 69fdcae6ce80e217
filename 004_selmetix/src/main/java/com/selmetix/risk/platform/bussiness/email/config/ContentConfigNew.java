/*
 * Builds, once at class initialization, a set of static lookup tables that describe how records of
 * each alert module are shown. For every module name from ModuleEnumNew it registers four things:
 * an ordered list of all field keys, a second ordered list of content keys, a map from field key
 * to a Chinese column label, and a map of per-field width overrides stored as strings. It also
 * maps every ModuleEnumNew name back to its constant and ranks credit-rating grades from D to AAA+
 * as integers. All tables are public, mutable HashMaps filled inside one static block, so they are
 * complete as soon as the class is first used; nothing here synchronizes writes made later. Each
 * module section repeats the same steps under its getName() key, so a new module is added by
 * repeating that pattern.
 */
package com.selmetix.risk.platform.bussiness.email.config;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 特殊字段配置
 */
public class ContentConfigNew {
    /**
     * Ordered list of every field key a module exposes, keyed by module name. Guava's
     * Lists.newArrayList returns a mutable ArrayList that keeps the order written below, so a
     * key's position in these lists is the only ordering information held here; the label and
     * width maps are plain HashMaps and carry no order.
     */
    public static final Map<String, List<String>> fieldList = new HashMap<>();
    /**
     * Second ordered key list per module, usually a shorter selection: news has seven keys here
     * against twelve in fieldList. It is not always a strict subset. The judgement, court session,
     * court announcement and core rating lists name keys such as judgeRoles, litigant and
     * ratingOutlook that their fieldList entries do not contain, though the label maps do cover
     * those keys.
     */
    public static final Map<String, List<String>> contentFieldList = new HashMap<>();
    /**
     * Per module, a map from field key to its Chinese display label. Label maps often hold keys
     * that neither list names, for example the eight extra punishment keys, so they are reachable
     * only by direct key lookup. A key with no entry makes get return null, so a caller needs its
     * own fallback.
     */
    public static final Map<String, Map<String,String>> meetingMap = new HashMap<>();
    /**
     * Reverse lookup from a module's name to its ModuleEnumNew constant. It uses the same string
     * that serves as the key in every other per-module table in this class.
     */
    public static final Map<String, ModuleEnumNew> moduleMap = new HashMap<>();
    /**
     * Per module, a map from field key to a width held as a numeric string; the values used below
     * are 20, 25, 28, 40, 70 and 80, and a caller must parse them. Only the fields listed in a
     * section get an entry, so any other field yields null. The default bond module registers no
     * map at all, so get on its name returns null.
     */
    public static final Map<String, Map<String,String>> widthMap = new HashMap<>();
    /**
     * Ranks rating grades on one integer scale: D is 0 and each notch upward adds 1, up to AAA+ at
     * 27. Comparing two grades therefore reduces to comparing integers: BBB- (16) sits 4 notches
     * below A (20). Unlike the other tables this field is not final, so the reference itself can
     * be replaced. A grade spelled differently, such as in lowercase, gets null from get, and
     * unboxing that null into an int throws NullPointerException.
     */
    public static Map<String, Integer> levelMap = new HashMap<>(32);

    static {
        // Fills moduleMap from every enum constant in declaration order. If two constants returned
        // the same name, the later put would replace the earlier one, because a HashMap keeps one
        // value per key.
        for (ModuleEnumNew value : ModuleEnumNew.values()) {
            moduleMap.put(value.getName(), value);
        }

        // Grades run D, then the C, CC, CCC, B, BB, BBB, A, AA and AAA tiers, each split into
        // minus, plain and plus notches. Nine tiers of three notches plus the single D entry give
        // 28 grades, numbered 0 through 27 with no gaps. With the default load factor of 0.75, the
        // requested capacity of 32 holds 24 entries before resizing, so these 28 cause one resize.
        levelMap.put("D", 0);
        levelMap.put("C-", 1);
        levelMap.put("C", 2);
        levelMap.put("C+", 3);
        levelMap.put("CC-", 4);
        levelMap.put("CC", 5);
        levelMap.put("CC+", 6);
        levelMap.put("CCC-", 7);
        levelMap.put("CCC", 8);
        levelMap.put("CCC+", 9);
        // B- is 10 because D takes 0 and the nine C-tier notches, C- through CCC+, take 1 to 9.
        levelMap.put("B-", 10);
        levelMap.put("B", 11);
        levelMap.put("B+", 12);
        levelMap.put("BB-", 13);
        levelMap.put("BB", 14);
        levelMap.put("BB+", 15);
        levelMap.put("BBB-", 16);
        levelMap.put("BBB", 17);
        levelMap.put("BBB+", 18);
        // A- is 19 because the three B tiers occupy 10 through 18, so the A tiers start right
        // after them.
        levelMap.put("A-", 19);
        levelMap.put("A", 20);
        levelMap.put("A+", 21);
        levelMap.put("AA-", 22);
        levelMap.put("AA", 23);
        levelMap.put("AA+", 24);
        levelMap.put("AAA-", 25);
        levelMap.put("AAA", 26);
        // AAA+ at 27 is the top of the scale. A new grade above it would take 28. A grade inserted
        // in the middle would require renumbering every grade after it, so that adjacent notches
        // stay exactly one apart.
        levelMap.put("AAA+", 27);


        // 舆情资讯
        fieldList.put(ModuleEnumNew.NEWS.getName(), Lists.newArrayList("date", "title",
                "sourceName", "tagCode", "emotion","level", "companyCode", "keywordsMappingString",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"));
        // News content keys reorder the full list: companyCode moves ahead of tagCode and
        // sourceName moves to the end. The keyword, issuer, industry, area and combination keys
        // are dropped. The two lists are separate objects, so editing one does not change the
        // other.
        contentFieldList.put(ModuleEnumNew.NEWS.getName(), Lists.newArrayList("date", "title",
                "companyCode", "tagCode","emotion", "level","sourceName"));
        // A fresh HashMap per module keeps each module's labels separate, so the same key can
        // carry different wording per module. The date key reads as occurrence time here but as
        // publish time under events.
        Map<String,String> newsMap = new HashMap<>();
        newsMap.put("date","发生时间");
        newsMap.put("title","标题");
        newsMap.put("sourceName","来源");
        newsMap.put("emotion","情感");
        newsMap.put("tagCode","舆情类型");
        newsMap.put("level","重要性");
        newsMap.put("companyCode","企业/证券");
        newsMap.put("keywordsMappingString","关键字");
        newsMap.put("issuer","发行人");
        newsMap.put("industryCode","行业");
        newsMap.put("areaCode", "地区");
        newsMap.put("combination", "组合");
        // Registers the news labels under the same name key used for both lists above.
        // meetingMap.get with a name that has no section returns null.
        meetingMap.put(ModuleEnumNew.NEWS.getName(), newsMap);

        // Only title gets a width override for news. Its value of 80 is the widest used in this
        // file and is shared only with the event abstract.
        Map<String,String> newsWidthMap = new HashMap<>();
        newsWidthMap.put("title","80");
        // Each section builds and registers its width map right after its labels. Sections write
        // only under their own name key, so their order relative to one another does not matter.
        widthMap.put(ModuleEnumNew.NEWS.getName(), newsWidthMap);

        // 事件
        fieldList.put(ModuleEnumNew.EVENTS.getName(), Lists.newArrayList("date", "eventAbstract",
                "tagCode", "level", "companyCode",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"));
        // Event content keys move eventAbstract to the end, where the full list has it second.
        // They keep five of the nine full keys and drop the four shared classification keys.
        contentFieldList.put(ModuleEnumNew.EVENTS.getName(), Lists.newArrayList("date",
                "tagCode", "level", "companyCode", "eventAbstract"));
        // Event labels reuse the tagCode and level keys with event-specific wording. Every key in
        // both event lists has an entry here.
        Map<String,String> eventsMap = new HashMap<>();
        eventsMap.put("date","发布时间");
        eventsMap.put("eventAbstract","事件摘要");
        eventsMap.put("tagCode","事件类型");
        eventsMap.put("level","重要性");
        eventsMap.put("companyCode","企业/证券");
        eventsMap.put("issuer","发行人");
        eventsMap.put("industryCode","行业");
        eventsMap.put("areaCode", "地区");
        eventsMap.put("combination", "组合");
        meetingMap.put(ModuleEnumNew.EVENTS.getName(), eventsMap);

        Map<String,String> eventsWidthMap = new HashMap<>();
        // eventAbstract is the only widened event column, at 80 like the news title.
        eventsWidthMap.put("eventAbstract","80");
        widthMap.put(ModuleEnumNew.EVENTS.getName(), eventsWidthMap);

        // 行政处罚
        fieldList.put(ModuleEnumNew.PUNISHMENT.getName(), Lists.newArrayList("announceDate",
                "punishTitle", "punishObjectName", "association", "companyCode", "punishCategory",
                "punishOrg", "punishReason",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"));
        // Punishment content keeps six keys. It leaves out punishTitle and punishOrg, both present
        // in the full list, and moves companyCode up to second place.
        contentFieldList.put(ModuleEnumNew.PUNISHMENT.getName(), Lists.newArrayList("announceDate",
                "companyCode", "punishObjectName", "association", "punishCategory", "punishReason"));
        // This map labels eight keys that appear in neither punishment list: associaCompany,
        // punishDate, illegalResult, illegalBehavior, punishAmount, punishDecisionNo, punishBasis
        // and legalBasis. They are reachable only by a direct lookup on the key.
        Map<String,String> punishmentMap = new HashMap<>();
        punishmentMap.put("announceDate","公示日期");
        punishmentMap.put("punishTitle","标题");
        punishmentMap.put("punishObjectName","信用主体");
        punishmentMap.put("association","关联关系");
        punishmentMap.put("associaCompany","关联公司");
        punishmentMap.put("punishDate","发生日期");
        punishmentMap.put("illegalResult","违规结果");
        punishmentMap.put("illegalBehavior","违规行为");
        punishmentMap.put("punishAmount","处罚金额");
        punishmentMap.put("punishDecisionNo","文号");
        punishmentMap.put("punishBasis","法规依据");
        punishmentMap.put("companyCode","企业/证券");
        punishmentMap.put("punishCategory","信用类型");
        punishmentMap.put("punishOrg","处理机构");
        punishmentMap.put("punishReason","处理原因");
        punishmentMap.put("issuer","发行人");
        punishmentMap.put("industryCode","行业");
        punishmentMap.put("areaCode", "地区");
        punishmentMap.put("combination", "组合");
        punishmentMap.put("legalBasis","法律依据");
        meetingMap.put(ModuleEnumNew.PUNISHMENT.getName(), punishmentMap);

        // Punishment widths cover nine keys, six of which (associaCompany, punishDate,
        // illegalResult, illegalBehavior, punishDecisionNo, punishBasis) no punishment list names.
        // Widths are stored independently of both lists, so an entry can exist for a key no list
        // contains.
        Map<String,String> punishmentWidthMap = new HashMap<>();
        punishmentWidthMap.put("punishObjectName","40");
        punishmentWidthMap.put("associaCompany","40");
        // punishDate gets 20, narrower than the 40 given to most text fields in this module.
        // illegalResult and illegalBehavior get 70.
        punishmentWidthMap.put("punishDate","20");
        punishmentWidthMap.put("illegalResult","70");
        punishmentWidthMap.put("illegalBehavior","70");
        punishmentWidthMap.put("punishReason","40");
        punishmentWidthMap.put("punishDecisionNo","40");
        punishmentWidthMap.put("punishOrg","40");
        punishmentWidthMap.put("punishBasis","40");
        widthMap.put(ModuleEnumNew.PUNISHMENT.getName(), punishmentWidthMap);

        // 司法诉讼
        fieldList.put(ModuleEnumNew.JUDGEMENT.getName(), Lists.newArrayList("publishTime",
                "caseTitle", "companyCode", "locusStandi", "caseNo", "causeTypeDetailName",
                "courtName", "judgeTime","judgeProgram", "caseAmount", "judgeResult",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"));
        // Judgement content keys include judgeRoles and caseReason, which the full judgement list
        // does not name. Both keys still get labels and widths below, so lookups on them succeed
        // in meetingMap and widthMap.
        contentFieldList.put(ModuleEnumNew.JUDGEMENT.getName(), Lists.newArrayList("publishTime",
                "companyCode", "judgeRoles", "caseReason", "judgeResult"));
        // Labels are not unique within a module. Both time and publishTime map to the same
        // publish-date text, and two result keys share one result label, so a label cannot be
        // turned back into a single key.
        Map<String,String> judgementMap = new HashMap<>();
        judgementMap.put("time","发布日期");
        judgementMap.put("publishTime","发布日期");
        judgementMap.put("caseTitle","案件标题");
        judgementMap.put("companyCode","企业/证券");
        judgementMap.put("caseNo","案号");
        judgementMap.put("caseReason","案由");
        judgementMap.put("caseAmount","判决金额");
        judgementMap.put("judgeResult","判决结果");
        judgementMap.put("courtName","审理法院");
        judgementMap.put("judgeRoles","涉诉当事人");
        judgementMap.put("judgeTime","判决日期");
        judgementMap.put("caseType","案件类型");
        judgementMap.put("docType","文书类型");
        judgementMap.put("judgeProgram","审判程序");
        judgementMap.put("acceptFee","案件受理费");
        judgementMap.put("applyFee","申请费");
        judgementMap.put("JjudgeResult","案件结果");
        judgementMap.put("caseResult","案件结果");
        judgementMap.put("caseClosed","是否结案");
        judgementMap.put("combination", "组合");
        judgementMap.put("issuer","发行人");
        judgementMap.put("industryCode","行业");
        judgementMap.put("areaCode", "地区");
        meetingMap.put(ModuleEnumNew.JUDGEMENT.getName(), judgementMap);

        // caseReason is set to 28, while caseNo and courtName get 40 and the long judgeRoles and
        // caseResult texts get 70.
        Map<String, String> judgementWidthMap = new HashMap<>();
        judgementWidthMap.put("judgeRoles","70");
        judgementWidthMap.put("caseNo","40");
        judgementWidthMap.put("courtName","40");
        judgementWidthMap.put("caseResult","70");
        judgementWidthMap.put("caseReason","28");
        widthMap.put(ModuleEnumNew.JUDGEMENT.getName(), judgementWidthMap);

        // 被执行人公告
        fieldList.put(ModuleEnumNew.EXECUTEDPERSON.getName(), Lists.newArrayList("time",
                "companyCode", "caseNo", "amount",
                "court", "assistentObject"));
        // Executed-person content drops only assistentObject from the six-key full list. This
        // module's full list has no issuer, industryCode, areaCode or combination key, although
        // the label map below labels all four.
        contentFieldList.put(ModuleEnumNew.EXECUTEDPERSON.getName(), Lists.newArrayList("time",
                "companyCode", "caseNo", "amount","court"));
        // Each executed-person list key has a label here, and the four classification keys are
        // labelled as well.
        Map<String,String> executedPersonMap = new HashMap<>();
        executedPersonMap.put("time","立案日期");
        executedPersonMap.put("caseNo","案号");
        executedPersonMap.put("amount","执行标的");
        executedPersonMap.put("court","执行法院");
        executedPersonMap.put("assistentObject","被执行人");
        executedPersonMap.put("companyCode","企业/证券");
        executedPersonMap.put("issuer","发行人");
        executedPersonMap.put("industryCode","行业");
        executedPersonMap.put("areaCode", "地区");
        executedPersonMap.put("combination", "组合");
        meetingMap.put(ModuleEnumNew.EXECUTEDPERSON.getName(), executedPersonMap);

        // Three executed-person fields are widened, each to 40: assistentObject, caseNo and court.
        Map<String, String> executedPersonWidthMap = new HashMap<>();
        executedPersonWidthMap.put("assistentObject","40");
        executedPersonWidthMap.put("caseNo","40");
        executedPersonWidthMap.put("court","40");
        widthMap.put(ModuleEnumNew.EXECUTEDPERSON.getName(), executedPersonWidthMap);
        // 失信被执行人公告
        fieldList.put(ModuleEnumNew.DISCREDITINFO.getName(), Lists.newArrayList("time",
                "companyCode", "referenceNumber", "executionBasisNumber",
                "filingTime", "courtOfExecution", "implementExecutedPerson", "statusType","issuer",
                "industryCode",
                "areaCode",
                "combination"));
        // Discredit content keeps six of the twelve full keys, in the same order. It drops
        // courtOfExecution, statusType and the four shared classification keys.
        contentFieldList.put(ModuleEnumNew.DISCREDITINFO.getName(), Lists.newArrayList("time",
                "companyCode", "referenceNumber", "executionBasisNumber",
                "filingTime", "implementExecutedPerson"));
        // executionStatus, companyName, executionOrg, specificCircumstances and discreditInfo are
        // labelled here but appear in neither discredit list, so they are reachable only by direct
        // key lookup.
        Map<String,String> discreditInfoMap = new HashMap<>();
        discreditInfoMap.put("time","发布时间");
        discreditInfoMap.put("referenceNumber","案号");
        discreditInfoMap.put("executionBasisNumber","执行依据");
        discreditInfoMap.put("filingTime","立案日期");
        discreditInfoMap.put("courtOfExecution","执行法院");
        discreditInfoMap.put("executionStatus","履行情况");
        discreditInfoMap.put("implementExecutedPerson","履行情况");
        discreditInfoMap.put("statusType","执行状态");
        discreditInfoMap.put("companyName","失信被执行人");
        discreditInfoMap.put("executionOrg","作出执行法院");
        discreditInfoMap.put("specificCircumstances","具体情形");
        discreditInfoMap.put("companyCode","企业/证券");
        discreditInfoMap.put("issuer","发行人");
        discreditInfoMap.put("industryCode","行业");
        discreditInfoMap.put("areaCode", "地区");
        discreditInfoMap.put("combination", "组合");
        discreditInfoMap.put("discreditInfo","失信被执行人");
        meetingMap.put(ModuleEnumNew.DISCREDITINFO.getName(), discreditInfoMap);

        // Seven discredit fields are widened to 40, and only three of them (referenceNumber,
        // courtOfExecution, executionBasisNumber) appear in a discredit list.
        Map<String, String> discreditInfoWidthMap = new HashMap<>();
        discreditInfoWidthMap.put("companyName","40");
        discreditInfoWidthMap.put("referenceNumber","40");
        discreditInfoWidthMap.put("executionOrg","40");
        discreditInfoWidthMap.put("courtOfExecution","40");
        discreditInfoWidthMap.put("specificCircumstances","40");
        discreditInfoWidthMap.put("executionBasisNumber","40");
        discreditInfoWidthMap.put("discreditInfo","40");
        widthMap.put(ModuleEnumNew.DISCREDITINFO.getName(), discreditInfoWidthMap);

        // 限制高消费公告
        fieldList.put(ModuleEnumNew.HIGHCONSUMPTIONRESTRICTION.getName(), Lists.newArrayList("time",
                "companyCode", "personName", "judicialId",
                "judicialTime", "courtName", "statusType","issuer",
                "industryCode",
                "areaCode",
                "combination"));
        // Content is the first five full keys in the same order, so it is a prefix of the full
        // list; courtName and statusType stay in the full list only.
        contentFieldList.put(ModuleEnumNew.HIGHCONSUMPTIONRESTRICTION.getName(), Lists.newArrayList("time",
                "companyCode", "personName", "judicialId", "judicialTime"));
        // courtName here reads as the issuing court, while the same key under judgement reads as
        // the trial court. This is another case where one key carries module-specific text.
        Map<String,String> highConsumptionRestrictionMap = new HashMap<>();
        highConsumptionRestrictionMap.put("time","发布时间");
        highConsumptionRestrictionMap.put("personName","受限人员");
        highConsumptionRestrictionMap.put("judicialId","案号");
        highConsumptionRestrictionMap.put("judicialTime","立案日期");
        highConsumptionRestrictionMap.put("courtName","颁布法院");
        highConsumptionRestrictionMap.put("statusType","执行状态");
        highConsumptionRestrictionMap.put("companyCode","企业/证券");
        highConsumptionRestrictionMap.put("issuer","发行人");
        highConsumptionRestrictionMap.put("industryCode","行业");
        highConsumptionRestrictionMap.put("areaCode", "地区");
        highConsumptionRestrictionMap.put("combination", "组合");
        meetingMap.put(ModuleEnumNew.HIGHCONSUMPTIONRESTRICTION.getName(), highConsumptionRestrictionMap);

        // judicialId and courtName are widened to 40; the other high-consumption fields have no
        // override.
        Map<String, String> highConsumptionRestrictionWidthMap = new HashMap<>();
        highConsumptionRestrictionWidthMap.put("judicialId","40");
        highConsumptionRestrictionWidthMap.put("courtName","40");
        widthMap.put(ModuleEnumNew.HIGHCONSUMPTIONRESTRICTION.getName(), highConsumptionRestrictionWidthMap);

        // 股东股份冻结
        fieldList.put(ModuleEnumNew.SHAREFROZEN.getName(), Lists.newArrayList("time",
                "companyCode", "corpName", "assistentObject",
                "shareLockedUpNumber", "status", "shareLockedUpStartDate",
                "shareLockedUpEndDate", "noticeNo", "companyCode","issuer",
                "industryCode",
                "areaCode",
                "combination"));
        // Content is the first six full keys in order, from time through status. The lock-up dates
        // and notice number stay in the full list only.
        contentFieldList.put(ModuleEnumNew.SHAREFROZEN.getName(), Lists.newArrayList("time",
                "companyCode", "corpName", "assistentObject",
                "shareLockedUpNumber", "status"));
        // Each share-freeze list key has a label. The lock-up start and end dates get separate
        // labels.
        Map<String,String> shareFrozenMap = new HashMap<>();
        shareFrozenMap.put("time","发布日期");
        shareFrozenMap.put("companyCode","企业/证券");
        shareFrozenMap.put("corpName","股权所在企业");
        shareFrozenMap.put("assistentObject","被执行人");
        shareFrozenMap.put("shareLockedUpNumber","冻结股数");
        shareFrozenMap.put("status","冻结状态");
        shareFrozenMap.put("shareLockedUpEndDate","截止日期");
        shareFrozenMap.put("shareLockedUpStartDate","起始日期");
        shareFrozenMap.put("noticeNo","执行通知文号");
        shareFrozenMap.put("issuer","发行人");
        shareFrozenMap.put("industryCode","行业");
        shareFrozenMap.put("areaCode", "地区");
        shareFrozenMap.put("combination", "组合");
        meetingMap.put(ModuleEnumNew.SHAREFROZEN.getName(), shareFrozenMap);

        // corpName, assistentObject and noticeNo are widened to 40.
        Map<String, String> shareFrozenWidthMap = new HashMap<>();
        shareFrozenWidthMap.put("corpName","40");
        shareFrozenWidthMap.put("assistentObject","40");
        shareFrozenWidthMap.put("noticeNo","40");
        widthMap.put(ModuleEnumNew.SHAREFROZEN.getName(), shareFrozenWidthMap);

        // 股权出质【股东质押】
        fieldList.put(ModuleEnumNew.GDEQUITYPLEDGE.getName(), Lists.newArrayList("time",
                "pledgor","pledgee","targetCompany","pledgedQuantity","startDate","endDate",
                "totalPledgedRatio","shareholdersRatio","relatedDescription","companyCode","issuer",
                "industryCode",
                "areaCode",
                "combination"));
        // Content moves companyCode to second place, though it sits near the end of the full list.
        // It keeps pledgor, targetCompany and the two ratio keys.
        contentFieldList.put(ModuleEnumNew.GDEQUITYPLEDGE.getName(), Lists.newArrayList("time",
                "companyCode", "pledgor","targetCompany",
                "totalPledgedRatio","shareholdersRatio"));
        // Quantity and ratio labels state their units (ten-thousand shares, percent) only in the
        // label text; this class performs no scaling. terminationDate is labelled without
        // appearing in either list.
        Map<String,String> gdequitypledgeMap = new HashMap<>();
        gdequitypledgeMap.put("time","公告日期");
        gdequitypledgeMap.put("pledgor","股东名称");
        gdequitypledgeMap.put("pledgee","质权人");
        gdequitypledgeMap.put("targetCompany","股权所在企业");
        gdequitypledgeMap.put("pledgedQuantity","质押股数（万股）");
        gdequitypledgeMap.put("startDate","起始日期");
        gdequitypledgeMap.put("endDate","截止日期");
        gdequitypledgeMap.put("totalPledgedRatio","股东总质押比例(%)");
        gdequitypledgeMap.put("shareholdersRatio","股东总持股比例(%)");
        gdequitypledgeMap.put("companyCode","企业/证券");
        gdequitypledgeMap.put("issuer","发行人");
        gdequitypledgeMap.put("industryCode","行业");
        gdequitypledgeMap.put("areaCode", "地区");
        gdequitypledgeMap.put("combination", "组合");
        gdequitypledgeMap.put("terminationDate","解押日期");
        meetingMap.put(ModuleEnumNew.GDEQUITYPLEDGE.getName(), gdequitypledgeMap);

        // pledgor, targetCompany and pledgee are widened to 40.
        Map<String, String> gdequitypledgeWidthMap = new HashMap<>();
        gdequitypledgeWidthMap.put("pledgor","40");
        gdequitypledgeWidthMap.put("targetCompany","40");
        gdequitypledgeWidthMap.put("pledgee","40");
        widthMap.put(ModuleEnumNew.GDEQUITYPLEDGE.getName(), gdequitypledgeWidthMap);

        // 股权出质【质押跟踪】
        fieldList.put(ModuleEnumNew.STOCKPLEDGE.getName(), Lists.newArrayList("regDate",
                "pledgorName","pledgeeName","pledgorTargetName","pledgeAmount","regNum","isHistory","companyCode","issuer",
                "industryCode",
                "areaCode",
                "combination"));
        // Content keeps regDate, companyCode, pledgorName, pledgorTargetName and pledgeAmount.
        // pledgeeName, regNum and isHistory stay in the full list only.
        contentFieldList.put(ModuleEnumNew.STOCKPLEDGE.getName(), Lists.newArrayList("regDate",
                "companyCode", "pledgorName", "pledgorTargetName", "pledgeAmount"));
        // status is labelled here without being named in either stock-pledge list. The amount
        // label carries its ten-thousand-share unit as text.
        Map<String,String> stockpledgeMap = new HashMap<>();
        stockpledgeMap.put("regDate","公告日期");
        stockpledgeMap.put("pledgorName","出质人");
        stockpledgeMap.put("pledgeeName","质权人");
        stockpledgeMap.put("pledgorTargetName","股权所在企业");
        stockpledgeMap.put("pledgeAmount","出质股权数额(万股)");
        stockpledgeMap.put("regNum","登记编号");
        stockpledgeMap.put("status","登记状态");
        stockpledgeMap.put("companyCode","企业/证券");
        stockpledgeMap.put("issuer","发行人");
        stockpledgeMap.put("industryCode","行业");
        stockpledgeMap.put("areaCode", "地区");
        stockpledgeMap.put("combination", "组合");
        meetingMap.put(ModuleEnumNew.STOCKPLEDGE.getName(), stockpledgeMap);

        // Four stock-pledge fields are widened to 40, including the registration number regNum.
        Map<String, String> stockpledgeWidthMap = new HashMap<>();
        stockpledgeWidthMap.put("pledgorName","40");
        stockpledgeWidthMap.put("pledgeeName","40");
        stockpledgeWidthMap.put("pledgorTargetName","40");
        stockpledgeWidthMap.put("regNum","40");
        widthMap.put(ModuleEnumNew.STOCKPLEDGE.getName(), stockpledgeWidthMap);

        // 发生额，担保人，被担保人
        fieldList.put(ModuleEnumNew.GUARANTEE.getName(), Lists.newArrayList("time",
                "guarantee","vouchee","guaranteeAmount","currencyCode","style","period",
                "isFinished","linktrade","startDate","endDate","companyCode","issuer",
                "industryCode",
                "areaCode",
                "combination"));
        // Guarantee content keeps six keys and leaves out currency, period, isFinished, linktrade
        // and the start and end dates.
        contentFieldList.put(ModuleEnumNew.GUARANTEE.getName(), Lists.newArrayList("time",
                "companyCode", "guarantee","vouchee", "guaranteeAmount", "style"));
        // Amount and period labels state their units (ten thousand yuan, years) in text only. Each
        // key in both guarantee lists has a label.
        Map<String,String> guaranteeMap = new HashMap<>();
        guaranteeMap.put("time","公告日期");
        guaranteeMap.put("guarantee","担保方");
        guaranteeMap.put("vouchee","被担保方");
        guaranteeMap.put("guaranteeAmount","担保金额（万元）");
        guaranteeMap.put("currencyCode","币种");
        guaranteeMap.put("style","担保方式");
        guaranteeMap.put("period","担保期限（年）");
        guaranteeMap.put("isFinished","是否履行完毕");
        guaranteeMap.put("linktrade","是否关联交易");
        guaranteeMap.put("startDate","起始日期");
        guaranteeMap.put("endDate","终止日期");
        guaranteeMap.put("companyCode","企业/证券");
        guaranteeMap.put("issuer","发行人");
        guaranteeMap.put("industryCode","行业");
        guaranteeMap.put("areaCode", "地区");
        guaranteeMap.put("combination", "组合");
        meetingMap.put(ModuleEnumNew.GUARANTEE.getName(), guaranteeMap);

        // Only the two party names, guarantee and vouchee, are widened, to 40 each.
        Map<String, String> guaranteeWidthMap = new HashMap<>();
        guaranteeWidthMap.put("guarantee","40");
        guaranteeWidthMap.put("vouchee","40");
        widthMap.put(ModuleEnumNew.GUARANTEE.getName(), guaranteeWidthMap);

        // 证券公告
        fieldList.put(ModuleEnumNew.BULLETIN.getName(), Lists.newArrayList("date", "title",
                "subject", "rpgendatetime", "companyCode","issuer",
                "industryCode",
                "areaCode",
                "combination"));
        // Bulletin content keeps date, companyCode, title and subject; rpgendatetime stays in the
        // full list only.
        contentFieldList.put(ModuleEnumNew.BULLETIN.getName(), Lists.newArrayList("date",
                "companyCode", "title", "subject"));
        // windName is labelled here but appears in neither bulletin list.
        Map<String,String> bulletinMap = new HashMap<>();
        bulletinMap.put("date","公告日期");
        bulletinMap.put("windName","涉及证券");
        bulletinMap.put("title","标题");
        bulletinMap.put("subject","主题");
        bulletinMap.put("companyCode","企业/证券");
        bulletinMap.put("issuer","发行人");
        bulletinMap.put("industryCode","行业");
        bulletinMap.put("areaCode", "地区");
        bulletinMap.put("combination", "组合");
        meetingMap.put(ModuleEnumNew.BULLETIN.getName(), bulletinMap);

        // title gets 40 here, half the 80 that the news title gets, which shows that widths are
        // set per module rather than per key.
        Map<String, String> bulletinWidthMap = new HashMap<>();
        bulletinWidthMap.put("title","40");
        widthMap.put(ModuleEnumNew.BULLETIN.getName(), bulletinWidthMap);

        // 债券异常交易
        fieldList.put(ModuleEnumNew.BONDABNORMAL.getName(), Lists.newArrayList("timeStr",
                "companyCode", "bondNameStr", "tradedPriceStr",
                "CCB_Deviation_PercentStr", "tradedYTMMixStr", "CCB_Deviation_BpStr",
                "cleanPrice", "yield", "issuerRating", "bondRating",
                "industryCode",
                "areaCode",
                "combination"));
        // Content is the first seven full keys in order. The valuation, yield and rating keys stay
        // in the full list only, and neither list has an issuer key even though issuer is labelled
        // below.
        contentFieldList.put(ModuleEnumNew.BONDABNORMAL.getName(), Lists.newArrayList("timeStr",
                "companyCode", "bondNameStr", "tradedPriceStr",
                "CCB_Deviation_PercentStr", "tradedYTMMixStr", "CCB_Deviation_BpStr"));
        // Deviation labels carry their units (percent, basis points) and valuation labels name
        // their source, all as plain text.
        Map<String,String> bondAbnormalMap = new HashMap<>();
        bondAbnormalMap.put("timeStr","成交时间");
        bondAbnormalMap.put("bondNameStr","债券简称");
        bondAbnormalMap.put("tradedPriceStr","成交价");
        bondAbnormalMap.put("CCB_Deviation_PercentStr","价格偏离(%)");
        bondAbnormalMap.put("tradedYTMMixStr","YTM(行/到)");
        bondAbnormalMap.put("CCB_Deviation_BpStr","收益率偏离(BP)");
        bondAbnormalMap.put("cleanPrice","估价净价(中债)");
        bondAbnormalMap.put("yield","估价收益率(%)(中债)");
        bondAbnormalMap.put("issuerRating","主体评级");
        bondAbnormalMap.put("bondRating","债项评级");
        bondAbnormalMap.put("companyCode","企业/证券");
        bondAbnormalMap.put("industryCode","行业");
        bondAbnormalMap.put("areaCode", "地区");
        bondAbnormalMap.put("combination", "组合");
        bondAbnormalMap.put("issuer","发行人");
        meetingMap.put(ModuleEnumNew.BONDABNORMAL.getName(), bondAbnormalMap);

        // Five bond-abnormal fields get width 28, the value this file uses for mid-sized columns.
        Map<String, String> bondAbnormalWidthMap = new HashMap<>();
        bondAbnormalWidthMap.put("timeStr","28");
        bondAbnormalWidthMap.put("tradedYTMMixStr","28");
        bondAbnormalWidthMap.put("bondNameStr","28");
        bondAbnormalWidthMap.put("cleanPrice","28");
        bondAbnormalWidthMap.put("yield","28");
        widthMap.put(ModuleEnumNew.BONDABNORMAL.getName(), bondAbnormalWidthMap);

        // 债券评级变动
        fieldList.put(ModuleEnumNew.BONDRATING.getName(), Lists.newArrayList("latestAnnouncementDate",
                "bond", "latestRating", "ratingChangeType", "ratingAgencies",
                "latestRatingDate", "lastRatingDate", "lastRating","companyCode", "issuer",
                "industryCode",
                "areaCode",
                "combination"));
        // Content keeps seven keys. lastRating follows ratingChangeType and ratingAgencies comes
        // last, unlike the order in the full list.
        contentFieldList.put(ModuleEnumNew.BONDRATING.getName(), Lists.newArrayList("latestAnnouncementDate",
                "companyCode", "bond", "latestRating", "ratingChangeType", "lastRating", "ratingAgencies"));
        // bondType is labelled without appearing in either bond-rating list.
        Map<String,String> bondRateMap = new HashMap<>();
        bondRateMap.put("latestAnnouncementDate","评级日期");
        bondRateMap.put("bond","变动债券");
        bondRateMap.put("latestRating","最新评级");
        bondRateMap.put("ratingChangeType","变动方向");
        bondRateMap.put("ratingAgencies","评级机构");
        bondRateMap.put("latestRatingDate","最新评级日期");
        bondRateMap.put("lastRatingDate","上次评级日期");
        bondRateMap.put("lastRating","上次评级");
        bondRateMap.put("companyCode","企业/证券");
        bondRateMap.put("issuer","发行人");
        bondRateMap.put("industryCode","行业");
        bondRateMap.put("areaCode", "地区");
        bondRateMap.put("combination", "组合");
        bondRateMap.put("bondType","债券类型");
        meetingMap.put(ModuleEnumNew.BONDRATING.getName(), bondRateMap);

        // ratingAgencies gets 40 and bond gets 28.
        Map<String, String> bondRateWidthMap = new HashMap<>();
        bondRateWidthMap.put("ratingAgencies","40");
        bondRateWidthMap.put("bond","28");
        widthMap.put(ModuleEnumNew.BONDRATING.getName(), bondRateWidthMap);

        // 债券重大事项
        fieldList.put(ModuleEnumNew.DEBT.getName(), Lists.newArrayList("announceDate",
                "defaultDate", "debtor", "creditor", "defaultName",
                "defaultAmount", "defaultPrincipal", "defaultInterest","companyCode", "issuer",
                "industryCode",
                "areaCode",
                "combination"));
        // Debt content keeps announceDate, companyCode, debtor, creditor, defaultDate and
        // defaultAmount. defaultName, defaultPrincipal and defaultInterest stay in the full list
        // only.
        contentFieldList.put(ModuleEnumNew.DEBT.getName(), Lists.newArrayList("announceDate",
                "companyCode", "debtor", "creditor", "defaultDate", "defaultAmount"));
        // Amount labels state the ten-thousand unit in text. currency, disclosingPartyName and
        // repaid are labelled but unlisted, and disclosingPartyName still gets a width below.
        Map<String,String> debtMap = new HashMap<>();
        debtMap.put("announceDate","披露日期");
        debtMap.put("defaultDate","逾期日期");
        debtMap.put("debtor","债务人");
        debtMap.put("creditor","债权人");
        debtMap.put("defaultName","资产类型");
        debtMap.put("defaultAmount","逾期金额(万)");
        debtMap.put("defaultPrincipal","逾期本金(万)");
        debtMap.put("defaultInterest","逾期利息(万)");
        debtMap.put("companyCode","企业/证券");
        debtMap.put("issuer","发行人");
        debtMap.put("industryCode","行业");
        debtMap.put("areaCode", "地区");
        debtMap.put("combination", "组合");
        debtMap.put("currency","币种");
        debtMap.put("disclosingPartyName", "披露方");
        debtMap.put("repaid", "是否偿还");
        meetingMap.put(ModuleEnumNew.DEBT.getName(), debtMap);

        // debtor, creditor and disclosingPartyName are widened to 40.
        Map<String, String> debtWidthMap = new HashMap<>();
        debtWidthMap.put("debtor","40");
        debtWidthMap.put("creditor","40");
        debtWidthMap.put("disclosingPartyName","40");
        widthMap.put(ModuleEnumNew.DEBT.getName(), debtWidthMap);


        // 非标跟踪
        fieldList.put(ModuleEnumNew.NOSTANDARD.getName(), Lists.newArrayList("announceDate",
                "defaultAssetName", "defaultName", "defaultType", "defaultAmount",
                "financingParty", "creditor", "trustee", "manager",
                "guarantee", "repurchasingParty","companyCode",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"));
        // Non-standard content keeps five keys: date, companyCode, asset name, risk type and
        // amount.
        contentFieldList.put(ModuleEnumNew.NOSTANDARD.getName(), Lists.newArrayList("announceDate",
                "companyCode", "defaultAssetName", "defaultType", "defaultAmount"));
        // Several keys repeat those of the debt module with different wording. defaultAmount reads
        // as the amount involved rather than the overdue amount, and defaultName keeps the same
        // asset-type text.
        Map<String, String> nostandardMap = new HashMap<>();
        nostandardMap.put("announceDate","披露日期");
        nostandardMap.put("defaultAssetName","非标资产名称");
        nostandardMap.put("defaultName","资产类型");
        nostandardMap.put("defaultType","风险类型");
        nostandardMap.put("defaultAmount","涉及金额(万)");
        nostandardMap.put("financingParty","融资方");
        nostandardMap.put("creditor","债权人");
        nostandardMap.put("trustee","托管机构");
        nostandardMap.put("manager","管理人");
        nostandardMap.put("guarantee","担保人");
        nostandardMap.put("repurchasingParty","回购方");
        nostandardMap.put("companyCode","企业/证券");
        nostandardMap.put("issuer","发行人");
        nostandardMap.put("industryCode","行业");
        nostandardMap.put("areaCode", "地区");
        nostandardMap.put("combination", "组合");
        nostandardMap.put("defaultDate","发生日期");
        nostandardMap.put("defaultPrincipal","本金");
        nostandardMap.put("defaultInterest","利息");
        nostandardMap.put("currency","币种");
        meetingMap.put(ModuleEnumNew.NOSTANDARD.getName(), nostandardMap);

        // defaultType gets 20, while the five party and asset-name fields get 40.
        Map<String, String> nostandardWidthMap = new HashMap<>();
        nostandardWidthMap.put("defaultAssetName","40");
        nostandardWidthMap.put("financingParty","40");
        nostandardWidthMap.put("manager","40");
        nostandardWidthMap.put("guarantee","40");
        nostandardWidthMap.put("repurchasingParty","40");
        nostandardWidthMap.put("defaultType","20");
        widthMap.put(ModuleEnumNew.NOSTANDARD.getName(), nostandardWidthMap);

        // 债券违约更新
        fieldList.put(ModuleEnumNew.DEFAULTBOND.getName(), Lists.newArrayList("defaultDate",
                "windCode", "defaultType", "latestProgress","companyCode",
                "overduePrincipal", "overdueInterest", "cashingPrincipal", "cashingInterest",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"));
        // Default-bond content keeps defaultDate, companyCode, windCode, defaultType and
        // latestProgress. The principal and interest amounts stay in the full list only.
        contentFieldList.put(ModuleEnumNew.DEFAULTBOND.getName(), Lists.newArrayList("defaultDate",
                "companyCode", "windCode", "defaultType", "latestProgress"));
        // Labels mix units: overduePrincipal and both cashing keys are in hundred-million yuan,
        // overdueInterest in ten-thousand. The class stores only this text and converts nothing.
        // The labels from outstandingDebt onward belong to no default-bond list.
        Map<String, String> defaultbondMap = new HashMap<>();
        defaultbondMap.put("defaultDate","违约/展期日期");
        defaultbondMap.put("windCode","违约/展期债券");
        defaultbondMap.put("defaultType","违约类型");
        defaultbondMap.put("latestProgress","最新状态");
        defaultbondMap.put("companyCode","企业/证券");
        defaultbondMap.put("overduePrincipal","逾期本金(亿元)");
        defaultbondMap.put("overdueInterest","逾期利息(万)");
        defaultbondMap.put("cashingPrincipal","兑付本金(亿元)");
        defaultbondMap.put("cashingInterest","兑付利息(亿元)");
        defaultbondMap.put("issuer","发行人");
        defaultbondMap.put("industryCode","行业");
        defaultbondMap.put("areaCode", "地区");
        defaultbondMap.put("combination", "组合");
        defaultbondMap.put("outstandingDebt","违约日债券余额");
        defaultbondMap.put("issueamount","发行规模");
        defaultbondMap.put("maturityDate","到期日");
        defaultbondMap.put("carryDate","起息日");
        defaultbondMap.put("remainingYear","剩余期限");
        defaultbondMap.put("mainRatingBeforeDefault","违约前主体评级");
        defaultbondMap.put("bondRatingBeforeDefault","违约前债项评级");
        defaultbondMap.put("windl2type","债券类型");
        defaultbondMap.put("nature","企业性质");
        // No width map is registered for this module, so widthMap.get on its name returns null. It
        // is the only section here without one.
        meetingMap.put(ModuleEnumNew.DEFAULTBOND.getName(), defaultbondMap);

        // 法院公告-开庭公告
        fieldList.put(ModuleEnumNew.COURTSESSION.getName(), Lists.newArrayList("time",
                "companyCode", "courtDate", "caseId",
                "caseReason", "courtName", "noticeContent",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"));
        // Court-session content includes litigant, which the full list lacks. It drops caseId,
        // courtName and noticeContent.
        contentFieldList.put(ModuleEnumNew.COURTSESSION.getName(), Lists.newArrayList("time",
                "companyCode","litigant", "courtDate", "caseReason"));
        Map<String, String> courtsessionMap = new HashMap<>();
        courtsessionMap.put("time","公告日期");
        courtsessionMap.put("courtDate","开庭时间");
        courtsessionMap.put("caseId","案号");
        courtsessionMap.put("caseReason","案由");
        courtsessionMap.put("courtName","法院名称");
        courtsessionMap.put("noticeContent","公告内容");
        courtsessionMap.put("companyCode","企业/证券");
        courtsessionMap.put("issuer","发行人");
        courtsessionMap.put("industryCode","行业");
        courtsessionMap.put("areaCode", "地区");
        courtsessionMap.put("combination", "组合");
        courtsessionMap.put("litigant","涉讼当事人");
        meetingMap.put(ModuleEnumNew.COURTSESSION.getName(), courtsessionMap);

        // courtDate gets 25, the only use of that value in this file. litigant gets 70 and caseId
        // and caseReason get 40.
        Map<String, String> courtsessionWidthMap = new HashMap<>();
        courtsessionWidthMap.put("caseId","40");
        courtsessionWidthMap.put("caseReason","40");
        courtsessionWidthMap.put("litigant","70");
        courtsessionWidthMap.put("courtDate","25");
        widthMap.put(ModuleEnumNew.COURTSESSION.getName(), courtsessionWidthMap);

        // 核心评级变动
        fieldList.put(ModuleEnumNew.CORERATING.getName(), Lists.newArrayList("latestAnnouncementDate",
                "publishPerson", "latestRating", "ratingChangeType", "ratingAgencies",
                "latestRatingDate", "lastRatingDate", "lastRating","companyCode",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"));

        // Content adds ratingOutlook and lastoutlook, which the full list lacks, each placed after
        // the rating it accompanies. publishPerson and the two rating dates from the full list are
        // left out.
        contentFieldList.put(ModuleEnumNew.CORERATING.getName(), Lists.newArrayList("latestAnnouncementDate",
                "companyCode", "latestRating","ratingOutlook","ratingChangeType", "lastRating",  "lastoutlook" ,"ratingAgencies"));
        // ratingType and shortName are labelled here but named in neither core-rating list.
        Map<String, String> coreRatingMap = new HashMap<>();
        coreRatingMap.put("latestAnnouncementDate","评级日期");
        coreRatingMap.put("publishPerson","变动主体");
        coreRatingMap.put("latestRating","最新评级");
        coreRatingMap.put("ratingChangeType","变动方向");
        coreRatingMap.put("ratingAgencies","评级机构");
        coreRatingMap.put("latestRatingDate","最新评级日期");
        coreRatingMap.put("lastRatingDate","上次评级日期");
        coreRatingMap.put("lastRating","上次评级");
        coreRatingMap.put("companyCode","企业/证券");
        coreRatingMap.put("issuer","发行人");
        coreRatingMap.put("industryCode","行业");
        coreRatingMap.put("areaCode", "地区");
        coreRatingMap.put("combination", "组合");
        coreRatingMap.put("ratingOutlook","评级展望");
        coreRatingMap.put("lastoutlook","上次展望");
        coreRatingMap.put("ratingType","评级类型");
        coreRatingMap.put("shortName", "变动债券");
        meetingMap.put(ModuleEnumNew.CORERATING.getName(), coreRatingMap);

        // Only ratingAgencies is widened, to 40, the same as in the bond-rating section.
        Map<String, String> coreRatingWidthMap = new HashMap<>();
        coreRatingWidthMap.put("ratingAgencies","40");
        widthMap.put(ModuleEnumNew.CORERATING.getName(), coreRatingWidthMap);

        // 法院公告-法院公告
        fieldList.put(ModuleEnumNew.COURTANNOUNCEMENT.getName(), Lists.newArrayList("time",
                "noticeType", "caseId", "caseReason", "courtName",
                "noticeContent", "companyCode",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"));
        // Court-announcement content follows the court-session pattern. It names litigant, which
        // the full list lacks, and keeps only time, companyCode and caseReason from that list.
        contentFieldList.put(ModuleEnumNew.COURTANNOUNCEMENT.getName(), Lists.newArrayList("time",
                       "companyCode", "litigant", "caseReason"));
        Map<String, String> courtnoticeMap = new HashMap<>();
        courtnoticeMap.put("time","公告日期");
        courtnoticeMap.put("noticeType","公告类型");
        courtnoticeMap.put("caseId","案号");
        courtnoticeMap.put("caseReason","案由");
        courtnoticeMap.put("courtName","法院名称");
        courtnoticeMap.put("noticeContent","公告内容");
        courtnoticeMap.put("companyCode","企业/证券");
        courtnoticeMap.put("issuer","发行人");
        courtnoticeMap.put("industryCode","行业");
        courtnoticeMap.put("areaCode", "地区");
        courtnoticeMap.put("combination", "组合");
        courtnoticeMap.put("litigant","涉讼当事人");
        meetingMap.put(ModuleEnumNew.COURTANNOUNCEMENT.getName(), courtnoticeMap);

        // noticeType gets 28, caseId and caseReason 40, and litigant 70.
        Map<String, String> courtnoticeWidthMap = new HashMap<>();
        courtnoticeWidthMap.put("caseId","40");
        courtnoticeWidthMap.put("caseReason","40");
        courtnoticeWidthMap.put("litigant","70");
        courtnoticeWidthMap.put("noticeType","28");
        widthMap.put(ModuleEnumNew.COURTANNOUNCEMENT.getName(), courtnoticeWidthMap);


        //财务审计
        fieldList.put(ModuleEnumNew.NONSTANDARDAUDITOPINION.getName(), Lists.newArrayList("announceDate",
                "auditOpinionResult", "companyCode", "reportDate", "accountingFirm"
                ,"issuer"
                ,"industryCode"
                ,"areaCode"
                ,"combination"));
        // Audit content keeps the five module-specific keys but moves companyCode to second place.
        contentFieldList.put(ModuleEnumNew.NONSTANDARDAUDITOPINION.getName(), Lists.newArrayList("announceDate",
                "companyCode", "auditOpinionResult", "reportDate", "accountingFirm"));
        Map<String,String> nonstandardauditopinionmap = new HashMap<>();
        nonstandardauditopinionmap.put("announceDate","公告日期");
        nonstandardauditopinionmap.put("auditOpinionResult","审计意见");
        nonstandardauditopinionmap.put("companyCode","企业/证券");
        nonstandardauditopinionmap.put("reportDate","报告期");
        nonstandardauditopinionmap.put("accountingFirm","会计师事务所");
        nonstandardauditopinionmap.put("issuer","发行人");
        nonstandardauditopinionmap.put("industryCode","行业");
        nonstandardauditopinionmap.put("areaCode", "地区");
        nonstandardauditopinionmap.put("combination", "组合");
        meetingMap.put(ModuleEnumNew.NONSTANDARDAUDITOPINION.getName(), nonstandardauditopinionmap);

        // Only accountingFirm is widened, to 40.
        Map<String, String> nonstandardauditopinionWidthMap = new HashMap<>();
        nonstandardauditopinionWidthMap.put("accountingFirm","40");
        widthMap.put(ModuleEnumNew.NONSTANDARDAUDITOPINION.getName(), nonstandardauditopinionWidthMap);

        //基金持股市值变动
        fieldList.put(ModuleEnumNew.FUNDHOLDVALUE.getName(), Lists.newArrayList("announceDate",
                "secName", "fundCompany", "startDate", "endDate", "changePrice", "changeDirection",
                "closingPrice", "companyCode",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"));
        // Content repeats the full list in the same order, minus the four shared classification
        // keys.
        contentFieldList.put(ModuleEnumNew.FUNDHOLDVALUE.getName(), Lists.newArrayList("announceDate",
                "secName", "fundCompany", "startDate", "endDate", "changePrice", "changeDirection",
                "closingPrice", "companyCode"));

        // changeWay is labelled here but named in neither fund list.
        Map<String,String> fundholdvaluemap = new HashMap<>();
        fundholdvaluemap.put("announceDate","公告日期");
        fundholdvaluemap.put("secName","调整证券");
        fundholdvaluemap.put("fundCompany","基金公司");
        fundholdvaluemap.put("startDate","实施起始日");
        fundholdvaluemap.put("endDate","实施截止日");
        fundholdvaluemap.put("changePrice","调整价格");
        fundholdvaluemap.put("changeDirection","调整方向");
        fundholdvaluemap.put("closingPrice","调整前收盘价");
        fundholdvaluemap.put("companyCode","企业/证券");
        fundholdvaluemap.put("issuer","发行人");
        fundholdvaluemap.put("industryCode","行业");
        fundholdvaluemap.put("areaCode", "地区");
        fundholdvaluemap.put("combination", "组合");
        fundholdvaluemap.put("changeWay", "调整方式");
        meetingMap.put(ModuleEnumNew.FUNDHOLDVALUE.getName(), fundholdvaluemap);

        // fundCompany gets 28; the other fund fields have no override.
        Map<String, String> fundholdvalueWidthMap = new HashMap<>();
        fundholdvalueWidthMap.put("fundCompany","28");
        widthMap.put(ModuleEnumNew.FUNDHOLDVALUE.getName(), fundholdvalueWidthMap);

        //票据逾期情况
        fieldList.put(ModuleEnumNew.OVERDUECOMMERCIALTICKET.getName(), Lists.newArrayList("announcementDate",
                "closingDate", "companyCode", "acceptor", "dueAmount", "totalDueAmount", "groupSystem"
                , "industryCode"
                , "areaCode"
                , "combination"));
        // Content omits the two amount keys. This module's full list has no issuer key, though
        // issuer is labelled below.
        contentFieldList.put(ModuleEnumNew.OVERDUECOMMERCIALTICKET.getName(), Lists.newArrayList("announcementDate",
                "closingDate", "companyCode", "acceptor", "groupSystem"));

        // The amount labels carry the yuan unit as text.
        Map<String, String> overduecommercialticketmap = new HashMap<>();

        overduecommercialticketmap.put("acceptor", "承兑人");
        overduecommercialticketmap.put("announcementDate","公告日期");
        overduecommercialticketmap.put("closingDate", "截止日期");
        overduecommercialticketmap.put("dueAmount","票据逾期余额（元）");
        overduecommercialticketmap.put("totalDueAmount","票据累计逾期发生额（元）");
        overduecommercialticketmap.put("groupSystem","所属集团系");
        overduecommercialticketmap.put("companyCode","企业/证券");
        overduecommercialticketmap.put("issuer","发行人");
        overduecommercialticketmap.put("industryCode","行业");
        overduecommercialticketmap.put("areaCode", "地区");
        overduecommercialticketmap.put("combination", "组合");
        meetingMap.put(ModuleEnumNew.OVERDUECOMMERCIALTICKET.getName(), overduecommercialticketmap);

        // Only acceptor is widened, to 40.
        Map<String, String> overduecommercialticketWidthMap = new HashMap<>();
        overduecommercialticketWidthMap.put("acceptor","40");
        widthMap.put(ModuleEnumNew.OVERDUECOMMERCIALTICKET.getName(), overduecommercialticketWidthMap);

        // The CHANGEBUSINESS section is the only one here without a heading comment. It follows
        // the same steps: full list, content list, labels, widths.
        fieldList.put(ModuleEnumNew.CHANGEBUSINESS.getName(), Lists.newArrayList("date",
                "companyCode", "changeType", "preContent", "currentContent", "issuer"
                , "industryCode"
                , "areaCode"
                , "combination"));
        // Content is the first five full keys in order, so it is a prefix of the full list.
        contentFieldList.put(ModuleEnumNew.CHANGEBUSINESS.getName(), Lists.newArrayList("date",
                "companyCode", "changeType", "preContent", "currentContent"));
        Map<String, String> changebusinessmap = new HashMap<>();
        changebusinessmap.put("date", "变更日期");
        changebusinessmap.put("companyCode","企业/证券");
        changebusinessmap.put("changeType","变更类型");
        changebusinessmap.put("preContent","变更前");
        changebusinessmap.put("currentContent","变更后");
        changebusinessmap.put("issuer", "发行人");
        changebusinessmap.put("industryCode","行业");
        changebusinessmap.put("areaCode", "地区");
        changebusinessmap.put("combination", "组合");
        meetingMap.put(ModuleEnumNew.CHANGEBUSINESS.getName(), changebusinessmap);

        // preContent and currentContent both get 40, so the before and after values get equal
        // width.
        Map<String, String> changebusinessWidthMap = new HashMap<>();
        changebusinessWidthMap.put("preContent","40");
        changebusinessWidthMap.put("currentContent","40");
        widthMap.put(ModuleEnumNew.CHANGEBUSINESS.getName(), changebusinessWidthMap);

    }

}
