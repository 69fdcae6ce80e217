/*
 * Serves the /login endpoints: handing out a public key, logging in, logging out, and reading or
 * writing a fixed wsid Redis entry. checkLogin decrypts the signed payload through ILogin,
 * authenticates the user and derives a per-login token value. It stores that value through
 * setRedisToken and returns a JWT built from it, which JwtAuthenticationFilter later checks
 * against Redis. The logout endpoints resolve the current user through BaseController.getUser()
 * and pass its wfcId to ILogin.logout. Each handler catches its own exceptions and turns them into
 * an error response instead of propagating them.
 */
package com.selmetix.risk.platform.login.ctr;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.login.ILogin;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.common.risk.platform.utils.KeyUtils;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.local.repository.cache.RiskCacheMysqlRepository;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.common.utils.IpConfigUtil;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.CodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity2;
import com.selmetix.risk.platform.login.model.CheckLoginRequest;
import com.selmetix.risk.platform.login.model.EncryptRequestParam;
import com.selmetix.risk.platform.login.service.PrivacyProtocolsService;
import com.selmetix.risk.platform.login.util.DevUserUtils;
import com.selmetix.risk.platform.login.util.JwtUtils;

import java.util.Date;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.security.authentication.AuthenticationServiceException;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@RestController
@RequestMapping("/login")
public class GlobalLoginController extends BaseController {
    private static final Logger logger = LoggerFactory.getLogger(GlobalLoginController.class);
    @Autowired
    private ILogin newLoginService;
    @Autowired
    RiskCacheMysqlRepository riskCacheMysqlRepository;
    /**
     * The placeholder has no default, so the context fails to start if s25_product_id is absent or
     * not an integer.
     */
    @Value("${s25_product_id}")
    private int S25_PRODUCT_ID;
    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisTemplate;
    @Autowired
    PrivacyProtocolsService privacyProtocolsService;
    /**
     * Compared with dev in checkLogin to turn on debug logging of the user name and the dev-only
     * fallback user.
     */
    @Value("${spring.profiles.active}")
    private String env;

    @RequestMapping(value = "/public-key", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getPublicKey() {
        try {
            // Any exception from the service is logged and reported as QUERY_FAILOR instead of
            // propagating.
            ServiceRetEntity serviceRetEntity = newLoginService.getPublicKey();
            return serviceRetEntity.converToRiskResponseEntity();
        } catch (Exception e) {
            logger.error("GlobalLoginController getPublicKey Exception:", e);
        }
        return RiskResponseEntity.getErrorResponse(CodeUtils.ResposeCode.QUERY_FAILOR, "获取公钥失败");
    }


    @RequestMapping(value = "/get_wsid", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getWSID() {
        try {
            String key = "wsid_10086";
            logger.info("get_wsid key:{}",key);
            Object wsid = redisTemplate.opsForValue().get(key);
            wsid = GlobalSessionIdUtil.sessionId;
            return RiskResponseEntity.success(wsid);
        } catch (Exception e) {
            logger.error("getWSID Exception:",e);
        }
        return RiskResponseEntity.error("get wsid fail.");
    }

    @RequestMapping(value = "/set_wsid", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity setWSID(@RequestParam("wsid") String wsid){
        try {
            // Overwrites whatever is stored under the fixed key with the given wsid and echoes it
            // back.
            String key = "wsid_10086";
            logger.info("set_wsid key:{}",key);
            redisTemplate.opsForValue().set(key,wsid);
            return RiskResponseEntity.success(wsid);
        } catch (Exception e) {
            logger.error("set_wsid Exception:",e);
        }
        return RiskResponseEntity.error("set_wsid fail.");
    }

    @RequestMapping(value = "/logout", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity logout() {
        try {
            // Without a current user the call still reports success, so a repeated logout also
            // succeeds.
            TB_PlatformUser userInfo = getUser();

            if (userInfo == null) {
                logger.error("logout user is null");
                return RiskResponseEntity.success(true);
            }
            newLoginService.logout(userInfo.getWfcId());
            return RiskResponseEntity.success(true);
        } catch (Exception e) {
            logger.error("logout Exception:", e);
        }
        return RiskResponseEntity.error(-1, "登出异常");
    }
    @RequestMapping(value = "/logout2", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity logout(@RequestParam("action") String action) {
        try {
            TB_PlatformUser userInfo = getUser();

            if (userInfo == null) {
                logger.error("logout user is null");
                return RiskResponseEntity.success(null);
            }
            newLoginService.logout(userInfo.getWfcId());
            return RiskResponseEntity.success(true);
        } catch (Exception e) {
            logger.error("logout Exception:", e);
        }
        return RiskResponseEntity.getErrorResponse(CodeUtils.ResposeCode.ERROR_401, "224384");
    }

    @RequestMapping(value = "/checkLogin", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity checkLogin(@RequestBody @Validated CheckLoginRequest request, HttpServletRequest httpRequest) {
        try {
            String data = request.getData();
            String publicKey = request.getPublicKey();
            String sign = request.getSign();
            Long timestamp = request.getTimestamp();

            // timestamp is checked separately because isAnyBlank covers only strings; any missing
            // field returns code 208508 before decryption is attempted.
            if (StringUtils.isAnyBlank(data, publicKey, sign)||timestamp==null) {
                return RiskResponseEntity.error(208508, "请求参数不能为空");
            }

            EncryptRequestParam encryptRequestParam = new EncryptRequestParam(data, publicKey, timestamp, sign);
            JSONObject jsonObject;
            // Decryption failures, an empty decrypted object and a blank username or password are
            // thrown as AuthenticationServiceException. The outer catch takes them, so the client
            // gets the generic ERROR_EXCEPTION response rather than these messages.
            try {
                jsonObject = newLoginService.decryptRequestParam(encryptRequestParam);
            } catch (Exception e) {
                logger.error("CustomUsernamePasswordAuthenticationFilter attemptAuthentication Exception:",e);
                throw new AuthenticationServiceException("19452");
            }

            if (jsonObject.isEmpty()) {
                throw new AuthenticationServiceException("请求过期，请重新登录");
            }

            String username = (String) jsonObject.get("username");
            String password = (String) jsonObject.get("password");
            if(env!=null && env.equals("dev")) {
                logger.debug("login {}", username);
            }
            if (StringUtils.isAnyBlank(username, password)) {
                throw new AuthenticationServiceException("224389");
            }
            TB_PlatformUser user=null;
            // Used only when the dev fallback builds a user; the service login below receives the
            // plain password.
            String encryptPassword = KeyUtils.encryptByAes(password);
            String ip = IpConfigUtil.getIpAddr(httpRequest);
            ServiceRetEntity ret = newLoginService.login(username, password, "", ip);

            if (!ret.isSuccess()) {
                // In the dev profile, a login failing with error code -2 is replaced by a user
                // built from the submitted name and encrypted password. Every other failure
                // returns the service's own response.
                if(ret.getErrorCode()==-2&&env!=null && env.equals("dev")){
                    user = DevUserUtils.createUser(username,encryptPassword);
                }

                if(user==null) {
                    return ret.converToRiskResponseEntity();
                }
            }
            if(user==null) {
                user = (TB_PlatformUser) ret.getData();
            }

            // The key is wsid_ plus the user's wfcId, so wfcId 42 gives wsid_42.
            String wsid_key = "wsid_" + user.getWfcId();
            // When authentication status is 10, a past end date stops the login, and the wsid is
            // read under the user's mainWfcId property instead.
            if (user.getAuthenticationStatus() == 10) {
                if (user.getEndDate().getTime() < new Date().getTime()) {
                    return RiskResponseEntity.error("账号到期或者被禁用");
                }
                wsid_key = "wsid_" + user.getProperty("mainWfcId");
            }
            // The token value is derived from the stored password and wfcId. It is passed to
            // createToken and also stored through setRedisToken; the filter later accepts requests
            // only while the value read from the JWT equals the Redis copy.
            String userTokenKey = KeyUtils.encryptByHMacSha1(user.getPassword(), user.getWfcId());
            String token = JwtUtils.createToken(user.getWfcId(), userTokenKey);

            newLoginService.setRedisToken(userTokenKey, user.getWfcId());

            // 用户隐私协议版本
            if (!privacyProtocolsService.checkUserProtocolsVersion(user)) {
                logger.info("user update protocols {}",user.getUserName());
                privacyProtocolsService.updateUserProtocolsVersion(user);
            }

            // The response is fetched from RequestContextHolder because the handler receives only
            // the request. The token is sent both in the Authorization header and in the body
            // alongside the wsid.
            ServletRequestAttributes sra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            HttpServletResponse response = sra.getResponse();
            response.setHeader("Authorization", token);
            // wsid is null when nothing is stored under the key.
            Object  wsid = redisTemplate.opsForValue().get(wsid_key);

            return RiskResponseEntity2.successWithSecData(token,wsid);
        } catch (Exception e) {
            logger.error("checkLogin Exception:", e);
        }
        return RiskResponseEntity.getErrorResponse(CodeUtils.ResposeCode.ERROR_EXCEPTION, "调用异常");
    }



}
