/*
 * Fetches overdue commercial ticket rows for one warning module from the report service and groups
 * their seqIds by the tag keys each row carries, caching the grouping in Redis.
 * getCountOfMyWarning checks the cache first; on a miss it calls getDataOfMyWarning, which fills a
 * request through formatParams, and then folds the rows with formatDataCount. getDataOfEmail runs
 * the same query once per scheme in nameMap. It writes each schemeId into the shared dataMap
 * before querying, and stores the merged, sorted rows in dataMap under the module name.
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
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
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
@Component("overDueCommercialTicket_content")
public class OverDueCommercialTicketContentHandler implements ContentSchemeHandler {

    private static final Logger log = LoggerFactory.getLogger(OverDueCommercialTicketContentHandler.class);

    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Autowired
    ReportService service;
    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisClient;
    @Value("${redis.cache.key}")
    private String redisCacheKey;
    /**
     * Caching is on unless the property is set to false, because the default after the colon is
     * true.
     */
    @Value("${risk.platform.countofmywarning.redisenable:true}")
    private boolean redisEnabled;

    /**
     * Returns null when the modules map has no entry for moduleEnum, or when any step throws. An
     * empty grouping is returned but not cached, so a scheme with no rows is queried again on
     * every call.
     */
    @Override
    public Map<String, JSONObject> getCountOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        if (paramTmp == null) {
            return null;
        }
        // The module's filter JSON is part of the key, so changing any filter value leads to a
        // fresh entry instead of reusing an old count.
        int hashCode = Objects.hashCode(JSON.toJSONString(paramTmp));


        String schemeId = (String) dataMap.getOrDefault("schemeId", "");
        String contentId = (String) dataMap.getOrDefault("contentId", "");
        // String.valueOf turns a missing key into "" through the default, but a key mapped to null
        // becomes "null" in the cache key.
        String companyCode = String.valueOf(dataMap.getOrDefault("companyCode", ""));
        String redisKey = redisCacheKey + ".Platform.CountOfMyWarningV1_" + moduleEnum + "_" + schemeId + "_" + contentId + "_" + companyCode + "_" + hashCode;
        if (redisEnabled && redisClient.hasKey(redisKey)) {
            String value = (String) redisClient.opsForValue().get(redisKey);
            // A key that exists but holds a blank value falls through and is recomputed.
            if (StrUtil.isNotBlank(value)) {
                log.info("redisCacheKey found: " + redisKey);
                Map<String, JSONObject> ret = (Map) JSON.parse(value);
                return ret;
            }
        }

        try {
            List<JSONObject> dataList = getDataOfMyWarning(moduleEnum, dataMap);
            // The JSON round trip turns each row into a JSONObject, which formatDataCount reads
            // with getJSONObject and getString.
            List list = JSONArray.parseArray(JSON.toJSONString(dataList));
            Map<String, JSONObject> result = formatDataCount(list);
            if (redisEnabled && !MapUtil.isEmpty(result)) {
                // Entries expire after 24 hours, so counts can lag new report rows by up to a day.
                redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 24, TimeUnit.HOURS);
            }
            return result;
        } catch (Exception e) {
            log.error("Exception: ", e);
            return null;
        }
    }

    /**
     * Fills params, pageInfo and sortInfo in place. A happenTime of 1 starts two days
     * back, 2 one week back, and anything else, or none, one month back. The
     * window always ends today, with local dates as yyyyMMdd.
     */
    private void formatParams(Map<String, Object> dataMap, JSONObject paramTmp, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        // getIntValue yields 0 when happenTime is absent, which takes the one-month branch.
        int happenTime = paramTmp.getIntValue("happenTime");

        String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");
        String start = null;
        if (happenTime == 1) {
            start = LocalDate.now().minusDays(2).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        } else if (happenTime == 2) {
            start = LocalDate.now().minusWeeks(1).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        } else {
            start = LocalDate.now().minusMonths(1).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        }
        params.put("startDate", start);
        params.put("endDate", end);
        // This runs after the default window is put, so any startDate or endDate it writes
        // replaces the defaults.
        setStartAndEndDate(dataMap, params);
        // Both branches set schemeId. companyCode is added only when the key exists, and then as a
        // one-element list.
        if (!dataMap.containsKey("companyCode")) {
            params.put("schemeId", dataMap.get("schemeId"));
        } else {
            params.put("schemeId", dataMap.get("schemeId"));
            params.put("companyCode", new ArrayList<>(Arrays.asList(String.valueOf(dataMap.get("companyCode")))));
        }
        params.put("userId", dataMap.get("userId"));
        // The same userId fills both userId and internalUserId.
        params.put("internalUserId", dataMap.get("userId"));
        params.put("wfcId", dataMap.get("wfcId"));

        // A missing pageSize or pageNo gives null. A value that is not an Integer throws
        // ClassCastException, and since this runs before getDataOfMyWarning's try block, the
        // caller's catch handles it.
        pageInfo.setPageSize((Integer) dataMap.get("pageSize"));
        pageInfo.setPageNo((Integer) dataMap.get("pageNo"));

        // Newest announcement first.
        sortInfo.setSortType("announcementDate");
        sortInfo.setDirection("DESC");
    }

    /*
     * key：可能的风险标签类型
     * value：对应的公告ID，list
     * */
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
                if (maps.containsKey(key)) {
                    JSONObject jsonObject = maps.get(key);
                    JSONArray jsonArray = jsonObject.getJSONArray("ids");
                    jsonArray.add(info.getString("seqId"));
                } else {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.add(info.getString("seqId"));
                    jsonObject.put("ids", jsonArray);
                    maps.put(key, jsonObject);
                }
            }
        }

        return maps;
    }

    /**
     * Returns null when the module has no parameters, when the service returns null, or when the
     * call or the parse throws. Callers must handle null as well as an empty list.
     */
    @Override
    public List<JSONObject> getDataOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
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
        request.setReportName("OverDueCommercialTicket");
        try {
            ServiceRetEntity ret = service.getDBReport("OverDueCommercialTicket", request);
            if (ret == null) {
                return null;
            }
            // ret.getData() is serialized and parsed back as an array, so data that is not
            // JSON-array shaped throws here and ends as null.
            List list = JSONArray.parseArray(JSON.toJSONString(ret.getData()));
            return list;
        } catch (Exception e) {
            log.error("Exception: ", e);
            return null;
        }
    }

    /**
     * Each pass overwrites schemeId in the caller's dataMap, so after the loop it holds the last
     * scheme. allData is re-sorted after every merge. With no nameMap, an empty list is stored. On
     * an exception, nothing is stored under moduleEnum.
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
                    dataFormat(allData, dataList, "seqId");
                    sortList(allData, "announcementDate");
                }
            }
            dataMap.put(moduleEnum, allData);
        } catch (Exception e) {
            log.error("{} -- getDataOfEmail error:", moduleEnum, e);
        }
    }
}
