/*
 * Serves dishonest-debtor warnings through the generic report service. formatParams turns the
 * module settings and dataMap into a parameter map, and getDataOfMyWarning sends it as report
 * "Discredit_V1", sorted by publishDate newest first and paged, then unwraps the returned events.
 * getCountOfMyWarning groups row ids by schemeConstituentsMap key behind a two-hour Redis cache.
 * getDataOfEmail repeats the data call for each scheme in nameMap, overwriting schemeId in the
 * shared map. Only getDataOfEmail catches exceptions, so errors from the other two methods reach
 * the caller.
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
 * @Description 失信被执行人信息提醒内容处理实现
 */

@Service
@Component("discreditInfo_content")
public class DiscreditContentHandler implements ContentSchemeHandler {

    private static final Logger log = LoggerFactory.getLogger(DiscreditContentHandler.class);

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
        //[特殊处理，模块没有参数则不统计该模块]
        Map<String, JSONObject> paramsOri = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject paramTmp = paramsOri.get(moduleEnum);
        if (paramTmp == null) {
            return null;
        }
        //[如果有缓存，直接返回]
        int hashCode = Objects.hash(JSON.toJSONString(paramTmp), String.valueOf(dataMap.get("companyCode")),
                String.valueOf(dataMap.get("startDate")), String.valueOf(dataMap.get("endDate")));
        String schemeId = (String) dataMap.getOrDefault("schemeId", "");
        String contentId = (String) dataMap.getOrDefault("contentId", "");
        String redisKey = redisCacheKey + ".Platform.CountOfMyWarningV1_" + moduleEnum + "_" + schemeId + "_" + contentId + "_" + hashCode;
        if (this.redisEnabled && this.redisClient.hasKey(redisKey)) {
            String value = (String) this.redisClient.opsForValue().get(redisKey);
            if (StrUtil.isNotBlank(value)) {
                log.info("redisCacheKey found: " + redisKey);
                Map ret = (Map<String, JSONObject>) JSON.parse(value);
                return ret;
            }
        }
        //[根据参数查询告警数据]
        List<JSONObject> dataList = getDataOfMyWarning(moduleEnum, dataMap);
        // The JSON round trip makes each row a JSONObject, whether the report returned maps or
        // other objects.
        List list = com.alibaba.fastjson.JSONArray.parseArray(JSON.toJSONString(dataList));
        //[告警数量统计]
        Map<String, JSONObject> result = formatDataCount(list);
        //[数据重新写入redis保存为缓存,2小时有效]
        if (this.redisEnabled && !MapUtil.isEmpty(result)) {
            this.redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 2L, TimeUnit.HOURS);
        }
        return result;
    }

    /**
     * 格式化告警数量接口收到的数据并返回结果
     *
     */
    private Map<String, JSONObject> formatDataCount(List<JSONObject> riskEvents) {
        if (CollectionUtils.isEmpty(riskEvents)) {
            return Maps.newHashMap();
        }
        Map<String, JSONObject> maps = new HashMap<>();
        for (JSONObject info : riskEvents) {
            //[schemeId和主体码的映射从每个结果数据中获取，数据结构值为json的大Json]
            JSONObject schemeMap = info.getJSONObject("schemeConstituentsMap");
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
        //[调用报表接口获取告警数据]
        //[组织排序参数,分页 ]
        SortInfo sortInfo = new SortInfo();
        sortInfo.setSortType("publishDate");
        sortInfo.setDirection("DESC");
        PageInfo pageInfo = new PageInfo();
        // The int casts unbox the values, so a missing pageSize or pageNo throws
        // NullPointerException, and nothing in this method catches it.
        int pageSize=(int) dataMap.get("pageSize");
        int pageNo=(int) dataMap.get("pageNo");
        pageInfo.setPageSize(pageSize);
        pageInfo.setPageNum(pageNo);
        Map<String, Object> params = formatParams(moduleEnum, dataMap);

        GetReportRequest request = new GetReportRequest();
        request.setParams(params);
        request.setSortInfo(sortInfo);
        request.setPageInfo(pageInfo);
        //[告警类型枚举值]
        request.setReportName("Discredit_V1");
        ServiceRetEntity serviceRetEntity = service.getDBReport("Discredit_V1", request);
        //[错误捕获]
        if (!serviceRetEntity.isSuccess()) {
            return new ArrayList<>();
        }
        //[将data转为List<Json>]
        Object ret = serviceRetEntity.getData();
        List list;
        // If the report data is a Map, its "events" entry holds the rows, and a missing entry
        // gives an empty list. Otherwise the whole payload is serialized and parsed as a JSON
        // array.
        if (ret instanceof Map) {
            list = (List) ((Map) ret).getOrDefault("events", new ArrayList<JSONObject>());
        } else {
            list = com.alibaba.fastjson.JSONArray.parseArray(JSON.toJSONString(ret));
        }
        return list;
    }

    @Override
    public void getDataOfEmail(String moduleEnum, Map<String, Object> dataMap) {
        try {
            Map<String, String> nameMap = (Map<String, String>) dataMap.get("nameMap");
            List<JSONObject> allData = new ArrayList<>();
            if (nameMap != null && nameMap.size() > 0) {
                //[遍历所有方案获取数据]
                for (String schemeId : nameMap.keySet()) {
                    dataMap.put("schemeId", schemeId);
                    //[根据传递的参数调用接口拿数据]
                    List<JSONObject> dataList = getDataOfMyWarning(moduleEnum, dataMap);
                    if (CollectionUtils.isEmpty(dataList)) {
                        continue;
                    }
                    log.info("getDataOfEmail {}:{}:{}", moduleEnum, schemeId, dataList.size());
                    dataFormat(allData, dataList, "id");
                    sortList(allData, "publishDate");
                }
            }
            //[拿到数据后需要放到指定Map内，key为moduleEnum，给模板使用]
            dataMap.put(moduleEnum, allData);
        } catch (Exception e) {
            log.error("{} -- getDataOfEmail error:", moduleEnum, e);
        }
    }

    /**
     * 根据传参组成请求参数
     *
     */
    private Map<String, Object> formatParams(String moduleEnum, Map<String, Object> dataMap) {
        //[初始化参数Map，提前取出参数并提取有效数据备用]
        Map<String, Object> map = new HashMap<>();
        Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("modules");
        JSONObject moduleParam = params.get(moduleEnum);
        if (moduleParam == null) {
            return null;
        }
        //[internalUserId为用户标识，缺省传0]
        String internalUserId =  (String)dataMap.getOrDefault("userId", "0");
        map.put("internalUserId", internalUserId);
        map.put("wfcId", String.valueOf(dataMap.get("wfcId")));
        //[HappenTime 枚举1-近一周，2-近一月，3-近一年，其他-近一天]
        int happenTime = moduleParam.getIntValue("happenTime");
        //[设置参数的传参并注意默认值]
        String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");
        String start = DateUtil.format(LocalDateTime.now().minusDays(1), "yyyyMMdd");
        if (happenTime == 1) {
            start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
        } else if (happenTime == 2) {
            start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
        } else if(happenTime == 3){
            start = DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd");
        }
        map.put("startDate", start);
        map.put("endDate", end);
        //[个性化数据覆盖]
        if ((dataMap.containsKey("startDate")) && (!ObjectUtils.isEmpty(dataMap.get("startDate")))) {
            map.put("startDate", dataMap.get("startDate"));
        }
        if ((dataMap.containsKey("endDate")) && (!ObjectUtils.isEmpty(dataMap.get("endDate")))) {
            map.put("endDate", dataMap.get("endDate"));
        }

        //[组合数据使用公共数据]
        // 未指定companyCode时只传schemeId，否则同时传companyCodes
        if(!dataMap.containsKey("companyCode")){
            map.put("schemeId", String.valueOf(dataMap.get("schemeId")));
        }else{
            map.put("schemeId", String.valueOf(dataMap.get("schemeId")));
            map.put("companyCodes", new ArrayList<>(Arrays.asList(String.valueOf(dataMap.get("companyCode")))));
        }
        return map;
    }
}
