/*
 * Serves bond rating change events from MySQL, reshaped into BondRatingChange records.
 * getBondRating first settles the company codes, taken from the request or, when none are given,
 * from the selected scheme. It maps those companies to bond windcodes through the repository and
 * queries rating changes for those codes with filters and paging. Each row is converted using the
 * windcode-to-company map, and the list is wrapped under legalRiskEvents before scheme constituent
 * info is added. exportBondRating rebuilds a RiskEventParam from the export inputs and reuses
 * getBondRating. The bean is active only when datasource.use.bondRating is mysql.
 */
package com.selmetix.local.risk.platform.service.impl.mysql;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.local.risk.platform.service.BondRatingService;
import com.selmetix.local.risk.platform.sync.model.RiskBondRatingMysqlModel;
import com.selmetix.local.risk.platform.sync.model.RiskBondRatingWindToCompanylModel;
import com.selmetix.local.risk.platform.sync.repository.RiskBondRatingMysqlRepository;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.common.file.GeneralInputParam;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.model.legalrisk.BondRatingChange;
import com.selmetix.risk.platform.util.CommonUtil;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "bondRating", havingValue = "mysql")
public class BondRatingServiceMySQLImpl implements BondRatingService {

    private static final Logger log = LoggerFactory.getLogger(BondRatingServiceMySQLImpl.class);

    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Autowired
    private RiskBondRatingMysqlRepository riskBondRatingMysqlRepository;

    /**
     * 获取专属主题下的公司代码列表
     */
    private List<String> getSchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map,String wfcId) {
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitchForAsync(schemeId,wfcId));
        if (map.size() > 0)
            return new ArrayList<>(map.keySet());
        else
            return new ArrayList<>();
    }

    @Override
    public RiskResponseEntity getBondRating(RiskEventParam requestDto) {
        try {
            log.info("getBondRating 入参: {}", JSONObject.toJSONString(requestDto));
            // Filled only when a schemeId is given, and read again at the end to attach
            // constituents to each event.
            Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();

            //专属主题  重点机构 =》Windcode =》 查询
            String schemeId = requestDto.getSchemeId();
            log.info("getBondRating schemeId: {}", schemeId);
            List<String> companyCodes = requestDto.getCompanyCodes();
            // 选择了专属主题
            if (StrUtil.isNotBlank(schemeId)) {
                log.info("schemeId isNotBlank");
                List<String> companyCodesByScheme = getSchemeConstituents(schemeId, schemeIdMap,requestDto.getWfcId());
                // 专属主题自选的股票为空，取专属主题下所有股票
                if (CollectionUtils.isEmpty(companyCodes)) {
                    requestDto.setCompanyCodes(companyCodesByScheme);
                    log.info("companyCodes {}", JSON.toJSONString(companyCodesByScheme, true));
                }
            }//companyCodes去转化为windCode
            // Keys are bond windcodes; when there are no company codes, or the lookup fails or
            // finds nothing, the method returns a success with no data.
            Map<String, RiskBondRatingWindToCompanylModel> windCodeMap = getWindeCodebyCompanyCode(requestDto.getCompanyCodes());
            Set<String> windCode = windCodeMap.keySet();

            if (CollectionUtils.isEmpty(windCode)) {
                return RiskResponseEntity.success();
            }
            String startDate = requestDto.getStartDate();
            String endDate = requestDto.getEndDate();
            int pageSize = requestDto.getPageSize();
            // Offset from a 1-based page number: pageNum 3 with pageSize 20 skips 40 rows.
            int startNum = (requestDto.getPageNum() - 1) * pageSize;

            // changeType 0 and 1 pick the two change literals, quoted for SQL; turnMysqlModelToAPi
            // maps the same literals back to adjustType 0 and 1. A null or other value leaves an
            // empty string.
            String creditratingChange = "";
            if (null != requestDto.getChangeType()) {
                if (0 == requestDto.getChangeType()) {
                    creditratingChange = "'调高'";
                }
                if (1 == requestDto.getChangeType()) {
                    creditratingChange = "'调低'";
                }
            }

            List<String> ratingList = new ArrayList<>();
            ratingList = requestDto.getRating();
            List<String> ratingIdustyList = new ArrayList<>();
            ratingIdustyList = requestDto.getRatingInstruction();
            // Windcodes, ratings and rating instructions are each formatted by
            // CommonUtil.matchStringForSqlInNew before being passed with the dates and paging.
            List<RiskBondRatingMysqlModel> returnSearch = riskBondRatingMysqlRepository.getRiskBondRatingList(CommonUtil.matchStringForSqlInNew(windCode), creditratingChange, CommonUtil.matchStringForSqlInNew(ratingList), CommonUtil.matchStringForSqlInNew(ratingIdustyList), startDate, endDate, startNum, pageSize);
            List<BondRatingChange> bondRatingChangeList = turnMysqlModelToAPi(returnSearch, windCodeMap);

            requestDto.setSchemeId(null);
            JSONObject jsonObject = new JSONObject();
            // Serialising and reparsing turns the beans into a JSONArray of JSONObjects, which is
            // the form handed to objectsAddWindCodeWindName below.
            jsonObject.put("legalRiskEvents", JSONArray.parseArray(JSONObject.toJSONString(bondRatingChangeList)));
            RiskResponseEntity entity = RiskResponseEntity.success(jsonObject);
            //专属主题  获取重点机构 =》windCode 拼装windcode，windname
            companyCodeUtils.objectsAddWindCodeWindName((List) ((JSONObject) entity.getData()).get("legalRiskEvents"), schemeIdMap);

            return entity;
        } catch (Exception ex) {

            log.error("Exception:", ex);

            return RiskResponseEntity.exception("system.error");
        }

    }

    private Map<String, RiskBondRatingWindToCompanylModel> getWindeCodebyCompanyCode(List<String> companyCodes) {
        if (CollectionUtils.isEmpty(companyCodes)) {
            return new HashMap<>();
        }
        try {
            // Rows with an empty windcode or company code are skipped; if two rows share a
            // windcode, the later one wins.
            List<Map<String, Object>> searchMapList = riskBondRatingMysqlRepository.getWindCodesFromCompanyCodes(CommonUtil.matchStringForSqlInNew(companyCodes));
            if (CollectionUtils.isEmpty(searchMapList)) {
                return new HashMap<>();
            }
            Map<String, RiskBondRatingWindToCompanylModel> retrunMap = new HashMap<>();
            for (Map<String, Object> searchMap : searchMapList) {
                String windID = searchMap.getOrDefault("s_info_windcode", "").toString();
                if (!StringUtils.isEmpty(windID)) {
                    String companyCode = searchMap.getOrDefault("comp_code", "").toString();
                    if (!StringUtils.isEmpty(companyCode)) {
                        RiskBondRatingWindToCompanylModel model = new RiskBondRatingWindToCompanylModel();
                        model.setSInfoWindCode(searchMap.getOrDefault("s_info_windcode", "").toString());
                        model.setSInfoName(searchMap.getOrDefault("s_info_name", "").toString());
                        model.setCompCode(searchMap.getOrDefault("comp_code", "").toString());
                        model.setCompName(searchMap.getOrDefault("comp_name", "").toString());
                        model.setIndustriesName(searchMap.getOrDefault("industriesname", "").toString());
                        retrunMap.put(windID, model);
                    }
                }
            }
            return retrunMap;
        } catch (Exception ex) {
            log.error("getWindeCodebyCompanyCode error", ex);
            return new HashMap<>();
        }
    }

    private List<BondRatingChange> turnMysqlModelToAPi(List<RiskBondRatingMysqlModel> riskBondRatingMysqlModels, Map<String, RiskBondRatingWindToCompanylModel> windCodeMap) {
        if (CollectionUtils.isEmpty(riskBondRatingMysqlModels)) {
            return new ArrayList<>();
        }
        List<BondRatingChange> returnList = new ArrayList<>();
        for (RiskBondRatingMysqlModel mysqlModel : riskBondRatingMysqlModels) {
            // companylModel is null when the bond's windcode is not in the map, and the company
            // fields below then become "".
            RiskBondRatingWindToCompanylModel companylModel = windCodeMap.get(mysqlModel.getSInfoWindcode());

            BondRatingChange bondRatingChange = new BondRatingChange();
            bondRatingChange.setId(mysqlModel.getObjectId());
            bondRatingChange.setBondCode(mysqlModel.getSInfoWindcode());
            bondRatingChange.setCompanyCode(companylModel == null ? "" : companylModel.getCompCode());
            bondRatingChange.setLastRankDate(mysqlModel.getBInfoPrecreditratingDt());
            // A null or non-numeric announcement date is logged and leaves dateInt unset;
            // conversion carries on with the next fields.
            try {
                bondRatingChange.setDateInt(Integer.parseInt(mysqlModel.getAnnDt()));
            } catch (Exception ex) {
                log.error("turnMysqlModelToAPi error ", ex);
            }
            // The change literal maps to adjustType 1 or 0, and any other value gives -1.
            if ("调低".equals(mysqlModel.getBCreditratingChange())) {
                bondRatingChange.setAdjustType(1);
            } else if ("调高".equals(mysqlModel.getBCreditratingChange())) {
                bondRatingChange.setAdjustType(0);
            } else {
                bondRatingChange.setAdjustType(-1);
            }
            bondRatingChange.setName(companylModel == null ? "" : companylModel.getSInfoName());
            bondRatingChange.setLastRank(mysqlModel.getBInfoPrecreditrating());
            bondRatingChange.setOrganization(mysqlModel.getBInfoCreditratingName());
            bondRatingChange.setBondType(companylModel == null ? "" : companylModel.getIndustriesName());
            bondRatingChange.setRank(mysqlModel.getBInfoCreditrating());
            // latestRankDate keeps the raw announcement string, while dateInt holds the same value
            // as an int when it parses.
            bondRatingChange.setLatestRankDate(mysqlModel.getAnnDt());
            bondRatingChange.setIssuer(companylModel == null ? "" : companylModel.getCompName());
            returnList.add(bondRatingChange);
        }
        return returnList;
    }


    /**
     * 导出债项评级数据
     */
    @Override
    public  RiskResponseEntity exportBondRating(RiskEventParam requestParam,GeneralInputParam generalInputParam){
        log.info("exportBondRating requestParam {}", JSON.toJSONString(requestParam));
        log.info("exportBondRating generalInputParam {}", JSON.toJSONString(generalInputParam));

        // Round-tripping through JSON turns any requestDto into a JSONObject; a null one leaves an
        // empty object, so the lookups below return null.
        Object requestDto = generalInputParam.getRequestDto();
        JSONObject requestDtoJsonObject = new JSONObject();
        if (requestDto != null) {
            requestDtoJsonObject = JSON.parseObject(JSON.toJSONString(requestDto));
        }
        Integer changeType = requestDtoJsonObject.getInteger("changeType");
        RiskEventParam riskEventParam = new RiskEventParam();
        riskEventParam.setPageNum(requestParam.getPageNum());
        riskEventParam.setPageSize(requestParam.getPageSize());
        riskEventParam.setStartDate(requestParam.getStartDate());
        // A missing ratingInstruction or rating array becomes an empty list rather than null.
        riskEventParam.setRatingInstruction(requestDtoJsonObject.getJSONArray("ratingInstruction") == null ? new ArrayList<>() : requestDtoJsonObject.getJSONArray("ratingInstruction").toJavaList(String.class));
        riskEventParam.setChangeType(changeType);
        riskEventParam.setRating(requestDtoJsonObject.getJSONArray("rating") == null ? new ArrayList<>() : requestDtoJsonObject.getJSONArray("rating").toJavaList(String.class));
        riskEventParam.setEndDate(requestParam.getEndDate());
        riskEventParam.setSortType(requestDtoJsonObject.getString("sortType"));
        riskEventParam.setSortDirection(requestDtoJsonObject.getString("sortDirection"));
        riskEventParam.setSchemeId(requestParam.getSchemeId());
        // Company codes are cleared, so getBondRating always falls back to the scheme's companies;
        // with no schemeId this finds no windcodes and returns a success with no data.
        riskEventParam.setCompanyCodes(null);
        riskEventParam.setWfcId(generalInputParam.getWfcId());
        return getBondRating(riskEventParam);
    }
}
