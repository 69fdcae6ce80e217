/*
 * Serves default-bond warnings for one module. formatParams builds a DefaultBondReq from the
 * module's settings plus shared values in dataMap, DefaultBondService runs the query, and the rows
 * are turned into JSON objects. getCountOfMyWarning groups row ids by each key of a row's
 * schemeConstituentsMap and can cache that grouping in Redis for two hours. getDataOfMyWarning
 * returns the rows, and getDataOfEmail calls it once per scheme in nameMap and stores the merged
 * list back into dataMap. All paths read the same dataMap keys, and getDataOfEmail overwrites
 * schemeId in that shared map as it loops.
 */
package com.selmetix.risk.platform.bussiness.mywarning.service.handler;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.selmetix.local.risk.platform.service.DefaultBondService;
import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_default_bond;
import com.selmetix.risk.platform.bussiness.mywarning.model.DefaultBondReq;
import com.selmetix.risk.platform.bussiness.mywarning.service.ContentSchemeHandler;
import com.selmetix.risk.platform.bussiness.mywarning.service.impl.ReportService;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
import org.springframework.util.StringUtils;

/**
 * @Description 违约债券提醒内容处理实现
 */

@Service
@Component("bondDefault_content")
public class DefaultBondContentHandler implements ContentSchemeHandler {

    private static final Logger log = LoggerFactory.getLogger(DefaultBondContentHandler.class);

    /**
     * Field names that convertDate rewrites from epoch-millisecond strings to formatted date text;
     * it is filled once in the static block below and is public and mutable.
     */
    public final static Set<String> dateSets = new HashSet<>();

    static {
        dateSets.add("defaultDate");
        dateSets.add("maturityDate");
        dateSets.add("carryDate");
    }

    @Autowired
    ReportService service;

    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Autowired
    private DefaultBondService myWarningService;

    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisClient;

    @Value("${redis.cache.key}")
    private String redisCacheKey;

    @Value("${risk.platform.countofmywarning.redisenable:true}")
    private boolean redisEnabled;

    @Override
    public Map<String, JSONObject> getCountOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        // Every failure returns null, whether it is a missing "modules" map, a bad cast, a Redis
        // error or a service error. Callers therefore cannot tell a failure apart from "module not
        // configured" or "no rows".
        try {
            //[特殊处理，模块没有参数则不统计该模块]
            Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
            JSONObject paramTmp = paramsOri.get(moduleEnum);
            // A null result tells the caller to leave this module out of the count entirely,
            // rather than reporting it as zero.
            if (paramTmp == null) {
                return null;
            }
            //[如果有缓存，直接返回]
            int hashCode = Objects.hash(JSON.toJSONString(paramTmp), dataMap.get("companyCode"), dataMap.get("startDate"),
                    dataMap.get("endDate"), dataMap.get("wfcId"), dataMap.get("pageSize"), dataMap.get("pageNo"));
            String schemeId = (String) dataMap.getOrDefault("schemeId", "");
            String contentId = (String) dataMap.getOrDefault("contentId", "");
            // The key joins moduleEnum, schemeId, contentId and the hash of the serialized module
            // settings together with companyCode, startDate, endDate, wfcId and paging, so changing
            // any of these filters gives a new key. Missing schemeId or
            // contentId become empty segments. The "V1" tag must change if the cached value shape
            // changes, or old entries would be parsed as the new shape.
            String redisKey = redisCacheKey + ".Platform.CountOfMyWarningV1_" + moduleEnum + "_" + schemeId + "_" + contentId + "_" + hashCode;
            // hasKey and get are two separate calls, so the entry can expire between them; the
            // blank check below then falls through to a fresh query instead of returning null.
            if (this.redisEnabled && this.redisClient.hasKey(redisKey)) {
                String value = (String) this.redisClient.opsForValue().get(redisKey);
                if (StrUtil.isNotBlank(value)) {
                    log.info("redisCacheKey found: " + redisKey);
                    // The cached text is the JSON written on a miss, so it parses back to the same
                    // shape: each company key maps to an object holding an "ids" array.
                    Map ret = (Map<String, JSONObject>) JSON.parse(value);
                    return ret;
                }
            }
            //[根据参数查询违约债券数据]
            DefaultBondReq queryRequest = formatParams(moduleEnum, dataMap);
            List<TB_default_bond> defaultBonds = myWarningService.getDefaultBond(queryRequest);
            // No rows gives null, not an empty map, and nothing is cached, so the query runs again
            // on every call for that key.
            if (ObjectUtils.isEmpty(defaultBonds)) {
                return null;
            }
            // Serializing and re-parsing turns the TB_default_bond beans into JSONObject elements,
            // so formatDataCount can read "schemeConstituentsMap" and "id" by name.
            List list = com.alibaba.fastjson.JSONArray.parseArray(JSON.toJSONString(defaultBonds));
            //[告警数量统计]
            Map<String, JSONObject> result = formatDataCount(list);
            //[数据重新写入redis保存为缓存,2小时有效]
            if (this.redisEnabled && !MapUtil.isEmpty(result)) {
                this.redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 2L, TimeUnit.HOURS);
            }
            return result;
        } catch (Exception ex) {
            log.error("enterprise_rating fail. ", ex);
            return null;
        }
    }

    /**
     * 格式化告警数量接口收到的数据并返回结果
     *
     */
    private Map<String, JSONObject> formatDataCount(List<JSONObject> riskEvents) {
        // Inverts rows into company key to ids. For example, row id 1 with map keys {c1,c2} and
        // row id 2 with {c1} give c1→{ids:[1,2]} and c2→{ids:[1]}. Ids keep list order, and a
        // repeated id is added again.
        if (CollectionUtils.isEmpty(riskEvents)) {
            return Maps.newHashMap();
        }
        Map<String, JSONObject> maps = new HashMap<>();
        for (JSONObject info : riskEvents) {
            //[schemeId和主体码的映射从每个结果数据中获取，数据结构值为json的大Json]
            JSONObject schemeMap = info.getJSONObject("schemeConstituentsMap");
            // Rows with a missing or empty schemeConstituentsMap add nothing to any company's ids.
            if (ObjectUtils.isEmpty(schemeMap)) {
                continue;
            }
            //[存在主体则加入到大Json中，result存放 主体-[ ids ]]
            for (String key : schemeMap.keySet()) {
                if (maps.containsKey(key)) {
                    JSONObject jsonObject = maps.get(key);
                    com.alibaba.fastjson.JSONArray jsonArray = jsonObject.getJSONArray("ids");
                    jsonArray.add(info.getString("id"));
                } else {
                    JSONObject jsonObject = new JSONObject();
                    com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
                    jsonArray.add(info.getString("id"));
                    jsonObject.put("ids", jsonArray);
                    maps.put(key, jsonObject);
                }
            }
        }
        return maps;
    }

    @Override
    public List<JSONObject> getDataOfMyWarning(String moduleEnum, Map<String, Object> dataMap) {
        // Unlike the count path, this path has no cache. Any exception, or an empty result, comes
        // back as null.
        try {
            //[根据参数查询违约债券数据]
            DefaultBondReq queryRequest = formatParams(moduleEnum, dataMap);
            List<TB_default_bond> resList = myWarningService.getDefaultBond(queryRequest);
            if (ObjectUtils.isEmpty(resList)) {
                return null;
            }
            List list = com.alibaba.fastjson.JSONArray.parseArray(JSON.toJSONString(resList));
            return list;
        } catch (Exception ex) {
            log.error("enterprise_rating fail. ", ex);
            return null;
        }
    }

    // 将dateSets中字段的timestamp转为yyyy-MM-dd hh:mm:ss
    private void convertDate(JSONObject jsonObj) {
        // Each field is handled in its own try block, so a value that does not parse as a Long is
        // logged and left unchanged while the other fields are still converted.
        for (String dateStr : dateSets) {
            try {
                if (jsonObj.containsKey(dateStr)) {
                    String objStr = jsonObj.getString(dateStr);
                    Date dateTmp = new Date(Long.valueOf(objStr));
                    jsonObj.put(dateStr, DateUtil.format(dateTmp, "yyyy-MM-dd hh:mm:ss"));
                }
            } catch(Exception e) {
                log.error("Exception: ", e);
                log.error("jsonObj: " + jsonObj);
            }
        }
    }

    @Override
    public void getDataOfEmail(String moduleEnum, Map<String, Object> dataMap) {
        try {
            Map<String, String> nameMap = (Map<String, String>) dataMap.get("nameMap");
            List<JSONObject> allData = new ArrayList<>();
            // With no nameMap, or an empty one, the loop is skipped and an empty list is still
            // stored under moduleEnum.
            if (nameMap != null && nameMap.size() > 0) {
                //[遍历所有方案获取数据]
                for (String schemeId : nameMap.keySet()) {
                    // This overwrites schemeId in the caller's map, and formatParams reads it from
                    // there. After the loop, the map holds the last scheme visited.
                    dataMap.put("schemeId", schemeId);
                    //[根据传递的参数调用接口拿数据]
                    List<JSONObject> dataList = getDataOfMyWarning(moduleEnum, dataMap);
                    if (CollectionUtils.isEmpty(dataList)) {
                        continue;
                    }
                    log.info("getDataOfEmail {}:{}:{}", moduleEnum, schemeId, dataList.size());
                    // dataFormat merges each scheme's rows into allData using "id". sortList then
                    // re-sorts the combined list by dateInt after every scheme.
                    dataFormat(allData, dataList, "id");
                    sortList(allData, "dateInt");
                }
            }
            //[拿到数据后需要放到指定Map内，key为moduleEnum，给模板使用]
            dataMap.put(moduleEnum, allData);
        } catch (Exception e) {
            // An exception skips the put below, so the template finds no entry for moduleEnum at
            // all.
            log.error("{} -- getDataOfEmail error:", moduleEnum, e);
        }
    }

    /**
     * 根据传参组成请求参数
     */
    private DefaultBondReq formatParams(String moduleEnum, Map<String, Object> dataMap) {
        //[提前取出参数并提取有效数据备用]
        Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("modules");
        // Returns null when the module has no settings; getCountOfMyWarning checks for that case
        // before calling here.
        JSONObject param = params.get(moduleEnum);
        if (param == null) {
            return null;
        }
        DefaultBondReq bondReq = new DefaultBondReq();
        //[HappenTime 枚举1-近一年，2-近三年，其他-自20140101起]
        Integer happenTime = param.getInteger("happenTime");

        //[设置参数的传参并注意默认值]
        String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");
        bondReq.setEndDate(end);
        // happenTime 1 starts the range one year before today and 2 starts it three years before.
        // Any other value, including a missing one, starts it at 20140101. The end date is always
        // today, in yyyyMMdd form.
        if (Objects.equals(happenTime, 1)) {
            bondReq.setStartDate(DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd"));
            bondReq.setEndDate(end);
        } else if (Objects.equals(happenTime, 2)) {
            bondReq.setStartDate(DateUtil.format(LocalDateTime.now().minusYears(3), "yyyyMMdd"));
        } else {//[给与最大默认时间]
            bondReq.setStartDate("20140101");
        }
        //[个性化数据在公共数据上被覆盖]
        if ((dataMap.containsKey("startDate")) && (!ObjectUtils.isEmpty(dataMap.get("startDate")))) {
            bondReq.setStartDate((String) dataMap.get("startDate"));
        }
        if ((dataMap.containsKey("endDate")) && (!ObjectUtils.isEmpty(dataMap.get("endDate")))) {
            bondReq.setEndDate((String) dataMap.get("endDate"));
        }
        // Each list filter is passed only when its key is present in the module settings, so an
        // absent key means that filter is not set at all.
        if (param.containsKey("latestProgress")) {
            bondReq.setLatestProgress(param.getObject("latestProgress", List.class));
        }
        if (param.containsKey("provinces")) {
            bondReq.setProvinces(param.getObject("provinces", List.class));
        }
        if (param.containsKey("nature")) {
            bondReq.setNature(param.getObject("nature", List.class));
        }
        if (param.containsKey("windl2type")) {
            bondReq.setWindl2type(param.getObject("windl2type", List.class));
        }

        //[排序字段需要与告警列表一致]
        bondReq.setSortType("defaultDate");
        bondReq.setSortDirection("DESC");

        //[组合数据使用公共数据]
        if (StringUtils.isEmpty(dataMap.get("companyCode"))){
            // 未指定主体码，按schemeId取方案下的主体码
            List<String> companyCodes = companyCodeUtils.getCompanyCodes(null, String.valueOf(dataMap.get("schemeId")), null, null);
            bondReq.setCompanyCodes(companyCodes);
            bondReq.setSchemeId((String) dataMap.get("schemeId"));
        }else{
            // 指定了单个主体码
            bondReq.setCompanyCodes(new ArrayList<String>(Arrays.asList(String.valueOf(dataMap.get("companyCode")))));
            bondReq.setSchemeId((String) dataMap.get("schemeId"));
        }
        bondReq.setWfcId(String.valueOf(dataMap.get("wfcId")));
        //[分页参数直接使用传入的参数]
        bondReq.setPageSize((Integer) dataMap.get("pageSize"));
        bondReq.setPageNo((Integer) dataMap.get("pageNo"));
        return bondReq;
    }
}
