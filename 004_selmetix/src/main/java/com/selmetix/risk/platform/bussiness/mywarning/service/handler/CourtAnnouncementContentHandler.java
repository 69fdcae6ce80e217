/*
 * Fetches court announcement records from ReportService's "CourtAnnouncement" report for one
 * warning module and returns them as raw lists or as per-constituent id lists. getCountOfMyWarning
 * first fills a params map, a PageInfo and a SortInfo through formatParams, then derives its Redis
 * key from those params. It returns cached JSON on a hit; otherwise it queries the report and
 * caches any non-empty grouped result for 24 hours. getDataOfEmail calls getDataOfMyWarning once
 * for each scheme id in "nameMap", writing each id into the caller's dataMap first. It stores the
 * merged list in that map under the module key.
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
 * @description: 法院公告
 **/
@Slf4j
@Service
@Component("courtAnnouncement_content")
public class CourtAnnouncementContentHandler  implements ContentSchemeHandler {

    /**
     * Serves the "CourtAnnouncement" report for both the count and the list paths.
     */
    @Autowired
    ReportService service;

    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisClient;

    @Value("${redis.cache.key}")
    private String redisCacheKey;

    /**
     * Defaults to true; when false, counts always come from the report query.
     */
    @Value("${risk.platform.countofmywarning.redisenable:true}")
    private boolean redisEnabled;

    @Override
    public Map<String, JSONObject> getCountOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        if (paramTmp == null) {
            return null;
        }
        // Hashing the serialized module config makes any change to its filters address a different
        // cache entry.
        int hashCode = Objects.hashCode(JSON.toJSONString(paramTmp));
        String schemeId = (String) dataMap.getOrDefault("schemeId", "");
        String contentId = (String) dataMap.getOrDefault("contentId", "");
        Map<String, Object> params = new HashMap<>();
        SortInfo sortInfo = new SortInfo();
        PageInfo pageInfo = new PageInfo();
        // Runs before the key is built, so the key uses the computed dates, which are always set.
        // With the default window the start date moves daily, so keys change from day to day.
        formatParams(dataMap, paramTmp, params, pageInfo, sortInfo);
        // companyCode is a list here, so it renders in the key as "[C1]" for company C1, or as
        // "null" when absent.
        String redisKey = redisCacheKey + ".Platform.CountOfMyWarningV1_" +
                moduleEnum + "_" + schemeId + "_" + contentId + "_" + hashCode + "_" +
                params.get("companyCode") + "_" + params.get("startDate") + "_" + params.get("endDate");

        // This cache lookup sits outside the try below, so Redis errors here reach the caller.
        if (redisEnabled && redisClient.hasKey(redisKey)) {
            String value = (String) redisClient.opsForValue().get(redisKey);
            if (StrUtil.isNotBlank(value)) {
                log.info("redisCacheKey found: " + redisKey);
                Map<String, JSONObject> ret = (Map<String, JSONObject>) JSON.parse(value);
                return ret;
            }
        }

        try {
            GetReportRequest request = new GetReportRequest();
            request.setParams(params);
            request.setSortInfo(sortInfo);
            request.setPageInfo(pageInfo);
            request.setReportName("CourtAnnouncement");

            ServiceRetEntity ret = service.getDBReport("CourtAnnouncement", request);
            // A non-list data value throws on the cast, and the catch turns that into a null
            // result.
            Map<String, JSONObject> result = formatDataCount((List) ret.getData());
            if (redisEnabled && !MapUtil.isEmpty(result)) {
                // Only non-empty results are cached, and they live for 24 hours.
                redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 24L, TimeUnit.HOURS);
            }
            return result;
        } catch (Exception e) {
            log.error("Exception: ", e);
        }
        return null;
    }

    /**
     * Fills the caller-supplied params, pageInfo and sortInfo in place; the caller then sends all
     * three in one report request.
     */
    private void formatParams(Map<String, Object> dataMap, JSONObject paramTmp, Map<String, Object> params,
                              PageInfo pageInfo, SortInfo sortInfo) {
        // happenTime 1, 2 and 3 mean one week, one month and one year back from today. Other values,
        // or none, keep the one-week default.
        int happenTime = paramTmp.getIntValue("happenTime");
        String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");
        String start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
        if (happenTime == 1) {
            start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
        } else if (happenTime == 2) {
            start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
        } else if (happenTime == 3) {
            start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
        }
        params.put("startDate", start);
        params.put("endDate", end);
        // Runs after the defaults, so anything it writes into params replaces the computed window.
        setStartAndEndDate(dataMap, params);
        // schemeId is copied in both branches. A companyCode key that is present but null still
        // produces the list ["null"].
        if (!dataMap.containsKey("companyCode")) {
            params.put("schemeId", dataMap.get("schemeId"));
        } else {
            params.put("schemeId", dataMap.get("schemeId"));
            params.put("companyCode", new ArrayList<>(Arrays.asList(String.valueOf(dataMap.get("companyCode")))));
        }
        // The same user id is sent under both "userId" and "internalUserId".
        params.put("userId", dataMap.get("userId"));
        params.put("internalUserId", dataMap.get("userId"));
        params.put("wfcId", dataMap.get("wfcId"));
        // pageSize and pageNo must be present as Integer values, or the cast throws.
        pageInfo.setPageSize((int) dataMap.get("pageSize"));
        pageInfo.setPageNo((int) dataMap.get("pageNo"));
        // The litigation status filter is forwarded as "roleType" only when the module config has
        // it.
        if (paramTmp.containsKey("litigationStatus")) {
            params.put("roleType", paramTmp.get("litigationStatus"));
        }
        sortInfo.setSortType("time");
        sortInfo.setDirection("DESC");
    }

    /**
     * Same grouping as in the rating handler, except that each record contributes its own "id"
     * field. A record without one adds null to the array.
     */
    private Map<String, JSONObject> formatDataCount(List<JSONObject> infos) {
        Map<String, JSONObject> maps = new HashMap<>();
        if (ObjectUtils.isEmpty(infos)) {
            return maps;
        }
        for (JSONObject info : infos) {
            JSONObject schemeMap = info.getJSONObject("schemeConstituentsMap");
            if (!ObjectUtils.isEmpty(schemeMap)) {
                for (String key : schemeMap.keySet()) {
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
        }
        return maps;
    }

    /**
     * Returns null when the module has no config or the report call throws; the response's success
     * flag is not consulted here.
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
        request.setReportName("CourtAnnouncement");
        try {
            ServiceRetEntity ret = service.getDBReport("CourtAnnouncement", request);
            // Reserializing the data coerces it into a JSONArray whose elements are JSONObjects.
            List list = JSONArray.parseArray(JSON.toJSONString(ret.getData()));
            return list;
        } catch (Exception e) {
            log.error("Exception: ", e);
        }
        return null;
    }

    @Override
    public void getDataOfEmail(String moduleEnum, Map<String, Object> dataMap) {
        try{
            Map<String,String> nameMap = (Map<String, String>) dataMap.get("nameMap");
            List<JSONObject> allData = new ArrayList<>();
            if (nameMap != null && nameMap.size() > 0) {
                for(String schemeId : nameMap.keySet()){
                    // Writes into the caller's map, so the last scheme id visited remains under
                    // "schemeId" afterwards.
                    dataMap.put("schemeId",schemeId);

                    List<JSONObject> dataList = getDataOfMyWarning(moduleEnum,dataMap);
                    if(CollectionUtils.isEmpty(dataList)){
                        continue;
                    }

                    log.info("getDataOfEmail {}:{}:{}",moduleEnum,schemeId,dataList.size());
                    dataFormat(allData,dataList,"id");
                    // Re-sorting after each merge keeps allData ordered by "time" as schemes are
                    // added.
                    sortList(allData,"time");
                }
            }
            // An empty or missing nameMap still stores an empty list; an exception leaves the key
            // unset.
            dataMap.put(moduleEnum,allData);
        }catch (Exception e){
            log.error("{} -- getDataOfEmail error:",moduleEnum,e);
        }
    }
}
