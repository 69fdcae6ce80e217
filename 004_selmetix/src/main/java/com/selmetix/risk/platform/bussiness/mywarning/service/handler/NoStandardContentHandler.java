/*
 * Counts and lists warning events from the "NoStandard" database report for one content module.
 * getCountOfMyWarning reads the module settings from the "modules" map in dataMap and builds query
 * parameters with formatParams to form a Redis key. If that key holds a non-blank value, it
 * returns the cached value; otherwise it runs getDataOfMyWarning and groups event ids by scheme
 * constituent in formatDataCount, caching non-empty results for 12 hours. getDataOfEmail calls
 * getDataOfMyWarning once per scheme in nameMap, writing each scheme id into the shared dataMap
 * before the call, and merges the rows into one list.
 */
package com.selmetix.risk.platform.bussiness.mywarning.service.handler;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
@Component("nonStandard_content")
public class NoStandardContentHandler implements ContentSchemeHandler {
    private static final Logger log = LoggerFactory.getLogger(NoStandardContentHandler.class);

    @Autowired
    ReportService service;
    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisClient;
    @Value("${redis.cache.key}")
    private String redisCacheKey;
    @Value("${risk.platform.countofmywarning.redisenable:true}")
    private boolean redisEnabled;


    @Override
    public Map<String, JSONObject> getCountOfMyWarning(String moduleEnum, Map<String, Object> dataMap){
        // dataMap must hold a "modules" map; a module with no entry in it returns null rather than
        // an empty result.
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        if (paramTmp == null) {
            return null;
        }
        // keyParams is filled only to feed the cache-key hash, and the PageInfo and SortInfo built
        // with it are discarded. Because formatParams writes today's date as endDate and the
        // caller's userId into it, the key changes each day and for each user. Any exception here,
        // such as a pageSize that is not an Integer, returns null before Redis is read.
        Map<String, Object> keyParams = new HashMap<>();
        try {
            formatParams(dataMap, paramTmp, keyParams, new PageInfo(), new SortInfo());
        } catch (Exception e) {
            log.error("Exception: ",e);
            return null;
        }
        int hashCode = Objects.hashCode(JSON.toJSONString(paramTmp) + JSON.toJSONString(keyParams));
        String schemeId = (String) dataMap.getOrDefault("schemeId","");
        String contentId = (String) dataMap.getOrDefault("contentId","");
        // The key covers module, scheme, content and a hash of the serialized module settings and
        // query parameters, so changing any of them reads a different entry. Example:
        // prefix.Platform.CountOfMyWarningV1_M_S_C_1234.
        String redisKey = redisCacheKey + ".Platform.CountOfMyWarningV1_"+moduleEnum+"_"+schemeId+"_"+contentId+"_"+hashCode;
        // A key that exists but holds a blank value falls through to a fresh query, whose result
        // then overwrites it if non-empty.
        if (redisEnabled && redisClient.hasKey(redisKey)) {
            String value = (String) redisClient.opsForValue().get(redisKey);
            if (StrUtil.isNotBlank(value)) {
                log.info("redisCacheKey found: " + redisKey);
                Map<String, JSONObject> ret = (Map<String, JSONObject>) JSON.parse(value);
                return ret;
            }
        }
        try{
            List<JSONObject> dataList = getDataOfMyWarning(moduleEnum, dataMap);
            // Serializing and reparsing makes each row a fastjson JSONObject, whatever element
            // type the report returned.
            List<JSONObject> list = (List) com.alibaba.fastjson.JSONArray.parseArray(JSON.toJSONString(dataList));
            Map<String, JSONObject> result = formatDataCount(list);
            // Empty maps are not stored, so a module with no matches queries the report again on
            // every call.
            if (redisEnabled && !MapUtil.isEmpty(result)){
                redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 12, TimeUnit.HOURS);
            }
            return result;
        }catch (Exception e){
            log.error("Exception: ",e);
            return null;
        }
    }

    /**
     * Fills params, paging and sorting for one report call. A happenTime of 1 reaches back one year
     * and 2 three years. Any other value, or none, starts at 19700101, and the end is always today.
     */
    private void formatParams(Map<String, Object> dataMap, JSONObject paramTmp, Map<String, Object> params,PageInfo pageInfo,SortInfo sortInfo) {
        int happenTime = paramTmp.getIntValue("happenTime");
        String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");
        String start = null;
        if (happenTime == 1) {
            start =  DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
        } else if (happenTime == 2) {
            start =  DateUtil.format(LocalDateTime.now().minusYears(3), "yyyyMMdd");
        } else {
            start =  "19700101";
        }
        params.put("startDate",start);
        params.put("endDate",end);
        // setStartAndEndDate runs after the happenTime defaults are stored, so any dates it writes
        // into params take their place.
        setStartAndEndDate(dataMap, params);
        // Both branches set schemeId. companyCode is added only when present, as a one-element
        // list built with String.valueOf, so a mapped null becomes the text "null".
        if (!dataMap.containsKey("companyCode")) {
            params.put("schemeId",dataMap.get("schemeId"));
        }else {
            params.put("schemeId",dataMap.get("schemeId"));
            params.put("companyCode",new ArrayList<>(Arrays.asList(String.valueOf(dataMap.get("companyCode")))));
        }
        params.put("userId",dataMap.get("userId"));
        params.put("internalUserId",dataMap.get("userId"));
        params.put("wfcId",dataMap.get("wfcId"));
        if (paramTmp.containsKey("roleKind")) {
            params.put("roleKind",paramTmp.get("roleKind"));
        }
        if (paramTmp.containsKey("defaultKind")) {
            params.put("defaultKind",paramTmp.get("defaultKind"));
        }
        if (paramTmp.containsKey("kind")) {
            params.put("kind",paramTmp.get("kind"));
        }
        // pageSize and pageNo must be Integer or absent; another type throws ClassCastException.
        pageInfo.setPageSize((Integer)dataMap.get("pageSize"));
        pageInfo.setPageNo((Integer)dataMap.get("pageNo"));
        sortInfo.setSortType("announceDate");
        sortInfo.setDirection("DESC");
    }

    /**
     * Groups event ids by each key of a row's schemeConstituentsMap, skipping rows whose map is
     * missing or empty. Example: rows {eventId E1, keys A,B} and {eventId E2, key A} give
     * A→{ids:[E1,E2]} and B→{ids:[E1]}. A null or empty input yields an empty map.
     */
    private Map<String, JSONObject> formatDataCount(List<JSONObject> infos) {
        Map<String, JSONObject> maps = new HashMap<>();
        if (ObjectUtils.isEmpty(infos)) {
            return maps;
        }
        for (JSONObject info : infos) {
            JSONObject schemeMap = info.getJSONObject("schemeConstituentsMap");
            if (ObjectUtils.isEmpty(schemeMap)) {
                continue;
            }
            for (String key : schemeMap.keySet()) {
                // The same eventId in two rows is added twice, so ids may hold duplicates.
                if (maps.containsKey(key)) {
                    JSONObject jsonObject = maps.get(key);
                    JSONArray jsonArray = jsonObject.getJSONArray("ids");
                    jsonArray.add(info.getString("eventId"));
                } else {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.add(info.getString("eventId"));
                    jsonObject.put("ids", jsonArray);
                    maps.put(key, jsonObject);
                }
            }
        }
        return maps;
    }


    @Override
    public List<JSONObject> getDataOfMyWarning(String moduleEnum, Map<String, Object> dataMap){
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        if (paramTmp == null) {
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        SortInfo sortInfo = new SortInfo();
        PageInfo pageInfo = new PageInfo();
        // formatParams runs outside the try, so its exceptions reach the caller. Only failures of
        // the report call or the conversion are logged and turned into null.
        formatParams(dataMap, paramTmp, params,pageInfo,sortInfo);
        GetReportRequest request = new GetReportRequest();
        request.setParams(params);
        request.setSortInfo(sortInfo);
        request.setPageInfo(pageInfo);
        request.setReportName("NoStandard");
        try{
            ServiceRetEntity ret = service.getDBReport("NoStandard", request);
            List<JSONObject> list = (List) com.alibaba.fastjson.JSONArray.parseArray(JSON.toJSONString(ret.getData()));
            return list;
        }catch (Exception e){
            log.error("Exception: ",e);
            return null;
        }
    }

    /** Collects the data of every scheme in nameMap and stores it in dataMap under moduleEnum. **/
    @Override
    public void getDataOfEmail(String moduleEnum, Map<String, Object> dataMap) {
        try {
            Map<String,String> nameMap = (Map<String,String>)dataMap.get("nameMap");
            List<JSONObject> allData = new ArrayList<>();
            if (nameMap!= null && nameMap.size()>0){
                for (String schemeId : nameMap.keySet()) {
                    // Writing schemeId into the caller's dataMap is how each getDataOfMyWarning
                    // call sees its scheme. After the loop, dataMap keeps the last scheme id.
                    dataMap.put("schemeId", schemeId);
                    List<JSONObject> dataList = getDataOfMyWarning(moduleEnum, dataMap);
                    if (CollectionUtils.isEmpty(dataList)) {
                        continue;
                    }
                    log.info("getDataOfEmail {}:{}:{}",moduleEnum,schemeId,dataList.size());
                    // Merges this scheme's rows into allData, passing eventId as the field name.
                    // The list is then sorted on announceDate after every merge, not just once at
                    // the end.
                    dataFormat(allData,dataList,"eventId");
                    sortList(allData,"announceDate");
                }
            }
            // A null or empty nameMap still stores an empty list. If an exception is thrown,
            // nothing is stored under moduleEnum.
            dataMap.put(moduleEnum, allData);
        }catch (Exception e){
            log.error("{} -- getDataOfEmail error:", moduleEnum, e);
        }
    }
}
