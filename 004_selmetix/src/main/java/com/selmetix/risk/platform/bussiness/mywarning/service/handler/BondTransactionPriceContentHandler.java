/*
 * Supplies abnormal bond price warnings by asking ReportService for the "AbnormalBondPrice"
 * database report. The module's filter in dataMap["modules"][moduleEnum] becomes report params
 * through formatParams. That includes price and yield deviation ranges sent as lower and upper
 * limit pairs. getCountOfMyWarning groups one page of row ids by scheme constituent and caches the
 * grouping in Redis for five hours. getDataOfEmail walks the schemes in nameMap, writing each into
 * dataMap["schemeId"], then merges and sorts the rows and stores them in dataMap under moduleEnum.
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

@Service
@Component("abnormalBondPrice_content")
public class BondTransactionPriceContentHandler implements ContentSchemeHandler {
    private static final Logger log = LoggerFactory.getLogger(BondTransactionPriceContentHandler.class);
    @Autowired
    ReportService reportService;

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
        if (paramTmp == null) return null;

        // Only the module filter is hashed. companyCode, startDate and endDate are appended to the
        // key as raw values, and a missing one shows as "null". userId and wfcId are not part of
        // the key, so requests that differ only in those share one cached entry.
        int hashCode = Objects.hashCode(JSON.toJSONString(paramTmp));
        String schemeId = (String) dataMap.getOrDefault("schemeId", "");
        String contentId = (String) dataMap.getOrDefault("contentId", "");
        String redisKey = redisCacheKey+".Platform.CountOfMyWarningV1_"+moduleEnum+"_"+schemeId+"_"+contentId+"_"+hashCode + "_" + dataMap.get("companyCode") + "_" + dataMap.get("startDate") + "_" + dataMap.get("endDate");

        if (redisEnabled && redisClient.hasKey(redisKey)) {
            String value = (String) redisClient.opsForValue().get(redisKey);
            if (StrUtil.isNotBlank(value)) {
                log.info("redisCacheKey found: "+redisKey);
                Map<String, JSONObject> ret = (Map<String, JSONObject>) JSON.parse(value);
                return ret;
            }
        }

        List<JSONObject> dataList = getDataOfMyWarning(moduleEnum, dataMap);
        List list = JSONArray.parseArray(JSON.toJSONString(dataList));
        Map<String, JSONObject> result = formatDataCount(list);

        if (redisEnabled && !MapUtil.isEmpty(result)) {
            // Entries live five hours, and an empty grouping is never written.
            redisClient.opsForValue().set(redisKey, JSON.toJSONString(result), 5, TimeUnit.HOURS);
        }

        return result;
    }

    /**
     * Inverts rows into constituent code → {"ids": [row ids]}. For example, rows A {x, y} and B
     * {x} give x → [A, B] and y → [A]. Rows without a constituent map are skipped.
     */
    private Map<String, JSONObject> formatDataCount(List<JSONObject> riskEvents) {
        if (CollectionUtils.isEmpty(riskEvents)) {
            return Maps.newHashMap();
        }

        Map<String, JSONObject> maps = new HashMap<>();
        for (JSONObject info : riskEvents) {
            JSONObject schemeMap = info.getJSONObject("schemeConstituentsMap");
            if(!ObjectUtils.isEmpty(schemeMap)){
                for (String key : schemeMap.keySet()) {
                    if(maps.containsKey(key)){
                        JSONObject jsonObject = maps.get(key);
                        JSONArray jsonArray = jsonObject.getJSONArray("ids");
                        jsonArray.add(info.getString("id"));
                    }else{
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
        PageInfo pageInfo = new PageInfo();
        int pageSize = (Integer) dataMap.get("pageSize");
        int pageNo = (Integer) dataMap.get("pageNo");
        pageInfo.setPageSize(pageSize);
        pageInfo.setPageNum(pageNo);

        Map<String, Object> params = formatParams(moduleEnum, dataMap);
        GetReportRequest request = new GetReportRequest();
        request.setParams(params);
        request.setSortInfo(sortInfo);
        request.setPageInfo(pageInfo);
        request.setReportName("AbnormalBondPrice");
        ServiceRetEntity serviceRetEntity = reportService.getDBReport("AbnormalBondPrice", request);

        // A failed report call yields an empty list.
        if (!serviceRetEntity.isSuccess()) {
            return new ArrayList<>();
        }
        Object ret = serviceRetEntity.getData();
        List list;
        // The rows are read from the events key of a map result; otherwise the whole result is
        // converted through JSON.
        if (ret instanceof Map) {
            list = (List<JSONObject>) ((Map) ret).getOrDefault("events", new ArrayList<>());
        } else {
            list = JSONArray.parseArray(JSON.toJSONString(ret));
        }

        return list;
    }

    @Override
    public void getDataOfEmail(String moduleEnum, Map<String, Object> dataMap) {
        try {
            Map<String, String> nameMap = (Map<String, String>) dataMap.get("nameMap");
            List<JSONObject> allData = new ArrayList<>();
            if (nameMap != null && nameMap.size() > 0) {
                for (String schemeId : nameMap.keySet()) {
                    dataMap.put("schemeId", schemeId);
                    List<JSONObject> dataList = getDataOfMyWarning(moduleEnum, dataMap);
                    if (CollectionUtils.isEmpty(dataList)) continue;

                    log.info("getDataOfEmail {}:{}:{}", moduleEnum, schemeId, dataList.size());
                    dataFormat(allData, dataList, "id");
                    sortList(allData, "timeStr");
                }
            }

            // Writes the whole merged list to the info log.
            log.info("getDataOfEmail allData:{}", JSONObject.toJSONString(allData));
            dataMap.put(moduleEnum, allData);
        } catch (Exception e) {
            log.error("{} -- getDataOfEmail error:", moduleEnum, e);
        }
    }

    /**
     * Returns null when the module has no filter. userId defaults to "0", and a missing wfcId
     * becomes the string "null".
     */
    private Map<String, Object> formatParams(String moduleEnum, Map<String, Object> dataMap) {
        Map<String, Object> map = new HashMap<>();
        Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("modules");

        JSONObject moduleParam = params.get(moduleEnum);
        if (moduleParam == null) return null;
        String internalUserId = (String) dataMap.getOrDefault("userId", "0");
        map.put("internalUserId", internalUserId);
        map.put("wfcId", String.valueOf(dataMap.get("wfcId")));

        int happenTime = moduleParam.getIntValue("happenTime");

        //1表示今日 2表示本周 3表示本月
        String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");;
        // The default start is already yesterday, so happenTime 1 gives the same window as an
        // unknown value. Value 2 reaches back seven days and value 3 one month.
        String start = DateUtil.format(LocalDateTime.now().minusDays(1), "yyyyMMdd");
        // These windows roll back from now rather than following calendar periods. Values other
        // than 1 to 3, or none, get one day.
        if (happenTime == 1) {
            //今日
            start = DateUtil.format(LocalDateTime.now().minusDays(1), "yyyyMMdd");
        } else if (happenTime == 2) {
            //本周
            start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
        } else if (happenTime == 3) {
            //本月
            start = DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd");
        }

        map.put("startDate", start);
        map.put("endDate", end);

        // Non-empty request dates replace the window computed above.
        setStartAndEndDate(dataMap, map);

        // deviationMethod is read as an Integer, so a missing value sends null.
        map.put("deviationMethod", moduleParam.getInteger("deviationMethod"));

        //区间格式为[下限, 上限]
        List<String> priceDeviation = (List<String>) moduleParam.get("priceDeviation");
        Map<String, Object> priceDeviationMap = new HashMap<>();
        // The list must exist. A non-empty list needs at least two entries, read as index 0 for
        // the lower limit and index 1 for the upper, so ["-5","5"] gives lower "-5" and upper "5".
        // A one-entry list throws IndexOutOfBoundsException, and extra entries are ignored. An
        // empty list sends empty strings for both limits.
        if (priceDeviation.size() > 0) {
            priceDeviationMap.put("priceDeviationUpperLimit", priceDeviation.get(1));
            priceDeviationMap.put("priceDeviationLowerLimit", priceDeviation.get(0));
        } else {
            priceDeviationMap.put("priceDeviationUpperLimit", "");
            priceDeviationMap.put("priceDeviationLowerLimit", "");
        }
        map.put("priceDeviation", priceDeviationMap);

        List<String> yieldDeviation = (List<String>) moduleParam.get("yieldDeviation");
        Map<String, Object> yieldDeviationMap = new HashMap<>();
        // Follows the same rules as the price range: index 0 is the lower limit, index 1 the
        // upper, and an empty list gives empty strings.
        if (yieldDeviation.size() > 0) {
            yieldDeviationMap.put("yieldDeviationUpperLimit", yieldDeviation.get(1));
            yieldDeviationMap.put("yieldDeviationLowerLimit", yieldDeviation.get(0));
        } else {
            yieldDeviationMap.put("yieldDeviationUpperLimit", "");
            yieldDeviationMap.put("yieldDeviationLowerLimit", "");
        }
        map.put("yieldDeviation", yieldDeviationMap);

        // getBooleanValue turns a missing flag into false.
        map.put("issuerReminder", moduleParam.getBooleanValue("issuerReminder"));
        map.put("onlyFirstDaily", moduleParam.getBooleanValue("onlyFirstDaily"));

        // Both branches send schemeId. A companyCode in dataMap also adds a one-element
        // companyCodes list.
        if(!dataMap.containsKey("companyCode")) {
            map.put("schemeId", String.valueOf(dataMap.get("schemeId")));
        }else{
            map.put("schemeId", String.valueOf(dataMap.get("schemeId")));
            map.put("companyCodes", new ArrayList<>(Arrays.asList(String.valueOf(dataMap.get("companyCode")))));
        }

        return map;
    }
}
