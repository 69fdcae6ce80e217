/*
 * Authenticates a request by its session id against the Visa service and finds or creates platform
 * users through the IPlatformUserDao bean. doFilter gets the session id from DevUserUtils and
 * answers 403 when the id is blank or Visa returns no session, and 503 when the Visa call throws.
 * On success it marks the request with the authpassed attribute, writes cookies and stores the
 * session info. The user helpers fetch the DAO from the Spring context on each call, so they need
 * that context to be running.
 */
package com.selmetix.risk.platform.login.util;

import cn.com.selmetix.httpmodule.filter.AuthFilter;
import cn.com.selmetix.httpmodule.util.ConfigUtils;
import cn.com.selmetix.httpmodule.util.CookieUtils;
import cn.com.selmetix.httpmodule.util.SessionUtils;
import cn.com.selmetix.httpmodule.util.StringUtils;
import cn.com.selmetix.jutils.baseservice.VisaService;
import cn.com.selmetix.security.SessionInfoV3;

import com.selmetix.local.risk.platform.login.dao.IPlatformUserDao;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.common.SystemUtils;
import com.selmetix.risk.platform.login.config.CustomApplicationContextAware;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WSIDAuthUtils {
    
    protected static Logger logger = LoggerFactory.getLogger(AuthFilter.class);

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {

        // visaElapsedTime stays 0 unless debug logging is on, because it is only measured inside
        // the debug check.
        long startTime = System.currentTimeMillis();
        long visaElapsedTime = 0L;

        HttpServletRequest httpServletRequest = (HttpServletRequest) request;

        HttpServletResponse httpServletResponse = (HttpServletResponse) response;

        if (logger.isDebugEnabled()) {
            logger.debug(httpServletRequest.getRequestURI() + "enter AuthFilter invoke!");
        }

        String wftSessionID = DevUserUtils.getWindSessionId(httpServletRequest);

        if (StringUtils.isBlank(wftSessionID)) {
            httpServletResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
            if (logger.isDebugEnabled()) {
                logger.debug("Get WftSessionId is null, return status error code = 403!");
            }
        } else {

            // 已通过验证的请求直接返回
            if (request.getAttribute("cn.com.selmetix.httpmodule.authpassed") != null
                    && String.valueOf(request.getAttribute("cn.com.selmetix.httpmodule.authpassed")).equals("true")) {
                if (logger.isDebugEnabled()) {
                    logger.debug("The request has authenticate passed, skip visa auth and enter user's filters and servlet!");
                }
                return;
            }
            
            SessionInfoV3 sessionInfo = null;

            try {
                long visaStartTime = System.currentTimeMillis();
                // The timeout is read from ConfigUtils under syncInvokeVisaTimeOut on every call,
                // and the client's remote address is sent along with the session id.
                sessionInfo = VisaService.getSessionV3(wftSessionID, request.getRemoteAddr(),
                        ConfigUtils.getInstance().getNumerProperty("syncInvokeVisaTimeOut"));
                if (logger.isDebugEnabled()) {
                    visaElapsedTime = System.currentTimeMillis() - visaStartTime;
                    logger.debug(httpServletRequest.getRequestURI() + " synchronously invoke Visa service return! " +
                            "Elapsed time from invoke Visa = " + visaElapsedTime + " ms");
                }
                // Null from Visa means the session was rejected, not that the call failed: a
                // rejection gives 403, while an exception gives 503.
                if (sessionInfo == null) {
                    httpServletResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
                    if (logger.isDebugEnabled()) {
                        logger.debug("The request is forbidden by Visa service, return status error code = 403!");
                    }
                }

            } catch (Exception e) {
                // sessionInfo keeps the value it had when the exception arose, normally null, so
                // the success block below is then skipped.
                httpServletResponse
                        .sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, StringUtils.fomatResponseErrMsg(e.getMessage()));
                logger.error("Synchronously invoke Visa service throw exception, return status error code = 503!", e);
            }

            // Setting authpassed lets a later pass over the same request return early at the check
            // above. The cookies and the server session both receive the Visa session info.
            if (sessionInfo != null) {
                // 设置visa验证通过的标志
                httpServletRequest.setAttribute("cn.com.selmetix.httpmodule.authpassed", "true");
                // 设置用户cookie信息
                CookieUtils.setCookies(sessionInfo, httpServletRequest, httpServletResponse);
                // 用户Session信息存储到本地
                SessionUtils.setSessionAttribute(httpServletRequest, sessionInfo);
                if (logger.isDebugEnabled()) {
                    logger.debug(httpServletRequest.getRequestURI()
                            + " has passed authenticate! Elapsed time expected visa invoke time = "
                            + (System.currentTimeMillis() - startTime - visaElapsedTime) + " ms");
                }
                return;
            }

        }

        // Reached only on the failure paths, after an error status has already been sent.
        if (logger.isDebugEnabled()) {
            logger.debug(httpServletRequest.getRequestURI() + " has completed! Elapsed time = "
                    + (System.currentTimeMillis() - startTime) + " ms");
        }
    }

    /**
     * Returns null without touching the DAO when SystemUtils reports MySQL as inactive. Otherwise
     * it looks the user up by wfcId and, if none exists, inserts a user whose name, company and
     * account name all come from wfcId. For example, wfcId "u1" gives the name "u1的名字" and the
     * company "u1的公司".
     */
    public static TB_PlatformUser getOrCreateUserByTestUnit(String wfcId) {
        if (!SystemUtils.isMySqlActive()) {
            return null;
        }


        IPlatformUserDao dao = (IPlatformUserDao)CustomApplicationContextAware.getBeanByName("IPlatformUserDao");
        TB_PlatformUser user = dao.getUserByWfcId(wfcId);
        if (user == null) {
            user = new TB_PlatformUser();
            user.setWfcId(wfcId);
            user.setUserName(wfcId + "的名字");
            user.setUserCompany(wfcId + "的公司");
            user.setWftAccountName(wfcId);
            dao.insertUser(user);
            logger.info("create userId:{} userName:{}", user.getWfcId(), user.getUserName());
        }

        return user;
    }

    /**
     * Any DAO or lookup failure is logged with the wfcId and turned into null, so callers cannot
     * tell a missing user from an error.
     */
    public static TB_PlatformUser getUser(String wfcId){
        try{
            IPlatformUserDao dao = (IPlatformUserDao)CustomApplicationContextAware.getBeanByName("IPlatformUserDao");

            return dao.getUserByWfcId(wfcId);
        }catch (Exception e){
            logger.error("getUser fail. wfcid:" + wfcId, e);
            return null;
        }
    }

    /**
     * Follows the same null-on-failure rule as getUser, keyed by login account name; the log line
     * does not include the name.
     */
    public static TB_PlatformUser getUser2(String loginName){
        try{
            IPlatformUserDao dao = (IPlatformUserDao)CustomApplicationContextAware.getBeanByName("IPlatformUserDao");
            return dao.findByLoginAccountName(loginName);
        }catch (Exception e){
            logger.error("getUser2 fail." , e);
            return null;
        }
    }
}
