/*
 * Answers the fund-hold-value warning module: it turns the module's filter settings from dataMap
 * into a report request and runs the report named fundHoldValue through ReportService. The rows
 * are then returned as they are, grouped per scheme constituent code for counting, or merged
 * across schemes for an email. getCountOfMyWarning puts a Redis cache in front of the same request
 * path that getDataOfMyWarning uses, and both build their parameters with formatParams.
 * getDataOfEmail calls getDataOfMyWarning once per scheme and folds each batch into one list with
 * dataFormat and recordKey.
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
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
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
@Component("fundHoldValue_content")
public class FundHoldValueContentHandler implements ContentSchemeHandler {
    private static final Logger log = LoggerFactory.getLogger(FundHoldValueContentHandler.class);

    private static final String FUNDHOLDVALUECHANGE_CMD = "report name=Risk.Detail.FundHoldValueChange companyId=[%s] \u0020" +
            "showcolumnname=all ";

    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisClient;
    @Value("${redis.cache.key}")
    private String redisCacheKey;

    /**
     * When false, getCountOfMyWarning neither reads nor writes Redis and always runs the report;
     * the property defaults to true.
     */
    @Value("${risk.platform.countofmywarning.redisenable:true}")
    private boolean redisEnabled;

    @Autowired
    private ReportService service;

    /**
     * Returns null when the modules map has no entry for moduleEnum or when the report call
     * throws. Otherwise it returns a map from constituent code to an object whose ids array holds
     * one hash per matching record.
     */
    @Override
    public Map<String, JSONObject> getCountOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        if (paramTmp == null) return null;
        // Hashing the module's JSON settings puts them into the cache key, so changing any filter
        // such as happenTime or changeType lands on a separate entry.
        int hashCode = Objects.hashCode(JSON.toJSONString(paramTmp));
        String schemeId = (String) dataMap.getOrDefault("schemeId", "");
        String contentId = (String) dataMap.getOrDefault("contentId", "");
        // An absent schemeId or contentId becomes an empty segment, while an absent companyCode,
        // startDate or endDate is concatenated as the text null.
        String redisKey = redisCacheKey + ".Platform.CountOfMyWarningV1_" + moduleEnum + "_" + schemeId + "_" + contentId + "_" + hashCode + "_" + dataMap.get("companyCode") + "_" + dataMap.get("startDate") + "_" + dataMap.get("endDate");
        // A key that exists but holds a blank string falls through to a fresh report run.
        if (redisEnabled && redisClient.hasKey(redisKey)) {
            String value = (String) redisClient.opsForValue().get(redisKey);
            if (StrUtil.isNotBlank(value)) {
                log.info("redisCacheKey found: " + redisKey);
                Map<String, JSONObject> ret = (Map<String, JSONObject>) JSON.parse(value);
                return ret;
            }
        }

        Map<String, Object> params = new HashMap<>();
        SortInfo sortInfo = new SortInfo();
        PageInfo pageInfo = new PageInfo();
        formatParams(dataMap, paramTmp, params,pageInfo,sortInfo);

        GetReportRequest request = new GetReportRequest();
        request.setParams(params);
        request.setSortInfo(sortInfo);
        request.setPageInfo(pageInfo);
        request.setReportName("fundHoldValue");
        try {
            ServiceRetEntity ret = service.getDBReport("fundHoldValue", request);
            List list = JSONArray.parseArray(JSON.toJSONString(ret.getData()));
            Map<String, JSONObject> result = formatDataCount(list);
            // Empty results are never cached, so a scheme with no hits runs the report on every
            // call; non-empty results live six hours.
            if (redisEnabled && !MapUtil.isEmpty(result)) {
                redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 6, TimeUnit.HOURS);
            }
            return result;
        } catch (Exception e) {
            log.error("Exception: ", e);
            return null;
        }
    }

    private void formatParams(Map<String, Object> dataMap,
                              JSONObject paramTmp, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {


        // happenTime picks how far back startDate reaches from today: 1 is two days, 2 one week, 3
        // one month and 4 one year. Anything else, including a missing value read as 0, is three
        // years. For happenTime 2 the range runs from the same weekday last week to today, both
        // written as yyyyMMdd.
        int happenTime = paramTmp.getIntValue("happenTime");
        String end = DateUtil.format(LocalDateTime.now(),"yyyyMMdd");
        String start = null;
        if (happenTime == 1) {
            start = DateUtil.format(LocalDateTime.now().minusDays(2),"yyyyMMdd");
        } else if (happenTime == 2) {
            start = DateUtil.format(LocalDateTime.now().minusWeeks(1),"yyyyMMdd");
        } else if (happenTime == 3) {
            start = DateUtil.format(LocalDateTime.now().minusMonths(1),"yyyyMMdd");
        } else if (happenTime == 4) {
            start = DateUtil.format(LocalDateTime.now().minusYears(1),"yyyyMMdd");
        } else {
            start = DateUtil.format(LocalDateTime.now().minusYears(3),"yyyyMMdd");
        }
        params.put("startDate",start);
        params.put("endDate",end);


        // Runs after the defaults are stored, so anything setStartAndEndDate writes to startDate
        // or endDate replaces the happenTime values.
        setStartAndEndDate(dataMap, params);

        params.put("changeDirections",paramTmp.get("changeDirections"));
        params.put("changeType",paramTmp.get("changeType"));

        // schemeId is sent either way; companyCode is added only when dataMap has it, wrapped as a
        // one-element list of its String.valueOf text.
        if (!dataMap.containsKey("companyCode")) {
            params.put("schemeId", dataMap.get("schemeId"));
        } else {
            params.put("schemeId", dataMap.get("schemeId"));
            params.put("companyCode", new ArrayList<>(Arrays.asList((String.valueOf(dataMap.get("companyCode"))))));
        }

        params.put("userId", dataMap.get("userId"));
        params.put("internalUserId",dataMap.get("userId"));
        params.put("wfcId", dataMap.get("wfcId"));

        // Page size and number are cast straight from dataMap, so they must be Integer there;
        // results are sorted by time, newest first.
        pageInfo.setPageSize((Integer) dataMap.get("pageSize"));
        pageInfo.setPageNo((Integer) dataMap.get("pageNo"));
        sortInfo.setSortType("time");
        sortInfo.setDirection("DESC");
    }

    /**
     * Groups records by each constituent code in their schemeConstituentsMap. A record whose map
     * holds codes A and B adds its hash to both A's and B's ids arrays, so the length of a code's
     * array is its count of matching records. Records without a map are skipped.
     */
    private Map<String, JSONObject> formatDataCount(List<JSONObject> infos) {
        if(CollectionUtils.isEmpty(infos)){
            return Maps.newHashMap();
        }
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
                    // No id field is read from these records, so the hash of the record's full
                    // JSON text, scheme map included, identifies it.
                    int hashCode = Objects.hashCode(JSON.toJSONString(info));
                    jsonArray.add(hashCode);
                } else {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    int hashCode = Objects.hashCode(JSON.toJSONString(info));
                    jsonArray.add(hashCode);
                    jsonObject.put("ids", jsonArray);
                    maps.put(key, jsonObject);
                }
            }
        }
        return maps;
    }

    /**
     * Sends the same request as getCountOfMyWarning but without Redis. Returns the raw rows, or
     * null when the module has no settings or the report call throws.
     */
    @Override
    public List<JSONObject> getDataOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        if (paramTmp == null) return null;
        Map<String, Object> params = new HashMap<>();
        SortInfo sortInfo = new SortInfo();
        PageInfo pageInfo = new PageInfo();
        formatParams(dataMap, paramTmp, params,pageInfo,sortInfo);
        GetReportRequest request = new GetReportRequest();
        request.setParams(params);
        request.setSortInfo(sortInfo);
        request.setPageInfo(pageInfo);
        request.setReportName("fundHoldValue");
        try {
            ServiceRetEntity ret = service.getDBReport("fundHoldValue", request);
            List list = JSONArray.parseArray(JSON.toJSONString(ret.getData()));
            return list;
        } catch (Exception e) {
            log.error("Exception: ", e);
            return null;
        }
    }

    /**
     * Results go into dataMap under moduleEnum rather than into a return value. dataMap's schemeId
     * is overwritten for each scheme in nameMap so that formatParams queries that scheme, and it
     * still holds the last one afterwards.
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
                    dataFormat(allData, dataList);
                    // Sorting runs after every merge, because dataFormat rebuilds allData from a
                    // HashMap, which does not keep order.
                    sortList(allData, "announceDate");
                }
            }
            // An empty or missing nameMap still stores an empty list; an exception skips this put
            // and leaves the key unset.
            dataMap.put(moduleEnum, allData);
        } catch (Exception e) {
            log.error("{} -- getDataOfEmail error:", moduleEnum, e);
        }
    }

    /**
     * Works on a clone, so the scheme map is removed only from the copy and the caller's record
     * keeps it. Records that differ only in which schemes list them get the same key.
     */
    private String recordKey(JSONObject record) {
        JSONObject copy = (JSONObject) record.clone();
        copy.remove("schemeConstituentsMap");
        return String.valueOf(Objects.hashCode(JSONObject.toJSONString(copy)));
    }

    // Records are keyed by the hash of their JSON without the scheme map; duplicates get their scheme constituent maps merged
    private void dataFormat(List<JSONObject> allData, List<JSONObject> dataList) {
        if (dataList.size() > 0) {
            // The first non-empty batch is taken as is, so duplicates inside it are not collapsed.
            if (allData.size() == 0) {
                allData.addAll(dataList);
            } else {
                // Rows match only when the hashes of their JSON text are equal,
                // schemeConstituentsMap excluded. Equal rows inside dataList itself also collapse
                // into one.
                Map<String, JSONObject> allDataMap = new HashMap<>();
                // Records already in allData that share a key collapse to the last one, whose
                // scheme map is kept as it stands.
                for (JSONObject allObject : allData) {
                    allDataMap.put(recordKey(allObject), allObject);
                }
                for (JSONObject object : dataList) {
                    String id = recordKey(object);
                    if (!allDataMap.containsKey(id)) {
                        allDataMap.put(id, object);
                    } else {
                        // For a repeat, every code in the new record's scheme map is copied into
                        // the kept record's map, and a code present in both takes the new value.
                        // The new record object itself is dropped.
                        JSONObject infoObj = object.getJSONObject("schemeConstituentsMap");
                        Set<String> keyList = infoObj.keySet();
                        JSONObject infoObjByAllData = allDataMap.get(id);
                        JSONObject infoObj2 = infoObjByAllData.getJSONObject("schemeConstituentsMap");
                        for (String code : keyList) {
                            infoObj2.put(code, infoObj.get(code));
                        }
                        infoObjByAllData.put("schemeConstituentsMap", infoObj2);
                        allDataMap.put(id, infoObjByAllData);
                    }
                }
                allData.clear();
                allData.addAll(allDataMap.values());
            }
        }
    }
}
