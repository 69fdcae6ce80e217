/*
 * Serves risk-news endpoints under /risknews5/ by relaying each call to a remote endpoint of the
 * same path. The request body, or an empty JSON object when there is none, is serialized with
 * Hutool and sent through GlobalSessionIdUtil.remoteCall, and the reply is parsed with fastjson
 * into a RiskResponseEntity. Failure handling differs by endpoint: the first four return
 * codeError(-1, e.toString()), the keyword search and the internal count return
 * RiskResponseEntity.exception with the message, and get_news_counts and get_group_companies_count
 * let exceptions escape. fixQueryMode, hasRight and takeOffFuse are package-private helpers that
 * take a NewsQueryRequest and make no remote call.
 */
package com.selmetix.risk.platform.ctr;

import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.risk.platform.bussiness.auth.service.AuthService;
import com.selmetix.risk.platform.bussiness.browse.service.BrowseService;
import com.selmetix.risk.platform.bussiness.feedback.service.FeedbackService;
import com.selmetix.risk.platform.bussiness.market.ctr.model.NewsQueryInternalRequest;
import com.selmetix.risk.platform.bussiness.market.ctr.model.NewsQueryRequest;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.mongo.service.legalrisk.RiskNews5Service;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/risknews5/")
public class RiskNews5Controller extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(RiskEventController.class);

    @Autowired
    BrowseService browseService;

    @Autowired
    AuthService authService;

    @Autowired
    private RiskNews5Service riskNews5Service;
    @Autowired
    private CompanyCodeUtils companyCodeUtils;
    @Autowired
    FeedbackService feedbackService;

    @RequestMapping(value = "/get_news", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity searchRiskNews(@RequestBody NewsQueryRequest requestDto) {
        try {
            String url = "https://risk-platform.example/risk.platform/risknews5/get_news";
            String jsonBody = JSONUtil.toJsonPrettyStr(requestDto);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
            // A reply that fastjson cannot parse throws and is caught below like a failed remote
            // call.
            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception e) {
            log.error("getNews error", e);
            // e.toString() returns the exception class name as well as its message, unlike the
            // getMessage used by other endpoints, and -1 is a raw code rather than a CodeUtils
            // constant.
            return makeReponse().codeError(-1, e.toString());
        }
    }

    @RequestMapping(value = "/get_news_controller", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity searchRiskNewsForController(@RequestBody NewsQueryRequest requestDto) {
        try {
            String url = "https://risk-platform.example/risk.platform/risknews5/get_news_controller";
            String jsonBody = JSONUtil.toJsonPrettyStr(requestDto);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception e) {
            log.error("getNews error", e);
            return makeReponse().codeError(-1, e.toString());
        }
    }

    @RequestMapping(value = "/set_news_error_staus", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity setNewsErrorStaus(@RequestParam("mediaId") String mediaId, @RequestParam("staus") String staus) {
        try {
            // Each value is URL-encoded in UTF-8 so it cannot break the query string; for example
            // the mediaId "a b&c" is sent as "a+b%26c". A null value makes encode throw, which the
            // catch turns into an error response.
            String url = "https://risk-platform.example/risk.platform/risknews5/set_news_error_staus?mediaId=" + URLEncoder.encode(mediaId, "UTF-8") + "&staus=" + URLEncoder.encode(staus, "UTF-8");
            // An empty HashMap serializes to "{}", so the parameters travel only in the URL.
            String jsonBody = JSONUtil.toJsonPrettyStr(new HashMap<>());
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception e) {
            log.error("getNews error", e);
            return makeReponse().codeError(-1, e.toString());
        }
    }

    @RequestMapping(value = "/getNewsInternal", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity searchRiskNewsByWindCodes(@RequestBody NewsQueryInternalRequest requestDto) {
        try {
            String url = "https://risk-platform.example/risk.platform/risknews5/getNewsInternal";
            String jsonBody = JSONUtil.toJsonPrettyStr(requestDto);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception e) {
            log.error("getNews error", e);
            return makeReponse().codeError(-1, e.toString());
        }
    }


    boolean hasRight(NewsQueryRequest request) {
        return true;
    }

    void takeOffFuse(NewsQueryRequest request) {
    }


    /**
     * Applies the same precedence as the risk-event version (scheme, then company, then
     * all-market), but here the company codes are an array; for example an empty array with a
     * blank schemeId yields "allmarket".
     */
    void fixQueryMode(NewsQueryRequest request) {
        if (StringUtils.isBlank(request.getQueryMode())) {
            if (!StringUtils.isBlank(request.getSchemeId())) {
                //监控组合
                request.setQueryMode("montior");
                return;
            }
            // The null check must come before reading length; a non-null array of length 0 still
            // falls through to all-market.
            if (request.getCompanyCode() != null && request.getCompanyCode().length > 0) {
                //公司
                request.setQueryMode("company");
                return;
            }

            //全市场
            request.setQueryMode("allmarket");
        }
    }


    @RequestMapping(value = "/get_news_by_keyword", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity searchRiskNewsByKeyword(@RequestBody NewsQueryRequest requestDto) {//按关键字搜索
        try {
            String url = "https://risk-platform.example/risk.platform/risknews5/get_news_by_keyword";
            String jsonBody = JSONUtil.toJsonPrettyStr(requestDto);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception e) {
            log.error("searchRiskNewsByKeyword error", e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }

    @RequestMapping(value = "/get_news_counts", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getNewsCounts(@RequestBody NewsQueryRequest requestDto) throws Exception {//风险新闻统计
        log.info("searchRiskNewsCount start");
        String url = "https://risk-platform.example/risk.platform/risknews5/get_news_counts";
        String jsonBody = JSONUtil.toJsonPrettyStr(requestDto);
        String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
        return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
        });
    }

    @RequestMapping(value = "/get_group_companies_count", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getGroupCompaniesCount(@RequestBody @NotNull List<String> groupIdList) { //组合旗下公司风险新闻统计
        log.info("getGroupCompaniesCount start");
        String url = "https://risk-platform.example/risk.platform/risknews5/get_group_companies_count";
        String jsonBody = JSONUtil.toJsonPrettyStr(groupIdList);
        String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
        return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
        });
    }

    @RequestMapping(value = "/getNewsCountForInternalUse", method = {RequestMethod.GET, RequestMethod.POST})
    public RiskResponseEntity getNewsCountForInternalUse() {
        try {
            String url = "https://risk-platform.example/risk.platform/risknews5/getNewsCountForInternalUse";
            String jsonBody = JSONUtil.toJsonPrettyStr(new HashMap<>());
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception e) {
            log.error("getNewsCountForInternalUse error: %s", e);
            // Failures return the exception message through RiskResponseEntity.exception, as the
            // keyword search does.
            return RiskResponseEntity.exception(e.getMessage());
        }
    }
}
