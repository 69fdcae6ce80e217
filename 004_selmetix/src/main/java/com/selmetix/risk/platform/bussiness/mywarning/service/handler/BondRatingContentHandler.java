/*
 * Supplies bond rating warnings to the content-scheme flow by querying BondRatingService. Every
 * entry point reads the module's filter from dataMap["modules"][moduleEnum], and formatParams
 * turns it into the service request. getCountOfMyWarning fetches one page through
 * getDataOfMyWarning, regroups the row ids by scheme constituent and caches that grouping in Redis
 * for six hours. getDataOfEmail loops over the schemes in nameMap, writing each one into
 * dataMap["schemeId"] before fetching. It merges and sorts the rows, then stores them in dataMap
 * under moduleEnum.
 */
package com.selmetix.risk.platform.bussiness.mywarning.service.handler;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.selmetix.local.risk.platform.service.BondRatingService;
import com.selmetix.risk.platform.bussiness.mywarning.service.ContentSchemeHandler;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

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
@Component("bondRating_content")
public class BondRatingContentHandler implements ContentSchemeHandler {
    private static final Logger log = LoggerFactory.getLogger(BondRatingContentHandler.class);
    @Autowired
    BondRatingService bondRatingService;

    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisClient;
    @Value("${redis.cache.key}")
    private String redisCacheKey;
    /**
     * This defaults to true when the property is absent. When false, it skips both the cache read
     * and the cache write.
     */
    @Value("${risk.platform.countofmywarning.redisenable:true}")
    private boolean redisEnabled;

    @Override
    public Map<String, JSONObject> getCountOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        if (paramTmp == null) return null;

        // The key holds a hash of the serialized module filters and request parameters, so changed
        // filters, dates or company miss the cache. A missing scheme or content id leaves an empty
        // segment. A new cached shape needs a new V1 tag.
        int hashCode = Objects.hashCode(JSON.toJSONString(paramTmp) + JSON.toJSONString(formatParams(moduleEnum, dataMap)));
        String schemeId = (String) dataMap.getOrDefault("schemeId", "");
        String contentId = (String) dataMap.getOrDefault("contentId", "");
        String redisKey = redisCacheKey+".Platform.CountOfMyWarningV1_"+moduleEnum+"_"+schemeId+"_"+contentId+"_"+hashCode;

        // A key that holds a blank value falls through and is recomputed.
        if (redisEnabled && redisClient.hasKey(redisKey)) {
            String value = (String) redisClient.opsForValue().get(redisKey);
            if (StrUtil.isNotBlank(value)) {
                log.info("redisCacheKey found: "+redisKey);
                Map<String, JSONObject> ret = (Map<String, JSONObject>) JSON.parse(value);
                return ret;
            }
        }

        List<JSONObject> dataList = getDataOfMyWarning(moduleEnum, dataMap);
        // Round-tripping through JSON turns each element into a JSONObject, which is the shape
        // formatDataCount reads.
        List list = JSONArray.parseArray(JSON.toJSONString(dataList));
        Map<String, JSONObject> result = formatDataCount(list);

        // An empty grouping is never cached, so a query with no hits calls the service again on
        // every request.
        if (redisEnabled && !MapUtil.isEmpty(result)) {
            redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 6, TimeUnit.HOURS);
        }

        return result;
    }

    /**
     * Inverts rows into a map from constituent code to {"ids": [row ids]}. For example, row A with
     * constituents x and y, plus row B with x, gives x → [A, B] and y → [A]. Rows without a
     * constituent map are skipped, and a repeated row id is appended again.
     */
    private Map<String, JSONObject> formatDataCount(List<JSONObject> riskEvents) {
        if (CollectionUtils.isEmpty(riskEvents)) {
            return Maps.newHashMap();
        }

        Map<String, JSONObject> maps = new HashMap<>();
        for (JSONObject info : riskEvents) {
            JSONObject schemeMap = info.getJSONObject("schemeConstituentsMap");
            if(!ObjectUtils.isEmpty(schemeMap)){
                for (String key : schemeMap.keySet()) {
                    if(maps.containsKey(key)){
                        JSONObject jsonObject = maps.get(key);
                        JSONArray jsonArray = jsonObject.getJSONArray("ids");
                        jsonArray.add(info.getString("id"));
                    }else{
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

    @Override
    public List<JSONObject> getDataOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        SortInfo sortInfo = new SortInfo();
        sortInfo.setSortType("latestRankDate");
        sortInfo.setDirection("DESC");
        PageInfo pageInfo = new PageInfo();
        int pageSize = (Integer) dataMap.get("pageSize");
        int pageNo = (Integer) dataMap.get("pageNo");
        pageInfo.setPageSize(pageSize);
        pageInfo.setPageNum(pageNo);

        Map<String, Object> params = formatParams(moduleEnum, dataMap);
        RiskEventParam request = JSON.parseObject(JSON.toJSONString(params), RiskEventParam.class);
        request.setPageNum(pageNo);
        request.setPageSize(pageSize);
        request.setSortType("latestRankDate");
        request.setSortDirection("DESC");

        RiskResponseEntity serviceRetEntity = bondRatingService.getBondRating(request);
        // A failed service call yields an empty list rather than an exception.
        if (!serviceRetEntity.isSuccess()) {
            return new ArrayList<>();
        }

        Object ret = serviceRetEntity.getData();
        List list;
        // The data may be a map that holds the list under legalRiskEvents, or a list-like value
        // that is converted through JSON.
        if (ret instanceof Map) {
            list = (List<JSONObject>) ((Map) ret).getOrDefault("legalRiskEvents", new ArrayList<>());
        } else {
            list = JSONArray.parseArray(JSON.toJSONString(ret));
        }

        return list;
    }

    @Override
    public void getDataOfEmail(String moduleEnum, Map<String, Object> dataMap) {
        try {
            Map<String, String> nameMap = (Map<String, String>) dataMap.get("nameMap");
            List<JSONObject> allData = new ArrayList<>();
            if (nameMap != null && nameMap.size() > 0) {
                for (String schemeId : nameMap.keySet()) {
                    dataMap.put("schemeId", schemeId);
                    List<JSONObject> dataList = getDataOfMyWarning(moduleEnum, dataMap);
                    if (CollectionUtils.isEmpty(dataList)) continue;

                    log.info("getDataOfEmail {}:{}:{}", moduleEnum, schemeId, dataList.size());
                    dataFormat(allData, dataList, "id");
                    sortList(allData, "latestRankDate");
                }
            }
            // A missing or empty nameMap still stores an empty list.
            dataMap.put(moduleEnum, allData);
        } catch (Exception e) {
            log.error("{} -- getDataOfEmail error:", moduleEnum, e);
        }
    }

    /**
     * Builds the flat request map. It returns null when the module has no filter. userId defaults
     * to "0", and wfcId goes through String.valueOf, so a missing value becomes "null".
     */
    private Map<String, Object> formatParams(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, Object> map = new HashMap<>();
        Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("modules");

        JSONObject moduleParam = params.get(moduleEnum);
        if (moduleParam == null) return null;
        String internalUserId = (String) dataMap.getOrDefault("userId", "0");
        map.put("internalUserId", internalUserId);
        map.put("wfcId", String.valueOf(dataMap.get("wfcId")));

        int happenTime = moduleParam.getIntValue("happenTime");

        // Both dates are yyyyMMdd strings taken from the server clock. end is today, and start
        // defaults to yesterday.
        String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");;
        String start = DateUtil.format(LocalDateTime.now().minusDays(1), "yyyyMMdd");
        // happenTime 1, 2 and 3 reach back one month, three months and one year; any other value,
        // or none, reaches back one day.
        if (happenTime == 1) {
            start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
        } else if (happenTime == 2) {
            start = DateUtil.format(LocalDateTime.now().minusMonths(3), "yyyyMMdd");
        } else if (happenTime == 3) {
            start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
        }

        map.put("startDate", start);
        map.put("endDate", end);

        // Request startDate and endDate, when non-empty, replace the window computed above.
        setStartAndEndDate(dataMap, map);

        // tip is read as an Integer, so a missing value sends null as issuer.
        map.put("issuer", moduleParam.getInteger("tip"));
        map.put("ratingInstruction", moduleParam.get("ratingInstruction"));

        // ratingChangeType must be present. A single entry equal to the literal below maps to 0,
        // and any other single entry maps to 1. An empty list, or one with several entries, sends
        // an empty string.
        List<String> typeList = (List<String>) moduleParam.get("ratingChangeType");
        if (typeList.size() > 1 || typeList.size() == 0) {
            map.put("changeType", "");
        } else {
            if (typeList.get(0).equals("调高")) {
                map.put("changeType", 0);
            } else {
                map.put("changeType", 1);
            }
        }

        // Both branches send schemeId. A companyCode in dataMap also adds a one-element
        // companyCodes list.
        if(!dataMap.containsKey("companyCode")) {
            map.put("schemeId", String.valueOf(dataMap.get("schemeId")));
        }else{
            map.put("schemeId", String.valueOf(dataMap.get("schemeId")));
            map.put("companyCodes", new ArrayList<>(Arrays.asList(String.valueOf(dataMap.get("companyCode")))));
        }

        return map;
    }
}
