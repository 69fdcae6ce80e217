/*
 * Serves court-session records from MySQL when datasource.use.courtSession is mysql.
 * getCourtSession resolves the company codes from the request or its scheme, rewrites the params
 * and calls getSqlData. getSqlData reads one page of sessions, loads all parties of those cases,
 * groups them by case id, and wraps each row as content inside a summary object. With a scheme,
 * each resulting event then gets a schemeConstituentsMap limited to the scheme members among its
 * company codes.
 */
package com.selmetix.local.risk.platform.service.impl.mysql;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.service.CourtSessionService;
import com.selmetix.local.risk.platform.sync.repository.RiskCourtSessionMysqlRepository;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.dto.GetRiskRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
@ConditionalOnProperty(prefix = "datasource.use", name = {"courtSession"}, havingValue = "mysql")
public class CourtSessionServiceMySQLImpl implements CourtSessionService {

    private static final Logger log = LoggerFactory.getLogger(CourtSessionServiceMySQLImpl.class);

    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Autowired
    private RiskCourtSessionMysqlRepository riskCourtSessionMysqlRepository;

    // Returns one summary object per session row, with the renamed row and its parties stored
    // under content. Needs companyCodes as a List of String in params. An empty page returns an
    // empty array before the parties query runs.
    public JSONArray getSqlData(GetReportRequest requestDto) {
        List<String> listCompanyCodes = (List) requestDto.getParams().get("companyCodes");
        String companyCodes = CodeHelper.joinByMysqlString(listCompanyCodes);
        String startDate = String.valueOf(requestDto.getParams().get("startDate"));
        String endDate = String.valueOf(requestDto.getParams().get("endDate"));

        int pageSize = requestDto.getPageInfo().getPageSize();
        // Offset from a 1-based page: pageNo 2 with pageSize 10 gives 10.
        int startNum = (requestDto.getPageInfo().getPageNo() - 1) * pageSize;
        String sortType = "noticeDate";
        String direction = requestDto.getSortInfo().getDirection();

        List<Map<String, Object>> list = riskCourtSessionMysqlRepository.getList(companyCodes, startDate, endDate, startNum, pageSize, sortType, direction);

        if (list == null || list.size() == 0) {
            return new JSONArray();
        }

        ArrayList<String> caseIds = new ArrayList<>();
        for (Map<String, Object> map : list) {
            caseIds.add(String.valueOf(map.get("caseID")));
        }

        List<Map<String, Object>> partiesList = riskCourtSessionMysqlRepository.getPartiesList("'" + StrUtil.join("','", caseIds) + "'");

        Hashtable<String, ArrayList<Map<String, Object>>> ht = new Hashtable<>();
        Hashtable<String, HashSet<String>> htCompanyCode = new Hashtable<>();
        // Alongside the party groups, keeps per case the codes and names of parties that are among
        // the requested companies. The two sets feed companyCode and companyName of the summary.
        Hashtable<String, HashSet<String>> htCompanyName = new Hashtable<>();

        for (Map<String, Object> map : partiesList) {
            String caseId = String.valueOf(map.get("caseID"));
            if (!ht.containsKey(caseId)) {
                ht.put(caseId, new ArrayList<Map<String, Object>>());
                htCompanyCode.put(caseId, new HashSet<String>());
                htCompanyName.put(caseId, new HashSet<String>());
            }
            ArrayList<Map<String, Object>> al = ht.get(caseId);
            al.add(map);

            if (listCompanyCodes.contains(map.get("partyCode"))) {
                HashSet<String> set = htCompanyCode.get(caseId);
                set.add(String.valueOf(map.get("partyCode")));

                HashSet<String> set1 = htCompanyName.get(caseId);
                set1.add(String.valueOf(map.get("partyName")));
            }

            map.put("companyTypeCode", null);
            map.put("entityType", StrUtil.isBlank(String.valueOf(map.get("partyCode"))) ? "个人" : "公司");
            map.put("id", map.get("partyCode"));
            map.put("name", map.get("partyName"));
            map.put("objectId", map.get("OBJECT_ID"));
            // Unlike court announcements, role is set to "1" here.
            map.put("role", "1");
            map.put("roleType", map.get("roleName"));
            map.put("roleTypeCode", map.get("roleCode"));

            map.remove("partyCode");
            map.remove("partyName");
            map.remove("OBJECT_ID");
            map.remove("roleName");
            map.remove("roleCode");
            map.remove("caseID");
            map.remove("OPDATE");
            map.remove("OPMODE");
        }

        JSONArray list1 = new JSONArray();


        for (Map<String, Object> map : list) {
            String caseId = String.valueOf(map.get("caseID"));
            // The summary fields are read from the raw row before the row's keys are renamed and
            // removed below, so this block must stay ahead of the removals.
            JSONObject jo = new JSONObject();

            // Null when the case had no party rows. Otherwise a set, which may be empty if no
            // party matched a requested code.
            jo.put("companyCode", htCompanyCode.get(caseId));
            jo.put("eventId", "");
            jo.put("courtDate", map.get("courtDate"));
            jo.put("companyName", htCompanyName.get(caseId));
            jo.put("caseReasonCode", map.get("caseReasonCode"));
            jo.put("caseReason", map.get("caseReasonName"));
            jo.put("noticeContent", map.get("noticeContent"));
            jo.put("courtName", map.get("courtName"));
            jo.put("caseId", map.get("caseNo"));
            jo.put("id", map.get("OBJECT_ID"));
            jo.put("time", map.get("noticeDate"));
            jo.put("seqId", "0");

            if (ht.containsKey(caseId)) {
                map.put("parties", ht.get(caseId));
            }

            // caseID is copied to caseCode and F1_10110 before it is removed.
            map.put("caseCode", map.get("caseID"));
            map.put("eventID", "");
            map.put("caseReason", map.get("caseReasonName"));
            map.put("courtNum", "");
            map.put("F1_10110", map.get("caseID"));
            map.put("noticetype", map.get("noticetypeName"));
            map.put("caseId", map.get("caseNo"));
            map.put("executedCourt", map.get("courtName"));
            map.put("time", map.get("noticeDate"));
            map.put("id", map.get("OBJECT_ID"));

            map.remove("caseID");
            map.remove("caseReasonName");
            map.remove("caseID");
            map.remove("noticetypeName");
            map.remove("caseNo");
            map.remove("OBJECT_ID");
            map.remove("caseReasonCode");
            map.remove("OPDATE");
            map.remove("OPMODE");

            // The renamed row is embedded as it stands, so it still carries courtDate,
            // noticeContent, noticeDate and courtName, which are not removed.
            jo.put("content", map);
            list1.add(jo);
        }

        return list1;
    }

    @Override
    public RiskResponseEntity getPenaltyForViolate(GetRiskRequest query) throws Exception {
        return null;
    }

    // Changes the caller's params map in place: fills companyCodes, adds needContent 1 if absent,
    // drops schemeId and forces local. The request's schemeId is cleared too. Failures while
    // adding scheme data are logged, and the events are still returned as success.
    @Override
    public ServiceRetEntity getCourtSession(GetReportRequest query) throws Exception {
        // 1、查询关联公司
        Map<String, Object> params = query.getParams();

        // Codes given in the request take precedence. Only when none are given and a schemeId is
        // present are they looked up from the scheme.
        String schemeId = String.valueOf(params.getOrDefault("schemeId", ""));
        List companyCodes1 = (List) params.getOrDefault("companyCodes", new ArrayList<>());
        List<String> companyCodes = new ArrayList<>();
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("getCourtSession get_company_codes_by_scheme schemeId: {}", schemeId);
            if (CollUtil.isEmpty(companyCodes1)) {
                companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitchForAsync(schemeId, query.getWfcId());
            } else {
                companyCodes = companyCodes1;
            }
        } else {
            companyCodes = companyCodes1 == null ? new ArrayList<>() : companyCodes1;
        }

        params.putIfAbsent("needContent", 1);
        params.put("companyCodes", companyCodes);
        params.remove("schemeId");
        params.put("local", true);
        query.setReportName("CourtSession");
        query.setParams(params);
        query.setSchemeId(null);
        JSONArray events = getSqlData(query);

        //转换
        try {
            if (StrUtil.isNotBlank(schemeId)) {
                // Fetched even when the codes came from the request, so events are matched against
                // the scheme's full constituent map.
                Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitchForAsync(schemeId, query.getWfcId());
                if (CollUtil.isNotEmpty(events)) {
                    for (int i = 0; i < events.size(); i++) {
                        Map<String, List<TB_SchemeConstituents>> resultSchemeMap = new HashMap<>();
                        JSONObject legalRiskEvent = events.getJSONObject(i);
                        JSONArray companyCodeArray = legalRiskEvent.getJSONArray("companyCode");
                        // Blank codes and codes outside the scheme are skipped, so each event's
                        // map holds only its scheme members, possibly none.
                        for (Object companyCode : companyCodeArray) {
                            if (ObjectUtils.isEmpty(companyCode)) {
                                continue;
                            }
                            if (!schemeConstituentsMap.containsKey(companyCode.toString())) {
                                continue;
                            }
                            resultSchemeMap.put(companyCode.toString(), schemeConstituentsMap.get(companyCode));
                        }
                        legalRiskEvent.put("schemeConstituentsMap", resultSchemeMap);
                    }
                }
            }
        } catch (Exception e) {
            log.error("transform windNameWindCode Exception: ", e);
        }

        return ServiceRetEntity.success(events);
    }
}
