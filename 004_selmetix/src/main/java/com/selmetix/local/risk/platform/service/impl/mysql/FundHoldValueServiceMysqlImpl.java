/*
 * Serves a paged fund-holding valuation report from MySQL for a set of companies, and is the
 * active bean when the "datasource.use.fundholdvalue" property is "mysql". getDBReport turns an
 * optional scheme into company codes and wind codes, maps company codes to wind codes through the
 * repository, and queries holdings by wind code. It then converts the rows into FundHoldValue
 * objects and lets CompanyCodeUtils add wind code and name details using the scheme map. The
 * caller's params map is changed in place when a scheme supplies the company codes.
 */
package com.selmetix.local.risk.platform.service.impl.mysql;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.service.FundHoldValueService;
import com.selmetix.local.risk.platform.sync.model.FundHoldValueServiceMysqlModel;
import com.selmetix.local.risk.platform.sync.model.RiskBondRatingWindToCompanylModel;
import com.selmetix.local.risk.platform.sync.repository.FundHoldValueServiceMysqlRepository;
import com.selmetix.risk.platform.bussiness.email.model.FundHoldValue;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "fundholdvalue", havingValue = "mysql")
public class FundHoldValueServiceMysqlImpl implements FundHoldValueService {

    private static final Logger log = LoggerFactory.getLogger(FundHoldValueServiceMysqlImpl.class);
    @Autowired
    private CompanyCodeUtils companyCodeUtils;
    @Autowired
    private FundHoldValueServiceMysqlRepository fundHoldValueServiceMysqlRepository;

    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {

        // Delegates to getDBReport, which rebuilds an equivalent request from these four parts.
        return this.getDBReport(requestDto.getReportName(), requestDto.getParams(), requestDto.getPageInfo(), requestDto.getSortInfo());
    }

    @Override
    public ServiceRetEntity getDBReport(String reportName, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {

        // The request object only carries the params, page and sort info read below. The params
        // map is shared with the caller, not copied, so later puts are visible to the caller.
        GetReportRequest requestDto = new GetReportRequest();
        requestDto.setReportName(reportName);
        requestDto.setParams(params);
        requestDto.setPageInfo(pageInfo);
        requestDto.setSortInfo(sortInfo);
        // Filled by getSchemeConstituents with company code to constituents entries. It stays
        // empty when there is no scheme, and is later passed to objectsAddWindCodeWindName.
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        String schemeId = Objects.toString(params.get("schemeId"), "");
        log.info(" schemeId: {}", schemeId);
        // Wind codes taken straight from the scheme's constituents; they drive the holdings query
        // only when changeType is non-zero.
        Set<String> windCodesSet = new HashSet<>();
        List<String> companyCodes = (List<String>) params.get("companyCodes");
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("schemeId isNotBlank");

            List<String> companyCodesByScheme = getSchemeConstituents(schemeId, schemeIdMap, windCodesSet);
            // Explicit company codes win: scheme codes are written into params only when the
            // caller gave none. For example, params holding ["C1"] keep ["C1"] even if the scheme
            // lists ten companies.
            if (CollectionUtils.isEmpty(companyCodes)) {

                params.put("companyCodes", companyCodesByScheme);
                log.info("companyCodes {}", JSON.toJSONString(companyCodesByScheme, true));
            }
        }
        // Clearing these request fields does not touch the params map, which still holds schemeId
        // and companyCodes.
        requestDto.setSchemeId(null);
        requestDto.setCompanyCodes(null);
        // A missing or non-numeric changeType falls back to 0: getOrDefault supplies 0 when the
        // key is absent, and a parse failure is logged and leaves the initial 0.
        int changeType = 0;
        try {
            changeType = Integer.parseInt(params.getOrDefault("changeType", 0).toString());
        } catch (Exception ex) {
            log.error("FundHoldValueServiceMysqlImpl error ", ex);
        }
        String startDate = requestDto.getParams().getOrDefault("startDate", "").toString();
        String endDate = requestDto.getParams().getOrDefault("endDate", "").toString();

        int pageSize = requestDto.getPageInfo().getPageSize();
        // Page numbers start at 1, so pageNum 3 with pageSize 20 gives offset 40, and pageNum 1
        // gives 0.
        int startNum = (requestDto.getPageInfo().getPageNum() - 1) * pageSize;

        List<String> creditratingChangelist = new ArrayList<>();
        try {
            // Rating change directions filter the query; an absent key yields an empty list.
            creditratingChangelist = (List<String>) params.getOrDefault("changeDirections", new ArrayList<>());
        } catch (Exception ex) {
            creditratingChangelist = new ArrayList<>();
            log.error("FundHoldValueServiceMysqlImpl error ", ex);
        }

        Set<String> windCode = new HashSet<>();
        // Read again after the scheme step, so it includes any codes the scheme supplied.
        List<String> companyCodesParam = (List<String>) params.get("companyCodes");
        log.info("FundHoldValueServiceMysqlImpl companyCode数量：{}", companyCodesParam == null ? 0 : companyCodesParam.size());
        //companyCode转windCode
        Map<String, RiskBondRatingWindToCompanylModel> windCodeMap = getWindeCodebyCompanyCode(companyCodesParam);
        // When changeType is 0, the query uses the wind codes resolved from company codes. Any
        // other value uses the scheme's constituent wind codes instead, which are empty when no
        // schemeId was given.
        if (changeType == 0) {

            windCode = windCodeMap.keySet();
        } else {
            windCode = windCodesSet;
        }
        log.info("FundHoldValueServiceMysqlImpl 查询到的windCode数量：{}", windCode.size());
        // Both collections are rendered by CommonUtil into SQL IN text, and the repository
        // receives the offset and page size for paging.
        List<FundHoldValueServiceMysqlModel> returnSearch = this.fundHoldValueServiceMysqlRepository.getFundHoldValueListFromWindCode(
                CommonUtil.matchStringForSqlInNew(windCode), CommonUtil.matchStringForSqlInNew(creditratingChangelist),
                startDate, endDate, startNum, pageSize
        );
        //返回数据转换，转化成通用的企业信息数据
        List<FundHoldValue> retrunList = turnMysqlModelToAPiFromCompCode(returnSearch, windCodeMap);

        // The JSON round trip turns the FundHoldValue list into a fastjson JSONArray of
        // JSONObjects. That is the form objectsAddWindCodeWindName receives through the
        // List<Object> cast.
        ServiceRetEntity destEnntity = ServiceRetEntity.success(JSONArray.parseArray(JSONObject.toJSONString(retrunList)));
        companyCodeUtils.objectsAddWindCodeWindName((List<Object>) destEnntity.getData(), schemeIdMap);
        return destEnntity;
    }

    /**
     * 根据方案，获取companyCode和windCode信息
     */
    private List<String> getSchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map, Set<String> windCodeSet) {

        // Adds the scheme's company code to constituents mapping into the caller's map, so
        // getDBReport can reuse it afterwards for enrichment.
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId));
        if (map.size() > 0) {
            //获取windcode
            for (Map.Entry<String, List<TB_SchemeConstituents>> entry : map.entrySet()) {
                List<TB_SchemeConstituents> list = entry.getValue();
                list.stream().forEach(x -> {

                    // Only constituents with a non-empty wind code and a type other than 1
                    // contribute wind codes. Type-1 entries still count as company codes through
                    // their map key.
                    if (!StringUtils.isEmpty(x.getWindCode()) && x.getType() != 1) {

                        windCodeSet.add(x.getWindCode());
                    }
                });

            }
            // Returns the map's keys as company codes; an empty scheme yields an empty list.
            return new ArrayList<>(map.keySet());
        }
        return new ArrayList<>();
    }

    /**
     * 将查询结果转换为FundHoldValue，按windCode补充证券和企业信息
     */
    private List<FundHoldValue> turnMysqlModelToAPiFromCompCode(List<FundHoldValueServiceMysqlModel> riskBondRatingMysqlModels, Map<String, RiskBondRatingWindToCompanylModel> comIDMap) {
        // Null or empty query results produce an empty list rather than null.
        if (CollectionUtils.isEmpty(riskBondRatingMysqlModels)) {
            return new ArrayList<>();
        }

        List<FundHoldValue> returnList = new ArrayList<>();
        for (FundHoldValueServiceMysqlModel mysqlModel : riskBondRatingMysqlModels) {

            // A row whose wind code is not in the map gets empty security and company fields,
            // while its fund fields still come from the row. This can happen when changeType is
            // non-zero and the wind codes came from the scheme.
            RiskBondRatingWindToCompanylModel companylModel = comIDMap.get(mysqlModel.getSInfoWindcode());
            FundHoldValue fundHoldValue = new FundHoldValue();
            fundHoldValue.setSecID(companylModel == null ? "" : companylModel.getSInfoAsharecode());
            fundHoldValue.setSecCode(companylModel == null ? "" : companylModel.getSInfoWindCode());
            fundHoldValue.setSecName(companylModel == null ? "" : companylModel.getSInfoName());
            fundHoldValue.setPublishPerson(companylModel == null ? "" : companylModel.getCompName());
            fundHoldValue.setPublishPersonCode(companylModel == null ? "" : companylModel.getCompCode());
            fundHoldValue.setCompanyCode(companylModel == null ? "" : companylModel.getCompCode());
            // Suspend and resume dates become the report's start and end dates.
            fundHoldValue.setFundCompany(mysqlModel.getSInfoCompname());
            fundHoldValue.setFundCompanyCode(mysqlModel.getSInfoCompcode());
            fundHoldValue.setStartDate(mysqlModel.getSDqSuspendDate());
            fundHoldValue.setEndDate(mysqlModel.getSDqResumpDate());
            fundHoldValue.setChangeWay(mysqlModel.getChangeWay());
            // Null prices become 0 rather than null.
            fundHoldValue.setChangePrice(mysqlModel.getValPrice() == null ? 0 : mysqlModel.getValPrice().doubleValue());
            fundHoldValue.setChangeDirection(mysqlModel.getChangeDirection());
            fundHoldValue.setClosingPrice(mysqlModel.getPrice() == null ? 0 : mysqlModel.getPrice().doubleValue());
            fundHoldValue.setAnnounceDate(mysqlModel.getAnnDt());
            returnList.add(fundHoldValue);

        }

        return returnList;
    }

    /**
     * Maps each wind code to security and company details for the given company codes. Null or
     * empty input, an empty query result and any exception all yield an empty map.
     */
    private Map<String, RiskBondRatingWindToCompanylModel> getWindeCodebyCompanyCode(List<String> companyCodes) {

        if (CollectionUtils.isEmpty(companyCodes)) {
            return new HashMap<>();
        }
        try {


            List<Map<String, Object>> searchMapList = this.fundHoldValueServiceMysqlRepository.
                    getWindCodesFromCompanyCodes(
                            CommonUtil.matchStringForSqlInNew(companyCodes)
                    );
            if (CollectionUtils.isEmpty(searchMapList)) {
                return new HashMap<>();
            }
            Map<String, RiskBondRatingWindToCompanylModel> retrunMap = new HashMap<>();
            for (Map<String, Object> searchMap : searchMapList) {


                String windID = searchMap.getOrDefault("s_info_windcode", "").toString();
                // Rows lacking either a wind code or a company code are skipped. When two rows
                // share a wind code, the later one overwrites the earlier in the map.
                if (!StringUtils.isEmpty(windID)) {

                    String companyCode = searchMap.getOrDefault("comp_code", "").toString();
                    if (!StringUtils.isEmpty(companyCode)) {

                        RiskBondRatingWindToCompanylModel model = new RiskBondRatingWindToCompanylModel();
                        model.setSInfoWindCode(searchMap.getOrDefault("s_info_windcode", "").toString());
                        model.setSInfoName(searchMap.getOrDefault("s_info_name", "").toString());
                        model.setCompCode(searchMap.getOrDefault("comp_code", "").toString());
                        model.setCompName(searchMap.getOrDefault("comp_name", "").toString());
                        model.setSInfoAsharecode(searchMap.getOrDefault("s_info_asharecode", "").toString());

                        retrunMap.put(windID, model);
                    }

                }

            }

            return retrunMap;

        } catch (Exception ex) {

            // Errors are logged and swallowed, so the report still runs with an empty wind code
            // map.
            log.error("getWindeCodebyCompanyCode error", ex);
        }
        return new HashMap<>();
    }

}
