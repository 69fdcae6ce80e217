/*
 * REST controller under /api/warning that serves report queries, a brief warning summary and a
 * per-user subscription list. get_report handles one named report by relaying the request to a
 * remote service and reformatting the dates in the reply. For every other report it caps the page
 * size, unless the account is listed in the nolimit property, and then calls WarningService.
 * get_dbreport first expands a schemeId parameter into company codes through TeamSchemeService.
 * The subscription endpoints take the current user's wfcId from the inherited getUser(). hasRight
 * and takeOffFuse read AuthService's reportViewCount settings to check and consume a per-report
 * quota.
 */
package com.selmetix.risk.platform.bussiness.warning.ctr;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.mongodb.DBObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.login.dao.IPlatformUserDao;
import com.selmetix.risk.platform.bussiness.auth.service.AuthService;
import com.selmetix.risk.platform.bussiness.homepage.service.RiskNewsService;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.SchemeConstituentsList;
import com.selmetix.risk.platform.bussiness.teamscheme.service.TeamSchemeService;
import com.selmetix.risk.platform.bussiness.warning.model.UserSubscribe;
import com.selmetix.risk.platform.bussiness.warning.service.WarningService;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.CodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/warning")
public class WarningController extends BaseController {

    private static final Logger logger = LoggerFactory.getLogger(WarningController.class);

    @Autowired
    WarningService service;

    /**
     * 不限制查询条数的账号，逗号分隔
     */
    @Value("${user.account.export.nolimit}")
    String AccountNoLimit;

    @Autowired
    AuthService authService;

    @Autowired
    RiskNewsService newsService;

    @Autowired
    IPlatformUserDao userRepository;

    @Autowired
    private TeamSchemeService teamSchemeService;

    @RequestMapping(value = "/get_report", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getReport(@RequestBody GetReportRequest query) {
        try {
            logger.info("get_report {} {} {}", query.getReportName(), query.getParams(),
                    query.getPageInfo());

            // This one report name bypasses WarningService: the request is serialized to JSON,
            // sent through GlobalSessionIdUtil.remoteCall and the parsed reply is returned,
            // without the page-size cap applied further down.
            if (query.getReportName().equals("Risk_CreditRating_RatingLoweredBond")) {
                String url = "https://erm.platform.example/risk.platform/api/warning/get_report";
                String jsonBody = JSONUtil.toJsonPrettyStr(query);
                String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
                RiskResponseEntity responseEntity = JSON.parseObject(responseBody,
                        new TypeReference<RiskResponseEntity>() {});
                Object data = responseEntity.getData();
                // Only a list payload is rewritten. In each row, latestRankDate and lastRankDate
                // are read as epoch milliseconds and dateInt as yyyyMMdd text, and all three are
                // replaced with yyyy-MM-dd strings. A row missing one of these fields throws, and
                // the outer catch turns that into an error response.
                if (data instanceof List) {
                    JSONArray jsonArray = JSONUtil.parseArray(data);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        jsonObject.set("latestRankDate",
                                DateUtil.format(new Date(jsonObject.getLong("latestRankDate")), "yyyy-MM-dd"));
                        jsonObject.set("lastRankDate",
                                DateUtil.format(new Date(jsonObject.getLong("lastRankDate")), "yyyy-MM-dd"));
                        jsonObject.set("dateInt", DateUtil.format(DateUtil.parse(String.valueOf(jsonObject.get("dateInt")), "yyyyMMdd"), "yyyy-MM-dd"));
                    }
                    // The converted array replaces the original data, so the caller receives
                    // formatted date strings.
                    responseEntity.setData(jsonArray);
                }
                return responseEntity;
            }

            // A default PageInfo is supplied so that getPageSize below always has an object to
            // read.
            if (query.getPageInfo() == null) {
                query.setPageInfo(new PageInfo());
            }
            // The property is split on commas without trimming, and each part is compared with
            // exact equals against the user's WFT account name, so an entry with a leading space
            // never matches. A null user throws here and becomes an error response.
            String[] userAccountsNoLimit = AccountNoLimit.split(",");
            String wftUserId = getUser().getWftAccountName();
            boolean noLimit = false;
            for (String userAccount : userAccountsNoLimit) {
                if (wftUserId.equals(userAccount)) {
                    noLimit = true;
                    break;
                }
            }

            // 查询最多显示500行
            if (!noLimit && query.getPageInfo().getPageSize() > 500) {
                // For example, a limited account asking for 1000 rows is cut to 500, while
                // requests of 500 or fewer pass unchanged.
                query.getPageInfo().setPageSize(500);
            }

            ServiceRetEntity ret = service
                    .getReport(query.getReportName(), query.getParams(), query.getPageInfo(),
                            query.getSortInfo());

            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            // Any exception, such as a null reportName, a missing user or a failing remote call,
            // is logged and returned as an error entity carrying its message.
            logger.error("get_report,error:[]", ex);
            return RiskResponseEntity.error(ex.getMessage());
        }
    }

    /**
     * Checks three conditions and returns false at the first that fails: the requested page must
     * be within the derived view limit, a fuse name must be configured for reportName, and
     * AuthService must report a non-negative remaining count.
     */
    boolean hasRight(GetReportRequest request, String reportName) {
        // 获取用户的报表查看权限
        Map<String, Object> viewAuth = authService.getUserAuthOfType("reportViewCount", getUser().getWfcId());
        // AuthService wraps the actual settings under the same key reportViewCount; a missing
        // inner map means no rights at all.
        viewAuth = (Map<String, Object>) viewAuth.get("reportViewCount");

        if (viewAuth == null) {
            return false;
        }

        int viewCount = MapUtil.getInt(viewAuth, "viewCount", 0);
        // Counts above 50 are divided by 50 with integer division, so 120 becomes 2 and 1000
        // becomes 20, while 50 or less is used as is; the result is compared with the page number.
        if (viewCount > 50) {
            viewCount /= 50;
        }
        if (request.getPageInfo().getPageNum() > viewCount) {
            logger.warn("check viewCount right fail. pageNo. {} {}",
                    request.getPageInfo().getPageNum(), viewCount);
            return false;
        }

        // Within the same map, reportName maps to a fuse name, and a missing or blank entry denies
        // access.
        String fuseName = (String) viewAuth.getOrDefault(reportName, "");
        if (StringUtils.isBlank(fuseName)) {
            logger.warn("check viewCount right fail. fuseName not find. ");
            return false;
        }

        // 检查是否有剩余额度
        int leftCount = authService.getFuseLeftCount(getUser().getWftInternalUserId(), fuseName);
        // A remaining count of zero still passes; only negative values deny access.
        if (leftCount < 0) {
            return false;
        }

        return true;
    }

    /**
     * Consumes one unit of the report's quota for wfcId, using the same lookup as hasRight. Unlike
     * hasRight, a missing fuse name is passed on as an empty string rather than stopping the call.
     */
    void takeOffFuse(String wfcId, String reportName) {
        Map<String, Object> viewAuth = authService.getUserAuthOfType("reportViewCount", wfcId);
        viewAuth = (Map<String, Object>) viewAuth.get("reportViewCount");
        if (viewAuth == null) {
            return;
        }
        String fuseName = (String) viewAuth.getOrDefault(reportName, "");
        authService.takeOffFuse(wfcId, fuseName, 1);
    }

    public List<String> getCompanyCodesBySchema(String schemaId) {
        TB_PlatformUser user = getUser();
        String wfcId = user.getWfcId();
        // When authenticationStatus is not 0, the scheme is looked up under the wfcId of the user
        // found by the same WFT internal user id, not under the caller's own wfcId.
        if(user.getAuthenticationStatus()!=0){
            TB_PlatformUser mainUser = userRepository.findUserByWftInternalUserId(user.getWftInternalUserId());
            wfcId = mainUser.getWfcId();
        }
        ServiceRetEntity<SchemeConstituentsList> schemas = teamSchemeService.getSchemeConstituents(schemaId,wfcId);
        // A nonzero error code yields an empty list, so the report is filtered by no company codes
        // instead of failing.
        if(schemas.getErrorCode()!=0){
            logger.error("getSchemeConstituents {} {} fail.", user.getWfcId(), schemaId);
            return new ArrayList<>();
        }
        SchemeConstituentsList schemaArray = schemas.getData();
        logger.info("schemeId {} constituents:{}", schemaId, schemaArray.size());
        return schemaArray.getCompanyCodes();
    }

    @RequestMapping(value = "/get_dbreport", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getDBReport(@RequestBody GetReportRequest query) {
        try {
            logger.info("get_report {} {} {}", query.getReportName(), query.getParams(),
                    query.getPageInfo());

            if (query.getPageInfo() == null) {
                query.setPageInfo(new PageInfo());
            }

            // When a schemeId is present, a companyCode entry holding that scheme's company codes
            // is put into the params, replacing any companyCode already sent; schemeId itself
            // stays in the map.
            if (query.getParams().containsKey("schemeId")) {
                String schemeId = query.getParams().get("schemeId").toString();
                query.getParams().put("companyCode", getCompanyCodesBySchema(schemeId));
            }

            // Unlike get_report, no page-size cap is applied before this query.
            ServiceRetEntity ret = service
                    .getDBReport(query.getReportName(), query.getParams(), query.getPageInfo(),
                            query.getSortInfo());

            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            logger.error("get_report,error:[]", ex);
            return RiskResponseEntity.error(ex.getMessage());
        }
    }

    @RequestMapping(value = "/brief_warning", method = {RequestMethod.POST, RequestMethod.GET})
    public ServiceRetEntity<List<DBObject>> getBriefWarning() {
        String now = new SimpleDateFormat("yyyyMMdd").format(new Date());

        Calendar date = Calendar.getInstance();
        // 设置Calendar的第一天为周一
        date.setFirstDayOfWeek(Calendar.MONDAY);
        // 将Calendar对象转换为上个自然周的周日
        date.add(Calendar.WEEK_OF_MONTH, -1);
        // With Monday as the first day, stepping back a week and then setting Sunday picks the
        // Sunday that ends last week. From a Wednesday this is three days earlier; from a Sunday
        // it is seven days earlier, never today.
        date.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);

        // 格式化为日期字符串
        String lastSunday = new SimpleDateFormat("yyyyMMdd").format(date.getTime());
        String reportName = "risk_reportstatistics";
        // Both dates are yyyyMMdd strings: today first, then last Sunday.
        return service.getBriefWarning(reportName, now, lastSunday);
    }

    @RequestMapping(value = "/add_to_list", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity addToList(@RequestBody UserSubscribe userSubscribe) {
        String wfcId;
        TB_PlatformUser user = getUser();
        // A null user from getUser() makes getWfcId throw a NullPointerException, which is caught
        // and answered with the ERROR_401 response instead of propagating.
        try {
            wfcId = user.getWfcId();
        } catch (NullPointerException e) {
            logger.warn("cannot get user");
            return RiskResponseEntity.getErrorResponse(CodeUtils.ResposeCode.ERROR_401, "用户Id获取失败");
        }
        if (wfcId == null || wfcId.isEmpty()) {
            logger.warn("cannot get user");
            return RiskResponseEntity.getErrorResponse(CodeUtils.ResposeCode.ERROR_401, "用户Id获取失败");
        }
        // An absent or empty subscribe list is rejected with the same ERROR_401 code but an
        // empty-list message.
        if (userSubscribe.getSubscribeList() == null ||
                userSubscribe.getSubscribeList().isEmpty()) {
            return RiskResponseEntity.getErrorResponse(CodeUtils.ResposeCode.ERROR_401, "添加List为空");
        }
        // The list name risk_usersubscribelist is passed to the service together with the user's
        // wfcId and the entries to add.
        ServiceRetEntity ret = service.addToList("risk_usersubscribelist", wfcId, userSubscribe.getSubscribeList());
        return ret.converToRiskResponseEntity();
    }

    @RequestMapping(value = "/query_list", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity queryList() {
        // No user or empty-id check is made here before calling the service, unlike in the add and
        // delete endpoints.
        TB_PlatformUser user = getUser();
        String wfcId = user.getWfcId();
        ServiceRetEntity ret = service.querySubscribeList("risk_usersubscribelist", wfcId);
        return ret.converToRiskResponseEntity();
    }

    @RequestMapping(value = "/delete_from_list", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity deleteFromList(@RequestBody UserSubscribe userSubscribe) {
        String wfcId;
        TB_PlatformUser user = getUser();
        // The same user and list validation as addToList runs before any entries are removed.
        try {
            wfcId = user.getWfcId();
        } catch (NullPointerException e) {
            logger.warn("cannot get user");
            return RiskResponseEntity.getErrorResponse(CodeUtils.ResposeCode.ERROR_401, "用户Id获取失败");
        }
        if (wfcId == null || wfcId.isEmpty()) {
            logger.warn("cannot get user");
            return RiskResponseEntity.getErrorResponse(CodeUtils.ResposeCode.ERROR_401, "用户Id获取失败");
        }
        if (userSubscribe.getSubscribeList() == null ||
                userSubscribe.getSubscribeList().isEmpty()) {
            return RiskResponseEntity.getErrorResponse(CodeUtils.ResposeCode.ERROR_401, "删除List为空");
        }
        ServiceRetEntity ret = service.deleteFromList("risk_usersubscribelist", wfcId, userSubscribe.getSubscribeList());
        return ret.converToRiskResponseEntity();
    }
}
