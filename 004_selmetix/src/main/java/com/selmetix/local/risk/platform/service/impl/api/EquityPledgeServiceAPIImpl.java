/*
 * Fetches equity pledge events from the remote risk platform when datasource.use.equitypledge is
 * set to api. getDataList unpacks a GetReportRequest into getDBReport. getDBReport resolves
 * company codes from a scheme, posts an EquityPledgeV2 report request and converts the reply into
 * a ServiceRetEntity, tagging list data with scheme constituents. exportData builds export
 * parameters, calls getDBReport and pulls the event list out of the result.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.EquityPledgeService;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.common.file.GeneralInputParam;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.model.legalrisk.EquityPledge;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * 股权质押信用事件(EquityPledgeV2)
 *
 */
@Slf4j
@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "equitypledge", havingValue = "api")
public class EquityPledgeServiceAPIImpl implements EquityPledgeService {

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

        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        // A schemeId key that is missing or holds null gives "", so no scheme lookup happens.
        String schemeId = params.getOrDefault("schemeId", "") == null ? "" : String.valueOf(params.getOrDefault("schemeId", ""));
        List<String> companyCodes = (List<String>) params.get("companyCodes");
        log.info(" schemeId: {}", schemeId);
        // 补充个人方案相关
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("schemeId isNotBlank");
            List<String> companyCodesByScheme = getSchemeConstituents(schemeId, schemeIdMap);
            if (CollectionUtils.isEmpty(companyCodes)) {
                params.put("companyCodes", companyCodesByScheme);
                log.info("companyCodes {}", JSON.toJSONString(companyCodesByScheme, true));
            }
        }

        //参数准备
        GetReportRequest requestDto = new GetReportRequest();
        // The report name argument is not used; the request always names EquityPledgeV2.
        requestDto.setReportName("EquityPledgeV2");
        requestDto.setParams(params);
        requestDto.setPageInfo(pageInfo);
        requestDto.setSortInfo(sortInfo);
        // The top-level schemeId and companyCodes are cleared, so company codes travel only inside
        // params.
        requestDto.setSchemeId(null);
        requestDto.setCompanyCodes(null);

        //打标，标记来自本地请求
        params.put("local", true);

        String url = "https://risk-api.example/wind.risk.platform/api/my_warning/get_dbreport";
        String jsonBody = JSON.toJSONString(requestDto);

        log.info("requestDto: {}", jsonBody);

        String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
        RiskResponseEntity entity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
        });
        ServiceRetEntity destEnntity = new ServiceRetEntity(entity.getErrorCode(), entity.getErrorMessage(), entity.getData());

        // Tagging runs only when data is a List; data in any other shape, such as a JSONObject, is
        // returned untagged.
        if (entity.getData() instanceof List) {
            companyCodeUtils.objectsAddWindCodeWindName(
                    (List) entity.getData(), schemeIdMap);
        }
        return destEnntity;
    }

    /**
     * Fills the given map with the scheme's code-to-constituents entries and returns its keys;
     * getDBReport reuses that map for tagging.
     */
    private List<String> getSchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map){
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId));
        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        }else {
            return new ArrayList<>();
        }
    }

    @Override
    public List<EquityPledge> exportData(RiskEventParam eventParam, GeneralInputParam generalInputParam) {
        log.info("eventParam: {}", JSON.toJSONString(eventParam));
        log.info("generalInputParam: {}", JSON.toJSONString(generalInputParam));
        // 股权质押
        Map<String, Object> equityPledgeParams = new HashMap<>();
        equityPledgeParams.put("startDate", eventParam.getStartDate());
        equityPledgeParams.put("endDate", eventParam.getEndDate());
        equityPledgeParams.put("ifMortgage", eventParam.getIfMortgage());
        // A null schemeId makes getDBReport skip the scheme lookup, unless the request map below
        // supplies its own schemeId.
        equityPledgeParams.put("schemeId", null);
        // 传全部公司
        Map obj = (Map)generalInputParam.getRequestDto();
        if (obj != null)
        {
            equityPledgeParams.putAll(obj);
        }else
        {
            equityPledgeParams.put("companyCodes", eventParam.getCompanyCodes());
        }
        PageInfo equityPledgePageInfo = new PageInfo();
        // Asks for the first page of 500 rows only, with the newest first.
        equityPledgePageInfo.setPageSize(500);
        equityPledgePageInfo.setPageNum(1);
        SortInfo equityPledgeSortInfo = new SortInfo();
        equityPledgeSortInfo.setDirection("DESC");
        equityPledgeSortInfo.setSortType("time");
        // The name passed here is ignored by getDBReport, which sends EquityPledgeV2.
        ServiceRetEntity equityPledgedEntity = this.getDBReport("EquityPledge", equityPledgeParams, equityPledgePageInfo, equityPledgeSortInfo);


        List<EquityPledge> equityPledgedEntityList = new ArrayList<>();

        if (equityPledgedEntityList != null && equityPledgedEntity.getData() != null)
        {
            Object dataTmp = equityPledgedEntity.getData();
            // A JSONObject result is unwrapped to its events entry; any other data is cast to the
            // list directly. Null data leaves an empty list.
            if (dataTmp instanceof JSONObject)
            {
                dataTmp = ((JSONObject)dataTmp).get("events");
                equityPledgedEntityList = (List<EquityPledge>) dataTmp;
            }else
            {
                equityPledgedEntityList = (List<EquityPledge>) equityPledgedEntity.getData();
            }
        }

        return equityPledgedEntityList;
    }


}
