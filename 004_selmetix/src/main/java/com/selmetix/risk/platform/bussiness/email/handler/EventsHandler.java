/*
 * Fetches risk events for the watched companies and stores them in dataMap under the fixed key
 * "events". Tag codes come from the module's explicit tagCode list plus the tag sets mapped from
 * each requested importance level; they are deduplicated and passed through dataFilterUtils
 * together with the user id before the query runs. The query covers a one-day, two-day or one-week
 * window and asks for all rows in one page. The "legalRiskEvents" array from the response is
 * stored, or an empty array if that array is missing. Exceptions inside the query block are logged
 * and swallowed.
 */
package com.selmetix.risk.platform.bussiness.email.handler;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.local.risk.platform.service.EventService;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;
import com.selmetix.risk.platform.bussiness.email.config.TimeEnum;
import com.selmetix.risk.platform.common.DataFilterUtils;
import com.selmetix.risk.platform.common.EventsConstData;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.mongo.service.legalrisk.LegalRiskService;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

@Component("events")
public class EventsHandler implements EmailDataHandler {
    private static final Logger log = LoggerFactory.getLogger(EventsHandler.class);

    @Autowired
    LegalRiskService legalRiskService;
    @Autowired
    DataFilterUtils dataFilterUtils;
    @Autowired
    private EventService eventService;

    @Override
    public void getEmailData(ModuleEnum moduleEnum,Map<String, Object> dataMap) {
        log.info("EventsHandler getEmailData start");
        Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("params");
        String userId = (String) dataMap.get("userId");
        JSONObject param = params.get(moduleEnum.getName());
        // With no settings for this module, nothing is queried and "events" is not written.
        if(param == null){
            return;
        }
        //获取公司code的数据
        List<String> companiesCodes = (List<String>) dataMap.get("companiesCodes");
        log.info("companiesCodes: {}",JSON.toJSONString(companiesCodes,true));
        try{
            RiskEventParam riskEventParam= new RiskEventParam();
            riskEventParam.setCompanyCodes(companiesCodes);
            List<String> tagCode = (List<String>) param.getObject("tagCode", List.class);
            // A HashSet merges explicit tags and importance-derived tags, so a tag named both ways
            // is sent once; the order sent to the service is not fixed.
            Set<String> codes = new HashSet<>();
            if(!ObjectUtils.isEmpty(tagCode)){
                codes.addAll(tagCode);

            }
            List<Integer> importanceId = (List<Integer>) param.getObject("importance", List.class);
            if(!ObjectUtils.isEmpty(importanceId)){
                // Importance values 1 to 4 add the high, medium, low and no-risk tag sets, and
                // other values add nothing. Levels combine, so [1,3] adds both the high and low
                // sets.
                importanceId.forEach(item->{
                    if (Objects.equals(item, 1)) {
                        codes.addAll(EventsConstData.TAGS_HIGHRISK);
                    }
                    if (Objects.equals(item, 2)) {
                        codes.addAll(EventsConstData.TAGS_MEDIUMRISK);
                    }
                    if (Objects.equals(item, 3)) {
                        codes.addAll(EventsConstData.TAGS_LOWRISK);
                    }
                    if (Objects.equals(item, 4)) {
                        codes.addAll(EventsConstData.TAGS_NORISK);
                    }
                });
            }
            riskEventParam.setInternalUserId(userId);
            riskEventParam.setTagArray(new ArrayList<>(codes));
            // The filter step runs after the tag array and user id are set on the request, so it
            // sees the finished tag list.
            dataFilterUtils.addEventsTagFilter(riskEventParam);
            int happenTime = param.getIntValue("happenTime");
            String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");
            // The default window is since yesterday. Only the TWODAY and ONEWEEK values of
            // TimeEnum widen it, so any other happenTime, including 0 when absent, keeps one day.
            String start = DateUtil.format(LocalDateTime.now().minusDays(1), "yyyyMMdd");
            if (happenTime == TimeEnum.TWODAY.getValue()) {
                start = DateUtil.format(LocalDateTime.now().minusDays(2), "yyyyMMdd");
            }
            if (happenTime == TimeEnum.ONEWEEK.getValue()) {
                start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
            }
            riskEventParam.setStartDate(start);
            riskEventParam.setEndDate(end);
            riskEventParam.setPageNum(1);
            riskEventParam.setPageSize(Integer.MAX_VALUE);
            log.info("event request param:{}", JSON.toJSONString(riskEventParam));
            RiskResponseEntity riskResponseEntity = eventService.getEvents(riskEventParam);
            log.info("getEmailData events: {}",JSON.toJSONString(riskResponseEntity));
            Object legalRiskWrapper = riskResponseEntity.getData();
            log.info("getEmailData legalRiskWrapper: {}",JSON.toJSONString(legalRiskWrapper));
            // Null response data leaves "events" unset rather than empty.
            if(legalRiskWrapper !=null){

                // Round-tripping through a JSON string lets the response data be read as a
                // JSONObject whatever its runtime type.
                JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(legalRiskWrapper));
                JSONArray legalRiskEvents = jsonObject.getJSONArray("legalRiskEvents");
                log.info("getEmailData legalRiskEvents: {}", JSON.toJSONString(legalRiskEvents));
                // A missing or empty array becomes an empty JSONArray, so whenever data is present
                // the "events" key is written.
                if (CollUtil.isEmpty(legalRiskEvents)) {
                    log.info("legalRiskEvents isEmpty");
                    legalRiskEvents = new JSONArray();
                }

                // The key is literally "events", not the module name the other handlers use.
                dataMap.put("events", JSONArray.parseArray(JSON.toJSONString(legalRiskEvents)));
            }
        }catch (Exception exception){
            log.error("getEvents error:", exception);
        }
    }
}
