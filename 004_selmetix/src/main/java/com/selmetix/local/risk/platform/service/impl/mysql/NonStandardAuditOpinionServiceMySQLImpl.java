/*
 * Serves the non-standard audit opinion report from MySQL. getDBReport first settles on a list of
 * company codes, taken from the params or, if none are given, from a scheme through
 * CompanyCodeUtils. It maps those codes to wind codes and company IDs with the repository and runs
 * one paged query keyed on each. Both result sets are converted to NonStandardAuditOpinion, merged
 * by object id, sorted and paged again in memory. The scheme constituent map filled while
 * resolving codes is carried to the end to attach wind code and name data, and getDataList only
 * unpacks a request into getDBReport.
 */
package com.selmetix.local.risk.platform.service.impl.mysql;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.local.AuditOpinionResultEnums;
import com.selmetix.local.risk.platform.service.NonStandardAuditOpinionService;
import com.selmetix.local.risk.platform.sync.model.NonStandardAuditOpinionMysqlModel;
import com.selmetix.local.risk.platform.sync.model.RiskBondRatingWindToCompanylModel;
import com.selmetix.local.risk.platform.sync.repository.NonStandardAuditOpinionMysqlRepository;
import com.selmetix.risk.platform.bussiness.email.model.NonStandardAuditOpinion;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.util.CommonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Spring creates this bean only when the property datasource.use.nonstandardauditopinion equals
 * mysql.
 */
@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "nonstandardauditopinion", havingValue = "mysql")
public class NonStandardAuditOpinionServiceMySQLImpl implements NonStandardAuditOpinionService {

    private static final Logger log = LoggerFactory.getLogger(com.selmetix.local.risk.platform.service.impl.mysql.NonStandardAuditOpinionServiceMySQLImpl.class);
    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Autowired
    private NonStandardAuditOpinionMysqlRepository nonStandardAuditOpinionMysqlRepository;
    /**
     * 方案转企业
     * @param schemeId
     * @param map
     * @return
     */
    private List<String> getSchemeConstituents(String schemeId, Map<String,List<TB_SchemeConstituents>> map) {
        // The caller's map is an out-parameter: scheme constituents keyed by company code are
        // merged into it, so getDBReport can reuse them when decorating the result; the returned
        // list is the map's full key set, including any keys already in it, or an empty list when
        // nothing was found.
        Map<String, List<TB_SchemeConstituents>> ret = companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId);
        if(!MapUtil.isEmpty(ret)) {
            map.putAll(ret);
        }
        // 查询结果若不为空，则返回有效结果
        if(map.size()>0){
            return new ArrayList<>(map.keySet());
        }
        return new ArrayList<>();
    }

    @Override
    public ServiceRetEntity getDBReport(String reportName, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        // Any exception anywhere in the flow is logged and turned into a "system.error" exception
        // entity instead of propagating.
        try {
            GetReportRequest requestDto = new GetReportRequest();
            requestDto.setReportName(reportName);
            requestDto.setParams(params);
            requestDto.setPageInfo(pageInfo);
            requestDto.setSortInfo(sortInfo);
            // Stays empty when no schemeId is given, so the final wind code decoration then has no
            // scheme data to use.
            Map<String,List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
            // A missing schemeId becomes "" rather than "null", so the blank check below skips the
            // scheme branch.
            String schemeId = Objects.toString(params.get("schemeId"), "");
            List<String> companyCodes = (List<String>) params.get("companyCode");
            if(StrUtil.isNotBlank(schemeId)){
                log.info("schemeId isNotBlank");
                List<String> companyCodesByScheme = getSchemeConstituents(schemeId,schemeIdMap);
                // Explicitly passed company codes take precedence; the scheme's codes are written
                // into the caller's params map only when none were supplied.
                if(CollectionUtils.isEmpty(companyCodes)) {
                    //使用方案查询到的企业
                    params.put("companyCode",companyCodesByScheme);
                    log.info("companyCode {}", JSON.toJSONString(companyCodesByScheme,true));
                }
            }
            // The codes travel through params from here on, so the DTO's scheme and company fields
            // are cleared.
            requestDto.setSchemeId(null);
            requestDto.setCompanyCodes(null);
            params.put("local",true);
            log.info("非标审计 companyCode数量：{}",params.get("companyCode") == null ? 0 : ((List<String>) params.get("companyCode")).size());
            //得到 windCode  -》对象企业
            Map<String, RiskBondRatingWindToCompanylModel> windCodeMap = getWindeCodebyCompanyCode((List<String>) params.get("companyCode"));
            Set<String> windCode = windCodeMap.keySet();
            log.info("非标审计 查询到的windCode数量：{}",windCode.size());

            String startDate = requestDto.getParams().getOrDefault("startDate","").toString();
            String endDate = requestDto.getParams().getOrDefault("endDate","").toString();
            int pageSize = requestDto.getPageInfo().getPageSize();
            // Row offset for the SQL queries: for example page 3 with size 20 gives (3 - 1) * 20 =
            // 40, and the same offset and size go to both queries below.
            int startNum = (requestDto.getPageInfo().getPageNum() - 1) * pageSize;
            int pageNum = requestDto.getPageInfo().getPageNum();
            List<String> categoryCodeList = new ArrayList<>();

            // Display names are turned into category codes through AuditOpinionResultEnums.ofName;
            // names it does not recognise are silently dropped.
            List<String> categoryNameList = (List<String>)  params.get("auditOpinionResults");
            if(!CollectionUtils.isEmpty(categoryNameList)){
                for(String categoryName : categoryNameList){
                    AuditOpinionResultEnums enums = AuditOpinionResultEnums.ofName(categoryName);
                    if(enums!=null){
                        categoryCodeList.add( enums.getCategoryCode());
                    }
                }
            }

            // First query keyed by wind code; the sets are rendered into SQL IN-list text by
            // CommonUtil.matchStringForSqlInNew.
            List<NonStandardAuditOpinionMysqlModel> returnSearch = nonStandardAuditOpinionMysqlRepository.getNonStandardAuditOpinionListFromWindCode(CommonUtil.matchStringForSqlInNew(windCode),
                    CommonUtil.matchStringForSqlInNew(categoryCodeList),startDate, endDate,startNum,pageSize);
            log.info("sql from windcode:"+ JSONObject.toJSONString(returnSearch));
            List<NonStandardAuditOpinion>  returnList = new ArrayList<>();
            // Rows resolve company code and name through windCodeMap, keyed by each row's wind
            // code.
            returnList.addAll(turnMysqlModelToAPiFromWindCode(returnSearch,windCodeMap));


            // Second lookup keyed by company ID, for rows that the wind code query cannot reach.
            Map<String, RiskBondRatingWindToCompanylModel> CompIDMap = getComIDbyCompanyCode((List<String>) params.get("companyCode"));
            Set<String> comID = CompIDMap.keySet();
            log.info("非标审计 查询到的CompID数量：{}",comID.size());

            // The first query's rows are already converted into returnList, so emptying that list
            // before the variable is reassigned loses nothing.
            returnSearch.clear();
            //获取原始数据库数据
            returnSearch = nonStandardAuditOpinionMysqlRepository.getNonStandardAuditOpinionListFromCompanyID(CommonUtil.matchStringForSqlInNew(comID),
                    CommonUtil.matchStringForSqlInNew(categoryCodeList),startDate, endDate,startNum,pageSize);
            log.info("sql from comID:"+ JSONObject.toJSONString(returnSearch));
            returnList.addAll(turnMysqlModelToAPiFromCompCode(returnSearch,CompIDMap));


            //取出数据后，进行去重操作
            Set<NonStandardAuditOpinion> returnSet = new TreeSet<>(Comparator.comparing(NonStandardAuditOpinion::getObjectId));
            returnSet.addAll(returnList);
            List<NonStandardAuditOpinion> splitList  = returnSet.stream().collect(Collectors.toList());

            requestDto.setSchemeId(null);
            // Sorted with NonStandardAuditOpinion's own compareTo after de-duplication, which left
            // the list in objectId order.
            splitList.sort(NonStandardAuditOpinion::compareTo);
            log.info("分页前总数：{}",splitList.size());
            // The merged list is paged again in memory with the same pageNum and pageSize.
            splitList = splitWindCodes(splitList, pageSize, pageNum);
            // Serialising to a JSON string and parsing it back yields a JSONArray, which
            // objectsAddWindCodeWindName then treats as a plain List.
            ServiceRetEntity destEnntity  =  ServiceRetEntity.success(JSONArray.parseArray(JSONObject.toJSONString(splitList)));

            // Decorates each entry using the constituents collected in schemeIdMap; with no
            // scheme, that map is empty.
            companyCodeUtils.objectsAddWindCodeWindName((List) destEnntity.getData(), schemeIdMap);
            return  destEnntity;

        } catch (Exception ex) {
            log.error("Exception:", ex);
            return ServiceRetEntity.exception("system.error");
        }
    }

    /**
     * 模拟分页
     * @param returnList
     * @param pageSize
     * @param pageNum
     * @param <T>
     * @return
     */
    private <T> List<T> splitWindCodes(Collection<T> returnList, int pageSize, int pageNum) {
        int totalSize = returnList.size();
        // Skips (pageNum - 1) * pageSize items and keeps at most pageSize: with 25 items, page 3
        // of size 10 skips 20 and returns 5, and a page past the end returns an empty list. A
        // pageNum below 1 makes the skip negative, which Stream.skip rejects with
        // IllegalArgumentException.
        return returnList.stream()
                .skip((pageNum - 1) * pageSize)
                .limit(pageSize)
                .collect(Collectors.toList());
    }

    /**
     * Builds a wind code to company map; returns an empty map for empty input, for no rows, or
     * after logging any repository exception, so the report then simply finds no wind code
     * matches.
     */
    private Map<String, RiskBondRatingWindToCompanylModel> getWindeCodebyCompanyCode(List<String> companyCodes){
        //填入的中证码为空，返回空
        if(CollectionUtils.isEmpty(companyCodes)){
            return new HashMap<>();
        }

        try{

            // Rows are read as raw column maps; columns s_info_windcode and comp_code must both be
            // non-empty for a row to be kept.
            List<Map<String, Object>> searchMapList = nonStandardAuditOpinionMysqlRepository.getWindCodesFromCompanyCodes(CommonUtil.matchStringForSqlInNew(companyCodes));
            if(CollectionUtils.isEmpty(searchMapList)){
                return new HashMap<>();
            }

            Map<String, RiskBondRatingWindToCompanylModel> retrunMap = new HashMap<>();
            for(Map<String, Object> searchMap : searchMapList){
                String windID =  searchMap.getOrDefault("s_info_windcode","").toString();
                if( StringUtils.isEmpty(windID)){
                    continue;
                }

                String companyCode = searchMap.getOrDefault("comp_code","").toString();
                if( StringUtils.isEmpty(companyCode)){
                    continue;
                }

                RiskBondRatingWindToCompanylModel model = new RiskBondRatingWindToCompanylModel();
                model.setSInfoWindCode(searchMap.getOrDefault("s_info_windcode","").toString());
                model.setSInfoName(searchMap.getOrDefault("s_info_name","").toString());
                model.setCompCode(searchMap.getOrDefault("comp_code","").toString());
                model.setCompName(searchMap.getOrDefault("comp_name","").toString());
                model.setIndustriesName(searchMap.getOrDefault("industriesname","").toString());
                // Keyed by wind code to match getSInfoWindcode during conversion; a later row with
                // the same wind code overwrites an earlier one.
                retrunMap.put(windID,model);

            }
            return  retrunMap;
        }catch (Exception ex){
            log.error("getWindeCodebyCompanyCode error",ex);
            return new HashMap<>();
        }
    }

    /**
     * Same pattern as the wind code lookup but keyed by comp_ID, filling only company code, name
     * and ID; any failure is logged and gives an empty map.
     */
    private Map<String, RiskBondRatingWindToCompanylModel> getComIDbyCompanyCode(List<String> companyCodes){
        //填入的中证码为空，返回空
        if(CollectionUtils.isEmpty(companyCodes)){
            return new HashMap<>();
        }

        try{

            List<Map<String, Object>> searchMapList = nonStandardAuditOpinionMysqlRepository.getCompanyIDFromCompanyCodes(CommonUtil.matchStringForSqlInNew(companyCodes));
            if(CollectionUtils.isEmpty(searchMapList)){
                return new HashMap<>();
            }

            Map<String, RiskBondRatingWindToCompanylModel> retrunMap = new HashMap<>();
            for(Map<String, Object> searchMap : searchMapList){
                String comp_id =  searchMap.getOrDefault("comp_ID","").toString();
                if( StringUtils.isEmpty(comp_id)){
                    continue;
                }

                String companyCode = searchMap.getOrDefault("comp_code","").toString();
                if( StringUtils.isEmpty(companyCode)){
                    continue;
                }

                RiskBondRatingWindToCompanylModel model = new RiskBondRatingWindToCompanylModel();
                model.setCompCode(searchMap.getOrDefault("comp_code","").toString());
                model.setCompName(searchMap.getOrDefault("comp_name","").toString());
                model.setCompId(searchMap.getOrDefault("comp_ID","").toString());
                // comp_ID keys are matched against each row's getSInfoCompcode in
                // turnMysqlModelToAPiFromCompCode.
                retrunMap.put(comp_id,model);

            }
            return  retrunMap;
        }catch (Exception ex){
            log.error("getComIDbyCompanyCode error",ex);
            return new HashMap<>();
        }
    }



    /**
     * Converts wind code query rows; when a row's wind code is not in the map, company code and
     * name become empty strings instead of null.
     */
    private List<NonStandardAuditOpinion> turnMysqlModelToAPiFromWindCode (List<NonStandardAuditOpinionMysqlModel> riskBondRatingMysqlModels,Map<String, RiskBondRatingWindToCompanylModel> windCodeMap){
        if(CollectionUtils.isEmpty(riskBondRatingMysqlModels)){
            return new ArrayList<>();
        }
        List<NonStandardAuditOpinion> returnList = new ArrayList<>();
        for(NonStandardAuditOpinionMysqlModel mysqlModel:riskBondRatingMysqlModels){
            RiskBondRatingWindToCompanylModel companylModel = windCodeMap.get(mysqlModel.getSInfoWindcode());
            NonStandardAuditOpinion nonStandardAuditOpinion = new NonStandardAuditOpinion();
            nonStandardAuditOpinion.setObjectId(mysqlModel.getObjectId());
            nonStandardAuditOpinion.setCompanyCode(companylModel==null?"":companylModel.getCompCode());
            nonStandardAuditOpinion.setCompanyName( companylModel==null?"":companylModel.getCompName());
            nonStandardAuditOpinion.setAuditOpinionResultCode(mysqlModel.getSStmnoteAuditCategoryCode());
            // Category name comes from AuditOpinionResultEnums.ofIndex on the row's category code,
            // or "" when the code is unknown.
            nonStandardAuditOpinion.setAuditOpinionResult(AuditOpinionResultEnums.ofIndex(mysqlModel.getSStmnoteAuditCategoryCode()) ==null?"":AuditOpinionResultEnums.ofIndex(mysqlModel.getSStmnoteAuditCategoryCode()).getCategoryName());
            nonStandardAuditOpinion.setAccountingFirmCode(""); //不好直接给的字段
            nonStandardAuditOpinion.setAccountingFirm(mysqlModel.getSStmnoteAuditAgency());
            nonStandardAuditOpinion.setAuditInstitutionCode(mysqlModel.getAuditAgencyCode());
            nonStandardAuditOpinion.setAuditInstitution(mysqlModel.getAuditAgency());
            nonStandardAuditOpinion.setAnnounceDate(mysqlModel.getAnnDt());
            nonStandardAuditOpinion.setReportDate(mysqlModel.getReportPeriod());
            nonStandardAuditOpinion.setAuditOpinionResultDesc(mysqlModel.getSAuditResultMemo());
            nonStandardAuditOpinion.setAuditOpinionCostDesc(mysqlModel.getSAuditFeeMemo());

            returnList.add(nonStandardAuditOpinion);
        }
        return returnList;

    }

    /**
     * Mirror of the wind code conversion, except the company is looked up by the row's
     * getSInfoCompcode against comp_ID keys; unmatched rows get empty company fields.
     */
    private List<NonStandardAuditOpinion> turnMysqlModelToAPiFromCompCode (List<NonStandardAuditOpinionMysqlModel> riskBondRatingMysqlModels,Map<String, RiskBondRatingWindToCompanylModel> comIDMap){
        if(CollectionUtils.isEmpty(riskBondRatingMysqlModels)){
            return new ArrayList<>();
        }
        List<NonStandardAuditOpinion> returnList = new ArrayList<>();
        for(NonStandardAuditOpinionMysqlModel mysqlModel:riskBondRatingMysqlModels){
            RiskBondRatingWindToCompanylModel companylModel = comIDMap.get(mysqlModel.getSInfoCompcode());
            NonStandardAuditOpinion nonStandardAuditOpinion = new NonStandardAuditOpinion();
            nonStandardAuditOpinion.setObjectId(mysqlModel.getObjectId());
            nonStandardAuditOpinion.setCompanyCode(companylModel==null?"":companylModel.getCompCode());
            nonStandardAuditOpinion.setCompanyName( companylModel==null?"":companylModel.getCompName());
            nonStandardAuditOpinion.setAuditOpinionResultCode(mysqlModel.getSStmnoteAuditCategoryCode());
            nonStandardAuditOpinion.setAuditOpinionResult(AuditOpinionResultEnums.ofIndex(mysqlModel.getSStmnoteAuditCategoryCode()) ==null?"":AuditOpinionResultEnums.ofIndex(mysqlModel.getSStmnoteAuditCategoryCode()).getCategoryName());
            nonStandardAuditOpinion.setAccountingFirmCode(""); //不好直接给的字段
            nonStandardAuditOpinion.setAccountingFirm(mysqlModel.getSStmnoteAuditAgency());
            nonStandardAuditOpinion.setAuditInstitutionCode(mysqlModel.getAuditAgencyCode());
            nonStandardAuditOpinion.setAuditInstitution(mysqlModel.getAuditAgency());
            nonStandardAuditOpinion.setAnnounceDate(mysqlModel.getAnnDt());
            nonStandardAuditOpinion.setReportDate(mysqlModel.getReportPeriod());
            nonStandardAuditOpinion.setAuditOpinionResultDesc(mysqlModel.getSAuditResultMemo());
            nonStandardAuditOpinion.setAuditOpinionCostDesc(mysqlModel.getSAuditFeeMemo());

            returnList.add(nonStandardAuditOpinion);
        }
        return returnList;

    }


    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {
        // Unpacks the request into getDBReport, so the params map inside requestDto is modified by
        // that call.
        return  getDBReport(requestDto.getReportName(),requestDto.getParams(),requestDto.getPageInfo(),requestDto.getSortInfo());
    }
}
