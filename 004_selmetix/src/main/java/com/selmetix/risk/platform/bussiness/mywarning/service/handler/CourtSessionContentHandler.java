/*
 * Answers court-session warning requests by turning one module's filter JSON and the request
 * fields into a report query named CourtSession, which ReportService runs. getCountOfMyWarning and
 * getDataOfMyWarning both call formatParams to build the same params, paging and sort. The count
 * path then groups the returned rows by scheme constituent and caches that grouping in Redis for
 * six hours, while the data path returns the rows as they come. getDataOfEmail runs the data path
 * once per scheme id in nameMap, merges the rows and stores them in dataMap under the module name.
 */
package com.selmetix.risk.platform.bussiness.mywarning.service.handler;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.mywarning.service.ContentSchemeHandler;
import com.selmetix.risk.platform.bussiness.mywarning.service.impl.ReportService;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.common.constant.CourtTypeInfo;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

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
@Component(value = "courTsession_content")
public class CourtSessionContentHandler implements ContentSchemeHandler {
    private static final Logger log = LoggerFactory.getLogger(CourtSessionContentHandler.class);

    @Autowired
    ReportService service;

    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisClient;

    /**
     * Prefix placed in front of every cache key this handler reads or writes.
     */
    @Value("${redis.cache.key}")
    private String redisCacheKey;

    /**
     * Defaults to true when the property is absent; when false, the count path neither reads from
     * nor writes to Redis.
     */
    @Value("${risk.platform.countofmywarning.redisenable:true}")
    private boolean redisEnabled;

    /**
     * Returns a map from scheme constituent key to an object holding the ids of the rows that
     * mention it. Returns null when dataMap's modules map has no entry for moduleEnum or when the
     * report call throws. dataMap must hold a modules map, since it is read before any null check.
     * params are built before the key is hashed, so the hash covers the computed startDate and
     * endDate. A cached result therefore serves only requests with the same date window, filters,
     * page size and page number.
     */
    @Override
    public Map<String, JSONObject> getCountOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        if (paramTmp == null)
            return null;

        Map<String, Object> params = new HashMap<>();
        SortInfo sortInfo = new SortInfo();
        PageInfo pageInfo = new PageInfo();
        formatParams(dataMap, paramTmp, params, pageInfo, sortInfo);
        // 1，拼接缓存key
        int hashCode = Objects.hash(JSON.toJSONString(paramTmp), JSON.toJSONString(params), dataMap.get("pageSize"), dataMap.get("pageNo"));
        // A missing schemeId or contentId becomes an empty segment in the key.
        String schemeId = (String) dataMap.getOrDefault("schemeId", "");
        String contentId = (String) dataMap.getOrDefault("contentId", "");
        String redisKey = redisCacheKey + ".Platform.CountOfMyWarningV1_" + moduleEnum + "_" + schemeId + "_" + contentId + "_" + hashCode;
        // 2,判断缓存key是否存在
        if(redisEnabled && redisClient.hasKey(redisKey)) {
            // A blank stored value counts as a miss and falls through to the report query.
            String value = (String) redisClient.opsForValue().get(redisKey);
            // 3,有数据则返回数据
            if(StrUtil.isNotBlank(value)) {
                log.info("redisCacheKey found: " + redisKey);
                Map<String, JSONObject> ret = (Map<String, JSONObject>) JSON.parse(value);
                return ret;
            }
        }
        GetReportRequest request = new GetReportRequest();
        request.setParams(params);
        request.setSortInfo(sortInfo);
        request.setPageInfo(pageInfo);
        request.setReportName("CourtSession");
        try {
            final ServiceRetEntity ret = service.getDBReport("CourtSession", request);
            Map<String, JSONObject> result = formatDataCount((List<JSONObject>) ret.getData());
            // 不缓存为空的数据
            if (redisEnabled && !MapUtil.isEmpty(result)) {
                // 4，数据放入缓存
                redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 6, TimeUnit.HOURS);
            }
            // Empty results are returned but never cached, so the next call queries again.
            return result;
        } catch (Exception e) {
            log.error("Exception: ", e);
        }
        return null;
    }

    /**
     * Fills params, pageInfo and sortInfo in place from dataMap and the module JSON; the callers
     * pass fresh, empty objects.
     */
    private void formatParams(Map<String, Object> dataMap, JSONObject paramTmp, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        // happenTime 1, 2 and 3 pick a window of one week, one month or one year ending today. Any
        // other value, or none, keeps the one-week default.
        int happenTime = paramTmp.getIntValue("happenTime");
        // Both ends are formatted as yyyyMMdd from the server clock. For example, happenTime 2
        // gives a start one calendar month before today and an end of today.
        String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");

        String start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
        if (happenTime == 1) {
            start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
        } else if(happenTime == 2) {
            start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
        } else if(happenTime == 3) {
            start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
        }
        params.put("startDate", start);
        params.put("endDate", end);
        // Runs after the happenTime window is stored, so any startDate or endDate it writes
        // replaces that window.
        setStartAndEndDate(dataMap, params);
        // schemeId is passed in both branches; companyCode, when its key is present, is sent as a
        // one-element list of its string form.
        if(!dataMap.containsKey("companyCode")) {
            params.put("schemeId", dataMap.get("schemeId"));
        } else {
            params.put("schemeId", dataMap.get("schemeId"));
            params.put("companyCode", new ArrayList<>(Arrays.asList(String.valueOf(dataMap.get("companyCode")))));
        }
        params.put("userId", dataMap.get("userId"));
        params.put("internalUserId", dataMap.get("userId"));
        params.put("wfcId", dataMap.get("wfcId"));

        // Each selected litigation status is expanded to its role type codes through
        // CourtTypeInfo. Statuses with no codes add nothing, and codes repeated across statuses
        // are dropped, keeping first-seen order. The key is set only when the module lists a
        // status, though its value can still be an empty list.
        if(paramTmp.containsKey("litigationStatus") && !ObjectUtils.isEmpty(paramTmp.get("litigationStatus"))) {
            List<String> litigationStatusList = (List<String>) paramTmp.get("litigationStatus");
            List resAll = Lists.newArrayList();
            for(String litigationStatus : litigationStatusList) {
                List res = CourtTypeInfo.getRoleTypeInfo(litigationStatus);
                if(!CollectionUtils.isEmpty(res)) {
                    resAll.addAll(res);
                }
            }
            resAll = (List) resAll.stream().distinct().collect(Collectors.toList());
            params.put("roleTypeCode", resAll);
        }

        // caseReason entries are expanded to cause type codes in the same way and sent as
        // caseReasonCode.
        if(paramTmp.containsKey("caseReason") && !ObjectUtils.isEmpty(paramTmp.get("caseReason"))) {
            List<String> caseReasonList = (List<String>) paramTmp.get("caseReason");
            List resAll = Lists.newArrayList();
            for(String caseReason : caseReasonList) {
                List res = CourtTypeInfo.getCauseTypeInfo(caseReason);
                if(!CollectionUtils.isEmpty(res)) {
                    resAll.addAll(res);
                }
            }
            resAll = (List) resAll.stream().distinct().collect(Collectors.toList());
            params.put("caseReasonCode", resAll);
        }

        // pageSize and pageNo are cast to Integer, so dataMap must store them as Integer.
        pageInfo.setPageSize((Integer) dataMap.get("pageSize"));
        pageInfo.setPageNo((Integer) dataMap.get("pageNo"));
        sortInfo.setSortType("time");
        sortInfo.setDirection("DESC");
    }

    /**
     * Inverts rows into a per-constituent index. For each row whose schemeConstituentsMap is
     * non-empty, the row's id is appended to the ids array of every key in that map; the map's
     * values are ignored. Example: row A with keys k1 and k2, plus row B with k1, gives k1 -> ids
     * [A, B] and k2 -> ids [A]. Empty or null input gives an empty map.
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
     * Builds the same query as the count path but skips the cache and returns the report rows,
     * re-parsed from JSON into a JSONArray. Returns null when the module is not configured or the
     * call throws.
     */
    @Override
    public List<JSONObject> getDataOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        if (paramTmp == null)
            return null;

        Map<String, Object> params = new HashMap<>();
        SortInfo sortInfo = new SortInfo();
        PageInfo pageInfo = new PageInfo();
        formatParams(dataMap, paramTmp, params, pageInfo, sortInfo);
        GetReportRequest request = new GetReportRequest();
        request.setParams(params);
        request.setSortInfo(sortInfo);
        request.setPageInfo(pageInfo);
        request.setReportName("CourtSession");
        try {
            final ServiceRetEntity ret = service.getDBReport("CourtSession", request);
            List list = JSONArray.parseArray(JSON.toJSONString(ret.getData()));
            return list;
        } catch (Exception e) {
            log.error("Exception: ", e);
        }
        return null;
    }

    /**
     * Treats each key of nameMap as a scheme id and overwrites schemeId in the caller's dataMap
     * before fetching that scheme's rows, so the last id stays there afterwards. Rows are merged
     * into allData with dataFormat on the id field, and allData is re-sorted by time after each
     * merge.
     */
    @Override
    public void getDataOfEmail(String moduleEnum, Map<String, Object> dataMap) {
        try {
            Map<String, String> nameMap = (Map<String, String>) dataMap.get("nameMap");
            List<JSONObject> allData = new ArrayList<>();
            if(nameMap != null && nameMap.size() > 0) {
                for (String schemeId : nameMap.keySet()) {
                    dataMap.put("schemeId", schemeId);
                    List<JSONObject> dataList = getDataOfMyWarning(moduleEnum, dataMap);
                    // Schemes with no rows, or whose fetch returned null, are skipped.
                    if(CollectionUtils.isEmpty(dataList)) {
                        continue;
                    }
                    log.info("getDataOfEmail {}:{}:{}", moduleEnum, schemeId, dataList.size());
                    dataFormat(allData, dataList, "id");
                    // 按照时间排序
                    sortList(allData, "time");
                }
            }
            // The module entry is written even when allData is empty, but it is skipped if an
            // exception leaves the loop, since the put sits inside the try.
            dataMap.put(moduleEnum, allData);
        } catch (Exception e) {
            log.error("{} -- getDataOfEmail error:", moduleEnum, e);
        }
    }
}
