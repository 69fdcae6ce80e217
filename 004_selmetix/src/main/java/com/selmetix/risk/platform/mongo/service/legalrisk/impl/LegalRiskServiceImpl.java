/*
 * Serves legal-risk queries (share freezes, court session notices, judgments and risk events) by
 * reading repositories and DAOs and mapping their rows into a LegalRiskWrapper that holds the page
 * of items and, in most cases, a total. The search entry points resolve company codes through
 * companyCodeUtils and write them back into the request. They then hand that same request to the
 * matching get method, which fills in default paging and computes the row offset as (pageNum - 1)
 * * pageSize. Because of this, requests are mutated in place, and the get methods read the codes
 * and paging that the search methods left there. News queries are passed straight to
 * RiskNews5Service.
 */
package com.selmetix.risk.platform.mongo.service.legalrisk.impl;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mongodb.DBObject;
import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.business.legalrisk.dao.LegalRiskDao;
import com.selmetix.local.risk.platform.business.market.dao.MarketDao;
import com.selmetix.local.risk.platform.local.model.marketevents.risk_sec_equity_freeze;
import com.selmetix.local.risk.platform.sync.model.risk_event.risk_sec_event;
import com.selmetix.local.risk.platform.sync.repository.ICourtAnnouncementRepository;
import com.selmetix.local.risk.platform.sync.repository.IRiskEventkRepository;
import com.selmetix.local.risk.platform.sync.repository.JudgmentsRepository;
import com.selmetix.risk.platform.bussiness.common.service.CommonService;
import com.selmetix.risk.platform.bussiness.email.config.EventLevelEnum;
import com.selmetix.risk.platform.bussiness.market.ctr.model.CompanyInfoEs;
import com.selmetix.risk.platform.bussiness.market.ctr.model.JudgeRole;
import com.selmetix.risk.platform.bussiness.market.ctr.model.JudgmentsDTO;
import com.selmetix.risk.platform.bussiness.market.ctr.model.NewsQueryRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.common.utils.ToolUtil;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.dto.GetRiskRequest;
import com.selmetix.risk.platform.model.legalrisk.CourtSession;
import com.selmetix.risk.platform.model.legalrisk.LegalRiskWrapper;
import com.selmetix.risk.platform.model.legalrisk.RiskEvent;
import com.selmetix.risk.platform.model.legalrisk.ShareLockupAnnounce;
import com.selmetix.risk.platform.mongo.service.legalrisk.LegalRiskService;
import com.selmetix.risk.platform.mongo.service.legalrisk.RiskNews5Service;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class LegalRiskServiceImpl implements LegalRiskService {

    private static final Logger log = LoggerFactory.getLogger(LegalRiskServiceImpl.class);

    /**
     * Format template with one %s placeholder; String.format fills it to build a per-prefix key
     * name.
     */
    private final static String SECTOR_KEY = "%s::companycode::windcodemapping";

    /**
     * Static, so every instance shares it; the static block below fills it once, at class load,
     * with nine judgment field names.
     */
    private static HashSet<String> useKeys = new HashSet<>();

    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Autowired
    private CommonService commonService;

    @Autowired
    private RiskNews5Service riskNews5Service;

    @Autowired
    private LegalRiskDao legalRiskDao;

    @Autowired
    private MarketDao marketDao;

    @Autowired
    IRiskEventkRepository eventkRepository;

    @Autowired
    ICourtAnnouncementRepository courtAnnouncementRepository;

    @Autowired
    JudgmentsRepository judgmentsRepository;;

    static{
        useKeys.add("receipt_time");
        useKeys.add("judge_time");
        useKeys.add("caseAmount");
        useKeys.add("judge_result");//裁判结果
        useKeys.add("defendant");
        useKeys.add("prosecutor");
        useKeys.add("case_type_detail");//案件详情
        useKeys.add("case_no");//案件编号
        useKeys.add("case_title");
    }

    @Override
    public LegalRiskWrapper searchRiskNews(NewsQueryRequest requestDto) throws Exception {
        // Passes the request unchanged to the news service and returns its wrapper as is.
        return riskNews5Service.searchRiskNews(requestDto);
    }

    @Override
    public LegalRiskWrapper searchShareLockupAnnounce(RiskEventParam requestDto) throws Exception{
        log.info("searchShareLockupAnnounce start");

        // Turns the request's codes, scheme, sector list and group list into one code list; an
        // empty result stops the call with an exception before any query runs.
        List<String> companyCodes = companyCodeUtils.getCompanyCodes(requestDto.getCompanyCodes(), requestDto.getSchemeId(), requestDto.getSectorIdList(), requestDto.getGroupIdList());
        if (CollectionUtils.isEmpty(companyCodes)) {
            log.warn("searchShareLockupAnnounce companyCodes null");
            throw new Exception("得不到有效公司码参数.");
        }
        // Written back so that getShareLockupAnnounce and the DAO it calls see the resolved codes
        // rather than the caller's raw ones.
        requestDto.setCompanyCodes(companyCodes);
        // A page number or size of zero or less is replaced with page 1 and size 10 before the DAO
        // pages the data.
        if(requestDto.getPageNum()<=0)
            requestDto.setPageNum(1);
        if(requestDto.getPageSize()<=0)
            requestDto.setPageSize(10);

        log.debug("searchShareLockupAnnounce companyCodes: {}", requestDto.getCompanyCodes());

        LegalRiskWrapper shareLockups = getShareLockupAnnounce(requestDto);
        log.info("searchShareLockupAnnounce end");
        return shareLockups;
    }

    @Override
    public LegalRiskWrapper searchCourtSessionEvents(RiskEventParam requestDto) throws Exception {
        log.info("searchCourtSessionEvents start");

        // Same resolution as the share-freeze search; here paging defaults are applied later,
        // inside getCourtSession.
        List<String> companyCodes = companyCodeUtils.getCompanyCodes(requestDto.getCompanyCodes(), requestDto.getSchemeId(), requestDto.getSectorIdList(), requestDto.getGroupIdList());
        if (CollectionUtils.isEmpty(companyCodes)) {
            log.warn("searchCourtSessionEvents companyCodes null");
            throw new Exception("得不到有效公司码参数.");
        }
        requestDto.setCompanyCodes(companyCodes);

        log.debug("searchCourtSessionEvents companyCodes: {}", requestDto.getCompanyCodes());

        LegalRiskWrapper courtSessions = getCourtSession(requestDto);
        log.info("searchCourtSessionEvents end");
        return courtSessions;
    }

    @Override
    public LegalRiskWrapper judgments(RiskEventParam requestDto) throws Exception {
        log.info("searchJudgmentEvents start");

        // 1. 根据公司码获取过滤的公司码
        List<String> companyCodes = companyCodeUtils.getCompanyCodes(requestDto.getCompanyCodes(), requestDto.getSchemeId(), requestDto.getSectorIdList(), requestDto.getGroupIdList());
        // In "index" mode an empty resolved list is allowed through, and the query may then cover
        // all companies; in any other mode an empty list aborts the call.
        if (!Objects.equals(requestDto.getQueryMode(), "index") && CollectionUtils.isEmpty(companyCodes)) {
            log.warn("searchJudgmentEvents companyCodes null");
            throw new Exception("得不到有效公司码参数.");
        }
        // The request keeps its own codes when the resolved list is empty or starts with the
        // "fakeCompanyCode" marker; getJudgments then decides between a filtered query and an
        // all-records query based on whatever codes remain.
        if (!CollectionUtils.isEmpty(companyCodes) && !companyCodes.get(0).equals("fakeCompanyCode")) {
            requestDto.setCompanyCodes(companyCodes);
        }

        log.debug("searchJudgmentEvents companyCodes: {}", requestDto.getCompanyCodes());

        LegalRiskWrapper judgments = getJudgments(requestDto);
        log.info("searchJudgmentEvents end");
        return judgments;
    }

    @Override
    public LegalRiskWrapper getReport(GetRiskRequest query) throws Exception {
        return null;
    }

    @Override
    public int getReportCount(String reportName, List<String> companyCodes, Map<String, Object> params) throws Exception {
        return 0;
    }

    @Override
    public LegalRiskWrapper getRiskEvent(RiskEventParam requestDto) throws Exception {

        // Builds the quoted, comma-joined code list that is pasted into the SQL; a result of "''"
        // is treated below the same as no codes.
        String companyCode = CodeHelper.joinByMysqlString(requestDto.getCompanyCodes());
        String evnetCodes = "";
        // This SQL fragment is only added when tags are given; otherwise no event-type filter
        // applies.
        if(!CollectionUtils.isEmpty(requestDto.getTagArray()))
            evnetCodes = " AND evttypecode1 in (" + CodeHelper.joinByMysqlString(requestDto.getTagArray()) + ")";
        // Offset rather than an end row: page 3 with size 20 gives start 40, and end is the row
        // count of 20. No defaults are applied here, so the caller must supply positive paging.
        int start = (requestDto.getPageNum() - 1) * requestDto.getPageSize();  //起始数据
        int end = requestDto.getPageSize();  //每页记录数
        String startDate = requestDto.getStartDate();
        String endDate = requestDto.getEndDate();
        String levels = "";
        // Maps each requested level to its stored label (高, 中 or 低), and anything unrecognised
        // becomes 非. The set removes repeats, so asking for HIGH twice yields a single '高' in the
        // IN list.
        if(!CollectionUtils.isEmpty(requestDto.getLevel())) {
            Set<String> levelTmps = new HashSet<>();
            for (String level : requestDto.getLevel()) {
                if(EventLevelEnum.HIGH.getLevel().equals(level)) {
                    levelTmps.add("高");
                }else if(EventLevelEnum.MID.getLevel().equals(level)) {
                    levelTmps.add("中");
                }else if(EventLevelEnum.LOW.getLevel().equals(level)) {
                    levelTmps.add("低");
                }else {
                    levelTmps.add("非");
                }
            }
            levels = " AND EVENTLEVEL in (" + CodeHelper.joinByMysqlString(levelTmps)+")";
        }

        List<risk_sec_event> events = new ArrayList<>();
        // A blank or "''" code string selects the query across all companies; both queries receive
        // the same tag, date, paging and level fragments.
        if(StringUtils.isBlank(companyCode) || "''".equals(companyCode)) {

           events = eventkRepository.queryAllEvents(evnetCodes, startDate, endDate, start, end, levels);
        }else {
            events = eventkRepository.queryEvents(companyCode, evnetCodes, startDate, endDate,start, end, levels);
        }

        LegalRiskWrapper ret = new LegalRiskWrapper();
        List<RiskEvent> datas = new ArrayList<>();
        for(risk_sec_event dbItem : events) {
            RiskEvent riskEvent = new RiskEvent();
            datas.add(riskEvent);
            riskEvent.setId(dbItem.getObject_id());
            // Relies on object_id holding an underscore followed by digits; for "evt_123" the
            // seqId is 123.
            riskEvent.setSeqId(Long.valueOf(dbItem.getObject_id().split("_")[1]));
            riskEvent.setTagCode(dbItem.getEventcode());
            riskEvent.setTag(dbItem.getEventtype());
            riskEvent.setLevel(EventLevelEnum.getLevelNum(dbItem.getEventlevel()));
            // Comma-separated code and name strings are split into parallel lists, while the
            // single CompanyInfoEs keeps the unsplit strings.
            riskEvent.setCompanyCode(Arrays.asList(dbItem.getCompanycode().split(",")));
            riskEvent.setCompanyName(Arrays.asList(dbItem.getCompanyname().split(",")));
            CompanyInfoEs companyInfoEs = new CompanyInfoEs();
            companyInfoEs.setCompanyCode(dbItem.getCompanycode());
            companyInfoEs.setCompanyName(dbItem.getCompanyname());
            riskEvent.setCompanyInfoList(Arrays.asList(companyInfoEs));
            riskEvent.setEventAbstract(dbItem.getEventabstract());
            // The publish time serves as both the event time and its creation time.
            riskEvent.setTime(dbItem.getPulishtime());
            riskEvent.setCreateTime(dbItem.getPulishtime());

            JSONObject content = new JSONObject();
            content.put("time",dbItem.getPulishtime());
            // windCode and secName are added to the content only when a wind code exists, so
            // consumers must allow for their absence.
            if(!StringUtils.isBlank(dbItem.getWindcode())) {
                content.put("windCode",dbItem.getWindcode());
                content.put("secName",dbItem.getSecurityname());
            }
            riskEvent.setContent(content);
        }

        // No total is set on this wrapper, unlike the other paged lookups.
        ret.setLegalRiskEvents(datas);
        return ret;
    }
    @Override
    public JSONObject searchRiskEventsV1(String[] tagCode, String[] companyCode, String[] sector, String timeFrom, String timeTo) throws Exception {
        return null;
    }

    @Override
    public JSONObject searchRiskNewsV1(String[] tagCode, String[] companyCode, String[] sector, String timeFrom, String timeTo) throws Exception {
        return null;
    }

    @Override
    public LegalRiskWrapper getDiscreditInfo(RiskEventParam requestDto) throws Exception {
        return null;
    }

    @Override
    public LegalRiskWrapper getHighConsumeInfo(RiskEventParam requestDto) throws Exception {
        return null;
    }

    @Override
    public LegalRiskWrapper getShareLockup(RiskEventParam requestDto) throws Exception {
        return null;
    }

    @Override
    public LegalRiskWrapper getShareLockupAnnounce(RiskEventParam requestDto)throws Exception{
        // The total is counted separately from the page fetch, so it reflects every matching
        // record and not only the rows on this page.
        int count = legalRiskDao.countEvents(requestDto, "risksecequityfreeze");
        LegalRiskWrapper legalRiskWrapper = new LegalRiskWrapper();
        legalRiskWrapper.setTotal(count);
        // The DAO applies the request's codes and paging; this method only maps the rows it
        // returns.
        List<risk_sec_equity_freeze> shareLockups = legalRiskDao.ShareLockupAnnounce(requestDto);
        if(!ToolUtil.isEmptyList(shareLockups)) {
            log.info("shareLockupAnnounces size："+shareLockups.size());
        }
        List<ShareLockupAnnounce> retDatas = new ArrayList<>();
        for(risk_sec_equity_freeze dbItem : shareLockups) {

            ShareLockupAnnounce sa = new ShareLockupAnnounce();
            retDatas.add(sa);
            sa.setShareHolderId(dbItem.getShareHolderCode());
            sa.setShareHolderName(dbItem.getShareHolderName());
            sa.setCompanyCode(dbItem.getCompanyCode());
            sa.setName(dbItem.getCompanyName());
            sa.setShareLockedUpStartDate(dbItem.getShartDate());
            sa.setShareLockedUpEndDate(dbItem.getEndDate());
            // A blank share amount leaves the number unset. An amount that cannot be parsed is
            // logged and also leaves it unset, and the row is still returned.
            if(!StringUtils.isBlank(dbItem.getShareAmount())) {
                try{
                    sa.setShareLockedUpNumber(Double.parseDouble(dbItem.getShareAmount()));
                }catch(Exception ex) {
                    log.error("getShareAmount "+dbItem.getShareAmount(), ex);
                }
            }
        }
        legalRiskWrapper.setLegalRiskEvents(retDatas);
        return legalRiskWrapper;
    }

    @Override
    public LegalRiskWrapper getCourtAnnouncement(RiskEventParam requestDto) throws Exception {
        return null;
    }

    /**
     * Row maps use upper-case column keys, so the key is upper-cased before lookup; for example,
     * "caseNo" reads "CASENO". A null row, a missing key or a null value all give "".
     */
    String getDbData(Map<String, Object> item, String key) {
        if(item == null) return "";
        Object ret = item.getOrDefault(key.toUpperCase(), "");
        if (ret == null) return "";
        return ret.toString();
    }

    @Override
    public LegalRiskWrapper getCourtSession(RiskEventParam requestDto) throws Exception {
        LegalRiskWrapper legalRiskWrapper = new LegalRiskWrapper();
        // Defaults page 1 and size 10 when the values are zero or negative, so the offset below is
        // never negative.
        if (requestDto.getPageNum() <= 0) requestDto.setPageNum(1);
        if (requestDto.getPageSize() <= 0) requestDto.setPageSize(10);

        String companyCode = CodeHelper.joinByMysqlString(requestDto.getCompanyCodes());
        int startNum = (requestDto.getPageNum() - 1) * requestDto.getPageSize();
        int endNum = requestDto.getPageSize();

        List<CourtSession> courtAnnouncements = new ArrayList<>();
        List<Map<String, Object>> dbItems = null;
        // With a blank code string, every notice in the date range is paged; otherwise only those
        // for the joined codes are returned.
        if (StringUtils.isBlank(companyCode)) {
            //查询全部
            dbItems = courtAnnouncementRepository.queryAll(requestDto.getStartDate(), requestDto.getEndDate(), startNum, endNum);
        } else
            dbItems = courtAnnouncementRepository.queryByCompanyCodes(companyCode, requestDto.getStartDate(), requestDto.getEndDate(), startNum, endNum);

        if (dbItems == null) {
            throw new Exception("courtAnnouncements is null.");
        }
        // Collects the case ids of this page so that all parties can be fetched with one query;
        // each row must carry a non-null CASEID.
        List<String> caseIds = dbItems.stream().map(row -> {
            return row.get("caseId".toUpperCase()).toString();
        }).collect(Collectors.toList());
        List<Map<String, Object>> partDbItems;
        // The parties query is skipped for an empty page and replaced with an empty list, so the
        // loop below still works.
        if (caseIds.size() > 0)
            partDbItems = courtAnnouncementRepository.getParts(CodeHelper.joinByMysqlString(caseIds));
        else
            partDbItems = new ArrayList<>();

        for (Map<String, Object> item : dbItems) {
            CourtSession ca = new CourtSession();
            // caseId takes the case number, while id takes the CASEID key; parties are matched on
            // id, not on caseId.
            ca.setCaseId(getDbData(item, "caseNo"));
            ca.setId(getDbData(item, "CASEID"));
            ca.setCaseReason(getDbData(item, "caseReasonName"));
            ca.setNoticeContent(getDbData(item, "noticeContent"));
            ca.setTime(getDbData(item, "noticeDate"));
            ca.setCourtName(getDbData(item, "courtName"));
            ca.setCompanyCode(getDbData(item, "PARTYCODE"));
            ca.setCompanyName(getDbData(item, "PARTYNAME"));

            JSONObject  content = new JSONObject();
            content.put("caseId", ca.getCaseId());
            content.put("caseCode", getDbData(item, "caseResonCode"));
            String courtDate = getDbData(item, "courtDate");
            // When a notice has no court date, its notice date is used instead, both in the
            // content and on the object.
            if (StringUtils.isBlank(courtDate)) {
                courtDate = ca.getTime();
            }

            content.put("courtDate", courtDate);
            ca.setCourtDate(courtDate);
            content.put("courtName", ca.getCourtName());
            content.put("noticeContent", ca.getNoticeContent());
            content.put("noticeDate", ca.getTime());
            content.put("noticeTypeCode", getDbData(item, "noticeTypeCode"));

            // Scans the full parties list once per notice, keeping the rows whose CASEID equals
            // this notice's id; each part row must carry a CASEID.
            List<Map<String, Object>> parts = partDbItems.stream().filter(row -> row.get("CASEID").equals(ca.getId())).collect(Collectors.toList());
            JSONArray parties = new JSONArray();
            for (Map<String, Object> po : parts) {
                JSONObject partyItem = new JSONObject();
                String itemCompanyCode = getDbData(po, "partyCode");
                // A party code of "0" marks a person: the type code and id are left empty, the
                // entity type is 个人 and the role is "0". Any other code marks a company, which
                // gets the fixed type code, its code as id and role "1".
                partyItem.put("companyTypeCode", "0".equals(itemCompanyCode) ? "" : "298010000");
                partyItem.put("entityType", "0".equals(itemCompanyCode) ? "个人" : "公司");
                partyItem.put("id", "0".equals(itemCompanyCode) ? "" : itemCompanyCode);
                partyItem.put("name", getDbData(po, "partyName"));
                partyItem.put("role", "0".equals(itemCompanyCode) ? "0" : "1");
                partyItem.put("roleType", getDbData(po, "roleName"));
                partyItem.put("roleTypeCode", getDbData(po, "roleCode"));
                parties.add(partyItem);
            }
            content.put("parties", parties);
            ca.setContent(content);
            courtAnnouncements.add(ca);
        }
        legalRiskWrapper.setLegalRiskEvents(courtAnnouncements);
        // No codes are counted as the code '', as joinByMysqlString hands them to the page query.
        List<String> codes = CollectionUtils.isEmpty(requestDto.getCompanyCodes()) ? Collections.singletonList("") : requestDto.getCompanyCodes();
        // The total uses the same blank test as the page query. The filtered count receives the
        // raw code list, not the joined SQL string.
        legalRiskWrapper.setTotal(StringUtils.isBlank(companyCode) ? courtAnnouncementRepository.countAll(requestDto.getStartDate(), requestDto.getEndDate())
                : courtAnnouncementRepository.countByCompanyCodes(codes, requestDto.getStartDate(), requestDto.getEndDate()));

        return legalRiskWrapper;
    }

    @Override
    public LegalRiskWrapper getExecutedPerson(RiskEventParam requestDto) throws Exception {
        return null;
    }

    @Override
    public int getEventCounts(RiskEventParam requestDto) throws Exception {
        // Delegates the count to MarketDao with the request as given, without resolving codes or
        // applying paging defaults.
        return marketDao.getEventsCount(requestDto);
    }

    @Override
    public LegalRiskWrapper getJudgments(RiskEventParam requestDto) throws Exception {
        // Zero or negative paging falls back to page 1 and size 10; for example, page 2 with size
        // 10 gives startNum 10 and endNum 10.
        if(requestDto.getPageNum()<=0)
            requestDto.setPageNum(1);
        if(requestDto.getPageSize()<=0)
            requestDto.setPageSize(10);
        LegalRiskWrapper legalRiskWrapper = new LegalRiskWrapper();

        String companyCode = CodeHelper.joinByMysqlString(requestDto.getCompanyCodes());
        int startNum = (requestDto.getPageNum() - 1) * requestDto.getPageSize();
        int endNum = requestDto.getPageSize();

        List<JudgmentsDTO> judgments = null;
        int total;
        // Both a blank string and "''" (the joined form of no codes) fall through to the query
        // across all judgments.
        if(!StringUtils.isBlank(companyCode) && !"\'\'".equals(companyCode)) {
            //查询记录
            judgments = judgmentsRepository.queryByCompanyCodes(companyCode, startNum, endNum, requestDto.getStartDate(), requestDto.getEndDate());
            // Counted from the raw code list and the same date range, so the total covers all
            // pages and not only this one.
            total = judgmentsRepository.countByCompanyCodes(requestDto.getCompanyCodes(), requestDto.getStartDate(), requestDto.getEndDate());
        }else {
            //查询全部
            judgments = judgmentsRepository.queryAll(startNum, endNum, requestDto.getStartDate(), requestDto.getEndDate());
            total = judgmentsRepository.countAll(requestDto.getStartDate(), requestDto.getEndDate());
        }
        // A null result aborts the call; an empty list is accepted and gives an empty page.
        if(judgments == null) {
            throw new Exception("judgments is null.");
        }

        // Must run after the null check, since fillContent streams over the list.
        fillContent(judgments);

        legalRiskWrapper.setLegalRiskEvents(judgments);

        legalRiskWrapper.setTotal(total);

        return legalRiskWrapper;
    }

    /**
     * Attaches judge roles to each judgment using a single batched query for every case id on the
     * page, then groups the returned roles by case id.
     */
    private void fillContent(List<JudgmentsDTO> judgments) {
        if (CollectionUtils.isEmpty(judgments)) {
            return;
        }
        // Case ids are joined into the same quoted SQL list format used for company codes.
        List<String> caseIdList = judgments.stream().map(judgmentDto -> judgmentDto.getCaseId()).collect(Collectors.toList());
        String caseIds = CodeHelper.joinByMysqlString(caseIdList);
        List<JudgeRole> judgementRoleList = judgmentsRepository.getJudgementRoleByCaseIds(caseIds);
        Map<String, List<JudgeRole>> caseIdRolesMap = new HashMap<>();
        // A null or empty role result leaves the map empty, so every judgment ends up with null
        // roles.
        if(CollUtil.isNotEmpty(judgementRoleList)) {
            for (JudgeRole role : judgementRoleList) {
                if (caseIdRolesMap.containsKey(role.getCaseId())) {
                    List<JudgeRole> judgeRoles = caseIdRolesMap.get(role.getCaseId());
                    judgeRoles.add(role);
                    caseIdRolesMap.put(role.getCaseId(), judgeRoles);
                } else {
                    List<JudgeRole> judgeRoles = new ArrayList<>();
                    judgeRoles.add(role);
                    caseIdRolesMap.put(role.getCaseId(), judgeRoles);
                }
            }
        }
        // Judgments whose case has no roles receive null from the map, not an empty list.
        for(JudgmentsDTO judgment : judgments) {
            judgment.setJudgeRoles(caseIdRolesMap.get(judgment.getCaseId()));

        }
    }

    @Override
    public LegalRiskWrapper getRiskNews(NewsQueryRequest request) {
        // Delegates to the news service; unlike getNewsCounts, it declares no checked exception.
        return riskNews5Service.getRiskNews(request);
    }

    @Override
    public int getNewsCounts(NewsQueryRequest request) throws Exception {
        return riskNews5Service.getNewsCounts(request);
    }

    @Override
    public List<DBObject> getReport(String reportName, List<String> companyCodes, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) throws Exception {
        return null;
    }

    @Override
    public Set<String> searchCompanyCodesWithKeywords(String companyKey, Integer internalUserId) throws Exception {
        return null;
    }

    @Override
    public int getReportCount(GetRiskRequest query) {
        return 0;
    }



}
