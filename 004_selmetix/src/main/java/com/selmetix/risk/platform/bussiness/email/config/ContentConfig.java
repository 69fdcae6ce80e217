/*
 * Static lookup tables for building risk-alert e-mail content: a rank for each credit-rating
 * grade, two ordered lists of field names for each module, and each module's map from field name
 * to Chinese column label. The class has no methods; callers read the four maps directly. All four
 * are filled once, in the static initializer, when the class is first initialized. For one module
 * key, fieldList gives the longer ordered field list, contentFieldList a shorter ordered one, and
 * meetingMap the label for each field name. A lookup only succeeds with the exact key string used
 * at put time, whether that key is a literal or a ModuleEnum name.
 */
package com.selmetix.risk.platform.bussiness.email.config;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc:   内容配置
 *
 */

public class ContentConfig {
    /**
     * Module key to its ordered field names. Guava's Lists.newArrayList returns a mutable
     * ArrayList that keeps insertion order, so column order is the order written in the
     * initializer. Most lists end with issuer, industryCode, areaCode and combination. The map
     * reference is final, but the map and its lists can still be changed by any caller.
     */
    public static final Map<String, List<String>> fieldList = new HashMap<>();
    /**
     * Module key to a shorter ordered field list. Each list filled here holds only names that also
     * appear in the same module's fieldList, though sometimes in another order. For example, news
     * puts companyCode second here but seventh in fieldList.
     */
    public static final Map<String, List<String>> contentFieldList = new HashMap<>();
    /**
     * Module key to a map from field name to display label. The inner maps are HashMaps, so they
     * give no column order; order has to come from the lists above. get returns null for a field
     * name with no label in that module.
     */
    public static final Map<String,Map<String,String>> meetingMap = new HashMap<>();
    /**
     * Rating grade to an integer rank. Higher grades get larger numbers, so grades compare by
     * their ints. The 32 passed to HashMap is only an initial capacity and puts no bound on the
     * number of entries. This field is not final, unlike the other three.
     */
    public static Map<String, Integer> levelMap = new HashMap<>(32);
    static {
        // D is the lowest rank, 0. Each tier after it takes three consecutive ranks, minus, plain
        // and plus in that order, across nine tiers, for 28 grades ranked 0 to 27. Subtracting
        // ranks counts steps, e.g. BBB- (16) minus BB+ (15) is 1, and AAA (26) minus A (20) is 6.
        // Keys are case-sensitive, and a grade not listed, such as "bbb", makes get return null,
        // which throws NullPointerException if unboxed to int.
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
        // B- continues straight on from CCC+ at 9, so every B-tier grade outranks every C-tier
        // grade with no gap in the numbering.
        levelMap.put("B-", 10);
        levelMap.put("B", 11);
        levelMap.put("B+", 12);
        levelMap.put("BB-", 13);
        levelMap.put("BB", 14);
        levelMap.put("BB+", 15);
        levelMap.put("BBB-", 16);
        levelMap.put("BBB", 17);
        levelMap.put("BBB+", 18);
        // A- takes 19, one above BBB+ at 18, so the step between tiers is the same single unit as
        // the step inside a tier.
        levelMap.put("A-", 19);
        levelMap.put("A", 20);
        levelMap.put("A+", 21);
        levelMap.put("AA-", 22);
        levelMap.put("AA", 23);
        levelMap.put("AA+", 24);
        levelMap.put("AAA-", 25);
        levelMap.put("AAA", 26);
        // AAA+ is the maximum, 27. Adding a grade above it, or between two existing grades, means
        // renumbering every grade after it so the ranks stay ordered and contiguous.
        levelMap.put("AAA+", 27);
        // Each module below gets a fieldList entry, then a matching contentFieldList entry under
        // the same key. HashMap.put replaces any earlier value for a key, so for any key the last
        // put wins. The news list holds twelve fields.
        fieldList.put("news", Lists.newArrayList(
                "date",
                "title",
                "sourceName",
                "tagCode",
                "emotion",
                "level",
                "companyCode",
                "keywordsMappingString",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"
        ));
        // Seven of the news fields, with companyCode moved up to second place. It leaves out
        // keywordsMappingString and the trailing issuer, industryCode, areaCode and combination.
        contentFieldList.put("news", Lists.newArrayList(
                "date",
                "companyCode",
                "title",
                "tagCode",
                "emotion",
                "level",
                "sourceName"
        ));
        // Events use eventAbstract where news uses title, and have no sourceName or emotion.
        // Otherwise they keep the date, tagCode, level, companyCode and trailing columns.
        fieldList.put("events", Lists.newArrayList(
                "date",
                "eventAbstract",
                "tagCode",
                "level",
                "companyCode",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"
        ));
        // Only three event fields, with no date or eventAbstract, so output built from this list
        // has no time or text column for an event.
        contentFieldList.put("events", Lists.newArrayList(
                "tagCode",
                "level",
                "companyCode"
        ));
        // Punishment records are dated by announceDate rather than date, and carry the object,
        // association, category, issuing body and reason fields before the usual trailing columns.
        fieldList.put("punishment", Lists.newArrayList(
                "announceDate",
                "punishTitle",
                "punishObjectName",
                "association",
                "companyCode",
                "punishCategory",
                "punishOrg",
                "punishReason",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"
        ));
        // Four punishment fields: the announcement date, the punished party, its association and
        // companyCode.
        contentFieldList.put("punishment", Lists.newArrayList(
                "announceDate",
                "punishObjectName",
                "association",
                "companyCode"
        ));
        // Debt records carry two dates (announceDate and defaultDate) and three amount fields:
        // total, principal and interest.
        fieldList.put("debt", Lists.newArrayList(
                "announceDate",
                "defaultDate",
                "debtor",
                "creditor",
                "defaultName",
                "defaultAmount",
                "defaultPrincipal",
                "defaultInterest",
                "companyCode",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"
        ));
        // Debt content keeps both dates, the two parties and the total amount. Unlike most content
        // lists it has no companyCode.
        contentFieldList.put("debt", Lists.newArrayList(
                "announceDate",
                "defaultDate",
                "debtor",
                "creditor",
                "defaultAmount"
        ));
        // Non-standard asset records list the asset, its type and amount, and the financing,
        // trustee, manager and guarantee parties before the trailing columns.
        fieldList.put("nostandard", Lists.newArrayList(
                "announceDate",
                "defaultAssetName",
                "defaultName",
                "defaultType",
                "defaultAmount",
                "financingParty",
                "trustee",
                "manager",
                "guarantee",
                "companyCode",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"
        ));
        // Five fields: the date, asset name, type, amount and companyCode. The party fields are
        // left out.
        contentFieldList.put("nostandard", Lists.newArrayList(
                "announceDate",
                "defaultAssetName",
                "defaultType",
                "defaultAmount",
                "companyCode"
        ));
        // Bond default records use windCode for the bond, and split overdue and cashed amounts
        // into principal and interest.
        fieldList.put("defaultBond", Lists.newArrayList(
                "defaultDate",
                "windCode",
                "defaultType",
                "latestProgress",
                "companyCode",
                "overduePrincipal",
                "overdueInterest",
                "cashingPrincipal",
                "cashingInterest",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"
        ));
        // The first five defaultBond fields in the same order, with all four amount fields
        // dropped.
        contentFieldList.put("defaultBond", Lists.newArrayList(
                "defaultDate",
                "windCode",
                "defaultType",
                "latestProgress",
                "companyCode"
        ));
        // Court-session records have no combination column, unlike most modules. Their date field
        // is named time, not date.
        fieldList.put("courTsession", Lists.newArrayList(
                "time",
                "companyCode",
                "courtDate",
                "caseId",
                "caseReason",
                "courtName",
                "noticeContent",
                "issuer",
                "industryCode",
                "areaCode"
                ));
        // Identical to this module's fieldList minus the trailing issuer, industryCode and
        // areaCode, in the same order.
        contentFieldList.put("courTsession", Lists.newArrayList(
                "time",
                "companyCode",
                "courtDate",
                "caseId",
                "caseReason",
                "courtName",
                "noticeContent"
        ));
        // Entity rating changes use companyName, credit and queryType for the rated party, new
        // grade and direction. previousRating holds the prior grade.
        fieldList.put("coreRating", Lists.newArrayList(
                "companyName",
                "credit",
                "queryType",
                "orgName",
                "afficheDate",
                "previousRatingDate",
                "previousRating",
                "companyCode",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"
        ));
        // All the rating fields plus companyCode, in fieldList order, without the trailing four
        // columns.
        contentFieldList.put("coreRating", Lists.newArrayList(
                "companyName",
                "credit",
                "queryType",
                "orgName",
                "afficheDate",
                "previousRatingDate",
                "previousRating",
                "companyCode"
        ));
        // Court announcements share caseId, caseReason, courtName and noticeContent with
        // courTsession, but carry noticeType instead of courtDate.
        fieldList.put("courtAnnouncement", Lists.newArrayList(
                "time",
                "noticeType",
                "caseId",
                "caseReason",
                "courtName",
                "noticeContent",
                "companyCode",
                "issuer",
                "industryCode",
                "areaCode"
        ));
        // The same as fieldList without issuer, industryCode and areaCode. Like courTsession, this
        // module has no combination column.
        contentFieldList.put("courtAnnouncement", Lists.newArrayList(
                "time",
                "noticeType",
                "caseId",
                "caseReason",
                "courtName",
                "noticeContent",
                "companyCode"
        ));

        // Bond rating changes name their fields bond, latestRating and lastRating. These differ
        // from the coreRating names even where the labels below are the same.
        fieldList.put("bondRating", Lists.newArrayList(
                "bond",
                "latestRating",
                "ratingChangeType",
                "ratingAgencies",
                "latestRatingDate",
                "lastRatingDate",
                "lastRating",
                "companyCode",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"
        ));
        // Every bondRating field except the trailing four, in the same order.
        contentFieldList.put("bondRating", Lists.newArrayList(
                "bond",
                "latestRating",
                "ratingChangeType",
                "ratingAgencies",
                "latestRatingDate",
                "lastRatingDate",
                "lastRating",
                "companyCode"
        ));
        // Rating-outlook records hold an announcement date, the subject, the latest outlook, the
        // agencies and the latest rating date.
        fieldList.put("rankingExpectation", Lists.newArrayList(
                "latestAnnouncementDate",
                "publishPerson",
                "latestRatingExpectation",
                "ratingAgencies",
                "latestRatingDate",
                "companyCode",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"
        ));
        // The six leading rankingExpectation fields, in order.
        contentFieldList.put("rankingExpectation", Lists.newArrayList(
                "latestAnnouncementDate",
                "publishPerson",
                "latestRatingExpectation",
                "ratingAgencies",
                "latestRatingDate",
                "companyCode"
        ));


        // The key here comes from ModuleEnum.BULLETIN.getName(), evaluated while this class
        // initializes. Its meetingMap entry is stored under the same call, so all three maps share
        // that key string.
        fieldList.put(ModuleEnum.BULLETIN.getName(), Lists.newArrayList(
                "date",
                "windName",
                "title",
                "subject",
                "companyCode",
                "issuer",
                "industryCode",
                "areaCode"
        ));
        // Four bulletin fields. windName and the trailing issuer, industryCode and areaCode are
        // not included.
        contentFieldList.put(ModuleEnum.BULLETIN.getName(), Lists.newArrayList(
                "date",
                "title",
                "subject",
                "companyCode"
        ));

        // "guarantee" serves as both the module key and one of its field names, so the label map
        // for this module has a "guarantee" entry too.
        fieldList.put("guarantee", Lists.newArrayList(
                "time",
                "guarantee",
                "vouchee",
                "guaranteeAmount",
                "currencyCode",
                "style",
                "period",
                "isFinished",
                "linktrade",
                "startDate",
                "endDate",
                "companyCode",
                "issuer",
                "industryCode",
                "areaCode"
        ));
        // All guarantee detail fields in fieldList order, without companyCode or the trailing
        // columns.
        contentFieldList.put("guarantee", Lists.newArrayList(
                "time",
                "guarantee",
                "vouchee",
                "guaranteeAmount",
                "currencyCode",
                "style",
                "period",
                "isFinished",
                "linktrade",
                "startDate",
                "endDate"
        ));

        //股权质押
        fieldList.put("equityPledge", Lists.newArrayList(
                "companyCode",
                "pledgor",
                "pledgee",
                "startDate",
                "totalPledgedRatio",
                "shareholdersRatio",
                "time",
                "pledgedQuantity",
                "endDate",
                "terminationDate",
                "relatedDescription"
        ));
        // The fieldList entry just above for equityPledge has none of the issuer, industryCode,
        // areaCode or combination columns, and starts with companyCode. This content list is its
        // first six fields.
        contentFieldList.put("equityPledge", Lists.newArrayList(
                "companyCode",
                "pledgor",
                "pledgee",
                "startDate",
                "totalPledgedRatio",
                "shareholdersRatio"
        ));

        // Same field names and order as equityPledge. Each Lists.newArrayList call makes a
        // separate list, so editing one module's list leaves the other unchanged.
        fieldList.put("gdEquitypledge", Lists.newArrayList(
                "companyCode",
                "pledgor",
                "pledgee",
                "startDate",
                "totalPledgedRatio",
                "shareholdersRatio",
                "time",
                "pledgedQuantity",
                "endDate",
                "terminationDate",
                "relatedDescription"
        ));
        // The first six gdEquitypledge fields, matching the equityPledge content list.
        contentFieldList.put("gdEquitypledge", Lists.newArrayList(
                "companyCode",
                "pledgor",
                "pledgee",
                "startDate",
                "totalPledgedRatio",
                "shareholdersRatio"
        ));

        // Stock pledge registrations use regDate and regNum, with pledgor, pledgee and target
        // company names. Their label map is built from the local checkEquityPledge.
        fieldList.put("stockPledge", Lists.newArrayList(
                "regDate",
                "pledgorName",
                "pledgeeName",
                "pledgorTargetName",
                "pledgeAmount",
                "regNum",
                "isHistory",
                "companyCode",
                "issuer",
                "industryCode",
                "areaCode"
        ));
        // All stock pledge detail fields, without companyCode or the trailing columns.
        contentFieldList.put("stockPledge", Lists.newArrayList(
                "regDate",
                "pledgorName",
                "pledgeeName",
                "pledgorTargetName",
                "pledgeAmount",
                "regNum",
                "isHistory"
        ));

        // Share lockup records carry the court, item, ruling and notice document numbers, and a
        // start/end date pair, before the trailing columns.
        fieldList.put("shareLockup", Lists.newArrayList(
                "time",
                "corpName",
                "assistentObject",
                "stockAmount",
                "currency",
                "corpStatus",
                "court",
                "item",
                "verdictNo",
                "noticeNo",
                "startDate",
                "endDate",
                "companyCode",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"
        ));
        // Every shareLockup detail field through endDate, in the same order, without companyCode.
        contentFieldList.put("shareLockup", Lists.newArrayList(
                "time",
                "corpName",
                "assistentObject",
                "stockAmount",
                "currency",
                "corpStatus",
                "court",
                "item",
                "verdictNo",
                "noticeNo",
                "startDate",
                "endDate"
        ));
        // 股权冻结
        fieldList.put(ModuleEnum.SHAREFROZEN.getName(), Lists.newArrayList(
                "windName",
                "shareHolderName",
                "instituteOfEnforcingLockedUp",
                "shareLockedUpNumber",
                "shareLockedUpStartDate",
                "shareLockedUpEndDate",
                "finishingLockingUpDate",
                "relavantDiscription",
                "companyCode",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"
        ));
        // The eight share-freeze detail fields, without companyCode or the trailing columns. The
        // key comes from ModuleEnum.SHAREFROZEN.getName().
        contentFieldList.put(ModuleEnum.SHAREFROZEN.getName(), Lists.newArrayList(
                "windName",
                "shareHolderName",
                "instituteOfEnforcingLockedUp",
                "shareLockedUpNumber",
                "shareLockedUpStartDate",
                "shareLockedUpEndDate",
                "finishingLockingUpDate",
                "relavantDiscription"
        ));
        // 限制高消费
        fieldList.put(ModuleEnum.HIGHCONSUMPTIONRESTRICTION.getName(), Lists.newArrayList(
                "time",
                "companyCode",
                "personName",
                "judicialId",
                "judicialTime",
                "courtName",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"
        ));
        // The six leading fields of this module's fieldList, in order.
        contentFieldList.put(ModuleEnum.HIGHCONSUMPTIONRESTRICTION.getName(), Lists.newArrayList(
                "time",
                "companyCode",
                "personName",
                "judicialId",
                "judicialTime",
                "courtName"
        ));

        // 失信信息
        fieldList.put(ModuleEnum.DISCREDITINFO.getName(), Lists.newArrayList(
                "time",
                "referenceNumber",
                "executionBasisNumber",
                "filingTime",
                "courtOfExecution",
                "executionCompany",
                "effectiveLegalInstruments",
                "implementExecutedPerson",
                "statusType",
                "companyCode",
                "industryCode",
                "areaCode",
                "combination"
        ));
        // Six discredit fields, in a different order from fieldList: executionBasisNumber comes
        // before referenceNumber, and companyCode is second. This module's fieldList has no issuer
        // column.
        contentFieldList.put(ModuleEnum.DISCREDITINFO.getName(), Lists.newArrayList(
                "time",
                "companyCode",
                "executionBasisNumber",
                "referenceNumber",
                "filingTime",
                "implementExecutedPerson"
        ));
        // 被执行
        fieldList.put(ModuleEnum.EXECUTEDPERSON.getName(), Lists.newArrayList(
                "time",
                "companyCode",
                "caseNo",
                "amount",
                "court",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"
        ));
        // The five executed-person detail fields, in fieldList order.
        contentFieldList.put(ModuleEnum.EXECUTEDPERSON.getName(), Lists.newArrayList(
                "time",
                "companyCode",
                "caseNo",
                "amount",
                "court"
        ));
        // 判决
        fieldList.put(ModuleEnum.JUDGEMENT.getName(), Lists.newArrayList(
                "time",
                "caseTitle",
                "companyCode",
                "caseNo",
                "caseReason",
                "courtName",
                "judgeTime",
                "judgeProgram",
                "caseAmount",
                "judgeResult",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"
        ));
        // Five judgement fields. caseNo, courtName, judgeProgram, caseAmount and judgeResult are
        // left out.
        contentFieldList.put(ModuleEnum.JUDGEMENT.getName(), Lists.newArrayList(
                "time",
                "caseTitle",
                "companyCode",
                "caseReason",
                "judgeTime"
        ));
        // 非标准审计意见
        fieldList.put(ModuleEnum.NONSTANDARDAUDITOPINION.getName(), Lists.newArrayList(
                "announceDate",
                "auditOpinionResult",
                "companyCode",
                "reportDate",
                "accountingFirm",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"
        ));
        // The five audit-opinion fields that come before the trailing columns.
        contentFieldList.put(ModuleEnum.NONSTANDARDAUDITOPINION.getName(), Lists.newArrayList(
                "announceDate",
                "auditOpinionResult",
                "companyCode",
                "reportDate",
                "accountingFirm"
        ));
        // 变更经营信息
        fieldList.put(ModuleEnum.CHANGEBUSINESS.getName(), Lists.newArrayList(
                "date",
                "companyName",
                "changeType",
                "preContent",
                "currentContent",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"
        ));
        // Business-change records identify the company by companyName. Neither list for this
        // module has a companyCode field.
        contentFieldList.put(ModuleEnum.CHANGEBUSINESS.getName(), Lists.newArrayList(
                "date",
                "companyName",
                "changeType",
                "preContent",
                "currentContent"
        ));
        // 商票逾期
        fieldList.put(ModuleEnum.OVERDUECOMMERCIALTICKET.getName(), Lists.newArrayList(
                "announcementDate",
                "closingDate",
                "companyCode",
                "acceptor",
                "dueAmount",
                "totalDueAmount",
                "groupSystem",
                "industryCode",
                "areaCode",
                "combination"
        ));
        // Five fields, including groupSystem. The fieldList above puts dueAmount and
        // totalDueAmount here as amounts and has groupSystem where other modules have issuer.
        contentFieldList.put(ModuleEnum.OVERDUECOMMERCIALTICKET.getName(), Lists.newArrayList(
                "announcementDate",
                "closingDate",
                "companyCode",
                "acceptor",
                "groupSystem"
        ));
        // 基金持仓估值调整
        fieldList.put(ModuleEnum.FUNDHOLDVALUE.getName(), Lists.newArrayList(
                "announceDate",
                "secName",
                "fundCompany",
                "startDate",
                "endDate",
                "changePrice",
                "changeDirection",
                "closingPrice",
                "companyCode",
                "issuer",
                "industryCode",
                "areaCode",
                "combination"
        ));
        // Every fund valuation field through companyCode, in fieldList order.
        contentFieldList.put(ModuleEnum.FUNDHOLDVALUE.getName(), Lists.newArrayList(
                "announceDate",
                "secName",
                "fundCompany",
                "startDate",
                "endDate",
                "changePrice",
                "changeDirection",
                "closingPrice",
                "companyCode"
        ));

        // From here each module's labels go into a fresh HashMap, which is then stored in
        // meetingMap. The map is stored by reference, so the same object is what callers read.
        Map<String, String> overDueCommercialTicket = new HashMap<>();
        overDueCommercialTicket.put("acceptor", "承兑人");
        overDueCommercialTicket.put("announcementDate", "公告日期");
        overDueCommercialTicket.put("closingDate", "截止日期");
        overDueCommercialTicket.put("dueAmount", "逾期余额（元）");
        overDueCommercialTicket.put("totalDueAmount", "累计预期余额（元）");
        overDueCommercialTicket.put("groupSystem", "所属集团系");
        overDueCommercialTicket.put("companyCode", "企业/证券");
        overDueCommercialTicket.put("issuer", "发行人");
        overDueCommercialTicket.put("industryCode", "行业");
        overDueCommercialTicket.put("areaCode", "地区");
        overDueCommercialTicket.put("combination", "组合");
        // Stored under the same ModuleEnum name as the field lists for this module, so one key
        // finds the fields and their labels.
        meetingMap.put(ModuleEnum.OVERDUECOMMERCIALTICKET.getName(), overDueCommercialTicket);

        Map<String, String> changeBusiness = new HashMap<>();
        changeBusiness.put("date", "变更日期");
        changeBusiness.put("companyName", "企业/证券");
        changeBusiness.put("changeType", "变更类型");
        changeBusiness.put("preContent", "变更前");
        changeBusiness.put("currentContent", "变更后");
        changeBusiness.put("issuer", "发行人");
        changeBusiness.put("industryCode", "行业");
        changeBusiness.put("areaCode", "地区");
        changeBusiness.put("combination", "组合");
        // The label for companyName is the same "企业/证券" that other modules give companyCode, since
        // this module has no companyCode field.
        meetingMap.put(ModuleEnum.CHANGEBUSINESS.getName(), changeBusiness);

        Map<String, String> news = new HashMap<>();
        news.put("date", "发布时间");
        news.put("title", "标题");
        news.put("sourceName", "来源");
        news.put("emotion", "情感");
        news.put("tagCode", "舆情类型");
        news.put("level", "重要性");
        news.put("companyCode", "企业/证券");
        news.put("keywordsMappingString", "关键字");
        news.put("issuer", "发行人");
        news.put("industryCode", "行业");
        news.put("areaCode", "地区");
        news.put("combination", "组合");
        // The news labels cover every field in the news fieldList, so looking up any of them
        // returns non-null.
        meetingMap.put("news", news);

        Map<String, String> events = new HashMap<>();
        events.put("date", "发布时间");
        events.put("eventAbstract", "事件摘要");
        events.put("tagCode", "事件类型");
        events.put("level", "重要性");
        events.put("companyCode", "企业/证券");
        events.put("issuer", "发行人");
        events.put("industryCode", "行业");
        events.put("areaCode", "地区");
        events.put("combination", "组合");
        // Event labels, including eventAbstract and a tagCode label that differs from the news
        // one.
        meetingMap.put("events", events);

        Map<String, String> punishment = new HashMap<>();
        punishment.put("announceDate", "公示时间");
        punishment.put("punishTitle", "处罚标题");
        punishment.put("punishObjectName", "处罚对象");
        punishment.put("association", "关联关系");
        punishment.put("companyCode", "企业/证券");
        punishment.put("punishCategory", "处罚类型");
        punishment.put("punishOrg", "处罚机构");
        punishment.put("punishReason", "处罚原因");
        punishment.put("issuer", "发行人");
        punishment.put("industryCode", "行业");
        punishment.put("areaCode", "地区");
        punishment.put("combination", "组合");
        // Punishment labels, one for each of the twelve punishment fields.
        meetingMap.put("punishment", punishment);

        Map<String, String> debt = new HashMap<>();
        debt.put("announceDate", "披露日期");
        debt.put("defaultDate", "逾期日期");
        debt.put("debtor", "债务人");
        debt.put("creditor", "债权人");
        debt.put("defaultName", "资产类型");
        // The amount labels name their unit (万) in the text, so a value shown under them has to be
        // in that scale.
        debt.put("defaultAmount", "逾期金额(万)");
        debt.put("defaultPrincipal", "逾期本金(万)");
        debt.put("defaultInterest", "逾期利息(万)");
        debt.put("companyCode", "企业/证券");
        debt.put("issuer", "发行人");
        debt.put("industryCode", "行业");
        debt.put("areaCode", "地区");
        debt.put("combination", "组合");
        // Non-standard asset labels; defaultAmount here gets a different label from the debt
        // map's.
        meetingMap.put(ModuleEnum.DEBT.getName(), debt);
        Map<String, String> nostandard = new HashMap<>();
        nostandard.put("announceDate", "披露日期");
        nostandard.put("defaultAssetName", "非标资产名称");
        nostandard.put("defaultName", "资产类型");
        nostandard.put("defaultType", "风险类型");
        nostandard.put("defaultAmount", "涉及金额(万)");
        nostandard.put("financingParty", "融资方");
        nostandard.put("trustee", "托管人");
        nostandard.put("manager", "管理人");
        nostandard.put("guarantee", "担保人");
        nostandard.put("companyCode", "企业/证券");
        nostandard.put("issuer", "发行人");
        nostandard.put("industryCode", "行业");
        nostandard.put("areaCode", "地区");
        nostandard.put("combination", "组合");
        meetingMap.put("nostandard", nostandard);
        Map<String, String> defaultBond = new HashMap<>();
        defaultBond.put("defaultDate", "违约日期");
        defaultBond.put("windCode", "违约债券");
        defaultBond.put("defaultType", "违约类型");
        defaultBond.put("latestProgress", "最新状态");
        defaultBond.put("companyCode", "企业/证券");
        // The units written in these labels are not all the same: overduePrincipal and both
        // cashing fields say 亿元, while overdueInterest says 万. Changing a value's scale means
        // changing its label as well.
        defaultBond.put("overduePrincipal", "违约本金(亿元)");
        defaultBond.put("overdueInterest", "违约利息(万)");
        defaultBond.put("cashingPrincipal", "兑付本金(亿元)");
        defaultBond.put("cashingInterest", "兑付利息(亿元)");
        defaultBond.put("issuer", "发行人");
        defaultBond.put("industryCode", "行业");
        defaultBond.put("areaCode", "地区");
        defaultBond.put("combination", "组合");
        // Judgement labels, one per judgement field.
        meetingMap.put("defaultBond", defaultBond);
        Map<String, String> judgement = new HashMap<>();
        judgement.put("time", "发布日期");
        judgement.put("caseTitle", "案件标题");
        judgement.put("caseNo", "案号");
        judgement.put("caseReason", "案由");
        judgement.put("courtName", "审理法院");
        judgement.put("judgeTime", "判决日期");
        judgement.put("judgeProgram", "审判程序");
        judgement.put("caseAmount", "判决金额");
        judgement.put("judgeResult", "判决结果");
        judgement.put("companyCode", "企业/证券");
        judgement.put("issuer", "发行人");
        judgement.put("industryCode", "行业");
        judgement.put("areaCode", "地区");
        judgement.put("combination", "组合");
        // Executed-person labels.
        meetingMap.put("judgement", judgement);
        Map<String, String> executedPerson = new HashMap<>();
        executedPerson.put("time", "立案日期");
        executedPerson.put("caseNo", "案号");
        executedPerson.put("amount", "执行标的");
        executedPerson.put("court", "执行法院");
        executedPerson.put("companyCode", "企业/证券");
        executedPerson.put("issuer", "发行人");
        executedPerson.put("industryCode", "行业");
        executedPerson.put("areaCode", "地区");
        executedPerson.put("combination", "组合");
        // Discredit labels, including courtOfExecution and executionCompany, which have different
        // labels.
        meetingMap.put("executedPerson", executedPerson);
        Map<String, String> discreditInfo = new HashMap<>();
        discreditInfo.put("time", "发布时间");
        discreditInfo.put("referenceNumber", "案号");
        discreditInfo.put("executionBasisNumber", "执行依据");
        discreditInfo.put("filingTime", "立案日期");
        discreditInfo.put("courtOfExecution", "执行法院");
        discreditInfo.put("executionCompany", "做出执行法院");
        discreditInfo.put("effectiveLegalInstruments", "生效法律文书确定的义务");
        discreditInfo.put("implementExecutedPerson", "履行情况");
        discreditInfo.put("statusType", "执行状态");
        discreditInfo.put("companyCode", "企业/证券");
        discreditInfo.put("issuer", "发行人");
        discreditInfo.put("industryCode", "行业");
        discreditInfo.put("areaCode", "地区");
        discreditInfo.put("combination", "组合");
        // High-consumption restriction labels.
        meetingMap.put("discreditInfo", discreditInfo);
        Map<String, String> highConsumptionRestriction = new HashMap<>();
        highConsumptionRestriction.put("time", "发布时间");
        highConsumptionRestriction.put("companyCode", "企业/证券");
        highConsumptionRestriction.put("personName", "受限人员");
        highConsumptionRestriction.put("judicialId", "案号");
        highConsumptionRestriction.put("judicialTime", "立案日期");
        highConsumptionRestriction.put("courtName", "颁布法院");
        highConsumptionRestriction.put("issuer", "发行人");
        highConsumptionRestriction.put("industryCode", "行业");
        highConsumptionRestriction.put("areaCode", "地区");
        highConsumptionRestriction.put("combination", "组合");
        // Share-freeze labels. windName gets its own label here, separate from companyCode.
        meetingMap.put("highConsumptionRestriction", highConsumptionRestriction);

        Map<String, String> shareFrozen = new HashMap<>();
        shareFrozen.put("windName", "证券");
        shareFrozen.put("shareHolderName", "股东名称");
        shareFrozen.put("instituteOfEnforcingLockedUp", "执行冻结机构");
        shareFrozen.put("shareLockedUpNumber", "冻结股数(万股)");
        shareFrozen.put("shareLockedUpStartDate", "起始日期");
        shareFrozen.put("shareLockedUpEndDate", "截止日期");
        shareFrozen.put("finishingLockingUpDate", "解冻日期");
        shareFrozen.put("relavantDiscription", "相关说明");
        shareFrozen.put("companyCode", "企业/证券");
        shareFrozen.put("issuer", "发行人");
        shareFrozen.put("industryCode", "行业");
        shareFrozen.put("areaCode", "地区");
        shareFrozen.put("combination", "组合");
        // Share lockup labels.
        meetingMap.put("shareFrozen", shareFrozen);
        Map<String, String> shareLockup = new HashMap<>();
        shareLockup.put("time", "公示日期");
        shareLockup.put("corpName", "股权所在企业");
        shareLockup.put("assistentObject", "被执行人");
        shareLockup.put("stockAmount", "股权数额");
        shareLockup.put("currency", "币种");
        shareLockup.put("corpStatus", "状态");
        shareLockup.put("court", "执行法院");
        shareLockup.put("item", "执行事项");
        shareLockup.put("verdictNo", "执行裁定文书号");
        shareLockup.put("noticeNo", "执行通知文书号");
        shareLockup.put("startDate", "开始日期");
        shareLockup.put("endDate", "结束日期");
        shareLockup.put("companyCode", "企业/证券");
        shareLockup.put("issuer", "发行人");
        shareLockup.put("industryCode", "行业");
        shareLockup.put("areaCode", "地区");
        shareLockup.put("combination", "组合");
        // Built in a local named checkEquityPledge but stored under "stockPledge", whose regDate,
        // pledgorName and other keys it labels.
        meetingMap.put("shareLockup", shareLockup);
        Map<String, String> checkEquityPledge = new HashMap<>();
        checkEquityPledge.put("regDate", "登记日期");
        checkEquityPledge.put("pledgorName", "出质人");
        checkEquityPledge.put("pledgeeName", "质权人");
        checkEquityPledge.put("pledgorTargetName", "股权所在企业");
        checkEquityPledge.put("pledgeAmount", "出质股权数额(万股)");
        checkEquityPledge.put("regNum", "登记编号");
        checkEquityPledge.put("isHistory", "是否历史");
        checkEquityPledge.put("companyCode", "企业/证券");
        checkEquityPledge.put("issuer", "发行人");
        checkEquityPledge.put("industryCode", "行业");
        checkEquityPledge.put("areaCode", "地区");
        checkEquityPledge.put("combination", "组合");
        // Equity pledge labels, built under the local name equityPledge.
        meetingMap.put("stockPledge", checkEquityPledge);
        Map<String, String> equityPledge = new HashMap<>();
        equityPledge.put("time", "公告日期");
        equityPledge.put("pledgor", "股东名称");
        equityPledge.put("pledgee", "质押方");
        equityPledge.put("pledgedQuantity", "质押股数（万股）");
        equityPledge.put("startDate", "起始日期");
        equityPledge.put("endDate", "截止日期");
        equityPledge.put("terminationDate", "解押日期");
        equityPledge.put("totalPledgedRatio", "股东总质押比例(%)");
        equityPledge.put("shareholdersRatio", "股东持股比例(%)");
        equityPledge.put("relatedDescription", "相关说明");
        equityPledge.put("companyCode", "企业/证券");
        equityPledge.put("issuer", "发行人");
        equityPledge.put("industryCode", "行业");
        equityPledge.put("areaCode", "地区");
        equityPledge.put("combination", "组合");
        // The same map instance is stored under both equityPledge and gdEquitypledge, so a change
        // made through either key shows under both. The two modules have identical field names, so
        // one label set covers both.
        meetingMap.put("equityPledge", equityPledge);
        meetingMap.put("gdEquitypledge", equityPledge);
        // Guarantee labels, including the "guarantee" field key.
        Map<String, String> guarantee = new HashMap<>();
        guarantee.put("time", "公告日期");
        guarantee.put("guarantee", "担保方");
        guarantee.put("vouchee", "被担保方");
        guarantee.put("guaranteeAmount", "担保金额（万元）");
        guarantee.put("currencyCode", "币种");
        guarantee.put("style", "担保方式");
        guarantee.put("period", "担保期限（年）");
        guarantee.put("isFinished", "是否履行完毕");
        guarantee.put("linktrade", "是否关联交易");
        guarantee.put("startDate", "起始日期");
        guarantee.put("endDate", "终止日期");
        guarantee.put("companyCode", "企业/证券");
        guarantee.put("issuer", "发行人");
        guarantee.put("industryCode", "行业");
        guarantee.put("areaCode", "地区");
        guarantee.put("combination", "组合");
        // Bulletin labels, stored under the ModuleEnum key also used for the bulletin field lists.
        meetingMap.put("guarantee", guarantee);
        Map<String, String> bulletin = new HashMap<>();
        bulletin.put("date", "公告日期");
        bulletin.put("windName", "关联证券");
        bulletin.put("title", "标题");
        bulletin.put("subject", "主题");
        bulletin.put("companyCode", "企业/证券");
        bulletin.put("issuer", "发行人");
        bulletin.put("industryCode", "行业");
        bulletin.put("areaCode", "地区");
        bulletin.put("combination", "组合");
        // Bond rating labels.
        meetingMap.put(ModuleEnum.BULLETIN.getName(), bulletin);
        Map<String, String> bondRating = new HashMap<>();
        bondRating.put("bond", "变动债券");
        bondRating.put("latestRating", "最新评级");
        bondRating.put("ratingChangeType", "变动方向");
        bondRating.put("ratingAgencies", "评级机构");
        bondRating.put("latestRatingDate", "最新评级日期");
        bondRating.put("lastRatingDate", "上次评级日期");
        bondRating.put("lastRating", "上次评级");
        bondRating.put("companyCode", "企业/证券");
        bondRating.put("issuer", "发行人");
        bondRating.put("industryCode", "行业");
        bondRating.put("areaCode", "地区");
        bondRating.put("combination", "组合");
        // Core rating labels. latestRating and credit map to the same label text across the two
        // rating modules.
        meetingMap.put("bondRating", bondRating);
        Map<String, String> coreRating = new HashMap<>();
        coreRating.put("companyName", "变动主体");
        coreRating.put("credit", "最新评级");
        coreRating.put("queryType", "变动方向");
        coreRating.put("orgName", "评级机构");
        coreRating.put("afficheDate", "最新评级日期");
        coreRating.put("previousRatingDate", "上次评级日期");
        coreRating.put("previousRating", "上次评级");
        coreRating.put("companyCode", "企业/证券");
        coreRating.put("issuer", "发行人");
        coreRating.put("industryCode", "行业");
        coreRating.put("areaCode", "地区");
        coreRating.put("combination", "组合");
        // Rating-outlook labels.
        meetingMap.put("coreRating", coreRating);
        Map<String, String> rankingExpectation = new HashMap<>();
        rankingExpectation.put("latestAnnouncementDate", "公告日期");
        rankingExpectation.put("publishPerson", "展望主体");
        rankingExpectation.put("latestRatingExpectation", "最新展望");
        rankingExpectation.put("ratingAgencies", "评级机构");
        rankingExpectation.put("latestRatingDate", "最新评级日期");
        rankingExpectation.put("companyCode", "企业/证券");
        rankingExpectation.put("issuer", "发行人");
        rankingExpectation.put("industryCode", "行业");
        rankingExpectation.put("areaCode", "地区");
        rankingExpectation.put("combination", "组合");
        // Court announcement labels.
        meetingMap.put("rankingExpectation", rankingExpectation);
        Map<String, String> courtAnnouncement = new HashMap<>();
        courtAnnouncement.put("time", "公告日期");
        courtAnnouncement.put("noticeType", "公告类型");
        courtAnnouncement.put("caseId", "案号");
        courtAnnouncement.put("caseReason", "案由");
        courtAnnouncement.put("courtName", "法院名称");
        courtAnnouncement.put("noticeContent", "公告内容");
        courtAnnouncement.put("companyCode", "企业/证券");
        courtAnnouncement.put("issuer", "发行人");
        courtAnnouncement.put("industryCode", "行业");
        courtAnnouncement.put("areaCode", "地区");
        courtAnnouncement.put("combination", "组合");
        // Court session labels.
        meetingMap.put("courtAnnouncement", courtAnnouncement);
        Map<String, String> courTsession = new HashMap<>();
        courTsession.put("time", "公告日期");
        courTsession.put("courtDate", "开庭日期");
        courTsession.put("caseId", "案号");
        courTsession.put("caseReason", "案由");
        courTsession.put("courtName", "法院名称");
        courTsession.put("noticeContent", "公告内容");
        courTsession.put("companyCode", "企业/证券");
        courTsession.put("issuer", "发行人");
        courTsession.put("industryCode", "行业");
        courTsession.put("areaCode", "地区");
        courTsession.put("combination", "组合");
        // Audit-opinion labels, under the same ModuleEnum key as that module's field lists.
        meetingMap.put("courTsession", courTsession);
        Map<String, String> nonStandardAuditOpinion = new HashMap<>();
        nonStandardAuditOpinion.put("announceDate", "公告日期");
        nonStandardAuditOpinion.put("auditOpinionResult", "审计意见");
        nonStandardAuditOpinion.put("companyCode", "企业/证券");
        nonStandardAuditOpinion.put("reportDate", "报告期");
        nonStandardAuditOpinion.put("accountingFirm", "会计师事务所");
        nonStandardAuditOpinion.put("issuer", "发行人");
        nonStandardAuditOpinion.put("industryCode", "行业");
        nonStandardAuditOpinion.put("areaCode", "地区");
        nonStandardAuditOpinion.put("combination", "组合");
        // Fund valuation labels. The last entry added, changeWay, is a field name that appears in
        // neither list for this module.
        meetingMap.put(ModuleEnum.NONSTANDARDAUDITOPINION.getName(), nonStandardAuditOpinion);

        Map<String, String> fundHolding = new HashMap<>();
        fundHolding.put("announceDate", "公告日期");
        fundHolding.put("secName", "调整证券");
        fundHolding.put("fundCompany", "基金公司");
        fundHolding.put("startDate", "实施起始日");
        fundHolding.put("endDate", "实施截止日");
        fundHolding.put("changePrice", "调整价格");
        fundHolding.put("changeDirection", "调整方向");
        fundHolding.put("closingPrice", "调整前收盘价");
        fundHolding.put("companyCode", "企业/证券");
        fundHolding.put("issuer", "发行人");
        fundHolding.put("industryCode", "行业");
        fundHolding.put("areaCode", "地区");
        fundHolding.put("combination", "组合");
        fundHolding.put("changeWay", "调整方式");
        // This is the last write in the initializer. Once class initialization finishes, the JVM
        // makes every write above visible to any thread that then uses this class.
        meetingMap.put(ModuleEnum.FUNDHOLDVALUE.getName(), fundHolding);
    }
}
