/*
 * Answers debt warning requests by building a report query named Debt from one module's filter
 * JSON and the request fields, which ReportService runs. The count path checks Redis first, using
 * a key made before any query params exist. Only on a miss does it build params with formatParams,
 * run the query, group the rows by scheme constituent on eventId and cache that grouping for six
 * hours. The data path runs the same query uncached and returns the rows. getDataOfEmail repeats
 * the data path per scheme id in nameMap, merges the rows and sorts them by announceDate.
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
@Component(value = "debtOverdue_content")
public class DebtContentHandler implements ContentSchemeHandler {
    private static final Logger log = LoggerFactory.getLogger(DebtContentHandler.class);

    @Autowired
    ReportService service;

    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisClient;

    @Value("${redis.cache.key}")
    private String redisCacheKey;

    /**
     * Defaults to true; false turns off both the Redis lookup and the Redis write in the count
     * path.
     */
    @Value("${risk.platform.countofmywarning.redisenable:true}")
    private boolean redisEnabled;

    /**
     * Returns a map from constituent key to the ids of matching debt events. Returns null when the
     * module has no entry in dataMap's modules map or the report call throws. The cache key hashes
     * only the module JSON and appends companyCode, startDate and endDate read straight from
     * dataMap, written as null when absent. The happenTime window computed later and the paging
     * fields are not part of the key.
     */
    @Override
    public Map<String, JSONObject> getCountOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        if (paramTmp == null)
            return null;

        // 1，拼接缓存key
        int hashCode = Objects.hashCode(JSON.toJSONString(paramTmp));
        // An absent schemeId or contentId becomes an empty key segment.
        String schemeId = (String) dataMap.getOrDefault("schemeId", "");
        String contentId = (String) dataMap.getOrDefault("contentId", "");
        String redisKey = redisCacheKey + ".Platform.CountOfMyWarningV1_" + moduleEnum + "_" + schemeId + "_" + contentId + "_" + hashCode + "_" + dataMap.get("companyCode") + "_" + dataMap.get("startDate") + "_" + dataMap.get("endDate");
        // 2,判断缓存key是否存在
        if(redisEnabled && redisClient.hasKey(redisKey)) {
            // A blank cached value counts as a miss.
            String value = (String) redisClient.opsForValue().get(redisKey);
            // 3,有数据则返回数据
            if(StrUtil.isNotBlank(value)) {
                log.info("redisCacheKey found: " + redisKey);
                Map<String, JSONObject> ret = (Map<String, JSONObject>) JSON.parse(value);
                return ret;
            }
        }

        Map<String, Object> params = new HashMap<>();
        SortInfo sortInfo = new SortInfo();
        PageInfo pageInfo = new PageInfo();
        // Params are built only on a cache miss.
        formatParams(dataMap, paramTmp, params, pageInfo, sortInfo);
        GetReportRequest request = new GetReportRequest();
        request.setParams(params);
        request.setSortInfo(sortInfo);
        request.setPageInfo(pageInfo);
        request.setReportName("Debt");
        try {
            final ServiceRetEntity ret = service.getDBReport("Debt", request);
            // The data is serialised and parsed back into a JSONArray so the rows reach
            // formatDataCount as JSONObject instances.
            List list = JSONArray.parseArray(JSON.toJSONString(ret.getData()));
            Map<String, JSONObject> result =  formatDataCount(list);
            // 不缓存为空的数据
            if (redisEnabled && !MapUtil.isEmpty(result)) {
                // 4，数据放入缓存
                redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 6, TimeUnit.HOURS);
            }
            // Empty groupings are returned without being cached.
            return result;
        } catch (Exception e) {
            log.error("Exception: ", e);
        }
        return null;
    }

    /**
     * Fills the caller's fresh params, pageInfo and sortInfo in place.
     */
    private void formatParams(Map<String, Object> dataMap, JSONObject paramTmp, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        // happenTime 1 gives one year and 2 gives three years. Anything else, including 3, starts
        // at 19700101, so only the end date bounds the window. A missing happenTime reads
        // as 0.
        int happenTime = paramTmp.getIntValue("happenTime");
        String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");

        // Example: happenTime 2 gives a start three years before today and an end of today, both
        // formatted as yyyyMMdd.
        String start = null;
        if (happenTime == 1) {
            start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
        } else if(happenTime == 2) {
            start = DateUtil.format(LocalDateTime.now().minusYears(3), "yyyyMMdd");
        } else {
            start = "19700101";
        }
        params.put("startDate", start);
        params.put("endDate", end);
        // Runs after the window is stored, so any startDate or endDate it writes takes precedence.
        setStartAndEndDate(dataMap, params);
        // companyCode, when its key is present, is sent as a one-element list of its string form;
        // schemeId is passed in both branches.
        if(!dataMap.containsKey("companyCode")) {
            params.put("schemeId", dataMap.get("schemeId"));
        } else {
            params.put("schemeId", dataMap.get("schemeId"));
            params.put("companyCode", new ArrayList<>(Arrays.asList(String.valueOf(dataMap.get("companyCode")))));
        }
        // roleKind is forwarded from dataMap as it stands and is null when absent; userId fills
        // both user fields.
        params.put("roleKind", dataMap.get("roleKind"));
        params.put("userId", dataMap.get("userId"));
        params.put("internalUserId", dataMap.get("userId"));
        params.put("wfcId", dataMap.get("wfcId"));
        // The paging values are cast to Integer, and rows are sorted newest announceDate first.
        pageInfo.setPageSize((Integer) dataMap.get("pageSize"));
        pageInfo.setPageNo((Integer) dataMap.get("pageNo"));
        sortInfo.setSortType("announceDate");
        sortInfo.setDirection("DESC");
    }

    /**
     * Builds the same per-constituent index as the court handler but collects eventId. Each row
     * with a non-empty schemeConstituentsMap adds its eventId to the ids array of every key in
     * that map. Two rows sharing key k give k -> ids [e1, e2] in row order. Empty input returns an
     * empty map.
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
            for(String key : schemeMap.keySet()) {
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

    /**
     * Runs the Debt query without caching and returns the rows as a JSONArray, or null when the
     * module is missing or the call throws.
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
        request.setReportName("Debt");
        try {
            final ServiceRetEntity ret = service.getDBReport("Debt", request);
            List list = JSONArray.parseArray(JSON.toJSONString(ret.getData()));
            return list;
        } catch (Exception e) {
            log.error("Exception: ", e);
        }
        return null;
    }

    /**
     * Loops over the nameMap keys as scheme ids, writing each into the caller's dataMap before
     * fetching, so the last one remains there. Non-empty row lists are merged with dataFormat on
     * eventId, and allData is re-sorted by announceDate after each merge. The result is stored
     * under moduleEnum unless an exception stops the loop.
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
                    if(CollectionUtils.isEmpty(dataList)) {
                        continue;
                    }
                    log.info("getDataOfEmail {}:{}:{}", moduleEnum, schemeId, dataList.size());
                    dataFormat(allData, dataList, "eventId");
                    // 按照公告时间排序
                    sortList(allData, "announceDate");
                }
            }
            dataMap.put(moduleEnum, allData);
        } catch (Exception e) {
            log.error("{} -- getDataOfEmail error:", moduleEnum, e);
        }
    }
}
