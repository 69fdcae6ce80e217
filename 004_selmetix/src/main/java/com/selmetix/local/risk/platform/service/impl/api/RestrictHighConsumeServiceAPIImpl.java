/*
 * Forwards restrict-high-consumption report requests to the remote report endpoint when the
 * restricthighconsume data source property is "api". getDataList unpacks a GetReportRequest into
 * getDBReport, which rebuilds a fresh request. getDBReport expands a schemeId into companyCodes
 * when none are given, marks params local and posts the request. The schemeIdMap filled during
 * that expansion is used again after the response to enrich list rows, so expansion has to come
 * before enrichment.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.RestrictHighConsumeService;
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

/**
 * @Description 限制高消费
 */
@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "restricthighconsume", havingValue = "api")
public class RestrictHighConsumeServiceAPIImpl implements RestrictHighConsumeService {
    /*
    * 日志
    * */
    private static final Logger log = LoggerFactory.getLogger(RestrictHighConsumeServiceAPIImpl.class);

    /**
     * Supplies the scheme constituents and the row enrichment.
     */
    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {
        // Only report name, params, paging and sorting are carried over; any other fields of the
        // incoming request are dropped.
        return getDBReport(requestDto.getReportName(),requestDto.getParams(),requestDto.getPageInfo(),requestDto.getSortInfo());
    }

    @Override
    public ServiceRetEntity getDBReport(String reportName, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        GetReportRequest requestDto=new GetReportRequest();
        requestDto.setReportName(reportName);
        requestDto.setParams(params);
        requestDto.setPageInfo(pageInfo);
        requestDto.setSortInfo(sortInfo);

        Map<String, List<TB_SchemeConstituents>> schemeIdMap=new HashMap<>();

        // A missing or null schemeId becomes an empty string, which the blank check below treats
        // as no scheme.
        String schemeId= Objects.toString(params.get("schemeId"), "");
        List<String> companyCodes=(List)params.get("companyCodes");
        log.info(" schemeId: {}", schemeId);
        // The lookup runs whenever a scheme is present, even with an explicit company list, so the
        // enrichment below still has scheme data.
        if(StrUtil.isNotBlank(schemeId) ){
            log.info("schemeId isNotBlank");
            List<String> companyCodesByScheme=getSchemeConstituents(schemeId,schemeIdMap);
            //未指定companyCodes时使用方案内的companyCodes
            if(CollectionUtils.isEmpty(companyCodes)){
                params.put("companyCodes",companyCodesByScheme);
                log.info("companyCodes {}", JSON.toJSONString(companyCodesByScheme, true));
            }

        }
        // Only the top-level fields are nulled; a schemeId key inside params stays in place and is
        // sent.
        requestDto.setSchemeId(null);
        requestDto.setCompanyCodes(null);
        // params is the map passed in, so the caller's map also gains local and any expanded
        // companyCodes.
        params.put("local",true);
        //调用dbreport 接口，查询数据
        String url="https://erm.example/risk.platform/api/my_warning/get_dbreport";
        String jsonBody= JSONUtil.toJsonPrettyStr(requestDto);
        log.info("requestDto: {}", JSON.toJSONString(requestDto, true));
        String responseBody=GlobalSessionIdUtil.remoteCall(url, jsonBody);

        RiskResponseEntity entity=JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>(){});

        // Wrapped before enrichment, but it holds the same data object, so the rows enriched below
        // are the ones returned.
        ServiceRetEntity destEnntity=new ServiceRetEntity(entity.getErrorCode(),entity.getErrorMessage(),entity.getData());

        // A JSONArray payload is a List and gets enriched; an object payload is returned
        // untouched.
        if( entity.getData() instanceof  List){
            companyCodeUtils.objectsAddWindCodeWindName((List) entity.getData(),schemeIdMap);
        }
        return destEnntity;
    }

    /**
     * 调用方案接口获取方案的windcode列表
     * @param schemeId　方案ＩＤ
     * @param map 方案成分映射，结果写入其中
     */
    private List<String> getSchemeConstituents(String schemeId,Map<String, List<TB_SchemeConstituents>> map){

        // Merges the scheme's constituents, keyed by company code, into the caller's map and
        // returns its keys. For example, a scheme with companies A and B gives [A, B].
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId));
        if(map.size()>0){
            return new ArrayList<>(map.keySet());
        }else {
            return new ArrayList<>();
        }
    }
}
