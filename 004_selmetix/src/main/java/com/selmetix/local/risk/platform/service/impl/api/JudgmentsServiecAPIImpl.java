/*
 * Fetches judgment report data from the remote get_dbreport endpoint. The bean exists only when
 * datasource.use.judgments is api. Both entry points resolve an optional scheme into company codes
 * through getchemeConstituents, which also fills a map of scheme constituents keyed by company
 * code. getDataList forwards the caller's GetReportRequest with those codes added, while getList
 * builds a new JudgmentV2 request through bulidParam or bulidParam1, depending on the input type.
 * Each sends JSON through GlobalSessionIdUtil.remoteCall and parses a RiskResponseEntity.
 * getDataList then adds scheme details to the returned events; getList returns the events array as
 * it came.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.JudgmentsServiec;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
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
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "judgments", havingValue = "api")
public class JudgmentsServiecAPIImpl implements JudgmentsServiec {

    private static final Logger log = LoggerFactory.getLogger(JudgmentsServiecAPIImpl.class);

    @Autowired
    CompanyCodeUtils companyCodeUtils;

    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {
        List<String> companyCodes = new ArrayList<>();
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        // A missing schemeId becomes "" and so skips the scheme lookup, and schemeIdMap then stays
        // empty for the later objectsAddWindCodeWindName step.
        String schemeId = Objects.toString(requestDto.getParams().get("schemeId"), "");
        log.info(" schemeId: {}", schemeId);
        // Writes local=true into the caller's own params map, so the flag is serialized with the
        // request and the caller still sees it afterwards.
        requestDto.getParams().put("local", true);
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("schemeId isNotBlank");
            // The lookup runs before the companyCodes check so that schemeIdMap is filled even
            // when the caller's codes are kept. For example, caller codes [A] with scheme
            // constituents [A, B] sends [A], but the map still holds both for the later step.
            companyCodes = getchemeConstituents(schemeId, schemeIdMap, requestDto.getWfcId());
            // A non-empty companyCodes list from the caller is kept. The scheme's constituents are
            // used only when the key is absent or its list is null or empty.
            if (requestDto.getParams().containsKey("companyCodes")) {
                List codes = (List) requestDto.getParams().get("companyCodes");
                if (codes == null || codes.size() < 1) {
                    requestDto.getParams().put("companyCodes", companyCodes);
                }
            } else {
                requestDto.getParams().put("companyCodes", companyCodes);
            }
        }
        log.info("companyCodes {}", JSON.toJSONString(companyCodes, true));
        String url = "https://erm.example/risk.platform/api/my_warning/get_dbreport";
        log.info("Judgments requestDto: {}", JSON.toJSONString(requestDto));
        // The whole request, including the params changed above, becomes the body, and the reply
        // must parse as a RiskResponseEntity.
        String responseBody = GlobalSessionIdUtil.remoteCall(url, JSON.toJSONString(requestDto));
        RiskResponseEntity entity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
        });

        Object data = entity.getData();
        // The data may come back as an object holding an events array or as the list itself, and
        // both shapes yield the list to process. Because that list lies inside the data later
        // handed to ServiceRetEntity, any change made to its elements reaches the caller.
        List list = data instanceof JSONObject ? ((JSONObject) data).getJSONArray("events") : (List) data;
        companyCodeUtils.objectsAddWindCodeWindName(list, schemeIdMap);

        ServiceRetEntity retEntity = new ServiceRetEntity(entity.getErrorCode(), entity.getErrorMessage(), entity.getData());
        return retEntity;
    }

    /**
     * Treats a RiskEventParam as such and any other argument as a GeneralInputParam. The scheme's
     * codes are written onto that object before it is turned into the request map.
     */
    @Override
    public List getList(Object requestDto) {
        List<String> companyCodes = new ArrayList<>();
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        String schemeId = "";
        Map<String, Object> map = new HashMap<>();
        if (requestDto instanceof RiskEventParam) {
            RiskEventParam riskEventParam = (RiskEventParam) requestDto;
            schemeId = riskEventParam.getSchemeId();
            log.info(" schemeId: {}", schemeId);
            if (StrUtil.isNotBlank(schemeId)) {
                log.info("schemeId isNotBlank");
                companyCodes = getchemeConstituents(schemeId, schemeIdMap, riskEventParam.getWfcId());
                riskEventParam.setCompanyCodes(companyCodes);
            }
            log.info(" companyCodes {}", JSON.toJSONString(companyCodes, true));
            map = bulidParam(riskEventParam);
        } else {
            GeneralInputParam generalInputParam = (GeneralInputParam) requestDto;
            schemeId = generalInputParam.getSchemeId();
            log.info(" schemeId: {}", schemeId);
            if (StrUtil.isNotBlank(schemeId)) {
                log.info("schemeId isNotBlank");
                companyCodes = getchemeConstituents(schemeId, schemeIdMap, generalInputParam.getWfcId());
                generalInputParam.setCompanyCodes(companyCodes);
            }
            log.info(" companyCodes {}", JSON.toJSONString(companyCodes, true));
            map = bulidParam1(generalInputParam);
        }
        String url = "https://erm.example/risk.platform/api/my_warning/get_dbreport";
        log.info("Judgments requestDto: {}", JSON.toJSONString(map));
        String responseBody = GlobalSessionIdUtil.remoteCall(url, JSON.toJSONString(map));
        RiskResponseEntity entity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
        });
        JSONObject jsonObject = (JSONObject) entity.getData();
        JSONArray jsonArray = jsonObject.getJSONArray("events");
        // CollectionUtils.isEmpty covers both a missing events key (null) and an empty array, and
        // both return a new empty list.
        if (!CollectionUtils.isEmpty(jsonArray)) {
            return jsonArray;
        }
        return new ArrayList();
    }

    /**
     * Merges the scheme's constituents, keyed by company code, into the caller's map and returns
     * those keys as a new list. The map is also an output, used later by
     * objectsAddWindCodeWindName, so callers pass a fresh one.
     */
    private List<String> getchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map, String wfcId) {
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId, wfcId));
        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        }
        return new ArrayList<>();
    }

    /**
     * Builds the JudgmentV2 request for a RiskEventParam, sorted newest first by time, with paging
     * from pageNum and pageSize. A non-empty startDate selects the startDate/endDate pair;
     * otherwise the filing-date pair is sent. For example, a null or "" startDate sends
     * startFilingDate and endFilingDate, even when those are null.
     */
    private Map<String, Object> bulidParam(RiskEventParam requestDto) {
        Map<String, Object> map = new HashMap<>();
        SortInfo sortInfo = new SortInfo();
        sortInfo.setDirection("DESC");
        sortInfo.setSortType("time");
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(requestDto.getPageSize());
        pageInfo.setPageNo(requestDto.getPageNum());
        map.put("reportName", "JudgmentV2");
        map.put("pageInfo", pageInfo);
        map.put("sortInfo", sortInfo);
        Map<String, Object> params = new HashMap<>();
        params.put("local", true);
        params.put("companyCodes", requestDto.getCompanyCodes());
        if (StringUtils.isNotEmpty(requestDto.getStartDate())) {
            params.put("startDate", requestDto.getStartDate());
            params.put("endDate", requestDto.getEndDate());
        } else {
            params.put("startFilingDate", requestDto.getStartFilingDate());
            params.put("endFilingDate", requestDto.getEndFilingDate());
        }
        map.put("params", params);
        return map;
    }

    /**
     * Builds the same JudgmentV2 request for a GeneralInputParam, copying its requestDto map into
     * params. schemeId is removed from that map itself, so the caller's object loses it. putAll
     * runs last, so keys from the map override the defaults. For example, a map holding
     * companyCodes [X] replaces the scheme's list.
     */
    private Map<String, Object> bulidParam1(GeneralInputParam requestDto) {
        Map<String, Object> map = new HashMap<>();
        SortInfo sortInfo = new SortInfo();
        sortInfo.setDirection("DESC");
        sortInfo.setSortType("time");
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(requestDto.getPageSize());
        pageInfo.setPageNo(requestDto.getPageNum());
        map.put("reportName", "JudgmentV2");
        map.put("pageInfo", pageInfo);
        map.put("sortInfo", sortInfo);
        Map<String, Object> dto = (Map<String, Object>) requestDto.getRequestDto();
        Map<String, Object> params = new HashMap<>();
        dto.remove("schemeId");
        params.put("local", true);
        params.put("companyCodes", requestDto.getCompanyCodes());
        params.putAll(dto);
        map.put("params", params);
        return map;
    }
}
