/*
 * Builds event queries for one warning module from a shared request map, fetches them through
 * EventService, and then either counts them per company code or gathers them for an email.
 * getCountOfMyWarning puts a Redis cache around getDataOfMyWarning and groups the returned events
 * by company with formatDataCount. getDataOfEmail calls getDataOfMyWarning once per scheme. Both
 * paths rely on formatParams, which reads the module's settings from dataMap's "modules" entry and
 * takes paging, date, company, scheme and user values from dataMap itself.
 */
package com.selmetix.risk.platform.bussiness.mywarning.service.handler;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.selmetix.local.risk.platform.service.EventService;
import com.selmetix.risk.platform.bussiness.email.config.EventLevelEnum;
import com.selmetix.risk.platform.bussiness.email.config.TimeEnum;
import com.selmetix.risk.platform.bussiness.mywarning.service.ContentSchemeHandler;
import com.selmetix.risk.platform.common.DataFilterUtils;
import com.selmetix.risk.platform.common.EventsConstData;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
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
@Component("events_content")
public class EventsContentHandler implements ContentSchemeHandler {
    private static final Logger log = LoggerFactory.getLogger(EventsContentHandler.class);

    @Autowired
    DataFilterUtils dataFilterUtils;

    @Autowired
    CompanyCodeUtils companyCodeUtils;

    /**
     * When true, importance ids in a module's settings become event levels on the query; when
     * false they are expanded into tag codes instead.
     */
    @Value("${risk.enterprise.event.enable:false}")
    private boolean enterpriseEventEnabled;

    @Autowired
    private EventService legalRiskService;

    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisClient;

    @Value("${redis.cache.key}")
    private String redisCacheKey;

    /**
     * Switches both the cache read and the cache write in getCountOfMyWarning; when false, Redis
     * is never consulted.
     */
    @Value("${risk.platform.countofmywarning.redisenable:true}")
    private boolean redisEnabled;
    /**
     * Returns a map from company code to an object whose "ids" array lists matching event ids, or
     * null when the module has no settings or the fetch throws. dataMap must hold a "modules" map
     * keyed by module name.
     */
    @Override
    public Map<String, JSONObject> getCountOfMyWarning(String moduleEnum,Map<String,Object> dataMap){
        Map<String,JSONObject> paramsOri = (Map<String,JSONObject>)dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        if(paramTmp == null){
            return null;
        }
        // The module's settings are hashed through their JSON text, so any change to them produces
        // a different cache key.
        int hashCode = Objects.hashCode(JSON.toJSONString(paramTmp));
        String schemeId = (String) dataMap.getOrDefault("schemeId", "");
        String contentId = (String) dataMap.getOrDefault("contentId", "");
        // With prefix "p", module "m", scheme "s1", no contentId and userId "u1", companyCode
        // "c1", startDate "d1" and endDate "d2", the key is
        // "p.Platform.CountOfMyWarningV1_m_s1__u1_c1_d1_d2_" followed by the hash.
        String redisKey = redisCacheKey+".Platform.CountOfMyWarningV1_"+ moduleEnum+"_" + schemeId+"_" + contentId+"_"
                + dataMap.get("userId")+"_" + dataMap.get("companyCode")+"_" + dataMap.get("startDate")+"_" + dataMap.get("endDate")+"_"+ hashCode;
        // A cached entry is used only when it is not blank; otherwise the counts are rebuilt and
        // the key is written again.
        if (redisEnabled && redisClient.hasKey(redisKey)){
            String value = (String) redisClient.opsForValue().get(redisKey);
            if(StrUtil.isNotBlank(value)){
                log.info("redisCacheKey found: "+redisKey);
                Map<String,JSONObject> ret =(Map<String,JSONObject>) JSON.parse(value);
                return ret;
            }
        }
        try {
            List<JSONObject> events = (List<JSONObject>) this.getDataOfMyWarning(moduleEnum, dataMap);
            Map<String, JSONObject> result = this.formatDataCount(events);
            // Empty results are never cached, so a module with no events queries the service on
            // every call; non-empty results live for five hours.
            if (redisEnabled && !MapUtil.isEmpty(result)) {
                redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 5, TimeUnit.HOURS);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Groups event ids under each code in the event's "companyCode" array. For e1 with codes [A,
     * B] and e2 with [A], the result is A -> ids [e1, e2] and B -> ids [e1]. A null or empty list
     * gives an empty map, and an event that lists the same code twice adds its id twice.
     */
    private Map<String, JSONObject> formatDataCount(List<JSONObject> riskEvents) {
        if (CollectionUtils.isEmpty(riskEvents)) {
            return Maps.newHashMap();
        }
        Map<String, JSONObject> maps = new HashMap<>();
        for (JSONObject info : riskEvents) {
            JSONArray corpList = info.getJSONArray("companyCode");
            for (int i = 0; i < corpList.size(); i++) {
                String key = (String) corpList.get(i);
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
        return maps;
    }
    /**
     * Returns an empty list when the service reports failure and null when the call throws. Data
     * that is a map yields its "legalRiskEvents" list, or an empty list when that entry is absent;
     * any other data is re-parsed from its JSON text into a JSONArray.
     */
    @Override
    public List<JSONObject> getDataOfMyWarning(String moduleEnum, Map<String,Object> dataMap){
        RiskEventParam queryRequest = formatParams(moduleEnum,dataMap);
        try {
            RiskResponseEntity riskEvent = legalRiskService.getEvents(queryRequest);
            if (!riskEvent.isSuccess()) {
                return new ArrayList<>();
            }
            Object ret = riskEvent.getData();
            List list = (ret instanceof Map)?(List)((Map) ret).getOrDefault("legalRiskEvents",new ArrayList<>()):JSONArray.parseArray(JSON.toJSONString(ret));
            return list;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Fetches events for every scheme id in dataMap's "nameMap" and stores the combined list in
     * dataMap under the module name; an absent or empty nameMap stores an empty list. Each scheme
     * id is written into dataMap as "schemeId" before its fetch because formatParams reads it
     * there, so the last id iterated stays in dataMap afterwards. Failures are logged, and the
     * list is then not stored.
     */
    @Override
    public void getDataOfEmail(String moduleEnum,Map<String,Object> dataMap){
        try {
            Map<String,String> nameMap= (Map<String,String>) dataMap.get("nameMap");
            List<JSONObject> allData = new ArrayList<>();
            if (nameMap != null && nameMap.size()>0){
                for (String schemeId : nameMap.keySet()) {
                    dataMap.put("schemeId",schemeId);
                    List<JSONObject> dataList = this.getDataOfMyWarning(moduleEnum, dataMap);
                    if (CollectionUtils.isEmpty(dataList)) {
                        continue;
                    }
                    log.info("getDataOfEmail {}:{}:{}", moduleEnum, schemeId, dataList.size());
                    // The accumulated list and this scheme's rows go to dataFormat with the key
                    // field "id", and the accumulated list goes to sortList with "time" after
                    // every scheme.
                    dataFormat(allData, dataList, "id");
                    sortList(allData, "time");
                }
            }
            dataMap.put(moduleEnum,allData);
        }catch (Exception e){
            log.error("{} -- getDataOfEmail error:",moduleEnum, e);
        }
    }
    /**
     * Returns null when "modules" holds no settings for the module. "pageSize" and "pageNo" are
     * unboxed from dataMap, so both must be present as Integer values.
     */
    private RiskEventParam formatParams(String moduleEnum, Map<String,Object> dataMap){
        Map<String,JSONObject> params = (Map<String,JSONObject>)dataMap.get("modules");
        JSONObject param = params.get(moduleEnum);
        if(param==null){
            return null;
        }
        RiskEventParam riskEventParam = new RiskEventParam();
        int pageSize = (int)dataMap.get("pageSize");
        int pageNo = (int)dataMap.get("pageNo");
        riskEventParam.setPageSize(pageSize);
        riskEventParam.setPageNum(pageNo);
        // Tag codes from the settings and tag codes derived from importance share one set, so
        // duplicates collapse before the set becomes the tag list.
        List<String> tagCode = param.getObject("tagCode", List.class);
        Set<String> codes = new HashSet<>();
        Set<String> levels = new HashSet<>();
        if (!ObjectUtils.isEmpty(tagCode)) {
            codes.addAll(tagCode);
        }
        List<Integer> importanceId = param.getObject("importance", List.class);
        if (!ObjectUtils.isEmpty(importanceId)) {
            // Importance ids 1 to 4 map to high, medium, low and no risk; any other id is ignored.
            if (!enterpriseEventEnabled) {
                importanceId.forEach(item -> {
                    if (Objects.equals(item, 1)) codes.addAll(EventsConstData.TAGS_HIGHRISK);
                    if (Objects.equals(item, 2)) codes.addAll(EventsConstData.TAGS_MEDIUMRISK);
                    if (Objects.equals(item, 3)) codes.addAll(EventsConstData.TAGS_LOWRISK);
                    if (Objects.equals(item, 4)) codes.addAll(EventsConstData.TAGS_NORISK);
                });
            } else {
                importanceId.forEach(item -> {
                    if (Objects.equals(item, 1)) levels.add(EventLevelEnum.HIGH.getLevel());
                    if (Objects.equals(item, 2)) levels.add(EventLevelEnum.MID.getLevel());
                    if (Objects.equals(item, 3)) levels.add(EventLevelEnum.LOW.getLevel());
                    if (Objects.equals(item, 4)) levels.add(EventLevelEnum.NONE.getLevel());
                });
                riskEventParam.setLevel(new ArrayList<>(levels));
            }
        }
        riskEventParam.setTagArray(new ArrayList<>(codes));
        // The tag filter runs after the tag list is set, so it receives both the explicit codes
        // and the importance-derived codes.
        dataFilterUtils.addEventsTagFilter(riskEventParam);

        // Dates default to yesterday through today in yyyyMMdd form. TWODAY moves the start two
        // days back, ONEWEEK one week back, and the value 4 one month back.
        int happenTime = param.getIntValue("happenTime");
        String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");
        String start = DateUtil.format(LocalDateTime.now().minusDays(1), "yyyyMMdd");
        if (happenTime == TimeEnum.TWODAY.getValue()) {
            start = DateUtil.format(LocalDateTime.now().minusDays(2), "yyyyMMdd");
        }
        if (happenTime == TimeEnum.ONEWEEK.getValue()) {
            start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
        }
        if (happenTime == 4) {
            start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
        }
        riskEventParam.setStartDate(start);
        riskEventParam.setEndDate(end);

        // A non-empty startDate or endDate in dataMap overrides the computed window, and each one
        // is applied independently of the other.
        if (dataMap.containsKey("startDate") && !ObjectUtils.isEmpty(dataMap.get("startDate"))) {
            riskEventParam.setStartDate((String) dataMap.get("startDate"));
        }

        if (dataMap.containsKey("endDate") && !ObjectUtils.isEmpty(dataMap.get("endDate"))) {
            riskEventParam.setEndDate((String) dataMap.get("endDate"));
        }

        // Without a "companyCode" key, the codes are looked up through companyCodeUtils for the
        // scheme; with it, the query is limited to that single code.
        if (!dataMap.containsKey("companyCode")) {
            List<String> companyCodes = companyCodeUtils.getCompanyCodes(null, String.valueOf(dataMap.get("schemeId")), null, null);
            riskEventParam.setCompanyCodes(companyCodes);
        } else {
            riskEventParam.setCompanyCodes(new ArrayList<>(Arrays.asList(String.valueOf(dataMap.get("companyCode")))));
        }
        riskEventParam.setSchemeId((String) dataMap.get("schemeId"));
        riskEventParam.setInternalUserId(String.valueOf(dataMap.get("userId")));
        riskEventParam.setWfcId(String.valueOf(dataMap.get("wfcId")));
        riskEventParam.setQueryMode("montior");

        return riskEventParam;
    }
}
