/*
 * Fetches ChangeBusiness report rows from a remote report endpoint, active only when the property
 * datasource.use.changeBusiness equals api. One getDataList overload takes a prepared
 * GetReportRequest and returns a ServiceRetEntity. The other accepts a RiskEventParam or a
 * GeneralInputParam, builds the request with bulidParam (date, descending) and returns a plain
 * list. Both overloads run formatParmas to force local and fill companyCodes from the scheme, then
 * call getAPIData. Both then pass the events list and the scheme constituent map to
 * objectsAddWindCodeWindName. The constituent map is local to each call.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.ChangeBusinessService;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "changeBusiness", havingValue = "api")
public class ChangeBusinessServiceAPIImpl implements ChangeBusinessService {
    private static final Logger log = LoggerFactory.getLogger(ChangeBusinessServiceAPIImpl.class);
    /**
     * Supplies the scheme constituent lookup and the objectsAddWindCodeWindName enrichment used by
     * both getDataList overloads.
     */
    @Autowired
    CompanyCodeUtils companyCodeUtils;

    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        // formatParmas writes into requestDto.getParams() in place, so params must already be
        // non-null.
        formatParmas(requestDto, schemeIdMap, requestDto.getWfcId());

        RiskResponseEntity entity = getAPIData(requestDto);
        Object data = entity.getData();
        // data may be an object wrapping an events array or the list itself; the selected list
        // goes to enrichment and the response data is then returned as is.
        List list = data instanceof JSONObject ? ((JSONObject) data).getJSONArray("events") : (List) data;
        companyCodeUtils.objectsAddWindCodeWindName(list, schemeIdMap);

        ServiceRetEntity<Object> retEntity = new ServiceRetEntity<>(entity.getErrorCode(), entity.getErrorMessage(), entity.getData());
        return retEntity;
    }

    @Override
    public List getDataList(Object param) {
        // Any param that is not a RiskEventParam is cast to GeneralInputParam, so other types
        // throw ClassCastException.
        String wfcId = "";
        GetReportRequest requestDto = new GetReportRequest();
        if (param instanceof RiskEventParam) {
            RiskEventParam obj = (RiskEventParam) param;
            wfcId = obj.getWfcId();
            requestDto = bulidParam(obj);
        } else {
            GeneralInputParam obj = (GeneralInputParam) param;
            wfcId = obj.getWfcId();
            requestDto = bulidParam(obj);
        }

        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        formatParmas(requestDto, schemeIdMap, wfcId);

        RiskResponseEntity entity = getAPIData(requestDto);
        // Null or empty data returns an empty list before any cast. Otherwise data is either the
        // array itself or an object whose events array is used.
        if (ObjectUtil.isEmpty(entity.getData()))
            return new ArrayList();
        JSONArray jsonArray = new JSONArray();
        if (entity.getData() instanceof JSONArray) {
            jsonArray = (JSONArray) entity.getData();
        } else {
            JSONObject jsonObject = (JSONObject) entity.getData();
            jsonArray = jsonObject.getJSONArray("events");
        }
        companyCodeUtils.objectsAddWindCodeWindName(jsonArray, schemeIdMap);
        return jsonArray;

    }

    /**
     * Builds params from typed fields with a fixed date-descending sort. companyCodes is always
     * put, even when null. schemeId is put only when non-empty, so without it formatParmas does no
     * scheme lookup.
     */
    private GetReportRequest bulidParam(RiskEventParam param) {
        GetReportRequest requestDto = new GetReportRequest();
        SortInfo sortInfo = new SortInfo();
        sortInfo.setDirection("DESC");
        sortInfo.setSortType("date");
        requestDto.setSortInfo(sortInfo);
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(param.getPageSize());
        pageInfo.setPageNo(param.getPageNum());
        requestDto.setPageInfo(pageInfo);
        requestDto.setReportName("ChangeBusiness");
        Map<String, Object> params = new HashMap<>();
        params.put("local", true);
        params.put("companyCodes", param.getCompanyCodes());
        if (!ObjectUtil.isEmpty(param.getSchemeId()))
            params.put("schemeId", param.getSchemeId());
        params.put("startDate", param.getStartDate());
        params.put("endDate", param.getEndDate());
        requestDto.setParams(params);
        return requestDto;
    }

    private GetReportRequest bulidParam(GeneralInputParam param) {
        GetReportRequest requestDto = new GetReportRequest();
        SortInfo sortInfo = new SortInfo();
        sortInfo.setDirection("DESC");
        sortInfo.setSortType("date");
        requestDto.setSortInfo(sortInfo);
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(param.getPageSize());
        pageInfo.setPageNo(param.getPageNum());
        requestDto.setPageInfo(pageInfo);
        requestDto.setReportName("ChangeBusiness");
        // Every key of the DTO map is copied into params, so its schemeId and companyCodes drive
        // formatParmas. A DTO that is not a Map fails the cast, and a null DTO makes putAll throw.
        Map<String, Object> dto = (Map<String, Object>) param.getRequestDto();
        Map<String, Object> params = new HashMap<>();
        params.putAll(dto);
        params.put("local", true);
        requestDto.setParams(params);
        return requestDto;
    }

    /**
     * Serialises the request, posts it through GlobalSessionIdUtil.remoteCall and parses the body
     * into a RiskResponseEntity; exceptions from the call or the parsing reach the caller.
     */
    private RiskResponseEntity getAPIData(GetReportRequest obj) {
        String url = "https://riskapi.example/risk.platform/api/my_warning/get_dbreport";
        log.info("CourtAnnouncementServiceAPIImpl requestDto: {}", JSON.toJSONString(obj));
        String responseBody = GlobalSessionIdUtil.remoteCall(url, JSON.toJSONString(obj));
        RiskResponseEntity entity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
        });

        return entity;

    }

    /**
     * "local" is always forced to true. When schemeId is non-null, its codes fill companyCodes
     * only if that entry is missing, null or empty. Codes sent by the caller are kept, but
     * schemeIdMap is still filled.
     */
    private void formatParmas(GetReportRequest obj, Map<String, List<TB_SchemeConstituents>> schemeIdMap, String wfcId) {
        List<String> companyCodes = new ArrayList<>();
        obj.getParams().put("local", true);
        // Only null is tested here, so an empty-string schemeId still triggers a lookup.
        // CourtAnnouncementServiceAPIImpl.formatParmas skips blank ids instead.
        if (obj.getParams().get("schemeId") != null) { // 检查是否包含schemeId
            // The key is known to be non-null at this point, so the getOrDefault fallback is never
            // used.
            String schemeId = obj.getParams().getOrDefault("schemeId", "").toString();
            companyCodes = getchemeConstituents(schemeId, schemeIdMap, wfcId);
            if (obj.getParams().containsKey("companyCodes")) { // 检查是否包含companyCodes
                List codes = (List) obj.getParams().get("companyCodes");
                if (codes == null || codes.size() < 1)
                    obj.getParams().put("companyCodes", companyCodes);
            } else
                obj.getParams().put("companyCodes", companyCodes);

        }
    }

    /**
     * 获取方案成分股,返回公司代码list,保存成份股-公司代码map信息
     *
     * @param map      方案成份股-公司代码map存储list
     */
    private List<String> getchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map, String wfcId) {
        // Calls getCompanyCodeMapBySchemeAutoSwitch, not the ForAsync variant used by
        // BondRatingServiceAPIImpl. Both callers pass a fresh empty map, so the returned keys are
        // just this scheme's codes.
        Map<String, List<TB_SchemeConstituents>> mapTmp = companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId, wfcId);
        map.putAll(mapTmp);
        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        } else {
            return new ArrayList<>();
        }
    }
}
