/*
 * Fills the punishment section of the shared email data map with penalty events for the watched
 * companies. getEmailData reads this module's settings from dataMap and turns the optional filter
 * lists and the happenTime choice into a request for the event_penaltyforviolate_new report. It
 * calls the honesty info service and stores the legalRiskEvents array under the fixed key
 * punishment. Any failure inside the request logic is logged and leaves that key unset.
 */
package com.selmetix.risk.platform.bussiness.email.handler;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.local.risk.platform.service.HonestyInfoService;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;
import com.selmetix.risk.platform.bussiness.email.config.TimeEnum;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.dto.GetRiskRequest;
import com.selmetix.risk.platform.mongo.service.legalrisk.LegalRiskService;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

@Component("punishment")
public class PunishmentHandler implements EmailDataHandler {

    private static final Logger log = LoggerFactory.getLogger(PunishmentHandler.class);

    @Autowired
    LegalRiskService legalRiskService;

    @Autowired
    HonestyInfoService honestyInfoService;

    @Override
    public void getEmailData(ModuleEnum moduleEnum, Map<String, Object> dataMap) {
        log.info("punishment getEmailData start");
        // This lookup runs before the try block, so a missing params map raises an exception that
        // reaches the caller instead of being logged.
        Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("params");
        JSONObject param = params.get(moduleEnum.getName());
        if (null == param) {
            return;
        }

        List<String> companiesCodes = (List<String>) dataMap.get("companiesCodes");
        log.info("companiesCodes: {}", JSON.toJSONString(companiesCodes, true));
        try {
            GetRiskRequest getRiskRequest = new GetRiskRequest();
            getRiskRequest.setCompanyCodes(companiesCodes);
            //设置页码信息
            PageInfo pageInfo = new PageInfo();
            pageInfo.setPageNo(1);
            // A page size of Integer.MAX_VALUE asks for every matching row in one page.
            pageInfo.setPageSize(Integer.MAX_VALUE);
            getRiskRequest.setPageInfo(pageInfo);

            //设置排序
            SortInfo sortInfo = new SortInfo();
            sortInfo.setSortType("time");
            sortInfo.setDirection("DESC");
            getRiskRequest.setSortInfo(sortInfo);

            // Each filter enters the request only when its list is non-empty, so an empty or
            // missing list applies no filter on that field.
            HashMap<String, Object> map = new HashMap<>();
            //punishOrg处罚单位
            List<String> punishOrg = (List<String>) param.getObject("punishOrg", List.class);
            if (!ObjectUtils.isEmpty(punishOrg)) {
                map.put("punishOrg", punishOrg);
            }
            //处罚原因code
            List<String> punishReasonCode = (List<String>) param.getObject("punishReasonCode", List.class);
            if (!ObjectUtils.isEmpty(punishReasonCode)) {
                // The setting punishReasonCode is sent as punishReason, and tagCode below is sent
                // as punishCategory.
                map.put("punishReason", punishReasonCode);
            }

            //处罚人员
            List<String> association = (List<String>) param.getObject("association", List.class);
            if (!ObjectUtils.isEmpty(association)) {
                map.put("association", association);
            }

            //处罚类别tag
            List<String> tagCode = (List<String>) param.getObject("tagCode", List.class);
            if (!ObjectUtils.isEmpty(tagCode)) {
                map.put("punishCategory", tagCode);
            }

            //时间过滤
            map.put("endDate", DateUtil.format(LocalDateTime.now(), "yyyyMMdd"));

            //发生时间
            Integer happenTime = param.getIntValue("happenTime");
            // The default window starts yesterday. TWODAY moves it back 2 days and ONEWEEK one
            // week; other values, or none, keep 1 day.
            String start = DateUtil.format(LocalDateTime.now().minusDays(1), "yyyyMMdd");
            if (happenTime.intValue() == TimeEnum.TWODAY.getValue()) {
                start = DateUtil.format(LocalDateTime.now().minusDays(2), "yyyyMMdd");
            }

            if (happenTime.intValue() == TimeEnum.ONEWEEK.getValue()) {
                start = DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd");
            }
            map.put("startDate", start);

            getRiskRequest.setReportName("event_penaltyforviolate_new");
            getRiskRequest.setParams(map);
            log.info("punishment request param:{}", JSON.toJSONString(getRiskRequest));
            RiskResponseEntity riskResponseEntity = honestyInfoService.getPenaltyForViolate(getRiskRequest);
            log.info("getEmailData events: {}", JSON.toJSONString(riskResponseEntity));
            // When getData is null nothing is stored, and the punishment key stays absent.
            Object legalRiskWrapper = riskResponseEntity.getData();
            log.info("getEmailData legalRiskWrapper: {}", JSON.toJSONString(legalRiskWrapper));
            if (legalRiskWrapper != null) {
                // The data object is serialized to JSON and parsed back so that its
                // legalRiskEvents field can be read whatever its Java type.
                JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(legalRiskWrapper));
                JSONArray legalRiskEvents = jsonObject.getJSONArray("legalRiskEvents");
                log.info("getEmailData legalRiskEvents: {}", JSON.toJSONString(legalRiskEvents));
                // A missing or empty array becomes an empty one, so any non-null response stores a
                // list, possibly empty.
                if (CollUtil.isEmpty(legalRiskEvents)) {
                    log.info("legalRiskEvents isEmpty");
                    legalRiskEvents = new JSONArray();
                }
                // The key is the fixed string punishment rather than moduleEnum's name, even
                // though the settings were looked up by that name.
                dataMap.put("punishment", JSONArray.parseArray(JSON.toJSONString(legalRiskEvents)));

            }


        } catch (Exception exception) {
            // Exceptions from inside the try, including from the service, are logged and not
            // rethrown, so the caller continues without a punishment entry.
            log.error("getPunishment error:", exception);
        }
    }
}
