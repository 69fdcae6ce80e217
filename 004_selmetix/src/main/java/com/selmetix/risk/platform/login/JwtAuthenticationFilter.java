/*
 * Authenticates each request before it reaches the application. Paths listed in auth_permit_paths
 * pass straight through; every other path must carry a JWT in an Authorization cookie or header.
 * The token is decoded by JwtUtils and its value is checked against the copy held in Redis under
 * redis_token_key_prefix plus the user name. The user is then loaded through WSIDAuthUtils. On
 * success a MASTER_ACCOUNT authentication goes into the SecurityContext and the user into the
 * loginUser request attribute before the chain continues; every failure writes an error response
 * and stops the chain. Permit paths, key prefix and Redis template are static and loaded once at
 * class initialisation.
 */
package com.selmetix.risk.platform.login;

import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.login.config.CustomApplicationContextAware;
import com.selmetix.risk.platform.login.handler.CustomHttpServletResponseHandler;
import com.selmetix.risk.platform.login.model.AuthUserDetails;
import com.selmetix.risk.platform.login.util.JwtUtils;
import com.selmetix.risk.platform.login.util.RoleEnum;
import com.selmetix.risk.platform.login.util.WSIDAuthUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.www.BasicAuthenticationFilter;
import org.springframework.util.CollectionUtils;

public class JwtAuthenticationFilter extends BasicAuthenticationFilter {
    private static final Logger logger = LoggerFactory.getLogger(JwtAuthenticationFilter.class);
    private static List<String> authPermitPaths;
    /**
     * Prefixed to the user name to form the Redis key that holds the current token value for that
     * user.
     */
    private static String TOKEN_KEY_PREFIX;
    private static RedisTemplate redisTemplate;
    private static boolean isDev=false;

    static {
        // Runs during class initialisation, so CustomApplicationContextAware must already hold the
        // application context when this class is first loaded. auth_permit_paths must be set,
        // because its value is split without a null check.
        if (CollectionUtils.isEmpty(authPermitPaths)) {
            Environment environment = CustomApplicationContextAware.getBean(Environment.class);
            String paths = environment.getProperty("auth_permit_paths");
            String active = environment.getProperty("spring.profiles.active");
            logger.info("spring.profiles.active {}",active);
            if (active != null && active.equals("dev")) {
                isDev = true;
            }
            String[] split = paths.split(",");
            authPermitPaths = Arrays.asList(split);
            TOKEN_KEY_PREFIX = environment.getProperty("redis_token_key_prefix");
        }
        // Fetched by bean name, the same redisTemplateRisk bean that GlobalLoginController
        // injects.
        redisTemplate = CustomApplicationContextAware.getBeanByName("redisTemplateRisk");
    }

    JwtAuthenticationFilter(AuthenticationManager authenticationManager) {
        super(authenticationManager);
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain) throws IOException, ServletException {
        logger.info("on JwtAuthenticationFilter {}", request.getRequestURI());
        // Servlet path plus path info rebuilds the path that permit entries are compared against;
        // servlet path /api with path info /x gives /api/x.
        String servletPath = request.getServletPath();
        String fullPath = servletPath;
        String pathInfo = request.getPathInfo();
        if (pathInfo != null) {
            fullPath += pathInfo;
        }

        boolean contains = permitPathMatch(fullPath);
        if (contains) {
            // Records the match as request attribute permitPathMatch = 1; no authentication is
            // placed in the SecurityContext on this path.
            request.setAttribute("permitPathMatch", 1);
            logger.info("JwtAuthenticationFilter  request.setAttribute permitPathMatch is 1");
            chain.doFilter(request, response);
            return;
        }

        TB_PlatformUser user = null;

        if (user == null) {
            // A missing token goes straight to the access-denied response without touching Redis.
            String token = getToken(request);
            if (token == null) {
                logger.error("not find token. return 403 " + servletPath);
                CustomHttpServletResponseHandler.sendAccessDeniedResponse(response);
                return;
            }
            UsernamePasswordAuthenticationToken authentication = getAuthentication(token, response);

            // getAuthentication may already have written an expired or logged-in-elsewhere
            // response; returning here avoids writing an access-denied response over a committed
            // one.
            if (response.isCommitted()) {
                return;
            }
            // Null with an uncommitted response means the token decoded to no user details, so the
            // generic access-denied response is sent.
            if (authentication == null) {
                logger.error("not find authentication. return 403 " + servletPath);
                CustomHttpServletResponseHandler.sendAccessDeniedResponse(response);
                return;
            }
            AuthUserDetails authUser = (AuthUserDetails) authentication.getPrincipal();
            String wfcId = authUser.getUserName();

            // The user name from the token is looked up through getUser first and through getUser2
            // only if that finds nothing; access is denied only when both return null.
            user = WSIDAuthUtils.getUser(wfcId);

            if (user == null) {
                logger.info("AuthUserDetails.UserName not wfcId {}", wfcId);
                user = WSIDAuthUtils.getUser2(wfcId);
            }

            if (user == null) {
                logger.error("not find user. return 403 " + servletPath);
                CustomHttpServletResponseHandler.sendAccessDeniedResponse(response);
                return;
            }
        }


        // Authorities parsed from the token in getAuthentication are not carried over; every user
        // reaching this point gets only the MASTER_ACCOUNT role.
        Collection<GrantedAuthority> authorities = Collections.singleton(new SimpleGrantedAuthority(RoleEnum.MASTER_ACCOUNT.getRoleName()));


        // The principal is rebuilt from the loaded user record rather than from the token's
        // details, so the SecurityContext carries that record's user name and password.
        AuthUserDetails authUser = new AuthUserDetails(user.getUserName(), user.getPassword(), authorities);
        UsernamePasswordAuthenticationToken usernamePasswordAuthenticationToken = new UsernamePasswordAuthenticationToken(authUser, null, authorities);


        SecurityContextHolder.getContext().setAuthentication(usernamePasswordAuthenticationToken);
        logger.info("setAttribute :{}", user.getUserName());
        request.setAttribute("loginUser", user);
        // Hands the request to BasicAuthenticationFilter's own processing, which passes it on down
        // the chain.
        super.doFilterInternal(request, response, chain);
    }

    /**
     * An Authorization cookie wins over the Authorization header; if several such cookies exist,
     * the last one read is used. The value is returned unchanged, with no scheme prefix removed,
     * and null when neither source has it.
     */
    String getToken(HttpServletRequest request) {
        String token = null;
        Cookie[] cookies = request.getCookies();
        if (null != cookies) {
            for (Cookie cookie : cookies) {
                if ("Authorization".equals(cookie.getName())) {
                    token = cookie.getValue();
                }
            }
        }
        if (token == null) {
            token = request.getHeader("Authorization");
        }
        return token;
    }

    private void wftSessionFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain, String fullPath) throws IOException, ServletException {

        new WSIDAuthUtils().doFilter(request, response, chain);

        if (response.isCommitted()) {
            return;
        }

        boolean contains = permitPathMatch(fullPath);
        if (contains) {
            request.setAttribute("permitPathMatch", 1);
            chain.doFilter(request, response);
            return;
        }


        UsernamePasswordAuthenticationToken usernamePasswordAuthenticationToken = new UsernamePasswordAuthenticationToken(null, null, Collections.singleton(new SimpleGrantedAuthority(RoleEnum.MASTER_ACCOUNT.getRoleName())));
        SecurityContextHolder.getContext().setAuthentication(usernamePasswordAuthenticationToken);
        super.doFilterInternal(request, response, chain);
    }

    /**
     * Returns an authentication only when the token decodes and the value it carries equals the
     * one stored in Redis for that user. Otherwise it returns null after writing a response in the
     * mismatch, missing-key and exception cases, but not when the token holds no user details.
     */
    private UsernamePasswordAuthenticationToken getAuthentication(String token, HttpServletResponse response) {

        try {
            logger.info("getAuthentication");
            AuthUserDetails authUserDetails = JwtUtils.getAuthUserDetails(token);

            if (null != authUserDetails) {
                // With prefix tk_ and user name u1 the lookup key is tk_u1.
                String key = TOKEN_KEY_PREFIX + authUserDetails.getUserName();
                Object redisUser = redisTemplate.opsForValue().get(key);
                String tokenValue = authUserDetails.getPassword();
                logger.info("get redis by key:{}", key);

                if (null != redisUser) {//验证当前登录用户和redis存储是否匹配
                    if (tokenValue.equals(redisUser)) {
                        List<String> authStringList = JwtUtils.getAuthStringList(token);//权限列表
                        ArrayList<SimpleGrantedAuthority> simpleGrantedAuthorities = new ArrayList<>();
                        for (String s : authStringList) {
                            simpleGrantedAuthorities.add(new SimpleGrantedAuthority(s));
                        }
                        logger.info("auth success. {}", authUserDetails.getUserName());
                        return new UsernamePasswordAuthenticationToken(authUserDetails, null, simpleGrantedAuthorities);
                    } else {
                        // A stored value different from the token's means the Redis entry now
                        // holds another token; this is answered with the logged-in-elsewhere
                        // response.
                        CustomHttpServletResponseHandler.sendLoginAtOtherPlaceResponse(response);
                    }
                } else {
                    // No entry under the key is treated as an expired login.
                    CustomHttpServletResponseHandler.sendAuthenticationExpiredResponse(response);
                }
            } else {
                logger.error("token not has AuthUserDetails");
            }
        } catch (Exception e) {
            // Any failure while decoding the token or reading Redis is reported as an expired
            // login; a failure while writing that response is only logged.
            logger.error("JwtAuthenticationFilter getAuthentication Exception:", e);
            try {
                CustomHttpServletResponseHandler.sendAuthenticationExpiredResponse(response);
            } catch (IOException ex) {
                logger.error("JwtAuthenticationFilter getAuthentication IOException:", ex);
            }
        }
        return null;
    }

    private boolean permitPathMatch(String fullPath) {
        if (!authPermitPaths.isEmpty()) {
            for (String path : authPermitPaths) {
                if (path.endsWith("/**")) {
                    String substring = path.substring(0, path.length() - 3);
                    if (fullPath.equals(substring) || fullPath.startsWith(substring + "/")) {
                        logger.info("JwtAuthenticationFilter fullPath [{}] is permitPath.1 by [{}]", fullPath, path);
                        return true;
                    }
                }
                if (path.equals(fullPath)) {
                    logger.info("JwtAuthenticationFilter fullPath [{}] is permitPath.2", fullPath);
                    return true;
                }
            }
        }
        return false;
    }
}
