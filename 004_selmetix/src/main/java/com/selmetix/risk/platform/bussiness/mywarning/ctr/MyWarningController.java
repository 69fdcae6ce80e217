/*
 * Serves the my-warning dashboard over HTTP. Most handlers turn a scheme into company codes, check
 * the request, serialise it to pretty JSON and send it through GlobalSessionIdUtil.remoteCall to a
 * remote endpoint, which mostly shares the handler's own path. The reply is parsed back into a
 * RiskResponseEntity. Schemes are resolved either by getCompanyCodesBySchema, which uses the
 * session user or, when the authentication status is non-zero, the main account's wfcId, or by
 * CompanyCodeUtils. Requests are changed in place before sending (codes filled in, schemeId
 * cleared, paging fixed), and constituent counts, default bonds, DB reports, news search and
 * overview data are answered by local services. Most handlers turn exceptions into error
 * responses, but get_hot_enterprisesV2, getConstituentsFromScheme, getDefaultBond and the two
 * overview handlers do not catch them.
 */
package com.selmetix.risk.platform.bussiness.mywarning.ctr;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.login.dao.IPlatformUserDao;
import com.selmetix.local.risk.platform.service.DefaultBondService;
import com.selmetix.local.risk.platform.service.NewsService;
import com.selmetix.local.risk.platform.sync.repository.IRiskEventkRepository;
import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_default_bond;
import com.selmetix.risk.platform.bussiness.market.ctr.model.NewsQueryRequest;
import com.selmetix.risk.platform.bussiness.mywarning.model.DefaultBondReq;
import com.selmetix.risk.platform.bussiness.mywarning.model.OverviewRequest;
import com.selmetix.risk.platform.bussiness.mywarning.model.SchemeStatsInfo;
import com.selmetix.risk.platform.bussiness.mywarning.service.MyWarningService;
import com.selmetix.risk.platform.bussiness.mywarning.service.impl.ReportService;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.SchemeConstituentsList;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.teamscheme.service.TeamSchemeService;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.repository.ReportRepository;
import com.selmetix.risk.platform.bussiness.warning.service.WarningService;
import com.selmetix.risk.platform.common.EventsConstData;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.CodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.mongo.service.legalrisk.LegalRiskService;
import com.selmetix.risk.platform.mongo.service.legalrisk.RiskNews5Service;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/my_warning")
public class MyWarningController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(MyWarningController.class);

    @Autowired
    ReportRepository db;

    @Autowired
    IPlatformUserDao userRepository;

    @Autowired
    MyWarningService myService;

    @Value("${redis.cache.key}")
    private String redisCacheKey;

    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisTemplate;

    @Autowired
    private TeamSchemeService teamSchemeService;

    @Autowired
    private LegalRiskService legalRiskService;

    @Autowired
    private Environment environment;

    @Autowired
    private DefaultBondService defaultBondService;


    @Autowired
    private WarningService service;

    @Autowired
    private RiskNews5Service riskNews5Service;

    @Autowired
    ReportService reportService;

    @Autowired
    private NewsService newsService;

    /**
     * Active Spring profile; the chart and rank handlers compare it with "dev" and "test" and
     * write a log line when it matches either.
     */
    @Value("${spring.profiles.active}")
    private String env;

    @Autowired
    IRiskEventkRepository riskEventkRepository;

    /**
     * Resolves scheme ids for the event chart, the rank, the hot-enterprise and the trend
     * handlers; the brief-info handlers and getNewsChart go through getCompanyCodesBySchema
     * instead.
     */
    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    /**
     * Forwards a request for the latest five news items of a set of companies. Company codes sent
     * by the client take priority, and the scheme is resolved only when the array is null or
     * empty. A missing schemeId, or a scheme with no constituents, ends in error -1 without a
     * remote call.
     */
    @RequestMapping(value = "/get_brief_info_news", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity get_news_list(@RequestBody @NotNull NewsQueryRequest newsQueryRequest) {
        try {
            if (newsQueryRequest.getCompanyCode() == null || newsQueryRequest.getCompanyCode().length == 0) {
                if (newsQueryRequest.getSchemeId() == null || newsQueryRequest.getSchemeId().isEmpty()) {
                    throw new Exception("SchemaId is null.");
                }
                List<String> companyCodes = getCompanyCodesBySchema(newsQueryRequest.getSchemeId());
                // An empty list becomes null, so the check below rejects both "no codes sent" and
                // "scheme has no codes" with one message.
                newsQueryRequest.setCompanyCode((!companyCodes.isEmpty() ? companyCodes.toArray(new String[companyCodes.size()]) : null));
            }
            if (newsQueryRequest.getCompanyCode() == null || newsQueryRequest.getCompanyCode().length == 0) {
                throw new Exception("Cannot get Companycodes from schemaId.");
            }
            // Paging is fixed to the first page of five items, whatever the client asked for.
            newsQueryRequest.setPageNo(1);
            newsQueryRequest.setPageSize(5);

            String url = "https://erm.example/risk.platform/api/my_warning/get_brief_info_news";
            String jsonBody = JSONUtil.toJsonPrettyStr(newsQueryRequest);
            // The remote reply is parsed straight into a RiskResponseEntity, so the remote code,
            // message and data are what the client receives.
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception ex) {
            // Every failure, including the two exceptions thrown above, becomes error -1 carrying
            // the exception message.
            log.error("get_news_list fail.", ex);
            return RiskResponseEntity.error(-1, ex.getMessage());
        }
    }

    /**
     * Forwards a request for the five most recent risk events. Company codes are resolved from the
     * scheme the same way as in get_news_list when the client sent none.
     */
    @RequestMapping(value = "/get_brief_info_events", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity get_events_list(@RequestBody @NotNull RiskEventParam riskEventParam) {
        try {
            if (riskEventParam.getCompanyCodes() == null || riskEventParam.getCompanyCodes().isEmpty()) {
                if (riskEventParam.getSchemeId() == null || riskEventParam.getSchemeId().isEmpty()) {
                    throw new Exception("SchemaId is null.");
                }
                List<String> companyCodes = getCompanyCodesBySchema(riskEventParam.getSchemeId());
                riskEventParam.setCompanyCodes(!companyCodes.isEmpty() ? companyCodes : null);
            }
            // Only null needs checking: an empty list sent by the client went through the scheme
            // path above, and an empty scheme result was turned into null there.
            if (riskEventParam.getCompanyCodes() == null) {
                throw new Exception("Cannot get Companycodes from schemaId.");
            }
            // Sorting and paging are forced to page number 0 of size 5, newest first by time; this
            // parameter type takes pageNum 0, where the news handler sets pageNo 1.
            riskEventParam.setPageSize(5);
            riskEventParam.setPageNum(0);
            riskEventParam.setSortDirection("DESC");
            riskEventParam.setSortType("time");
            String url = "https://erm.example/risk.platform/api/my_warning/get_brief_info_events";
            String jsonBody = JSONUtil.toJsonPrettyStr(riskEventParam);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception ex) {
            log.error("get_event_list fail.", ex);
            return RiskResponseEntity.error(-1, ex.getMessage());
        }
    }


    /**
     * The whole request body is read as the scheme id string. Errors from the user lookup or from
     * the scheme service are not caught here.
     */
    @RequestMapping(value = "/get_constituents_count", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getConstituentsFromScheme(@RequestBody @NotNull String schemeId) {
        if (schemeId == null || schemeId.isEmpty()) {
            return RiskResponseEntity.error(-1, "SchemaID is empty.");
        }
        TB_PlatformUser user = getUser();
        String wfcId = user.getWfcId();
        // A non-zero authentication status means the schemes belong to the main account, so that
        // account's wfcId is used; getCompanyCodesBySchema applies the same rule.
        if (user.getAuthenticationStatus() != 0) {
            TB_PlatformUser mainUser = userRepository.findUserByWftInternalUserId(user.getWftInternalUserId());
            wfcId = mainUser.getWfcId();
        }
        ServiceRetEntity<SchemeConstituentsList> schemas = teamSchemeService.getSchemeConstituents(schemeId, wfcId);
        List<TB_SchemeConstituents> schemaArray = schemas.getData();
        // Only the number of constituents is returned, not the constituents themselves; an unknown
        // scheme counts 0.
        return makeReponse().data(schemaArray == null ? 0 : schemaArray.size());
    }


    /**
     * Forwards the news chart query. Both dates must be present (error 401 otherwise). A schemeId
     * replaces any client-sent codes with the scheme's constituents, and an empty code list ends
     * in error -1 before any remote call.
     */
    @RequestMapping(value = "/get_news_chart", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getNewsChart(@RequestBody @NotNull RiskEventParam riskEventParam) {
        try {
            boolean useRedis = true;
            if ("test".equals(env)) {
                useRedis = false;
            } else if ("dev".equals(env)) {
                useRedis = false;
            }

            if ("dev".equals(env) || "test".equals(env)) {
                log.info("getNewsChart setting useRedis to false");
            }

            Date d = DateUtil.date();
            String today = DateUtil.format(d, "yyyyMMdd");
            if (StringUtils.isEmpty(riskEventParam.getStartDate()) || StringUtils.isEmpty(riskEventParam.getEndDate())) {
                return RiskResponseEntity.error(401, "Date range is empty");
            } else {
                // getBetweenDays throws ParseException for a date it cannot read, which sends the
                // request to the catch block and an exception response.
                int days = getBetweenDays(riskEventParam.getStartDate(), riskEventParam.getEndDate());

            }
            if (riskEventParam.getSchemeId() != null && !riskEventParam.getSchemeId().isEmpty()) {
                // A failed scheme lookup returns an empty list, which the check below reports as
                // an empty company code.
                List<String> companyCodes = getCompanyCodesBySchema(riskEventParam.getSchemeId());
                riskEventParam.setCompanyCodes(companyCodes);
            }
            if (riskEventParam.getCompanyCodes() == null || riskEventParam.getCompanyCodes().isEmpty()) {
                return RiskResponseEntity.error(-1, "Companycode is empty.");
            }

            String url = "https://erm.example/risk.platform/api/my_warning/get_news_chart";
            // The scheme id is cleared so that the forwarded body carries only the resolved
            // company codes.
            riskEventParam.setSchemeId(null);
            String jsonBody = JSONUtil.toJsonPrettyStr(riskEventParam);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception e) {
            // Logged at info level with the message only; the client receives
            // RiskResponseEntity.exception with the same message.
            log.info("getNewsChart error!{}", e.getMessage());
            return RiskResponseEntity.exception(e.getMessage());
        }
    }


    /**
     * Same flow as getNewsChart, for event charts, except that scheme codes come from
     * CompanyCodeUtils rather than from getCompanyCodesBySchema.
     */
    @RequestMapping(value = "/get_event_chart", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getEventChart(@RequestBody @NotNull RiskEventParam riskEventParam) {
        try {
            boolean useRedis = true;
            if ("test".equals(env)) {
                useRedis = false;
            } else if ("dev".equals(env)) {
                useRedis = false;
            }

            if ("dev".equals(env) || "test".equals(env)) {
                log.info("getEventChart setting useRedis to false");
            }

            Date d = DateUtil.date();
            String today = DateUtil.format(d, "yyyyMMdd");
            if (StringUtils.isEmpty(riskEventParam.getStartDate()) || StringUtils.isEmpty(riskEventParam.getEndDate())) {
                return RiskResponseEntity.error(401, "Date range is empty");
            } else {
                int days = getBetweenDays(riskEventParam.getStartDate(), riskEventParam.getEndDate());
            }
            if (riskEventParam.getSchemeId() != null && !riskEventParam.getSchemeId().isEmpty()) {
                List<String> companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(riskEventParam.getSchemeId());
                riskEventParam.setCompanyCodes(companyCodes);
            }
            if (riskEventParam.getCompanyCodes() == null || riskEventParam.getCompanyCodes().isEmpty()) {
                return RiskResponseEntity.error(-1, "Companycode is empty.");
            }

            String url = "https://erm.example/risk.platform/api/my_warning/get_event_chart";
            riskEventParam.setSchemeId(null);
            String jsonBody = JSONUtil.toJsonPrettyStr(riskEventParam);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);

            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception e) {
            log.info("getEventChart error!{}", e.getMessage());
            return RiskResponseEntity.exception(e.getMessage());
        }
    }


    /**
     * Same flow as getEventChart, for the event ranking; failures are logged with their stack
     * trace.
     */
    @RequestMapping(value = "/get_event_rank", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getEventRank(@RequestBody @NotNull RiskEventParam riskEventParam) {
        try {
            boolean useRedis = true;
            if ("test".equals(env)) {
                useRedis = false;
            } else if ("dev".equals(env)) {
                useRedis = false;
            }
            if ("dev".equals(env) || "test".equals(env)) {
                log.info("getEventRank setting useRedis to false");
            }
            Date d = DateUtil.date();
            String today = DateUtil.format(d, "yyyyMMdd");
            if (StringUtils.isEmpty(riskEventParam.getStartDate()) || StringUtils.isEmpty(riskEventParam.getEndDate())) {
                return RiskResponseEntity.error(401, "Date range is empty");
            } else {
                int days = getBetweenDays(riskEventParam.getStartDate(), riskEventParam.getEndDate());

            }
            if (riskEventParam.getSchemeId() != null && !riskEventParam.getSchemeId().isEmpty()) {
                List<String> companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(riskEventParam.getSchemeId());
                riskEventParam.setCompanyCodes(companyCodes);
            }
            if (riskEventParam.getCompanyCodes() == null || riskEventParam.getCompanyCodes().isEmpty()) {
                return RiskResponseEntity.error(-1, "Companycode is empty.");
            }

            String url = "https://erm.example/risk.platform/api/my_warning/get_event_rank";
            riskEventParam.setSchemeId(null);
            String jsonBody = JSONUtil.toJsonPrettyStr(riskEventParam);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);

            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception e) {
            log.error("getEventRank error!", e);
            return RiskResponseEntity.exception(e.getMessage());
        }

    }

    /**
     * Maps a tag code to a level index: high-risk tags give 2, medium 3, low 4 and any other tag
     * 5. The sets are tested from high to low, so a tag found in more than one set takes the
     * higher-risk index.
     */
    private int getLevelIndexForTagCode(String tag) {
        if (EventsConstData.TAGS_HIGHRISK.contains(tag)) {
            return 2;
        } else if (EventsConstData.TAGS_MEDIUMRISK.contains(tag)) {
            return 3;
        } else if (EventsConstData.TAGS_LOWRISK.contains(tag)) {
            return 4;
        } else {
            return 5;
        }
    }

    /**
     * Same flow as getEventChart, for the news ranking.
     */
    @RequestMapping(value = "/get_news_rank", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getNewsRank(@RequestBody @NotNull RiskEventParam riskEventParam) {
        try {
            boolean useRedis = true;
            if ("test".equals(env)) {
                useRedis = false;
            } else if ("dev".equals(env)) {
                useRedis = false;
            }
            if ("dev".equals(env) || "test".equals(env)) {
                log.info("getNewsRank setting useRedis to false");
            }

            Date d = DateUtil.date();
            String today = DateUtil.format(d, "yyyyMMdd");
            if (StringUtils.isEmpty(riskEventParam.getStartDate()) || StringUtils.isEmpty(riskEventParam.getEndDate())) {
                return RiskResponseEntity.error(401, "Date range is empty");
            } else {
                int days = getBetweenDays(riskEventParam.getStartDate(), riskEventParam.getEndDate());

            }

            if (riskEventParam.getSchemeId() != null && !riskEventParam.getSchemeId().isEmpty()) {
                List<String> companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(riskEventParam.getSchemeId());
                riskEventParam.setCompanyCodes(companyCodes);
            }
            if (riskEventParam.getCompanyCodes() == null || riskEventParam.getCompanyCodes().isEmpty()) {
                return RiskResponseEntity.error(-1, "Companycode is empty.");
            }

            String url = "https://erm.example/risk.platform/api/my_warning/get_news_rank";
            riskEventParam.setSchemeId(null);
            String jsonBody = JSONUtil.toJsonPrettyStr(riskEventParam);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception e) {
            log.info("getNewsRank error!", e);
            return RiskResponseEntity.exception(e.getMessage());
        }

    }

    /**
     * Maps a level string onto the same index scale: "5" gives 2, "4" gives 3, "3" gives 4, and
     * anything else, null included, gives 5. Higher levels therefore get lower indices.
     */
    private int getLevelIndex(String level) {
        if ("5".equals(level)) {
            return 2;
        } else if ("4".equals(level)) {
            return 3;
        } else if ("3".equals(level)) {
            return 4;
        } else {
            return 5;
        }
    }


    /**
     * Same flow as getEventChart, for the combined ranking of news and events.
     */
    @RequestMapping(value = "/get_overall_rank", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getOverallRank(@RequestBody @NotNull RiskEventParam riskEventParam) {
        try {
            boolean useRedis = true;
            if ("test".equals(env)) {
                useRedis = false;
            } else if ("dev".equals(env)) {
                useRedis = false;
            }
            if ("dev".equals(env) || "test".equals(env)) {
                log.info("getOverallRank setting useRedis to false");
            }
            Date d = DateUtil.date();
            String today = DateUtil.format(d, "yyyyMMdd");
            if (StringUtils.isEmpty(riskEventParam.getStartDate()) || StringUtils.isEmpty(riskEventParam.getEndDate())) {
                return RiskResponseEntity.error(401, "Date range is empty");
            } else {
                int days = getBetweenDays(riskEventParam.getStartDate(), riskEventParam.getEndDate());
            }
            if (riskEventParam.getSchemeId() != null && !riskEventParam.getSchemeId().isEmpty()) {
                List<String> companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(riskEventParam.getSchemeId());
                riskEventParam.setCompanyCodes(companyCodes);
            }
            if (riskEventParam.getCompanyCodes() == null || riskEventParam.getCompanyCodes().isEmpty()) {
                return RiskResponseEntity.error(-1, "Companycode is empty.");
            }

            String url = "https://erm.example/risk.platform/api/my_warning/get_overall_rank";
            riskEventParam.setSchemeId(null);
            String jsonBody = JSONUtil.toJsonPrettyStr(riskEventParam);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception e) {
            log.error("getOverallRank error!", e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }

    /**
     * Forwards the body unchanged. Unlike the chart handlers there is no date check and no scheme
     * resolution, so the remote side receives whatever schemeId and codes the client sent. The
     * three overview handlers below work the same way.
     */
    @RequestMapping(value = "/get_news_flag_overview", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getNewsFlagOverview(@RequestBody @NotNull RiskEventParam riskEventParam) {
        SchemeStatsInfo schemeStatsInfo = new SchemeStatsInfo();
        try {
            String url = "https://erm.example/risk.platform/api/my_warning/get_news_flag_overview";
            String jsonBody = JSONUtil.toJsonPrettyStr(riskEventParam);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);

            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception e) {
            log.error("getNewsFlagOverview error", e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }

    @RequestMapping(value = "/get_news_rank_overview", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getNewsRankOverview(@RequestBody @NotNull RiskEventParam riskEventParam) {
        SchemeStatsInfo schemeStatsInfo = new SchemeStatsInfo();
        try {
            String url = "https://erm.example/risk.platform/api/my_warning/get_news_rank_overview";
            String jsonBody = JSONUtil.toJsonPrettyStr(riskEventParam);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);

            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception e) {
            log.error("getNewsRankOverview error", e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }

    @RequestMapping(value = "/get_events_flag_overview", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getEventsFlagOverview(@RequestBody @NotNull RiskEventParam riskEventParam) {
        SchemeStatsInfo schemeStatsInfo = new SchemeStatsInfo();
        try {
            String url = "https://erm.example/risk.platform/api/my_warning/get_events_flag_overview";
            String jsonBody = JSONUtil.toJsonPrettyStr(riskEventParam);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception e) {
            log.error("getEventsFlagOverview error", e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }

    @RequestMapping(value = "/get_events_rank_overview", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getEventsRankOverview(@RequestBody @NotNull RiskEventParam riskEventParam) {
        SchemeStatsInfo schemeStatsInfo = new SchemeStatsInfo();
        try {
            String url = "https://erm.example/risk.platform/api/my_warning/get_events_rank_overview";
            String jsonBody = JSONUtil.toJsonPrettyStr(riskEventParam);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);

            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception e) {
            log.error("getNewsRankOverview error", e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }

    /**
     * Sends the request to the remote V2 hot-enterprise endpoint. Without a schemeId the caller's
     * company codes are sent.
     */
    @RequestMapping(value = "/get_hot_enterprises", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getHotEnterprises(@RequestBody @NotNull RiskEventParam riskEventParam) {
        // An empty or null schemeId keeps the client's own codes. Otherwise the scheme's codes
        // replace them, and the body is rewritten without the scheme id.
        try {
            String schemeId = riskEventParam.getSchemeId();
            log.info("get_hot_enterprises schemeId: {}", schemeId);
            List<String> companyCodes = StringUtils.isEmpty(schemeId) ? riskEventParam.getCompanyCodes() : companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(schemeId);
            log.info("get_hot_enterprises companyCodes: {}", JSON.toJSONString(companyCodes, true));
            riskEventParam.setSchemeId(null);
            riskEventParam.setCompanyCodes(companyCodes);


            // Only null short-circuits to an empty success object; an empty list is still
            // forwarded.
            if (companyCodes == null) {
                log.info("user scheme have no companyCodes");
                return RiskResponseEntity.success(new JSONObject());
            }

            String url = "https://erm.example".concat("/risk.platform/api/my_warning/get_hot_enterprisesV2");
            String jsonBody = JSONUtil.toJsonPrettyStr(riskEventParam);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception e) {
            log.error("hotenterprise error", e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }

    /**
     * Does the same work as getHotEnterprises but without a try block. Any failure in code
     * resolution or in the remote call propagates out of the handler instead of becoming an
     * exception response.
     */
    @RequestMapping(value = "/get_hot_enterprisesV2", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity get_hot_enterprisesV2(@RequestBody @NotNull RiskEventParam riskEventParam) {
        String schemeId = riskEventParam.getSchemeId();
        log.info("get_hot_enterprises schemeId: {}", schemeId);
        List<String> companyCodes = StringUtils.isEmpty(schemeId) ? riskEventParam.getCompanyCodes() : companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(schemeId);
        log.info("get_hot_enterprises companyCodes: {}", JSON.toJSONString(companyCodes, true));
        riskEventParam.setSchemeId(null);
        riskEventParam.setCompanyCodes(companyCodes);


        if (companyCodes == null) {
            log.info("user scheme have no companyCodes");
            return RiskResponseEntity.success(new JSONObject());
        }

        String url = "https://erm.example".concat("/risk.platform/api/my_warning/get_hot_enterprisesV2");
        String jsonBody = JSONUtil.toJsonPrettyStr(riskEventParam);
        String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
        return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
        });
    }


    /**
     * Always resolves codes from schemeId and ignores any codes the client sent. A scheme with no
     * codes, or a null result, returns an empty success object rather than an error.
     */
    @RequestMapping(value = "/get_event_trend_graph", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getEventTrendGraph(@RequestBody RiskEventParam riskEventParam) {
        try {
            String schemeId = riskEventParam.getSchemeId();
            log.info("get_event_trend_graph schemeId: {}", schemeId);
            List<String> companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(schemeId);
            log.info("get_event_trend_graph companyCodes: {}", JSON.toJSONString(companyCodes, true));
            if (CollUtil.isEmpty(companyCodes)) {
                return RiskResponseEntity.success(new JSONObject());
            }
            riskEventParam.setSchemeId(null);
            riskEventParam.setCompanyCodes(companyCodes);
            log.info("get_event_trend_graph riskEventParam: {}", JSON.toJSONString(riskEventParam, true));
            String url = "https://erm.example".concat("/risk.platform/api/my_warning/get_event_trend_graph");
            String jsonBody = JSONUtil.toJsonPrettyStr(riskEventParam);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception e) {
            log.error("event trend graph error", e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }

    /**
     * Same flow as getEventTrendGraph, for the news trend graph.
     */
    @RequestMapping(value = "/get_news_trend_graph", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getNewsTrendGraph(@RequestBody RiskEventParam riskEventParam) {
        try {

            //根据scheme得到最新的companycode
            String schemeId = riskEventParam.getSchemeId();
            log.info("get_news_trend_graph schemeId: {}", schemeId);
            List<String> companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(schemeId);
            log.info("get_news_trend_graph companyCodes: {}", JSON.toJSONString(companyCodes, true));
            if (CollUtil.isEmpty(companyCodes)) {
                return RiskResponseEntity.success(new JSONObject());
            }
            riskEventParam.setSchemeId(null);
            riskEventParam.setCompanyCodes(companyCodes);
            log.info("riskEventParam: {}", JSON.toJSONString(riskEventParam, true));
            String url = "https://erm.example".concat("/risk.platform/api/my_warning/get_news_trend_graph");
            String jsonBody = JSONUtil.toJsonPrettyStr(riskEventParam);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception e) {
            log.error("newsTrendGraph error", e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }


    /**
     * Returns the default bonds for a scheme or for a list of codes. The request is rejected with
     * 401 when it is null or has neither a schemeId nor any company codes; either one alone is
     * enough.
     */
    @RequestMapping(value = "/getDefaultBond", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getDefaultBond(@RequestBody DefaultBondReq req) {
        log.info("getDefaultBond start.");
        if (req == null || (req.getSchemeId() == null && ObjectUtils.isEmpty(req.getCompanyCodes()))) {
            return makeReponse().codeError(CodeUtils.ResposeCode.ERROR_401, "params illegal.");
        }
        // wfcId comes from the session user directly, without the switch to the main account that
        // getCompanyCodesBySchema applies.
        req.setWfcId(getUser().getWfcId());

        List<TB_default_bond> defaultBonds = defaultBondService.getDefaultBond(req);

        return RiskResponseEntity.success(defaultBonds);
    }


    /**
     * Returns the company codes of the scheme's constituents, looked up under the caller's
     * effective wfcId: the main account's when the session user's authenticationStatus is
     * non-zero.
     */
    public List<String> getCompanyCodesBySchema(String schemaId) {
        TB_PlatformUser user = getUser();
        String wfcId = user.getWfcId();
        if (user.getAuthenticationStatus() != 0) {
            TB_PlatformUser mainUser = userRepository.findUserByWftInternalUserId(user.getWftInternalUserId());
            wfcId = mainUser.getWfcId();
        }
        ServiceRetEntity<SchemeConstituentsList> schemas = teamSchemeService.getSchemeConstituents(schemaId, wfcId);
        // A non-zero error code yields an empty list instead of an exception, so callers cannot
        // tell a failed lookup from an empty scheme.
        if (schemas.getErrorCode() != 0) {
            log.error("getSchemeConstituents {} {} fail.", user.getWfcId(), schemaId);
            return new ArrayList<>();
        }
        SchemeConstituentsList schemaArray = schemas.getData();
        log.info("schemeId {} constituents:{}", schemaId, schemaArray.size());
        return schemaArray.getCompanyCodes();
    }


    /**
     * 获得开始和结束之间的天数
     */
    public int getBetweenDays(@NotNull String startDateString, @NotNull String endDateString) throws ParseException {
        // Any string longer than eight characters is read as yyyy-MM-dd'T'HH:mm:ss'Z', with the Z
        // matched as a literal character, and cut down to its yyyyMMdd day.
        if (startDateString.length() > 8) {
            DateFormat format = new SimpleDateFormat("yyyyMMdd");
            Date value = DateUtil.parse(startDateString, "yyyy-MM-dd'T'HH:mm:ss'Z'");
            startDateString = format.format(value);
        }
        if (endDateString.length() > 8) {
            DateFormat format = new SimpleDateFormat("yyyyMMdd");
            Date value = DateUtil.parse(endDateString, "yyyy-MM-dd'T'HH:mm:ss'Z'");
            endDateString = format.format(value);
        }
        // Both days are parsed as midnight in the default time zone. The millisecond gap is
        // divided by 86,400,000 and truncated, so a start two days before the end gives 2, equal
        // days give 0, and an end before the start gives a negative count.
        Date startDate = DateUtils.parseDate(startDateString, new String[]{"yyyyMMdd"});
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        long timeInMillis1 = calendar.getTimeInMillis();
        Date endDate = DateUtils.parseDate(endDateString, new String[]{"yyyyMMdd"});
        calendar.setTime(endDate);
        long timeInMillis2 = calendar.getTimeInMillis();
        long betweenDays = (timeInMillis2 - timeInMillis1) / (1000L * 3600 * 24);
        return (int) betweenDays;
    }

    /**
     * Lists the days from the end date back to the start date as yyyyMMdd strings.
     */
    public ArrayList<String> handleDays(String startDate, String endDate) throws ParseException {
        // Applies the same long-form normalisation as getBetweenDays, so either input may come in
        // either form.
        if (startDate.length() > 8) {
            DateFormat format = new SimpleDateFormat("yyyyMMdd");
            Date value = DateUtil.parse(startDate, "yyyy-MM-dd'T'HH:mm:ss'Z'");
            startDate = format.format(value);
        }
        if (endDate.length() > 8) {
            DateFormat format = new SimpleDateFormat("yyyyMMdd");
            Date value = DateUtil.parse(endDate, "yyyy-MM-dd'T'HH:mm:ss'Z'");
            endDate = format.format(value);
        }
        ArrayList<String> datelist = new ArrayList<>();
        DateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date = DateUtils.parseDate(endDate, new String[]{"yyyyMMdd"});
        int days = getBetweenDays(startDate, endDate);
        Calendar calendar = Calendar.getInstance();
        // The loop runs days + 1 times, so both ends are included and the list is newest first.
        // With the end two days after the start it yields the end, the end minus one day, then the
        // start. A start after the end makes days negative and the list empty.
        for (int i = 0; i <= days; i++) {
            calendar.setTime(date);
            // Field 5 is Calendar.DAY_OF_MONTH. The calendar is reset to the end date on each
            // pass, so -i steps back i whole days, across month and year boundaries.
            calendar.add(5, -i);
            Date d = calendar.getTime();
            String day = format.format(d);
            datelist.add(day);
        }
        return datelist;
    }

    /**
     * Runs the named DB report for the session user's wfcId, overwriting any wfcId in the request.
     * Any exception becomes the generic "system.error" response, and the detail goes only to the
     * log.
     */
    @RequestMapping(value = "/get_dbreport", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getDBReport(@RequestBody GetReportRequest query) {
        try {
            query.setWfcId(getUser().getWfcId());
            ServiceRetEntity ret = reportService.getDBReport(query.getReportName(), query);

            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            log.error("get_report,error:[]", ex);
            return RiskResponseEntity.exception("system.error");
        }
    }

    /**
     * A blank queryMode is set to "-1" before the news service runs. Failures return code -1 with
     * the exception's toString, which includes its class name.
     */
    @RequestMapping(value = "/get_news", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity searchRiskNews(@RequestBody NewsQueryRequest requestDto) {
        try {
            if (StrUtil.isBlank(requestDto.getQueryMode())) {
                requestDto.setQueryMode("-1");
            }
            RiskResponseEntity resp = newsService.getNews(requestDto);
            return resp;
        } catch (Exception e) {
            log.error("getNews error", e);
            return makeReponse().codeError(-1, e.toString());
        }
    }

    /**
     * Both schemeId and contentId are required. Scheme statistics are computed locally from the
     * session user's internal id, as a string, and its wfcId; exceptions from the service are not
     * caught here.
     */
    @RequestMapping(value = "/getOverviewStatic", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getOverviewStatic(@RequestBody OverviewRequest request) {

            if (StringUtils.isEmpty(request.getSchemeId()) || StringUtils.isEmpty(request.getContentId())) {
                return RiskResponseEntity.error("schemeId or contentId is null");
            }
            String userId = String.valueOf(getUser().getWftInternalUserId());
            String wfcId = getUser().getWfcId();
            Object result = myService.getSchemeStatic(request, userId, wfcId);
            return RiskResponseEntity.success(result);

    }


    /**
     * contentId is always required, plus at least one of schemeId or companyCode. The overview
     * data is then built locally for the session user, again without catching service exceptions.
     */
    @RequestMapping(value = "/getOverview", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getOverview(@RequestBody OverviewRequest request) {
        if (StringUtils.isEmpty(request.getContentId())) {
            return RiskResponseEntity.error("contentId is null");
        } else if (StringUtils.isEmpty(request.getSchemeId()) && StringUtils.isEmpty(request.getCompanyCode())) {
            return RiskResponseEntity.error("schemeId and companyCode is null");
        } else {
                String userId = String.valueOf(getUser().getWftInternalUserId());
                String wfcId = getUser().getWfcId();
                Object result = myService.getOverviewData(request, userId, wfcId);
                return RiskResponseEntity.success(result);
        }
    }

}
