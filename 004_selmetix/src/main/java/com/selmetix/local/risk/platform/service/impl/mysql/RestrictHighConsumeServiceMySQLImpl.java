/*
 * Fetches restrict-high-consumption records from MySQL for a report request and returns them as a
 * JSON array. getDBReport resolves a scheme's constituent company codes into params, then calls
 * fromMySQL. fromMySQL picks one of four repository queries based on which date range and status
 * filters are present, then maps each raw row into a RestrictHighConsumeNewV1 through the static
 * fieldMapping. The schemeIdMap filled while resolving the scheme is passed on to
 * CompanyCodeUtils, which attaches constituent info to each serialized record.
 */
package com.selmetix.local.risk.platform.service.impl.mysql;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.service.RestrictHighConsumeService;
import com.selmetix.local.risk.platform.sync.repository.RiskRestrictHighConsumeMysqlRepository;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RestrictHighConsumeNewV1;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * 限制高消费
 */
@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "restricthighconsume", havingValue = "mysql")
public class RestrictHighConsumeServiceMySQLImpl implements RestrictHighConsumeService {

    private static final Logger log = LoggerFactory.getLogger(RestrictHighConsumeServiceMySQLImpl.class);

    /**
     * Maps raw column keys from repository rows to RestrictHighConsumeNewV1 property names. For
     * example, a row value under "caseNo" lands in judicialId and one under "publishTime" lands in
     * pubTime.
     */
    private static final Map<String, String> fieldMapping = new HashMap<>();
    /**
     * Shared by every fillBeanWithMap call in fromMySQL. It is only configured once, in the static
     * block below.
     */
    private static CopyOptions copyOptions = new CopyOptions();//fromMap使用

    static {
        fieldMapping.put("OBJECT_ID", "id");
        fieldMapping.put("seqid", "seqId");
        fieldMapping.put("COMPANYCODE", "companyCode");
        fieldMapping.put("companyName", "companyName");
        fieldMapping.put("personID", "personId");
        fieldMapping.put("personName", "personName");
        fieldMapping.put("caseNo", "judicialId");
        fieldMapping.put("caseDate", "judicialTime");
        fieldMapping.put("publishTime", "pubTime");
        fieldMapping.put("courtName", "courtName");
        fieldMapping.put("statusType", "statusType");
        fieldMapping.put("statusTypeId", "statusTypeId");
        copyOptions.setFieldMapping(fieldMapping);
    }


    @Autowired
    private CompanyCodeUtils companyCodeUtils;
    @Autowired
    RiskRestrictHighConsumeMysqlRepository restrictHighConsumeMysqlRepository;//mysql

    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {
        // Unpacks the request so both entry points share the same parameter handling in
        // getDBReport.
        return getDBReport(
                requestDto.getReportName(),
                requestDto.getParams(),
                requestDto.getPageInfo(),
                requestDto.getSortInfo()
        );
    }

    /**
     * 获取 DB 数据
     *
     * @param reportName
     * @param params
     * @param pageInfo
     * @param sortInfo
     * @return
     */
    @Override
    public ServiceRetEntity getDBReport(String reportName, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        // Reassembles a request from the separate arguments; its params are the same map that is
        // modified below and then read back for the query.
        GetReportRequest requestDto = new GetReportRequest();
        requestDto.setReportName(reportName);
        requestDto.setParams(params);
        requestDto.setPageInfo(pageInfo);
        requestDto.setSortInfo(sortInfo);
        // Filled by getSchemeConstituents with company code to constituent entries, and later read
        // by objectsAddWindCodeWindName to decorate each result record.
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();

        // A missing or null schemeId becomes "", so the blank check below skips scheme resolution.
        String schemeId = Objects.toString(params.get("schemeId"), "");
        List<String> companyCodes = (List<String>) params.get("companyCodes");
        log.info(" schemeId: {}", schemeId);
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("schemeId isNotBlank");
            List<String> companyCodesByScheme = getSchemeConstituents(schemeId, schemeIdMap);
            // Company codes supplied by the caller take precedence; the scheme's codes are used
            // only when none were given.
            if (CollectionUtils.isEmpty(companyCodes)) {
                params.put("companyCodes", companyCodesByScheme);
                log.info("companyCodes {}", JSON.toJSONString(companyCodesByScheme, true));
            }
        }

        //这2个不再向下游传递
        requestDto.setSchemeId(null);
        requestDto.setCompanyCodes(null);

        // Marks the parameters as a local query before they are read back for fromMySQL.
        params.put("local", true);
        Map<String, Object> requestDtoParamsMySQL = requestDto.getParams();
        PageInfo pageInfoMySQL = requestDto.getPageInfo();
        SortInfo sortInfoMySQL = requestDto.getSortInfo();
        List<RestrictHighConsumeNewV1> restrictHighConsumeNewV1List = fromMySQL(
                requestDtoParamsMySQL, pageInfoMySQL, sortInfoMySQL);

        JSONArray jsonArray = new JSONArray();
        // With no rows, an empty JSONArray is returned and no scheme info is attached.
        if (CollUtil.isNotEmpty(restrictHighConsumeNewV1List)) {
            // Converts the beans to JSON objects via a serialize/parse round trip so
            // CompanyCodeUtils can add fields to each record.
            jsonArray = JSON.parseArray(JSON.toJSONString(restrictHighConsumeNewV1List));
            companyCodeUtils.objectsAddWindCodeWindName(jsonArray, schemeIdMap);
        }

        return ServiceRetEntity.success(jsonArray);
    }

    /**
     * 获取方案成分股信息
     *
     * @param schemeId  方案id
     * @param schemeMap
     */
    private List<String> getSchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> schemeMap) {
        // The keys of the returned map become the company code list, and the same entries stay in
        // schemeMap for decorating results. An empty map yields an empty, non-null list.
        schemeMap.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId));
        if (schemeMap.size() > 0) {
            return new ArrayList<>(schemeMap.keySet());
        }
        return new ArrayList<>();
    }


    //从 mysql 查询限制高消费数据
    public List<RestrictHighConsumeNewV1> fromMySQL(Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        log.info("restricthighconsume mysql params {}", params);
        List<String> companyCodes = (List<String>) params.get("companyCodes");
        // Resolves codes from schemeId only when the key is present and the code list is empty. In
        // the getDBReport path this happens when the scheme produced no constituents.
        if (params.containsKey("schemeId") && companyCodes.isEmpty()) {
            String schemeId = params.get("schemeId").toString();
            companyCodes = companyCodeUtils.getCompanyCodes(null, schemeId, null, null);
            params.put("companyCodes", companyCodes);
        }
        // 获取 companyCodes 的 windIds
        companyCodes =(List<String>) params.get("companyCodes");
        // Joins codes with commas, for example ["A","B"] becomes "A,B"; commons-lang3 returns null
        // for a null list.
        String windId = StringUtils.join(companyCodes, ",");

        int pageNo = pageInfo.getPageNo();//直接拿页码
        int pageSize = pageInfo.getPageSize();
        // Converts the 1-based page number into a row offset: pageNo 3 with pageSize 20 gives
        // startNum 40, and pageNo 1 gives 0.
        int startNum = (pageNo - 1) * pageSize;
        String sortType = sortInfo.getSortType();
        String direction = sortInfo.getDirection();//查询正序或倒序

        List<Map<String, Object>> resListSQL = new ArrayList<>();//MYSQL数据
        // Filter by case (filing) date range. Both keys must be present; a single bound is
        // ignored.
        if (params.containsKey("startFilingDate") && params.containsKey("endFilingDate")) {
            //D分支1 判断开始日期和结束日期是否存在
            String startFilingDate = String.valueOf(params.get("startFilingDate"));
            String endFilingDate = String.valueOf(params.get("endFilingDate"));
            //判断statusTypeId参数是否存在 //如果status数组存在，给状态Id赋值
            if (params.containsKey("statusTypeId") && CollUtil.isNotEmpty((List<String>) params.get("statusTypeId"))) {
                List<String> statusTypeId = (List<String>) params.get("statusTypeId");
                //前端可能传递空的list，判断是否真的含有statusTypeId
                if (!statusTypeId.isEmpty()) {
                    String statusTypeIdStr = StringUtils.join(statusTypeId, ",");
                    resListSQL = restrictHighConsumeMysqlRepository.getListByCaseDateAndStatusTypeId(windId, startFilingDate, endFilingDate, startNum, pageSize, sortType, direction, statusTypeIdStr);
                }
            } else {
                resListSQL = restrictHighConsumeMysqlRepository.getListByCaseDate(windId, startFilingDate, endFilingDate, startNum, pageSize, sortType, direction);
            }

        }
        //D分支2 判断开始日期和结束日期是否存在
        if (params.containsKey("startDate") && params.containsKey("endDate")) {
            String startDate = String.valueOf(params.get("startDate"));
            String endDate = String.valueOf(params.get("endDate"));
            //判断statusTypeId参数是否存在 //如果status数组存在，给状态Id赋值
            if (params.containsKey("statusTypeId") && CollUtil.isNotEmpty((List<String>) params.get("statusTypeId"))) {
                List<String> statusTypeId = (List<String>) params.get("statusTypeId");
                //前端可能传递空的list，判断是否真的含有statusTypeId
                if (!statusTypeId.isEmpty()) {
                    String statusTypeIdStr = StringUtils.join(statusTypeId, ",");
                    resListSQL = restrictHighConsumeMysqlRepository.getListByPublishTimeAndStatusTypeId(windId, startDate, endDate, startNum, pageSize, sortType, direction, statusTypeIdStr);
                }
            } else {
                resListSQL = restrictHighConsumeMysqlRepository.getListByPublishTime(windId, startDate, endDate, startNum, pageSize, sortType, direction);
            }

        }

        // 转换 resListSQL 到 List<RestrictHighConsumeNewV1>
        List<RestrictHighConsumeNewV1> restrictHighConsumeNewV1List = new ArrayList<>();
        if (CollUtil.isNotEmpty(resListSQL)) {
            for (Map<String, Object> map : resListSQL) {
                RestrictHighConsumeNewV1 restrictHighConsumeNewV1 = new RestrictHighConsumeNewV1();
                // Copies row values into the bean, renaming keys through copyOptions'
                // fieldMapping.
                BeanUtil.fillBeanWithMap(map, restrictHighConsumeNewV1, copyOptions);
                // The generic time field is taken from the publish time, so it stays null when the
                // row had no publishTime.
                restrictHighConsumeNewV1.setTime(restrictHighConsumeNewV1.getPubTime());
                restrictHighConsumeNewV1List.add(restrictHighConsumeNewV1);
            }
        }

        return restrictHighConsumeNewV1List;
    }
}
