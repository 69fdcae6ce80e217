/*
 * Spring REST endpoints under /api/auth that report the current user's login state and permissions
 * and read or spend usage counters called fuses. Each handler resolves the caller through
 * BaseController's getUser or getInternalUserId, delegates to AuthService or a DAO, and wraps the
 * result in RiskResponseEntity. Most handlers catch every exception, log it and return an
 * exception response instead of letting it propagate. Handlers that accept a user id or login name
 * first compare it with the caller's own internal id. getViewAuths builds the permission map for
 * all three view-auth routes, and the take-off test routes call getFuseLeftCount before and after
 * a deduction to capture the count on each side.
 */
package com.selmetix.risk.platform.bussiness.auth.ctr;

import com.alibaba.fastjson.JSON;
import com.selmetix.local.risk.platform.login.dao.IPlatformUserDao;
import com.selmetix.local.risk.platform.user.Dao.UserInfoDao;
import com.selmetix.local.risk.platform.user.model.UserInfo;
import com.selmetix.risk.platform.bussiness.auth.model.UserAuth;
import com.selmetix.risk.platform.bussiness.auth.model.UserAuthResponse;
import com.selmetix.risk.platform.bussiness.auth.service.AuthService;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.common.SystemUtils;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static org.springframework.web.bind.annotation.RequestMethod.GET;
import static org.springframework.web.bind.annotation.RequestMethod.POST;

@RestController
@RequestMapping(value = "/api/auth")
public class AuthController extends BaseController {
    private static final Logger logger = LoggerFactory.getLogger(AuthController.class);


    @Autowired
    AuthService authService;

    /**
     * Only getWSID uses this template, to read one fixed key.
     */
    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisTemplate;

    /**
     * Used only by getViewAuths, for the user's role and profile details.
     */
    @Autowired
    UserInfoDao userInfoDao;

    /**
     * Looks up users by internal id (get_view_auth2) and by account name (get_view_auth3), in
     * place of the session user.
     */
    @Autowired
    IPlatformUserDao userRepository;

    /**
     * Returns the value stored under a fixed Redis key. A missing key gives a success response
     * with null data, because RedisTemplate returns null for absent keys.
     */
    @RequestMapping(value = "/get_wsid", method = {POST, GET})
    public RiskResponseEntity getWSID( ) {
        try {
            String key = "wsid_10086";
            logger.info("get_wsid key:{}", key);
            Object wsid = redisTemplate.opsForValue().get(key);
            return RiskResponseEntity.success(wsid);
        } catch (Exception e) {
            logger.error("getWSID Exception:", e);
            return RiskResponseEntity.error("get wsid fail.");
        }
    }

    /**
     * The Java name differs from the route; it reports only whether a session user exists and that
     * user's name.
     */
    @RequestMapping(value = "/get_user_status", method = {POST, GET})
    public RiskResponseEntity getCurrentTeam() {
        UserAuthResponse ret = new UserAuthResponse();
        // The status starts at 10086 and becomes -10086 only when there is no user. The response
        // is a success in both cases, so clients must read login or status to learn the outcome.
        ret.setStatus(10086);

        TB_PlatformUser user = this.getUser();

        if (user == null) {
            ret.setStatus(-10086);
            ret.setLogin(false);
        } else {
            ret.setUserName(user.getUserName());
            ret.setLogin(true);
        }

        // Guarded with a ternary because user is null on the not-logged-in path.
        logger.info("getuserstatus userId:{}", user == null ? null : user.getWfcId());

        return RiskResponseEntity.getSuccessResponseWithData(ret);
    }


    /**
     * With no session user, user.getWftInternalUserId() throws NullPointerException, which the
     * catch returns as an exception response.
     */
    @RequestMapping(value = "/refresh_auth", method = {POST, GET})
    public RiskResponseEntity refreshAuth() {

        try {

            TB_PlatformUser user = this.getUser();

            UserAuth auth = authService.getAuthAndRefresh(user.getWftInternalUserId(), user.getWfcId(), false);
            return RiskResponseEntity.success(auth);
        } catch (Exception ex) {
            logger.error("refresh_auth fail", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    /**
     * Identical to refresh_auth except that it passes true as the third argument to
     * getAuthAndRefresh.
     */
    @RequestMapping(value = "/refresh_auth2", method = {POST, GET})
    public RiskResponseEntity refreshAuth2() {

        try {
            TB_PlatformUser user = this.getUser();

            UserAuth auth = authService.getAuthAndRefresh(user.getWftInternalUserId(), user.getWfcId(), true);
            return RiskResponseEntity.success(auth);
        } catch (Exception ex) {
            logger.error("refresh_auth fail", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    /**
     * Accepts an explicit internal id but serves it only when it equals the caller's id, then
     * refreshes with a null wfcId.
     */
    @RequestMapping(value = "/refresh_auth3", method = {POST, GET})
    public RiskResponseEntity refreshAuth3(@RequestParam("wftInternalUserId") int wftInternalUserId) {

        try {
            if (wftInternalUserId != this.getInternalUserId()) {
                return RiskResponseEntity.error("no right.");
            }
            UserAuth auth = authService.getAuthAndRefresh(wftInternalUserId, null, true);
            return RiskResponseEntity.success(auth);
        } catch (Exception ex) {
            logger.error("refresh_auth fail", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    /**
     * Changes the caller's auth type only if one of three things holds: the account name starts
     * with W08 in any letter case (indexOf == 0 on the upper-cased name is a starts-with test),
     * the user name is exactly "10086", or the dev profile is active.
     */
    @RequestMapping(value = "/set_auth", method = {POST, GET})
    public RiskResponseEntity setAuth(@RequestParam("authType") int authType) {

        try {
            TB_PlatformUser user = this.getUser();
            // Logs the whole user object as pretty-printed JSON before the permission check.
            logger.info("set_auth {}", JSON.toJSONString(user, true));

            if (user.getWftAccountName().toUpperCase().indexOf("W08") == 0 || user.getUserName().equals("10086") || SystemUtils.isDevActive()) {
                UserAuth auth = authService.setAuth(user.getWfcId(), user.getWftInternalUserId(), authType);
                return RiskResponseEntity.success(auth);
            } else {
                // The rejection message ends with the caller's login name.
                return RiskResponseEntity.error("no right1." + user.getLoginName());
            }
        } catch (Exception ex) {
            logger.error("refresh_auth fail", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    @RequestMapping(value = "/get_view_auth", method = {POST, GET})
    public RiskResponseEntity getViewAuth() {
        try {
            TB_PlatformUser user = this.getUser();
            Map<String, Object> ret2 = getViewAuths(user);
            return RiskResponseEntity.success(ret2);
        } catch (Exception ex) {
            logger.error("refresh_auth fail", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    /**
     * Builds the flat permission map by merging ten permission groups from AuthService in a fixed
     * order. Because putAll replaces existing entries, a key returned by two groups keeps the
     * later group's value; for example, a key present in both riskModel and reportViewCount ends
     * up with the reportViewCount value. Profile and role fields are then added according to the
     * active deployment profile.
     */
    public Map<String, Object> getViewAuths(TB_PlatformUser user) {
        Map<String, Object> ret2 = new HashMap<>();
        String wfcId = user.getWfcId();
        ret2.putAll(authService.getUserAuthOfType("riskModel", wfcId));
        ret2.putAll(authService.getUserAuthOfType("finacingMap", wfcId));
        ret2.putAll(authService.getUserAuthOfType("companyMap", wfcId));
        ret2.putAll(authService.getUserAuthOfType("riskReport", wfcId));
        ret2.putAll(authService.getUserAuthOfType("MonitorModule", wfcId));

        ret2.putAll(authService.getUserAuthOfType("EmailAuth", wfcId));
        ret2.putAll(authService.getUserAuthOfType("SchemeAuth", wfcId));
        ret2.putAll(authService.getUserAuthOfType("MonitoringNum", wfcId));

        ret2.putAll(authService.getUserAuthOfType("rival", wfcId));


        ret2.putAll(authService.getUserAuthOfType("reportViewCount", wfcId));
        // In the local profile, status 0 is reported as 2, and a missing UserInfo gives role 0 and
        // an empty userInfo map instead of an error.
        if (SystemUtils.isLocalActive()) {
            if (user.getAuthenticationStatus() == 0) {
                ret2.put("subUserStatus", 2);
            } else {
                ret2.put("subUserStatus", user.getAuthenticationStatus());
            }
            UserInfo ui = userInfoDao.getUser(wfcId);
            if (ui == null) {
                ret2.put("subUserRole", 0);
            } else {
                ret2.put("subUserRole", ui.getRole());
            }

            HashMap<String, String> userInfos = new HashMap<>();
            if (ui != null) {
                userInfos.put("userName", ui.getUserName());
                userInfos.put("loginName", ui.getLoginName());
                userInfos.put("departId", ui.getDepartId());
            }

            ret2.put("userInfo", userInfos);
        } else {
            // Outside the local profile the raw status is returned, and role is added only for
            // status 10. That path reads ui.getRole() directly, so it expects a UserInfo row for
            // every such user.
            ret2.put("subUserStatus", user.getAuthenticationStatus());
            if (user.getAuthenticationStatus() == 10) {
                UserInfo ui = userInfoDao.getUser(wfcId);
                ret2.put("subUserRole", ui.getRole());
            }
        }
        return ret2;
    }

    /**
     * Checks the requested id against the caller's id, then loads the user from the repository
     * rather than from the session before building the same map as get_view_auth.
     */
    @RequestMapping(value = "/get_view_auth2", method = {POST, GET})
    public RiskResponseEntity getViewAuth2(@RequestParam("wftInternalUserId") int wftInternalUserId) {
        try {
            if (wftInternalUserId != this.getInternalUserId()) {
                return RiskResponseEntity.error("no right.");
            }
            TB_PlatformUser user = userRepository.findUserByWftInternalUserId(wftInternalUserId);
            Map<String, Object> ret2 = getViewAuths(user);

            return RiskResponseEntity.success(ret2);
        } catch (Exception ex) {
            logger.error("refresh_auth fail", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    /**
     * Overloads the method name above but serves get_view_auth3. It finds the user by account
     * name, then allows the request only if that user's internal id matches the caller's, so a
     * name can only query the caller's own account.
     */
    @RequestMapping(value = "/get_view_auth3", method = {POST, GET})
    public RiskResponseEntity getViewAuth2(@RequestParam("wftLoginName") String wftLoginName) {
        try {
            TB_PlatformUser user = userRepository.findUserByWftAccountName(wftLoginName);
            if (user.getWftInternalUserId() != this.getInternalUserId()) {
                return RiskResponseEntity.error("no right.");
            }
            Map<String, Object> ret2 = getViewAuths(user);

            return RiskResponseEntity.success(ret2);
        } catch (Exception ex) {
            logger.error("refresh_auth fail", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    /**
     * An internalUserId of 0 in the request means "use the caller", and any other value must equal
     * the caller's id. For example, with caller 42, a request of 0 or 42 queries user 42 and a
     * request of 7 returns "no right.". The fuse name is passed through unchanged.
     */
    @RequestMapping(value = "/get_fuse_leftcount", method = {POST, GET})
    public RiskResponseEntity getFuseLeftCount(@RequestBody GetFuseLeftCountRequest request) {
        try {
            int internaUserId = this.getInternalUserId();
            if (request.getInternalUserId() != 0) {
                if (request.getInternalUserId() != internaUserId) {
                    return RiskResponseEntity.error("no right.");
                }
                internaUserId = request.getInternalUserId();
            }
            logger.info("get_fuse_leftcount {} {}", internaUserId, request.getFuse());
            Object ret = authService.getFuseCount(internaUserId, request.getFuse());
            return RiskResponseEntity.success(ret);
        } catch (Exception ex) {
            logger.error("get_fuse_leftcount fail", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    /**
     * Same id rule as get_fuse_leftcount, but reads the count through getFuseCount2.
     */
    @RequestMapping(value = "/get_fuse_leftcount2", method = {POST, GET})
    public RiskResponseEntity getFuseLeftCount2(@RequestBody GetFuseLeftCountRequest request) {
        try {
            int internaUserId = this.getInternalUserId();
            if (request.getInternalUserId() != 0) {
                if (request.getInternalUserId() != internaUserId) {
                    return RiskResponseEntity.error("no right.");
                }
                internaUserId = request.getInternalUserId();
            }
            logger.info("get_fuse_leftcount2 {} {}", internaUserId, request.getFuse());
            Object ret = authService.getFuseCount2(internaUserId, request.getFuse());
            return RiskResponseEntity.success(ret);
        } catch (Exception ex) {
            logger.error("get_fuse_leftcount2 fail", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    /**
     * Deducts 1 from the named fuse for the caller's wfcId between two calls to getFuseLeftCount.
     * Each snapshot is the full RiskResponseEntity that method returns, so a mismatched request id
     * puts "no right." in both snapshots while the deduction still runs against the caller's
     * wfcId.
     */
    @RequestMapping(value = "/take_off_test", method = {POST, GET})
    public RiskResponseEntity takeOffTest(@RequestBody GetFuseLeftCountRequest request) {
        try {
            String wfcId = this.getUser().getWfcId();
            logger.info("take_off_test {} {}", wfcId, request.getFuse());
            Object startData = getFuseLeftCount(request);
            Object takeOffData = authService.takeOffFuse(wfcId, request.getFuse(), 1);
            Object endData = getFuseLeftCount(request);
            Map<String, Object> ret = new HashMap<>();
            ret.put("startData", startData);
            ret.put("takeOffData", takeOffData);
            // The keys here are "takeOffData" and "endDAta", whereas take_off_test2 uses
            // "takeOffRet" and "endData", so clients must read each route's keys exactly as
            // spelled.
            ret.put("endDAta", endData);
            return RiskResponseEntity.success(ret);
        } catch (Exception ex) {
            logger.error("take_off_test fail", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    /**
     * Runs distinctOfFuse with the caller's internal id, the fuse and the request's windCodes,
     * between the same before and after snapshots as take_off_test. wfcId is used only in the log
     * line.
     */
    @RequestMapping(value = "/take_off_test2", method = {POST, GET})
    public RiskResponseEntity takeOffTest2(@RequestBody GetFuseLeftCountRequest request) {
        try {
            String wfcId = this.getUser().getWfcId();
            logger.info("take_off_test2 {} {}", wfcId, request.getFuse());
            Object startData = getFuseLeftCount(request);
            Object takeOffData = authService.distinctOfFuse(this.getInternalUserId(),request.getFuse(), request.getWindCodes());
            Object endData = getFuseLeftCount(request);
            Map<String, Object> ret = new HashMap<>();
            ret.put("startData", startData);
            ret.put("takeOffRet", takeOffData);
            ret.put("endData", endData);
            return RiskResponseEntity.success(ret);
        } catch (Exception ex) {
            logger.error("take_off_test fail", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    /**
     * The user is resolved before the try block, so only failures in the ExpoAuth lookup or the
     * deduction reach the catch.
     */
    @RequestMapping(value = "/expo_auth", method = {POST, GET})
    public RiskResponseEntity expoAuthOfUser( ) {
        TB_PlatformUser user = this.getUser();
        Map<String, Object> ret = new HashMap<>();
        try {
            Map<String, Object> auths = authService.getUserAuthOfType("ExpoAuth", user.getWfcId());
            String fuseName = (String)auths.getOrDefault("expoAuthNameForFuse", "");
            // The stored value must be an Integer or absent; any other type throws
            // ClassCastException, which the catch reports as an error.
            int count = (Integer) auths.getOrDefault("expoDataNum", 0);
            // With no configured fuse name, export is refused with limit 0 and no deduction is
            // made.
            if(StringUtils.isEmpty(fuseName)) {
                ret.put("expo", false);
                ret.put("limit", 0);
                ret.put("message", "无导出权限。");
            } else {
                // Each call spends one unit of the export fuse, and the boolean result of
                // takeOffFuse decides whether export is allowed.
                if(authService.takeOffFuse(user.getWfcId(),fuseName ,1)) {
                    ret.put("expo", true);
                    ret.put("message", "");
                }else{
                    ret.put("expo", false);
                    ret.put("message", "导出数量已用完。");
                }
                // The limit is always the configured expoDataNum, not the number of units left.
                ret.put("limit", count);
            }
            return RiskResponseEntity.success(ret);
        }catch (Exception e) {
           logger.error("expo_auth error:{}", e);
           // Unlike the other handlers, failures here return an error response rather than an
           // exception response.
           return RiskResponseEntity.error(e.getMessage());
        }

    }
}
