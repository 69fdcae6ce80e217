/*
 * Fetches notice and risk-event rows from a remote report endpoint when the notice data source
 * property is set to "api". Both getDataList overloads follow one path: they build or receive a
 * GetReportRequest, and formatParmas marks it local. When a schemeId is given, formatParmas also
 * fills companyCodes from the scheme's constituents and records them in a map created for that
 * call. getAPIData then posts the request, and the response rows are enriched through
 * companyCodeUtils using that same map. The map is never shared between calls; the only shared
 * collaborator is the injected CompanyCodeUtils.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.NoticeService;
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
 * @Description 公告 api接口 调用实现类
 */
@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "notice", havingValue = "api")
public class NoticeServiceAPIImpl implements NoticeService {
    /*
* 日志
* */
    private static final Logger log = LoggerFactory.getLogger(NoticeServiceAPIImpl.class);
    /**
     * Resolves scheme constituents keyed by company code and adds code and name fields to result
     * rows.
     */
    @Autowired
    CompanyCodeUtils companyCodeUtils;

    /**
     * 获取公告信息 (分类)
     * @param requestDto request dto
     * @return ServiceRetEntity
     */
    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {

        // Filled by formatParmas only when params hold a schemeId and read again when rows get
        // wind code and wind name, so formatParmas must run before the enrichment call. Without a
        // scheme the map stays empty.
        Map<String, List<TB_SchemeConstituents>> schemeIdMap=new HashMap<>();
        // Here wfcId comes from the request itself, whereas the Object overload reads it from the
        // input parameter object.
        formatParmas(requestDto,schemeIdMap,requestDto.getWfcId());

        RiskResponseEntity entity=getAPIData(requestDto);
        JSONArray jsonArray=new JSONArray();
        // The data payload comes in two shapes, a bare array of rows or an object whose "events"
        // field holds the rows. Both are reduced to one JSONArray before enrichment. Null data
        // keeps the empty array, so enrichment sees no rows.
        if(entity.getData() instanceof JSONArray){
            jsonArray=(JSONArray) entity.getData();
        }else if(entity.getData()!=null){
            JSONObject jsonObject=(JSONObject)entity.getData();
            jsonArray=jsonObject.getJSONArray("events");
        }
        //get data of windname  windcode ,to insert returanValue objects
        companyCodeUtils.objectsAddWindCodeWindName(jsonArray,schemeIdMap);

        // The result wraps the original data object, not jsonArray. The rows enriched above are
        // the same objects held inside that data, so anything written into them reaches the
        // caller.
        ServiceRetEntity retEntity=new ServiceRetEntity(entity.getErrorCode(),entity.getErrorMessage(),entity.getData());

        return retEntity;
    }



    /**
     * 获取风险事件原始数据
     *
     * @param param the param
     * @return List
     */
    @Override
    public List getDataList(Object param) {
        // Stays empty only if the input object's own wfcId getter returns empty.
        String wfcId="";
        GetReportRequest requestDto =new GetReportRequest();
        // Any param that is not a RiskEventParam is cast to GeneralInputParam, so an input of a
        // third type fails with ClassCastException.
        if(param instanceof RiskEventParam){
            RiskEventParam obj=(RiskEventParam)param;
            wfcId=obj.getWfcId();
            requestDto=bulidParam(obj) ;
        }else {
            GeneralInputParam obj = (GeneralInputParam) param;
            wfcId=obj.getWfcId();
            requestDto = bulidParam(obj);
        }
        Map<String, List<TB_SchemeConstituents>> schemeIdMap=new HashMap<>();
        formatParmas(requestDto,schemeIdMap,wfcId);

        RiskResponseEntity entity=getAPIData(requestDto);

        // Null or empty data, as judged by ObjectUtil.isEmpty, returns a fresh empty list before
        // any enrichment.
        if(ObjectUtil.isEmpty(entity.getData())){
            return new ArrayList<>();
        }
        JSONArray jsonArray=new JSONArray();
        if(entity.getData() instanceof JSONArray){
            jsonArray=(JSONArray) entity.getData();
        }else{
            JSONObject jsonObject=(JSONObject)entity.getData();
            jsonArray=jsonObject.getJSONArray("events");
        }
        //get data of windname  windcode ,to insert returanValue objects
        companyCodeUtils.objectsAddWindCodeWindName(jsonArray,schemeIdMap);

        // Returns the enriched JSONArray itself, which is a List of raw JSON rows.
        return jsonArray;
    }


    /*
     * 风险事件 入参一些处理
     */
    private GetReportRequest bulidParam(RiskEventParam param){
        // Sorts by date newest first, takes page size and number from the param, and targets the
        // NewNoticeV2 report.
        GetReportRequest requestDto =new GetReportRequest();
        SortInfo sortInfo=new SortInfo();
        sortInfo.setDirection("DESC");
        sortInfo.setSortType("date");
        requestDto.setSortInfo(sortInfo);
        PageInfo pageInfo=new PageInfo();
        pageInfo.setPageSize(param.getPageSize());
        pageInfo.setPageNo(param.getPageNum());
        requestDto.setPageInfo(pageInfo);
        requestDto.setReportName("NewNoticeV2");
        Map<String, Object> params=new HashMap<>();
        params.put("local",true);
        params.put("companyCodes",param.getCompanyCodes());
        // schemeId is added only when non-empty, so formatParmas expands it only then.
        // companyCodes is always put, even when null, and formatParmas treats a null value like an
        // absent key.
        if(!ObjectUtil.isEmpty(param.getSchemeId()))
        {
            params.put("schemeId",param.getSchemeId());
        }
        params.put("startDate",param.getStartDate());
        params.put("endDate",param.getEndDate());
        requestDto.setParams(params);
        return requestDto;
    }
    /*
    * 风险事件 入参一些处理
    * */
    private GetReportRequest bulidParam( GeneralInputParam param){
        // Uses the same sort, paging and report name as the RiskEventParam overload, but the
        // filters come from the caller's request map.
        GetReportRequest requestDto =new GetReportRequest();

        SortInfo sortInfo=new SortInfo();
        sortInfo.setDirection("DESC");
        sortInfo.setSortType("date");
        requestDto.setSortInfo(sortInfo);
        PageInfo pageInfo=new PageInfo();
        pageInfo.setPageSize(param.getPageSize());
        pageInfo.setPageNo(param.getPageNum());
        requestDto.setPageInfo(pageInfo);
        requestDto.setReportName("NewNoticeV2");

        Map dto=(Map<String,Object>)param.getRequestDto();
        Map<String, Object> params=new HashMap<>();
        // Copies into a new HashMap so the puts below do not land in the caller's map. "local" is
        // put after the copy, so it overrides any caller value.
        params.putAll(dto);
        params.put("local",true);
        requestDto.setParams(params);
        return requestDto;
    }
   /*
    * windcode 判断
    */
    private void formatParmas(GetReportRequest obj,Map<String, List<TB_SchemeConstituents>> schemeIdMap,String wfcId){
        //schemeId处理
        if(obj.getParams()!=null){
            // Expands schemeId into companyCodes only when companyCodes is absent, null or an empty
            // list. A non-empty explicit list is kept.
            obj.getParams().put("local",true);
            // A key whose value is null counts as no scheme.
            if(obj.getParams().get("schemeId") != null){
                List<String> companyCodes=new ArrayList<>();
                String schemeId= obj.getParams().getOrDefault("schemeId","").toString();
                // The lookup runs before the companyCodes check, so schemeIdMap is filled even
                // when an explicit list is kept. Enrichment therefore still has scheme data.
                companyCodes=getchemeConstituents(schemeId,schemeIdMap,wfcId);
                if( obj.getParams().containsKey("companyCodes") ){
                    // A non-List value under companyCodes throws ClassCastException here.
                    List codes=(List) obj.getParams().get("companyCodes");
                    if(codes==null || codes.size()<1){
                        obj.getParams().put("companyCodes",companyCodes);
                    }
                }else{
                    obj.getParams().put("companyCodes",companyCodes);
                }
            }
        }

    }
    /**
     * Serialises the whole request with fastjson, posts it through GlobalSessionIdUtil.remoteCall
     * and parses the body into RiskResponseEntity. The callers then test its data field for
     * JSONArray or JSONObject.
     */
    private RiskResponseEntity getAPIData(GetReportRequest obj){
        //调用dbreport 接口，查询数据
        String url = "https://erm.example/risk.platform/api/my_warning/get_dbreport";
        log.info("ExecutedPersonAPIImpl requestDto: {}", JSON.toJSONString(obj));
        String responseBody=GlobalSessionIdUtil.remoteCall(url, JSON.toJSONString(obj));

        RiskResponseEntity entity=JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>(){});
        return entity;
    }



    /**
     * Merges the scheme's constituents into the caller's map and returns that map's keys as the
     * company codes. For example, a scheme with companies A and B yields the list [A, B]. Because
     * each caller passes a fresh map, only this scheme's keys appear. An empty map gives an empty
     * list, which formatParmas still writes into companyCodes.
     */
    private List<String> getchemeConstituents(String schemeId,Map<String, List<TB_SchemeConstituents>> map,String wfcId){
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId,wfcId));
        if(map.size()>0){
            return new ArrayList<>(map.keySet());
        }else {
            return new ArrayList<>();
        }
    }
}
