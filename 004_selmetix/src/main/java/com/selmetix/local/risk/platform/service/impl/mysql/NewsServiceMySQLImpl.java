/*
 * Serves news search and repeated-news lookups when the news data source is set to mysql. getNews
 * may fill in a query mode, calls legalRiskService.searchRiskNews, and for query mode -1 rewrites
 * the response data as JSON: each event's windNameWindCode gets an indexed marker, and, with a
 * scheme, each event gets the scheme constituents of its companies. getRepeatedNews just wraps the
 * marketService result.
 */
package com.selmetix.local.risk.platform.service.impl.mysql;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.local.risk.platform.service.NewsService;
import com.selmetix.risk.platform.bussiness.market.ctr.model.NewsQueryRequest;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskRepeatNewsInfo;
import com.selmetix.risk.platform.bussiness.market.service.MarketService;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.model.legalrisk.LegalRiskWrapper;
import com.selmetix.risk.platform.mongo.service.legalrisk.LegalRiskService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * The bean exists only when datasource.use.news is mysql.
 */
@Service
@ConditionalOnProperty(
        prefix = "datasource.use",value = "news" ,
        havingValue = "mysql")
public class NewsServiceMySQLImpl implements NewsService {

    private static final Logger log = LoggerFactory.getLogger(NewsServiceMySQLImpl.class);

    @Autowired
    private LegalRiskService legalRiskService;

    @Autowired
    private MarketService marketService;

    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Override
    public RiskResponseEntity getNews(NewsQueryRequest requestDto) throws Exception {
        // A query mode is filled in only when at least one sector is given; without sectors a
        // blank mode is sent as is.
        if (requestDto.getSector() != null && requestDto.getSector().length > 0) {
            fixQueryMode(requestDto);
            log.info("get_news {}", JSON.toJSONString(requestDto, true));
        }

        String schemeId = requestDto.getSchemeId();
        LegalRiskWrapper riskNews = legalRiskService.searchRiskNews(requestDto);
        RiskResponseEntity responseEntity = RiskResponseEntity.success(riskNews);
        // The JSON rewrite runs only for query mode -1 on a successful response, so modes set by
        // fixQueryMode never reach it.
        if (StrUtil.equals("-1", requestDto.getQueryMode()) && responseEntity.getErrorCode() == 0) {
            try{
                Object data = responseEntity.getData();
                // The wrapper is turned into a JSONObject so its events can be edited by key; the
                // edited object replaces the data only when the whole block succeeds.
                JSONObject dataJsonObject = JSON.parseObject(JSON.toJSONString(data));
                JSONArray legalRiskEvents = dataJsonObject.getJSONArray("legalRiskEvents");
                if(CollUtil.isNotEmpty(legalRiskEvents)){
                        for (int i = 0; i < legalRiskEvents.size(); i++) {
                            JSONArray windNameWindCode = legalRiskEvents.getJSONObject(i).getJSONObject("mediaRelatedInfo").getJSONArray("windNameWindCode");
                            // Appends "[]" followed by the event's position, e.g. "[]0" for the
                            // first event and "[]3" for the fourth.
                            windNameWindCode.add("[]".concat(String.valueOf(i)));

                        }

                }
                if(StrUtil.isNotBlank(schemeId)){
                    Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId);
                    if(CollUtil.isNotEmpty(legalRiskEvents)){
                        for (int i = 0; i < legalRiskEvents.size(); i++) {
                            Map<String, List<TB_SchemeConstituents>> resultSchemeMap = new HashMap<>();
                            JSONObject legalRiskEventsJSONObject = legalRiskEvents.getJSONObject(i);
                            JSONArray companyCodeList = legalRiskEventsJSONObject.getJSONObject("mediaRelatedInfo").getJSONArray("companyCodes");
                            // Every company code of the event that belongs to the scheme is kept,
                            // so one event can map several companies.
                            for (int j = 0; j < companyCodeList.size(); j++) {
                                String companyCode = companyCodeList.getString(j);
                                if(schemeConstituentsMap.containsKey(companyCode)){
                                    resultSchemeMap.put(companyCode,schemeConstituentsMap.get(companyCode));
                                }
                            }
                            legalRiskEventsJSONObject.put("schemeConstituentsMap",resultSchemeMap);
                        }
                    }
                }
                responseEntity.setData(dataJsonObject);
            }catch(Exception e){
                // On any failure, such as an event without mediaRelatedInfo, the response keeps
                // the original wrapper as its data, since setData is never reached.
                log.error("transform windNameWindCode Exception: ",e);
            }
        }

        return responseEntity;
    }
    /**
     * Sets the mode only when it is blank, by priority: a schemeId gives "montior", else a
     * non-empty company code array gives "company", else "allmarket"; e.g. a scheme and company
     * codes together give "montior".
     */
    void fixQueryMode(NewsQueryRequest request) {
        if (StringUtils.isBlank(request.getQueryMode())) {
            if (!StringUtils.isBlank(request.getSchemeId())) {
                request.setQueryMode("montior");
            } else if (request.getCompanyCode() != null && request.getCompanyCode().length > 0) {
                request.setQueryMode("company");
            } else {
                request.setQueryMode("allmarket");
            }
        }
    }

    @Override
    public Object getRepeatedNews(String mediaId) throws Exception {
        List<RiskRepeatNewsInfo> mainNewsMediaIdList = marketService.getRepeatedNews(mediaId);
        return RiskResponseEntity.success(mainNewsMediaIdList);
    }
}
