/*
 * Queries the same remote report endpoint for overdue commercial tickets and penalty records when
 * the overDueCommercialTicket data source property is "api". Each method repeats one sequence.
 * First it resolves company codes: a non-empty explicit list wins, otherwise a non-blank schemeId
 * is expanded through CompanyCodeUtils. It then writes the codes into params, with needContent
 * defaulting to 1 and local set to true, clears the scheme id, posts the request and parses the
 * JSON body. getPenaltyForViolate maps each event into a typed DTO inside a LegalRiskWrapper,
 * while the two GetReportRequest methods return the raw event rows, each tagged with the
 * constituents of its own company code. The methods differ in report name, in response shape (an
 * array, or an object with total and events) and in whether the scheme lookups receive wfcId.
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
import com.selmetix.local.risk.platform.service.OverDueCommercialTicketService;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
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

/**
 * @Description 逾期商票
 */

@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "overDueCommercialTicket", havingValue = "api")
public class OverDueCommercialTicketServiceAPIImpl implements OverDueCommercialTicketService {

    /*
    * 日志
    * */
    private static final Logger log = LoggerFactory.getLogger(OverDueCommercialTicketServiceAPIImpl.class);


    /**
     * Serves both the code lookups and the constituent maps; every other piece of state is local
     * to one call.
     */
    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    /**
     * Sends the PenaltyForViolateV2 report and returns a LegalRiskWrapper inside
     * RiskResponseEntity. The body is built with hutool's pretty JSON rather than fastjson.
     */
    @Override
    public RiskResponseEntity getPenaltyForViolate(GetRiskRequest query) throws Exception {
        String schemeId = query.getSchemeId();
        List<String> companyCodes1 = query.getCompanyCodes();
        List<String> companyCodes = new ArrayList<>();
        //schemeId不为空且未指定companyCodes时 获取方案内 companyCodes
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("get_company_codes_by_scheme schemeId: {}", schemeId);
            // An explicit non-empty list overrides the scheme, so the scheme lookup is skipped
            // entirely.
            if (CollUtil.isEmpty(companyCodes1)) {
                companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(schemeId);
            } else {
                companyCodes = companyCodes1;
            }
            log.info("get_company_codes_by_scheme companyCodes: {}", JSON.toJSONString(companyCodes, true));
        } else {
            // Without a scheme, a null list becomes an empty one, so params always carries a list.
            companyCodes = companyCodes1 == null ? new ArrayList<>() : companyCodes1;
        }

        Map<String, Object> params = query.getParams();
        // putIfAbsent keeps a caller-supplied needContent, for example 0, and only defaults a
        // missing one to 1.
        params.putIfAbsent("needContent", 1);
        params.put("companyCodes", companyCodes);
        params.put("local", true);
        query.setReportName("PenaltyForViolateV2");
        query.setParams(params);
        // The top-level schemeId is cleared so the endpoint filters on the resolved companyCodes
        // alone.
        query.setSchemeId(null);

        String url = "https://erm.example/risk.platform/api/my_warning/get_dbreport";
        String jsonBody = JSONUtil.toJsonPrettyStr(query);
        log.info("HonestyInfoServiceAPIImpl jsonBody: {}", jsonBody);
        String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
        log.info("responseBody: {}", JSON.toJSONString(responseBody, true));

        // Expects data to be an object holding total and events. A body with no data object throws
        // a NullPointerException at the total read.
        JSONObject jsonObject = JSON.parseObject(responseBody);
        JSONObject data = jsonObject.getJSONObject("data");
        Integer total = data.getInteger("total");
        log.info("total: {}",total);
        JSONArray events = data.getJSONArray("events");
        log.info("events: {}", JSON.toJSONString(events));


        LegalRiskWrapper ret = new LegalRiskWrapper();
        // The event list starts empty and total stays unset, so an empty result still returns a
        // wrapper with an empty list.
        ret.setLegalRiskEvents(new ArrayList<>());
        if (CollUtil.isNotEmpty(events)) {
            log.info("events isNotEmpty");
            ret.setTotal(total);
            List<PenaltyForViolateNewDTO> penaltyForViolateNewDTOS = new ArrayList<>();
            for (int i=0; i<events.size(); i++){
                JSONObject item = events.getJSONObject(i);
                log.info("item: {}", JSON.toJSONString(item));
                PenaltyForViolateNewDTO doc = new PenaltyForViolateNewDTO();

                // companyCode and companyName arrive as comma-joined strings and are split into
                // lists, so "A,B" becomes [A, B].
                doc.setCompanyCode(Arrays.asList(item.getString("companyCode").split(",")));
                doc.setCompanyName(Arrays.asList(item.getString("companyName").split(",")));
                // String.valueOf of a missing seqId yields the text "null", not a null reference.
                doc.setDataId(String.valueOf(item.getString("seqId")));
                // Time and announceDate are both taken from the same announceDate field.
                doc.setTime(item.getString("announceDate"));
                doc.setPunishObjectName(item.getString("punishObjectName"));
                doc.setAssociation(item.getString("association"));
                doc.setPunishTitle(item.getString("punishTitle"));
                doc.setPunishDate(item.getString("punishDate"));
                // Both code fields are JSON arrays converted to lists of strings.
                doc.setPunishCategoryCode(item.getJSONArray("punishCategoryCode").toJavaList(String.class));
                doc.setIllegalResult(item.getString("illegalResult"));
                doc.setIllegalBehavior(item.getString("illegalBehavior"));
                doc.setPunishReasonCode(item.getJSONArray("punishReasonCode").toJavaList(String.class));
                doc.setPunishAmount(item.getString("punishAmount"));
                doc.setPunishDecisionNo(item.getString("punishDecisionNo"));
                doc.setPunishBasis(item.getString("punishBasis"));
                doc.setPunishOrg(item.getString("punishOrg"));
                doc.setAnnounceDate(item.getString("announceDate"));

                // Keeps the whole raw row as content, so fields not mapped above stay available.
                doc.setContent(item);
                penaltyForViolateNewDTOS.add(doc);
            }
            ret.setLegalRiskEvents(penaltyForViolateNewDTOS);
        }
        return RiskResponseEntity.success(ret);
    }

    /**
     * Sends the OverDueCommercialTicket report. Both scheme lookups use the ForAsync variants with
     * the request's wfcId, and the rows are read directly from the data array.
     */
    @Override
    public ServiceRetEntity getOverDueCommercialTicket(GetReportRequest query) throws Exception {
        Map<String, Object> params = query.getParams();
        String schemeId = String.valueOf(params.getOrDefault("schemeId", ""));
        // Missing companyCodes defaults to an empty list, while a non-List value throws
        // ClassCastException.
        List companyCodes1 = (List) params.getOrDefault("companyCodes", new ArrayList<>());
        List<String> companyCodes = new ArrayList<>();
        //schemeId不为空且未指定companyCodes时 获取方案内 companyCodes
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("getCourtSession get_company_codes_by_scheme schemeId: {}", schemeId);
            if (CollUtil.isEmpty(companyCodes1)) {
                companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitchForAsync(schemeId, query.getWfcId());
            } else {
                companyCodes = companyCodes1;
            }
            log.info("getCourtSession get_company_codes_by_scheme companyCodes: {}", JSON.toJSONString(companyCodes, true));
        } else {
            companyCodes = companyCodes1 == null ? new ArrayList<>() : companyCodes1;
        }

        params.putIfAbsent("needContent", 1);
        params.put("companyCodes", companyCodes);
        // The scheme id is removed from params and cleared on the query. The local schemeId
        // variable survives, so rows can be tagged after the response.
        params.remove("schemeId");
        params.put("local", true);
        query.setReportName("OverDueCommercialTicket");
        query.setParams(params);
        query.setSchemeId(null);

        String url = "https://erm.example/risk.platform/api/my_warning/get_dbreport";
        String jsonBody = JSON.toJSONString(query);
        log.info("HonestyInfoServiceAPIImpl jsonBody: {}", jsonBody);
        String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
        log.info("responseBody: {}", responseBody);

        JSONObject jsonObject = JSON.parseObject(responseBody);
        // The data field is read as the row array itself, with no total.
        JSONArray events = jsonObject.getJSONArray("data");
        log.info("events: {}", JSON.toJSONString(events));

        log.info("overDueCommercialTicketServiceApi: wfcID:{}", query.getWfcId());
        // Tagging sits in its own try. A failure is only logged, and the rows come back untagged
        // or partly tagged.
        try {
            if (StrUtil.isNotBlank(schemeId)) {
                // This second lookup fetches constituents keyed by company code. It runs whenever
                // a scheme was given, even if an explicit company list was used for the query.
                Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitchForAsync(schemeId, query.getWfcId());
                if (CollUtil.isNotEmpty(events)){
                    for (int i=0; i<events.size(); i++){
                        // Each row gets its own map with at most one entry, for its own company
                        // code. A row for company X in the scheme gets {X: constituents}; any
                        // other row gets an empty map.
                        Map<String, List<TB_SchemeConstituents>> resultSchemeMap = new HashMap<>();
                        JSONObject legalRiskEvent = events.getJSONObject(i);
                        String companyCode = legalRiskEvent.getString("companyCode");
                        if (schemeConstituentsMap.containsKey(companyCode)) {
                            resultSchemeMap.put(companyCode, schemeConstituentsMap.get(companyCode));
                        }
                        legalRiskEvent.put("schemeConstituentsMap", resultSchemeMap);
                    }
                }
            }
        } catch (Exception e) {
            log.error("transform windNameWindCode Exception: ", e);
        }

        // Returns the raw rows, which are null when the response has no data array.
        return ServiceRetEntity.success(events);
    }

    /**
     * Follows getOverDueCommercialTicket step for step, except that it uses the
     * PenaltyForViolateV2 report and scheme lookups without wfcId, and expects data as an object
     * with total and events.
     */
    public ServiceRetEntity getPenaltyForViolateV2(GetReportRequest query) throws Exception {
        Map<String, Object> params = query.getParams();
        String schemeId = String.valueOf(params.getOrDefault("schemeId", ""));
        List companyCodes1 = (List) params.getOrDefault("companyCodes", new ArrayList<>());
        List<String> companyCodes = new ArrayList<>();
        //schemeId不为空且未指定companyCodes时 获取方案内 companyCodes
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("getPenaltyForViolateV2 get_company_codes_by_scheme schemeId: {}", schemeId);
            if (CollUtil.isEmpty(companyCodes1)) {
                companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(schemeId);
            } else {
                companyCodes = companyCodes1;
            }
            log.info("getPenaltyForViolateV2 get_company_codes_by_scheme companyCodes: {}", JSON.toJSONString(companyCodes, true));
        } else {
            companyCodes = companyCodes1 == null ? new ArrayList<>() : companyCodes1;
        }

        params.putIfAbsent("needContent", 1);
        params.put("companyCodes", companyCodes);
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
        JSONObject  data = jsonObject.getJSONObject("data");
        // total is only logged; the result carries just the events.
        Integer total = data.getInteger("total");
        log.info("total: {}",total);
        JSONArray events = data.getJSONArray("events");
        log.info("events: {}", JSON.toJSONString(events));

        try {
            if (StrUtil.isNotBlank(schemeId)) {
                // The same per-row tagging as in getOverDueCommercialTicket, using the scheme
                // lookup that takes no wfcId.
                Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId);
                if (CollUtil.isNotEmpty(events)){
                    for (int i=0; i<events.size(); i++){
                        Map<String, List<TB_SchemeConstituents>> resultSchemeMap = new HashMap<>();
                        JSONObject legalRiskEvent = events.getJSONObject(i);
                        String companyCode = legalRiskEvent.getString("companyCode");
                        if (schemeConstituentsMap.containsKey(companyCode)) {
                            resultSchemeMap.put(companyCode, schemeConstituentsMap.get(companyCode));
                        }
                        legalRiskEvent.put("schemeConstituentsMap", resultSchemeMap);
                    }
                }
            }
        } catch (Exception e) {
            log.error("transform windNameWindCode Exception: ", e);
        }
        // Returns the tagged raw rows rather than typed DTOs.
        return ServiceRetEntity.success(events);
    }
}
