/*
 * Answers the guarantee warning module by running the report named Guarantee through
 * ReportService, with filters built from dataMap. getDataOfMyWarning builds and sends the request.
 * getCountOfMyWarning wraps it with a two-hour Redis cache and groups the rows per scheme
 * constituent code. getDataOfEmail calls it once per scheme and merges the batches. Grouping
 * relies on each record's id field.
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
@Component("guarantee_content")
public class GuaranteeContentHandler implements ContentSchemeHandler {
    private static final Logger log = LoggerFactory.getLogger(GuaranteeContentHandler.class);

    @Autowired
    ReportService service;

    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisClient;
    @Value("${redis.cache.key}")
    private String redisCacheKey;

    @Value("${risk.platform.countofmywarning.redisenable:true}")
    private boolean redisEnabled;


    /**
     * Returns null when modules has no entry for moduleEnum; exceptions from the report call are
     * not caught here and reach the caller.
     */
    @Override
    public Map<String, JSONObject> getCountOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        if (paramTmp == null) return null;
        int hashCode = Objects.hashCode(JSON.toJSONString(paramTmp));
        String schemeId = (String) dataMap.getOrDefault("schemeId", "");
        String contentId = (String) dataMap.getOrDefault("contentId", "");
        // The module settings hash, scheme, content, company and date range all go into the key,
        // so a change in any of them misses the cache.
        String redisKey = redisCacheKey + ".Platform.CountOfMyWarningV1_" + moduleEnum + "_" + schemeId + "_" + contentId + "_" + hashCode + "_" + dataMap.get("companyCode") + "_" + dataMap.get("startDate") + "_" + dataMap.get("endDate");
        if (redisEnabled && redisClient.hasKey(redisKey)) {
            String value = (String) redisClient.opsForValue().get(redisKey);
            if (StrUtil.isNotBlank(value)) {
                log.info("redisCacheKey found: " + redisKey);
                Map<String, JSONObject> ret = (Map<String, JSONObject>) JSON.parse(value);
                return ret;
            }
        }

        List<JSONObject> dataList = this.getDataOfMyWarning(moduleEnum, dataMap);
        // The rows are serialised and parsed again so that every element is a JSONObject that
        // formatDataCount can read.
        List list = JSONArray.parseArray(JSON.toJSONString(dataList));
        Map<String, JSONObject> result = formatDataCount(list);
        if (redisEnabled && !MapUtil.isEmpty(result)) {
            // Only non-empty results are cached, for two hours.
            redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 2, TimeUnit.HOURS);
        }
        return result;
    }

    /**
     * Maps each constituent code in a record's schemeConstituentsMap to the ids of the records
     * naming it. A record listing codes A and B adds its id string to both arrays, and a record
     * without an id adds null.
     */
    private Map<String, JSONObject> formatDataCount(List<JSONObject> riskEvents) {
        if(CollectionUtils.isEmpty(riskEvents)){
            return Maps.newHashMap();
        }
        Map<String, JSONObject> maps = new HashMap<>();
        for (JSONObject info : riskEvents) {

            JSONObject schemeMap = info.getJSONObject("schemeConstituentsMap");
            if (ObjectUtils.isEmpty(schemeMap)) {
                continue;
            }
            for (String key : schemeMap.keySet()) {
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
        return maps;
    }

    /**
     * pageSize and pageNo are unboxed to int, so both must be present in dataMap as Integer or
     * this throws.
     */
    @Override
    public List<JSONObject> getDataOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        SortInfo sortInfo = new SortInfo();
        sortInfo.setSortType("time");
        sortInfo.setDirection("DESC");
        PageInfo pageInfo = new PageInfo();
        int pageSize = (Integer) dataMap.get("pageSize");
        int pageNo = (Integer) dataMap.get("pageNo");

        pageInfo.setPageSize(pageSize);
        pageInfo.setPageNum(pageNo);

        // formatParams returns null when the module has no settings, and the request then goes out
        // with null params.
        Map<String, Object> params = formatParams(moduleEnum, dataMap);
        GetReportRequest request = new GetReportRequest();
        request.setParams(params);
        request.setSortInfo(sortInfo);
        request.setPageInfo(pageInfo);
        request.setReportName("Guarantee");

        ServiceRetEntity serviceRetEntity = service.getDBReport("Guarantee", request);

        // A failed report yields an empty list rather than null.
        if (!serviceRetEntity.isSuccess()) {
            return new ArrayList<>();
        }
        Object ret = serviceRetEntity.getData();
        List list;
        // The report data may be a map wrapping the rows under events, or the rows themselves; a
        // map without events gives an empty list.
        if (ret instanceof Map) {
            list = (List) ((Map) ret).getOrDefault("events", new ArrayList<>());
        } else {
            list = JSONArray.parseArray(JSON.toJSONString(ret));
        }
        return list;
    }

    /**
     * Writes the merged rows into dataMap under moduleEnum and overwrites dataMap's schemeId for
     * each scheme in nameMap. Failures are logged and leave that key unset.
     */
    @Override
    public void getDataOfEmail(String moduleEnum, Map<String, Object> dataMap) {
        try {
            Map<String, String> nameMap = (Map<String, String>) dataMap.get("nameMap");
            List<JSONObject> allData = new ArrayList<>();

            if (nameMap != null && nameMap.size() > 0) {
                for (String schemeId : nameMap.keySet()) {
                    dataMap.put("schemeId", schemeId);
                    List<JSONObject> dataList = this.getDataOfMyWarning(moduleEnum, dataMap);
                    if (CollectionUtils.isEmpty(dataList)) continue;
                    log.info("getDataOfEmail {}:{}:{}", moduleEnum, schemeId, dataList.size());

                    // The batch is folded into allData with id passed as the field name, and
                    // allData is sorted by time after every batch.
                    dataFormat(allData, dataList, "id");
                    sortList(allData, "time");
                }
            }
            dataMap.put(moduleEnum, allData);
        } catch (Exception e) {
            log.error("{} -- getDataOfEmail error:", moduleEnum, e);
        }
    }


    private Map<String, Object> formatParams(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, Object> map = new HashMap<>();
        Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject moduleParam = params.get(moduleEnum);
        if (moduleParam == null) return null;
        // userId defaults to "0" when absent, while a missing wfcId or schemeId is sent as the
        // text null through String.valueOf.
        String internalUserId = (String) dataMap.getOrDefault("userId", "0");
        map.put("internalUserId", internalUserId);
        map.put("wfcId", String.valueOf(dataMap.get("wfcId")));

        // startDate defaults to yesterday. happenTime 1 widens it to one week, 2 to one month and
        // 3 to one year, and any other value keeps one day. endDate is always today, both as
        // yyyyMMdd.
        int happenTime = moduleParam.getIntValue("happenTime");
        String end = DateUtil.format(LocalDateTime.now(),"yyyyMMdd");
        String start =  DateUtil.format(LocalDateTime.now().minusDays(1),"yyyyMMdd");
        if (happenTime == 1) {
            start = DateUtil.format(LocalDateTime.now().minusWeeks(1),"yyyyMMdd");
        } else if (happenTime == 2) {
            start = DateUtil.format(LocalDateTime.now().minusMonths(1),"yyyyMMdd");
        } else if (happenTime == 3) {
            start = DateUtil.format(LocalDateTime.now().minusYears(1),"yyyyMMdd");
        }
        map.put("startDate",start);
        map.put("endDate",end);

        // Called after the defaults are stored, so anything it writes to those keys replaces them.
        setStartAndEndDate(dataMap, map);

        if (!dataMap.containsKey("companyCode")) {
            map.put("schemeId", String.valueOf(dataMap.get("schemeId")));
        } else {
            map.put("schemeId", String.valueOf(dataMap.get("schemeId")));
            // The company filter goes under companyCodes, as a one-element list holding the
            // String.valueOf of companyCode.
            map.put("companyCodes", new ArrayList<>(Arrays.asList((String.valueOf(dataMap.get("companyCode"))))));
        }

        return map;
    }
}
