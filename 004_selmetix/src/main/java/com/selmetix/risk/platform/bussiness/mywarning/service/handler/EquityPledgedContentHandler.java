/*
 * Builds the equity-pledge pledge warning for one module in the same shape as the progress
 * handler, but against the EquityPledged report, sorted by regDate and keyed by docId.
 * formatParams maps the module settings and request fields to report filters. getDataOfMyWarning
 * fetches one page and unwraps an "events" list when the report answers with a map.
 * getCountOfMyWarning groups docIds per scheme and caches that grouping in Redis for 24 hours, and
 * getDataOfEmail merges the rows for every scheme in nameMap into dataMap.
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

/**
 * 股权质押-质押预警
 */
@Service
@Component(value = "stockPledge_content")
public class EquityPledgedContentHandler implements ContentSchemeHandler {

    private static final Logger log = LoggerFactory.getLogger(EquityPledgedContentHandler.class);

    @Autowired
    ReportService service;

    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisClient;

    @Value("${redis.cache.key}")
    private String redisCacheKey;

    /**
     * Defaults to true; false turns off both the cache lookup and the cache write in
     * getCountOfMyWarning.
     */
    @Value("${risk.platform.countofmywarning.redisenable:true}")
    private boolean redisEnabled;

    /**
     * Returns null when the module is absent from dataMap["modules"], and an empty map when no
     * events come back.
     */
    @Override
    public Map<String, JSONObject> getCountOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        if (paramTmp == null) {
            return null;
        }
        // Here pageSize and pageNo are part of the hash, so each page is cached separately, and
        // the formatted params carry today's date, so keys also change daily; the underscores keep
        // adjacent parts from running together.
        int hashCode = Objects.hashCode(JSON.toJSONString(paramTmp) + "_" + JSON.toJSONString(this.formatParams(moduleEnum, dataMap)) + "_" + dataMap.get("pageSize") + "_" + dataMap.get("pageNo"));
        String schemeId = (String) dataMap.getOrDefault("schemeId", "");
        String contentId = (String) dataMap.getOrDefault("contentId", "");
        String redisKey = redisCacheKey + ".Platform.CountOfMyWarningV1_" + moduleEnum + "_" + schemeId + "_" + contentId + "_" + hashCode;
        // A key that expires between hasKey and get returns null, which the blank check sends on
        // to a fresh query.
        if (redisEnabled && redisClient.hasKey(redisKey)) {
            String value = (String) redisClient.opsForValue().get(redisKey);
            if (StrUtil.isNotBlank(value)) {
                log.info("redisCacheKey found: " + redisKey);
                Map<String, JSONObject> ret = (Map<String, JSONObject>) JSON.parse(value);
                return ret;
            }
        }
        List<JSONObject> dataList = this.getDataOfMyWarning(moduleEnum, dataMap);
        // The rows may be plain maps when they came from the report's events field, so they are
        // re-serialized into JSONObject elements before formatDataCount reads them by key.
        List list = JSONArray.parseArray(JSON.toJSONString(dataList));
        Map<String, JSONObject> result = formatDataCount(list);
        if (redisEnabled && !MapUtil.isEmpty(result)) {
            // Empty groupings are not cached, so modules without events query the report on every
            // call; other results live for 24 hours.
            redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 24, TimeUnit.HOURS);
        }
        return result;
    }

    /**
     * Same inversion as the progress handler but collecting docId: each key of an event's
     * schemeConstituentsMap maps to {"ids": [...]}. For example, d1 with keys s1 and s2 plus d2
     * with key s1 give s1→[d1,d2] and s2→[d1].
     */
    private Map<String, JSONObject> formatDataCount(List<JSONObject> riskEvents) {
        if (CollectionUtils.isEmpty(riskEvents)) {
            // Empty or null input returns a new mutable HashMap.
            return Maps.newHashMap();
        }
        Map<String, JSONObject> maps = new HashMap<>();
        for (JSONObject info : riskEvents) {
            JSONObject schemeMap = info.getJSONObject("schemeConstituentsMap");
            if (!ObjectUtils.isEmpty(schemeMap)) {
                for (String key : schemeMap.keySet()) {
                    if (maps.containsKey(key)) {
                        JSONObject jsonObject = maps.get(key);
                        JSONArray jsonArray = jsonObject.getJSONArray("ids");
                        jsonArray.add(info.getString("docId"));
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.add(info.getString("docId"));
                        jsonObject.put("ids", jsonArray);
                        maps.put(key, jsonObject);
                    }
                }
            }
        }
        return maps;
    }

    /**
     * Requests one page of the EquityPledged report, newest regDate first; a failed service result
     * gives an empty list.
     */
    @Override
    public List<JSONObject> getDataOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        SortInfo sortInfo = new SortInfo();
        sortInfo.setSortType("regDate");
        sortInfo.setDirection("DESC");//按regDate倒序, 最近的在上

        // Paging
        PageInfo pageInfo = new PageInfo();
        // pageSize and pageNo must be Integer values in dataMap; a missing key fails the unboxing
        // with a NullPointerException.
        int pageSize = (int) dataMap.get("pageSize");
        int pageNo = (int) dataMap.get("pageNo");
        pageInfo.setPageSize(pageSize);
        pageInfo.setPageNum(pageNo);

        // params
        Map<String, Object> params = this.formatParams(moduleEnum, dataMap);

        // report config.
        GetReportRequest request = new GetReportRequest();
        request.setParams(params);
        request.setSortInfo(sortInfo);
        request.setPageInfo(pageInfo);
        request.setReportName("EquityPledged");

        ServiceRetEntity serviceRetEntity = service.getDBReport("EquityPledged", request);
        if (!serviceRetEntity.isSuccess()) {
            return new ArrayList<>();
        }
        Object ret = serviceRetEntity.getData();
        List list;
        // The report may answer with a map whose events field holds the rows or with the rows
        // directly; a map without events yields an empty list.
        if (ret instanceof Map) {
            list = (List) ((Map) ret).getOrDefault("events", new ArrayList<>());
        } else {
            list = JSONArray.parseArray(JSON.toJSONString(ret));
        }
        return list;
    }

    /**
     * Calls the report once for each scheme id in nameMap, merges the rows by docId and stores
     * them in dataMap under moduleEnum; errors are logged and leave that key unwritten.
     */
    @Override
    public void getDataOfEmail(String moduleEnum, Map<String, Object> dataMap) {
        try {
            Map<String, String> nameMap = (Map<String, String>) dataMap.get("nameMap");
            List<JSONObject> allData = new ArrayList<>();
            if (nameMap != null && nameMap.size() > 0) {
                for (String schemeId : nameMap.keySet()) {
                    // formatParams reads schemeId from dataMap, so the value is overwritten for
                    // each scheme, and the last one remains after the loop.
                    dataMap.put("schemeId", schemeId);
                    List<JSONObject> dataList = this.getDataOfMyWarning(moduleEnum, dataMap);
                    if (CollectionUtils.isEmpty(dataList)) {
                        continue;
                    }
                    log.info("getDataOfEmail {}:{}:{}", moduleEnum, schemeId, dataList.size());
                    dataFormat(allData, dataList, "docId");//唯一标识是docId
                    sortList(allData,"regDate");//按regDate排序
                }
            }
            dataMap.put(moduleEnum, allData);
        } catch (Exception e) {
            log.error("{} -- getDataOfEmail error:", moduleEnum, e);
        }
    }

    /**
     * 参数格式化
     *
     * @param moduleEnum
     * @param dataMap
     * @return
     */
    private Map<String, Object> formatParams(String moduleEnum, Map<String, Object> dataMap) {


        // Returns null when the module has no settings; otherwise it builds the EquityPledged
        // filter map.
        Map<String, Object> map = new HashMap<>();
        // 创建报表所需的参数
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");

        JSONObject moduleParam = paramsOri.get(moduleEnum);
        if (moduleParam == null) {
            return null;
        }
        //internalUserId
        String internalUserId = (String) dataMap.getOrDefault("userId", "0");
        // userId must be a String when present; when it is missing, "0" is sent as internalUserId.
        map.put("internalUserId", internalUserId);

        // String.valueOf turns a missing wfcId into the text "null" rather than a null value.
        map.put("wfcId", String.valueOf(dataMap.get("wfcId")));

        //时间格式如"20220125"(yyyyMMdd)
        int happenTime = moduleParam.getIntValue("happenTime");

        //今天
        String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");
        //昨天
        String start = DateUtil.format(LocalDateTime.now().minusDays(1), "yyyyMMdd");
        // Unlike the progress handler's codes, 1 means a week, 2 a month and 3 a year here; 0 or
        // any other value keeps the one-day start, covering yesterday to today.
        if (happenTime == 1) {//近一周
            start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
        } else if (happenTime == 2) {//近一月
            start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
        } else if (happenTime == 3) {//近一年
            start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
        }
        //startDate,endDate
        map.put("startDate", start);
        map.put("endDate", end);
        setStartAndEndDate(dataMap, map);

        //角色类型
        JSONArray types = moduleParam.getJSONArray("range");
        // range is passed as roleTypes without conversion, and a missing range puts null in the
        // map.
        map.put("roleTypes", types);
        // containHistory is always false for this report.
        map.put("containHistory", false);

        // schemeId is sent as text in both branches, so a missing one becomes "null"; a
        // companyCode adds a one-element companyCodes list.
        if (!dataMap.containsKey("companyCode")) {
            //传schemeId
            map.put("schemeId", String.valueOf(dataMap.get("schemeId")));
        } else {
            //传schemeId和companyCode
            map.put("schemeId", String.valueOf(dataMap.get("schemeId")));
            map.put("companyCodes", new ArrayList<>(Arrays.asList(String.valueOf(dataMap.get("companyCode")))));
        }

        return map;
    }
}
