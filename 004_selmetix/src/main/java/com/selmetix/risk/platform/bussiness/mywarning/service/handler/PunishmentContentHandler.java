/*
 * Fetches punishment records for one warning module from the PenaltyForViolateV2 report and groups
 * their ids by the tag keys each record carries, caching the grouping in Redis for two hours.
 * getCountOfMyWarning looks up the cache and, on a miss, calls getDataOfMyWarning. That method
 * builds sort, paging and filter parameters through formatParams, then unwraps the service data,
 * which may come as a list or as a map holding "events". getDataOfEmail repeats the query for each
 * scheme in nameMap, writing schemeId into the shared dataMap first, and stores the merged rows
 * sorted by time under the module name.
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
import com.selmetix.risk.platform.bussiness.email.config.TimeEnum;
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
@Component("punishment_content")
public class PunishmentContentHandler implements ContentSchemeHandler {

    private static final Logger log = LoggerFactory.getLogger(PunishmentContentHandler.class);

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
        // The module's filter JSON is part of the key, so changed filters never reuse an old
        // count.
        int hashCode = Objects.hashCode(JSON.toJSONString(paramTmp));

        String schemeId = (String) dataMap.getOrDefault("schemeId", "");
        String contentId = (String)dataMap.getOrDefault("contentId", "");
        // The company suffix is added only when companyCode is present. Scheme-wide and
        // company-specific counts therefore get separate keys.
        String companyPart = dataMap.containsKey("companyCode") ? "_" + dataMap.get("companyCode") : "";
        String redisKey = redisCacheKey + ".Platform.CountOfMyWarningV1_" + moduleEnum + "_" + schemeId + "_"+ contentId + "_" + hashCode + companyPart;
        if(redisEnabled && redisClient.hasKey(redisKey)){
            String value = (String) redisClient.opsForValue().get(redisKey);
            if(StrUtil.isNotBlank(value)){
                log.info("redisCacheKey found: "+redisKey);
                Map<String, JSONObject> ret = (Map<String, JSONObject>) JSON.parse(value);
                return ret;
            }
        }

        // No try block here, so an exception from the service call or from parsing reaches the
        // caller.
        List<JSONObject> dataList = getDataOfMyWarning(moduleEnum, dataMap);
        List list = JSONArray.parseArray(JSON.toJSONString(dataList));
        Map<String, JSONObject> result = formatDataCount(list);
        if(redisEnabled && !MapUtil.isEmpty(result)){
            // Entries expire after 2 hours. Empty results are not cached.
            redisClient.opsForValue().set(redisKey,JSON.toJSONString(result), 2, TimeUnit.HOURS);
        }
        return result;
    }

    /**
     * Same grouping as by tag key, using each record's "id". Example: ids 7 with {A} and 9 with
     * {A,C} give A → {ids:[7,9]} and C → {ids:[9]}.
     */
    private Map<String, JSONObject> formatDataCount(List<JSONObject> riskEvents) {
        if (CollectionUtils.isEmpty(riskEvents)) {
            return Maps.newHashMap();
        }
        Map<String, JSONObject> maps = new HashMap<>();
        for (JSONObject info: riskEvents) {
            JSONObject schemeMap = info.getJSONObject("schemeConstituentsMap");
            if (ObjectUtils.isEmpty(schemeMap)) {
                continue;
            }
            for(String key : schemeMap.keySet()) {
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
     * Sorted by time, newest first.
     */
    @Override
    public List<JSONObject> getDataOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        SortInfo sortInfo = new SortInfo();
        sortInfo.setSortType("time");
        sortInfo.setDirection("DESC");

        PageInfo pageInfo = new PageInfo();
        // The cast unboxes through Integer: a missing value throws NullPointerException and a
        // non-integer value throws ClassCastException.
        Integer pageSize = (int) dataMap.get("pageSize");
        Integer pageNo = (int) dataMap.get("pageNo");
        pageInfo.setPageSize(pageSize);
        pageInfo.setPageNum(pageNo);

        // This is null when the module has no parameters. The request is still sent, with null
        // params.
        Map<String, Object> params = formatParams(moduleEnum, dataMap);

        GetReportRequest request = new GetReportRequest();
        request.setParams(params);
        request.setSortInfo(sortInfo);
        request.setPageInfo(pageInfo);
        request.setReportName("PenaltyForViolateV2");
        ServiceRetEntity serviceRetEntity = service.getDBReport("PenaltyForViolateV2", request);
        // A failed service result gives an empty list rather than null, so getDataOfEmail skips
        // that scheme.
        if (!serviceRetEntity.isSuccess()) {
            return new ArrayList<>();
        }
        List list;
        Object ret = serviceRetEntity.getData();
        // Map-shaped data is unwrapped from its "events" list without a JSON round trip.
        // getCountOfMyWarning reparses the list, so formatDataCount still receives JSONObjects.
        if (ret instanceof Map) {
            list = (List) ((Map<String, Object>) ret).getOrDefault("events", new ArrayList<>());
        } else {
            list = JSONArray.parseArray(JSON.toJSONString(ret));
        }
        return list;
    }

    /**
     * Each pass overwrites schemeId in the caller's dataMap. An exception in any scheme stops the
     * loop, and nothing is stored under moduleEnum.
     */
    @Override
    public void getDataOfEmail(String moduleEnum, Map<String, Object> dataMap) {
        try {
            Map<String, String> nameMap = (Map<String, String>) dataMap.get("nameMap");
            List<JSONObject> allData = new ArrayList<>();
            if (nameMap != null && nameMap.size() > 0) {
                for (String schemeId : nameMap.keySet()) {
                    dataMap.put("schemeId", schemeId);
                    List<JSONObject> dataList = getDataOfMyWarning(moduleEnum, dataMap);
                    if (CollectionUtils.isEmpty(dataList)) {
                        continue;
                    }
                    log.info("getDataOfEmail {}:{}:{}", moduleEnum, schemeId, dataList.size());
                    dataFormat(allData, dataList, "id");
                    sortList(allData, "time");
                }
            }
            dataMap.put(moduleEnum, allData);
        } catch (Exception e) {
            log.error("{} -- getDataOfEmail error:", moduleEnum, e);
        }
    }

    /**
     * Builds the report filter. Each list filter is copied only when non-empty, and some are
     * renamed: punishReasonCode becomes punishReason, tagCode becomes punishCategory.
     */
    private Map<String, Object> formatParams(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, Object> map = new HashMap<>();

        Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject moduleParam = params.get(moduleEnum);
        if (moduleParam == null) {
            return null;
        }
        // Defaults to "0" when userId is absent. A non-String value throws ClassCastException.
        String internalUserId = (String) dataMap.getOrDefault("userId", "0");
        map.put("internalUserId", internalUserId);
        // An absent wfcId is sent as the string "null".
        map.put("wfcId", String.valueOf(dataMap.get("wfcId")));

        List<String> punishOrg = moduleParam.getObject("punishOrg", List.class);
        if (! ObjectUtils.isEmpty(punishOrg)) {
            map.put("punishOrg", punishOrg);
        }

        List<String> punishReasonCode = moduleParam.getObject("punishReasonCode", List.class);
        if (! ObjectUtils.isEmpty(punishReasonCode)) {
            map.put("punishReason", punishReasonCode);
        }

        List<String> association = moduleParam.getObject("association", List.class);
        if (! ObjectUtils.isEmpty(association)) {
            map.put("association", association);
        }

        List<String> tagCode = moduleParam.getObject("tagCode", List.class);
        if (! ObjectUtils.isEmpty(tagCode)) {
            map.put("punishCategory", tagCode);
        }
        map.put("endDate", DateUtil.format(LocalDateTime.now(), "yyyyMMdd"));
        // getIntValue yields 0 when happenTime is absent. The start date then moves only if 0
        // matches one of the two TimeEnum values checked.
        Integer happenTime = moduleParam.getIntValue("happenTime");

        // 默认近一天；TWODAY 为近两天，ONEWEEK 为近一周
        String start = DateUtil.format(LocalDateTime.now().minusDays(1), "yyyyMMdd");
        if (happenTime.intValue() == TimeEnum.TWODAY.getValue()) {
            start = DateUtil.format(LocalDateTime.now().minusDays(2), "yyyyMMdd");
        }
        if (happenTime.intValue() == TimeEnum.ONEWEEK.getValue()) {
            start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
        }
        map.put("startDate", start);
        // This runs after the default window is put, so any dates it writes take precedence.
        setStartAndEndDate(dataMap, map);
        if (!dataMap.containsKey("companyCode")) {
            // String.valueOf sends "null" when schemeId is absent. This report takes the company
            // as "companyCodes", a one-element list.
            map.put("schemeId", String.valueOf(dataMap.get("schemeId")));
        } else {
            map.put("schemeId", String.valueOf(dataMap.get("schemeId")));
            map.put("companyCodes", new ArrayList<>(Arrays.asList(String.valueOf(dataMap.get("companyCode")))));
        }
        // needContent is sent as 1 on every request.
        map.put("needContent", 1);
        return map;
    }

}
