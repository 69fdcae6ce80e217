/*
 * Fetches equity pledge events from the remote risk platform when datasource.use.equitypledged is
 * set to api. getDataList unpacks a GetReportRequest into getDBReport. getDBReport sends the
 * caller's report name, paging and sorting, fills in company codes from a scheme when none are
 * given, and posts the request as JSON. It wraps the reply as a ServiceRetEntity and tags list
 * data with constituents from the map that getSchemeConstituents filled.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.EquityPledgedService;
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

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * 股权质押信用事件
 *
 */
@Slf4j
@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "equitypledged", havingValue = "api")
public class EquityPledgedServiceAPIImpl implements EquityPledgedService {


    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {
        //转发
        return getDBReport(
                requestDto.getReportName(),
                requestDto.getParams(),
                requestDto.getPageInfo(),
                requestDto.getSortInfo()
        );
    }


    @Override
    public ServiceRetEntity getDBReport(String reportName, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {

        GetReportRequest requestDto = new GetReportRequest();
        requestDto.setReportName(reportName);
        // params is attached before it is changed below, and the body is serialized only
        // afterwards, after the codes and the local flag have been added.
        requestDto.setParams(params);
        requestDto.setPageInfo(pageInfo);
        requestDto.setSortInfo(sortInfo);

        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        // A missing or null schemeId becomes "".
        String schemeId = Objects.toString(params.get("schemeId"), "");
        List<String> companyCodes = (List<String>) params.get("companyCodes");
        log.info(" schemeId: {}", schemeId);
        // 补充个人方案相关
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("schemeId isNotBlank");
            List<String> companyCodesByScheme = getSchemeConstituents(schemeId, schemeIdMap);
            // The scheme map is filled even when the caller passed codes, so tagging still has
            // constituents to attach.
            if (CollectionUtils.isEmpty(companyCodes)) {
                params.put("companyCodes", companyCodesByScheme);
                log.info("companyCodes {}", JSON.toJSONString(companyCodesByScheme, true));
            }
        }
        // Company codes reach the remote side only inside params.
        requestDto.setSchemeId(null);
        requestDto.setCompanyCodes(null);

        //打标，标记来自本地请求
        params.put("local", true);

        String url = "https://risk-api.example/wind.risk.platform/api/my_warning/get_dbreport";
        // Sent as pretty JSON from Hutool, while the log uses fastjson, so the logged text can
        // differ in formatting from the body.
        String jsonBody = JSONUtil.toJsonPrettyStr(requestDto);

        log.info("requestDto: {}", JSON.toJSONString(requestDto, true));

        String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
        RiskResponseEntity entity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>(){});
        ServiceRetEntity destEnntity = new ServiceRetEntity(entity.getErrorCode(), entity.getErrorMessage(), entity.getData());

        // Only list data is tagged; without a scheme the map is empty.
        if (entity.getData() instanceof List) {
            companyCodeUtils.objectsAddWindCodeWindName(
                    (List) entity.getData(), schemeIdMap);
        }
        return destEnntity;
    }

    /**
     * Merges the scheme's code-to-constituents map into the given map and returns its keys as a
     * new list.
     */
    private List<String> getSchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map){
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId));
        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        }else {
            return new ArrayList<>();
        }
    }

}
