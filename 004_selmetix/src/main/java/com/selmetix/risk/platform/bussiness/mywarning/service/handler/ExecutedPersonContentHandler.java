/*
 * Serves one warning module by building report parameters from the shared request map, fetching
 * rows of the "ExecutedPerson_V1" report through ReportService, and then either counting them per
 * scheme constituent or gathering them for an email. getCountOfMyWarning caches its counts in
 * Redis and groups rows with formatDataCount. getDataOfEmail runs getDataOfMyWarning once per
 * scheme. formatParams turns the module's happenTime setting and the request's user, scheme,
 * company and date values into the report's parameter map.
 */
package com.selmetix.risk.platform.bussiness.mywarning.service.handler;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.mywarning.service.ContentSchemeHandler;
import com.selmetix.risk.platform.bussiness.mywarning.service.impl.ReportService;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Component("executedPerson_content")
public class ExecutedPersonContentHandler implements ContentSchemeHandler {
    private static final Logger log = LoggerFactory.getLogger(ExecutedPersonContentHandler.class);

    @Autowired
    ReportService service;

    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisClient;

    @Value("${redis.cache.key}")
    private String redisCacheKey;

    @Value("${risk.platform.countofmywarning.redisenable:true}")
    private boolean redisEnabled;

    /**
     * Returns a map from constituent key to an object whose "ids" array lists row ids, or null
     * when the module has no settings. Exceptions from the fetch propagate to the caller.
     */
    @Override
    public Map<String, JSONObject> getCountOfMyWarning(String moduleEnum,Map<String,Object> dataMap){
        Map<String,JSONObject> paramsOri = (Map<String,JSONObject>)dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        if(paramTmp == null){
            return null;
        }
        int hashCode = Objects.hashCode(JSON.toJSONString(paramTmp));
        String schemeId = (String) dataMap.getOrDefault("schemeId", "");
        String contentId = (String) dataMap.getOrDefault("contentId", "");
        // With prefix "p", module "m", scheme "s1", no contentId, hash 42, companyCode "c1" and
        // dates "d1" and "d2", the key is "p.Platform.CountOfMyWarningV1_m_s1__42_c1_d1_d2". The
        // user id is not part of this key.
        String redisKey = redisCacheKey+".Platform.CountOfMyWarningV1_"+ moduleEnum+"_" + schemeId+"_" + contentId+"_"+ hashCode + "_" + dataMap.get("companyCode") + "_" + dataMap.get("startDate") + "_" + dataMap.get("endDate");
        if (redisEnabled && redisClient.hasKey(redisKey)){
            String value = (String) redisClient.opsForValue().get(redisKey);
            if(StrUtil.isNotBlank(value)){
                log.info("redisCacheKey found: "+redisKey);
                Map<String,JSONObject> ret =(Map<String,JSONObject>) JSON.parse(value);
                return ret;
            }
        }
        List<JSONObject> dataList = this.getDataOfMyWarning(moduleEnum,dataMap);
        // The rows are serialized and re-parsed so that every element is a JSONObject, which
        // formatDataCount reads with getJSONObject and getString.
        List list= JSONArray.parseArray(JSON.toJSONString(dataList));
        Map<String, JSONObject> result = this.formatDataCount(list);

        // Only non-empty results are cached, and they live for two hours.
        if (redisEnabled && !MapUtil.isEmpty(result)) {
            redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 2, TimeUnit.HOURS);
        }
        return result;

    }
    /**
     * Groups row ids under every key of the row's "schemeConstituentsMap" and skips rows without
     * that map. For r1 with keys {A, B} and r2 with {B}, the result is A -> ids [r1] and B -> ids
     * [r1, r2].
     */
    private Map<String, JSONObject> formatDataCount(List<JSONObject> riskEvents) {
        if (CollectionUtils.isEmpty(riskEvents)) {
            return Maps.newHashMap();
        }
        Map<String, JSONObject> maps = new HashMap<>();
        for (JSONObject info : riskEvents) {
            JSONObject schemeMap = info.getJSONObject("schemeConstituentsMap");
            if(!ObjectUtils.isEmpty(schemeMap)){
                for(String key:schemeMap.keySet()){
                    if (maps.containsKey(key)) {
                        JSONObject jsonObject = maps.get(key);
                        JSONArray jsonArray = jsonObject.getJSONArray("ids");
                        jsonArray.add(info.getString("id"));
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.add(info.getString("id"));
                        jsonObject.put("ids", jsonArray);
                        maps.put(key, jsonObject);
                    }
                }
            }
        }
        return maps;
    }

    /**
     * Requests one page of the report sorted by time, newest first, using dataMap's "pageSize" and
     * "pageNo", which must be present as Integer values. A failed response gives an empty list;
     * map data yields its "events" list, and any other data is re-parsed from JSON.
     */
    @Override
    public List<JSONObject> getDataOfMyWarning(String moduleEnum, Map<String,Object> dataMap){
        SortInfo sortInfo = new SortInfo();
        sortInfo.setSortType("time");
        sortInfo.setDirection("DESC");

        PageInfo pageInfo = new PageInfo();
        int pageSize = (int)dataMap.get("pageSize");
        int pageNo = (int)dataMap.get("pageNo");
        pageInfo.setPageSize(pageSize);
        pageInfo.setPageNum(pageNo);
        Map<String,Object> params = formatParams(moduleEnum,dataMap);
        GetReportRequest request = new GetReportRequest();
        request.setParams(params);
        request.setSortInfo(sortInfo);
        request.setPageInfo(pageInfo);
        request.setReportName("ExecutedPerson_V1" );
        ServiceRetEntity serviceRetEntity = service.getDBReport("ExecutedPerson_V1", request);
        if (!serviceRetEntity.isSuccess()) {
            return new ArrayList<>();
        }
        Object ret = serviceRetEntity.getData();
        List list = (ret instanceof Map)?(List)((Map) ret).getOrDefault("events",new ArrayList<>()):JSONArray.parseArray(JSON.toJSONString(ret));
        return list;
    }
    /**
     * Collects rows for every scheme id in "nameMap" into one list and stores it in dataMap under
     * the module name. Each scheme id is written into dataMap first because formatParams reads it
     * there. Errors are logged, and the list is then not stored.
     */
    @Override
    public void getDataOfEmail(String moduleEnum,Map<String,Object> dataMap){
        try {
            Map<String,String> nameMap= (Map<String,String>) dataMap.get("nameMap");
            List<JSONObject> allData = new ArrayList<>();
            if (nameMap != null && nameMap.size()>0){
                for (String schemeId : nameMap.keySet()) {
                    dataMap.put("schemeId",schemeId);
                    List<JSONObject> dataList = this.getDataOfMyWarning(moduleEnum, dataMap);
                    if (CollectionUtils.isEmpty(dataList)) {
                        continue;
                    }
                    log.info("getDataOfEmail {}:{}:{}", moduleEnum, schemeId, dataList.size());
                    dataFormat(allData, dataList, "id");
                    sortList(allData, "time");
                }
            }
            dataMap.put(moduleEnum,allData);
        }catch (Exception e){
            log.error("{} -- getDataOfEmail error:",moduleEnum,e);
        }
    }
    /**
     * Returns null when the module has no settings. A missing "userId" becomes "0".
     */
    private Map<String,Object> formatParams(String moduleEnum,Map<String,Object> dataMap){
        Map<String,Object> map = new HashMap<>();
        Map<String,JSONObject> params = (Map<String,JSONObject>)dataMap.get("modules");
        JSONObject moduleParam = params.get(moduleEnum);
        if(moduleParam == null){
            return null;
        }
        String internalUserId = (String)dataMap.getOrDefault("userId","0");
        map.put("internalUserId", internalUserId);
        map.put("wfcId", String.valueOf(dataMap.get("wfcId")));
        // A happenTime of 1 starts the window one week back, 2 one month back and 3 one year back;
        // any other value keeps the default start of yesterday. The end is always today, in
        // yyyyMMdd form.
        int happenTime = moduleParam.getIntValue("happenTime");
        String start = DateUtil.format(LocalDateTime.now().minusDays(1), "yyyyMMdd");
        String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");
        if(happenTime == 1){
            start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
        }else if(happenTime == 2){
            start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
        }else if(happenTime == 3){
            start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
        }
        map.put("endDate",end);
        map.put("startDate",start);
        // This runs after the defaults are written, so any dates it puts into the map replace
        // them.
        setStartAndEndDate(dataMap, map);

        // Both branches pass the scheme id; only a request that carries "companyCode" also adds it
        // as a one-element "companyCodes" list.
        if(!dataMap.containsKey("companyCode")){
            map.put("schemeId",String.valueOf(dataMap.get("schemeId")));
        } else {
            //如果有companyCode 优先companyCode
            map.put("schemeId",String.valueOf(dataMap.get("schemeId")));
            map.put("companyCodes", new ArrayList<>(Arrays.asList(String.valueOf(dataMap.get("companyCode")))));
        }
        return map;
    }
}
