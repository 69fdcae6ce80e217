/*
 * Serves penalty-for-violation records when the honestyInfo data source is set to mysql.
 * getPenaltyForViolate picks between penaltyforviolateService and legalRiskService by report name
 * and wraps the wrapper it gets back. getPenaltyForViolateV2 takes schemeId and companyCodes from
 * the request params, fills company codes from the scheme when none are given, queries
 * penaltyforviolateService, and tags each returned event with the scheme constituents of its
 * company. The methods share only the injected services and hold no state of their own.
 */
package com.selmetix.local.risk.platform.service.impl.mysql;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.business.legalrisk.service.PenaltyforviolateService;
import com.selmetix.local.risk.platform.service.HonestyInfoService;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.dto.GetRiskRequest;
import com.selmetix.risk.platform.model.legalrisk.LegalRiskWrapper;
import com.selmetix.risk.platform.mongo.service.legalrisk.LegalRiskService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Spring creates this bean only when the property datasource.use.honestyInfo equals mysql, so it
 * is the HonestyInfoService in use just under that setting.
 */
@Service
@ConditionalOnProperty(
        prefix = "datasource.use",value = "honestyInfo" ,
        havingValue = "mysql")
public class HonestyInfoServiceMySQLImpl implements HonestyInfoService {

    private static final Logger log = LoggerFactory.getLogger(HonestyInfoServiceMySQLImpl.class);

    @Autowired
    PenaltyforviolateService penaltyforviolateService;

    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Autowired
    private LegalRiskService legalRiskService;
    @Override
    public RiskResponseEntity getPenaltyForViolate(GetRiskRequest query) throws Exception {
        // Only the exact report name event_penaltyforviolate_new goes to penaltyforviolateService;
        // any other name, null included, is served by legalRiskService.getReport.
        if ("event_penaltyforviolate_new".equals(query.getReportName())) {
            LegalRiskWrapper legalRiskWrapper = penaltyforviolateService.queryData(query);
            return RiskResponseEntity.success(legalRiskWrapper);
        }

        LegalRiskWrapper legalRiskWrapper = legalRiskService.getReport(query);

        return RiskResponseEntity.success(legalRiskWrapper);
    }

    @Override
    public ServiceRetEntity getPenaltyForViolateV2(GetReportRequest query) throws Exception {
        // A missing schemeId stays null rather than becoming the text "null", so the blank checks
        // below treat it as absent.
        String schemeId = Objects.toString(query.getParams().get("schemeId"), null);
        query.setSchemeId(schemeId);
        // The params value is cast unchecked; whatever list the caller put under companyCodes is
        // passed on as is.
        List<String> companyCodes = (List) query.getParams().get("companyCodes");
        query.setCompanyCodes(companyCodes);
        // Company codes given explicitly win; only when a scheme is named and no codes are given
        // are the scheme's member codes, the keys of its constituents map, used instead.
        if (StrUtil.isNotBlank(schemeId) && CollectionUtils.isEmpty(companyCodes)) {
            query.setCompanyCodes(new ArrayList<>(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId).keySet()));
        }

        // Copies the matching properties, including the schemeId and companyCodes set above, into
        // the request type that penaltyforviolateService takes.
        GetRiskRequest transRequest = (GetRiskRequest) BeanUtil.copyProperties(query, GetRiskRequest.class, new String[0]);
        LegalRiskWrapper legalRiskWrapper = penaltyforviolateService.queryData(transRequest);
        List<JSONObject> events = legalRiskWrapper.getLegalRiskEvents();
        try {
            if (StrUtil.isNotBlank(schemeId)) {
                Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId);
                if (CollUtil.isNotEmpty(events)) {
                    for(int i = 0; i < events.size(); ++i) {
                        Map<String, List<TB_SchemeConstituents>> resultSchemeMap = new HashMap<>();
                        JSONObject legalRiskEvent = events.get(i);
                        String companyCode = legalRiskEvent.getString("companyCode");
                        // Each event gets a map holding at most its own company code, e.g. an
                        // event for code A in a scheme with A and B gets {A: constituents of A};
                        // an event whose code is not in the scheme gets an empty map.
                        if (schemeConstituentsMap.containsKey(companyCode)) {
                            resultSchemeMap.put(companyCode, schemeConstituentsMap.get(companyCode));
                        }
                        legalRiskEvent.put("schemeConstituentsMap", resultSchemeMap);
                    }
                }
            }
        } catch (Exception e) {
            // If enrichment fails, the events are still returned; those handled before the failure
            // keep their schemeConstituentsMap and the rest have none.
            log.error("transform windNameWindCode Exception: ", e);
        }
        // Only the event list is returned, not the wrapper that held it.
        return ServiceRetEntity.success(events);
    }
}
