/*
 * Answers discredit queries from MySQL. getDiscredit resolves company codes from the request or a
 * scheme and rewrites the request params. It then calls fromMySQL, which picks one of four
 * repository queries by date range and status filter and maps the raw rows onto DiscreditInfoNewV1
 * through a static column-to-property mapping. Afterwards it attaches the scheme constituents of
 * each row's company. getDiscreditList wraps an event parameter in a fixed first-page request and
 * runs the same path.
 */
package com.selmetix.local.risk.platform.service.impl.mysql;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.business.legalrisk.dao.LegalRiskDao;
import com.selmetix.local.risk.platform.service.DiscreditService;
import com.selmetix.local.risk.platform.sync.repository.RiskDiscreditMysqlRepository;
import com.selmetix.risk.platform.bussiness.market.ctr.model.DiscreditInfoNewV1;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * Spring registers this bean only when datasource.use.discredit is set to mysql.
 */
@Service
@ConditionalOnProperty(prefix = "datasource.use",name = "discredit",havingValue = "mysql")
public class DiscreditServiceMySQLImpl implements DiscreditService {

    private static final Logger log =LoggerFactory.getLogger(DiscreditServiceMySQLImpl.class);
    /**
     * Keys are the column keys in the repository's row maps and values are DiscreditInfoNewV1
     * property names. The map and the CopyOptions are built once and shared by every call to
     * fromMySQL.
     */
    private static final Map<String, String> fieldMapping =new HashMap<>();
    private static CopyOptions copyOptions =new CopyOptions();

    static {
        // Entries whose key and value are equal still take part in the mapping, so those columns
        // are copied under the same name.
        fieldMapping.put("OBJECT_ID", "id");
        fieldMapping.put("seqid", "seqId");
        fieldMapping.put("CASENO", "referenceNumber");
        fieldMapping.put("publishTime", "publishDate");
        fieldMapping.put("COMPANYCODE", "companyCode");
        fieldMapping.put("companyName", "companyName");
        fieldMapping.put("courtName", "courtOfExecution");
        fieldMapping.put("caseDate", "filingTime");
        fieldMapping.put("EXECUTIONSTATUS", "executionStatus");
        fieldMapping.put("executionCaseNo", "executionBasisNumber");
        fieldMapping.put("referenceCourtName", "executionOrg");
        fieldMapping.put("obligatory", "effectiveLegalInstruments");
        fieldMapping.put("specificCircumstances", "specificCircumstances");
        fieldMapping.put("statusType", "statusType");
        fieldMapping.put("statusTypeId", "statusTypeId");
        copyOptions.setFieldMapping(fieldMapping);
    }

    @Autowired
    LegalRiskDao legalRiskDao;
    @Autowired
    RiskDiscreditMysqlRepository riskDiscreditMysqlRepository;
    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Override
    public ServiceRetEntity getDiscredit(GetReportRequest requestDto) throws Exception {
        log.info("discredit mysql");

        // 1 根据schemeId和companycodes获取对应companycodes
        Map<String, Object> params = requestDto.getParams();
        String schemeId = String.valueOf(params.getOrDefault("schemeId", ""));
        List<String> paramCompanyCodes = (List<String>)  params.getOrDefault("companyCodes", new ArrayList<>());
        List<String> realCompanyCodes =  new ArrayList<>();

        if (StrUtil.isNotBlank(schemeId)) {
            log.info("mysql getDiscredit get_company_codes_by_scheme schemeId: {}", schemeId);
            // Codes sent by the caller are used as they are, without being checked against the
            // scheme; the scheme supplies codes only when none are sent.
            if (CollUtil.isEmpty(paramCompanyCodes)) {
                realCompanyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(schemeId);
            } else {
                realCompanyCodes = paramCompanyCodes;
            }
            log.info("mysql getDiscredit get_company_codes_by_scheme companyCodes: {}", JSON.toJSONString(realCompanyCodes, true));
        } else {
            // Without a scheme only the caller's codes count, and a null list becomes an empty
            // one.
            realCompanyCodes = paramCompanyCodes == null ? new ArrayList<>() : paramCompanyCodes;
        }

        // No codes means no query: the result is success with an empty list.
        if (CollUtil.isEmpty(realCompanyCodes)) {
            log.info("mysql getDiscredit realCompanyCodes isEmpty");
            realCompanyCodes = new ArrayList<>();
            return ServiceRetEntity.success(new ArrayList<>());
        }

        // Removing schemeId stops fromMySQL from running its own scheme lookup on this request.
        params.remove("schemeId");
        params.put("local", true);
        params.put("companyCodes", realCompanyCodes);
        requestDto.setParams(params);

        // 2 本地获取信息
        Map<String, Object> requestDtoParams = requestDto.getParams();
        PageInfo pageInfo = requestDto.getPageInfo();
        SortInfo sortInfo = requestDto.getSortInfo();

        // An empty result is returned as success with an empty list, not null.
        List<DiscreditInfoNewV1> discreditInfoNewV1List = this.fromMySQL(requestDtoParams,pageInfo,sortInfo);
        if (CollUtil.isEmpty(discreditInfoNewV1List)) {
            discreditInfoNewV1List = new ArrayList<>();
            return ServiceRetEntity.success(discreditInfoNewV1List);
        }

        // 按方案成分为每条记录填充 schemeConstituentsMap
        try {
            if (StrUtil.isNotBlank(schemeId)) {
                // The scheme map is fetched again here because the code lookup above returned only
                // codes.
                Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId);
                if (CollUtil.isNotEmpty(discreditInfoNewV1List)) {
                    Map<String, List<TB_SchemeConstituents>> resultSchemeMap;
                    for (int i = 0; i < discreditInfoNewV1List.size(); i++) {
                        resultSchemeMap = new HashMap<>();
                        DiscreditInfoNewV1 discreditInfoNewV1 = discreditInfoNewV1List.get(i);
                        String companyCode = discreditInfoNewV1.getCompanyCode();
                        // Each row gets a map with at most its own company's entry, so rows of
                        // companies outside the scheme get an empty map.
                        if (schemeConstituentsMap.containsKey(companyCode)) {
                            resultSchemeMap.put(companyCode, schemeConstituentsMap.get(companyCode));
                        }
                        discreditInfoNewV1.setSchemeConstituentsMap(resultSchemeMap);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during enrichment is logged and swallowed, and the rows are still
            // returned, possibly with only some maps set.
            log.error("transform windNameWindCode Exception: ", e);
        }

        return ServiceRetEntity.success(discreditInfoNewV1List);
    }

    @Override
    public List<DiscreditInfoNewV1> getDiscreditList(RiskEventParam eventParam) throws Exception {
        // setCompanyCodes
        GetReportRequest requestDto = new GetReportRequest();
        requestDto.setCompanyCodes(eventParam.getCompanyCodes());

        // setParams
        Map<String, Object> params = new HashMap<>();
        params.put("startDate", eventParam.getStartDate());
        params.put("endDate", eventParam.getEndDate());
        params.put("companyCodes", eventParam.getCompanyCodes());
        // A null statusTypeId becomes an empty list, which makes fromMySQL use the query without a
        // status filter.
        params.put("statusTypeId", eventParam.getStatusTypeId() == null?new ArrayList<>():eventParam.getStatusTypeId());

        // setPageInfo
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(500);
        pageInfo.setPageNum(1);

        // setSortInfo
        SortInfo sortInfo = new SortInfo();
        sortInfo.setSortType("time");
        sortInfo.setDirection("DESC");

        requestDto.setParams(params);
        requestDto.setReportName("Discredit_V1");
        requestDto.setSortInfo(sortInfo);
        requestDto.setPageInfo(pageInfo);
        log.info("setExpoExcelData getRiskRequest: {}", JSON.toJSONString(requestDto));
        // Without a schemeId in params, getDiscredit uses the event's company codes directly, and
        // no codes gives an empty list.
        ServiceRetEntity serviceRetEntity = getDiscredit(requestDto);
        // The cast holds because getDiscredit always puts a list of DiscreditInfoNewV1 into the
        // result.
        return (List<DiscreditInfoNewV1>) serviceRetEntity.getData();
    }


    /**
     * Returns an empty list when neither date pair is in params, because no query runs then.
     */
    public List<DiscreditInfoNewV1> fromMySQL(Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo){
        log.info("getDiscreditInfo params {}", params);
        List<String> companyCodes = (List<String>) params.get("companyCodes");

        // Only a schemeId still present in params with an empty code list triggers a lookup;
        // getDiscredit removes schemeId before calling here.
        if(params.containsKey("schemeId") && companyCodes.isEmpty()){
            String schemeId = params.get("schemeId").toString();
            companyCodes = companyCodeUtils.getCompanyCodes(null, schemeId, null, null);
            params.put("companyCodes", companyCodes);
        }
        companyCodes = (List<String>) params.get("companyCodes");
        // The codes are comma-joined without quotes. For example, codes A and B give A,B.
        String windId = StringUtils.join(companyCodes, ",");
        int pageNo = pageInfo.getPageNo();
        int pageSize = pageInfo.getPageSize();
        // The offset is counted from page 1. For example, pageNo 2 and pageSize 500 give startNum
        // 500.
        int startNum = (pageNo - 1) * pageSize;
        String sortType = sortInfo.getSortType();
        String direction = sortInfo.getDirection();

        List<Map<String, Object>> resListSQL = new ArrayList<>();

        // Both filing-date bounds must be present for this filter to apply.
        if (params.containsKey("startFilingDate") && params.containsKey("endFilingDate")) {
            String startFilingDate = String.valueOf(params.get("startFilingDate"));
            String endFilingDate = String.valueOf(params.get("endFilingDate"));

            // A non-empty statusTypeId list selects the variant that also takes the comma-joined
            // status ids. An empty or missing list falls to the date-only query.
            if (params.containsKey("statusTypeId") && CollUtil.isNotEmpty((List<String>) params.get("statusTypeId"))){
                List<String> statusTypeId = (List<String>) params.get("statusTypeId");
                if (!statusTypeId.isEmpty()) {
                    String statusTypeIdStr = StringUtils.join(statusTypeId, ",");
                    resListSQL =  riskDiscreditMysqlRepository.getListByCaseDateAndStatusTypeId(windId, startFilingDate, endFilingDate, startNum, pageSize, sortType, direction, statusTypeIdStr);
                }
            } else {
                resListSQL =  riskDiscreditMysqlRepository.getListByCaseDate(windId, startFilingDate, endFilingDate, startNum, pageSize, sortType, direction);
            }
        }


        // If both date pairs are present, this publish-time query runs second and its result
        // replaces the filing-date result.
        if (params.containsKey("startDate") && params.containsKey("endDate")) {
            String startDate = String.valueOf(params.get("startDate"));
            String endDate = String.valueOf(params.get("endDate"));

            if (params.containsKey("statusTypeId") && CollUtil.isNotEmpty((List<String>) params.get("statusTypeId"))){
                List<String> statusTypeId = (List<String>) params.get("statusTypeId");
                if (!statusTypeId.isEmpty()) {
                    String statusTypeIdStr = StringUtils.join(statusTypeId, ",");
                    resListSQL =  riskDiscreditMysqlRepository.getListByPublishTimeAndStatusTypeId(windId, startDate, endDate, startNum, pageSize, sortType, direction, statusTypeIdStr);
                }
            } else{
                resListSQL =  riskDiscreditMysqlRepository.getListByPublishTime(windId, startDate, endDate, startNum, pageSize, sortType, direction);
            }
        }

        List<DiscreditInfoNewV1> discreditInfoNewV1List = new ArrayList<>();
        if(CollUtil.isNotEmpty(resListSQL)){
            for(Map<String, Object> map: resListSQL){
                DiscreditInfoNewV1 discreditInfoNewV1 = new DiscreditInfoNewV1();
                // Columns are copied through the shared field mapping, so a column key missing
                // from the mapping is filled only if it matches a property name.
                BeanUtil.fillBeanWithMap(map, discreditInfoNewV1, copyOptions);
                // time mirrors publishDate, and implementExecutedPerson mirrors executionStatus,
                // for callers that read those fields.
                discreditInfoNewV1.setTime(discreditInfoNewV1.getPublishDate());
                discreditInfoNewV1.setImplementExecutedPerson(discreditInfoNewV1.getExecutionStatus());

                // id 有值时 flag 置为 1
                if (StrUtil.isNotBlank(discreditInfoNewV1.getId())) {
                    discreditInfoNewV1.setEffectiveLegalInstrumentsFlag(1);
                }

                discreditInfoNewV1List.add(discreditInfoNewV1);
            }
        }

        return discreditInfoNewV1List;
    }
}
