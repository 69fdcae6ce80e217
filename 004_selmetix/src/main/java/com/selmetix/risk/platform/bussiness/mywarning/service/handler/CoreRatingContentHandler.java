/*
 * Fetches enterprise rating change records through EnterpriseRatingService for one warning module
 * and returns them either as raw lists or as per-constituent counts. getCountOfMyWarning first
 * looks in Redis under a key built from the module's config and the request values. On a miss it
 * builds the query with formatParams, calls the service, groups the records with formatDataCount
 * and caches any non-empty result for six hours. getDataOfEmail calls getDataOfMyWarning once for
 * each scheme id in "nameMap", writing each id into the caller's dataMap before the call. It
 * leaves the merged list in that same map under the module key.
 */
package com.selmetix.risk.platform.bussiness.mywarning.service.handler;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.local.risk.platform.service.EnterpriseRatingService;
import com.selmetix.risk.platform.bussiness.mywarning.service.ContentSchemeHandler;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.wfcenterp.dto.EnterpriseRatingParam;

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
import org.springframework.util.StringUtils;

/**
 * @description: 企业评级
 **/
@Slf4j
@Service
@Component("coreRating_content")
public class CoreRatingContentHandler implements ContentSchemeHandler {

    /**
     * Supplies rating records to both the count and the list paths, always through formatParams
     * output.
     */
    @Autowired
    private EnterpriseRatingService legalRiskService;

    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    /**
     * Holds cached count results as JSON strings under the keys built in getCountOfMyWarning.
     */
    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisClient;

    @Value("${redis.cache.key}")
    private String redisCacheKey;

    /**
     * Defaults to true; when false the cache is neither read nor written, so every count call
     * reaches the service.
     */
    @Value("${risk.platform.countofmywarning.redisenable:true}")
    private boolean redisEnabled;

    @Override
    public Map<String, JSONObject> getCountOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        try {
            // "modules" maps each module key to its filter config; a missing entry for this module
            // returns null before any cache or service call.
            Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
            JSONObject paramTmp = paramsOri.get(moduleEnum);
            if (paramTmp == null) {
                return null;
            }

            // Hashing the serialized config puts it in the key, so changing any filter setting
            // addresses a different cache entry.
            int hashCode = Objects.hashCode(JSON.toJSONString(paramTmp));
            String schemeId = (String) dataMap.getOrDefault("schemeId", "");
            String contentId = (String) dataMap.getOrDefault("contentId", "");
            // Absent request values appear as "null" in the key; for example, with no companyCode
            // or dates the key ends "_<hash>_null_null_null".
            String redisKey = redisCacheKey + ".Platform.CountOfMyWarningV1_" +
                    moduleEnum + "_" + schemeId + "_" + contentId + "_" + hashCode + "_" +
                    dataMap.get("companyCode") + "_" + dataMap.get("startDate") + "_" + dataMap.get("endDate");

            // A key that exists but holds a blank value falls through to a fresh service call.
            if (redisEnabled && redisClient.hasKey(redisKey)) {
                String value = (String) redisClient.opsForValue().get(redisKey);
                if (StrUtil.isNotBlank(value)) {
                    log.info("redisCacheKey found: " + redisKey);
                    // JSON.parse yields a JSONObject for the stored object text, which is a Map
                    // and so satisfies the cast.
                    Map<String, JSONObject> ret = (Map<String, JSONObject>) JSON.parse(value);
                    return ret;
                }
            }

            EnterpriseRatingParam param = formatParams(moduleEnum,dataMap);
            RiskResponseEntity serviceRetEntity = legalRiskService.getEnterpriseRating(param);
            Object ret = serviceRetEntity.getData();
            List list;
            // The data arrives either as a Map carrying the records under "legalRiskEvents" or as
            // a list-like value, which is reserialized into a JSONArray of JSONObjects.
            if(ret instanceof Map) {
                list = (List) ((Map) ret).getOrDefault("legalRiskEvents",new ArrayList<>());
            } else {
                list = JSONArray.parseArray(JSON.toJSONString(ret));
            }
            Map<String, JSONObject> result = formatDataCount(list);
            // Only non-empty results are cached, so a module with no matches is re-queried on
            // every call.
            if (redisEnabled && !MapUtil.isEmpty(result)) {
                redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 6L, TimeUnit.HOURS);
            }
            return result;
        } catch (Exception ex) {
            // Any failure, including a missing config or bad casts in formatParams, is logged and
            // turned into a null result.
            log.error("enterprise_rating fail. ",ex);
        }
        return null;
    }

    /**
     * Groups records by every key of their "schemeConstituentsMap". Each record adds the string
     * hash of its own JSON to the "ids" array of each key it carries. For example, record A with
     * keys {s1, s2} and record B with {s1} give s1 → ids [hA, hB] and s2 → ids [hA]. Records
     * without a map are skipped, and identical records add the same hash twice.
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
                        int hashCode = Objects.hashCode(JSON.toJSONString(info));
                        jsonArray.add(String.valueOf(hashCode));
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        int hashCode = Objects.hashCode(JSON.toJSONString(info));
                        jsonArray.add(String.valueOf(hashCode));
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
        try {
            EnterpriseRatingParam param = formatParams(moduleEnum,dataMap);
            RiskResponseEntity serviceRetEntity = legalRiskService.getEnterpriseRating(param);
            // A failed service response yields an empty list, while an exception yields null.
            if(serviceRetEntity.isSuccess() == false){
                return new ArrayList<>();
            }
            Object ret = serviceRetEntity.getData();
            List list;
            if(ret instanceof Map){
                list = (List)((Map)ret).getOrDefault("legalRiskEvents",new ArrayList<>());
            }else{
                list = JSONArray.parseArray(JSON.toJSONString(ret));
            }
            return list;
        } catch (Exception ex) {
            log.error("enterprise_rating fail. ",ex);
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
                    // Writes into the caller's map, so after the loop "schemeId" holds the last
                    // scheme id visited.
                    dataMap.put("schemeId",schemeId);

                    List<JSONObject> dataList = getDataOfMyWarning(moduleEnum,dataMap);
                    if(CollectionUtils.isEmpty(dataList)){
                        continue;
                    }

                    log.info("getDataOfEmail {}:{}:{}",moduleEnum,schemeId,dataList.size());
                    // Sorting runs after each merge so allData stays ordered by "dateInt" as
                    // schemes are added.
                    dataFormat(allData,dataList,"id");
                    sortList(allData,"dateInt");
                }
            }
            // Stored even when nameMap is empty or null, giving an empty list; an exception leaves
            // the key unset.
            dataMap.put(moduleEnum,allData);
        }catch (Exception e){
            log.error("{} -- getDataOfEmail error:",moduleEnum,e);
        }
    }

    /**
     * Returns null when the module has no config; otherwise the result carries the date window,
     * paging, rating filters, change type, sort order, companies and user.
     */
    private EnterpriseRatingParam formatParams(String moduleEnum,Map<String, Object> dataMap){
        Map<String, JSONObject> params = (Map)dataMap.get("modules");
        JSONObject param = params.get(moduleEnum);
        if(param == null){
            return null;
        }
        EnterpriseRatingParam riskEventParam = new EnterpriseRatingParam();
        // happenTime 1, 2 and 3 mean one month, three months and one year back from today. Any
        // other value, or none, keeps the one-month default.
        int happenTime = param.getIntValue("happenTime");
        // Both ends are formatted as yyyyMMdd and measured from the current time on each call.
        String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");
        String start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
        if (happenTime == 1) {
            start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
        } else if (happenTime == 2) {
            start = DateUtil.format(LocalDateTime.now().minusMonths(3), "yyyyMMdd");
        } else if (happenTime == 3) {
            start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
        }
        riskEventParam.setStartDate(start);
        riskEventParam.setEndDate(end);
        // Explicit request dates override the happenTime window; null or empty values are ignored.
        if (dataMap.containsKey("startDate") && !ObjectUtils.isEmpty(dataMap.get("startDate"))) {
            riskEventParam.setStartDate((String) dataMap.get("startDate"));
        }
        if (dataMap.containsKey("endDate") && !ObjectUtils.isEmpty(dataMap.get("endDate"))) {
            riskEventParam.setEndDate((String) dataMap.get("endDate"));
        }
        // pageSize and pageNo must be present as Integer values, or the unboxing cast throws.
        int pageSize = (int) dataMap.get("pageSize");
        int pageNo = (int) dataMap.get("pageNo");
        riskEventParam.setPageSize(pageSize);
        riskEventParam.setPageNum(pageNo);
        List<String> ratingInstruction = param.getObject("ratingInstruction", List.class);
        List<String> rating = param.getObject("rating", List.class);
        List<String> typeList = param.getObject("ratingChangeType", List.class);
        // ratingChangeType must be present, or size() throws. Zero entries or more than one entry
        // map to 3, a single "调高" maps to 1, and any other single value maps to 0.
        if (typeList.size() > 1 || typeList.size() == 0) {
            riskEventParam.setChangeType(3);
        } else if (typeList.get(0).equals("调高")){
            riskEventParam.setChangeType(1);
        }else{
            riskEventParam.setChangeType(0);
        }
        riskEventParam.setRatingInstruction(ratingInstruction);
        riskEventParam.setRating(rating);
        // Orders results by "afficheDate", newest first.
        riskEventParam.setSortType("afficheDate");
        riskEventParam.setSortDirection("DESC");
        // A null or empty companyCode resolves companies from the scheme via CompanyCodeUtils. An
        // absent schemeId is passed there as the text "null".
        if (StringUtils.isEmpty(dataMap.get("companyCode"))) {
            List<String> companyCodes = companyCodeUtils
                    .getCompanyCodes(null, String.valueOf(dataMap.get("schemeId")), null, null);
            riskEventParam.setCompanyCodes(companyCodes);
            riskEventParam.setSchemeId((String)dataMap.get("schemeId"));
        } else {
            // A given companyCode narrows the query to that single company, in a mutable list.
            riskEventParam.setCompanyCodes(new ArrayList<>(Arrays.asList(String.valueOf(dataMap.get("companyCode")))));
            riskEventParam.setSchemeId((String)dataMap.get("schemeId"));
        }
        // An absent userId becomes the text "null".
        riskEventParam.setInternalUserId(String.valueOf(dataMap.get("userId")));
        return riskEventParam;
    }
}
