/*
 * Serves guarantee report requests by forwarding them to the remote risk-platform report endpoint,
 * and is active when datasource.use.guarantee is api. Both getDataList overloads first shape a
 * GetReportRequest; the Object overload builds one from a RiskEventParam or a GeneralInputParam.
 * formatParmas then marks the request local and, for a non-blank schemeId, resolves the scheme's
 * constituents using the wfcId and replaces schemeId with companyCodes. getAPIData posts the
 * request and parses the reply. The reply data is reduced to an events array and enriched through
 * CompanyCodeUtils with the constituents map collected earlier.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.GuaranteeService;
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
@ConditionalOnProperty(prefix = "datasource.use", name = "guarantee", havingValue = "api")
public class GuaranteeServiceAPIImpl implements GuaranteeService {

    private static final Logger log = LoggerFactory.getLogger(GuaranteeServiceAPIImpl.class);

    @Autowired
    CompanyCodeUtils companyCodeUtils;



    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {
        // Filled by formatParmas only when a schemeId is present. It is shared with the enrichment
        // step below so rows can be matched to the scheme's constituents.
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();

        formatParmas(requestDto,schemeIdMap,requestDto.getWfcId());

        RiskResponseEntity entity = getAPIData(requestDto);
        // Null or empty data returns a blank ServiceRetEntity and skips the cast below.
        if(ObjectUtil.isEmpty(entity.getData())){
            return new ServiceRetEntity<>();
        }

        //-------------当不分页传过来是jsonArray，是分页的时候返回是JSONObject--------
        JSONArray jsonArray = new JSONArray();
        if(entity.getData() instanceof JSONArray){
            jsonArray = (JSONArray) entity.getData();
        }else {
            // Any data that is not a JSONArray is cast to JSONObject. Only its events array is
            // kept, so other fields of the paged object are not passed on.
            JSONObject jsonObject =(JSONObject) entity.getData();
            jsonArray  = jsonObject.getJSONArray("events");
        }
        // 匹配公募及主体
        companyCodeUtils.objectsAddWindCodeWindName(jsonArray, schemeIdMap);
        ServiceRetEntity retEntity = new ServiceRetEntity<>(entity.getErrorCode(),entity.getErrorMessage(),jsonArray);
        return retEntity;
    }



    @Override
    public List getDataList(Object param) {

        String wfcId = "";
        GetReportRequest requestDto = new GetReportRequest();
        // Only two input types are handled. Anything that is not a RiskEventParam is cast to
        // GeneralInputParam, so any other type fails with ClassCastException.
        if (param instanceof RiskEventParam) {
            RiskEventParam obj = (RiskEventParam) param;
            wfcId = obj.getWfcId();
            requestDto = bulidParam(obj);
        } else {
            GeneralInputParam obj = (GeneralInputParam) param;
            wfcId = obj.getWfcId();
            requestDto = bulidParam(obj);
        }

        // 主体和公募代码 map
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        formatParmas(requestDto, schemeIdMap, wfcId);
        log.info("GuaranteeServiceAPIImpl:{}", JSON.toJSONString(requestDto));
        RiskResponseEntity entity = getAPIData(requestDto);

        // Returns an empty list rather than null when the reply carries no data.
        if(ObjectUtil.isEmpty(entity.getData())){
            return new ArrayList<>();
        }
        //-------------当不分页传过来是jsonArray，是分页的时候返回是JSONObject--------
        JSONArray jsonArray = new JSONArray();

        if( entity.getData() instanceof JSONArray){
             jsonArray = (JSONArray) entity.getData();
        }else {
            JSONObject jsonObject =(JSONObject) entity.getData();
            jsonArray  = jsonObject.getJSONArray("events");
        }

        // 匹配公募及主体
        companyCodeUtils.objectsAddWindCodeWindName(jsonArray, schemeIdMap);

        return jsonArray;
    }

    /**
     * Fixes the sort to caseDate descending and the report name to Guarantee, and copies the
     * paging and filter fields. A null schemeId is later read by formatParmas as blank.
     */
    private  GetReportRequest bulidParam(RiskEventParam param) {

        GetReportRequest requestDto =  new GetReportRequest();
        SortInfo sortInfo =new SortInfo();
        sortInfo.setDirection("DESC");
        sortInfo.setSortType("caseDate");
        requestDto.setSortInfo(sortInfo);
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(param.getPageSize());
        pageInfo.setPageNo(param.getPageNum());
        requestDto.setPageInfo(pageInfo);
        requestDto.setReportName("Guarantee");

        Map<String,Object> params = new HashMap<>();
        params.put("local",true);
        params.put("companyCodes",param.getCompanyCodes());
        params.put("schemeId",param.getSchemeId());
        params.put("startDate",param.getStartDate());
        params.put("endDate",param.getEndDate());
        requestDto.setParams(params);
        return requestDto;
    }

    /**
     * Copies the caller's requestDto map into a new one, so formatParmas can add local and
     * companyCodes and remove schemeId without changing the caller's map. requestDto must be a
     * non-null Map.
     */
    private GetReportRequest bulidParam(GeneralInputParam param) {
        GetReportRequest requestDto =  new GetReportRequest();
        SortInfo sortInfo =new SortInfo();
        sortInfo.setDirection("DESC");
        sortInfo.setSortType("caseDate");
        requestDto.setSortInfo(sortInfo);
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(param.getPageSize());
        pageInfo.setPageNo(param.getPageNum());
        requestDto.setPageInfo(pageInfo);
        requestDto.setReportName("Guarantee");
        Map<String, Object> dto = (Map<String, Object>) param.getRequestDto();
        Map<String, Object> params = new HashMap<>();
        params.putAll(dto);
        params.put("local", true);
        requestDto.setParams(params);

        return requestDto;
    }

    /**
     * Serializes the request with fastjson and posts it. The whole reply is parsed as a
     * RiskResponseEntity, and callers read its data and error fields.
     */
    private RiskResponseEntity getAPIData(GetReportRequest obj){

        String url = "https://risk.example/risk.platform/api/my_warning/get_dbreport";
        log.info("GuaranteeServiceAPIImpl requestDto: {}", JSON.toJSONString(obj));
        String responseBody = GlobalSessionIdUtil.remoteCall(url, JSON.toJSONString(obj));
        RiskResponseEntity entity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
        });
        return entity;
    }

    private void formatParmas(GetReportRequest obj,Map<String, List<TB_SchemeConstituents>> schemeIdMap,String wfcId){
        List<String> companyCodes = new ArrayList<>();
        // A null schemeId becomes an empty string, which leaves companyCodes and schemeId
        // untouched.
        String schemeId = ObjectUtil.defaultIfNull(obj.getParams().get("schemeId"), "").toString();
        log.info(" schemeId: {}", schemeId);
        // Set on every request, even when no scheme is given.
        obj.getParams().put("local",true);
        if(StrUtil.isNotBlank(schemeId)){
            log.info("schemeId isNotBlank");
            // The lookup runs whenever a scheme is given, so schemeIdMap is filled even when the
            // caller's own codes are kept below.
            companyCodes = getchemeConstituents(schemeId,schemeIdMap,wfcId);

            // Caller codes take precedence. For example, schemeId S1 with companyCodes [] or null
            // gets the scheme's codes, while companyCodes [A] stays [A].
            if(obj.getParams().containsKey("companyCodes")){
                List codes = (List)obj.getParams().get("companyCodes");
                if(codes == null || codes.size()<1){
                    obj.getParams().put("companyCodes",companyCodes);
                }
            }else {
                obj.getParams().put("companyCodes",companyCodes);
            }

            // schemeId is removed once it has been resolved, so only the code list reaches the
            // remote report.
            obj.getParams().remove("schemeId");
        }
        // Logs the scheme-derived codes, which differ from the codes actually sent when the caller
        // supplied its own.
        log.info("companyCodes {}", JSON.toJSONString(companyCodes, true));
    }

    private List<String> getchemeConstituents(String schemeId,Map<String, List<TB_SchemeConstituents>> map,String wfcId){

        // The lookup is keyed by both scheme and wfcId. The keys of the merged map become the
        // company codes, and an empty map yields an empty list.
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId,wfcId));
        if(map.size()>0){
            return new ArrayList<>(map.keySet());
        }

        return new ArrayList<>();
    }
}
