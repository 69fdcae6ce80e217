/*
 * Serves fund holding-value report requests by forwarding them to a remote risk-platform report
 * endpoint, and is active only when the property datasource.use.fundholdvalue is set to api.
 * getDataList unpacks a GetReportRequest into getDBReport. getDBReport rebuilds the request and
 * fills in company codes from a scheme when the caller supplied none. It then posts the request as
 * JSON through GlobalSessionIdUtil and parses the reply. The scheme lookup also fills a
 * code-to-constituents map, which is later handed to CompanyCodeUtils to enrich the returned rows.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.FundHoldValueService;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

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
 * 核按API方式取后端余股投资明细服务
 */
@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "fundholdvalue", havingValue = "api")
public class FundHoldValueServiceAPIImpl implements FundHoldValueService {

    private static final Logger log = LoggerFactory.getLogger(FundHoldValueServiceAPIImpl.class);

    @Autowired
    private CompanyCodeUtils companyCodeUtils;


    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {

        // Delegates with the request's own four fields. getDBReport then builds a fresh
        // GetReportRequest from them, so any other field set on the incoming request is not sent.
        return getDBReport(requestDto.getReportName(), requestDto.getParams(),
                requestDto.getPageInfo(), requestDto.getSortInfo());
    }

    @Override
    public ServiceRetEntity getDBReport(String reportName, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {

        GetReportRequest requestDto = new GetReportRequest();
        requestDto.setReportName(reportName);
        requestDto.setParams(params);
        requestDto.setPageInfo(pageInfo);
        requestDto.setSortInfo(sortInfo);

        List<String> companyCodes = new ArrayList<>();
        // 主体和公募代码 map
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        // params must be non-null and writable, because it is read here and written in place
        // below. A missing schemeId becomes an empty string, which skips the scheme lookup.
        String schemeId = Objects.toString(params.get("schemeId"), "");
        companyCodes = (List<String>) params.get("companyCodes");

        log.info(" schemeId: {}", schemeId);
        // Scheme constituents are looked up only when a scheme is given and the caller passed no
        // codes (null or empty). Caller codes win, and in that case schemeIdMap stays empty for
        // the enrichment step.
        if (StrUtil.isNotBlank(schemeId) && CollectionUtils.isEmpty(companyCodes)) {
            log.info("schemeId isNotBlank");
            companyCodes = getSchemeConstituents(schemeId, schemeIdMap);
            // params is the same map already set on requestDto, so this put and the local flag
            // below both reach the serialized body.
            params.put("companyCodes", companyCodes);
            log.info("companyCodes {}", JSON.toJSONString(companyCodes, true));
        }
        requestDto.setSchemeId(null);
        requestDto.setCompanyCodes(null);
        params.put("local", true);
        String url = "https://risk.example/risk.platform/api/my_warning/get_dbreport";
        String jsonBody = JSONUtil.toJsonPrettyStr(requestDto);
        log.info("requestDto: {}", JSON.toJSONString(requestDto, true));
        String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
        RiskResponseEntity entity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
        });
        ServiceRetEntity destEnntity = new ServiceRetEntity<>(entity.getErrorCode(), entity.getErrorMessage(), entity.getData());
        // 匹配公募及主体
        companyCodeUtils.objectsAddWindCodeWindName((List) entity.getData(), schemeIdMap);
        return destEnntity;
    }

    private List<String> getSchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map) {
        // Merges the scheme's code-to-constituents map into the caller's map and returns its keys
        // as the company codes. With no constituents it returns an empty list, and the request
        // then carries an empty companyCodes list.
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId));
        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        }
        return new ArrayList();
    }
}
