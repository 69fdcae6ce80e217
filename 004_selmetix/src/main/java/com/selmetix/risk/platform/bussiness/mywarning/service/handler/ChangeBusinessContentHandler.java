/*
 * Counts and lists business-change warnings by querying the "ChangeBusiness" report through
 * ReportService. formatParams fills the query params, paging and sorting from the caller's dataMap
 * and the module's settings. Both getCountOfMyWarning and getDataOfMyWarning call it before
 * issuing the request. getCountOfMyWarning caches the per-scheme-key groupings of seqIds in Redis
 * for 24 hours, keyed by a hash of the settings and the built params. getDataOfEmail loops over
 * the schemes in nameMap, merges their rows and stores the result in dataMap under the module
 * name.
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

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * @description: 企业变更
 */
@Slf4j
@Service
@Component("changeBusiness_content")
public class ChangeBusinessContentHandler implements ContentSchemeHandler {
    @Autowired
    ReportService service;

    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisClient;

    @Value("${redis.cache.key}")
    private String redisCacheKey;

    @Value("${risk.platform.countofmywarning.redisenable:true}")
    private boolean redisEnabled;

    @Override
    public Map<String, JSONObject> getCountOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        if (paramTmp == null) {
            return null;
        }

        Map<String, Object> params = new HashMap<>();
        SortInfo sortInfo = new SortInfo();
        PageInfo pageInfo = new PageInfo();
        // Params are built before the cache lookup because their content feeds the key hash.
        formatParams(dataMap, paramTmp, params, pageInfo, sortInfo);

        // The key includes a hash of this module's serialized settings and report params, so edited
        // settings or a different query never reuse counts cached under the old ones. An absent
        // schemeId or contentId leaves an empty segment.
        int hashCode = Objects.hash(JSON.toJSONString(paramTmp), JSON.toJSONString(params));
        String schemeId = (String) dataMap.getOrDefault("schemeId", "");
        String contentId = (String) dataMap.getOrDefault("contentId", "");
        // The computed dates are day-granular (yyyyMMdd), so the params hash, and with it the key,
        // changes each day unless explicit startDate and endDate are supplied.
        String redisKey = redisCacheKey + ".Platform.CountOfMyWarningV1_" + moduleEnum + "_" + schemeId + "_" + contentId + "_" + hashCode;
        // A blank cached value falls through to a fresh query instead of being returned.
        if (redisEnabled && redisClient.hasKey(redisKey)) {
            String value = (String) redisClient.opsForValue().get(redisKey);
            if (StrUtil.isNotBlank(value)) {
                log.info("redisCacheKey found: " + redisKey);
                Map<String, JSONObject> ret = (Map<String, JSONObject>) JSON.parse(value);
                return ret;
            }
        }

        GetReportRequest request = new GetReportRequest();
        request.setParams(params);
        request.setSortInfo(sortInfo);
        request.setPageInfo(pageInfo);
        request.setReportName("ChangeBusiness");

        try {
            // The data is cast directly to a list of JSONObject. Any exception from the call, the
            // cast or the grouping is logged, and the method then returns null rather than an
            // empty map.
            ServiceRetEntity ret = service.getDBReport("ChangeBusiness", request);

            Map<String, JSONObject> result = formatDataCount((List<JSONObject>) ret.getData());

            // Empty groupings are not cached, so a scheme with no matching events is queried again
            // on every call.
            if (redisEnabled && !MapUtil.isEmpty(result)) {
                redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 24, TimeUnit.HOURS);
            }
            return result;
        } catch (Exception e) {
            log.error("Exception: ", e);
        }
        return null;
    }

    /**
     * Writes into the three objects passed in instead of returning, so each caller passes fresh
     * instances.
     */
    private void formatParams(Map<String, Object> dataMap, JSONObject paramTmp, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        // 0：最近两天 1：最近一周 2：最近一个月 3：近一年  其他默认为最近一天
        Integer happenTime = paramTmp.getInteger("happenTime");
        String start = DateUtil.format(LocalDateTime.now().minusDays(1), "yyyyMMdd");
        String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");
        if (happenTime == null) {
            // No setting keeps the one-day default.
        } else if (happenTime == 0) {
            start = DateUtil.format(LocalDateTime.now().minusDays(2), "yyyyMMdd");
        } else if (happenTime == 1) {
            start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
        } else if (happenTime == 2) {
            start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
        } else if (happenTime == 3) {
            start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
        }
        // For example, happenTime 1 gives a start one week before today and an end of today, both
        // as yyyyMMdd.
        params.put("startDate", start);
        params.put("endDate", end);

        // Runs after the happenTime window, so an explicit startDate or endDate in dataMap
        // replaces that bound.
        setStartAndEndDate(dataMap, params);

        // schemeId is put as the raw object, which is null if absent. companyCode is wrapped in a
        // one-element list of its string form only when present.
        if (!dataMap.containsKey("companyCode")) {
            params.put("schemeId", dataMap.get("schemeId"));
        } else {
            params.put("schemeId", dataMap.get("schemeId"));
            params.put("companyCode", new ArrayList<>(Arrays.asList(String.valueOf(dataMap.get("companyCode")))));
        }
        // The same userId value is sent under both userId and internalUserId.
        params.put("userId", dataMap.get("userId"));
        params.put("internalUserId", dataMap.get("userId"));
        params.put("wfcId", dataMap.get("wfcId"));

        List<String> types = (List<String>) paramTmp.get("types");
        // The types key is added only when the module lists at least one type; an empty or missing
        // list leaves it out of params.
        if (!ObjectUtils.isEmpty(types)) {
            params.put("types", types);
        }

        // pageSize and pageNo are read from dataMap as Integer objects.
        pageInfo.setPageSize((Integer) dataMap.get("pageSize"));
        pageInfo.setPageNo((Integer) dataMap.get("pageNo"));
        sortInfo.setSortType("date");
        sortInfo.setDirection("DESC");
    }

    /**
     * Each event's seqId is appended under every key of its schemeConstituentsMap. For example,
     * seqIds 7 and 8 that both list s1 give s1 -> {"ids": ["7","8"]}. Null or empty input gives an
     * empty map.
     */
    private Map<String, JSONObject> formatDataCount(List<JSONObject> infos) {
        Map<String, JSONObject> maps = new HashMap<>();

        if (ObjectUtils.isEmpty(infos)) {
            return maps;
        }

        JSONObject jsonObject;
        JSONArray jsonArray;
        for (JSONObject info : infos) {
            JSONObject schemeMap = info.getJSONObject("schemeConstituentsMap");

            if (ObjectUtils.isEmpty(schemeMap)) {
                continue;
            }

            for (String key : schemeMap.keySet()) {
                if (maps.containsKey(key)) {
                    jsonObject = maps.get(key);
                    jsonArray = jsonObject.getJSONArray("ids");
                    jsonArray.add(info.getString("seqId"));
                } else {
                    jsonObject = new JSONObject();
                    jsonArray = new JSONArray();
                    jsonArray.add(info.getString("seqId"));
                    jsonObject.put("ids", jsonArray);
                    maps.put(key, jsonObject);
                }
            }
        }
        return maps;
    }

    @Override
    public List<JSONObject> getDataOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        // Returns null when the module has no settings; getDataOfEmail treats null like an empty
        // list.
        if (paramTmp == null) {
            return null;
        }

        Map<String, Object> params = new HashMap<>();
        SortInfo sortInfo = new SortInfo();
        PageInfo pageInfo = new PageInfo();
        formatParams(dataMap, paramTmp, params, pageInfo, sortInfo);

        GetReportRequest request = new GetReportRequest();
        request.setParams(params);
        request.setSortInfo(sortInfo);
        request.setPageInfo(pageInfo);
        request.setReportName("ChangeBusiness");

        try {
            ServiceRetEntity ret = service.getDBReport("ChangeBusiness", request);

            // The JSON round trip turns the report data into a list of JSONObject. On any
            // exception the error is logged and null is returned.
            List list = JSONArray.parseArray(JSON.toJSONString(ret.getData()));

            return list;
        } catch (Exception e) {
            log.error("Exception: ", e);
        }
        return null;
    }

    @Override
    public void getDataOfEmail(String moduleEnum, Map<String, Object> dataMap) {
        try {
            // Any exception is logged and swallowed, and in that case no entry for the module is
            // written into dataMap.
            Map<String, String> nameMap = (Map<String, String>) dataMap.get("nameMap");

            List<JSONObject> allData = new ArrayList<>();
            if (nameMap != null && nameMap.size() > 0) {
                for (String schemeId : nameMap.keySet()) {
                    // dataMap is changed so that each pass queries one scheme; after the loop it
                    // keeps the last scheme id.
                    dataMap.put("schemeId", schemeId);
                    List<JSONObject> dataList = getDataOfMyWarning(moduleEnum, dataMap);
                    if (CollectionUtils.isEmpty(dataList)) {
                        continue;
                    }
                    log.info("getDataOfEmail {}:{}:{}", moduleEnum, schemeId, dataList.size());
                    // Rows are merged with "seqId" as the key field, and sortList on "date" runs
                    // after every scheme.
                    dataFormat(allData, dataList, "seqId");
                    sortList(allData, "date");
                }
            }
            dataMap.put(moduleEnum, allData);
        } catch (Exception e) {
            log.error("{} -- getDataOfEmail error:", moduleEnum, e);
        }
    }
}
