/*
 * Searches news for a set of companies through the remote risknews5 endpoint and fetches
 * repeated-news lists by media id, when datasource.use.news is api. getNews settles the company
 * codes from the request or the scheme, then clears schemeId before sending. For queryMode "-1"
 * with a successful reply, it reworks the legal risk events: each gets an extra windNameWindCode
 * entry and, when a scheme is set, the scheme constituents matching its company codes.
 * getRepeatedNews puts the id in the URL and sends an empty JSON body.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.NewsService;
import com.selmetix.risk.platform.bussiness.market.ctr.model.NewsQueryRequest;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "news", havingValue = "api")
public class NewsServiceAPIImpl implements NewsService {

    private static final Logger log = LoggerFactory.getLogger(NewsServiceAPIImpl.class);

    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Override
    public RiskResponseEntity getNews(NewsQueryRequest requestDto) {
        String[] requestCompanyCodes = requestDto.getCompanyCode();
        List<String> companyCodes = new ArrayList<>();
        String schemeId = requestDto.getSchemeId();
        log.info("/get_news schemeId: {}", schemeId);
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("/get_news schemeId isNotBlank");
            // Codes given by the caller take priority over the scheme. The scheme is read only
            // when one is set and the request carries no codes.
            if (ArrayUtil.isEmpty(requestCompanyCodes)) {
                companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(schemeId);
            } else {
                companyCodes = new ArrayList<>(Arrays.asList(requestCompanyCodes));
            }
        } else if (requestCompanyCodes != null) {
            // 无方案，则保持原样
            companyCodes = new ArrayList<>(Arrays.asList(requestCompanyCodes));
        }
        log.info("/get_news companyCodes {}", JSON.toJSONString(companyCodes, true));
        // 有方案，但是没有companyCodes
        if (companyCodes == null) {
            log.info("user scheme have no companyCodes");
            // companyCodes can be null here only when the scheme lookup returned null. The request
            // is then answered locally with an empty success and no remote call.
            return RiskResponseEntity.success(new ArrayList<>());
        }
        // schemeId is cleared so the serialized request carries only company codes, while the
        // local schemeId variable still drives the constituent lookup further down.
        requestDto.setSchemeId(null);
        // Codes are filled in only when the caller sent none, so the caller's codes go out
        // unchanged. With no scheme and no codes, an empty array is set.
        if (ArrayUtil.isEmpty(requestDto.getCompanyCode())) {
            requestDto.setCompanyCode(companyCodes.toArray(new String[]{}));
        }
        String url = "https://erm.example/risk.platform/risknews5/my_warning_search_news";
        String jsonBody = JSON.toJSONString(requestDto);
        log.info("request: {}", jsonBody);
        String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
        log.info("response: {}", responseBody);

        RiskResponseEntity responseEntity = JSON.parseObject(responseBody,
                new TypeReference<RiskResponseEntity>() {
                });
        // This step applies only when queryMode is "-1" and errorCode is 0. The data is turned
        // into JSON and parsed back to get a separate JSONObject. setData replaces the original
        // only after every step succeeds, so on an exception the response keeps its unmodified
        // data.
        if (StrUtil.equals("-1", requestDto.getQueryMode()) && responseEntity.getErrorCode() == 0) {
            try {
                Object data = responseEntity.getData();
                JSONObject dataJsonObject = JSON.parseObject(JSON.toJSONString(data));

                JSONArray legalRiskEvents = dataJsonObject.getJSONArray("legalRiskEvents");
                if (CollUtil.isNotEmpty(legalRiskEvents)) {
                    for (int i = 0; i < legalRiskEvents.size(); i++) {
                        JSONArray windNameWindCode = legalRiskEvents.getJSONObject(i).getJSONObject("mediaRelatedInfo")
                                .getJSONArray("windNameWindCode");
                        // Each event's windNameWindCode array gets one appended string made of
                        // "[]" followed by the event's index; for example, the third event (i = 2)
                        // gets "[]2".
                        windNameWindCode.add("[]".concat(String.valueOf(i)));
                    }
                }

                // attach the scheme constituents matching each event's company codes
                if (StrUtil.isNotBlank(schemeId)) {
                    // The scheme map is fetched once per request, keyed by company code, and then
                    // filtered for each event.
                    Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId);
                    if (CollUtil.isNotEmpty(legalRiskEvents)) {
                        for (int i = 0; i < legalRiskEvents.size(); i++) {
                            // A new map for each event holds only those of the event's company
                            // codes that appear in the scheme, so an event with no such codes gets
                            // an empty map.
                            Map<String, List<TB_SchemeConstituents>> resultSchemeMap = new HashMap<>();
                            JSONObject legalRiskEventsJSONObject = legalRiskEvents.getJSONObject(i);
                            JSONArray companyCodeList = legalRiskEventsJSONObject.getJSONObject("mediaRelatedInfo")
                                    .getJSONArray("companyCodes");
                            for (int j = 0; j < companyCodeList.size(); j++) {
                                String companyCode = companyCodeList.getString(j);
                                if (schemeConstituentsMap.containsKey(companyCode)) {
                                    resultSchemeMap.put(companyCode, schemeConstituentsMap.get(companyCode));
                                }
                            }
                            legalRiskEventsJSONObject.put("schemeConstituentsMap", resultSchemeMap);
                        }
                    }
                }
                responseEntity.setData(dataJsonObject);
            } catch (Exception e) {
                log.error("transform windNameWindCode Exception: ", e);
            }
        }
        return responseEntity;
    }

    @Override
    public Object getRepeatedNews(String mediaId) throws Exception {
        // mediaId is URL-encoded as UTF-8 into the id query parameter, and the reply body is
        // returned as a parsed JSONObject.
        String url = "https://erm.example".concat("/risk.platform/api/market/get_repeated_news_list?id=").concat(URLEncoder.encode(mediaId, "UTF-8"));
        String jsonBody = JSON.toJSONString(new HashMap<>());
        log.info("request: {}", jsonBody);
        String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
        log.info("response: {}", responseBody);
        return JSON.parseObject(responseBody);
    }
}
