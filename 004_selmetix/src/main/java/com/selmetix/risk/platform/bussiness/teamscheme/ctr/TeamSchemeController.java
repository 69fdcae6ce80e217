/*
 * Exposes team-scheme operations under /api/team_scheme as REST endpoints, and each endpoint
 * accepts both POST and GET. Nearly every handler follows the same path. It resolves the current
 * platform user through the base controller's getUser(), passes that user's wfcId and pieces of
 * the request body to TeamSchemeService, and converts the returned ServiceRetEntity with
 * converToRiskResponseEntity. The two company-code handlers skip the user lookup and call
 * CompanyCodeUtils instead. Any Exception raised inside a handler, including one from getUser or
 * the service, is logged and returned as RiskResponseEntity.exception carrying the exception
 * message.
 */
package com.selmetix.risk.platform.bussiness.teamscheme.ctr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.team.model.Team;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.team.service.TeamService;
import com.selmetix.risk.platform.bussiness.teamscheme.ctr.request.AddSchemeConstituentsRequest;
import com.selmetix.risk.platform.bussiness.teamscheme.ctr.request.BaseSchemeRequest;
import com.selmetix.risk.platform.bussiness.teamscheme.ctr.request.CheckCodeInSchemeRequest;
import com.selmetix.risk.platform.bussiness.teamscheme.ctr.request.CreateSchemeRequest;
import com.selmetix.risk.platform.bussiness.teamscheme.ctr.request.MoveSchemeConstituentsRequest;
import com.selmetix.risk.platform.bussiness.teamscheme.ctr.request.SetSchemeRequest;
import com.selmetix.risk.platform.bussiness.teamscheme.ctr.request.SetSchemeShareRequest;
import com.selmetix.risk.platform.bussiness.teamscheme.ctr.request.SetSchemeTags;
import com.selmetix.risk.platform.bussiness.teamscheme.service.TeamSchemeService;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/team_scheme")
public class TeamSchemeController extends BaseController {

    private static final Logger logger = LoggerFactory.getLogger(TeamSchemeController.class);

    @Autowired
    TeamService teamService;

    /**
     * Performs every scheme read and write in this controller. Each call is keyed by the caller's
     * wfcId, taken from the logged-in user and never from the request body.
     */
    @Autowired
    TeamSchemeService schemeService;

    /**
     * Used in this controller only by the two company-code endpoints, to resolve a scheme id to
     * its company codes.
     */
    @Autowired
    CompanyCodeUtils companyCodeUtils;



    //创建scheme
    @RequestMapping(value = "/create_scheme", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity<Team> createScheme(@RequestBody CreateSchemeRequest request){
        // The scheme owner is always the wfcId of the user returned by getUser(). The body
        // supplies only the scheme details, which are passed whole to createScheme.
        try {
            TB_PlatformUser user = getUser();
            ServiceRetEntity ret =schemeService.createScheme(user.getWfcId(), request);
            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            logger.error("createScheme ", JSONObject.toJSONString(request),ex);
            return RiskResponseEntity.exception(ex.getMessage());

        }
    }


    //删除scheme
    @RequestMapping(value = "/destory_scheme", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity<Team> destoryScheme(@RequestBody BaseSchemeRequest request){
        // Only the scheme id is read from the body, and it is paired with the caller's wfcId for
        // the service call.
        try {
            TB_PlatformUser user = getUser();
            ServiceRetEntity ret =schemeService.destoryScheme(user.getWfcId(),request.getSchemeId());
            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            logger.error("destory_scheme ", JSONObject.toJSONString(request),ex);
            return RiskResponseEntity.exception(ex.getMessage());

        }
    }

    //获取用户的组合
    @RequestMapping(value = "/get_user_scheme_list2", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity<Team> getUserScheme2(){
        // Lists schemes created by the caller: getSchemesByCreateWfcId2 is keyed on the caller's
        // own wfcId. By contrast, get_mainuser_scheme_list may substitute a different id.
        try {
            TB_PlatformUser user = getUser();
            ServiceRetEntity ret = schemeService.getSchemesByCreateWfcId2(user.getWfcId());
            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            logger.error("get_user_scheme_list2 fail.", ex);
            return RiskResponseEntity.exception(ex.getMessage());

        }
    }

    //获取主使用用户的组合
    @RequestMapping(value = "/get_mainuser_scheme_list", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity<Team> getMainUserScheme(){
        // Example: a user with wfcId A, authentication status 10 and property mainWfcId set to B
        // gets the schemes created under B. With any other status, the same user gets the schemes
        // created under A.
        try {
            TB_PlatformUser user = getUser();
            String wfcId = user.getWfcId();
            //认证状态为10时改用mainWfcId属性
            if(user.getAuthenticationStatus() == 10){
                wfcId = user.getProperty("mainWfcId");
            }
            // This is the same service call as get_user_scheme_list2; only the id chosen above
            // differs.
            ServiceRetEntity ret = schemeService.getSchemesByCreateWfcId2(wfcId);
            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            logger.error("get_mainuser_scheme_list fail.", ex);
            return RiskResponseEntity.exception(ex.getMessage());

        }
    }

    //获取用户能够查看的组合
    @RequestMapping(value = "/get_user_view_scheme_list2", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity<Team> getUserViewScheme2(){
        try {
            TB_PlatformUser user = getUser();
            // getSchemesByUserId2 receives null as its second argument, so only the caller's wfcId
            // narrows the lookup made from this endpoint.
            ServiceRetEntity ret = schemeService.getSchemesByUserId2(user.getWfcId(), null);
            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            logger.error("get_user_scheme_list fail.", ex);
            return RiskResponseEntity.exception(ex.getMessage());

        }
    }

    //添加成分股
    @RequestMapping(value = "/add_scheme_constituents", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity<Team> addSchemeConstituents(@RequestBody AddSchemeConstituentsRequest request){

        try {
            TB_PlatformUser user = getUser();
            // The user's wftInternalUserId is passed in addition to the wfcId. The removal and
            // move handlers below pass only the wfcId.
            ServiceRetEntity ret = schemeService.addSchemeConstituents(user.getWfcId(), request, user.getWftInternalUserId());
            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            logger.error("add_scheme_constituents fail." , JSONObject.toJSONString(request),ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    //批量导入添加组合成分
    @RequestMapping(value = "/add_scheme_constituents2", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity<Team> addSchemeConstituents2(@RequestBody AddSchemeConstituentsRequest request){

        try {
            TB_PlatformUser user = getUser();
            // Takes the same request type and the same three arguments as add_scheme_constituents,
            // but routes them to batchImportForScheme.
            ServiceRetEntity ret = schemeService.batchImportForScheme(user.getWfcId(), request, user.getWftInternalUserId());
            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            logger.error("add_scheme_constituents2 fail." , JSONObject.toJSONString(request),ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    //移除成分股
    @RequestMapping(value = "/remove_scheme_constituents", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity<Team> removeSchemeConstituents(@RequestBody AddSchemeConstituentsRequest request){
        // Reuses AddSchemeConstituentsRequest for removal, so the add and remove endpoints accept
        // the same body shape.
        try {
            TB_PlatformUser user = getUser();
            ServiceRetEntity ret = schemeService.removeSchemeConstituents(user.getWfcId(), request);
            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            logger.error("remove_scheme_constituents fail." , JSONObject.toJSONString(request),ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    //移除用户关注的标的
    @RequestMapping(value = "/remove_user_constituents", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity<Team> removeUserConstituents(@RequestBody AddSchemeConstituentsRequest request){
        try {
            TB_PlatformUser user = getUser();
            // Takes the same body type as remove_scheme_constituents but calls the separate
            // removeUserConstituents service method.
            ServiceRetEntity ret = schemeService.removeUserConstituents(user.getWfcId(), request);
            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            logger.error("remove_user_constituents fail." , JSONObject.toJSONString(request),ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    //移动成分股
    @RequestMapping(value = "/move_scheme_constituents", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity<Team> removeSchemeConstituents(@RequestBody MoveSchemeConstituentsRequest request){
        // This handler overloads the Java name removeSchemeConstituents with a
        // MoveSchemeConstituentsRequest parameter. Spring routes by URL, so
        // /move_scheme_constituents reaches moveSchemeConstituents, not the removal path.
        try {
            TB_PlatformUser user = getUser();
            ServiceRetEntity ret = schemeService.moveSchemeConstituents(user.getWfcId(), request);
            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            logger.error("move_scheme_constituents fail." , JSONObject.toJSONString(request),ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }


    //获取成分股
    @RequestMapping(value = "/get_scheme_constituents2", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity<Team> getSchemeConstituents2(@RequestBody AddSchemeConstituentsRequest request){
        try {
            TB_PlatformUser user = getUser();
            // Only the scheme id is read from the AddSchemeConstituentsRequest body; any
            // constituent fields in it are ignored here.
            ServiceRetEntity ret = schemeService.getSchemeConstituents2(user.getWfcId(), request.getSchemeId());
            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            logger.error("get_scheme_constituents fail." , JSONObject.toJSONString(request),ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    //设置组合的属性
    @RequestMapping(value = "/set_scheme", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity<Team> setScheme(@RequestBody SetSchemeRequest request){
        try {
            TB_PlatformUser user = getUser();
            // The whole SetSchemeRequest is handed to setScheme together with the caller's wfcId.
            ServiceRetEntity ret = schemeService.setScheme(user.getWfcId(), request);
            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            logger.error("set_scheme fail." , JSONObject.toJSONString(request),ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    //添加或者修改组合高级属性
    @RequestMapping(value = "/set_scheme_plush", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity<Team> setSchemePlush(@RequestBody SetSchemeRequest request){
        try {
            TB_PlatformUser user = getUser();
            // Takes the same SetSchemeRequest type as set_scheme but calls setSchemePlush instead.
            ServiceRetEntity ret = schemeService.setSchemePlush(user.getWfcId(), request);
            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            logger.error("set_scheme_plush fail." , JSONObject.toJSONString(request),ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    //设置组合标签
    @RequestMapping(value = "/set_scheme_tags", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity setSehemeTags(@RequestBody SetSchemeTags request){
        try {
            TB_PlatformUser user = getUser();
            // The whole SetSchemeTags body is passed to the service, so tag contents and the
            // scheme id arrive together.
            ServiceRetEntity ret = schemeService.setSchemeTags(user.getWfcId(), request);
            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            logger.error("set_scheme_tags fail." , JSONObject.toJSONString(request),ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }


    //获取组合标签
    @RequestMapping(value = "/get_scheme_tags", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getSehemeTags(@RequestBody SetSchemeTags request){
        try {
            TB_PlatformUser user = getUser();
            // Reuses the SetSchemeTags body type but reads only its scheme id for the lookup.
            ServiceRetEntity ret = schemeService.getSchemeTags(user.getWfcId(), request.getSchemeId());
            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            logger.error("get_scheme_tags fail." , JSONObject.toJSONString(request),ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }


    //设置分享的账号
    @RequestMapping(value = "/set_scheme_share", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity setSchemeShare(@RequestBody SetSchemeShareRequest request){
        try {
            TB_PlatformUser user = getUser();
            // The share target comes from shareUserId in the body. The caller's wfcId is passed
            // first, ahead of the scheme id and the target.
            ServiceRetEntity ret = schemeService.shareScheme(user.getWfcId(), request.getSchemeId(), request.getShareUserId());
            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            logger.error("set_scheme_share fail." , JSONObject.toJSONString(request),ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }

    }

    /**
     *  根据 SchemeId 获取组合对应的 CompanyCode
     * @param schemeId
     * @return
     */
    @RequestMapping(value = "/get_company_codes_by_scheme", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getCompanyCodesByScheme(@RequestBody @NotNull String schemeId) {
        // The whole request body is bound as the schemeId string. No user is looked up, so this
        // endpoint does not tie the result to the caller.
        try {
            logger.info("get_company_codes_by_scheme schemeId: {}", schemeId);
            List<String> companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(schemeId);
            // Passing true asks fastjson for pretty-printed output, which makes the logged code
            // list span several lines.
            logger.info("get_company_codes_by_scheme companyCodes: {}", JSON.toJSONString(companyCodes, true));
            // A null result is replaced with an empty list, so the response data is always a list.
            // For example, if the utility returns null, the client receives [] instead of null
            // data.
            if(companyCodes == null) {
                companyCodes = new ArrayList<>();
            }
            return makeReponse().data(companyCodes);
        } catch (Exception ex) {
            logger.error("get_company_codes_by_scheme fail", ex);
            return RiskResponseEntity.exception(ex.getMessage());

        }
    }

    /**
     *  根据 SchemeId 获取组合对应的 CompanyCode
     * @param schemeId
     * @return
     */
    @RequestMapping(value = "/get_company_codes_by_scheme2", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getCompanyCodesByScheme2(@RequestBody @NotNull String schemeId) {
        // Behaves the same as get_company_codes_by_scheme, with the same body binding, utility
        // call and null-to-empty-list handling; only the route and the log labels differ.
        try {
            logger.info("get_company_codes_by_scheme2 schemeId: {}", schemeId);
            List<String> companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(schemeId);
            logger.info("get_company_codes_by_scheme2 companyCodes: {}", JSON.toJSONString(companyCodes, true));
            if(companyCodes == null) {
                companyCodes = new ArrayList<>();
            }
            return makeReponse().data(companyCodes);
        } catch (Exception ex) {
            logger.error("get_company_codes_by_scheme2 fail", ex);
            return RiskResponseEntity.exception(ex.getMessage());

        }
    }

    //检查x标的是否加入组合
    @RequestMapping(value = "/checkCodeInScheme", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity checkCodeInScheme(@RequestBody CheckCodeInSchemeRequest schemeRequest){
        try {
            TB_PlatformUser user = getUser();
            List<String> windCodeList = schemeRequest.getWindCodeList();
            // ObjectUtils.isEmpty treats both a null list and an empty list as empty. Either one
            // returns an error response before the service is called.
            if(ObjectUtils.isEmpty(windCodeList)){
                return RiskResponseEntity.error("param is empty!");
            }
            // The code list is copied into a String array sized to the list, so two codes become a
            // two-element array. The service's result is typed as a map from String to Boolean and
            // is converted like the other handlers' results.
            ServiceRetEntity<Map<String, Boolean>> entity = schemeService.constituentsCheckStatus(user.getWfcId(), windCodeList.toArray(new String[windCodeList.size()]));
            return entity.converToRiskResponseEntity();
        } catch (Exception ex) {
            logger.error("checkCodeInScheme fail", ex);
            return RiskResponseEntity.exception(ex.getMessage());

        }
    }

}
