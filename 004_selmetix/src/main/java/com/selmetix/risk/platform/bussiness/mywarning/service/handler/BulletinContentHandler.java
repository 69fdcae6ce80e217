/*
 * Counts and lists bulletin warnings for a user's schemes by querying the "NewNoticeV2" report
 * through ReportService. getCountOfMyWarning first looks in a Redis cache. On a miss it runs
 * getDataOfMyWarning and groups the returned event ids under each scheme key found in an event's
 * schemeConstituentsMap, caching non-empty groupings for two hours. getDataOfMyWarning builds its
 * query through formatParams, whose default time window can be replaced by startDate and endDate
 * from dataMap. getDataOfEmail repeats the listing once per scheme in nameMap and writes the
 * merged list back into dataMap under the module name.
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
import com.selmetix.risk.platform.common.DateTimeUtilitis;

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
 * @description: 公告
 */
@Slf4j
@Service
@Component("bulletin_content")
public class BulletinContentHandler implements ContentSchemeHandler {

    /**
     * The quoted T and Z are written as literal characters around the local time taken from
     * LocalDateTime.now().
     */
    public static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    @Autowired
    ReportService service;

    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisClient;

    @Value("${redis.cache.key}")
    private String redisCacheKey;

    /**
     * Defaults to true; when false, getCountOfMyWarning neither reads nor writes Redis and always
     * runs the report.
     */
    @Value("${risk.platform.countofmywarning.redisenable:true}")
    private boolean redisEnabled;

    @Override
    public Map<String, JSONObject> getCountOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        // dataMap must hold "modules" as a map from module name to its settings; a module with no
        // settings makes this method return null.
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        if (paramTmp == null) {
            return null;
        }

        // The key embeds a hash of this module's serialized settings, so changed settings get a
        // new key. Missing ids leave empty segments, e.g. moduleEnum "m" with hash 42 gives
        // "<prefix>.Platform.CountOfMyWarningV1_m___42_null_null_null".
        int hashCode = Objects.hashCode(JSON.toJSONString(paramTmp));
        String schemeId = (String) dataMap.getOrDefault("schemeId", "");
        String contentId = (String) dataMap.getOrDefault("contentId", "");
        String redisKey = redisCacheKey + ".Platform.CountOfMyWarningV1_" + moduleEnum + "_" + schemeId + "_" + contentId + "_" + hashCode + "_" + dataMap.get("companyCode") + "_" + dataMap.get("startDate") + "_" + dataMap.get("endDate");
        // A blank cached value falls through to a fresh query instead of being returned.
        if (redisEnabled && redisClient.hasKey(redisKey)) {
            String value = (String) redisClient.opsForValue().get(redisKey);
            if (StrUtil.isNotBlank(value)) {
                log.info("redisCacheKey found: " + redisKey);
                Map<String, JSONObject> ret = (Map<String, JSONObject>) JSON.parse(value);
                return ret;
            }
        }

        List<JSONObject> dataList = getDataOfMyWarning(moduleEnum, dataMap);

        // Round-tripping through JSON turns whatever element type the report returned into
        // JSONObject instances that formatDataCount can read.
        List list = JSONArray.parseArray(JSON.toJSONString(dataList));
        Map<String, JSONObject> result = formatDataCount(list);

        // Empty groupings are not cached, so a module with no matching events is queried again on
        // every call.
        if (redisEnabled && !MapUtil.isEmpty(result)) {
            redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 2, TimeUnit.HOURS);
        }
        return result;
    }

    /**
     * Inverts events into scheme key -> {"ids": [...]}: events {id a, keys s1,s2} and {id b, key
     * s1} give s1 -> [a,b] and s2 -> [a]. Ids are appended in event order with no de-duplication,
     * and events without a schemeConstituentsMap are skipped.
     */
    private Map<String, JSONObject> formatDataCount(List<JSONObject> riskEvents) {
        if (CollectionUtils.isEmpty(riskEvents)) {
            return Maps.newHashMap();
        }

        Map<String, JSONObject> maps = new HashMap<>();

        for (JSONObject info : riskEvents) {
            JSONObject schemeMap = info.getJSONObject("schemeConstituentsMap");

            if (ObjectUtils.isEmpty(schemeMap)) {
                continue;
            }
            JSONObject jsonObject;
            JSONArray jsonArray;
            for (String key : schemeMap.keySet()) {
                if (maps.containsKey(key)) {
                    jsonObject = maps.get(key);
                    jsonArray = jsonObject.getJSONArray("ids");
                    jsonArray.add(info.getString("id"));
                } else {
                    jsonObject = new JSONObject();
                    jsonArray = new JSONArray();
                    jsonArray.add(info.getString("id"));
                    jsonObject.put("ids", jsonArray);
                    maps.put(key, jsonObject);
                }
            }
        }
        return maps;
    }

    @Override
    public List<JSONObject> getDataOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {

        SortInfo sortInfo = new SortInfo();
        sortInfo.setSortType("date");
        sortInfo.setDirection("DESC");

        PageInfo pageInfo = new PageInfo();
        // pageSize and pageNo must be present as integers; the casts unbox them, so a missing
        // entry throws.
        int pageSize = (int) dataMap.get("pageSize");
        int pageNo = (int) dataMap.get("pageNo");

        pageInfo.setPageSize(pageSize);
        pageInfo.setPageNum(pageNo);

        // formatParams returns null when the module has no settings; getCountOfMyWarning rules
        // that out before calling here.
        Map<String, Object> params = formatParams(moduleEnum, dataMap);

        GetReportRequest request = new GetReportRequest();
        request.setParams(params);
        request.setSortInfo(sortInfo);
        request.setPageInfo(pageInfo);
        request.setReportName("NewNoticeV2");

        ServiceRetEntity serviceRetEntity = service.getDBReport("NewNoticeV2", request);
        // A failed report call yields an empty list rather than null, so callers can count or
        // iterate without a null check.
        if (!serviceRetEntity.isSuccess()) {
            return new ArrayList<>();
        }
        Object ret = serviceRetEntity.getData();
        List list;
        // The report data may be either a map with the rows under "events" or the row list itself;
        // both are turned into a list of JSONObject.
        if (ret instanceof Map) {
            list = JSONArray.parseArray(JSON.toJSONString(((Map) ret).get("events")));
        } else
            list = JSONArray.parseArray(JSON.toJSONString(ret));

        return list;
    }

    @Override
    public void getDataOfEmail(String moduleEnum, Map<String, Object> dataMap) {
        // Any exception is logged and swallowed, and in that case no entry for the module is
        // written into dataMap.
        try {
            Map<String, String> nameMap = (Map<String, String>) dataMap.get("nameMap");

            List<JSONObject> allData = new ArrayList<>();
            if (nameMap != null && nameMap.size() > 0) {
                for (String schemeId : nameMap.keySet()) {
                    // dataMap is changed so that getDataOfMyWarning and formatParams query one
                    // scheme per pass; after the loop it keeps the last scheme id.
                    dataMap.put("schemeId", schemeId);
                    List<JSONObject> dataList = getDataOfMyWarning(moduleEnum, dataMap);
                    if (CollectionUtils.isEmpty(dataList)) {
                        continue;
                    }
                    log.info("getDataOfEmail {}:{}:{}", moduleEnum, schemeId, dataList.size());
                    // Rows are merged into allData with "id" as the key field, and sortList on
                    // "date" runs after every scheme.
                    dataFormat(allData, dataList, "id");
                    sortList(allData, "date");
                }
            }
            // With no nameMap the module still gets an empty list.
            dataMap.put(moduleEnum, allData);
        } catch (Exception e) {
            log.error("{} -- getDataOfEmail error:", moduleEnum, e);
        }
    }

    private Map<String, Object> formatParams(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, Object> map = new HashMap<>();
        Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject moduleParam = params.get(moduleEnum);
        if (moduleParam == null) {
            return null;
        }
        // userId defaults to "0" when absent.
        String internalUserId = (String) dataMap.getOrDefault("userId", "0");
        map.put("internalUserId", internalUserId);
        map.put("wfcId", String.valueOf(dataMap.get("wfcId")));
        // getIntValue gives 0 when happenTime is missing. The window ending now is two days for 1,
        // one week for 2 and one month for 3; 0 or any other value keeps the one-day default.
        int happenTime = moduleParam.getIntValue("happenTime");

        String end = DateUtil.format(LocalDateTime.now(), FORMAT);
        String start = DateUtil.format(LocalDateTime.now().minusDays(1), FORMAT);
        if (happenTime == 1) {
            start = DateUtil.format(LocalDateTime.now().minusDays(2), FORMAT);
        } else if (happenTime == 2) {
            start = DateUtil.format(LocalDateTime.now().minusWeeks(1), FORMAT);
        } else if (happenTime == 3) {
            start = DateUtil.format(LocalDateTime.now().minusMonths(1), FORMAT);
        }
        map.put("startDate", start);
        map.put("endDate", end);

        // Runs after the happenTime window, so an explicit startDate or endDate in dataMap
        // replaces that bound.
        setStartAndEndDate(dataMap, map);

        JSONArray types = moduleParam.getJSONArray("typeCodes");
        map.put("typeCodes", types);

        // schemeId is sent in both branches, and String.valueOf turns a missing one into the text
        // "null". companyCodes is a one-element list, added only when companyCode is present.
        if (!dataMap.containsKey("companyCode")) {
            map.put("schemeId", String.valueOf(dataMap.get("schemeId")));
        } else {
            map.put("schemeId", String.valueOf(dataMap.get("schemeId")));
            map.put("companyCodes", new ArrayList<>(Arrays.asList(String.valueOf(dataMap.get("companyCode")))));
        }

        return map;
    }

    @Override
    public void setStartAndEndDate(Map<String, Object> dataMap, Map<String, Object> params) {
        // Each bound is replaced only when present and non-empty, so an empty string keeps the
        // computed default.
        if (dataMap.containsKey("startDate") && !ObjectUtils.isEmpty(dataMap.get("startDate"))) {
            params.put("startDate", DateTimeUtilitis.formatDateStringV1(String.valueOf(dataMap.get("startDate"))));
        }

        if (dataMap.containsKey("endDate") && !ObjectUtils.isEmpty(dataMap.get("endDate"))) {
            params.put("endDate", DateTimeUtilitis.formatDateStringV1(String.valueOf(dataMap.get("endDate"))));
        }
    }
}
