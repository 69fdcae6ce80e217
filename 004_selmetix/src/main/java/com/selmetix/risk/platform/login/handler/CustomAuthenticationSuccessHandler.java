/*
 * After a successful login, issues a JWT for the AuthUserDetails principal, stores a value derived
 * from it in Redis under a per-user key, and gives the token to the client as an Authorization
 * header and cookie. The Redis template, expiry and key prefix are static fields that initPara
 * reloads from the Spring context on every call. The JSON body then follows the user's after-login
 * operation; if the Redis step fails, a failure body is sent and no token is handed out.
 */
package com.selmetix.risk.platform.login.handler;

import com.selmetix.common.risk.platform.utils.KeyUtils;
import com.selmetix.risk.platform.login.config.CustomApplicationContextAware;
import com.selmetix.risk.platform.login.model.AuthUserDetails;
import com.selmetix.risk.platform.login.util.JwtUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.SavedRequestAwareAuthenticationSuccessHandler;
import org.springframework.stereotype.Component;

/**
 * spring security 认证成功的处理器
 */
@Component
public class CustomAuthenticationSuccessHandler extends SavedRequestAwareAuthenticationSuccessHandler {

    private static final Logger logger = LoggerFactory.getLogger(CustomAuthenticationSuccessHandler.class);
    private static RedisTemplate redisTemplate;
    /**
     * Seconds, used both as the Redis entry timeout and as the cookie max age; it stays 0 until
     * auth_expiration_time is read and keeps its last value when that property is empty.
     */
    private static int authExpirationTime = 0;
    private static String TOKEN_KEY_PREFIX;

    public CustomAuthenticationSuccessHandler() {
        super();
    }

    @Override
    public void onAuthenticationSuccess(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Authentication authentication) throws IOException, ServletException {
        // Must run first, because the Redis template, prefix and expiry used below come only from
        // this call.
        initPara();
        httpServletResponse.setContentType("application/json;charset=utf-8");
        httpServletResponse.setCharacterEncoding("UTF-8");
        AuthUserDetails jwtUser = (AuthUserDetails) authentication.getPrincipal();
        String token = JwtUtils.createToken(jwtUser);
        try {
            String key = TOKEN_KEY_PREFIX + jwtUser.getUserName();
            // The stored value is the result of KeyUtils.encryptByHMacSha1 with the token as both
            // input and key.
            String value = KeyUtils.encryptByHMacSha1(token, token);
            Object o = redisTemplate.opsForValue().get(key);
            // Keeps one entry per user name: a second login by the same user removes and replaces
            // the first login's entry.
            if (null != o) {
                redisTemplate.delete(key);
            }
            redisTemplate.opsForValue().set(key, value, authExpirationTime, TimeUnit.SECONDS);
        } catch (Exception e) {
            // Returns before the header and cookie are set, so a failed store leaves the client
            // without the token; the body carries status 406.
            CustomHttpServletResponseHandler.sendAuthenticationFailureResponse(httpServletResponse, e.getMessage());
            logger.error("onAuthenticationSuccess Exception:", e);
            return;
        }

        httpServletResponse.setHeader("Authorization", token);
        logger.info("CustomAuthenticationSuccessHandler onAuthenticationSuccess user[{}]", jwtUser.getUserName());
        Cookie cookie = new Cookie("Authorization", token);
        cookie.setMaxAge(authExpirationTime);
        String ctx =httpServletRequest.getContextPath();

        // An application at the root has an empty context path, so the cookie falls back to "/";
        // otherwise it is scoped to the context, e.g. "/risk".
        cookie.setPath(StringUtils.isBlank(ctx)?"/":ctx);
        httpServletResponse.addCookie(cookie);
        switch (jwtUser.getAfterLoginOperationEnum()){
            case RESET_PASSWORD:
                CustomHttpServletResponseHandler.sendResetChildPasswordRequestResponse(httpServletResponse);
                break;
            case BIND_PHONE:
                CustomHttpServletResponseHandler.sendBindRiskPhoneResponse(httpServletResponse);
                break;
            default:
                CustomHttpServletResponseHandler.sendSuccessResponse(httpServletResponse);
                break;
        }
    }

    private void initPara() {
        try {
            Environment environment = (Environment) CustomApplicationContextAware.getBean(Environment.class);
            String expirationTime = environment.getProperty("auth_expiration_time");
            if (!StringUtils.isEmpty(expirationTime)) {
                authExpirationTime = Integer.valueOf(expirationTime);
            }
            redisTemplate = (RedisTemplate) CustomApplicationContextAware.getBeanByName("redisTemplateRisk");
            TOKEN_KEY_PREFIX = environment.getProperty("redis_token_key_prefix");
        } catch (Exception e) {
            logger.error("Exeption: ", e);
        }
    }
}
