/*
 * Fetches share-lockup report rows from a remote report endpoint and tags each row with the scheme
 * constituents its company belongs to. Both getDataList overloads end up with a GetReportRequest
 * and pass it through formatParmas. That step loads the scheme's constituent map into a per-call
 * HashMap and fills companyCodes when they are absent or empty. getAPIData then posts the request,
 * and addWindCodeWindName enriches the returned rows in place from that same map. formatParmas
 * must therefore run before both the remote call and the enrichment. The bean is registered only
 * when datasource.use.shareLockup is api.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.ShareFrozenService;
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
@ConditionalOnProperty(prefix = "datasource.use", name = "shareLockup", havingValue = "api")
public class ShareFrozenServiceAPIImpl implements ShareFrozenService {

    private static final Logger log = LoggerFactory.getLogger(ShareFrozenServiceAPIImpl.class);


    @Autowired
    CompanyCodeUtils companyCodeUtils;

    @Override
    public ServiceRetEntity getDataList( GetReportRequest requestDto) {
        // formatParmas fills this map and addWindCodeWindName reads it back; it is local to the
        // call, so concurrent requests never share constituents.
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        formatParmas(requestDto, schemeIdMap,requestDto.getWfcId());
        RiskResponseEntity entity = getAPIData(requestDto);
        // ObjectUtil.isEmpty treats null, an empty object and an empty array alike, and each
        // yields a default ServiceRetEntity with no rows.
        if (ObjectUtil.isEmpty(entity.getData())) {
            return new ServiceRetEntity<>();
        } else {
            Object  data = entity.getData();
            JSONArray arrTmp = null;
            // Data may be a paged object with the rows under "item", or a bare array; any other
            // type leaves arrTmp null.
            if(data instanceof JSONObject ) {
                JSONObject object = (JSONObject) data;
                arrTmp = object.getJSONArray("item");
            }else  if(data instanceof JSONArray){
                arrTmp = (JSONArray)data;
            }
            addWindCodeWindName(arrTmp, schemeIdMap);
            // The remote error code and message pass through unchanged alongside the enriched
            // rows.
            ServiceRetEntity retEntity = new ServiceRetEntity(entity.getErrorCode(), entity.getErrorMessage(),arrTmp);
            return retEntity;
        }
    }

    @Override
    public List getDataList(Object param) {
        String wfcId = "";
        GetReportRequest requestDto = new GetReportRequest();

        // Any parameter that is not a RiskEventParam is cast to GeneralInputParam, so another type
        // fails here with ClassCastException.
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
        formatParmas(requestDto, schemeIdMap,wfcId);
        RiskResponseEntity entity = getAPIData(requestDto);
        if (ObjectUtil.isEmpty(entity.getData())) {
            return new ArrayList<>();
        } else {
            // This overload expects an object with an "item" array; the array that is enriched is
            // the one returned, so each row carries its added schemeConstituentsMap.
            JSONObject object = (JSONObject) entity.getData();
            addWindCodeWindName(object.getJSONArray("item"), schemeIdMap);
            return object.getJSONArray("item");
        }

    }








    /**
     * 重点机构-事件明细 拼装windcode，windname
     * @param ret
     */
    private void addWindCodeWindName(List ret, Map<String, List<TB_SchemeConstituents>> schemeMaps) {
        try {
            // Each row is a map and gets a schemeConstituentsMap entry, looked up by holderId
            // first and then by equityId. For example, holderId "A" absent and equityId "B"
            // present gives {"B": constituents}; the map is empty when neither matches.
            for (Object obj : ret) {
                Map dbobj = (Map) obj;
                Map<String, List<TB_SchemeConstituents>> mapMyWarning = new HashMap<>();
                String companyCode = (String) dbobj.get("holderId");
                List<TB_SchemeConstituents> tbSchemeConstituents = schemeMaps.get(companyCode);
                if (tbSchemeConstituents != null) {
                    mapMyWarning.put(companyCode, tbSchemeConstituents);
                } else {
                    //如果holderId 找不到，再用equityId查找一次
                    String code = (String) dbobj.get("equityId");
                    tbSchemeConstituents = schemeMaps.get(code);
                    if (tbSchemeConstituents != null) {
                        mapMyWarning.put(code, tbSchemeConstituents);
                    }
                }
                dbobj.put("schemeConstituentsMap", mapMyWarning);
            }
        }catch (Exception e){
            log.error("penaltyForViolate addWindCodeWindName error,",e);
        }
    }

    /**
     * Asks for the NewShareLockup report sorted by time, newest first, and copies the event's
     * scheme, company and date filters into params with local set to true.
     */
    private GetReportRequest bulidParam(RiskEventParam param){
        GetReportRequest requestDto = new GetReportRequest();
        SortInfo sortInfo = new SortInfo();
        sortInfo.setDirection("DESC");
        sortInfo.setSortType("time");
        requestDto.setSortInfo(sortInfo);
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(param.getPageSize());
        pageInfo.setPageNo(param.getPageNum());
        requestDto.setPageInfo(pageInfo);
        requestDto.setReportName("NewShareLockup");
        Map<String,Object> params = new HashMap<>();
        params.put("local",true);
        params.put("companyCodes",param.getCompanyCodes());
        params.put("schemeId",param.getSchemeId());
        params.put("startDate",param.getStartDate());
        params.put("endDate",param.getEndDate());
        requestDto.setParams(params);
        return requestDto;
    }
    private GetReportRequest bulidParam(GeneralInputParam param){
        GetReportRequest requestDto = new GetReportRequest();
        SortInfo sortInfo = new SortInfo();
        sortInfo.setDirection("DESC");
        sortInfo.setSortType("time");
        requestDto.setSortInfo(sortInfo);
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(param.getPageSize());
        pageInfo.setPageNo(param.getPageNum());
        requestDto.setPageInfo(pageInfo);
        requestDto.setReportName("NewShareLockup");
        // The general input's requestDto is cast to a map and its entries are copied into a new
        // map, so setting local does not write into the caller's map.
        Map<String,Object> dto = (Map<String,Object>)param.getRequestDto();
        Map<String,Object> params = new HashMap<>();
        params.putAll(dto);
        params.put("local",true);
        requestDto.setParams(params);
        return requestDto;
    }

    /**
     * 调用API接口
     * @param obj
     * @return
     */
    private RiskResponseEntity getAPIData(GetReportRequest obj) {
        String url = "https://erm.example/risk.platform/api/my_warning/get_dbreport";

        // The same JSON body that is logged is sent through GlobalSessionIdUtil.remoteCall.
        log.info("ShareFrozenServiceAPIImpl requestDto: {}", JSON.toJSONString(obj));
        String responseBody = GlobalSessionIdUtil.remoteCall(url, JSON.toJSONString(obj));
        RiskResponseEntity entity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>(){}, new Feature[0]);
        return entity;
    }

    private void formatParmas(GetReportRequest obj, Map<String, List<TB_SchemeConstituents>> schemeIdMap,String wfcId) {
        List<String> companyCodes = new ArrayList<>();
        // A null schemeId becomes "", which skips the scheme lookup; companyCodes then stays empty
        // and is used only for the log line.
        String schemeId = ObjectUtil.defaultIfNull(obj.getParams().get("schemeId"), "").toString();
        log.info(" schemeId: {}",schemeId);
        // local is set again here so requests coming straight from getDataList(GetReportRequest)
        // also carry it.
        obj.getParams().put("local",true);
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("schemeId isNotBlank");
            companyCodes = getchemeConstituents(schemeId, schemeIdMap,wfcId);
            // 未指定companyCodes时使用专属主题下的公司
            if(obj.getParams().containsKey("companyCodes")) {
                List codes = (List)obj.getParams().get("companyCodes");
                if(codes == null || codes.size() < 1){
                    obj.getParams().put("companyCodes", companyCodes);
                }
            }else {
                obj.getParams().put("companyCodes", companyCodes);
            }
        }
        log.info("companyCodes {}", JSON.toJSONString(companyCodes, true));
    }


    /**
     * 获取专属主题下的公司代码列表
     */
    private List<String> getchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map,String wfcId) {
        // The scheme's code-to-constituents map is merged into the caller's map, and the returned
        // codes are that map's keys.
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId,wfcId));
        if (map.size() > 0)
            return new ArrayList<>(map.keySet());
        else
            return  new ArrayList<>();
    }
}
