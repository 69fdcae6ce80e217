/*
 * Exposes HTTP endpoints under /api/my for reading and changing the current user's scheme plans
 * and their options. Each handler takes the user from the inherited getUser and passes that user's
 * wfcId, plus any ids or options from the JSON body, to SchemePlansService. It then converts the
 * returned ServiceRetEntity with converToRiskResponseEntity. An Exception thrown anywhere in a
 * handler is logged and answered with RiskResponseEntity.exception carrying its message, so the
 * failure reaches the client as a response body rather than as an error from Spring. The numbered
 * endpoints take the same inputs as their plain counterparts but call separate service methods.
 */
package com.selmetix.risk.platform.bussiness.schemeplans.ctr;

import cn.hutool.json.JSONUtil;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.schemeplans.ctr.Request.GetSchemePlanOptionRequest;
import com.selmetix.risk.platform.bussiness.schemeplans.model.SetOptionListRequest;
import com.selmetix.risk.platform.bussiness.schemeplans.model.SetOptionRequest;
import com.selmetix.risk.platform.bussiness.schemeplans.service.SchemePlansService;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/my")
public class SchemePlansController extends BaseController{
    private static final Logger logger = LoggerFactory.getLogger(SchemePlansController.class);

    /**
     * The only collaborator; apart from the logger, the controller keeps no state of its own
     * between requests.
     */
    @Autowired
    SchemePlansService service;


    /**
     * Returns the schemes the service holds for the caller's wfcId, where the identity comes from
     * getUser and not from request parameters.
     */
    @RequestMapping(value = "/get_user_scheme", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getUserScheme(){
        try{
            TB_PlatformUser user = getUser();
            logger.info("start get_user_scheme userid: {}", user.getWfcId());
            ServiceRetEntity ret = service.getUserScheme(user.getWfcId());
            return ret.converToRiskResponseEntity();
        }catch (Exception ex){
            // With no placeholder left in the message, SLF4J treats the trailing exception as the
            // throwable and logs its stack trace.
            logger.error("get_user_scheme,error:[]", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    /**
     * Same lookup as get_user_scheme, but it answers "user not found" when getUser returns null
     * instead of reaching the service, and it calls getUserScheme3.
     */
    @RequestMapping(value = "/get_user_scheme2", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getUserScheme2(){
        try{
            TB_PlatformUser user = getUser();
            // The whole user object is written to the log as pretty-printed JSON, ahead of the
            // null check below.
            logger.info("start get_user_scheme user: {}", JSONUtil.toJsonPrettyStr(user));
            if (user==null){
                return RiskResponseEntity.exception("user not found");
            }
            String wfcId = user.getWfcId();
            logger.info("/get_user_scheme2 wfcId: {}",wfcId);
            ServiceRetEntity ret = service.getUserScheme3(wfcId);
            return ret.converToRiskResponseEntity();
        }catch (Exception ex){
            logger.error("get_user_scheme,error:[]", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    /**
     * Default plans do not depend on the caller; the user is fetched only for the log line, though
     * a failing getUser still ends in the catch branch.
     */
    @RequestMapping(value = "/get_default_plans", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getDefaultPlans(){
        try{
            TB_PlatformUser user = getUser();
            logger.info("start get_user_scheme user: {}", JSONUtil.toJsonPrettyStr(user));
            ServiceRetEntity ret = service.getDefaultPlans();
            return ret.converToRiskResponseEntity();
        }catch (Exception ex){
            logger.error("get_user_scheme,error:[]", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    /**
     * The SetOptionRequest body is bound from JSON, while the wfcId comes from getUser rather than
     * from the body, so a request names options but not the account they apply to.
     */
    @RequestMapping(value = "/set_scheme_plan_option", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity setSchemePlanOption(@RequestBody SetOptionRequest request){
        try{
            TB_PlatformUser user = getUser();
            logger.info("start set_scheme_plan_option userid: {}", user.getWfcId());
            ServiceRetEntity ret = service.setSchemePlanOption(user.getWfcId(),request);
            return ret.converToRiskResponseEntity();
        }catch (Exception ex){
            logger.error("set_scheme_plan_option,error:[]", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    /**
     * Same inputs as set_scheme_plan_option, but the service handles them in setSchemePlanOption2.
     */
    @RequestMapping(value = "/set_scheme_plan_option2", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity setSchemePlanOption2(@RequestBody SetOptionRequest request){
        try{
            TB_PlatformUser user = getUser();
            logger.info("start set_scheme_plan_option2 userid: {}", user.getWfcId());
            ServiceRetEntity ret = service.setSchemePlanOption2(user.getWfcId(),request);
            return ret.converToRiskResponseEntity();
        }catch (Exception ex){
            logger.error("set_scheme_plan_option2,error:[]", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    /**
     * Sets several plan options in one call: SetOptionListRequest carries one schemeId and a list
     * of PlanOptions, passed whole to setSchemePlanList.
     */
    @RequestMapping(value = "/set_scheme_plan_lists", method = { RequestMethod.POST, RequestMethod.GET })
    public RiskResponseEntity setSchemePlanOptionList(@RequestBody SetOptionListRequest request) {
        try {
            TB_PlatformUser user = getUser();
            logger.info("start set_scheme_plan_lists userid: {}", user.getWfcId());
            ServiceRetEntity ret = service.setSchemePlanList(user.getWfcId(),request);
            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            logger.error("set_scheme_plan_lists,error:[]", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    /**
     * Same body as set_scheme_plan_lists, handled by setSchemePlanList2.
     */
    @RequestMapping(value = "/set_scheme_plan_lists2", method = { RequestMethod.POST, RequestMethod.GET })
    public RiskResponseEntity setSchemePlanOptionList2(@RequestBody SetOptionListRequest request) {
        try {
            TB_PlatformUser user = getUser();
            logger.info("start set_scheme_plan_lists2 userid: {}", user.getWfcId());
            ServiceRetEntity ret = service.setSchemePlanList2(user.getWfcId(),request);
            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            logger.error("set_scheme_plan_lists2,error:[]", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    /**
     * Reads a single option: the scheme id and plan id come from the body and are passed with the
     * caller's wfcId as three separate arguments.
     */
    @RequestMapping(value = "/get_scheme_plan_option", method = { RequestMethod.POST, RequestMethod.GET })
    public RiskResponseEntity getSchemePlanOption(@RequestBody GetSchemePlanOptionRequest request){
        try{
            TB_PlatformUser user = getUser();
            logger.info("start get_scheme_plan_option userid: {}", user.getWfcId());
            ServiceRetEntity ret = service.getSchemePlanOption(user.getWfcId(),request.getSchemeId(),request.getPlanId());
            return ret.converToRiskResponseEntity();
        }catch (Exception ex){
            logger.error("get_scheme_plan_option,error:[]", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }
}
