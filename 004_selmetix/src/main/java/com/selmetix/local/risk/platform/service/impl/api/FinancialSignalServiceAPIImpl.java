/*
 * Runs the remote financial signal calculator for a set of companies and prepares the returned
 * rows. getDataList turns a schemeId into company codes when the caller supplied none and fills a
 * code-to-constituents map. It then removes the schemeId, posts the request, and passes the rows
 * with the map to companyCodeUtils.objectsAddWindCodeWindName. exportData builds a
 * CalculatorRequest from export inputs, reuses getDataList and returns only the rows.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.FinancialSignalService;
import com.selmetix.risk.platform.bussiness.financialsignal.dto.CalculatorRequest;
import com.selmetix.risk.platform.bussiness.financialsignal.dto.Condition;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.common.file.GeneralInputParam;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FinancialSignalServiceAPIImpl implements FinancialSignalService {

    private static final Logger log = LoggerFactory.getLogger(FinancialSignalServiceAPIImpl.class);
    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    /**
     * Uses the ForAsync lookup variant. The result is merged into the given map and its keys are
     * returned, or an empty list when the scheme has no entries.
     */
    private List<String> getSchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map, String wfcId) {
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitchForAsync(schemeId,wfcId));
        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        }
        return new ArrayList<>();
    }

    @Override
    public ServiceRetEntity getDBReport(String reportName, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        return null;
    }

    @Override
    public RiskResponseEntity getDataList(CalculatorRequest requestDto, String wfcId) {
        log.info("FinancialSignalServiceAPIImpl CalculatorRequest {}", JSON.toJSONString(requestDto));
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        String schemeId = requestDto.getSchemeId();
        log.info("getBondRating schemeId: {}", schemeId);
        // Caller codes take precedence: the scheme's codes are used only when companyCodes is null
        // or empty. The map is still filled from the scheme so rows can be matched. Example: a
        // schemeId with codes [] sends the scheme's codes, while codes [A] sends [A].
        List<String> companyCodes = requestDto.getCompanyCodes();
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("schemeId isNotBlank");
            List<String> companyCodesByScheme = getSchemeConstituents(schemeId, schemeIdMap, wfcId);
            if (CollectionUtils.isEmpty(companyCodes)) {
                requestDto.setCompanyCodes(companyCodesByScheme);
                log.info("companyCodes {}", JSON.toJSONString(companyCodesByScheme, true));
            }
        }
        // The schemeId is cleared before serializing so it is not sent to the calculator; the
        // caller's request object stays changed.
        requestDto.setSchemeId(null);
        String url = "https://risk-platform.example/wind.risk.platform/api/financialsignal/calculator";
        String jsonBody = JSON.toJSONString(requestDto);
        log.info("requestDto: {}", jsonBody);
        String responseBody = GlobalSessionIdUtil.remoteCall(url,jsonBody);
        RiskResponseEntity entity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>(){});
        // The data is cast to List, so it must arrive as a JSON array. Rows are passed to the map
        // step in the same entity that is returned.
        companyCodeUtils.objectsAddWindCodeWindName((List) entity.getData(), schemeIdMap);
        return entity;
    }

    @Override
    public List<JSONObject> exportData(RiskEventParam riskEventParam, GeneralInputParam generalInputParam) {
        log.info("FinancialSignalServiceAPIImpl exportData riskEventParam {}", JSON.toJSONString(riskEventParam));
        log.info("FinancialSignalServiceAPIImpl exportData generalInputParam {}", JSON.toJSONString(generalInputParam));
        CalculatorRequest calculatorRequest = new CalculatorRequest();
        // The payload is turned into a JSONObject by a JSON round trip. When requestDto is null,
        // conditions stay empty, and reportDate and type are read from an empty object and come
        // out null.
        Object requestDto = generalInputParam.getRequestDto();
        JSONObject requestDtoJsonObject = new JSONObject();
        List<Condition> conditions = new ArrayList<>();
        if (requestDto != null) {
             requestDtoJsonObject = JSON.parseObject(JSON.toJSONString(requestDto));
             conditions = JSON.parseObject(JSON.toJSONString(requestDtoJsonObject.getJSONArray("conditions")), new TypeReference<List<Condition>>(){});
        }
        calculatorRequest.setConditions(conditions);
        // Paging, company codes and schemeId come from riskEventParam, while conditions,
        // reportDate and type come from the generalInputParam payload.
        calculatorRequest.setCompanyCodes(riskEventParam.getCompanyCodes());
        calculatorRequest.setPageNo(riskEventParam.getPageNum());
        calculatorRequest.setPageSize(riskEventParam.getPageSize());
        calculatorRequest.setReportDate(requestDtoJsonObject.getString("reportDate"));
        calculatorRequest.setSchemeId(riskEventParam.getSchemeId());
        calculatorRequest.setType(requestDtoJsonObject.getString("type"));
        log.info("FinancialSignalServiceAPIImpl exportData calculatorRequest {}", JSON.toJSONString(calculatorRequest));
        RiskResponseEntity dataList = getDataList(calculatorRequest, generalInputParam.getWfcId());
        // Only the data list is returned; the calculator's error code and message are dropped.
        return (List<JSONObject>)dataList.getData();
    }
}
