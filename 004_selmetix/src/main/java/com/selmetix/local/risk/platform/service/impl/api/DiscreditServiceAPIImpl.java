/*
 * Fetches discredit risk events for a set of company codes from the remote risk platform when the
 * property datasource.use.discredit is set to api. getDiscredit takes the company codes from the
 * request params, or loads them from a scheme, then posts the request to the get_dbreport endpoint
 * through GlobalSessionIdUtil.remoteCall and reads data.events from the reply. When a scheme is
 * given, each event is then tagged with the scheme constituents of its own company.
 * getDiscreditList builds a fixed report request and sends it through getDiscredit.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.DiscreditService;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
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

@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "discredit", havingValue = "api")
public class DiscreditServiceAPIImpl implements DiscreditService {
    private static final Logger log = LoggerFactory.getLogger(DiscreditServiceAPIImpl.class);

    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Override
    public ServiceRetEntity getDiscredit(GetReportRequest requestDto) {
        Map<String, Object> params = requestDto.getParams();
        String schemeId = String.valueOf(params.getOrDefault("schemeId", ""));
        // Unchecked cast of the params entry; a missing companyCodes key gives an empty list.
        List<String> paramCompanyCodes = (List<String>) params.getOrDefault("companyCodes", new ArrayList<>());

        List<String> realCompanyCodes = new ArrayList<>();
        // 根据方案id获取公司代码,
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("getDiscredit get_company_codes_by_scheme schemeId: {}", schemeId);
            // Codes supplied by the caller take priority, so the scheme is queried for codes only
            // when none were passed.
            if (CollUtil.isEmpty(paramCompanyCodes)) {
                realCompanyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(schemeId);
            } else {
                realCompanyCodes = paramCompanyCodes;
            }
            log.info("getDiscredit get_company_codes_by_scheme companyCodes: {}", JSON.toJSONString(realCompanyCodes, true));
        } else {
            // Without a scheme, a companyCodes entry that is present but null becomes an empty
            // list, so the next check catches it.
            realCompanyCodes = paramCompanyCodes == null ? new ArrayList<>() : paramCompanyCodes;
        }

        // Returns a successful empty list without any remote call, for example when the scheme has
        // no constituents and the caller passed no codes.
        if (CollUtil.isEmpty(realCompanyCodes)) {
            log.info("getDiscredit realCompanyCodes isEmpty");
            realCompanyCodes = new ArrayList<>();
            return ServiceRetEntity.success(new ArrayList());
        }
        // 发送请求
        params.remove("schemeId");
        params.put("local", true);
        params.put("companyCodes", realCompanyCodes);
        requestDto.setParams(params);

        String url = "https://risk-api.example".concat("/wind.risk.platform/api/my_warning/get_dbreport");

        String requestBody = JSON.toJSONString(requestDto);
        log.info("getDiscredit requestBody: {}", requestBody);
        String responseBody = GlobalSessionIdUtil.remoteCall(url, requestBody);
        log.info("getDiscredit responseBody: {}", responseBody);

        JSONObject responseJsonObject = JSON.parseObject(responseBody);
        JSONObject data = responseJsonObject.getJSONObject("data");
        JSONArray events = data.getJSONArray("events");
        // A null or empty events array ends the call early with a successful empty array.
        if (CollUtil.isEmpty(events)) {
            events = new JSONArray();
            return ServiceRetEntity.success(events);
        }

        // An exception during tagging is only logged, and events are returned as they stand,
        // possibly with only some of them tagged.
        try {
            if (StrUtil.isNotBlank(schemeId)) {
                Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId);
                if (CollUtil.isNotEmpty(events)) {
                    for (int i = 0; i < events.size(); i++) {
                        // Each event gets its own map with at most one entry. If an event's
                        // companyCode "A" is a key of the scheme map, it gets {"A": constituents};
                        // otherwise it gets an empty map.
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
        return ServiceRetEntity.success(events);
    }

    @Override
    public List getDiscreditList(RiskEventParam eventParam) {
        GetReportRequest requestDto = new GetReportRequest();
        // The codes are set both on the request and in params, but getDiscredit reads them only
        // from params.
        requestDto.setCompanyCodes(eventParam.getCompanyCodes());
        Map<String, Object> params = new HashMap<>();
        params.put("startDate", eventParam.getStartDate());
        params.put("endDate", eventParam.getEndDate());
        //传全部公司
        params.put("companyCodes", eventParam.getCompanyCodes());
        //传统一信用类型
        params.put("statusTypeId", eventParam.getStatusTypeId() == null ? new ArrayList<>() : eventParam.getStatusTypeId());
        PageInfo pageInfo = new PageInfo();
        // Requests only the first page of 500 rows, sorted by time with the newest first.
        pageInfo.setPageSize(500);
        pageInfo.setPageNum(1);

        SortInfo sortInfo = new SortInfo();
        sortInfo.setSortType("time");
        sortInfo.setDirection("DESC");
        requestDto.setParams(params);
        requestDto.setReportName("Discredit_V1");
        requestDto.setSortInfo(sortInfo);
        requestDto.setPageInfo(pageInfo);

        log.info("setExpoExcelData getRiskRequest: {}", JSON.toJSONString(requestDto));

        ServiceRetEntity serviceRetEntity = getDiscredit(requestDto);

        // Every success path of getDiscredit puts a list or a fastjson JSONArray (which implements
        // List) in data, so this cast matches what it returns.
        return (List) serviceRetEntity.getData();
    }
}
