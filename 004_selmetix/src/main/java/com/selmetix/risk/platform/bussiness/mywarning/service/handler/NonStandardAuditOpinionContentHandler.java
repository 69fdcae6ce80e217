/*
 * Counts and lists non-standard audit opinion warnings from the "NonStandardAuditOpinion" database
 * report for one content module. getCountOfMyWarning forms a Redis key from module, scheme,
 * content, company code and a hash of the module settings. If that key holds a non-blank value, it
 * returns the cached value; otherwise it runs getDataOfMyWarning and groups row hashes by scheme
 * constituent in formatDataCount, caching non-empty results for 24 hours. getDataOfEmail loops
 * over the schemes in nameMap, setting each in the shared dataMap before querying. It folds the
 * rows into one list with dataFormat, which treats rows equal apart from their constituents as one
 * and unions their constituent maps.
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
@Component("nonStandardAuditOpinion_content")
public class NonStandardAuditOpinionContentHandler implements ContentSchemeHandler {
    private static final Logger log = LoggerFactory.getLogger(NonStandardAuditOpinionContentHandler.class);

    @Autowired
    ReportService service;

    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisClient;

    @Value("${redis.cache.key}")
    private String redisCacheKey;

    @Value("${risk.platform.countofmywarning.redisenable:true}")
    private boolean redisEnabled;

    @Override
    public Map<String, JSONObject> getCountOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        if (paramTmp == null) {
            return null;
        }
        // Only the module settings are hashed, not the built query parameters, so the key does not
        // move as the date window shifts with today's date. A stored entry is reused until its 24
        // hours run out.
        int hashCode = Objects.hashCode(JSON.toJSONString(paramTmp));
        String schemeId = (String) dataMap.getOrDefault("schemeId", "");
        String contentId = (String) dataMap.getOrDefault("contentId", "");
        // A missing companyCode gives an empty suffix; a mapped null gives the text "null".
        String companyCode = String.valueOf(dataMap.getOrDefault("companyCode", ""));
        // The key covers module, scheme, content, company code and a hash of the serialized module
        // settings, so changing any setting reads a different entry. Example:
        // prefix.Platform.CountOfMyWarningV1_M_S_C_1234_X.
        String redisKey = redisCacheKey + ".Platform.CountOfMyWarningV1_" + moduleEnum + "_" + schemeId + "_" + contentId + "_" + hashCode + "_" + companyCode;
        // A key that exists but holds a blank value falls through to a fresh query.
        if (redisEnabled && redisClient.hasKey(redisKey)) {
            String value = (String) redisClient.opsForValue().get(redisKey);
            if (StrUtil.isNotBlank(value)) {

                log.info("redisCacheKey found: " + redisKey);

                Map<String, JSONObject> ret = (Map<String, JSONObject>) JSON.parse(value);
                return ret;
            }
        }
        try {
            List<JSONObject> dataList = getDataOfMyWarning(moduleEnum, dataMap);
            List<JSONObject> list = (List) com.alibaba.fastjson.JSONArray.parseArray(JSON.toJSONString(dataList));
            Map<String, JSONObject> result = formatDataCount(list);
            // Empty maps are not stored, so a module with no matches queries the report again on
            // every call.
            if (redisEnabled && !MapUtil.isEmpty(result)) {
                redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 24, TimeUnit.HOURS);
            }
            return result;
        } catch (Exception e) {
            log.error("Exception: ", e);
            return null;
        }
    }

    /**
     * The start goes back two days for happenTime 1, one week for 2, one month for 3 and one year
     * for 4. Any other value, or none, leaves startDate null, and
     * the end is always today.
     */
    private void formatParams(Map<String, Object> dataMap, JSONObject paramTmp, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        int happenTime = paramTmp.getIntValue("happenTime");
        String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");
        String start = null;
        if (happenTime == 1) {
            start = DateUtil.format(LocalDateTime.now().minusDays(2), "yyyyMMdd");
        } else if (happenTime == 2) {
            start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
        } else if (happenTime == 3) {
            start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
        } else if (happenTime == 4) {
            start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
        }
        // With no matching happenTime, startDate is stored as a null value rather than left out.
        params.put("startDate", start);
        params.put("endDate", end);
        // setStartAndEndDate runs after the defaults are stored, so any dates it writes into
        // params take their place.
        setStartAndEndDate(dataMap, params);
        if (!dataMap.containsKey("companyCode")) {
            params.put("schemeId", dataMap.get("schemeId"));
        } else {
            params.put("schemeId", dataMap.get("schemeId"));
            // companyCode is sent as a one-element list; String.valueOf turns a mapped null into
            // the text "null".
            params.put("companyCode", new ArrayList<>(Arrays.asList(String.valueOf(dataMap.get("companyCode")))));
        }
        params.put("userId", dataMap.get("userId"));
        params.put("internalUserId", dataMap.get("userId"));
        params.put("wfcId", dataMap.get("wfcId"));
        // The opinions setting must be a list or absent; another type throws ClassCastException.
        List<String> auditOpinionResults = (List<String>) paramTmp.get("opinions");
        if (ObjectUtils.isEmpty(auditOpinionResults)) {
            // When opinions is missing or empty, these four non-standard audit opinion types are
            // used: adverse, disclaimer, qualified, and unqualified with an emphasis-of-matter
            // paragraph.
            auditOpinionResults = Lists.newArrayList("否定意见", "无法表示意见", "保留意见", "带强调事项段的无保留意见");
        }
        params.put("auditOpinionResults", auditOpinionResults);
        // pageSize and pageNo must be Integer or absent; another type throws ClassCastException.
        pageInfo.setPageSize((Integer) dataMap.get("pageSize"));
        pageInfo.setPageNo((Integer) dataMap.get("pageNo"));
        sortInfo.setSortType("announceDate");
        sortInfo.setDirection("DESC");
    }

    /**
     * Groups rows by each key of their schemeConstituentsMap, skipping rows whose map is missing
     * or empty. Rows are identified by the hash of their whole serialized JSON rather than by an
     * id field.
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
            for (String key : schemeMap.keySet()) {
                if (maps.containsKey(key)) {
                    JSONObject jsonObject = maps.get(key);
                    JSONArray jsonArray = jsonObject.getJSONArray("ids");
                    // The hash covers the entire row, constituents included, so two rows differing
                    // in any field give different numbers. Example: a row with keys A and B adds
                    // the same number, say 1234, to both A's and B's ids.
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
        // formatParams runs outside the try, so its exceptions reach the caller. Only report or
        // conversion failures are logged and turned into null.
        formatParams(dataMap, paramTmp, params, pageInfo, sortInfo);
        GetReportRequest request = new GetReportRequest();
        request.setParams(params);
        request.setSortInfo(sortInfo);
        request.setPageInfo(pageInfo);
        request.setReportName("NonStandardAuditOpinion");
        try {
            ServiceRetEntity ret = service.getDBReport("NonStandardAuditOpinion", request);
            List<JSONObject> list = (List) com.alibaba.fastjson.JSONArray.parseArray(JSON.toJSONString(ret.getData()));
            return list;
        } catch (Exception e) {
            log.error("Exception: ", e);
            return null;
        }
    }

    /**
     * Collects the data of every scheme in nameMap and stores it in dataMap under moduleEnum.
     **/
    @Override
    public void getDataOfEmail(String moduleEnum, Map<String, Object> dataMap) {
        try {
            Map<String, String> nameMap = (Map<String, String>) dataMap.get("nameMap");
            List<JSONObject> allData = new ArrayList<>();
            if (nameMap != null && nameMap.size() > 0) {
                for (String schemeId : nameMap.keySet()) {
                    // Writing schemeId into the caller's dataMap is how each getDataOfMyWarning
                    // call sees its scheme. dataMap keeps the last scheme id afterwards.
                    dataMap.put("schemeId", schemeId);
                    List<JSONObject> dataList = getDataOfMyWarning(moduleEnum, dataMap);
                    if (CollectionUtils.isEmpty(dataList)) {
                        continue;
                    }
                    log.info("getDataOfEmail {}:{}:{}", moduleEnum, schemeId, dataList.size());
                    // Each merge rebuilds allData in HashMap order, so the list is sorted on
                    // announceDate again after every merge.
                    dataFormat(allData, dataList);
                    sortList(allData, "announceDate");
                }
            }
            // A null or empty nameMap still stores an empty list. If an exception is thrown,
            // nothing is stored under moduleEnum.
            dataMap.put(moduleEnum, allData);
        } catch (Exception e) {
            log.error("{} -- getDataOfEmail error:", moduleEnum, e);
        }
    }

    /**
     * Merges dataList into allData, treating records with the same serialized JSON, apart from
     * schemeConstituentsMap, as one. The first batch is copied in without this check, so
     * duplicates inside it remain.
     */
    private void dataFormat(List<JSONObject> allData, List<JSONObject> dataList) {
        if (dataList.size() > 0) {
            if (allData.size() == 0) {
                allData.addAll(dataList);
            } else {
                // Rebuilding the map from allData keys every kept row by recordId. Kept rows that
                // share an id collapse here to the last one.
                Map<String, JSONObject> allDataMap = new HashMap<>();
                for (JSONObject allObject : allData) {
                    allDataMap.put(recordId(allObject), allObject);
                }
                for (JSONObject object : dataList) {
                    String id = recordId(object);
                    if (!allDataMap.containsKey(id)) {
                        allDataMap.put(id, object);
                    } else {
                        // For a row already kept, its constituent entries are copied into the kept
                        // row's map, with the new value winning on a shared key. Example: kept
                        // {A:1} and new {A:9, B:2} give {A:9, B:2}. A row without
                        // schemeConstituentsMap throws here.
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
                // The merged list follows HashMap iteration order rather than the previous order.
                allData.addAll(allDataMap.values());
            }
        }
    }

    /**
     * Hashes the row's JSON with schemeConstituentsMap removed, so the same record found under
     * different schemes maps to one id. The record is copied first so the caller's row keeps its
     * map.
     */
    private static String recordId(JSONObject record) {
        Map<String, Object> copy = new HashMap<>(record);
        copy.remove("schemeConstituentsMap");
        return String.valueOf(Objects.hashCode(JSON.toJSONString(copy)));
    }
}
