/*
 * Manages stored content schemes, each a map of module name to JSON settings, by building SQL
 * where-clause strings and handing them to the scheme repository. Creating or updating a scheme
 * with defaulted set to 1 first calls defaultEmailCheck, which finds the user's current default
 * scheme and runs updateScheme on it with defaulted 0, so the earlier default is cleared.
 * getSystemScheme returns the built-in system scheme and inserts one when the repository has none.
 * Delete and update use it to block removal of that scheme and to skip writing to it. Deletion
 * also asks the email service whether any subscription is bound to the matched schemes before
 * removing them.
 */
package com.selmetix.risk.platform.bussiness.email.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.local.repository.user.IContentSchemeRepository;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;
import com.selmetix.risk.platform.bussiness.email.dto.ContentSchemeCreateReq;
import com.selmetix.risk.platform.bussiness.email.dto.ContentSchemeDeleteReq;
import com.selmetix.risk.platform.bussiness.email.dto.ContentSchemeQueryReq;
import com.selmetix.risk.platform.bussiness.email.dto.ContentSchemeUpdateReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailCreateResp;
import com.selmetix.risk.platform.bussiness.email.dto.EmailQueryReq;
import com.selmetix.risk.platform.bussiness.email.model.ContentScheme;
import com.selmetix.risk.platform.bussiness.email.service.ContentSchemeService;
import com.selmetix.risk.platform.bussiness.email.service.EmailService;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.util.ObjectUtils;
import org.springframework.util.ResourceUtils;
import org.springframework.util.StringUtils;

@Service
public class ContentSchemeServiceImpl implements ContentSchemeService {

    private static final Logger log= LoggerFactory.getLogger(ContentSchemeServiceImpl.class);
    @Autowired
    EmailService emailService;
    @Autowired
    IContentSchemeRepository contentSchemeRepository;


    /**
     * Parsed contents of config/module.json keyed by module name. The field is static and shared
     * by every instance: the constructor fills it and paramVerification reads it. It stays null
     * when the file is missing, unreadable or empty.
     */
    private static Map<String,JSONObject>moduleConfigs=null;

    /**
     * Reads config/module.json relative to the process working directory each time an instance is
     * constructed. Any failure is logged and swallowed, so the bean still starts and moduleConfigs
     * keeps its previous value, which is null on first load.
     */
    public ContentSchemeServiceImpl(){
        try {
            File file = ResourceUtils.getFile("file:config/module.json");
            FileInputStream fileInputStream=new FileInputStream(file);
            String config=IOUtils.toString(fileInputStream, StandardCharsets.UTF_8);
            // An empty file leaves moduleConfigs untouched instead of parsing an empty document.
            if(!StringUtils.isEmpty(config)){
                moduleConfigs= JSONObject.parseObject(config, Map.class);
            }
        } catch (Exception e) {
            log.error("load moduleConfigs error:",e);
            e.printStackTrace();
        }

    }

    /**
     * 添加新的内容方案
     *
     * @param req 添加内容方案入参
     * @return ContentScheme 内容方案
     */
    @Override
    public ContentScheme addScheme(ContentSchemeCreateReq req) {
        // The old default is cleared only when a creator id is present and the new scheme asks to
        // be default. This happens before the insert so that the new row is not itself found and
        // reset to 0 by defaultEmailCheck.
        if(req.getCreateUserId()!=null){
            if(req.getDefaulted()==1){
                defaultEmailCheck(req.getCreateUserId());
            }
        }

        Map<String, JSONObject> modules = req.getModules();
        ContentScheme contentScheme = new ContentScheme();
        contentScheme.setCreateUserId(req.getCreateUserId());
        contentScheme.setWfcId(req.getWfcId());
        contentScheme.setCreateUserName(req.getCreateUserName());
        contentScheme.setSchemeName(req.getSchemeName());
        contentScheme.setSchemeDescription(req.getSchemeDescription());
        contentScheme.setModules(req.getModules());
        contentScheme.setDefaulted(req.getDefaulted());
        contentScheme.setModuleList(req.getModuleList());
        contentSchemeRepository.insert(contentScheme);
        return contentScheme;
    }

    /**
     * 根据条件筛选内容方案
     *
     * @param req 查询内容方案列表入参
     * @return List<ContentScheme> 内容方案列表
     */
    @Override
    public List<ContentScheme> queryScheme(ContentSchemeQueryReq req) {

        // Every filter starts from deleted=0 so soft-deleted rows never match, and each non-empty
        // request field adds an AND clause, with string values passed through escapeSql or
        // joinQuoted. For example, wfcId w1 and schemeIds [a, b] give deleted=0 and wfcId='w1' and
        // schemeId in ('a','b').
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(" deleted=0 ");
        if(!StringUtils.isEmpty(req.getWfcId())){
            whereBuilder.append(" and wfcId='"+escapeSql(req.getWfcId())+"' ");
        }
        if(!StringUtils.isEmpty(req.getCreateUserId())){
            whereBuilder.append(" and createUserId='"+escapeSql(req.getCreateUserId())+"' ");
        }
        if(!CollectionUtil.isEmpty(req.getSchemeIds())){
            whereBuilder.append(" and schemeId in ("+ joinQuoted(req.getSchemeIds())+") ");
        }
        if(!ObjectUtils.isEmpty(req.getSchemeNames())){
            whereBuilder.append(" and schemeName in ("+ joinQuoted(req.getSchemeNames())+") ");
        }
        // The time range spans two columns: startTime bounds createTime from below and endTime
        // bounds modifyTime from above.
        if(!StringUtils.isEmpty(req.getStartTime())){
            whereBuilder.append(" and createTime>='"+escapeSql(req.getStartTime())+"' ");
        }
        if(!StringUtils.isEmpty(req.getEndTime())){
            whereBuilder.append(" and modifyTime<='"+escapeSql(req.getEndTime())+"' ");
        }

        if(!StringUtils.isEmpty(req.getDefaulted())){
            whereBuilder.append(" and defaulted="+req.getDefaulted()+" ");
        }
        return contentSchemeRepository.querySchemes(whereBuilder.toString());
    }

    /**
     * 根据条件删除内容方案
     *
     * @param req 删除内容方案入参
     */
    @Override
    public void deleteScheme(ContentSchemeDeleteReq req) {
        // Builds the filter the same way as queryScheme, except that the time fields here are
        // compared for equality rather than as a range.
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(" deleted=0 ");
        if(!StringUtils.isEmpty(req.getWfcId())){
            whereBuilder.append(" and wfcId='"+escapeSql(req.getWfcId())+"' ");
        }
        if(!StringUtils.isEmpty(req.getCreateUserId())){
            whereBuilder.append(" and createUserId='"+escapeSql(req.getCreateUserId())+"' ");
        }
        if(!CollectionUtil.isEmpty(req.getSchemeIds())){
            whereBuilder.append(" and schemeId in ("+ joinQuoted(req.getSchemeIds())+") ");
            // Calling getSystemScheme here can insert the built-in scheme if none exists yet. A
            // request whose ids include the system scheme's id is rejected before anything is
            // queried or deleted.
            ContentScheme systemScheme = getSystemScheme();
            if(req.getSchemeIds().contains(systemScheme.getSchemeId())){
                throw new RuntimeException("不可删除系统创建方案.");
            }
        }
        if(!ObjectUtils.isEmpty(req.getSchemeNames())){
            whereBuilder.append(" and schemeName in ("+ joinQuoted(req.getSchemeNames())+") ");
        }
        if(!StringUtils.isEmpty(req.getStartTime())){
            whereBuilder.append(" and createTime='"+escapeSql(req.getStartTime())+"' ");
        }
        if(!StringUtils.isEmpty(req.getEndTime())){
            whereBuilder.append(" and modifyTime='"+escapeSql(req.getEndTime())+"' ");
        }
        List<ContentScheme> contentSchemes = contentSchemeRepository.querySchemes(whereBuilder.toString());
        log.info("begin del scheme:{}", JSON.toJSONString(contentSchemes));
        // All matched schemes are checked together before any row is removed. If any email
        // subscription references one of their ids, the assertion throws and nothing is deleted.
        if(!ObjectUtils.isEmpty(contentSchemes)){
            List<String> ids = contentSchemes.stream().map(ContentScheme::getSchemeId).collect(Collectors.toList());
            EmailQueryReq queryReq = EmailQueryReq.builder().schemeIds(ids).build();
            List<EmailCreateResp> resps = emailService.query(queryReq);
            Assert.isTrue(ObjectUtils.isEmpty(resps),"内容方案删除错误，请先解绑邮件订阅.");
        }

        // Each matched scheme is removed by its id in a separate repository call.
        if(contentSchemes.size()>0){
            for (ContentScheme cs : contentSchemes) {
                contentSchemeRepository.deleteBySchemeId(cs.getSchemeId());
            }
        }
    }

    /**
     * 根据条件更新内容方案
     *
     * @param req 更新内容方案入参
     */
    @Override
    public void updateScheme(ContentSchemeUpdateReq req) {
        // Resolves the system scheme first, creating it if absent. A request that targets it only
        // clears the user's other default when defaulted is 1 and then returns, so the system
        // scheme's stored fields are not written by this method.
        String schemeId = getSystemScheme().getSchemeId();
        if(Objects.equals(schemeId,req.getSchemeId()))
        {
            if(req.getDefaulted()!=null&&req.getDefaulted()==1){
                defaultEmailCheck(req.getCreateUserId());
            }

            return;
        }

        // The old default is cleared before the lookup. defaultEmailCheck calls back into
        // updateScheme with defaulted 0, which does not reach this call again, so the recursion
        // stops after one level.
        if(req.getDefaulted()!=null&&req.getDefaulted()==1){
            defaultEmailCheck(req.getCreateUserId());
        }

        // The scheme must match the id and, when they are given, the wfcId and creator. If nothing
        // matches, the assertion below throws an IllegalArgumentException.
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(" deleted=0 ");
        whereBuilder.append(" and schemeId='"+escapeSql(req.getSchemeId())+"' ");
        if(!StringUtils.isEmpty(req.getWfcId())){
            whereBuilder.append(" and wfcId='"+escapeSql(req.getWfcId())+"' ");
        }
        if(!StringUtils.isEmpty(req.getCreateUserId())){
            whereBuilder.append(" and createUserId='"+escapeSql(req.getCreateUserId())+"' ");
        }
        ContentScheme scheme = contentSchemeRepository.findOne(whereBuilder.toString());
        Assert.notNull(scheme,"scheme isn't exist.");
        // Only modules and moduleList (when given) and defaulted (when given, as defaultEmailCheck
        // sends it) are written. Other fields on the request are not copied onto the stored scheme.
        if(req.getModules()!=null){
            scheme.setModules(req.getModules());
            scheme.setModuleList(req.getModuleList());
        }
        if(req.getDefaulted()!=null){
            scheme.setDefaulted(req.getDefaulted());
        }
        contentSchemeRepository.update(scheme);
    }

    /**
     * 转义拼入 SQL 单引号字面量的值
     */
    private static String escapeSql(Object value){
        // Doubles backslashes first and then single quotes, so each of these characters is written
        // doubled inside the surrounding quoted literal; for example, O'Brien becomes O''Brien. A
        // null value becomes the text null through String.valueOf.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    private static String joinQuoted(java.util.Collection<?> values){
        // Escapes each element, wraps it in single quotes and joins the results with commas, so
        // [a, b] gives 'a','b'. An empty collection yields an empty string, which is why callers
        // check for emptiness first.
        return values.stream().map(v -> "'" + escapeSql(v) + "'").collect(Collectors.joining(","));
    }

    /**
     * Validates each module's settings against its parameter list in moduleConfigs. The key must
     * be non-empty and its upper-cased form must be a ModuleEnum constant. Every entry of that
     * module's params array must be present in the value and convert to the class named by
     * param_type. After that, fields must be a non-null list and happenTime must be at least 1.
     */
    private void paramVerification(Map<String, JSONObject> modules){
        Assert.notNull(modules,"modules can't be null.");
        for (Map.Entry<String, JSONObject> entry : modules.entrySet()) {
            String key = entry.getKey();
            JSONObject value = entry.getValue();
            Assert.isTrue(!StringUtils.isEmpty(key),"module type can't be null.");
            String upperCase = entry.getKey().toUpperCase();
            ModuleEnum moduleEnum = ModuleEnum.valueOf(upperCase);
            Assert.notNull(moduleEnum,"type isn't exist.");
            // The config is looked up by the original key, not the upper-cased one, so keys in
            // module.json must match the request keys exactly.
            JSONObject config = moduleConfigs.get(key);
            JSONArray items = config.getJSONArray("params");
            for (int i = 0,size=items.size(); i < size; i++) {
                try {
                    JSONObject jsonObject = items.getJSONObject(i);
                    String paramName = jsonObject.getString("param_name");
                    boolean containsKey = value.containsKey(paramName);
                    Assert.isTrue(containsKey,paramName+" not exist.");
                    Object paramValue = value.getObject(paramName, Class.forName(jsonObject.getString("param_type")));
                    switch (paramName)
                    {
                        case "fields": {
                            List<String> list=(List<String>)paramValue;
                            Assert.isTrue(list!=null,paramName+" is illegal.");
                            break;
                        }
                        case "happenTime": {
                            Integer happenTime=(Integer)paramValue;
                            Assert.isTrue(happenTime>=1,paramName+" is illegal.");
                            break;
                        }
                        default:break;
                    }
                } catch (Exception e) {
                    log.error(e.getMessage());
                    throw new RuntimeException(e.getMessage());
                }
            }
        }
    }

    @Override
    public ContentScheme getSystemScheme(){
        // Returns the stored system scheme when the repository has one. Otherwise it builds a
        // default scheme owned by admin with system set to 1 and inserts it, so later calls find
        // it.
        ContentScheme contentScheme=contentSchemeRepository.getSystem();
        if(contentScheme!=null){
            return contentScheme;
        }
        ContentScheme newContentScheme=new ContentScheme();
        newContentScheme.setSchemeName("系统默认方案");
        newContentScheme.setCreateUserId("admin");
        newContentScheme.setCreateUserName("系统管理员");
        newContentScheme.setSystem(1);
        newContentScheme.setSchemeDescription("系统默认方案");
        // Six modules are seeded: news, events, debt, defaultBond, nostandard and punishment. Each
        // has happenTime 1, sort by time and a fields list naming the columns to show.
        Map<String,JSONObject>map=new HashMap<>();
        JSONObject news= JSONObject.parseObject("{\n" +
          "            \"riskLevel\": [1,2,3],\n" +
          "            \"sort\": \"time\",\n" +
          "            \"emotion\": [1],\n" +
          "            \"newsTagId\": [],\n" +
          "            \"fields\": [\"date\",\n" +
          "                \"title\",\n" +
          "                \"sourceName\",\n" +
          "                \"tagCode\",\n" +
          "                \"emotion\",\n" +
          "                \"level\",\n" +
          "                \"companyCode\",\n" +
          "                \"combination\"],\n" +
          "            \"keyWord\": [],\n" +
          "            \"happenTime\": 1\n" +
          "        }");
        map.put("news",news);
        JSONObject event=JSONObject.parseObject("{\n" +
          "            \"tagCode\": [],\n" +
          "            \"importance\": [1,2,3],\n" +
          "            \"happenTime\": 1,\n" +
          "            \"sort\": \"time\",\n" +
          "            \"fields\": [\"date\",\n" +
          "                \"eventAbstract\",\n" +
          "                \"tagCode\",\n" +
          "                \"level\",\n" +
          "                \"companyCode\",\n" +
          "                \"combination\"]\n" +
          "        }");
        map.put("events",event);
        JSONObject debt=JSONObject.parseObject("{\n" +
          "            \"defaultKind\": [],\n" +
          "            \"happenTime\": 1,\n" +
          "            \"sort\": \"time\",\n" +
          "            \"fields\": [\"announceDate\", \"defaultDate\", \"debtor\", \"creditor\", \"defaultName\", \"defaultAmount\", \"defaultPrincipal\", \"defaultInterest\", \"companyCode\"]\n" +
          "        }");
        map.put("debt",debt);
        JSONObject defaultBond=JSONObject.parseObject("{\n" +
          "            \"defaultKind\": [],\n" +
          "            \"latestProgress\": [\"触发交叉条款\", \"已兑付\", \"展期\", \"实质违约\"],\n" +
          "            \"tip\": 1,\n" +
          "            \"happenTime\": 1,\n" +
          "            \"sort\": \"time\",\n" +
          "            \"fields\": [\"defaultDate\", \"windCode\", \"defaultType\", \"latestProgress\", \"companyCode\", \"overduePrincipal\", \"overdueInterest\", \"cashingPrincipal\", \"cashingInterest\"]\n" +
          "        }");
        map.put("defaultBond",defaultBond);
        JSONObject nostandard=JSONObject.parseObject("{\n" +
          "            \"defaultKind\": [],\n" +
          "            \"kind\": [\"358002001\", \"358001001\"],\n" +
          "            \"happenTime\": 1,\n" +
          "            \"sort\": \"time\",\n" +
          "            \"fields\": [\"announceDate\", \"defaultAssetName\", \"defaultName\", \"defaultType\", \"defaultAmount\", \"financingParty\", \"trustee\", \"manager\", \"guarantee\"]\n" +
          "        }");
        map.put("nostandard",nostandard);
        JSONObject punishment=JSONObject.parseObject("{\n" +
          "            \"tagCode\": [],\n" +
          "            \"punishOrg\": [],\n" +
          "            \"punishReasonCode\": [],\n" +
          "            \"association\": [],\n" +
          "            \"happenTime\": 1,\n" +
          "            \"sort\": \"time\",\n" +
          "            \"fields\": [\"announceDate\", \"punishTitle\", \"punishObjectName\", \"association\", \"punishCategory\", \"punishOrg\", \"punishReason\", \"companyCode\", \"combination\"]\n" +
          "        }");
        map.put("punishment",punishment);

        newContentScheme.setModules(map);
        contentSchemeRepository.insert(newContentScheme);
        return newContentScheme;
    }

    /**
     * Finds the user's schemes with defaulted 1 and resets the first one returned to 0 through
     * updateScheme. If that scheme is the system scheme, updateScheme returns without writing, so
     * its flag is unchanged.
     */
    private void defaultEmailCheck(String userId){

        ContentSchemeQueryReq  queryReq= ContentSchemeQueryReq.builder().createUserId(userId).defaulted(1).build();
        List<ContentScheme>contentSchemes=queryScheme(queryReq);
        if(!ObjectUtils.isEmpty(contentSchemes)){
            String schemeId = contentSchemes.get(0).getSchemeId();
            ContentSchemeUpdateReq updateReq=ContentSchemeUpdateReq.builder().createUserId(userId).schemeId(schemeId).defaulted(0).build();
            updateScheme(updateReq);
        }

    }
}
