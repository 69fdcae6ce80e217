/*
 * Queries the executed-person report through the remote get_dbreport endpoint and prepares the
 * returned rows. Both getDataList overloads build a GetReportRequest and pass it to formatParmas.
 * When a schemeId is present, formatParmas may turn it into company codes and fills a schemeIdMap
 * from the scheme. The request is then posted by getAPIData, and the rows are handed with that map
 * to companyCodeUtils.objectsAddWindCodeWindName. The map has to be filled before that call so
 * each row's companies can be matched.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.ExecutedPersonService;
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

/**
 * Active only when datasource.use.executedPerson is set to api.
 */
@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "executedPerson", havingValue = "api")
public class ExecutedPersonAPIImpl implements ExecutedPersonService {

    private static final Logger log = LoggerFactory.getLogger(ExecutedPersonAPIImpl.class);

    @Autowired
    CompanyCodeUtils companyCodeUtils;

    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {
        // A new map is made on each call; it stays empty unless params carry a schemeId.
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        formatParmas(requestDto,schemeIdMap,requestDto.getWfcId());
        RiskResponseEntity entity = getAPIData(requestDto);
        // Like the Object overload, the data may be a bare array or an object holding an "events" array.
        Object data = entity.getData();
        List list = data instanceof JSONObject ? ((JSONObject) data).getJSONArray("events") : (List) data;
        companyCodeUtils.objectsAddWindCodeWindName(list, schemeIdMap);
        // The remote error code, message and data are wrapped as received; the data is not
        // replaced by the extracted list.
        ServiceRetEntity retEntity = new ServiceRetEntity(entity.getErrorCode(), entity.getErrorMessage(),entity.getData());
        return retEntity;
    }

    @Override
    public List getDataList(Object param) {
        String wfcId = "";
        GetReportRequest requestDto = new GetReportRequest();
        // A RiskEventParam is mapped field by field, and any other argument is cast to
        // GeneralInputParam, so an argument of a third type throws ClassCastException.
        if(param instanceof RiskEventParam){
            RiskEventParam obj = (RiskEventParam)param;
            wfcId = obj.getWfcId();
            requestDto = bulidParam(obj);
        }else{
            GeneralInputParam obj = (GeneralInputParam)param;
            wfcId = obj.getWfcId();
            requestDto = bulidParam(obj);
        }
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        formatParmas(requestDto,schemeIdMap,wfcId);
        RiskResponseEntity entity = getAPIData(requestDto);
        // Empty data gives a new empty list rather than null.
        if (ObjectUtil.isEmpty(entity.getData())) {
            return new ArrayList();
        }
        JSONArray jsonArray = new JSONArray();
        // Data comes either as a bare array or as an object whose events array holds the rows.
        // Only the rows are returned, without the error code.
        if (entity.getData() instanceof JSONArray) {
            jsonArray = (JSONArray)entity.getData();
        }else{
            JSONObject jsonObject = (JSONObject)entity.getData();
            jsonArray = jsonObject.getJSONArray("events");
        }
        companyCodeUtils.objectsAddWindCodeWindName(jsonArray, schemeIdMap);
        return jsonArray;
    }

    /**
     * Builds the request from explicit fields: newest caseDate first, report ExecutedPerson_V1,
     * and the caller's page size and number. schemeId is added only when non-empty, so
     * formatParmas does no scheme lookup otherwise. startDate and endDate are put even when null.
     */
    private GetReportRequest bulidParam(RiskEventParam param) {
        GetReportRequest requestDto = new GetReportRequest();
        SortInfo sortInfo = new SortInfo();
        sortInfo.setDirection("DESC");
        sortInfo.setSortType("caseDate");
        requestDto.setSortInfo(sortInfo);
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(param.getPageSize());
        pageInfo.setPageNo(param.getPageNum());
        requestDto.setPageInfo(pageInfo);
        requestDto.setReportName("ExecutedPerson_V1");
        Map<String, Object> params = new HashMap<>();
        params.put("local", true);
        params.put("companyCodes", param.getCompanyCodes());
        if (!ObjectUtil.isEmpty(param.getSchemeId())) {
            params.put("schemeId", param.getSchemeId());
        }
        params.put("startDate",param.getStartDate());
        params.put("endDate",param.getEndDate());
        requestDto.setParams(params);
        return requestDto;
    }

    /**
     * Copies every entry of the caller's requestDto map into params and then sets local to true,
     * replacing any value the caller gave. Sorting and report name are the same as in the
     * RiskEventParam variant.
     */
    private GetReportRequest bulidParam(GeneralInputParam param) {
        GetReportRequest requestDto = new GetReportRequest();
        SortInfo sortInfo = new SortInfo();
        sortInfo.setDirection("DESC");
        sortInfo.setSortType("caseDate");
        requestDto.setSortInfo(sortInfo);
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(param.getPageSize());
        pageInfo.setPageNo(param.getPageNum());
        requestDto.setPageInfo(pageInfo);
        requestDto.setReportName("ExecutedPerson_V1");
        Map<String, Object>  dto = (Map)param.getRequestDto();
        Map<String, Object> params = new HashMap<>();
        params.putAll(dto);
        params.put("local", true);
        requestDto.setParams(params);
        return requestDto;
    }

    /**
     * Posts the request as JSON to the fixed get_dbreport URL through
     * GlobalSessionIdUtil.remoteCall and parses the body into a RiskResponseEntity. The error code
     * is not checked here, so callers read the data whatever the code.
     */
    private RiskResponseEntity getAPIData(GetReportRequest obj) {
        String url = "https://risk-platform.example/wind.risk.platform/api/my_warning/get_dbreport";
        log.info("ExecutedPersonAPIImpl requestDto: {}", JSON.toJSONString(obj));
        String responseBody = GlobalSessionIdUtil.remoteCall(url, JSON.toJSONString(obj));
        RiskResponseEntity entity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
        });
        return entity;
    }

    /**
     * Acts only when params hold a schemeId. schemeIdMap is always filled from the scheme. Its
     * codes replace companyCodes only when that key is absent or holds null or an empty list; a non-empty
     * caller list is kept. Example: companyCodes [] with a three-company scheme sends those three
     * codes.
     */
    private void formatParmas(GetReportRequest obj, Map<String, List<TB_SchemeConstituents>> schemeIdMap,String wfcId) {
        List<String> companyCodes = new ArrayList<>();
        obj.getParams().put("local", true);
        if (obj.getParams().get("schemeId") != null) {
            String schemeId = obj.getParams().getOrDefault("schemeId", "").toString();
            companyCodes = getchemeConstituents(schemeId, schemeIdMap,wfcId);
            if (obj.getParams().containsKey("companyCodes")) {
                List codes = (List) obj.getParams().get("companyCodes");
                if (codes == null || codes.size() < 1) {
                    obj.getParams().put("companyCodes", companyCodes);
                }
            } else {
                obj.getParams().put("companyCodes", companyCodes);
            }
        }
    }

    /**
     * Merges the scheme's code-to-constituents map into the given map and returns its keys as a
     * new list. Because callers pass a new empty map, the keys are the scheme's company codes, in
     * HashMap order. A scheme with no entries gives an empty list.
     */
    private List<String> getchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map, String wfcId) {
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId,wfcId));
        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        }
        return new ArrayList<>();
    }
}
