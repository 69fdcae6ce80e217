/*
 * Fetches tabular debt reports from the remote report endpoint when datasource.use.debt is "api".
 * getDataList unpacks a request into getDBReport. getDBReport expands a scheme id found in params
 * into that scheme's company codes, forwards the request with local=true, and wraps the reply's
 * error code, message and data in a ServiceRetEntity. The constituent map collected during that
 * expansion is then handed, with the returned rows, to
 * CompanyCodeUtils.objectsAddWindCodeWindName.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.DebtService;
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
@ConditionalOnProperty(value = "datasource.use.debt", havingValue = "api")
public class DebtServiceAPIImpl implements DebtService {
    private static final Logger log = LoggerFactory.getLogger(DebtServiceAPIImpl.class);
    @Autowired
    private CompanyCodeUtils companyCodeUtils;


    /**
     * 表格数据拉取, 不设置异常捕获
     */
    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {
        // No exception handling here, so failures from the remote call or from parsing reach the
        // caller.
        return getDBReport(requestDto.getReportName(), requestDto.getParams(), requestDto.getPageInfo(), requestDto.getSortInfo());

    }

    /**
     * 表格数据拉取
     *
     * @param pageInfo 分页
     * @param sortInfo 排序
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
        // Objects.toString turns a missing or null schemeId into "", which skips the scheme
        // expansion.
        String schemeId = Objects.toString(params.get("schemeId"), "");
        log.info(" schemeId: {}", schemeId);
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("schemeId isNotBlank");
            // Scheme codes replace any companyCodes already in params; without a scheme id, the
            // caller's codes are sent as given.
            companyCodes = getSchemeConstituents(schemeId, schemeIdMap);
            params.put("companyCodes", companyCodes);
            log.info("companyCodes {}", JSON.toJSONString(companyCodes, true));
        }
        // The request-level scheme id and codes are cleared, so codes travel only inside params.
        requestDto.setSchemeId(null);
        requestDto.setCompanyCodes(null);
        // The caller's params map is changed in place and afterwards holds local and any resolved
        // companyCodes.
        params.put("local", true);
        String url = "https://erm.example/risk.platform/api/my_warning/get_dbreport";
        String jsonBody = JSONUtil.toJsonPrettyStr(requestDto);
        log.info("requestDto: {}", JSON.toJSONString(requestDto, true));

        final String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);

        RiskResponseEntity entity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
        });
        // The wrapper holds the same data object that is passed to objectsAddWindCodeWindName on
        // the next line.
        ServiceRetEntity destEnntity = new ServiceRetEntity(entity.getErrorCode(), entity.getErrorMessage(), entity.getData());
        // Without a scheme id, schemeIdMap is empty when passed here.
        companyCodeUtils.objectsAddWindCodeWindName((List) entity.getData(), schemeIdMap);
        return destEnntity;
    }

    /**
     * Fills the caller's map with the scheme's constituents and returns its keys in map order. An
     * empty lookup returns an empty list.
     */
    private List<String> getSchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map) {
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId));
        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        } else {
            return new ArrayList<>();
        }
    }
}
