/*
 * Builds the equity-pledge progress warning for one module. formatParams turns the module's
 * settings from dataMap["modules"] and the request fields into report filters. getDataOfMyWarning
 * sends those filters, with time-descending paging, to the EquityPledge report.
 * getCountOfMyWarning groups the returned event ids by scheme and caches that grouping in Redis.
 * getDataOfEmail repeats the fetch for each scheme in nameMap and leaves the merged rows in
 * dataMap under the module name; any path that reaches the report needs integer pageSize and
 * pageNo in dataMap.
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

import org.apache.commons.collections.MapUtils;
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
 * 股权质押-进展预警
 */
@Service
@Component(value = "equityPledge_content")
public class EquityPledgeContentHandler implements ContentSchemeHandler {

    private static final Logger log = LoggerFactory.getLogger(EquityPledgeContentHandler.class);

    @Autowired
    ReportService service;

    /**
     * Redis template named redisTemplateRisk; in this class it is used only for the count cache in
     * getCountOfMyWarning.
     */
    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisClient;

    /**
     * Prefix that starts every cache key this handler reads or writes.
     */
    @Value("${redis.cache.key}")
    private String redisCacheKey;

    /**
     * Defaults to true when the property is missing; when false, getCountOfMyWarning neither reads
     * nor writes Redis and always queries the report.
     */
    @Value("${risk.platform.countofmywarning.redisenable:true}")
    private boolean redisEnabled;

    /**
     * Returns null when dataMap["modules"] has no entry for moduleEnum, and an empty map when the
     * report yields no events, so callers can tell the two cases apart.
     */
    @Override
    public Map<String, JSONObject> getCountOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        // The cache key combines the module, scheme, content and a hash of this module's
        // parameters and the formatted report parameters serialized as JSON. Changing any filter
        // therefore produces a new key, and stale entries simply expire.
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        if (paramTmp == null) {
            return null;
        }
        // formatParams includes today's yyyyMMdd range, userId and schemeId, so the hash, and thus
        // the key, changes daily and per user; pageSize and pageNo are not hashed, so different
        // pages of one query share one cached entry.
        int hashCode = Objects.hashCode(JSON.toJSONString(paramTmp) + JSON.toJSONString(this.formatParams(moduleEnum, dataMap)));
        String schemeId = (String) dataMap.getOrDefault("schemeId", "");
        String contentId = (String) dataMap.getOrDefault("contentId","");
        // The key joins the prefix, a fixed tag, the module, the scheme, the content and the hash
        // with underscores; an absent schemeId or contentId leaves that segment empty.
        String redisKey = redisCacheKey + ".Platform.CountOfMyWarningV1_" + moduleEnum + "_" + schemeId + "_" + contentId +"_" + hashCode;
        // hasKey and get are separate calls, so a key that expires between them returns null, and
        // the blank check then falls through to a fresh report query.
        if (redisEnabled && redisClient.hasKey(redisKey)) {
            String value = (String) redisClient.opsForValue().get(redisKey);
            if (StrUtil.isNotBlank(value)) {
                log.info("redisCacheKey found: " + redisKey);
                // The cached text is the serialized grouping written below, so parsing it rebuilds
                // the scheme-to-ids map.
                Map<String, JSONObject> ret = (Map<String, JSONObject>) JSON.parse(value);
                return ret;
            }
        }
        List dataList = this.getDataOfMyWarning(moduleEnum, dataMap);
        Map<String, JSONObject> result = formatDataCount(dataList);
        // Only non-empty groupings are cached, for two hours, so a module with no events queries
        // the report on every call.
        if (redisEnabled && !MapUtil.isEmpty(result)) {
            redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 2, TimeUnit.HOURS);
        }
        return result;
    }

    /**
     * Inverts the events into a map from each key of an event's schemeConstituentsMap to {"ids":
     * [...]}, listing the id of every event that carries that key. For example, event a with keys
     * s1 and s2 plus event b with key s1 give s1→{ids:[a,b]} and s2→{ids:[a]}. Events without that
     * map are skipped, and an event listed twice adds its id twice.
     */
    private Map<String, JSONObject> formatDataCount(List<JSONObject> riskEvents) {
        if (ObjectUtils.isEmpty(riskEvents)) {
            // Null or empty input returns the shared commons-collections EMPTY_MAP rather than a
            // new map.
            return MapUtils.EMPTY_MAP;
        }
        Map<String, JSONObject> maps = new HashMap<>();
        for (JSONObject info : riskEvents) {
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
     * Fetches one page of EquityPledge report rows, newest time first; a failed service result
     * becomes an empty list instead of an exception.
     */
    @Override
    public List getDataOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        SortInfo sortInfo = new SortInfo();
        sortInfo.setSortType("time");
        sortInfo.setDirection("DESC");//按时间倒序, 最近的在上

        // Paging
        PageInfo pageInfo = new PageInfo();
        // Casting the Object straight to int needs an Integer value: a missing key throws
        // NullPointerException and another numeric type throws ClassCastException.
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
        request.setReportName("EquityPledge");

        ServiceRetEntity serviceRetEntity = service.getDBReport("EquityPledge", request);
        if (!serviceRetEntity.isSuccess()) {
            return new ArrayList<>();
        }

        // Serializing and reparsing the payload as a JSON array turns each row into a JSONObject,
        // which formatDataCount and the email merge read by key.
        List list = JSONArray.parseArray(JSON.toJSONString(serviceRetEntity.getData()));
        return list;
    }

    /**
     * Runs the report once for each scheme id key in nameMap and merges the rows into one list,
     * keyed on id and ordered by time, which is stored in dataMap under moduleEnum.
     */
    @Override
    public void getDataOfEmail(String moduleEnum, Map<String, Object> dataMap) {
        try {
            Map<String, String> nameMap = (Map<String, String>) dataMap.get("nameMap");
            List<JSONObject> allData = new ArrayList<>();
            if (nameMap != null && nameMap.size() > 0) {
                for (String schemeId : nameMap.keySet()) {
                    // formatParams reads the current scheme from dataMap, so the caller's map is
                    // overwritten on each pass, and the last scheme id remains after the loop.
                    dataMap.put("schemeId", schemeId);
                    List<JSONObject> dataList = this.getDataOfMyWarning(moduleEnum, dataMap);
                    if (CollectionUtils.isEmpty(dataList)) {
                        continue;
                    }
                    log.info("getDataOfEmail {}:{}:{}", moduleEnum, schemeId, dataList.size());
                    dataFormat(allData, dataList, "id");//唯一标识是id
                    sortList(allData,"time");//按time排序
                }
            }
            // An empty or missing nameMap still stores an empty list; an exception skips this put,
            // so the module key is not written.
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

        // Returns null when the module has no entry in dataMap["modules"]; otherwise it builds the
        // report filter map from the module settings and the request fields.
        Map<String, Object> map = new HashMap<>();
        // 创建报表所需的参数
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject moduleParam = paramsOri.get(moduleEnum);
        if (moduleParam == null) {
            return null;
        }

        //时间格式如"20220125"(yyyyMMdd)
        int happenTime = moduleParam.getIntValue("happenTime");

        //今天
        String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");
        //前天
        String start = DateUtil.format(LocalDateTime.now().minusDays(2), "yyyyMMdd");
        // happenTime picks the start date while end stays today. 1, and any unknown value
        // including the 0 that getIntValue gives for a missing field, keeps two days back; 2 gives
        // a week, 3 a month and 4 a year. For example, happenTime 2 sets start seven days before
        // end.
        if (happenTime == 1) {//近2日
            start = DateUtil.format(LocalDateTime.now().minusDays(2), "yyyyMMdd");
        } else if (happenTime == 2) {//近一周
            start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
        } else if (happenTime == 3) {//近一月
            start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
        } else if (happenTime == 4) {//近一年
            start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
        }
        //startDate,endDate
        map.put("startDate", start);
        map.put("endDate", end);
        // Called once startDate and endDate already hold the happenTime range, so it receives both
        // values in map.
        setStartAndEndDate(dataMap, map);

        if (moduleParam.containsKey("range")) {
            //大股东类型(list)
            JSONArray range = moduleParam.getJSONArray("range");
            // toJavaList(String.class) converts each range item to a string, so the report always
            // gets a List<String>.
            map.put("range", range.toJavaList(String.class));
        }

        // Both ratios pass through String.valueOf, so numbers reach the report as text, and an
        // explicit null value becomes the text "null".
        if (moduleParam.containsKey("totalPledgedRatio")) {
            //总质押股数占股权百分比(string)
            map.put("totalPledgedRatio", String.valueOf(moduleParam.get("totalPledgedRatio")));
        }
        if (moduleParam.containsKey("shareholdersRatio")) {
            //股东持股比例(string)
            map.put("shareholdersRatio", String.valueOf(moduleParam.get("shareholdersRatio")));
        }
        // schemeId is passed in both branches; a companyCode adds a one-element list holding that
        // code as text.
        if (!dataMap.containsKey("companyCode")) {
            //传schemeId
            map.put("schemeId", dataMap.get("schemeId"));
        } else {
            //传schemeId和companyCode
            map.put("schemeId", dataMap.get("schemeId"));
            map.put("companyCode", new ArrayList<>(Arrays.asList(String.valueOf(dataMap.get("companyCode")))));
        }

        // The same userId value fills both userId and internalUserId.
        map.put("userId", dataMap.get("userId"));
        map.put("internalUserId", dataMap.get("userId"));
        map.put("wfcId", dataMap.get("wfcId"));

        return map;
    }
}
