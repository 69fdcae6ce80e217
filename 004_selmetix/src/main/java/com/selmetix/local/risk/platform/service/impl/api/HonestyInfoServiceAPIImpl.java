/*
 * Serves penalty-for-violation records by calling the remote risk-platform report endpoint with
 * the report name PenaltyForViolateV2, and is active when datasource.use.honestyInfo is api. Both
 * methods resolve the company codes the same way: caller codes win, and a non-blank schemeId fills
 * them only when the caller gave none. getPenaltyForViolate wraps the returned events and total in
 * a LegalRiskWrapper. getPenaltyForViolateV2 returns the events directly, after attaching to each
 * one the scheme constituents for its own company code.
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
import com.selmetix.local.risk.platform.service.HonestyInfoService;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.dto.GetRiskRequest;
import com.selmetix.risk.platform.model.legalrisk.LegalRiskWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "honestyInfo", havingValue = "api")
public class HonestyInfoServiceAPIImpl implements HonestyInfoService {

    private static final Logger log = LoggerFactory.getLogger(HonestyInfoServiceAPIImpl.class);

    @Autowired
    private CompanyCodeUtils companyCodeUtils;


    @Override
    public RiskResponseEntity getPenaltyForViolate(GetRiskRequest query) throws Exception {
        String schemeId = query.getSchemeId();
        List<String> companyCodes1 = query.getCompanyCodes();
        List<String> companyCodes = new ArrayList<>();
        // Example: schemeId S1 with no codes uses the scheme's codes; S1 with [A] sends [A]; no
        // scheme with null codes sends an empty list.
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("get_company_codes_by_scheme schemeId: {}", schemeId);
            if (CollUtil.isEmpty(companyCodes1)) {
                companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(schemeId);

            }else{
                companyCodes = companyCodes1;
            }
            log.info("get_company_codes_by_scheme companyCodes: {}", JSON.toJSONString(companyCodes, true));
        } else {
            companyCodes = companyCodes1 == null ? new ArrayList<>() : companyCodes1;
        }

        // The query's params map must be non-null. It is changed in place and then set back on the
        // query.
        Map<String, Object> params = query.getParams();
        // needContent defaults to 1 only when the caller left it out. companyCodes and local are
        // always overwritten.
        params.putIfAbsent("needContent", 1);
        params.put("companyCodes", companyCodes);
        params.put("local", true);
        query.setReportName("PenaltyForViolateV2");
        query.setParams(params);
        query.setSchemeId(null);

        String url = "https://risk.example/risk.platform/api/my_warning/get_dbreport";
        String jsonBody = JSONUtil.toJsonPrettyStr(query);
        log.info("HonestyInfoServiceAPIImpl jsonBody: {}",jsonBody);
        String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);

        log.info("responseBody: {}", JSON.toJSONString(responseBody, true));
        JSONObject jsonObject = JSON.parseObject(responseBody);
        // The reply is read as raw JSON rather than as a typed entity. Reading total and events
        // requires the reply to carry a data object.
        JSONObject data = jsonObject.getJSONObject("data");

        Integer total = data.getInteger("total");
        log.info("total: {}", total);
        JSONArray events = data.getJSONArray("events");
        log.info("events: {}", JSON.toJSONString(events));

        LegalRiskWrapper ret =  new LegalRiskWrapper();
        // The wrapper starts with an empty event list. total is set only when events are present,
        // so it is left unset for an empty result.
        ret.setLegalRiskEvents(new ArrayList<>());
        if (CollUtil.isNotEmpty(events)) {
            log.info("events isNotEmpty");
            ret.setTotal(total);
            ret.setLegalRiskEvents(events);
        }
        return RiskResponseEntity.success(ret);
    }
    @Override
    public ServiceRetEntity getPenaltyForViolateV2(GetReportRequest query) throws Exception {
        Map<String, Object> params = query.getParams();
        // schemeId and companyCodes come from params here, not from the query's own fields.
        // Missing keys give an empty string and an empty list.
        String schemeId = String.valueOf(params.getOrDefault("schemeId",""));
        List<String> companyCodes1 = (List<String>)params.getOrDefault("companyCodes",new ArrayList<>());
        List<String> companyCodes = new ArrayList<>();
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("getPenaltyForViolateV2 get_company_codes_by_scheme schemeId: {}", schemeId);
            if (CollUtil.isEmpty(companyCodes1)) {
                companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(schemeId);
            }else{
                companyCodes = companyCodes1;
            }
            log.info("getPenaltyForViolateV2 get_company_codes_by_scheme companyCodes: {}", JSON.toJSONString(companyCodes, true));
        } else {
            companyCodes = companyCodes1 == null ? new ArrayList<>() : companyCodes1;
        }


        params.putIfAbsent("needContent", 1);
        params.put("companyCodes", companyCodes);
        // schemeId is removed from the outgoing params, but the local copy is kept for the
        // matching step after the call.
        params.remove("schemeId");
        params.put("local", true);
        query.setReportName("PenaltyForViolateV2");
        query.setParams(params);
        query.setSchemeId(null);

        String url = "https://risk.example/risk.platform/api/my_warning/get_dbreport";
        String jsonBody = JSON.toJSONString(query);
        log.info("HonestyInfoServiceAPIImpl jsonBody: {}",jsonBody);
        String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);

        log.info("responseBody: {}", responseBody);
        JSONObject jsonObject = JSON.parseObject(responseBody);
        JSONObject data = jsonObject.getJSONObject("data");

        Integer total = data.getInteger("total");
        log.info("total: {}", total);
        JSONArray events = data.getJSONArray("events");
        log.info("events: {}", JSON.toJSONString(events));
        //  匹配公募及主体
        try {
            // Matching runs only for scheme requests. The scheme's full code map is fetched again,
            // and each event gets a map holding just its own company code's constituents. For
            // example, the scheme map {A:[x], B:[y]} gives an event with code A the map {A:[x]},
            // and one with code C an empty map.
            if (StrUtil.isNotBlank(schemeId)) {
                Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId);

                if (CollUtil.isNotEmpty(events)) {
                    for (int i = 0; i < events.size(); i++) {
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
            // Any failure during matching is logged and ignored, so the events are still returned,
            // possibly with only some of them carrying schemeConstituentsMap.
            log.error("transform windNameWindCode Exception: ", e);
        }

        // The result is built from the events alone; total is read only for logging.
        return ServiceRetEntity.success(events);
    }

}
