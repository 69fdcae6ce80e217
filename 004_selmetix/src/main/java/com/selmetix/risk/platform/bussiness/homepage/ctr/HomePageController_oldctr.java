/*
 * Provides an older home-page endpoint, gethotnewsby24H, that relays to the remote
 * gethotnewsby24hours service with an empty JSON body and returns the parsed reply. It shares the
 * /api/homepage prefix with HomePageController, so its route must stay distinct from that
 * controller's gethotnewsby24hours route.
 */
package com.selmetix.risk.platform.bussiness.homepage.ctr;

import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.risk.platform.bussiness.homepage.service.RiskNewsService_OldService;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 首页
 */

@RestController
@RequestMapping("/api/homepage")
public class HomePageController_oldctr extends BaseController {

    private static final Logger logger = LoggerFactory.getLogger(HomePageController_oldctr.class);

    private static final String SQL_NAME = "riskcontrol";
    private static final String SQL_PARAMS = "";
    private static final String STATUS_CODE = "0";

    @Autowired
    RiskNewsService_OldService newsService;


    /**
     * There is no try/catch here, so a failed remote call or an unparsable reply propagates out of
     * the method instead of becoming an error response.
     */
    @RequestMapping(value = "/gethotnewsby24H", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getTwentyFourHotNews() {
		final String serviceUrl = "gethotnewsby24hours";
		String newsurl = "https://risk.example/wind.risk.platform/api/homepage/"+serviceUrl;
		HashMap<String,Object> map=new HashMap<String,Object>();
		// No request body is read, so the remote side always receives an empty object.
		String newscontent = JSONUtil.toJsonPrettyStr(map);
		String retStr = GlobalSessionIdUtil.remoteCall(newsurl, newscontent);

		RiskResponseEntity ret1 = JSON.parseObject(retStr,new TypeReference<RiskResponseEntity>(){});
		return  ret1;
    }

}
