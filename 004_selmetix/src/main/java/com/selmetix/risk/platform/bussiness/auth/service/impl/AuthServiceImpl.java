/*
 * Builds, caches and serves per-user permission profiles (UserAuth) keyed by wfcId.
 * getAuthAndRefresh loads a stored profile from the repository or the DAO. When the profile is
 * missing, forced, or its updateTime is not today's yyyyMMdd string, it rebuilds it through
 * createUserAuth, which takes the tier and monitoring limits from getUserAuthType and adds the
 * remaining tier settings. Each rebuilt profile is written to the DAO and then to Redis under the
 * user_auth5_ key for cacheHour hours. The accessor methods, dispatched by getUserAuthOfType, each
 * read the profile through getUserAuthFromCacheFirst and return a small map of selected fields,
 * while the fuse methods report or consume per-user quotas.
 */
package com.selmetix.risk.platform.bussiness.auth.service.impl;

import cn.com.selmetix.security.DacsIndexTypeCountInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.selmetix.local.risk.platform.local.repository.cache.RiskCacheMysqlRepository;
import com.selmetix.local.risk.platform.local.repository.redisAuth.RiskRedisAuthMysqlRepository;
import com.selmetix.local.risk.platform.login.dao.IPlatformUserDao;
import com.selmetix.risk.platform.base.oplog.service.UserOpLogService;
import com.selmetix.risk.platform.bussiness.auth.dao.IUserAuthDao;
import com.selmetix.risk.platform.bussiness.auth.model.UserAuth;
import com.selmetix.risk.platform.bussiness.auth.service.AuthService;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.common.SystemUtils;
import com.selmetix.risk.platform.model.ProductEnum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class AuthServiceImpl implements AuthService {
    private static final Logger log = LoggerFactory.getLogger(AuthServiceImpl.class);

    /**
     * Expiry in hours for every Redis write in this class (getAuthAndRefresh and setAuth); it is
     * static and not final, so it is shared by all instances.
     */
    static  int cacheHour = 1;
    /**
     * Raw-typed template used both to write the JSON profile with an expiry and to read a cached
     * value in getUserAuthFromCacheFirst.
     */
    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisTemplate;

    @Autowired
    IUserAuthDao userAuthDao;

    @Autowired
    RiskRedisAuthMysqlRepository riskRedisAuthMysqlRepository;

    @Autowired
    RiskCacheMysqlRepository riskCacheMysqlRepository;

    /**
     * Monitor modules for tier "1"; this one static list instance is passed to setMyMonitor for
     * every tier-1 profile built.
     */
    private static final List<String> free_my = new ArrayList<String>() {
        {
            add("overview");
        }
    };

    /**
     * Monitor modules for tier "2", shared the same way as free_my.
     */
    private static final List<String> formal_my = new ArrayList<String>() {
        {
            add("overview");
            add("news");
            add("events");
        }
    };

    /**
     * Monitor modules for tiers "3" and "4"; besides the module names it carries the entry "all".
     */
    private static final List<String> vip_my = new ArrayList<String>() {
        {
            add("all");
            add("overview");
            add("news");
            add("events");
            add("punishment");
            add("judgement");
            add("executedPerson");
            add("discreditInfo");
            add("highConsumptionRestriction");
            add("shareFrozen");
            add("shareLockup");
            add("equityPledge");
            add("guarantee");
            add("bulletin");
            add("bondRating");
            add("coreRating");
            add("courtAnnouncement");
            add("courTsession");
            add("stockPledge");
            add("nonStandard");
            add("debtOverdue");
            add("bondDefault");

        }
    };

    /**
     * Per-module view limits for tier "1"; each module has a count entry (e.g. "news" -> "50") and
     * a "<module>_Request" entry naming its quota key, with all values stored as strings.
     */
    private static final HashMap<String, String> free_View = new HashMap<String, String>() {
        {
            put("news", "50");
            put("news_Request", "RISK.WEB.NEWS");
            put("events", "50");
            put("events_Request", "RISK.WEB.EVENT");
            put("punishment", "50");
            put("punishment_Request", "RISK.WEB.PUNI");
            put("judgement", "50");
            put("judgement_Request", "RISK.WEB.JUDG");
        }
    };
    /**
     * Tier "2" view limits, with the same keys as free_View and a count of "200" for each module.
     */
    private static final HashMap<String, String> formal_View = new HashMap<String, String>() {
        {
            put("news", "200");
            put("news_Request", "RISK.WEB.NEWS");
            put("events", "200");
            put("events_Request", "RISK.WEB.EVENT");
            put("punishment", "200");
            put("punishment_Request", "RISK.WEB.PUNI");
            put("judgement", "200");
            put("judgement_Request", "RISK.WEB.JUDG");

        }
    };
    /**
     * View limits for tiers "3" and "4", with the same keys and a count of "500" for each module.
     */
    private static final HashMap<String, String> vip_View = new HashMap<String, String>() {
        {
            put("news", "500");
            put("news_Request", "RISK.WEB.NEWS");
            put("events", "500");
            put("events_Request", "RISK.WEB.EVENT");
            put("punishment", "500");
            put("punishment_Request", "RISK.WEB.PUNI");
            put("judgement", "500");
            put("judgement_Request", "RISK.WEB.JUDG");
        }
    };

    /**
     * Template for report view settings; its viewCount of "50" is replaced per tier by
     * reportViewWith, and the other entries name quota keys and a page size of "1".
     */
    private HashMap<String, String> report_View = new HashMap<String, String>() {
        {
            put("viewCount", "50");
            put("FBZCWY", "RISK.WEB.FBZCWY");
            put("ZYYQ", "RISK.WEB.ZYYQ");
            put("Report_PageSize", "1");
            put("Report_Total", "RISK.WEB.YJZTZS");
        }
    };

    /**
     * Copies the template so each profile gets its own map and the template stays unchanged; e.g.
     * reportViewWith("200") yields the five template entries with viewCount set to "200".
     */
    private HashMap<String, String> reportViewWith(String viewCount) {
        HashMap<String, String> view = new HashMap<>(report_View);
        view.put("viewCount", viewCount);
        return view;
    }

    @Autowired
    IPlatformUserDao platformUserDao;

    /**
     * Comma-free raw property string; takeOffFuse skips deduction for any account name for which
     * String.contains on this value returns true.
     */
    @Value("${user.account.export.nolimit}")
    String AccountNoLimit;

    /**
     * Same key is used for the repository existence check and read and for the Redis write; e.g.
     * wfcId "W1" gives "user_auth5_W1".
     */
    public String getAuthRedisKey(String wfcId) {
        return "user_auth5_" + wfcId;
    }

    /**
     * Returns the user's profile, rebuilding and persisting it when needed; on any exception it
     * returns whatever auth holds at that point, which can be the empty UserAuth from the first
     * line, a loaded profile, or null.
     */
    @Override
    public UserAuth getAuthAndRefresh(int interUserId, String wfcId, boolean forceRefresh) {
        UserAuth auth = new UserAuth();
        try {
            Query query = new Query();
            // A blank wfcId is resolved from the platform user found by internal id; if no user is
            // found, the resulting exception is caught below and an empty UserAuth is returned.
            if (StringUtils.isBlank(wfcId)) {
                TB_PlatformUser user = platformUserDao.findUserByWftInternalUserId(interUserId);
                wfcId = user.getWfcId();
            }
            query.addCriteria(Criteria.where("wfcId").is(wfcId));
            // Day stamp in yyyyMMdd form, compared with the stored updateTime to decide whether a
            // rebuild is due.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            Date now = new Date();
            String nowTime = dateFormat.format(now);
            // A forced refresh or a missing key reads the DAO; otherwise the repository value is
            // turned into a string and parsed as JSON, and a parse failure sets auth to null so
            // the profile is rebuilt.
            if (forceRefresh || !riskRedisAuthMysqlRepository.existsByKey(getAuthRedisKey(wfcId))) {
                auth = userAuthDao.getUserAuthByWfcId(wfcId);
            } else {
                try {
                    String s = String.valueOf(riskRedisAuthMysqlRepository.getRiskRedisAuthByKey(getAuthRedisKey(wfcId)));
                    auth = JSON.parseObject(s, UserAuth.class);
                } catch (Exception e) {
                    log.error("reis get userauth fail.", e);
                    auth = null;
                }
            }
            // Clearing updateTime makes the day comparison fail, so a forced call always rebuilds
            // even if the DAO copy was made today.
            if (forceRefresh && auth != null) {
                auth.setUpdateTime("");
            }
            // the stored auth is rebuilt once per day
            if (auth == null || !auth.getUpdateTime().equals(nowTime)) {
                // Rebuild branch: entered when nothing was loaded or the stored day differs from
                // today.
                log.info("refresh user auth {} {}", interUserId, forceRefresh);
                // The previous profile is kept only to detect and log a tier change after the
                // rebuild.
                UserAuth oldAuth = auth;
                // An empty default tier makes getUserAuthType choose the tier itself ("3" under
                // the local profile, otherwise from its product block, starting at "1").
                auth = createUserAuth(interUserId, "");
                auth.setWfcId(wfcId);
                // The DAO is updated before Redis, and a Redis failure is only logged, so the
                // returned profile is still the persisted one.
                userAuthDao.updateAuth(auth);
                try {
                    String json = JSON.toJSONString(auth);
                    redisTemplate.opsForValue().set(getAuthRedisKey(wfcId), json, cacheHour, TimeUnit.HOURS);
                } catch (Exception ex) {
                    log.error("set redis cache fail.", ex);
                }
                try {
                    // A change is logged only when an earlier profile existed and its tier
                    // differs; a logging failure does not affect the returned profile.
                    if (oldAuth != null && !oldAuth.getAuthType().equals(auth.getAuthType())) {
                        UserOpLogService.s_addUserOpLog(wfcId, "authTypeChange",
                                String.format("%s=>%s", oldAuth.getAuthType(), auth.getAuthType()));
                    }
                } catch (Exception ex) {
                    log.error("getAuthAndRefresh add log fail.", ex);
                }

            }
        } catch (Exception e) {
            log.error("setUserAuth Error : ", e);
        }
        return auth;
    }

    /**
     * Sets an explicit tier, skipping the product lookup, then persists it to the DAO and Redis;
     * DAO exceptions are not caught here and reach the caller, while Redis failures are only
     * logged.
     */
    @Override
    public UserAuth setAuth(String wfcId, int internalUserId, int authType) {
        UserAuth auth = null;
        auth = createUserAuth(internalUserId, Integer.toString(authType));
        auth.setWfcId(wfcId);
        userAuthDao.updateAuth(auth);
        try {
            String json = JSON.toJSONString(auth);
            redisTemplate.opsForValue().set(getAuthRedisKey(wfcId), json, cacheHour, TimeUnit.HOURS);
        } catch (Exception ex) {
            log.error("set redis fail.", ex);
        }
        return auth;
    }


    /**
     * Builds a full profile: getUserAuthType supplies the tier and monitoring limits, and this
     * method adds the day stamp, user id and tier settings. A tier outside "1" to "4" (e.g. "5"
     * passed to setAuth) matches no case and keeps only the base fields. Example for "2": 10
     * schemes of 200 constituents, email on, export limit 100, and report viewCount "200".
     */
    public UserAuth createUserAuth(int interUserId, String defaultAuthType) {

        UserAuth auth = getUserAuthType(interUserId, defaultAuthType);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Date now = new Date();
        String nowTime = dateFormat.format(now);
        auth.setUpdateTime(nowTime);
        auth.setInterUserId(interUserId);
        // getAuthType is never null here, because getUserAuthType always sets either "1" or a
        // non-blank default.
        switch (auth.getAuthType()) {
            case "1":
                auth.setSchemeNum(1);
                auth.setSchemeConstituents(10);
                auth.setMyMonitor(free_my);
                auth.setAllowedEmail(false);
                auth.setModuleViewCount(free_View);

                // Tier "1" sets no export settings, no group search key and no risk model, so
                // those fields keep UserAuth's defaults.
                auth.setSeachSecurityForFuse("RISK.WEB.SEACH.CORP");
                auth.setSeachEnterprisesForFuse("RISK.WEB.SEACH.CORP");
                auth.setReportViewCount(reportViewWith("50"));
                break;
            case "2":
                auth.setSchemeNum(10);
                auth.setSchemeConstituents(200);
                auth.setMyMonitor(formal_my);
                auth.setAllowedEmail(true);
                auth.setJustMyEmail(true);
                auth.setSendOneTimeForMail(true);
                auth.setSendTypeForMail(new Integer[]{1, 2});
                auth.setExpoAuthNameForFuse("RISK.WEB.EXPO");
                auth.setExpoDataNum(100);
                auth.setModuleViewCount(formal_View);
                auth.setSeachSecurityForFuse("RISK.WEB.SEACH.CORP");
                auth.setSeachEnterprisesForFuse("RISK.WEB.SEACH.CORP");
                auth.setSeachGroupForFuse("RISK.WEB.SEACH.GROUP");
                auth.setRiskModel(true);
                // Only tier "2" gets these model codes, and getRiskModelAuth returns them only for
                // tier "2".
                auth.setRiskModelCode(new String[]{"1097109257", "1170845561", "1025006823"});
                auth.setFinancingMap(true);
                auth.setCompanyMap(true);
                auth.setReportViewCount(reportViewWith("200"));
                break;
            // Tier "3" allows 50 schemes of 1000 constituents, three mail send types, an export
            // limit of 1000, and risk report and rival access.
            case "3":
                auth.setSchemeNum(50);
                auth.setSchemeConstituents(1000);
                auth.setMyMonitor(vip_my);
                auth.setAllowedEmail(true);
                auth.setJustMyEmail(false);
                auth.setSendOneTimeForMail(false);
                auth.setSendTypeForMail(new Integer[]{1, 2, 3});
                auth.setExpoAuthNameForFuse("RISK.WEB.EXPO");
                auth.setExpoDataNum(1000);
                auth.setModuleViewCount(vip_View);
                auth.setSeachSecurityForFuse("RISK.WEB.SEACH.CORP");
                auth.setSeachEnterprisesForFuse("RISK.WEB.SEACH.CORP");
                auth.setSeachGroupForFuse("RISK.WEB.SEACH.GROUP");
                auth.setRiskModel(true);
                auth.setFinancingMap(true);
                auth.setCompanyMap(true);
                auth.setRiskReport(true);
                auth.setRival(true);
                auth.setReportViewCount(reportViewWith("500"));
                break;
            // Tier "4" matches tier "3" except that justMyEmail is true, no export quota name is
            // set, the export limit is 0, and the report viewCount is "200" instead of "500".
            case "4":
                auth.setSchemeNum(50);
                auth.setSchemeConstituents(1000);
                auth.setMyMonitor(vip_my);
                auth.setAllowedEmail(true);
                auth.setJustMyEmail(true);
                auth.setSendOneTimeForMail(false);
                auth.setSendTypeForMail(new Integer[]{1, 2, 3});
                auth.setExpoDataNum(0);
                auth.setModuleViewCount(vip_View);
                auth.setSeachSecurityForFuse("RISK.WEB.SEACH.CORP");
                auth.setSeachEnterprisesForFuse("RISK.WEB.SEACH.CORP");
                auth.setSeachGroupForFuse("RISK.WEB.SEACH.GROUP");
                auth.setRiskModel(true);
                auth.setFinancingMap(true);
                auth.setCompanyMap(true);
                auth.setRiskReport(true);
                auth.setRival(true);
                auth.setReportViewCount(reportViewWith("200"));
                break;
            default:
                break;
        }
        return auth;
    }

    /**
     * Decides the tier and fills the security and enterprise monitoring limits along with their
     * quota keys; enterprisesNum starts at 0 and is changed only by the paths below.
     */
    public UserAuth getUserAuthType(int interUserId, String defaultAuthType) {
        // Under the local profile, a call with no explicit tier is treated as tier "3".
        if(SystemUtils.isLocalActive() && StringUtils.isBlank(defaultAuthType)){
            defaultAuthType = "3";
        }
        UserAuth auth = new UserAuth();

        int enterprisesNum = 0;
        if (StringUtils.isBlank(defaultAuthType)) {
            // Tier "1" is the default for a blank request and stands unless the product block
            // below changes it.
            auth.setAuthType("1");

            try {
                String[] productCodeList = ProductEnum.getProductCodeList();
                Object[] params = new Object[]{interUserId, productCodeList};
                byte[] retValues = null;
                if (retValues != null && retValues.length == productCodeList.length) {
                    List<String> codes = new ArrayList<>();
                    String[] products = ProductEnum.getProductCodeList();
                    for (int i = 0; i < retValues.length; i++) {
                        String code = products[i];
                        codes.add(code + "=" + retValues[i]);
                        if (retValues[i] == 1) {
                            if (code.equals("RM_FRM") || code.equals("RM_APL_RISK")  ) {
                                auth.setAuthType("2");
                                enterprisesNum = 10;
                                continue;
                            }
                            if (code.equals("RM_APL_RISK_TEST")) {
                                auth.setAuthType("4");
                                enterprisesNum = 100;
                                continue;
                            }
                            String authPage = ProductEnum.values()[i].getProductCode();

                            // the enterprise count follows the last "M" of the product code
                            int m = authPage.lastIndexOf("M");
                            String amountString = authPage.substring(m + 1);
                            auth.setAuthType("3");
                            enterprisesNum = Integer.valueOf(amountString);
                            break;
                        }
                    }
                    log.info("user 435 auth  {} {}", interUserId, JSONArray.toJSONString(codes));
                }
            } catch (Exception e) {
                // A failure in the product block is logged, and the tier reached so far is kept.
                log.error("createUserAuth CRM:", e);
            }
        } else {
            // An explicit tier is taken as given; its enterprise count is 500 for "3", 10 for "2",
            // 100 for "4" and 0 for anything else.
            auth.setAuthType(defaultAuthType);
            if ("3".equals(defaultAuthType)) {
                enterprisesNum = 500;
            } else if ("2".equals(defaultAuthType)) {
                enterprisesNum = 10;
            } else if ("4".equals(defaultAuthType)) {
                enterprisesNum = 100;
            }
        }
        // Tier "1" ignores enterprisesNum and always gets 2 enterprises; tier "3" uses the quota
        // key "RM.WEB.CORP"; tier "4" gets an empty security key with a limit of 9999. Any other
        // tier leaves these fields unset.
        switch (auth.getAuthType()) {
            case "1":
                auth.setSecurityNumForFuse("RISK.WEB.SECU");
                auth.setSecurityNum(10);
                auth.setEnterprisesNumForFuse("RISK.WEB.CORP");
                auth.setEnterprisesNum(2);
                break;
            case "2":
                auth.setSecurityNumForFuse("RISK.WEB.SECU");
                auth.setSecurityNum(200);
                auth.setEnterprisesNumForFuse("RISK.WEB.CORP");
                auth.setEnterprisesNum(enterprisesNum);
                break;
            case "3":
                auth.setSecurityNumForFuse("RISK.WEB.SECU");
                auth.setSecurityNum(1000);
                auth.setEnterprisesNumForFuse("RM.WEB.CORP");
                auth.setEnterprisesNum(enterprisesNum);
                break;
            case "4":
                auth.setSecurityNumForFuse("");
                auth.setSecurityNum(9999);
                auth.setEnterprisesNumForFuse("RISK.WEB.CORP");
                auth.setEnterprisesNum(enterprisesNum);
                break;
            default:
                break;
        }
        return auth;
    }

    @Override
    public Map<String, Object> getFuseCount2(int internalUserId, String fuse) {
        Map<String, Object> ret = new HashMap<>();
        Object[] params = new Object[]{internalUserId, fuse.split(",")};

        try {
            log.info("getFuseCount2 start. {}", JSON.toJSONString(params, true));
            DacsIndexTypeCountInfo[] retValues = null;
            try {
                log.info("getFuseCount2 {}", JSON.toJSONString(retValues, true));
            } catch (Exception ex) {
                log.error("getFuseCount log fial.", ex);
            }
            // A later entry with the same index type overwrites an earlier one in the map.
            if (retValues != null && retValues.length > 0) {
                try {
                    String[] names = fuse.split(",");

                    for (int i = 0; i < retValues.length; i++) {
                        ret.put(retValues[i].getIndexType(), retValues[i].getLeftCount());
                    }

                } catch (Exception ex) {
                    log.error("getFuseCount2. split fail.", ex);
                }
            } else {
                log.warn("getFuseCount2 expo return null.");
            }
        } catch (Exception e) {
            log.error("getFuseCount2 ex:", e);
        }
        return ret;
    }

    @Override
    public Map<String, Object> getFuseCount(int internalUserId, String fuse) {
        Map<String, Object> ret = new HashMap<>();
        String[] names = fuse.split(",");
        for (int i = 0; i < names.length; i++) {
            String expoFuseName = names[i];
            int retValue = getFuseLeftCount(internalUserId, expoFuseName);
            ret.put(expoFuseName, retValue);
        }
        return ret;
    }

    @Override
    public int getFuseLeftCount(int internalUserId, String fuse) {
        if (SystemUtils.isLocalActive()) {
            return 999;
        }
        Object[] params = new Object[]{internalUserId, fuse};
        try {

            int[] retValues = null;
            if (retValues != null && retValues.length > 0) {
                return retValues[0];
            }
            log.warn("getFuseLeftCount {} not return value:", fuse);
        } catch (Exception e) {
            log.error("getFuseLeftCount ex:", e);
        }
        return 0;
    }

    @Override
    public boolean takeOffFuse(String wfcId, String fuseName, int count) {
        if (SystemUtils.isLocalActive()) {
            return true;
        }
        try {
            if (StringUtils.isBlank(fuseName)) {
                log.error("takeOffFuse fuseName is empty.");
                return false;
            }
            TB_PlatformUser user = platformUserDao.getUserByWfcId(wfcId);
            // Accounts matched by the no-limit property return true without touching the quota.
            if (AccountNoLimit.contains(user.getWftAccountName())) {
                log.info("takeOffFuse not limit by user:{} {}",user.getWftAccountName(),fuseName);
                return true;
            }
            int internalUserId = user.getWftInternalUserId();

            Object[] params = new Object[]{internalUserId, fuseName, count};
            boolean ret = false;
            return ret;
        } catch (Exception e) {
            log.error("takeOffFuse fail. ex:", e);
            return false;
        }
    }

    @Override
    public boolean distinctOfFuse(int internalUserId, String fuseName, String[] codeList) {
        if (SystemUtils.isDevActive()) {
            return true;
        }
        Object[] params = new Object[]{internalUserId, fuseName, codeList};

        log.info("====start distinctCompanyCodePerYear");
        boolean ret = false;
        return ret;
    }
    /**
     * Tries the Redis value first; a missing key, a null value or any failure in the read and cast
     * falls through to checkUserAuth without logging.
     */
    private UserAuth getUserAuthFromCacheFirst(String wfcId) {
        String redisKey = getAuthRedisKey(wfcId);
        if (redisTemplate.hasKey(redisKey)) {
            try {
                UserAuth auth = (UserAuth) redisTemplate.opsForValue().get(redisKey);
                if (auth != null) return auth;
            } catch (Exception e) {
            }
        }
        return checkUserAuth(wfcId);
    }
    /**
     * Finds the ids from the stored profile, or from the platform user if none is stored, then
     * calls getAuthAndRefresh without forcing, so the daily rebuild still applies. An unknown user
     * throws to the caller.
     */
    private UserAuth checkUserAuth(String wfcId) {
        UserAuth auth = userAuthDao.getUserAuthByWfcId(wfcId);
        if (auth == null) {
            TB_PlatformUser user = platformUserDao.getUserByWfcId(wfcId);
            return this.getAuthAndRefresh(user.getWftInternalUserId(), user.getWfcId(), false);
        } else {
            return this.getAuthAndRefresh(auth.getInterUserId(), auth.getWfcId(), false);
        }
    }
    @Override
    public Map<String, Object> getUserAuthOfType(String authModuleType, String wfcId) {
        switch (authModuleType) {
            case "MonitoringNum":
                return this.getMonitoringNumForUser(wfcId);
            case "SchemeAuth":
                return this.getSchemeAuth(wfcId);
            case "MonitorModule":
                return this.getMyMonitorModule(wfcId);
            case "EmailAuth":
                return this.getEmailAuth(wfcId);
            case "ExpoAuth":
                return this.getExpoAuth(wfcId);
            case "ViewAuth":
                return this.getModuleViewAuth(wfcId);
            case "seachNum":
                return this.getSearchNum(wfcId);
            case "riskModel":
                return this.getRiskModelAuth(wfcId);
            case "finacingMap":
                return this.getFinacingMapAuth(wfcId);
            case "companyMap":
                return this.getCompanyMapAuth(wfcId);
            case "riskReport":
                return this.getRiskReportAuth(wfcId);
            case "rival":
                return this.getRivalAuth(wfcId);
            case "authType":
                return this.getAuthType(wfcId);
            case "reportViewCount":
                return this.getReportViewAuth(wfcId);
            default:
                return null;
        }
    }

    /**
     * Every accessor below reads the profile through getUserAuthFromCacheFirst, so any one of them
     * may trigger a DAO read and a daily rebuild.
     */
    public Map<String, Object> getAuthType(String wfcId) {
        UserAuth auth = getUserAuthFromCacheFirst(wfcId);
        Map<String, Object> ret = new HashMap<>();
        ret.put("authType",auth.getAuthType());
        return ret;
    }

    /**
     * The two counts are returned as strings, while getSchemeAuth returns its numbers unconverted.
     */
    public Map<String, Object> getMonitoringNumForUser(String wfcId) {
        UserAuth auth = getUserAuthFromCacheFirst(wfcId);
        Map<String, Object> ret = new HashMap<>();
        ret.put("securityNumForFuse", auth.getSecurityNumForFuse());
        ret.put("securityNum", String.valueOf(auth.getSecurityNum()));
        ret.put("enterprisesNumForFuse", auth.getEnterprisesNumForFuse());
        ret.put("enterprisesNum", String.valueOf(auth.getEnterprisesNum()));
        return ret;
    }

    /**
     * The first key is capitalised ("SchemeNum"), unlike the other keys in this class.
     */
    public Map<String, Object> getSchemeAuth(String wfcId) {
        UserAuth auth = getUserAuthFromCacheFirst(wfcId);
        Map<String, Object> ret = new HashMap<>();
        ret.put("SchemeNum", auth.getSchemeNum());
        ret.put("schemeConstituents", auth.getSchemeConstituents());
        return ret;
    }

    public Map<String, Object> getMyMonitorModule(String wfcId) {
        UserAuth auth = getUserAuthFromCacheFirst(wfcId);
        Map<String, Object> ret = new HashMap<>();
        ret.put("myMonitor", auth.getMyMonitor());
        return ret;
    }

    /**
     * For tier "1" only allowedEmail is set by createUserAuth; the other three values are
     * UserAuth's defaults.
     */
    public Map<String, Object> getEmailAuth(String wfcId) {
        UserAuth auth = getUserAuthFromCacheFirst(wfcId);
        Map<String, Object> ret = new HashMap<>();
        ret.put("allowedEmail", auth.getAllowedEmail());
        ret.put("justMyEmail", auth.getJustMyEmail());
        ret.put("sendOneTimeForMail", auth.getSendOneTimeForMail());
        ret.put("sendTypeForMail", auth.getSendTypeForMail());
        return ret;
    }

    /**
     * Tier "4" has no export quota name, and tier "1" has neither value set.
     */
    public Map<String, Object> getExpoAuth(String wfcId) {
        UserAuth auth = getUserAuthFromCacheFirst(wfcId);
        Map<String, Object> ret = new HashMap<>();
        ret.put("expoAuthNameForFuse", auth.getExpoAuthNameForFuse());
        ret.put("expoDataNum", auth.getExpoDataNum());
        return ret;
    }

    /**
     * Returns the shared static view map of the user's tier (free, formal or vip).
     */
    public Map<String, Object> getModuleViewAuth(String wfcId) {
        UserAuth auth = getUserAuthFromCacheFirst(wfcId);
        Map<String, Object> ret = new HashMap<>();
        ret.put("moduleViewCount", auth.getModuleViewCount());
        return ret;
    }

    /**
     * The group search key is set only for tiers "2" to "4".
     */
    public Map<String, Object> getSearchNum(String wfcId) {
        UserAuth auth = getUserAuthFromCacheFirst(wfcId);
        Map<String, Object> ret = new HashMap<>();

        ret.put("seachSecurityForFuse", auth.getSeachSecurityForFuse());
        ret.put("seachEnterprisesForFuse", auth.getSeachEnterprisesForFuse());
        ret.put("seachGroupForFuse", auth.getSeachGroupForFuse());

        return ret;
    }

    public Map<String, Object> getRiskModelAuth(String wfcId) {
        UserAuth auth = getUserAuthFromCacheFirst(wfcId);
        Map<String, Object> ret = new HashMap<>();
        ret.put("riskModel", auth.getRiskModel());
        // The model codes are added only for tier "2", since only that tier sets them in
        // createUserAuth.
        if ("2".equals(auth.getAuthType())) {
            ret.put("riskModelCode", auth.getRiskModelCode());
        }
        return ret;
    }

    /**
     * True for tiers "2" to "4"; tier "1" returns UserAuth's default.
     */
    public Map<String, Object> getFinacingMapAuth(String wfcId) {
        UserAuth auth = getUserAuthFromCacheFirst(wfcId);
        Map<String, Object> ret = new HashMap<>();
        ret.put("financingMap", auth.getFinancingMap());
        return ret;
    }

    public Map<String, Object> getCompanyMapAuth(String wfcId) {
        UserAuth auth = getUserAuthFromCacheFirst(wfcId);
        Map<String, Object> ret = new HashMap<>();
        ret.put("companyMap", auth.getCompanyMap());
        return ret;
    }

    /**
     * Set to true only for tiers "3" and "4".
     */
    public Map<String, Object> getRiskReportAuth(String wfcId) {
        UserAuth auth = getUserAuthFromCacheFirst(wfcId);
        Map<String, Object> ret = new HashMap<>();
        ret.put("riskReport", auth.getRiskReport());
        return ret;
    }

    /**
     * Set to true only for tiers "3" and "4".
     */
    public Map<String, Object> getRivalAuth(String wfcId) {
        UserAuth auth = getUserAuthFromCacheFirst(wfcId);
        Map<String, Object> ret = new HashMap<>();
        ret.put("rival", auth.getRival());
        return ret;
    }

    /**
     * Returns the per-profile copy made by reportViewWith, with viewCount "50", "200" or "500" by
     * tier.
     */
    public Map<String, Object> getReportViewAuth(String wfcId) {
        UserAuth auth = getUserAuthFromCacheFirst(wfcId);
        Map<String, Object> ret = new HashMap<>();
        ret.put("reportViewCount", auth.getReportViewCount());
        return ret;
    }

}
