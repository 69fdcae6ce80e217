/*
 * Serves the share pledge, freeze and lockup warning module. formatParams turns dataMap's
 * per-module settings, including the "types" and "status" filters, into parameters for the
 * "NewShareLockup" report. getDataOfMyWarning runs that report as a paged query sorted by "time".
 * getCountOfMyWarning regroups the events into event ids per scheme constituent key and caches
 * that map in Redis for four hours. getDataOfEmail runs the query once per scheme id in "nameMap"
 * and leaves the merged rows in dataMap under the module name.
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

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 质押冻结减持
 *
 */
@Service
@Component(value = "shareFrozen_content")
public class ShareLockupContentHandler implements ContentSchemeHandler {

    private static final Logger log = LoggerFactory.getLogger(ShareLockupContentHandler.class);

    @Autowired
    ReportService service;
    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisClient;
    @Value("${redis.cache.key}")
    private String redisCacheKey;
    /**
     * Defaults to true; false skips both the Redis lookup and the write-back.
     */
    @Value("${risk.platform.countofmywarning.redisenable:true}")
    private boolean redisEnabled;
    @Override
    public Map<String, JSONObject> getCountOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        // A module absent from dataMap's "modules" returns null before any key is built or any
        // query is run.
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        if(paramTmp == null)
        {
            return null;
        }
        int hashCode = Objects.hashCode(JSON.toJSONString(paramTmp));
        String schemeId = (String) dataMap.getOrDefault("schemeId", "");
        String contentId = (String) dataMap.getOrDefault("contentId", "");

        // A missing schemeId or contentId becomes "" in the key.
        // The query parameters (user, dates, company code) and the page are hashed into the key too.
        int queryHash = Objects.hashCode(JSON.toJSONString(formatParams(moduleEnum, dataMap)) + "_"
                + dataMap.get("pageSize") + "_" + dataMap.get("pageNo"));
        // queryHash calls formatParams only to build the key, and getDataOfMyWarning calls it
        // again. Its dates come from LocalDateTime.now(), so the hash, and with it the cache
        // entry, changes when the day changes even with identical settings. Example: for pageSize
        // 20 and pageNo 1 the hashed text is the params JSON followed by "_20_1".
        String redisKey = redisCacheKey + ".Platform.CountOfMyWarningV1_" + moduleEnum + "_" + schemeId
                + "_" + contentId + "_" + hashCode + "_" + queryHash;

        if(redisEnabled){
            // A blank stored value counts as a miss, and the report is queried again.
            if(redisClient.hasKey(redisKey)) {
                String value = (String) redisClient.opsForValue().get(redisKey);
                if (StrUtil.isNotBlank(value)) {
                    log.info("redisCacheKey found: " + redisKey);
                    Map<String, JSONObject> ret = (Map<String, JSONObject>)JSON.parse(value);
                    return ret;
                }
            }
        }

        List<JSONObject> dataList = getDataOfMyWarning(moduleEnum, dataMap);
        // The rows go to formatDataCount as returned, with no JSON round trip, so each must
        // already be a JSONObject or the loop's cast fails.
        Map<String,JSONObject> result = formatDataCount(dataList);
        // Empty results are never cached; non-empty ones live four hours.
        if(redisEnabled && !MapUtil.isEmpty(result)) {
            redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 4L, TimeUnit.HOURS);
        }
        return result;
    }

    private Map<String, JSONObject> formatDataCount(List<JSONObject> riskEvents) {
        // Groups event ids by scheme constituent key. Example: event A with keys "X" and "Y" and
        // event B with key "X" give X -> {"ids":["A","B"]} and Y -> {"ids":["A"]}.
        if (CollectionUtils.isEmpty(riskEvents)) {
            return Maps.newHashMap();
        }
        Map<String, JSONObject> maps = new HashMap<>();
        for (JSONObject info : riskEvents) {
            JSONObject schemeMap = info.getJSONObject("schemeConstituentsMap");
            if (ObjectUtils.isEmpty(schemeMap)) {
                continue;
            }
            for (String key : schemeMap.keySet()) {
                // Keys that are empty or longer than 10 characters are dropped, so an event whose
                // keys are all dropped adds nothing.
                if (StringUtils.isEmpty(key) || key.length() > 10) {
                    continue;
                }
                if (maps.containsKey(key)) {
                    JSONObject jsonObject = maps.get(key);
                    JSONArray jsonArray = jsonObject.getJSONArray("ids");
                    jsonArray.add(info.getString("id"));
                    continue;
                }
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.add(info.getString("id"));
                jsonObject.put("ids", jsonArray);
                maps.put(key, jsonObject);
            }
        }
        return maps;
    }


    @Override
    public List<JSONObject> getDataOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        SortInfo sortInfo = new SortInfo();
        // Newest first by "time"; pageSize and pageNo below must be Integer entries in dataMap, or
        // unboxing throws.
        sortInfo.setSortType("time");
        sortInfo.setDirection("DESC");

        PageInfo pageInfo = new PageInfo();
        int pageSize = (int) dataMap.get("pageSize");
        int pageNo = (int) dataMap.get("pageNo");
        pageInfo.setPageSize(pageSize);
        pageInfo.setPageNum(pageNo);

        Map<String, Object> params = formatParams(moduleEnum, dataMap);

        GetReportRequest request = new GetReportRequest();
        request.setParams(params);
        request.setSortInfo(sortInfo);
        request.setPageInfo(pageInfo);
        request.setReportName("NewShareLockup");

        List list;
        ServiceRetEntity serviceRetEntity = service.getDBReport("NewShareLockup", request);
        // A failed call returns an empty list, the same result as no matches.
        if (!serviceRetEntity.isSuccess()) {
            return new ArrayList<>();
        }
        Object ret = serviceRetEntity.getData();
        // Rows come from the map's "events" entry (an empty list when absent) or, for any other
        // data, from reparsing it as a JSON array.
        if (ret instanceof Map) {
            list = (List<JSONObject>) ((Map) ret).getOrDefault("events", new ArrayList<>());
        } else {
            list = JSONArray.parseArray(JSON.toJSONString(ret));
        }
        return list;
    }

    @Override
    public void getDataOfEmail(String moduleEnum, Map<String, Object> dataMap) {
        //1.按照无代码组合id精确匹配
        try {
            Map<String, String> nameMap = (Map<String, String>) dataMap.get("nameMap");
            List<JSONObject> allData = new ArrayList<>();

            if (nameMap != null && nameMap.size() > 0) {
                for (String schemeId : nameMap.keySet()) {
                    // Each scheme id overwrites "schemeId" in the shared dataMap, which
                    // formatParams reads; the last one stays there afterwards.
                    dataMap.put("schemeId", schemeId);

                    List<JSONObject> dataList = getDataOfMyWarning(moduleEnum, dataMap);
                    if (CollectionUtils.isEmpty(dataList)) {
                        continue;
                    }
                    log.info("getDataOfEmail {}:{}:{}", moduleEnum, schemeId, dataList.size());
                    dataFormat(allData, dataList, "id");
                    // sortList on "rDate" runs after each scheme's batch is merged, not once after
                    // the loop.
                    sortList(allData, "rDate");
                }
            }

            // An empty or missing nameMap leaves an empty list here; if an earlier step throws,
            // the catch only logs and no entry is written.
            dataMap.put(moduleEnum, allData);
        } catch (Exception e) {
            log.error("{} -- getDataOfEmail error:", moduleEnum, e);
        }
    }


    private Map<String, Object> formatParams(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, Object> map = new HashMap<>();
        Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject moduleParam = params.get(moduleEnum);
        // Returns null for a module without settings, and getDataOfMyWarning passes that null into
        // the request unchanged.
        if(moduleParam == null){
            return null;
        }
        // userId defaults to "0"; an absent wfcId becomes the text "null".
        String internalUserId = (String) dataMap.getOrDefault("userId", "0");
        map.put("internalUserId", internalUserId);
        map.put("wfcId", String.valueOf(dataMap.get("wfcId")));

        //透传时间
        int happenTime = moduleParam.getIntValue("happenTime");

        // The window ends today and starts yesterday by default. happenTime 1, 2 and 3 move the
        // start back one week, one month or one year. Any other value, or none, keeps
        // one day.
        String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");
        String start = DateUtil.format(LocalDateTime.now().minusDays(1), "yyyyMMdd");
        //一周 一个月 0日 1周 2月 3年
        if (happenTime == 1) {
            start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
        } else if (happenTime == 2) {
            start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
        } else if (happenTime == 3) {
            start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
        }

        map.put("startDate", start);
        map.put("endDate", end);
        // Called after the default window is set, so any startDate or endDate it writes overrides
        // the default.
        setStartAndEndDate(dataMap, map);

        // The module's "types" and "status" arrays go into the params as they are; an absent one
        // is stored as null.
        JSONArray types = moduleParam.getJSONArray("types");
        JSONArray status = moduleParam.getJSONArray("status");
        map.put("types", types);
        map.put("status", status);

        // schemeId is set the same way in both branches; "companyCodes" is added only when the
        // companyCode key exists, as a one-element list.
        if (!dataMap.containsKey("companyCode")) {
            map.put("schemeId", String.valueOf(dataMap.get("schemeId")));
        } else {
            map.put("schemeId", String.valueOf(dataMap.get("schemeId")));
            map.put("companyCodes", new ArrayList<>(Arrays.asList(String.valueOf(dataMap.get("companyCode")))));
        }
        return map;
    }
}
