/*
 * Serves the /risknews/ news endpoints. get_news hands the request to NewsService in the same
 * process. The keyword, count and group-count endpoints turn their request body into JSON, send it
 * through GlobalSessionIdUtil.remoteCall and parse the returned text back into a
 * RiskResponseEntity. The keyword endpoint first stores the user's first keyword as a browse
 * entry. The current user always comes from BaseController.getUser. hasRight, takeOffFuse and
 * fixQueryMode share the same queryMode values: fixQueryMode picks montior, company or allmarket,
 * and only allmarket triggers the view-count and fuse checks and the fuse deduction.
 */
package com.selmetix.risk.platform.ctr;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.NewsService;
import com.selmetix.risk.platform.bussiness.auth.service.AuthService;
import com.selmetix.risk.platform.bussiness.browse.model.Browse;
import com.selmetix.risk.platform.bussiness.browse.service.BrowseService;
import com.selmetix.risk.platform.bussiness.email.service.MailSenderService;
import com.selmetix.risk.platform.bussiness.market.ctr.model.NewsQueryRequest;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.mongo.service.legalrisk.LegalRiskService;

import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/*
舆情
 */
@RestController
@RequestMapping("/risknews/")
public class RiskNewsController extends BaseController{
    private static final Logger log = LoggerFactory.getLogger(RiskEventController.class);
    @Autowired
    BrowseService browseService;

    @Autowired
    private LegalRiskService legalRiskService;
    @Autowired
    private CompanyCodeUtils companyCodeUtils;
    @Autowired
    AuthService authService;

    @Autowired
    MailSenderService mailSenderService;
    @Autowired
    private Environment environment;
    @Autowired
    private NewsService newsService;

    @RequestMapping(value = "/get_news", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity searchRiskNews(@RequestBody NewsQueryRequest requestDto) {
        try {
            // A blank mode becomes "-1" before the request is handed on, so NewsService never
            // receives a null or empty queryMode on this path.
            if (StrUtil.isBlank(requestDto.getQueryMode())) {
                requestDto.setQueryMode("-1");
            }
            return newsService.getNews(requestDto);
        }catch (Exception e) {
            log.error("getNews error",e);
            return makeReponse().codeError(-1, e.toString());
        }
    }

    /**
     * Grants access without any check when the active profile is test or dev. Otherwise only
     * allmarket queries are checked. The user's ViewAuth map must hold a moduleViewCount map, the
     * requested page must not exceed the allowed page count, a fuse name must be set under
     * news_Request, and the fuse's remaining count must not be negative. Every other query mode
     * passes.
     */
    boolean hasRight(NewsQueryRequest request) {
        String env = environment.getProperty("spring.profiles.active");
        if("test".equals(env) || "dev".equals(env)) {
            return true;
        }

        if( "allmarket".equals(request.getQueryMode()) ){
            Map<String,Object> viewAuth = (Map<String, Object>) authService.getUserAuthOfType("ViewAuth",getUser().getWfcId());
            viewAuth = (Map<String, Object>) viewAuth.get("moduleViewCount");
            if(viewAuth == null) {
                log.warn("user not find moduleViewCount",getUser().getUserName());
                return false;
            }

            // A missing news entry gives 0, so any pageNo above 0 is refused.
            int viewCount = MapUtil.getInt(viewAuth,"news",0);

            // Counts above 50 are cut to pages of 50 by integer division: 200 gives 4 and 120
            // gives 2. Counts of 50 or less are kept as the page limit unchanged, so 50 allows 50
            // pages while 51 allows only 1.
            if(viewCount > 50) {
                viewCount = viewCount / 50 ;
            }

            //检查pageNo是否超出允许的范围
            if(request.getPageNo() > viewCount) {
                log.warn("check viewCount right fail. pageNo. {} {}",request.getPageNo(),viewCount);
                return false;
            }

            String fuseName = (String) viewAuth.getOrDefault("news_Request", "");
            if(StringUtils.isBlank(fuseName)) {
                log.warn("check viewCount right fail. fuseName not find. ");
                return false;
            }

            // The remaining count is looked up by internal user id. A count of 0 still passes;
            // only a negative value fails.
            int leftCount = authService.getFuseLeftCount(getUser().getWftInternalUserId(), fuseName);
            if(leftCount < 0) {
                log.warn("user {} check {} leftcount {}",getUser().getUserName(),getUser().getWftInternalUserId(),fuseName);
                return false;
            }
        }

        return true;
    }

    /**
     * Deducts one use from the allmarket fuse named under news_Request. Other modes, and users
     * without moduleViewCount, are left untouched. The fuse is addressed by wfcId here, and a
     * blank fuse name is passed through as it is.
     */
    void takeOffFuse(NewsQueryRequest request) {
        if( "allmarket".equals(request.getQueryMode()) ){
            //allmarket 查询扣除一次熔断次数
            Map<String,Object> viewAuth = (Map<String, Object>) authService.getUserAuthOfType("ViewAuth",getUser().getWfcId());
            viewAuth = (Map<String, Object>) viewAuth.get("moduleViewCount");
            if(viewAuth == null) {
                return ;
            }
            String fuseName = (String) viewAuth.getOrDefault("news_Request", "");
            authService.takeOffFuse(getUser().getWfcId(),fuseName,1);
        }
    }

    /**
     * Fills in queryMode only when it is blank and keeps an existing mode. A scheme id selects
     * montior. Otherwise a non-empty company code array selects company, and a null or empty array
     * selects allmarket.
     */
    void fixQueryMode(NewsQueryRequest request) {
        if (StringUtils.isBlank(request.getQueryMode())) {
            if (!StringUtils.isBlank(request.getSchemeId())) {
                request.setQueryMode("montior");
            } else {
                //没有指定公司代码，表示全市场的
                if (request.getCompanyCode() != null && request.getCompanyCode().length > 0) {
                    request.setQueryMode("company");
                } else {
                    request.setQueryMode("allmarket");
                }
            }
        }
    }


    @RequestMapping(value = "/get_news_by_keyword", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity searchRiskNewsByKeyword(@RequestBody NewsQueryRequest requestDto) {
        try {
            log.info("searchRiskNewsByKeyword start");

            //记录下 最新浏览 自定义关键字
            if(requestDto.getKeywords().length > 0){
                Browse browse= new Browse();
                browse.setWfcId(getUser().getWfcId());
                browse.setKeyWord(requestDto.getKeywords()[0].trim());
                browse.setType(4);//记录的为自定义关键字
                browseService.setBrowseForUserId(browse);
            }

            //服务器地址 微服务地址 方法地址
            String url = "https://risk-platform.example/risk.platform/risknews5/get_news_by_keyword";
            //远程调用传的 参数
            String params = JSONUtil.toJsonPrettyStr(requestDto);
            //远程调用返回的数据
            String result = GlobalSessionIdUtil.remoteCall(url,params);
            // The remote text is parsed straight into a RiskResponseEntity, so the remote
            // service's errorCode, status and data reach the caller unchanged.
            return JSON.parseObject(result,new TypeReference<RiskResponseEntity>(){});
        } catch (Exception e) {
            // Failures give status -1 while errorCode stays 0; isSuccess still reports this as a
            // failure because status is not 0.
            log.error("searchRiskNewsByKeyword error",e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }


    /**
     * Has no catch, so a failed remote call or a reply that cannot be parsed goes on to
     * BaseController.exp. That handler writes a plain-text JSON error instead of a
     * RiskResponseEntity.
     */
    @RequestMapping(value = "/get_news_counts", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getNewsCounts(@RequestBody NewsQueryRequest requestDto) throws Exception{

        log.info("searchRiskNewsCount start");

        //远程获取统计信息
        //服务器地址 统计的微服务地址
        String url = "https://risk-platform.example/risk.platform/risknews/get_news_counts";
        String params = JSONUtil.toJsonPrettyStr(requestDto);
        String result = GlobalSessionIdUtil.remoteCall(url,params);
        return JSON.parseObject(result,new TypeReference<RiskResponseEntity>(){});

    }

    /**
     * The group id list is sent as a JSON array body to the remote counting service, and its reply
     * is returned parsed.
     */
    @RequestMapping(value = "/get_group_companies_count", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getGroupCompaniesCount(@RequestBody @NotNull List<String> groupIdList){
        log.info("getGroupCompaniesCount start");
    //服务器地址 微服务地址 方法地址
        String url = "https://risk-platform.example/risk.platform/risknews/get_group_companies_count";
    //远程调用传的 参数
        String params = JSONUtil.toJsonPrettyStr(groupIdList);
    //远程调用返回的数据
        String result = GlobalSessionIdUtil.remoteCall(url,params);
        return JSON.parseObject(result,new TypeReference<RiskResponseEntity>(){});
    }


}
