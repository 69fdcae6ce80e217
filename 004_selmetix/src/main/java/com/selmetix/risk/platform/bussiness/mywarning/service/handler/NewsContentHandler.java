/*
 * Supplies news warning data for one scheme module from NewsService. formatParams converts the
 * module filter plus paging, company, user and date context from dataMap into a NewsQueryRequest;
 * getDataOfMyWarning sends it and extracts the legalRiskEvents list. getCountOfMyWarning groups
 * media ids under each related company code and caches that map in Redis for five hours.
 * getDataOfEmail queries every scheme in nameMap, merges records sharing a mediaId by uniting
 * their company codes and names, sorts them newest first and writes the list into dataMap under
 * the module name.
 */
package com.selmetix.risk.platform.bussiness.mywarning.service.handler;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.selmetix.local.risk.platform.service.NewsService;
import com.selmetix.risk.platform.bussiness.email.config.EmotionEnum;
import com.selmetix.risk.platform.bussiness.email.config.ImportanceEnum;
import com.selmetix.risk.platform.bussiness.email.config.TimeEnum;
import com.selmetix.risk.platform.bussiness.market.ctr.model.NewsQueryRequest;
import com.selmetix.risk.platform.bussiness.mywarning.service.ContentSchemeHandler;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.mongo.service.legalrisk.LegalRiskService;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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
@Component("news_content")
public class NewsContentHandler implements ContentSchemeHandler {

    private static final Logger log = LoggerFactory.getLogger(NewsContentHandler.class);

    /**
     * Date-time pattern for the query window, with literal T and Z around the local date and time.
     */
    public static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    @Autowired
    LegalRiskService legalRiskService;

    @Autowired
    NewsService newsService;

    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisClient;

    @Value("${redis.cache.key}")
    private String redisCacheKey;

    /**
     * Defaults to true; when false, counts are always recomputed and never stored.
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
        // The cache key holds module, scheme, content, a hash of the serialized filter and the
        // dataMap companyCode, startDate and endDate, so a change to any of them misses the old entry.
        int hashCode = Objects.hashCode(JSON.toJSONString(paramTmp));
        String schemeId = (String) dataMap.getOrDefault("schemeId", "");
        String contentId = (String) dataMap.getOrDefault("contentId", "");
        String redisKey = redisCacheKey + ".Platform.CountOfMyWarningV1_" + moduleEnum + "_" + schemeId + "_" + contentId + "_" + hashCode + "_" + dataMap.get("companyCode") + "_" + dataMap.get("startDate") + "_" + dataMap.get("endDate");

        // A present but blank cached value is ignored and the count is recomputed.
        if (redisEnabled && redisClient.hasKey(redisKey)) {
            String value = (String) redisClient.opsForValue().get(redisKey);
            if (StrUtil.isNotBlank(value)) {
                log.info("redisCacheKey found: " + redisKey);
                Map<String, JSONObject> ret = (Map<String, JSONObject>) JSON.parse(value);
                return ret;
            }
        }
        List<JSONObject> newsList = getDataOfMyWarning(moduleEnum, dataMap);
        Map<String, JSONObject> result = formatDataCount(newsList);
        // Empty maps are not cached, so modules without hits re-query on each call.
        if (redisEnabled && !MapUtil.isEmpty(result)) {
            redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 5, TimeUnit.HOURS);  //缓存5小时
        }
        return result;

    }

    /**
     * Inverts news items into a map from each related company code to {"ids": [mediaIds]}; one
     * item listed under two companies appears under both.
     */
    private Map<String, JSONObject> formatDataCount(List<JSONObject> riskEvents) {
        if (CollectionUtils.isEmpty(riskEvents)) {
            return Maps.newHashMap();
        }
        Map<String, JSONObject> maps = new HashMap<>();
        for (JSONObject info : riskEvents) {
            // Every item must carry mediaRelatedInfo with a companyCodes array; a missing one
            // throws NullPointerException out of getCountOfMyWarning.
            JSONObject mediaRelatedInfo = info.getJSONObject("mediaRelatedInfo");
            JSONArray corpList = mediaRelatedInfo.getJSONArray("companyCodes");
            // Example: item m1 with codes [A,B] and m2 with [A] give A -> {ids:[m1,m2]} and B ->
            // {ids:[m1]}.
            for (int i = 0; i < corpList.size(); i++) {
                String key = corpList.getString(i);
                if (maps.containsKey(key)) {
                    JSONObject jsonObject = maps.get(key);
                    JSONArray jsonArray = jsonObject.getJSONArray("ids");
                    jsonArray.add(info.getString("mediaId"));
                } else {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.add(info.getString("mediaId"));
                    jsonObject.put("ids", jsonArray);
                    maps.put(key, jsonObject);
                }
            }
        }
        return maps;
    }


    @Override
    public List<JSONObject> getDataOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        NewsQueryRequest queryRequest = formatParams(moduleEnum, dataMap);
        // A null request (no module filter, or a failure while building it) returns an empty list
        // without calling the service.
        if (queryRequest == null){
            return new ArrayList<>();
        }

        try {
            RiskResponseEntity riskEvent = newsService.getNews(queryRequest);
            if (!riskEvent.isSuccess()) {
                return new ArrayList<>();
            }
            Object ret = riskEvent.getData();
            // Serializing and reparsing turns the service payload into a JSONObject, so a bean or
            // map payload both reach the Map branch.
            ret = JSON.parseObject(JSON.toJSONString(ret));
            List list;
            if (ret instanceof Map) {
                // Rows sit under legalRiskEvents; a missing key yields an empty list.
                list = (List<JSONObject>) ((Map<String, Object>) ret).getOrDefault("legalRiskEvents", new ArrayList<>());
            } else {
                list = JSONArray.parseArray(JSON.toJSONString(ret));
            }
            return list;
        } catch (Exception e) {
            log.error("getNews error", e);
        }
        return new ArrayList<>();
    }

    /**
     * Results go into dataMap under moduleEnum; an exception is logged and leaves that key unset.
     */
    @Override
    public void getDataOfEmail(String moduleEnum, Map<String, Object> dataMap) {
        try {
            Map<String, String> nameMap = (Map<String, String>) dataMap.get("nameMap");
            List<JSONObject> allData = new ArrayList<>();


            if (nameMap != null && nameMap.size() > 0) {
                for (String schemeId : nameMap.keySet()) {
                    // Rewrites schemeId in the caller's map per scheme because formatParams reads
                    // it from there; the last scheme remains afterwards.
                    dataMap.put("schemeId", schemeId);
                    List<JSONObject> dataList = getDataOfMyWarning(moduleEnum,dataMap);
                    if (CollectionUtils.isEmpty(dataList)) {
                        continue;
                    }
                    if (dataList.size() > 0){

                        // The first non-empty batch is added as is, with no deduplication within
                        // it.
                        if (allData.size() == 0) {
                            allData.addAll(dataList);
                        } else {
                            // Later batches rebuild a mediaId index from allData; items sharing a
                            // mediaId collapse to the last one indexed.
                            Map<String, JSONObject> allDataMap = new HashMap<>();
                            for (JSONObject allObject : allData) {
                                String mediaId = allObject.getString("mediaId");
                                allDataMap.put(mediaId, allObject);
                            }
                            for (JSONObject object : dataList) {
                                //去重增加值关联的companyCode和companyName
                                String mediaId = object.getString("mediaId");
                                if (!allDataMap.containsKey(mediaId)) {
                                    allDataMap.put(mediaId, object);
                                } else {
                                    JSONObject infoObj = object.getJSONObject("mediaRelatedInfo");
                                    JSONArray codeList = infoObj.getJSONArray("companyCodes");
                                    JSONArray nameList = infoObj.getJSONArray("companyNames");

                                    JSONObject infoObjByAllData = allDataMap.get(mediaId);
                                    JSONObject infoObj2 = infoObjByAllData.getJSONObject("mediaRelatedInfo");
                                    JSONArray codeList2 = infoObj2.getJSONArray("companyCodes");
                                    JSONArray nameList2 = infoObj2.getJSONArray("companyNames");
                                    // Two code lists count as the same set when they have equal
                                    // size and every new code is already in the existing list.
                                    boolean uniformity = true;
                                    if (codeList.size() == codeList2.size()) {
                                        for (Object code : codeList) {
                                            if (!codeList2.contains(code)) {
                                                uniformity = false;
                                                break;
                                            }
                                        }
                                    } else {
                                        uniformity = false;
                                    }
                                    // Example: existing codes [A] with names [a], new record codes
                                    // [A,B] with names [a,b]; the sizes differ, so the kept record
                                    // becomes codes [A,B] and names [a,b]. Only values not already
                                    // present are appended, and the first record seen stays the
                                    // one kept.
                                    if (!uniformity) {
                                        for (Object name : nameList) {
                                            if (!nameList2.contains(name)) {
                                                nameList2.add(name);
                                            }
                                        }
                                        for (Object code : codeList) {
                                            if (!codeList2.contains(code)) {
                                                codeList2.add(code);
                                            }
                                        }
                                        infoObj2.put("companyNames", nameList2);
                                        infoObj2.put("companyCodes", codeList2);
                                        infoObjByAllData.put("mediaRelatedInfo", infoObj2);
                                        allDataMap.put(mediaId, infoObjByAllData);
                                    }
                                }
                            }

                            // allData is replaced in place by the index's values, which come out
                            // in hash order; the sort below restores date order.
                            allData.clear();
                            allData.addAll(allDataMap.values());
                        }
                    }
                    // Sorting after every scheme keeps allData newest first however the merge
                    // reordered it.
                    sortList(allData);
                }
            }
            // Logs the merged size, which is 0 when nameMap is null or empty.
            log.info("getDataOfEmail {}:{}", moduleEnum, allData.size());
            dataMap.put(moduleEnum, allData);

        } catch (Exception e) {
            log.error("{} -- getDataOfEmail error:", moduleEnum, e);
        }

    }

    /**
     * Sorts in place by date, newest first; an item without a date throws NullPointerException,
     * which getDataOfEmail catches and logs.
     */
    private void sortList(List<JSONObject> allData) {
        Collections.sort(allData, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject info1, JSONObject info2) {
                String o1 = info1.getString("date");
                String o2 = info2.getString("date");
                // Compares the date strings as text, so the order is chronological only when the
                // date format sorts lexically in time order.
                if (o2.compareTo(o1) > 0) {
                    return 1;
                } else if (o2.compareTo(o1) == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * Returns null when the module has no filter or any step throws, for example when pageSize
     * or pageNo is absent.
     */
    private NewsQueryRequest formatParams(String moduleEnum, Map<String, Object> dataMap){
        // The modules map must be present; a missing one throws before the try block and reaches
        // the caller.
        Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject param = params.get(moduleEnum);
        if (param == null){
            return null;
        }
        try{
            NewsQueryRequest queryRequest = new NewsQueryRequest();
            // String.valueOf turns an absent schemeId into the text "null".
            queryRequest.setSchemeId(String.valueOf(dataMap.get("schemeId")));
            if (dataMap.containsKey("companyCode")) {
                queryRequest.setCompanyCode(new String[]{String.valueOf(dataMap.get("companyCode"))});
            }
            // Every request uses filterType "1".
            queryRequest.setFilterType("1");
            // An absent or non-Integer pageSize or pageNo throws here and makes the method return
            // null.
            int pageSize = (int) dataMap.get("pageSize");
            int pageNo = (int) dataMap.get("pageNo");
            queryRequest.setPageSize(pageSize);
            queryRequest.setPageNo(pageNo);
            // Issuer defaults to 1; a stored value that is not an Integer throws
            // ClassCastException and the method returns null.
            Integer issuer = (Integer) param.getOrDefault("issuer", 1);
            queryRequest.setIssuer(issuer);
            // getIntValue yields 0 when happenTime is absent, giving the default one-day window.
            Integer happenTime = param.getIntValue("happenTime");

            String end = DateUtil.format(LocalDateTime.now(), FORMAT);
            String start = DateUtil.format(LocalDateTime.now().minusDays(1), FORMAT);
            // Only TWODAY and ONEWEEK widen the window; any other code keeps the one-day start
            // computed above.
            if (happenTime.intValue() == TimeEnum.TWODAY.getValue()) {
                start = DateUtil.format(LocalDateTime.now().minusDays(2), FORMAT);
            }
            if (happenTime.intValue() == TimeEnum.ONEWEEK.getValue()) {
                start = DateUtil.format(LocalDateTime.now().minusWeeks(1), FORMAT);
            }
            queryRequest.setTimeFrom(start);
            queryRequest.setTimeTo(end);
            // Non-empty startDate and endDate from dataMap replace the computed window; they are
            // used as given, without reformatting.
            if(dataMap.containsKey("startDate") && !ObjectUtils.isEmpty(dataMap.get("startDate"))){
                queryRequest.setTimeFrom((String) dataMap.get("startDate"));
            }
            if(dataMap.containsKey("endDate")  && !ObjectUtils.isEmpty(dataMap.get("endDate"))){
                queryRequest.setTimeTo((String) dataMap.get("endDate"));
            }


            // Keywords and tag codes are sent only when the filter holds a non-empty list.
            List<String> word = param.getObject("keyWord", List.class);
            if (!ObjectUtils.isEmpty(word)) {
                queryRequest.setKeywords(word.toArray(new String[0]));
            }
            List<String> newsTagId = param.getObject("newsTagId", List.class);
            if (!ObjectUtils.isEmpty(newsTagId)) {
                queryRequest.setTagCode(newsTagId.toArray(new String[0]));
            }
            // Emotion and risk-level values are translated to codes; where getCodeByValue returns
            // null that slot in the array stays null, so the array length always matches the input
            // list.
            List<Integer> emotion = param.getObject("emotion", List.class);
            if (!ObjectUtils.isEmpty(emotion)) {
                int len = emotion.size();
                String[] emotionId = new String[len];
                for (int i = 0; i < len; i++) {
                    String code = EmotionEnum.getCodeByValue(emotion.get(i));
                    if (code != null) {
                        emotionId[i] = code;
                    }
                }
                queryRequest.setEmotionId(emotionId);
            }
            List<Integer> riskLevel = param.getObject("riskLevel", List.class);
            if (!ObjectUtils.isEmpty(riskLevel)) {
                int len = riskLevel.size();
                String[] importanceId = new String[len];
                for (int i = 0; i < len; i++) {
                    String code = ImportanceEnum.getCodeByValue(riskLevel.get(i));
                    if (code != null) {
                        importanceId[i] = code;
                    }
                }
                queryRequest.setImportanceId(importanceId);
            }
            // Results come sorted by date, newest first.
            queryRequest.setSortType("date");
            queryRequest.setSortDirection("DESC");
            queryRequest.setInternalUserId(String.valueOf(dataMap.get("userId")));
            queryRequest.setWfcId(String.valueOf(dataMap.get("wfcId")));

            // Always sent as false.
            queryRequest.setCompanyPenetrate(false);
            return queryRequest;

        }catch (Exception e){
            // Any failure while building the request is swallowed and reported as null, which
            // getDataOfMyWarning treats as no data.
            return null;
        }

    }

}
