/*
 * Keeps each user's scheme plan rows, each an ordered list of modules, in step with a default
 * module list read from config/default_scheme_plans.json. On a read, a missing row is created from
 * the entries flagged as default and then stored. The module named "financialwarning" has its
 * options mirrored from FinancialwarningService, and an errorMessage carries the result of the
 * last save. Writes go through the repository and then return a fresh read: the setters without a
 * number reload through getUserScheme, and the numbered setters reload through getUserScheme2.
 * Every read puts an "overview" module at the front only after any save is done, so that module is
 * never stored.
 */
package com.selmetix.risk.platform.bussiness.schemeplans.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.department.Dao.DepartmentDao;
import com.selmetix.local.risk.platform.department.service.impl.PositionServiceImpl;
import com.selmetix.local.risk.platform.local.model.user.position_group;
import com.selmetix.local.risk.platform.login.dao.IPlatformUserDao;
import com.selmetix.local.risk.platform.user.Dao.UserInfoDao;
import com.selmetix.risk.platform.bussiness.financialwarning.model.RiskFinancialwarningIndex;
import com.selmetix.risk.platform.bussiness.financialwarning.model.RiskFinancialwarningRequest;
import com.selmetix.risk.platform.bussiness.financialwarning.service.FinancialwarningService;
import com.selmetix.risk.platform.bussiness.schemeplans.model.DbPlanOptions;
import com.selmetix.risk.platform.bussiness.schemeplans.model.DbPlanOptionsList;
import com.selmetix.risk.platform.bussiness.schemeplans.model.PlanOptions;
import com.selmetix.risk.platform.bussiness.schemeplans.model.SetOptionListRequest;
import com.selmetix.risk.platform.bussiness.schemeplans.model.SetOptionRequest;
import com.selmetix.risk.platform.bussiness.schemeplans.model.TB_RiskSchemePlans;
import com.selmetix.risk.platform.bussiness.schemeplans.model.UserSchemePlans;
import com.selmetix.risk.platform.bussiness.schemeplans.repository.RiskSchemePlanRepository;
import com.selmetix.risk.platform.bussiness.schemeplans.repository.impl.RiskSchemePlanList;
import com.selmetix.risk.platform.bussiness.schemeplans.service.SchemePlansService;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.teamscheme.model.ShareScheme;
import com.selmetix.risk.platform.bussiness.teamscheme.service.TeamSchemeService;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.util.TokenUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.ResourceUtils;
import org.springframework.util.StringUtils;

/**
* @Description: 方案+模块
**/
@Service
public class SchemePlansServiceImpl implements SchemePlansService {

    private static final Logger logger = LoggerFactory.getLogger(SchemePlansServiceImpl.class);

    @Autowired
    private RiskSchemePlanRepository schemePlanRepos;
    @Autowired
    private TeamSchemeService teamSchemeService;

    @Autowired
    private IPlatformUserDao userDao;
    @Autowired
    FinancialwarningService financialwarningService;
    @Autowired
    UserInfoDao userInfoDao;
    @Autowired
    DepartmentDao depatmentDao;
    @Autowired
    PositionServiceImpl positionService;
    /**
     * 读取默认配置文件文件
    **/
    JSONArray readFileArray(String jsonName){
        try {
            // The "file:" prefix makes this a filesystem path relative to the process working
            // directory, not a classpath resource.
            File file = ResourceUtils.getFile("file:config/"+jsonName);
            logger.info(file.getAbsolutePath());
            FileInputStream fis = new FileInputStream(file);
            String json = IOUtils.toString(fis, Charset.forName("UTF-8"));
            fis.close();
            return JSONArray.parseArray(json);
        } catch (IOException e) {
            logger.error("readFileArray fail.",e);
        }
        return JSONArray.parseArray("[]");
    }

    JSONArray getDefaultOptions(boolean useDefault){
        JSONArray arrs = readFileArray("default_scheme_plans.json");
        JSONArray ret = new JSONArray();
        for(int i = 0,l = arrs.size();i<l;i++){
            JSONObject item = arrs.getJSONObject(i);
            // With useDefault true, an entry is kept only when its "default" field is the integer
            // 1. For example, entries with default 1, default 0 and no default field give back
            // only the first.
            if(useDefault) {
                if (item.getInteger("default") != null && item.getInteger("default").intValue() == 1) {
                    ret.add(item);
                }
            }else{
                ret.add(item);
            }
        }
        return ret;
    }

    @Override
    public ServiceRetEntity<List<UserSchemePlans>> getUserScheme(String wfcId) {
        // The null second argument here differs from getUserScheme_base, which passes an empty
        // list.
        List<ShareScheme> schemes = teamSchemeService.getSchemesByWfcId(wfcId, null).getData();
        // A null scheme list ends the call with an error here, whereas getUserScheme_base treats
        // it as an empty list.
        if(schemes == null){
            logger.error("getUserScheme not find schemes");
            return ServiceRetEntity.error("没有任何一个方案");
        }
        RiskSchemePlanList plans = schemePlanRepos.getSchemePlansByWfcId(wfcId);
        List<UserSchemePlans> ret = new ArrayList<>();
        for(ShareScheme scheme: schemes){
            TB_RiskSchemePlans rsp = plans.findBySchemeId(scheme.getSchemeId());
            // When a scheme has no plan row yet, one is created from the default-flagged modules
            // and inserted, so later writes can find it by schemeId.
            if(rsp == null){
                rsp = new TB_RiskSchemePlans();
                rsp.setWfcId(wfcId);
                rsp.setSchemeId(scheme.getSchemeId());
                DbPlanOptionsList ops = getDbPlanOptions();
                rsp.setOptions(ops);
                schemePlanRepos.insertSchemePlan(wfcId, rsp);
            }
            List<DbPlanOptions> dbpo = rsp.getOptions();
            // The overview entry is added after the insert and only to the in-memory list, so it
            // is returned to the caller but not stored.
            dbpo.add(0,new DbPlanOptions("overview","概览", "10086"));
            UserSchemePlans usp = new UserSchemePlans(scheme,rsp);
            ret.add(usp);
        }
        return ServiceRetEntity.success(ret);
    }

    @Override
    public ServiceRetEntity<Map<String,Object>> getUserScheme2(String wfcId, Boolean isFinancialWarningUpdate) {
        TB_PlatformUser user = userDao.getUserByWfcId(wfcId);

        return getUserScheme_base(user, isFinancialWarningUpdate);
    }
    /**
     * The user is dereferenced at once, so callers must pass a user that was found. The user's own
     * plan row uses the wfcId as its schemeId.
     */
    private ServiceRetEntity<Map<String, Object>> getUserScheme_base(TB_PlatformUser user, Boolean isFinancialWarningUpdate) {
        String wfcId = user.getWfcId();
        List<String> otherShemeIds = new ArrayList<>();
        // otherShemeIds goes in empty and is not read again in this method.
        List<ShareScheme> schemes = teamSchemeService.getSchemesByWfcId(wfcId,otherShemeIds).getData();
        if(schemes == null){
            schemes = new ArrayList<>();
        }
        RiskSchemePlanList plans = schemePlanRepos.getSchemePlansByWfcId(wfcId);
        TB_RiskSchemePlans rsp = plans.findBySchemeId(wfcId);
        if(rsp == null){
            rsp = new TB_RiskSchemePlans();
            rsp.setWfcId(wfcId);
            rsp.setSchemeId(wfcId);
            DbPlanOptionsList ops = getDbPlanOptions();
            rsp.setOptions(ops);
            schemePlanRepos.insertSchemePlan(wfcId, rsp);
        }
        List<DbPlanOptions> dbpo = rsp.getOptions();
        for (DbPlanOptions ops: rsp.getOptions()){
            PlanOptions po = new PlanOptions(ops);
            // Only the financialwarning module gets special handling, and the PlanOptions built in
            // this loop is used just to inspect it and then dropped.
            if("financialwarning".equals(po.getName())){
                // Empty options mean this is the first read, so the current configuration is
                // fetched from FinancialwarningService, copied into both the view and the row, and
                // saved.
                if(CollectionUtils.isEmpty(po.getOptions())) {
                    if (StringUtils.isEmpty(wfcId)) {
                        continue;
                    }
                    //首次查询配置，需要获取历史配置
                    RiskFinancialwarningIndex riskFinancialwarningIndex = financialwarningService.query(wfcId);
                    po.setOptions(JSONObject.parseObject(JSON.toJSONString(riskFinancialwarningIndex)));
                    rsp.getOptions().findByName("financialwarning").setOptions(JSON.toJSONString(riskFinancialwarningIndex));
                    schemePlanRepos.updateSchemePlan(rsp);
                }else if(!isFinancialWarningUpdate){
                    po.getOptions().put("errorMessage","");
                    rsp.getOptions().findByName("financialwarning").setOptions(JSONObject.toJSONString(po.getOptions()));
                }
            }
        }
        // The overview entry is prepended only after the save above, so it never reaches storage.
        dbpo.add(0,new DbPlanOptions("overview","概览", "10086"));
        Map<String,Object> ret = new HashMap<>();
        ret.put("schemes", schemes);
        List<PlanOptions> pos = new ArrayList<>();
        Map<String,Object> sp = new HashMap<>();
        sp.put("wfcId",rsp.getWfcId());
        sp.put("schemeId",rsp.getSchemeId());
        sp.put("options",pos);
        // The options are rebuilt from the row, so the overview entry and any financialwarning
        // changes are part of the returned list.
        for(DbPlanOptions ops: rsp.getOptions()){
            PlanOptions po = new PlanOptions(ops);
            pos.add(po);
        }
        ret.put("schemePlan",sp);
        return ServiceRetEntity.success(ret);
    }
    @Override
    public ServiceRetEntity<Map<String,Object>> getUserScheme3(String wfcId) {
        TB_PlatformUser user = userDao.getUserByWfcId(wfcId);
        logger.info("getUserScheme3 user: {}",JSON.toJSONString(user, true));
        // The base read is called with false, so any stored financial-warning errorMessage is
        // cleared in the returned options.
        ServiceRetEntity<Map<String,Object>> ret = getUserScheme_base(user, false);
        if(!ret.isSuccess()){
            return ret;
        }
        ServiceRetEntity<List<position_group>> retGrouups = positionService.getCurrentGroups(user);
        if(retGrouups.isSuccess()){
            //groupId 加上 position_groupId_ 前缀，以字符串形式返回
            retGrouups.getData().forEach(o->{
                // For example, a group id of 12 becomes "position_groupId_12", keeping position
                // ids apart from other string ids on the client.
                String ng = "position_groupId_" + o.getGroupId();
                o.setGroupId(ng);
            });
            ret.getData().put("positions",retGrouups.getData());
        }else{
            // On failure, an empty array is still put under "positions", so the key is present
            // either way.
            ret.getData().put("positions", new int[]{});
        }

        return ret;
    }

    @Override
    public ServiceRetEntity<List<PlanOptions>> getDefaultPlans() {
        // This reads every entry of the file regardless of its default flag, keeps options as a
        // JSON object and assigns no planId.
        JSONArray arrs = readFileArray("default_scheme_plans.json");
        List<PlanOptions> ret = new ArrayList<>();
        for(int i = 0,l = arrs.size();i<l;i++){
            JSONObject item = arrs.getJSONObject(i);
            PlanOptions po = new PlanOptions();
            po.setName(item.getString("name"));
            po.setValue(item.getString("value"));
            po.setOptions(item.getJSONObject("options"));
            ret.add(po);
        }
        return ServiceRetEntity.success(ret);
    }
    private DbPlanOptionsList getDbPlanOptions(){
        // Only default-flagged entries are used, and each gets a planId from TokenUtil, so rows
        // built by separate calls do not share planIds.
        JSONArray arrs = getDefaultOptions(true);
        DbPlanOptionsList ops = new DbPlanOptionsList();
        for(int i = 0,l = arrs.size();i<l;i++){
            JSONObject item = arrs.getJSONObject(i);
            DbPlanOptions po = new DbPlanOptions();
            po.setName(item.getString("name"));
            po.setValue(item.getString("value"));
            po.setPlanId(TokenUtil.getIdFromGUID());
            // Options are kept as a JSON string here, unlike the JSONObject used by PlanOptions in
            // getDefaultPlans.
            po.setOptions(item.getString("options"));
            ops.add(po);
        }
        return ops;
    }
    private DbPlanOptionsList getAllDbPlanOptions(){
        // Every entry in the file is used, which gives setSchemePlanListData a source for modules
        // that a row does not hold yet.
        JSONArray arrs = getDefaultOptions(false);
        DbPlanOptionsList ops = new DbPlanOptionsList();
        for(int i = 0,l = arrs.size();i<l;i++){
            JSONObject item = arrs.getJSONObject(i);
            DbPlanOptions po = new DbPlanOptions();
            po.setName(item.getString("name"));
            po.setValue(item.getString("value"));
            po.setPlanId(TokenUtil.getIdFromGUID());
            po.setOptions(item.getString("options"));
            ops.add(po);
        }
        return ops;
    }

    @Override
    public ServiceRetEntity setSchemePlanOption(String wfcId, SetOptionRequest request) {
        String schemeId = request.getSchemeId();
        // The row must already exist, since this setter never creates one. Rows are created only
        // by the read methods.
        TB_RiskSchemePlans plans = schemePlanRepos.getSchemePlans(wfcId,schemeId);
        if (plans == null){
            logger.error("setSchemePlanOption not find plans: {} {}",wfcId,schemeId);
            return ServiceRetEntity.error("没找到对应的方案");
        }
        DbPlanOptionsList options = plans.getOptions();
        String planId = request.getPlanId();
        DbPlanOptions op = options.findByPlanId(planId);
        if(op != null){
            JSONObject option = request.getOption();
            // The module's options are replaced wholesale by the request's JSON, not merged with
            // the old ones.
            op.setOptions(JSONObject.toJSONString(option));
            schemePlanRepos.updateSchemePlan(plans);
            // The reply is the full list from getUserScheme, not just the changed module.
            return getUserScheme(wfcId);
        }
        logger.error("setSchemePlanOption not find plans by planId: {} {} {}",wfcId,schemeId,planId);
        return ServiceRetEntity.error("没找到对应的板块");
    }

    @Override
    public ServiceRetEntity setSchemePlanOption2(String wfcId, SetOptionRequest request) {
        String schemeId = request.getSchemeId();
        TB_RiskSchemePlans plans = schemePlanRepos.getSchemePlans(wfcId,schemeId);
        if (plans == null){
            logger.error("setSchemePlanOption not find plans: {} {}",wfcId,schemeId);
            return ServiceRetEntity.error("没找到对应的方案");
        }
        DbPlanOptionsList options = plans.getOptions();
        String planId = request.getPlanId();
        DbPlanOptions op = options.findByPlanId(planId);
        if(op != null){
            // A financialwarning change is written through FinancialwarningService first, and the
            // plan row then stores whatever configuration that service reports.
            if("financialwarning".equals(op.getName())) {
                JSONObject option = request.getOption();
                logger.info("转换前request:{}",option.toJSONString());
                try {
                    RiskFinancialwarningRequest riskFinancialwarningRequest = option.toJavaObject(RiskFinancialwarningRequest.class);
                    // The acting user's wfcId is set as the admin id, overriding any such value in
                    // the request body.
                    riskFinancialwarningRequest.setAdminWfcId(wfcId);
                    logger.info("转换后request:{}", JSONObject.toJSONString(riskFinancialwarningRequest));
                    // handleType "1" inserts, "2" updates and "3" deletes. Any other value, or a
                    // missing one, goes to the input-error branch below.
                    if (!ObjectUtils.isEmpty(riskFinancialwarningRequest) && !ObjectUtils.isEmpty(riskFinancialwarningRequest.getHandleType()) && ("1".equals(riskFinancialwarningRequest.getHandleType()) || "2".equals(riskFinancialwarningRequest.getHandleType()) || "3".equals(riskFinancialwarningRequest.getHandleType()))) {
                        RiskResponseEntity riskResponseEntity;
                        if ("1".equals(riskFinancialwarningRequest.getHandleType())) {
                            riskResponseEntity = financialwarningService.insertImpl(riskFinancialwarningRequest);
                        } else if ("2".equals(riskFinancialwarningRequest.getHandleType())) {
                            riskResponseEntity = financialwarningService.updateImpl(riskFinancialwarningRequest);
                        } else {
                            riskResponseEntity = financialwarningService.deleteImpl(riskFinancialwarningRequest);
                        }

                        if (riskResponseEntity.isSuccess()) {
                            //设置 errorMessage为空字符串
                            JSONObject object = JSONObject.parseObject(riskResponseEntity.getData().toString());
                            object.put("errorMessage","");
                            op.setOptions(object.toJSONString());
                            schemePlanRepos.updateSchemePlan(plans);
                        } else {
                            //重新获取数据库原配置，设置errorMessage
                            RiskFinancialwarningIndex query = financialwarningService.query(riskFinancialwarningRequest.getAdminWfcId());
                            JSONObject object = JSONObject.parseObject(JSONObject.toJSONString(query));
                            object.put("errorMessage",riskResponseEntity.getErrorMessage());
                            op.setOptions(object.toJSONString());
                            schemePlanRepos.updateSchemePlan(plans);
                        }
                    }else{
                        //重新获取数据库原配置，设置errorMessage
                        RiskFinancialwarningIndex query = financialwarningService.query(riskFinancialwarningRequest.getAdminWfcId());
                        JSONObject object = JSONObject.parseObject(JSONObject.toJSONString(query));
                        // For bad input, the current configuration is reloaded and a fixed
                        // input-error message is attached instead.
                        object.put("errorMessage","财务预警 模块修改 入参错误");
                        op.setOptions(object.toJSONString());
                        schemePlanRepos.updateSchemePlan(plans);
                    }
                }catch (Exception ex) {
                    logger.error("财务预警 模块修改 error:",ex);
                    return ServiceRetEntity.error("财务预警 模块修改 错误");
                }
            }else {
                JSONObject option = request.getOption();
                op.setOptions(JSONObject.toJSONString(option));
                schemePlanRepos.updateSchemePlan(plans);
            }
            // The true flag makes the reload keep the errorMessage that was just stored.
            return getUserScheme2(wfcId, true);
        }
        logger.error("setSchemePlanOption not find plans by planId: {} {} {}",wfcId,schemeId,planId);
        return ServiceRetEntity.error("没找到对应的板块");
    }

    @Override
    public ServiceRetEntity setSchemePlanList(String wfcId, SetOptionListRequest request) {
        // Both list setters share this rewrite and differ only in which view they return
        // afterwards.
        if(!setSchemePlanListData(wfcId, request)){
            return ServiceRetEntity.error("没找到对应的方案");
        }
        return getUserScheme(wfcId);
    }
    @Override
    public ServiceRetEntity setSchemePlanList2(String wfcId, SetOptionListRequest request) {
        if(!setSchemePlanListData(wfcId, request)){
            return ServiceRetEntity.error("没找到对应的方案");
        }
        return getUserScheme2(wfcId,false);
    }
    private boolean setSchemePlanListData(String wfcId, SetOptionListRequest request) {
        String schemeId = request.getSchemeId();
        TB_RiskSchemePlans plans = schemePlanRepos.getSchemePlans(wfcId,schemeId);
        if (plans == null){
            logger.error("setSchemePlanOption not find plans: {} {}",wfcId,schemeId);
            return false;
        }
        DbPlanOptionsList currents = plans.getOptions();
        // The module list is rebuilt in request order. For example, current [A,B], a request for
        // [B,C,X] and a file holding C give [B, new C]: A is dropped, X is unknown and is dropped
        // too, and B keeps its planId and options.
        DbPlanOptionsList newLists = new DbPlanOptionsList();
        DbPlanOptionsList defaultPO = getAllDbPlanOptions();
        for(PlanOptions po: request.getPlans()){
            DbPlanOptions exites = currents.findByName(po.getName());
            if(exites != null){
                newLists.add(exites);
            }else{
                // A module the row lacks is taken from the full default file with a new planId,
                // not only from the default-flagged entries.
                exites = defaultPO.findByName(po.getName());
                if(exites != null){
                    newLists.add(exites);
                }
            }
        }
        plans.setOptions(newLists);
        schemePlanRepos.updateSchemePlan(plans);
        return true;
    }

    @Override
    public ServiceRetEntity getSchemePlanOption(String wfcId, String schemeId, String planId) {
        // Reads only, and never creates a missing row.
        TB_RiskSchemePlans plans = schemePlanRepos.getSchemePlans(wfcId,schemeId);
        if (plans == null){
            logger.error("setSchemePlanOption not find plans: {} {}",wfcId,schemeId);
            return ServiceRetEntity.error("没找到对应的方案");
        }
        List<DbPlanOptions> options = plans.getOptions();
        for(DbPlanOptions op: options){
            // The search compares ids in a straight pass and returns the first module whose planId
            // matches.
            if(op.getPlanId().equals(planId)){
                PlanOptions po = new PlanOptions(op);
                return ServiceRetEntity.success(po);
            }
        }
        schemePlanRepos.updateSchemePlan(plans);
        logger.error("setSchemePlanOption not find plans by planId: {} {} {}",wfcId,schemeId,planId);
        return ServiceRetEntity.error("没找到对应的板块");
    }
}
