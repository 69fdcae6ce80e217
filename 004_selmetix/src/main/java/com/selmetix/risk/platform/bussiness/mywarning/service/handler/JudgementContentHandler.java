/*
 * Supplies judicial-case warning data for one scheme module. getDataOfMyWarning turns the module's
 * filter in dataMap into a JudgmentV2 report request through formatParams and returns the event
 * list from ReportService. getCountOfMyWarning groups those events' ids under each key of their
 * schemeConstituentsMap and caches the grouping in Redis for six hours. getDataOfEmail runs the
 * query once per scheme in nameMap and stores the combined list back into dataMap under the module
 * name. Every path first reads dataMap's modules entry, a map from module name to that module's
 * JSON filter, and returns early when the module has no filter there.
 */
package com.selmetix.risk.platform.bussiness.mywarning.service.handler;

import cn.hutool.core.collection.ListUtil;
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
 * 司法实现类
 */
@Service
@Component("judgement_content")
public class JudgementContentHandler implements ContentSchemeHandler {

    private static final Logger log = LoggerFactory.getLogger(JudgementContentHandler.class);

    @Autowired
    ReportService service;


    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisClient;

    /**
     * Prefix shared by every cache key this handler builds.
     */
    @Value("${redis.cache.key}")
    private String redisCacheKey;

    /**
     * Defaults to true; when false, getCountOfMyWarning neither reads nor writes Redis and queries
     * the report on every call.
     */
    @Value("${risk.platform.countofmywarning.redisenable:true}")
    private boolean redisEnabled;

    @Override
    public Map<String, JSONObject> getCountOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        if (paramTmp == null){
            return null;
        }
        // Hashing the serialized filter puts it into the key, so an edited filter maps to a new
        // key instead of returning the count cached for the old one.
        int hashCode = Objects.hashCode(JSON.toJSONString(paramTmp));
        String schemeId = (String) dataMap.getOrDefault("schemeId", "");
        String contentId = (String) dataMap.getOrDefault("contentId", "");
        // Key segments are prefix, module, schemeId, contentId, filter hash, companyCode, userId
        // and wfcId, joined by underscores; a missing schemeId or contentId becomes an empty segment.
        String redisKey = redisCacheKey + ".Platform.CountOfMyWarningV1_" + moduleEnum + "_" + schemeId + "_" + contentId + "_" + hashCode
                + "_" + dataMap.get("companyCode") + "_" + dataMap.get("userId") + "_" + dataMap.get("wfcId");

        // A key that exists but holds a blank value is treated as a miss and falls through to a
        // fresh query.
        if (redisEnabled && redisClient.hasKey(redisKey)) {
            String value = (String) redisClient.opsForValue().get(redisKey);
            if (StrUtil.isNotBlank(value)) {
                log.info("redisCacheKey found: " + redisKey);
                // The cached text is the JSON written below, so parsing it gives back the same
                // id-to-{ids} structure.
                Map<String, JSONObject> ret = (Map<String, JSONObject>) JSON.parse(value);
                return ret;
            }
        }

        List<JSONObject> dataList = getDataOfMyWarning(moduleEnum, dataMap);
        // Round-tripping through JSON makes each element a fastjson JSONObject, whatever element
        // type the report returned, so formatDataCount can call getJSONObject on it.
        List list = JSONArray.parseArray(JSON.toJSONString(dataList));
        Map<String, JSONObject> result = formatDataCount(list);
        // Empty results are not cached, so a module with no matching events is queried again on
        // every call.
        if (redisEnabled && !MapUtil.isEmpty(result)) {
            redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 6, TimeUnit.HOURS);  //缓存6小时
        }
        return result;
    }

    /**
     * Inverts events into a map from each schemeConstituentsMap key to {"ids": [event ids]};
     * events with no or an empty schemeConstituentsMap add nothing.
     */
    private Map<String, JSONObject> formatDataCount(List<JSONObject> riskEvents) {
        if (CollectionUtils.isEmpty(riskEvents)) {
            return Maps.newHashMap();
        }
        Map<String, JSONObject> maps = new HashMap<>();
        for (JSONObject info : riskEvents) {
            JSONObject schemeMap = info.getJSONObject("schemeConstituentsMap");
            if (!ObjectUtils.isEmpty(schemeMap)){
                for (String key:schemeMap.keySet()){
                    // Example: event A with keys x and y and event B with key x give x ->
                    // {ids:[A,B]} and y -> {ids:[A]}; ids follow list order.
                    if (maps.containsKey( key)) {
                        JSONObject jsonObject = maps.get(key);
                        JSONArray jsonArray = jsonObject.getJSONArray("ids");
                        jsonArray.add(info.getString("id"));

                    }else {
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
        sortInfo.setSortType("time");
        sortInfo.setDirection("DESC");
        //分页设置
        PageInfo pageInfo = new PageInfo();
        // Unboxing casts: an absent pageSize or pageNo throws NullPointerException, and a
        // non-Integer value throws ClassCastException.
        int pageSize = (int) dataMap.get("pageSize");
        int pageNo = (int) dataMap.get("pageNo");
        pageInfo.setPageSize(pageSize);
        pageInfo.setPageNum(pageNo);
        Map<String, Object> params = formatParams(moduleEnum, dataMap);
        GetReportRequest request = new GetReportRequest();
        request.setParams(params);
        request.setSortInfo(sortInfo);
        request.setPageInfo(pageInfo);
        request.setReportName("JudgmentV2");
        // On failure the caller gets an empty list, so it cannot tell a failed query from one with
        // no hits.
        ServiceRetEntity serviceRetEntity = service.getDBReport("JudgmentV2", request);
        if (!serviceRetEntity.isSuccess()) {
            return new ArrayList<>();
        }
        Object ret = serviceRetEntity.getData();
        List list;
        // A Map result carries the rows under events, with an empty list when that key is missing;
        // any other result is parsed as a JSON array.
        if (ret instanceof Map) {
            list = (List<JSONObject>) ((Map<String, Object>) ret).getOrDefault("events", new ArrayList<>());
        } else {
            list = JSONArray.parseArray(JSON.toJSONString(ret));
        }
        return list;
    }


    /**
     * Results go into dataMap under moduleEnum; when an exception occurs it is only logged and
     * that key is not set.
     */
    @Override
    public void getDataOfEmail(String moduleEnum, Map<String, Object> dataMap) {
        try {
            Map<String, String> nameMap = (Map<String, String>) dataMap.get("nameMap");

            List<JSONObject> allData = new ArrayList<>();

            if (nameMap != null && nameMap.size() > 0) {
                for (String schemeId : nameMap.keySet()) {
                    // Overwrites schemeId in the caller's map for each scheme, because
                    // getDataOfMyWarning reads the scheme from there; the last scheme stays in
                    // dataMap afterwards.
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
     * Returns null when the module has no filter; otherwise a parameter map for the JudgmentV2
     * report.
     */
    private Map<String, Object> formatParams(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, Object> map = new HashMap<>();
        Map<String,JSONObject> params = (Map<String,JSONObject>) dataMap.get("modules");
        JSONObject moduleParam = params.get(moduleEnum);
        if (moduleParam == null){

            return null;
        }
        // Defaults to "0" only when userId is absent; wfcId is stringified, so an absent one
        // becomes "null".
        String internalUserId = (String) dataMap.getOrDefault("userId", "0");
        map.put("internalUserId", internalUserId);
        map.put("wfcId", String.valueOf(dataMap.get("wfcId")));

        //开始时间
        int happenTime = moduleParam.getIntValue("happenTime");
        String start =  DateUtil.format(LocalDateTime.now().minusDays(1), "yyyyMMdd");

        // getIntValue yields 0 for a missing happenTime, which lands in the last branch. Codes: 1
        // = two days back, 2 = one week, 3 = one month, anything else = three months; e.g. code 2
        // on the 15th gives a start on the 8th, formatted yyyyMMdd.
        if (happenTime == 1){
            start =  DateUtil.format(LocalDateTime.now().minusDays(2), "yyyyMMdd");
        }else if (happenTime == 2){
            start =  DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
        }else if (happenTime == 3){
            start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
        }else{
            start =  DateUtil.format(LocalDateTime.now().minusMonths(3), "yyyyMMdd");
        }
        map.put("startDate", start);

        // companyCodes is sent only when the caller names a company, as a one-element list.
        if (!dataMap.containsKey("companyCode")) {
            map.put("schemeId", String.valueOf(dataMap.get("schemeId")));
        } else {
            map.put("schemeId", String.valueOf(dataMap.get("schemeId")));
            map.put("companyCodes", new ArrayList<>(Arrays.asList(String.valueOf(dataMap.get("companyCode")))));
        }

        //结束时间
        String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");
        moduleParam.getString("dateBase");
        map.put("endDate", end);
        setStartAndEndDate(dataMap, map);
        //审判结果
        List<String> judgeResultTypeCodes = (List<String>) moduleParam.getOrDefault("judgeResultTypeCode", ListUtil.empty());
        //涉案主体
        List<String> roleTypeCodes = (List<String>) moduleParam.getOrDefault("roleTypeCode", ListUtil.empty());
        //案由
        List<String> caseReasonCodes = (List<String>) moduleParam.getOrDefault("caseReasonCode", ListUtil.empty());
        //诉讼进程
        List<String> caseClosed = (List<String>) moduleParam.getOrDefault("caseClosed", ListUtil.empty());
        //案件类型
        List<String> caseTypeCodes = (List<String>) moduleParam.getOrDefault("caseTypeCode", ListUtil.empty());
        //程序
        List<String> judgeProgramCodes = (List<String>) moduleParam.getOrDefault("judgeProgramCode", ListUtil.empty());

        // Each filter list is sent even when empty, defaulting to an empty list when the module
        // filter lacks it.
        map.put("judgeResultTypeCode", judgeResultTypeCodes);
        map.put("roleTypeCode", roleTypeCodes);
        map.put("caseReasonCode", caseReasonCodes);
        map.put("caseClosed", caseClosed);
        map.put("caseTypeCode", caseTypeCodes);
        //程序
        map.put("judgeProgramCode", judgeProgramCodes);
        return map;
    }

}
