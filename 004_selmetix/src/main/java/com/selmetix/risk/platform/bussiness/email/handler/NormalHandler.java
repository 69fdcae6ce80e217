/*
 * Collects one risk module's events for an email digest and writes them back into a shared data
 * map. getEmailData reads the module's filter settings from the "params" entry of dataMap and
 * turns the happenTime choice into a yyyyMMdd date window that ends today. It then queries
 * whichever service or DAO table serves that module and gathers the company codes found in the
 * returned records. The records are stored as a JSON array under the module's name. The codes are
 * resolved to province and industry details and merged into the "provinceIndustry" entry, so
 * several module calls against the same map add to one shared lookup.
 */
package com.selmetix.risk.platform.bussiness.email.handler;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.business.legalrisk.dao.LegalRiskDao;
import com.selmetix.local.risk.platform.service.BondRatingService;
import com.selmetix.local.risk.platform.service.ChangeBusinessService;
import com.selmetix.local.risk.platform.service.DiscreditService;
import com.selmetix.local.risk.platform.service.EquityPledgeService;
import com.selmetix.local.risk.platform.service.ExecutedPersonService;
import com.selmetix.local.risk.platform.service.JudgmentsServiec;
import com.selmetix.local.risk.platform.service.NoticeService;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.bussiness.email.model.BondRating;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.common.DateTimeUtilitis;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.model.legalrisk.CourtAnnouncement;
import com.selmetix.risk.platform.model.legalrisk.CourtSession;
import com.selmetix.risk.platform.model.legalrisk.DiscreditInfo;
import com.selmetix.risk.platform.model.legalrisk.EquityPledge;
import com.selmetix.risk.platform.model.legalrisk.Guarantee;
import com.selmetix.risk.platform.model.legalrisk.HighConsumeInfo;
import com.selmetix.risk.platform.model.legalrisk.ShareLockup;
import com.selmetix.risk.platform.model.legalrisk.ShareLockupAnnounce;
import com.selmetix.risk.platform.service.impl.equitypenetration.EquitySearchService;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

/**
 * Spring bean registered under the name "NormalHandler". Apart from its injected collaborators it
 * has no fields. All per-call state lives in local variables and in the map the caller passes in.
 */
@Slf4j
@Component("NormalHandler")
public class NormalHandler implements EmailDataHandler {


    /**
     * Serves the six table-backed modules: high-consumption restriction, share freeze, share
     * lockup, guarantee, court announcement and court session. getLegalRiskEvents takes a table
     * name, and the element type of the returned list is set by the list variable each branch
     * assigns it to.
     */
    @Autowired
    LegalRiskDao legalRiskDao;

    /**
     * Used once after the switch to resolve every collected company code to its province and
     * industry details in a single call.
     */
    @Autowired
    EquitySearchService equitySearchService;

    /**
     * Source for the JUDGEMENT module. Each returned item is cast to JSONObject so its
     * schemeConstituentsMap can be read.
     */
    @Autowired
    JudgmentsServiec judgmentsServiec;

    /**
     * Source for the CHANGEBUSINESS module. It is paged and read the same way as the judgement and
     * notice sources.
     */
    @Autowired
    private ChangeBusinessService changeBusinessService;

    /**
     * Source for the EXECUTEDPERSON module. Its items also carry schemeConstituentsMap, whose keys
     * are company codes.
     */
    @Autowired
    private ExecutedPersonService executedPersonService;

    /**
     * Source for the BULLETIN module. Unlike the other sources, it receives dates reformatted by
     * DateTimeUtilitis.
     */
    @Autowired
    private NoticeService noticeService;

    /**
     * Source for the DISCREDITINFO module. Its raw items are copied into DiscreditInfo beans
     * before they are stored.
     */
    @Autowired
    private DiscreditService discreditService;

    /**
     * Source for the EQUITYPLEDGE module. It is called through getDBReport with a parameter map
     * plus separate paging and sort objects instead of RiskEventParam.
     */
    @Autowired
    private EquityPledgeService equityPledgeService;

    /**
     * Source for the BONDRATING module. Its response payload is unwrapped, remapped into
     * BondRating beans, filtered and sorted.
     */
    @Autowired
    private BondRatingService bondRatingService;


    /**
     * Fills dataMap for a single module. dataMap must hold "params", a map keyed by module name,
     * and "companiesCodes". If an exception is thrown before the final put, no entry is written
     * for the module. If it is thrown during the province lookup, the module's records stay in
     * place but no province details are added.
     */
    @Override
    public void getEmailData(ModuleEnum moduleEnum, Map<String, Object> dataMap) {
        try {
            log.info("moduleEnum {} {}", moduleEnum.getName(), moduleEnum.getValue());

            // The values in this map may be any JSON-serializable object. The serialize-then-parse
            // step below turns them into a JSONObject.
            Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("params");

            // Serializing and then parsing turns whatever the caller stored for this module (a
            // map, a bean or a JSONObject) into a fresh JSONObject, so the typed getters below
            // work the same way for each. An absent entry serializes to "null" and parses back to
            // null, which makes the method return without touching dataMap.
            JSONObject param = JSON.parseObject(JSON.toJSONString(params.get(moduleEnum.getName())));
            if (param == null) {
                return;
            }
            // res stays null when a branch finds no records or the module has no case. That skips
            // the put after the switch.
            Object res = null;

            // These codes scope every query below. They are copied into eventParam here and into
            // the separate parameter objects of the equity pledge and bond rating branches.
            List<String> companiesCodes = (List<String>) dataMap.get("companiesCodes");
            List<String> windCodes = (List<String>) dataMap.get("windCodes");
            List<String> companyIds = (List<String>) dataMap.get("companyIds");

            // getIntValue returns 0 when the key is absent. Any value other than 1, 2 or 3,
            // including 0, keeps the default window of yesterday to today.
            int happenTime = param.getIntValue("happenTime");
            RiskEventParam eventParam = new RiskEventParam();

            eventParam.setCompanyCodes(companiesCodes);
            // This is the default lookback, which each branch may widen. For example, happenTime 3
            // in EXECUTEDPERSON moves start to the same calendar day one year earlier, while the
            // end stays today.
            String start = DateUtil.format(LocalDateTime.now().minusDays(1), "yyyyMMdd");
            String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");

            // 评级机构
            List<String> ratingInstruction = param.getObject("ratingInstruction", List.class);
            // 评级类型
            List<String> ratingChangeType = param.getObject("ratingChangeType", List.class);
            // 评级展望
            List<String> latestRatingExpectation = param.getObject("latestRatingExpectation", List.class);

            Integer tip = param.getInteger("tip");

            // A set, so a company reported by several records is looked up only once. The
            // GUARANTEE and BONDRATING branches never add to it, so for those modules the province
            // lookup is skipped.
            Set<String> industryCompCodes = new HashSet<>();
            // Shared by every branch that uses eventParam. BULLETIN replaces it with a reformatted
            // value, and BONDRATING builds its own parameter object.
            eventParam.setEndDate(end);

            // Every case follows the same shape: pick a lookback, query, leave the switch with res
            // null if nothing came back, collect company codes, then set res. JUDGEMENT and
            // CHANGEBUSINESS offer 2 days, 1 week or 1 month. BONDRATING offers 1 month, 3 months
            // or 1 year. All other cases offer 1 week, 1 month or 1 year. A module with no case
            // produces no output.
            switch (moduleEnum) {
                case JUDGEMENT:
                    // Judgements use the shortest set of windows. For example, happenTime 1 gives
                    // a start two days before today.
                    if (happenTime == 1) {
                        start = DateUtil.format(LocalDateTime.now().minusDays(2), "yyyyMMdd");
                    } else if (happenTime == 2) {
                        start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
                    } else if (happenTime == 3) {
                        start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
                    }
                    eventParam.setStartDate(start);
                    // dateBase is forwarded as the sort type only when it is exactly "judgeTime"
                    // or "publishTime". Any other value, blank or not, leaves sortType unset.
                    String dateBase = param.getString("dateBase");
                    if (StrUtil.isNotBlank(dateBase)) {
                        if (Objects.equals(dateBase, "judgeTime") || Objects.equals(dateBase, "publishTime")) {
                            eventParam.setSortType(dateBase);
                        }
                    }
                    // Only the first page of up to 500 judgements is requested. Records beyond
                    // that within the window do not reach the email.
                    eventParam.setPageNum(1);
                    eventParam.setPageSize(500);

                    List judgments = judgmentsServiec.getList(eventParam);
                    if (ObjectUtils.isEmpty(judgments)) {
                        break;
                    }
                    // Each item is treated as a JSONObject. The keys of its schemeConstituentsMap
                    // are the company codes it contributes. Items without that key contribute none
                    // but are still kept in res.
                    for (Object riskEvent : judgments) {
                        JSONObject objectMap = (JSONObject) riskEvent;
                        if (!objectMap.containsKey("schemeConstituentsMap")) {
                            continue;
                        }
                        Map<String, Map<String, Object>> schemeConstituentsMap = (Map<String, Map<String, Object>>) objectMap.get("schemeConstituentsMap");
                        industryCompCodes.addAll(schemeConstituentsMap.keySet());
                    }
                    res = judgments;
                    break;
                case EXECUTEDPERSON:
                    if (happenTime == 1) {
                        start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
                    } else if (happenTime == 2) {
                        start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
                    } else if (happenTime == 3) {
                        start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
                    }
                    eventParam.setStartDate(start);
                    // Executed-person records are requested sorted by time, and only the first 500
                    // are fetched.
                    eventParam.setSortType("time");
                    eventParam.setPageNum(1);
                    eventParam.setPageSize(500);
                    List executedPeople = executedPersonService.getDataList(eventParam);
                    if (ObjectUtils.isEmpty(executedPeople)) {
                        break;
                    }
                    // Same code collection as for judgements. Only the map's keys matter, so the
                    // type of its values is irrelevant here.
                    for (Object riskEvent : executedPeople) {
                        JSONObject objectMap = (JSONObject) riskEvent;
                        if (!objectMap.containsKey("schemeConstituentsMap")) {
                            continue;
                        }
                        Map<String, List> schemeConstituentsMap = (Map<String, List>) objectMap.get("schemeConstituentsMap");
                        industryCompCodes.addAll(schemeConstituentsMap.keySet());
                    }
                    res = executedPeople;
                    break;
                case DISCREDITINFO:
                    log.info("Email DISCREDITINFO start");
                    eventParam.setSortType("time");
                    if (happenTime == 1) {
                        start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
                    } else if (happenTime == 2) {
                        start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
                    } else if (happenTime == 3) {
                        start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
                    }
                    eventParam.setStartDate(start);
                    // statusTypeId must be present in the module params as a JSON array. Its
                    // entries are passed through unchanged as the status filter.
                    eventParam.setStatusTypeId(param.getJSONArray("statusTypeId").toJavaList(String.class));
                    List<DiscreditInfo> discreditInfos = new ArrayList<>();
                    log.info("getEmailData eventParam: {}", JSON.toJSONString(eventParam));
                    List discreditList = discreditService.getDiscreditList(eventParam);
                    if (CollUtil.isNotEmpty(discreditList)) {
                        for (Object discreditObject : discreditList) {
                            // 执行状态映射到 implementExecutedPerson 字段
                            if (discreditObject instanceof JSONObject) {
                                // Copying executionStatus into implementExecutedPerson before the
                                // bean copy lets BeanUtil fill DiscreditInfo's
                                // implementExecutedPerson property from the renamed key. Items
                                // that are not JSONObjects are copied without this step.
                                JSONObject jsonObject = (JSONObject) discreditObject;
                                jsonObject.put("implementExecutedPerson", jsonObject.getString("executionStatus"));
                            }
                            DiscreditInfo discreditInfo = new DiscreditInfo();
                            // false means property names are matched case-sensitively. Keys with
                            // no matching DiscreditInfo property are dropped, so the email sees
                            // only the bean's fields.
                            BeanUtil.copyProperties(discreditObject, discreditInfo, false);
                            discreditInfos.add(discreditInfo);
                        }
                    }
                    if (ObjectUtils.isEmpty(discreditInfos)) {
                        break;
                    }
                    log.info("getEmailData discreditInfos: {}", JSON.toJSONString(discreditInfos));
                    // For discredit records, companyCode holds a single code, which is added as is
                    // when not blank.
                    discreditInfos.forEach(item -> {
                        String code = item.getCompanyCode();
                        if (StrUtil.isNotBlank(code)) {
                            industryCompCodes.add(code);
                        }
                    });
                    res = discreditInfos;
                    break;
                case HIGHCONSUMPTIONRESTRICTION:
                    eventParam.setSortType("time");
                    if (happenTime == 1) {
                        start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
                    } else if (happenTime == 2) {
                        start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
                    } else if (happenTime == 3) {
                        start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
                    }
                    eventParam.setStartDate(start);
                    // The table name picks the event source. Unlike the service-backed branches,
                    // no page size is set on eventParam for these DAO calls.
                    List<HighConsumeInfo> highConsumeInfos = legalRiskDao.getLegalRiskEvents(eventParam, "risk_event_restricthighconsume");
                    if (ObjectUtils.isEmpty(highConsumeInfos)) {
                        break;
                    }
                    // In this table, companyCode holds a JSON array string such as ["A","B"]. It
                    // is parsed and every element is added. Blank codes and empty arrays add
                    // nothing.
                    highConsumeInfos.forEach(item -> {
                        String code = item.getCompanyCode();
                        if (StrUtil.isNotBlank(code)) {
                            List<String> list = JSONObject.parseObject(code, List.class);
                            if (!ObjectUtils.isEmpty(list)) {
                                industryCompCodes.addAll(list);
                            }
                        }
                    });
                    res = highConsumeInfos;
                    break;
                case SHAREFROZEN:
                    eventParam.setSortType("time");
                    if (happenTime == 1) {
                        start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
                    } else if (happenTime == 2) {
                        start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
                    } else if (happenTime == 3) {
                        start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
                    }
                    eventParam.setStartDate(start);
                    // Share-freeze records come from their own table name. Their companyCode is a
                    // single code, so it is added directly without parsing.
                    List<ShareLockupAnnounce> shareLockupAnnounces = legalRiskDao.getLegalRiskEvents(eventParam, "risksecequityfreeze");
                    if (ObjectUtils.isEmpty(shareLockupAnnounces)) {
                        break;
                    }
                    shareLockupAnnounces.forEach(item -> {
                        String code = item.getCompanyCode();
                        if (StrUtil.isNotBlank(code)) {
                            industryCompCodes.add(code);
                        }
                    });
                    res = shareLockupAnnounces;
                    break;
                case SHARELOCKUP:
                    eventParam.setSortType("time");
                    if (happenTime == 1) {
                        start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
                    } else if (happenTime == 2) {
                        start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
                    } else if (happenTime == 3) {
                        start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
                    }
                    eventParam.setStartDate(start);
                    // Share lockups store their codes as a JSON array string, like the
                    // high-consumption table. They are parsed the same way below.
                    List<ShareLockup> shareLockups = legalRiskDao.getLegalRiskEvents(eventParam, "risk_event_sharelockup");
                    if (ObjectUtils.isEmpty(shareLockups)) {
                        break;
                    }
                    shareLockups.forEach(item -> {
                        String code = item.getCompanyCode();
                        if (StrUtil.isNotBlank(code)) {
                            List<String> list = JSONObject.parseObject(code, List.class);
                            if (!ObjectUtils.isEmpty(list)) {
                                industryCompCodes.addAll(list);
                            }
                        }
                    });
                    res = shareLockups;
                    break;
                case EQUITYPLEDGE:
                    log.info("Email EQUITYPLEDGE start");
                    eventParam.setSortType("time");
                    if (happenTime == 1) {
                        start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
                    } else if (happenTime == 2) {
                        start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
                    } else if (happenTime == 3) {
                        start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
                    }
                    eventParam.setStartDate(start);
                    // The pledge report takes a plain map plus separate paging and sort objects.
                    // It gets the same company codes and window as eventParam, and the first 500
                    // rows, newest first.
                    Map<String, Object> equityPledgeParams = new HashMap<>();
                    equityPledgeParams.put("companyCodes", eventParam.getCompanyCodes());
                    equityPledgeParams.put("startDate", start);
                    equityPledgeParams.put("endDate", end);
                    PageInfo equityPledgePageInfo = new PageInfo();
                    equityPledgePageInfo.setPageSize(500);
                    equityPledgePageInfo.setPageNum(1);
                    SortInfo equityPledgeSortInfo = new SortInfo();
                    equityPledgeSortInfo.setDirection("DESC");
                    equityPledgeSortInfo.setSortType("time");
                    log.info("Email EQUITYPLEDGE equityPledgeParams: {}", JSON.toJSONString(equityPledgeParams));
                    ServiceRetEntity equityPledgedEntity = equityPledgeService.getDBReport("EquityPledge", equityPledgeParams, equityPledgePageInfo, equityPledgeSortInfo);
                    List equityPledgedEntityList = new ArrayList<>();
                    // The payload arrives in one of two shapes: a JSONObject wrapping the list
                    // under "events", or the list itself. Both end up in equityPledgedEntityList.
                    // A null entity or null data leaves that list empty.
                    if (equityPledgedEntity != null && equityPledgedEntity.getData() != null) {
                        Object dataTmp = equityPledgedEntity.getData();
                        if (dataTmp instanceof JSONObject) {
                            dataTmp = ((JSONObject) dataTmp).get("events");
                            equityPledgedEntityList = (List) dataTmp;
                        } else {
                            equityPledgedEntityList = (List) equityPledgedEntity.getData();
                        }
                    }
                    List<EquityPledge> equityPledges = new ArrayList<>();
                    if (CollUtil.isNotEmpty(equityPledgedEntityList)) {
                        for (Object equityPledgeObject : equityPledgedEntityList) {
                            EquityPledge equityPledge = new EquityPledge();
                            BeanUtil.copyProperties(equityPledgeObject, equityPledge, false);
                            String totalPledgedRatio = equityPledge.getTotalPledgedRatio();
                            if (StrUtil.isNotBlank(totalPledgedRatio)) {
                                Double toDouble = Convert.toDouble(totalPledgedRatio);
                                if (toDouble != null) {
                                    totalPledgedRatio = String.valueOf(NumberUtil.round(toDouble, 2));
                                    equityPledge.setTotalPledgedRatio(totalPledgedRatio);
                                }
                            }
                            equityPledges.add(equityPledge);
                        }
                    }
                    if (ObjectUtils.isEmpty(equityPledges)) {
                        break;
                    }
                    // A pledge's companyCode is a single code and is added directly.
                    equityPledges.forEach(item -> {
                        String code = item.getCompanyCode();
                        if (StrUtil.isNotBlank(code)) {
                            industryCompCodes.add(code);
                        }
                    });
                    res = equityPledges;
                    break;
                case GUARANTEE:
                    eventParam.setSortType("time");
                    if (happenTime == 1) {
                        start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
                    } else if (happenTime == 2) {
                        start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
                    } else if (happenTime == 3) {
                        start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
                    }
                    eventParam.setStartDate(start);
                    // Guarantee records add no company codes, so this module never triggers the
                    // province lookup.
                    List<Guarantee> guarantees = legalRiskDao.getLegalRiskEvents(eventParam, "risk_event_guarantee");
                    if (ObjectUtils.isEmpty(guarantees)) {
                        break;
                    }
                    res = guarantees;
                    break;
                case BULLETIN:
                    if (happenTime == 1) {
                        start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
                    } else if (happenTime == 2) {
                        start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
                    } else if (happenTime == 3) {
                        start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
                    }
                    // The notice service receives both dates passed through
                    // DateTimeUtilitis.getFormatISOTime instead of plain yyyyMMdd. The start is
                    // passed with 0 and the end with 1, and the end date is overwritten here for
                    // this branch only.
                    eventParam.setStartDate(DateTimeUtilitis.getFormatISOTime(start, 0));
                    eventParam.setEndDate(DateTimeUtilitis.getFormatISOTime(end, 1));
                    // Notices are sorted by "date", and only the first page of 500 is fetched.
                    eventParam.setSortType("date");
                    eventParam.setPageNum(1);
                    eventParam.setPageSize(500);
                    List riskNotices = noticeService.getDataList(eventParam);
                    if (ObjectUtils.isEmpty(riskNotices)) {
                        break;
                    }
                    // Codes come from the keys of each notice's schemeConstituentsMap, as in the
                    // judgement branch.
                    for (Object riskEvent : riskNotices) {
                        JSONObject objectMap = (JSONObject) riskEvent;
                        if (!objectMap.containsKey("schemeConstituentsMap")) {
                            continue;
                        }
                        Map<String, Map<String, Object>> schemeConstituentsMap = (Map<String, Map<String, Object>>) objectMap.get("schemeConstituentsMap");
                        industryCompCodes.addAll(schemeConstituentsMap.keySet());
                    }
                    res = riskNotices;
                    break;
                case BONDRATING:
                    log.info("Email BONDRATING start");
                    // Bond ratings use longer windows. For example, happenTime 2 gives a start
                    // three months before today.
                    if (happenTime == 1) {
                        start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
                    } else if (happenTime == 2) {
                        start = DateUtil.format(LocalDateTime.now().minusMonths(3), "yyyyMMdd");
                    } else if (happenTime == 3) {
                        start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
                    }
                    // This parameter object carries only the window and the company codes. No sort
                    // or paging is set on it, and eventParam takes no part in this branch.
                    RiskEventParam requestDto = new RiskEventParam();
                    requestDto.setStartDate(start);
                    requestDto.setEndDate(end);
                    requestDto.setCompanyCodes(companiesCodes);
                    log.info("Email BONDRATING requestDto: {}", JSON.toJSONString(requestDto));
                    RiskResponseEntity bondRatingResponse = bondRatingService.getBondRating(requestDto);
                    List bondRatingList = new ArrayList<>();
                    // The same two payload shapes as for equity pledges are accepted, except that
                    // the wrapped list sits under "legalRiskEvents".
                    if (bondRatingResponse != null && bondRatingResponse.getData() != null) {
                        Object dataTmp = bondRatingResponse.getData();
                        if (dataTmp instanceof JSONObject) {
                            log.info("BONDRATING dataTmp instanceof JSONObject");
                            dataTmp = ((JSONObject) dataTmp).get("legalRiskEvents");
                            bondRatingList = (List) dataTmp;
                        } else {
                            log.info("BONDRATING dataTmp not instanceof JSONObject");
                            bondRatingList = (List) bondRatingResponse.getData();
                        }
                    }
                    if (ObjectUtils.isEmpty(bondRatingList)) {
                        // Returns instead of breaking. Because res is still null and this branch
                        // collects no codes, dataMap is left exactly as a break would leave it.
                        return;
                    }
                    // Keys are source JSON names and values are BondRating property names. For
                    // example, "rank" fills latestRating and "issuer" fills publishPerson. The
                    // ratingChangeType copied here is overwritten just below.
                    Map<String, String> fieldMapping = new HashMap<>();
                    fieldMapping.put("publisherId", "secID");
                    fieldMapping.put("name", "secName");
                    fieldMapping.put("bondCode", "secCode");
                    fieldMapping.put("issuer", "publishPerson");
                    fieldMapping.put("companyCode", "publishPersonCode");
                    fieldMapping.put("lastRankDate", "lastRatingDate");
                    fieldMapping.put("ratingChangeType", "ratingChangeType");
                    fieldMapping.put("lastRank", "lastRating");
                    fieldMapping.put("organization", "ratingAgencies");
                    fieldMapping.put("bondType", "bondType");
                    fieldMapping.put("rank", "latestRating");
                    fieldMapping.put("latestRankDate", "latestRatingDate");
                    fieldMapping.put("evaluationOrganizationId", "ratingAgenciesCode");
                    CopyOptions copyOptions = new CopyOptions();
                    copyOptions.setFieldMapping(fieldMapping);
                    List<BondRating> bondRatings = new ArrayList<>();
                    for (Object bondRatingObject : bondRatingList) {
                        // Serializing and parsing each item into a JSONObject lets the bean copy
                        // and getInteger both read it, whatever type the service returned.
                        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(bondRatingObject));
                        BondRating bondRating = new BondRating();
                        BeanUtil.copyProperties(jsonObject, bondRating, copyOptions);
                        // An adjustType of 0 becomes the label "调高" (raised), and any other value
                        // becomes "调低" (lowered). The ratingChangeType filter below compares
                        // against these labels.
                        Integer adjustType = jsonObject.getInteger("adjustType");
                        String type = "";
                        if (adjustType.equals(0)) {
                            type = "调高";
                        } else {
                            type = "调低";
                        }
                        bondRating.setRatingChangeType(type);
                        // The announcement date is set equal to latestRatingDate, which the field
                        // mapping filled from "latestRankDate".
                        bondRating.setLatestAnnouncementDate(bondRating.getLatestRatingDate());
                        bondRatings.add(bondRating);
                    }
                    // Each filter applies only when its list is non-empty, so an absent or empty
                    // filter keeps every rating. The ratingChangeType entries must match the
                    // labels assigned above.
                    if (!ObjectUtils.isEmpty(ratingChangeType)) {
                        bondRatings.removeIf(bondRating -> {
                            return !ratingChangeType.contains(bondRating.getRatingChangeType());
                        });
                    }
                    // The rating-agency filter is matched against ratingAgencies, which the field
                    // mapping filled from "organization".
                    if (!ObjectUtils.isEmpty(ratingInstruction)) {
                        bondRatings.removeIf(bondRating -> {
                            return !ratingInstruction.contains(bondRating.getRatingAgencies());
                        });
                    }
                    // The order comes from BondRating's natural ordering, which Collections.sort
                    // requires BondRating to implement.
                    Collections.sort(bondRatings);
                    res = bondRatings;
                    break;
                case COURTANNOUNCEMENT:
                    eventParam.setSortType("time");
                    if (happenTime == 1) {
                        start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
                    } else if (happenTime == 2) {
                        start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
                    } else if (happenTime == 3) {
                        start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
                    }
                    eventParam.setStartDate(start);
                    // Court announcements come from their own table. Their companyCode is a JSON
                    // array string, parsed below like the high-consumption codes.
                    List<CourtAnnouncement> courtAnnouncements = legalRiskDao.getLegalRiskEvents(eventParam, "risk_event_courtannouncement");
                    if (ObjectUtils.isEmpty(courtAnnouncements)) {
                        break;
                    }
                    courtAnnouncements.forEach(item -> {
                        String code = item.getCompanyCode();
                        if (StrUtil.isNotBlank(code)) {
                            List<String> list = JSONObject.parseObject(code, List.class);
                            if (!ObjectUtils.isEmpty(list)) {
                                industryCompCodes.addAll(list);
                            }

                        }
                    });
                    res = courtAnnouncements;
                    break;
                case COURTSESSION:
                    eventParam.setSortType("time");
                    if (happenTime == 1) {
                        start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
                    } else if (happenTime == 2) {
                        start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
                    } else if (happenTime == 3) {
                        start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
                    }
                    eventParam.setStartDate(start);
                    // Court sessions are read and their codes collected the same way as court
                    // announcements, only from a different table name.
                    List<CourtSession> courtSessions = legalRiskDao.getLegalRiskEvents(eventParam, "risk_event_courtsession");
                    if (ObjectUtils.isEmpty(courtSessions)) {
                        break;
                    }
                    courtSessions.forEach(item -> {
                        String code = item.getCompanyCode();
                        if (StrUtil.isNotBlank(code)) {
                            List<String> list = JSONObject.parseObject(code, List.class);
                            if (!ObjectUtils.isEmpty(list)) {
                                industryCompCodes.addAll(list);
                            }
                        }
                    });
                    res = courtSessions;
                    break;
                case CHANGEBUSINESS:
                    if (happenTime == 1) {
                        // Business changes share the judgement windows: 2 days, 1 week or 1 month
                        // back.
                        start = DateUtil.format(LocalDateTime.now().minusDays(2), "yyyyMMdd");
                    } else if (happenTime == 2) {
                        start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
                    } else if (happenTime == 3) {
                        start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
                    }
                    eventParam.setStartDate(start);
                    // Only the first 500 business-change records within the window are fetched.
                    eventParam.setPageNum(1);
                    eventParam.setPageSize(500);
                    List changeBusiness = changeBusinessService.getDataList(eventParam);
                    if (ObjectUtils.isEmpty(changeBusiness)) {
                        break;
                    }
                    // Codes come from the schemeConstituentsMap keys. Items without that map are
                    // kept in res but add no codes.
                    for (Object riskEvent : changeBusiness) {
                        JSONObject objectMap = (JSONObject) riskEvent;
                        if (!objectMap.containsKey("schemeConstituentsMap")) {
                            continue;
                        }
                        Map<String, Map<String, Object>> schemeConstituentsMap = (Map<String, Map<String, Object>>) objectMap.get("schemeConstituentsMap");
                        industryCompCodes.addAll(schemeConstituentsMap.keySet());
                    }
                    res = changeBusiness;
                    break;
                default:
                    break;
            }
            // Serializing and parsing turns typed beans and JSONObjects alike into a JSONArray, so
            // every module's entry in dataMap has the same structure. Storing under the module
            // name replaces any earlier result for that module.
            if (res != null) {
                dataMap.put(moduleEnum.getName(), JSONArray.parseArray(JSON.toJSONString(res)));
            }
            if (!ObjectUtils.isEmpty(industryCompCodes)) {
                // A single lookup covers every distinct code this module collected.
                Map<String, ProvinceIndustryDto> provinceIndustry = equitySearchService.getProvinceIndustry(new ArrayList<>(industryCompCodes), 0);
                Map<String, ProvinceIndustryDto> exsits = (Map<String, ProvinceIndustryDto>) dataMap.get("provinceIndustry");
                // The first module that finds codes installs its map. Later modules merge into the
                // existing map, and an entry for a code that is already present is overwritten.
                if (exsits == null) {
                    dataMap.put("provinceIndustry", provinceIndustry);
                } else {
                    exsits.putAll(provinceIndustry);
                }
            }
        } catch (Exception exception) {
            // Any failure for this module is logged and swallowed, so the caller can go on to
            // other modules with whatever dataMap already holds.
            log.error("error:", exception);
        }
    }
}
