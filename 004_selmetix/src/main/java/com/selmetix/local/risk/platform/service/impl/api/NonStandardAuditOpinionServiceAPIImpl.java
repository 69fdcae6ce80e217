/*
 * Fetches a report from the remote get_dbreport endpoint when
 * datasource.use.nonstandardauditopinion is api. getDataList unpacks a GetReportRequest into
 * getDBReport, which rebuilds the request around the caller's params. It fills the companyCode key
 * from the scheme only when the caller left it empty, then sends the request through
 * GlobalSessionIdUtil.remoteCall. The reply's data is passed as a list to
 * objectsAddWindCodeWindName, together with the scheme map built by getSchemeConstituents.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.NonStandardAuditOpinionService;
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

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "nonstandardauditopinion", havingValue = "api")
public class NonStandardAuditOpinionServiceAPIImpl implements NonStandardAuditOpinionService {

    private static final Logger log = LoggerFactory.getLogger(NonStandardAuditOpinionServiceAPIImpl.class);

    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {
        return getDBReport(requestDto.getReportName(), requestDto.getParams(), requestDto.getPageInfo(), requestDto.getSortInfo());
    }

    @Override
    public ServiceRetEntity getDBReport(String reportName, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        GetReportRequest requestDto = new GetReportRequest();
        requestDto.setReportName(reportName);
        requestDto.setParams(params);
        requestDto.setPageInfo(pageInfo);
        requestDto.setSortInfo(sortInfo);

        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        String schemeId = Objects.toString(params.get("schemeId"), "");
        // This service reads and writes the singular key companyCode, and the caller's value there
        // is cast to List.
        List<String> companyCodes = (List<String>) params.get("companyCode");
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("schemeId isNotBlank");
            // The scheme lookup runs even when the caller's codes are kept, so schemeIdMap is
            // still filled for the later step. For example, caller [A] with scheme [A, B] sends
            // [A], but the map holds both.
            List<String> companyCodesByScheme = getSchemeConstituents(schemeId, schemeIdMap);
            if (CollectionUtils.isEmpty(companyCodes)) {
                params.put("companyCode", companyCodesByScheme);
                log.info("companyCode {}", JSON.toJSONString(companyCodesByScheme, true));
            }
        }

        // Only params carries the company filter: the top-level schemeId and companyCodes are
        // nulled, and local=true is added to the caller's params map.
        requestDto.setSchemeId(null);
        requestDto.setCompanyCodes(null);
        params.put("local", true);
        String url = "https://erm.example/risk.platform/api/my_warning/get_dbreport";
        String jsonBody = JSONUtil.toJsonPrettyStr(requestDto);
        log.info("requestDto: {}", JSON.toJSONString(requestDto, true));
        String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
        RiskResponseEntity entity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
        });
        // destEnntity shares the data object that objectsAddWindCodeWindName receives next, so
        // changes to its elements reach the caller.
        ServiceRetEntity destEnntity = new ServiceRetEntity(entity.getErrorCode(), entity.getErrorMessage(), entity.getData());

        // The data is cast straight to List with no shape check, so this report's reply is
        // expected to be list-shaped.
        companyCodeUtils.objectsAddWindCodeWindName((List) entity.getData(), schemeIdMap);

        return destEnntity;
    }

    /**
     * MapUtil.isEmpty is true for both null and empty maps, so only a scheme map with entries is
     * merged. The method returns the keys of the caller's map, or a new empty list.
     */
    private List<String> getSchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map) {
        Map<String, List<TB_SchemeConstituents>> ret = companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId);
        if (!MapUtil.isEmpty(ret)) {
            map.putAll(ret);
        }
        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        }
        return new ArrayList<>();
    }
}
