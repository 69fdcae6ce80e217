/*
 * Fetches legal risk events for a set of companies from the remote risk platform and, in two query
 * modes, adds the scheme constituents of each event's companies. The schemeId is read first and
 * then cleared on the request, so it is not posted to the remote report endpoint and is only used
 * afterwards to load constituents through companyCodeUtils. A request with no company codes
 * returns an empty result without any remote call.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.EventService;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.model.legalrisk.LegalRiskWrapper;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * Active only when datasource.use.events is set to api, so this bean serves EventService only in
 * that configuration.
 */
@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "events", havingValue = "api")
public class EventServiceAPIImpl implements EventService {

    private static final Logger log = LoggerFactory.getLogger(EventServiceAPIImpl.class);

    @Autowired
    CompanyCodeUtils companyCodeUtils;


    @Override
    public RiskResponseEntity getEvents(RiskEventParam requestDto) throws Exception {

        log.info("requestDto: {}", JSON.toJSONString(requestDto, true));

        // The scheme id must be kept in a local before it is nulled, because it is needed after
        // the remote call to build the constituents map.
        String schemeId = requestDto.getSchemeId();
        requestDto.setSchemeId(null);
        // Null or empty codes return total 0 with empty event, aggregate and media lists, so the
        // caller still gets a wrapper whose lists are non-null.
        if(CollUtil.isEmpty(requestDto.getCompanyCodes())){
            // 没有companyCodes则直接返回空数据
            requestDto.setCompanyCodes(new ArrayList<>());
            LegalRiskWrapper legalRiskWrapper = new LegalRiskWrapper();
            legalRiskWrapper.setTotal(0);
            legalRiskWrapper.setLegalRiskEvents(new ArrayList<>());
            legalRiskWrapper.setAggregateList(new ArrayList<>());
            legalRiskWrapper.setMediaIds(new ArrayList<>());
            return RiskResponseEntity.success(legalRiskWrapper);
        }

        String url = "https://risk-platform.example".concat("/wind.risk.platform/api/my_warning/get_report");
        String jsonBody = JSON.toJSONString(requestDto);
        log.info("/get_report searchRiskEvents jsonBody: {}", jsonBody);

        String responseBody = GlobalSessionIdUtil.remoteCall(url,jsonBody);
        RiskResponseEntity responseEntity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>(){});
        // 当有scheme的时候，回显schemeMap的信息
        if(StrUtil.equalsAny(requestDto.getQueryMode(), "-1", "montior") && responseEntity.getErrorCode() == 0){
            try {
                Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId);
                // 取出legalRiskEvents，增加schemeConstituents后返回
                Object data = responseEntity.getData();
                // The data is serialized and parsed back to get a JSONObject that can be edited,
                // and this copy replaces the data only after the whole loop succeeds.
                JSONObject dataJsonObject = JSON.parseObject(JSON.toJSONString(data));
                JSONArray legalRiskEvents =  dataJsonObject.getJSONArray("legalRiskEvents");
                if (CollUtil.isNotEmpty(legalRiskEvents)) {
                    for (int i = 0; i < legalRiskEvents.size(); i++) {
                        // Each event gets its own map with only those of its codes found in the
                        // scheme. Example: codes [A, B] with a scheme containing only A yields {A:
                        // constituents of A}. An event with no codes gets no schemeConstituentsMap
                        // key.
                        Map<String, List<TB_SchemeConstituents>> resultSchemeMap = new HashMap<>();
                        //每一个元素是json对象，转换成JSONObject
                        JSONObject legalRiskEvent = legalRiskEvents.getJSONObject(i);
                        JSONArray companyCodeList = legalRiskEvent.getJSONArray("companyCode");
                        if (CollUtil.isNotEmpty(companyCodeList)) {
                            for (int j=0; j<companyCodeList.size(); j++) {
                                String companyCode = companyCodeList.getString(j);
                                if (schemeConstituentsMap.containsKey(companyCode)) {
                                    resultSchemeMap.put(companyCode, schemeConstituentsMap.get(companyCode));
                                }
                            }
                            legalRiskEvent.put("schemeConstituentsMap", resultSchemeMap);
                        }
                    }
                }
                responseEntity.setData(dataJsonObject);
            } catch (Exception e) {
                log.error("transform windNameWindCode Exception: ", e);
            }
        }
        return responseEntity;
    }
}
