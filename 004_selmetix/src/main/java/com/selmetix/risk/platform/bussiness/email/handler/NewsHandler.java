/*
 * Loads news events for the companies in dataMap and stores them under the news key for the email.
 * It builds a NewsQueryRequest from this module's settings in params: a time window from
 * happenTime, plus optional keywords, tag codes, emotion codes and importance codes mapped through
 * EmotionEnum and ImportanceEnum. It calls NewsService and copies each entry of the response's
 * legalRiskEvents into a RiskMainNewsInfo. When the selected fields include industry or area
 * codes, it gathers the company codes linked to each event and merges province and industry
 * details into the shared provinceIndustry entry of dataMap.
 */
package com.selmetix.risk.platform.bussiness.email.handler;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.local.risk.platform.service.NewsService;
import com.selmetix.risk.platform.bussiness.email.config.EmotionEnum;
import com.selmetix.risk.platform.bussiness.email.config.ImportanceEnum;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;
import com.selmetix.risk.platform.bussiness.email.config.TimeEnum;
import com.selmetix.risk.platform.bussiness.market.ctr.model.NewsQueryRequest;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskMainNewsInfo;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.mongo.dto.MediaRelatedInfo;
import com.selmetix.risk.platform.mongo.service.legalrisk.LegalRiskService;
import com.selmetix.risk.platform.service.impl.equitypenetration.EquitySearchService;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

@Component("news")
public class NewsHandler implements EmailDataHandler {

    private static final Logger log = LoggerFactory.getLogger(NewsHandler.class);

    /**
     * 日期格式化
     */
    public static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    public static final int FIRST_TIME = 0;

    @Autowired
    EquitySearchService equitySearchService;

    @Autowired
    LegalRiskService legalRiskService;

    @Autowired
    private NewsService newsService;


    @Override
    public void getEmailData(ModuleEnum moduleEnum, Map<String, Object> dataMap) {
        log.info("NewsHandler getEmailData start");
        // params is read outside the try block, so a failure here goes to the caller instead of
        // being logged.
        Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("params");
        JSONObject param =  params.get(moduleEnum.getName());
        if(param == null){
            return;
        }
        List<String> companiesCodes = (List<String>) dataMap.get("companiesCodes");
        log.info("companiesCodes: {}", JSON.toJSONString(companiesCodes,true));
        try{
            NewsQueryRequest queryRequest = new NewsQueryRequest();
            // A null companiesCodes list throws here, and the catch below only logs it.
            queryRequest.setCompanyCode(companiesCodes.toArray(new String[0]));

            int happenTime = param.getIntValue("happenTime");
            String end = DateUtil.format(LocalDateTime.now(), FORMAT);
            // The window is one day by default; only the TWODAY and ONEWEEK values widen it, and
            // any other happenTime keeps one day.
            String start = DateUtil.format(LocalDateTime.now().minusDays(1L), FORMAT);
            if (happenTime == TimeEnum.TWODAY.getValue()) {
                start = DateUtil.format(LocalDateTime.now().minusDays(2L), FORMAT);
            }
            if (happenTime == TimeEnum.ONEWEEK.getValue()) {
                start = DateUtil.format(LocalDateTime.now().minusWeeks(1L), FORMAT);
            }
            queryRequest.setTimeFrom(start);
            queryRequest.setTimeTo(end);

            // A missing or empty keyword list leaves the request's keywords unset, so that filter
            // is not sent.
            List<String> word = (List<String>) param.getObject("keyWord",List.class);
            if (!ObjectUtils.isEmpty(word)) {
                queryRequest.setKeywords(word.toArray(new String[0]));
            }

            List<String> newsTagId = (List<String>) param.getObject("newsTagId",List.class);
            if (!ObjectUtils.isEmpty(newsTagId)) {
                queryRequest.setTagCode(newsTagId.toArray(new String[0]));
            }

            List<Integer> emotion = (List<Integer>) param.getObject("emotion",List.class);
            if (!ObjectUtils.isEmpty(emotion)) {
                // The code array keeps the positions of the input list. If a value has no code,
                // its slot stays null, so [a, b] with b unknown gives [code of a, null].
                int len = emotion.size();
                String[] emotionId = new String[len];
                for(int i=0;i<len;i++){
                    String code = EmotionEnum.getCodeByValue(emotion.get(i));
                    if(code != null){
                        emotionId[i] = code;
                    }
                }
                queryRequest.setEmotionId(emotionId);
            }

            List<Integer> riskLevel = (List<Integer>) param.getObject("riskLevel",List.class);
            if (!ObjectUtils.isEmpty(riskLevel)) {
                // riskLevel values are mapped to importance codes in the same way, with unmapped
                // slots left null.
                int len = riskLevel.size();
                String[] importanceId = new String[len];
                for(int i=0;i<len;i++){
                    String code = ImportanceEnum.getCodeByValue(riskLevel.get(i));
                    if(code != null){
                        importanceId[i] = code;
                    }
                }
                queryRequest.setImportanceId(importanceId);
            }

            queryRequest.setSortType("date");
            queryRequest.setSortDirection("DESC");
            log.info("news request param:{}",JSON.toJSONString(queryRequest));
            List<RiskMainNewsInfo> riskEvents = new ArrayList<>();
            RiskResponseEntity news = newsService.getNews(queryRequest);
            log.info("getEmailData news: {}",JSON.toJSONString(news,true));
            Object legalRiskWrapper = news.getData();
            log.info("getEmailData legalRiskWrapper: {}",JSON.toJSONString(legalRiskWrapper));
            if(legalRiskWrapper != null){
                // The response data is written to JSON and parsed back, so legalRiskEvents can be
                // read whatever object type getData returns.
                JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(legalRiskWrapper));
                JSONArray legalRiskEvents = jsonObject.getJSONArray("legalRiskEvents");
                log.info("getEmailData legalRiskEvents: {}",JSON.toJSONString(legalRiskEvents));
                if(CollUtil.isNotEmpty(legalRiskEvents)){
                    log.info("legalRiskEvents isNotEmpty");
                    for(int i=0;i<legalRiskEvents.size();i++){
                        JSONObject jsonObject1 = legalRiskEvents.getJSONObject(i);
                        RiskMainNewsInfo riskMainNewsInfo = new RiskMainNewsInfo();
                        // Hutool copies each JSON key onto the RiskMainNewsInfo property of the
                        // same name.
                        BeanUtil.copyProperties(jsonObject1,riskMainNewsInfo);
                        riskEvents.add(riskMainNewsInfo);
                    }
                }
            }
            log.info("getEmailData riskEvents: {}", JSON.toJSONString(riskEvents));
            // Unlike the other handlers, this one always stores the list under the fixed key news,
            // even when it is empty.
            dataMap.put("news",JSON.parseArray(JSON.toJSONString(riskEvents)));
            //处理省份和行业信息
            List<String> fields = (List<String>) param.getObject("fields", List.class);
            // The region lookup runs only when there are events and the settings name some fields.
            if (ObjectUtils.isEmpty(riskEvents) || ObjectUtils.isEmpty(fields)) {
                return;
            }
            if (fields.contains("industryCode") || fields.contains("areaCode")) {
                List<String> codes = new ArrayList<>();
                // Codes come from every event's related-company list. Duplicates are kept, and
                // events without media info add none.
                for (RiskMainNewsInfo riskEvent : riskEvents) {
                    MediaRelatedInfo mediaRelatedInfo = riskEvent.getMediaRelatedInfo();
                    if (mediaRelatedInfo != null && !ObjectUtils.isEmpty(mediaRelatedInfo.getCompanyCodes())) {
                        codes.addAll(mediaRelatedInfo.getCompanyCodes());
                    }
                }
                if (!ObjectUtils.isEmpty(codes)) {
                    // Any "provinceIndustry" map already in dataMap is merged with these details.
                    Object provinceIndustry = equitySearchService.getProvinceIndustry(codes, 0);
                    Object existing = dataMap.get("provinceIndustry");
                    if (existing instanceof Map && provinceIndustry instanceof Map) {
                        // The merge builds a new HashMap and does not change the existing map
                        // object; on a key clash the new lookup wins. If either value is not a
                        // Map, the new result replaces the old entry.
                        Map<Object, Object> merged = new HashMap<>((Map<?, ?>) existing);
                        merged.putAll((Map<?, ?>) provinceIndustry);
                        provinceIndustry = merged;
                    }
                    dataMap.put("provinceIndustry", provinceIndustry);
                }
            }
        }catch (Exception ex){
            // Errors are only logged, and any news list stored before the failure stays in
            // dataMap.
            log.error("getNew error:",ex);
        }
    }
}
