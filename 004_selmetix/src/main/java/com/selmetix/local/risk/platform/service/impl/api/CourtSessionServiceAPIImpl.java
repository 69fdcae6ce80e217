/*
 * Fetches legal-risk reports (penalty announcements and court sessions) from a remote report
 * endpoint and shapes the replies for callers. Each method first resolves the company codes to
 * query: with a scheme id and no codes in the request, codes come from CompanyCodeUtils by scheme;
 * otherwise the request's own codes are used. It then rewrites the request params (needContent
 * default, companyCodes, local flag), sets the report name, clears the scheme id, posts the JSON
 * through GlobalSessionIdUtil.remoteCall and parses the reply's "data" part. getPenaltyForViolate
 * maps events into PenaltyForViolateNewDTO objects. getCourtSession and getPenaltyForViolateV2
 * instead return the raw event array, adding to each event the scheme constituents that match its
 * company codes.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.CourtSessionService;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.dto.GetRiskRequest;
import com.selmetix.risk.platform.model.legalrisk.LegalRiskWrapper;
import com.selmetix.risk.platform.model.legalrisk.PenaltyForViolateNewDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * The bean is created only when the property datasource.use.courtSession equals "api", so the
 * alternative implementation of CourtSessionService applies under any other setting.
 */
@Service
@ConditionalOnProperty(value = "datasource.use.courtSession", havingValue = "api")
public class CourtSessionServiceAPIImpl implements CourtSessionService {

    private static final Logger log = LoggerFactory.getLogger(CourtSessionServiceAPIImpl.class);
    /**
     * Supplies both the scheme-to-codes lookups and the scheme-to-constituents maps used by every
     * method here.
     */
    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    /**
     * 获取公告处罚
     */
    @Override
    public RiskResponseEntity getPenaltyForViolate(GetRiskRequest query) throws Exception {
        // Codes given in the request take precedence, and the scheme is looked up only when that
        // list is empty. Without a scheme id, a null list becomes an empty list, so params never
        // carries null codes.
        String schemeId = query.getSchemeId();
        List<String> requestCompanyCodes = query.getCompanyCodes();
        List<String> companyCodes = new ArrayList<>();
        if(StrUtil.isNotBlank(schemeId)) {
            log.info("get_company_codes_by_scheme schemeId: {}", schemeId);
            if(CollUtil.isEmpty(requestCompanyCodes)) {
                companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(schemeId);
            } else {
                companyCodes = requestCompanyCodes;
            }
            log.info("get_company_codes_by_scheme companyCodes: {}", JSON.toJSONString(companyCodes, true));
        } else {
            companyCodes = requestCompanyCodes == null? new ArrayList<>() : requestCompanyCodes;
        }

        // The caller's params map is changed in place: putIfAbsent keeps a caller-supplied
        // needContent, while companyCodes and local are always overwritten.
        Map<String, Object> params = query.getParams();
        params.putIfAbsent("needContent", 1);
        params.put("companyCodes", companyCodes);
        params.put("local", true);

        query.setReportName("PenaltyForViolateV2");
        query.setParams(params);
        // The request goes out with only the codes resolved above and no scheme id.
        query.setSchemeId(null);

        String url = "https://erm.example/risk.platform/api/my_warning/get_dbreport";
        // Serialized with hutool's pretty printer here, while the other two methods use fastjson.
        String jsonBody = JSONUtil.toJsonPrettyStr(query);
        log.info("HonestyInfoServiceAPIImpl jsonBody: {}", jsonBody);
        String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
        log.info("responseBody: {}", JSON.toJSONString(responseBody, true));
        final JSONObject jsonObject = JSON.parseObject(responseBody);

        // The reply must hold a "data" object; if it is missing, getJSONObject yields null and the
        // next line throws, so the exception reaches the caller.
        final JSONObject data = jsonObject.getJSONObject("data");
        final Integer total = data.getInteger("total");
        log.info("total: {}", total);

        final JSONArray events = data.getJSONArray("events");
        log.info("events: {}", JSON.toJSONString(events) );
        // The event list starts empty, so callers always get a list. Total is set only when events
        // arrive, so an empty reply leaves total unset.
        LegalRiskWrapper ret = new LegalRiskWrapper();
        ret.setLegalRiskEvents(new ArrayList<>());
        if (CollUtil.isNotEmpty(events)) {
            log.info("events isNotEmpty");
            ret.setTotal(total);
            List<PenaltyForViolateNewDTO> penaltyForViolateNewDTOS = new ArrayList<>();
            for (int i = 0; i < events.size(); ++i) {
                final JSONObject item = events.getJSONObject(i);
                log.info("item: {}", JSON.toJSONString(item) );
                PenaltyForViolateNewDTO doc = new PenaltyForViolateNewDTO();
                // Comma-joined strings become lists. For example, "A,B" gives ["A","B"], and a
                // value with no comma gives a one-element list.
                doc.setCompanyCode(Arrays.asList(item.getString("companyCode").split(",")));
                doc.setCompanyName(Arrays.asList(item.getString("companyName").split(",")));
                // seqId becomes the data id, and announceDate fills both time and announceDate.
                doc.setDataId(String.valueOf(item.getString("seqId")));
                doc.setTime(item.getString("announceDate"));
                doc.setPunishObjectName(item.getString("punishObjectName"));
                doc.setAssociation(item.getString("association"));
                doc.setPunishTitle(item.getString("punishTitle"));
                doc.setPunishDate(item.getString("punishDate"));
                // The category and reason codes must arrive as JSON arrays; the other fields are
                // read as plain strings.
                doc.setPunishCategoryCode(item.getJSONArray("punishCategoryCode").toJavaList(String.class));
                doc.setIllegalResult(item.getString("illegalResult"));
                doc.setIllegalBehavior(item.getString("illegalBehavior"));
                doc.setPunishReasonCode(item.getJSONArray("punishReasonCode").toJavaList(String.class));
                doc.setPunishAmount(item.getString("punishAmount"));
                doc.setPunishDecisionNo(item.getString("punishDecisionNo"));
                doc.setPunishBasis(item.getString("punishBasis"));
                doc.setPunishOrg(item.getString("punishOrg"));
                doc.setAnnounceDate(item.getString("announceDate"));
                // The whole raw event is kept as content, so fields not copied above stay
                // available.
                doc.setContent(item);
                penaltyForViolateNewDTOS.add(doc);
            }
            ret.setLegalRiskEvents(penaltyForViolateNewDTOS);
        }
        return RiskResponseEntity.success(ret);
    }

    @Override
    public ServiceRetEntity getCourtSession(GetReportRequest query) throws Exception {
        Map<String, Object> params = query.getParams();
        // The scheme id and codes are read from params rather than from request fields. A missing
        // schemeId becomes "", which skips both the scheme lookup and the later annotation.
        String schemeId = String.valueOf(params.getOrDefault("schemeId", ""));
        // The list is a raw type, so its elements are not checked as strings before being sent.
        List requestCompanyCodes = (List) params.getOrDefault("companyCodes", new ArrayList<>());
        List<String> companyCodes = new ArrayList<>();
        if(StrUtil.isNotBlank(schemeId)) {
            log.info("getCourtSession get_company_codes_by_scheme schemeId: {}", schemeId);
            if(CollUtil.isEmpty(requestCompanyCodes)) {
                // Uses the async-aware lookup keyed by the request's wfcId, unlike the penalty
                // methods.
                companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitchForAsync(schemeId, query.getWfcId());
            } else {
                companyCodes = requestCompanyCodes;
            }
            log.debug("getCourtSession get_company_codes_by_scheme companyCodes: {}", JSON.toJSONString(companyCodes, true));
        } else {
            companyCodes = requestCompanyCodes == null? new ArrayList<>() : requestCompanyCodes;
        }
        params.putIfAbsent("needContent", 1);
        params.put("companyCodes", companyCodes);
        params.put("local", true);
        query.setReportName("CourtSession");
        query.setParams(params);
        query.setSchemeId(null);
        // Court sessions are requested newest first by time, replacing any sort the caller set.
        SortInfo sortInfo = new SortInfo();
        sortInfo.setDirection("DESC");
        sortInfo.setSortType("time");
        query.setSortInfo(sortInfo);
        String url = "https://erm.example/risk.platform/api/my_warning/get_dbreport";
        String jsonBody = JSON.toJSONString(query);
        log.info("HonestyInfoServiceAPIImpl jsonBody: {}", jsonBody);
        String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
        log.info("responseBody: {}", responseBody);
        JSONObject jsonObject = JSON.parseObject(responseBody);

        // "data" may be an object holding total/events, or the event array itself
        final Object dataTmp = jsonObject.get("data");
        // events stays null when "data" is neither an object nor an array, and that null is then
        // returned inside a success result.
        JSONArray events = null;
        if(dataTmp instanceof JSONObject) {
            final JSONObject data = (JSONObject)dataTmp;
            final Integer total = data.getInteger("total");
            log.info("total: {}", total);

            events = data.getJSONArray("events");
        } else if(dataTmp instanceof JSONArray) {
            events = (JSONArray)dataTmp;
        }
        log.info("events: {}", JSON.toJSONString(events));

        // Annotation failures are only logged. The events are still returned, possibly with only
        // some of them annotated.
        try {
            if(StrUtil.isNotBlank(schemeId)) {
                // Maps each constituent company code of the scheme to its constituent records.
                Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitchForAsync(schemeId, query.getWfcId());
                if(CollUtil.isNotEmpty(events)) {
                    for (int i = 0; i < events.size(); ++i) {
                        // Each event gets its own map holding only its matching codes. For
                        // example, event codes ["A","C"] against scheme keys A and B gives {A:
                        // constituents of A}.
                        Map<String, List<TB_SchemeConstituents>> resultSchemeMap = new HashMap<>();
                        final JSONObject legalRiskEvent = events.getJSONObject(i);

                        // Here companyCode is a JSON array per event; getPenaltyForViolateV2 reads
                        // it as a single string.
                        JSONArray companyCodeArray = legalRiskEvent.getJSONArray("companyCode");
                        for (Object companyCode : companyCodeArray) {
                            if (!ObjectUtils.isEmpty(companyCode) && schemeConstituentsMap.containsKey(companyCode.toString())) {
                                resultSchemeMap.put(companyCode.toString(), schemeConstituentsMap.get(companyCode));
                            }
                        }
                        // Events are changed in place, so the returned array carries the added
                        // schemeConstituentsMap key.
                        legalRiskEvent.put("schemeConstituentsMap", resultSchemeMap);
                    }
                }
            }
        } catch(Exception e) {
            log.error("transform windNameWindCode Exception: ", e);
        }

        return ServiceRetEntity.success(events);
    }

    /**
     * Follows the same steps as getCourtSession, but with a non-async scheme lookup, no sort
     * override, and a "data" reply that must be an object.
     */
    public ServiceRetEntity getPenaltyForViolateV2(GetReportRequest query) throws Exception {
        Map<String, Object> params = query.getParams();
        String schemeId = String.valueOf(params.getOrDefault("schemeId", ""));
        List requestCompanyCodes = (List) params.getOrDefault("companyCodes", new ArrayList<>());
        List<String> companyCodes = new ArrayList<>();
        if(StrUtil.isNotBlank(schemeId)) {
            log.info("getPenaltyForViolateV2 get_company_codes_by_scheme schemeId: {}", schemeId);
            if(CollUtil.isEmpty(requestCompanyCodes)) {
                companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(schemeId);
            } else {
                companyCodes = requestCompanyCodes;
            }
            log.info("getPenaltyForViolateV2 get_company_codes_by_scheme companyCodes: {}", JSON.toJSONString(companyCodes, true));
        } else {
            companyCodes = requestCompanyCodes == null? new ArrayList<>() : requestCompanyCodes;
        }
        params.putIfAbsent("needContent", 1);
        params.put("companyCodes", companyCodes);
        // schemeId is removed from the outgoing params, while the local schemeId value still
        // drives the annotation below.
        params.remove("schemeId");
        params.put("local", true);
        query.setReportName("PenaltyForViolateV2");
        query.setParams(params);
        query.setSchemeId(null);
        String url = "https://erm.example/risk.platform/api/my_warning/get_dbreport";
        String jsonBody = JSON.toJSONString(query);
        log.info("HonestyInfoServiceAPIImpl jsonBody: {}", jsonBody);
        String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
        log.info("responseBody: {}", responseBody);
        JSONObject jsonObject = JSON.parseObject(responseBody);

        final JSONObject data = jsonObject.getJSONObject("data");
        final Integer total = data.getInteger("total");
        log.info("total: {}", total);

        final JSONArray events = data.getJSONArray("events");
        log.info("events: {}", JSON.toJSONString(events));

        try {
            if(StrUtil.isNotBlank(schemeId)) {
                Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId);
                if(CollUtil.isNotEmpty(events)) {
                    for (int i = 0; i < events.size(); ++i) {
                        Map<String, List<TB_SchemeConstituents>> resultSchemeMap = new HashMap<>();
                        final JSONObject legalRiskEvent = events.getJSONObject(i);
                        // The code is read as one string and matched whole, so each event's map
                        // holds at most one entry.
                        String companyCode =legalRiskEvent.getString("companyCode");

                        if (schemeConstituentsMap.containsKey(companyCode)) {
                            resultSchemeMap.put(companyCode, schemeConstituentsMap.get(companyCode));
                        }
                        legalRiskEvent.put("schemeConstituentsMap", resultSchemeMap);
                    }
                }
            }
        } catch(Exception e) {
            log.error("transform windNameWindCode Exception: ", e);
        }

        return ServiceRetEntity.success(events);
    }
}
