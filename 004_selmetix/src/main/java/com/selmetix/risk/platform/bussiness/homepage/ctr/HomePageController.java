/*
 * Serves the home-page risk endpoints under /api/homepage, mostly by relaying them to a remote
 * service under the same endpoint names. Relaying endpoints build the target address from a fixed
 * base plus the endpoint name, serialize either an empty map or the incoming request to JSON, and
 * send it through GlobalSessionIdUtil.remoteCall. They then parse the reply string with fastjson
 * into a RiskResponseEntity and return it as is. The bond-rating-down endpoint instead asks the
 * injected RiskNewsService and converts its ServiceRetEntity. Each endpoint catches every
 * exception, logs it and returns an error response rather than letting it escape.
 */
package com.selmetix.risk.platform.bussiness.homepage.ctr;

import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.sync.repository.CodeMapRepository;
import com.selmetix.risk.platform.bussiness.common.service.CommonService;
import com.selmetix.risk.platform.bussiness.homepage.ctr.model.DefaultHistoryRequest;
import com.selmetix.risk.platform.bussiness.homepage.service.RiskNewsService;
import com.selmetix.risk.platform.bussiness.market.ctr.model.NewsQueryRequest;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.mongo.service.legalrisk.RiskNews5Service;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 首页
 */

@RestController
@RequestMapping("/api/homepage")
public class HomePageController extends BaseController {
	private static final Logger logger = LoggerFactory.getLogger(HomePageController.class);

	@Autowired
	RiskNewsService newsService;

	@Autowired
	private RiskNews5Service riskNews5Service;

	@Autowired
	CodeMapRepository codeMapRepository;

	@Autowired
	CommonService commonService;

	/**
	 * 获取最新企业主体评级（转发至远程服务）
	 */
	@RequestMapping(value = "/get_last_enterprise_main_rating", method = { RequestMethod.POST, RequestMethod.GET })
	public RiskResponseEntity getLastEnterpriseMainRating() {
		try {
			final String serviceUrl = "get_last_enterprise_main_rating";
			String newsurl = "https://risk.example/wind.risk.platform/api/homepage/"+serviceUrl;
			HashMap<String,Object> map=new HashMap<String,Object>();
			// An empty map serializes to an empty JSON object, so the remote side receives no
			// filters or parameters.
			String newscontent = JSONUtil.toJsonPrettyStr(map);
			String retStr = GlobalSessionIdUtil.remoteCall(newsurl, newscontent);

			// The anonymous TypeReference subclass gives fastjson the target type, and the remote
			// reply is passed through without any check of its code or contents.
			RiskResponseEntity ret1 = JSON.parseObject(retStr,new TypeReference<RiskResponseEntity>(){});
			return  ret1;
		} catch (Exception ex) {
			logger.error("getLastEnterpriseMainRating,error:[]", ex);
			// Failures, including a reply that cannot be parsed, are reported inside the response
			// body through RiskResponseEntity.exception, built from the exception message.
			return RiskResponseEntity.exception(ex.getMessage());
		}
	}


	/**
	 * 获取最新债券评级下调情况
	 */
	@RequestMapping(value = "/get_last_bond_rating_down", method = { RequestMethod.POST, RequestMethod.GET })
	public RiskResponseEntity get_last_bond_rating_down() {
		try {
			// Only this endpoint is served locally: the service result is converted to the shared
			// response type instead of relaying a remote reply.
			ServiceRetEntity ret = newsService.getBondRatingDown();
			return ret.converToRiskResponseEntity();
		} catch (Exception ex) {
			logger.error("getLastEnterpriseMainRating,error:[]", ex);
			return RiskResponseEntity.exception(ex.getMessage());
		}
	}
	/**
	 * 获取最新违约债券（转发至远程服务）
	 */
	@RequestMapping(value = "/get_last_default_bond", method = { RequestMethod.POST, RequestMethod.GET })
	public RiskResponseEntity getLastDefaultBond() {
		try {
			logger.info("begin get_last_default_bond");
			final String serviceUrl = "get_last_default_bond";
			String newsurl = "https://risk.example/wind.risk.platform/api/homepage/"+serviceUrl;
			HashMap<String,Object> map=new HashMap<String,Object>();
			String newscontent = JSONUtil.toJsonPrettyStr(map);
			String retStr = GlobalSessionIdUtil.remoteCall(newsurl, newscontent);

			RiskResponseEntity ret1 = JSON.parseObject(retStr,new TypeReference<RiskResponseEntity>(){});
			return  ret1;
		} catch (Exception ex) {
			logger.error("getLastDefaultBond,error:[]", ex);
			return RiskResponseEntity.exception(ex.getMessage());
		}
	}
	/**
	 * 获取违约历史（转发至远程服务）
	 */
    @RequestMapping(value = "/getDefaultHistory", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getDefaultHistory( @RequestBody DefaultHistoryRequest request) {

		try {

			final String serviceUrl = "getDefaultHistory";
			String newsurl = "https://risk.example/wind.risk.platform/api/homepage/"+serviceUrl;
			// The request body, which holds only windCode, is serialized and forwarded unchanged,
			// so the remote side decides how a missing code is handled.
			String newscontent = JSONUtil.toJsonPrettyStr(request);
			String retStr = GlobalSessionIdUtil.remoteCall(newsurl, newscontent);
			RiskResponseEntity ret1 = JSON.parseObject(retStr,new TypeReference<RiskResponseEntity>(){});
			return  ret1;
		} catch (Exception ex) {
			logger.error("getDefaultHistory,error:[]", ex);
			return RiskResponseEntity.exception(ex.getMessage());
		}
    }

    /**
     *  获取最新信用债违约总体情况 信用债余额、截至目前违约债券备案余额、违约率
     */
    @RequestMapping(value = "/get_last_default_total_status", method = {RequestMethod.POST, RequestMethod.GET})
	public RiskResponseEntity getLastDefaultTotalStatus() {
		try {
			final String serviceUrl = "get_last_default_total_status";
			String newsurl = "https://risk.example/wind.risk.platform/api/homepage/"+serviceUrl;
			HashMap<String,Object> map=new HashMap<String,Object>();
			String newscontent = JSONUtil.toJsonPrettyStr(map);
			String retStr = GlobalSessionIdUtil.remoteCall(newsurl, newscontent);

			RiskResponseEntity ret1 = JSON.parseObject(retStr,new TypeReference<RiskResponseEntity>(){});
			return  ret1;
		} catch (Exception ex) {
			logger.error("getLastDefaultTotalStatus,error:[]", ex);
			return RiskResponseEntity.exception(ex.getMessage());
		}
    }


	/**
	 * Returns the first element of the named JSON array as text. It returns an empty string when
	 * the property is absent, the array is empty or its first element is null, so callers never
	 * receive null.
	 */
	String getArrayFirstItem(JSONObject object, String propertyName) {
		JSONArray arr = object.getJSONArray(propertyName);
		if(arr == null || arr.isEmpty()) return "";
		if (arr.get(0) == null) return "";
		return arr.get(0).toString();
	}

	
	/**
	 * 如果查询内包含","则根据","进行分割，分割之后的字符串进行OR条件的查询
	 */
	StringBuilder builderParamV2(StringBuilder query, String queryName, String queryValue) {
		if(StringUtils.isBlank(queryValue)) {
			return query;
		}
		if (queryValue.indexOf(",") > -1) {
			query.append("(");
			for (String s : queryValue.split(",")) {
				query.append(String.format("%s:%s OR ", queryName, s));
			}
			// Removes the four-character separator made of a space, OR and a space that follows
			// the final term.
			query.delete(query.length() - 4, query.length());
			query.append(" ) AND ");
		} else {
			query.append(String.format("(%s:%s) AND ", queryName, queryValue));
		}
		return query;
	}
	
	
	
	@RequestMapping(value = "/gethotnewsby24hours", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getTwentyFourHotNews(@RequestBody NewsQueryRequest requestDto) {
        try {
            final String serviceUrl = "gethotnewsby24hours";
            String newsurl = "https://risk.example/wind.risk.platform/api/homepage/"+serviceUrl;
            String newscontent = JSONUtil.toJsonPrettyStr(requestDto);
            String retStr = GlobalSessionIdUtil.remoteCall(newsurl, newscontent);

            RiskResponseEntity ret1 = JSON.parseObject(retStr,new TypeReference<RiskResponseEntity>(){});
            return  ret1;
        } catch (Exception e) {
            logger.error("getTwentyFourHotNews error", e);
            // Unlike the other endpoints, errors here go through codeError with code -1 and the
            // exception's toString, which includes its class name.
            return this.makeReponse().codeError(-1, e.toString());
        }
    }
}
