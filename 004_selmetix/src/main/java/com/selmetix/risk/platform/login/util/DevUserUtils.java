/*
 * Reads a caller's risk user id or session id from an HTTP request. It checks the request header
 * first and the request parameter of the same name second. A blank value counts as absent, and
 * null comes back when neither place has one. createUser builds nothing and always returns null.
 */
package com.selmetix.risk.platform.login.util;

import cn.com.selmetix.httpmodule.filter.AuthFilter;
import cn.com.selmetix.httpmodule.util.StringUtils;

import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DevUserUtils {
    
    protected static Logger logger = LoggerFactory.getLogger(AuthFilter.class);

    public static TB_PlatformUser createUser(String username,String password) {
    	TB_PlatformUser userInfo = null;
        return userInfo;
    }
    
    /**
     * A non-blank header wins even when the parameter holds a different value; only a blank or
     * missing header falls through to getParameter.
     */
    public static String getUserId(HttpServletRequest httpRequest) throws UnsupportedEncodingException{
    	String riskuserId = httpRequest.getHeader("wind.riskuserid");
    	if(!StringUtils.isBlank(riskuserId)){
    		return riskuserId;
    	} else {
    		riskuserId = httpRequest.getParameter("wind.riskuserid");
    		if(!StringUtils.isBlank(riskuserId)){
        		return riskuserId;
        	} 
    	}
    	
    	return null;
    }
    
    /**
     * Uses the same header-then-parameter lookup as getUserId, under the "wind.sessionid" key.
     * WSIDAuthUtils.doFilter answers 403 when this returns null.
     */
    public static String getWindSessionId(HttpServletRequest httpRequest) throws UnsupportedEncodingException{
    	String wftSessionId = httpRequest.getHeader("wind.sessionid");
    	if(!StringUtils.isBlank(wftSessionId)){
    		return wftSessionId;
    	} else {
    		wftSessionId = httpRequest.getParameter("wind.sessionid");
    		if(!StringUtils.isBlank(wftSessionId)){
        		return wftSessionId;
        	} 
    	}
    	
    	return null;
    }
}
