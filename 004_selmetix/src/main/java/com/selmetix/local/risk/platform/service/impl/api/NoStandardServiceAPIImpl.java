/*
 * Fetches a report named by the caller from the remote get_dbreport endpoint when
 * datasource.use.nostandard is api. getDataList unpacks a GetReportRequest into getDBReport, which
 * rebuilds the request, swaps in the scheme's constituents as companyCodes when a scheme is given,
 * and sends it through GlobalSessionIdUtil.remoteCall. A reply whose data is a list is then passed
 * to objectsAddWindCodeWindName with the scheme map filled by getSchemeConstituents.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.NoStandardService;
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

@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "nostandard", havingValue = "api")
public class NoStandardServiceAPIImpl implements NoStandardService {

    private static final Logger log = LoggerFactory.getLogger(NoStandardServiceAPIImpl.class);

    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {
        return getDBReport(requestDto.getReportName(), requestDto.getParams(), requestDto.getPageInfo(), requestDto.getSortInfo());
    }

    /**
     * params is the caller's map and is changed in place: companyCodes (when a scheme is set) and
     * local=true are written into it. The rebuilt request holds this same map, so these changes
     * are serialized.
     */
    @Override
    public ServiceRetEntity getDBReport(String reportName, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        GetReportRequest requestDto = new GetReportRequest();
        requestDto.setReportName(reportName);
        requestDto.setParams(params);
        requestDto.setPageInfo(pageInfo);
        requestDto.setSortInfo(sortInfo);

        List<String> companyCodes = new ArrayList<>();
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        String schemeId = Objects.toString(params.get("schemeId"), "");
        log.info(" schemeId: {}", schemeId);
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("schemeId isNotBlank");
            companyCodes = getSchemeConstituents(schemeId, schemeIdMap);
            // A scheme always overwrites any companyCodes the caller put in params; for example,
            // caller [A] with scheme [B, C] sends [B, C].
            params.put("companyCodes", companyCodes);
            log.info("companyCodes {}", JSON.toJSONString(companyCodes, true));
        }

        // The top-level schemeId and companyCodes are nulled, so only params carries the company
        // filter.
        requestDto.setSchemeId(null);
        requestDto.setCompanyCodes(null);
        params.put("local", true);
        String url = "https://erm.example/risk.platform/api/my_warning/get_dbreport";
        String jsonBody = JSONUtil.toJsonPrettyStr(requestDto);
        log.info("requestDto: {}", JSON.toJSONString(requestDto, true));
        String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
        RiskResponseEntity entity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
        });
        // destEnntity holds the same data object, so anything objectsAddWindCodeWindName changes
        // on its elements afterwards shows in what is returned.
        ServiceRetEntity destEnntity = new ServiceRetEntity(entity.getErrorCode(), entity.getErrorMessage(), entity.getData());

        // objectsAddWindCodeWindName runs only for list-shaped data; any other shape is returned
        // as parsed.
        if (entity.getData() instanceof List) {
            companyCodeUtils.objectsAddWindCodeWindName((List) entity.getData(), schemeIdMap);
        }

        return destEnntity;
    }

    /**
     * Merges the scheme's map, keyed by company code, into the caller's fresh map and returns its
     * keys, or an empty list when the scheme has no constituents.
     */
    private List<String> getSchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map) {
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId));
        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        }
        return new ArrayList<>();
    }
}
