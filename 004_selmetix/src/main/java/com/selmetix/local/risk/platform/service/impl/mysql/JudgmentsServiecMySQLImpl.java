/*
 * Lists court judgments when the judgments data source is set to mysql. getDataList turns the
 * request params and paging into a RiskEventParam and hands it to getList, which resolves the
 * scheme's company codes, queries legalRiskService.judgments, maps each JudgmentsDTO to a
 * JudgmentInfoNew in buildData, and adds to each judgment the scheme constituents of its company.
 * The result goes back as a fastjson JSONArray. Any failure in getList yields an empty list
 * instead of an exception.
 */
package com.selmetix.local.risk.platform.service.impl.mysql;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.service.JudgmentsServiec;
import com.selmetix.risk.platform.bussiness.market.ctr.model.JudgmentInfoNew;
import com.selmetix.risk.platform.bussiness.market.ctr.model.JudgmentsDTO;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.common.file.GeneralInputParam;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.model.legalrisk.LegalRiskWrapper;
import com.selmetix.risk.platform.mongo.service.legalrisk.LegalRiskService;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * The bean exists only when datasource.use.judgments is mysql.
 */
@Service
@ConditionalOnProperty(
        prefix = "datasource.use",value = "judgments" ,
        havingValue = "mysql")
public class JudgmentsServiecMySQLImpl implements JudgmentsServiec {
    private static final Logger log = LoggerFactory.getLogger(JudgmentsServiecMySQLImpl.class);

    @Autowired
    LegalRiskService legalRiskService;

    @Autowired
    CompanyCodeUtils companyCodeUtils;

    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {
        RiskEventParam param = formatParam(requestDto);
        List<JudgmentInfoNew> ret = getList(param);

        return  ServiceRetEntity.success(ret);
    }

    /**
     * Builds the query from the request params: schemeId defaults to an empty string, and sorting
     * is fixed to newest first by time.
     */
    private RiskEventParam formatParam(GetReportRequest requestDto) {
        RiskEventParam dto = new RiskEventParam();
        Map<String, Object> map = requestDto.getParams();
        String schemeId = Objects.toString(map.get("schemeId"), "");
        dto.setSchemeId(schemeId);
        // The presence of the startDate key picks the date filter: with it, startDate and endDate
        // are used, even when null; without it, the filing-date pair is used instead.
        if (map.containsKey("startDate")) {
            dto.setStartDate((String) map.get("startDate"));
            dto.setEndDate((String) map.get("endDate"));
        } else {
            dto.setStartFilingDate((String) map.get("startFilingDate"));
            dto.setEndFilingDate((String) map.get("endFilingDate"));
        }
        dto.setSortDirection("DESC");
        dto.setSortType("time");
        // Paging is copied from the request's page info; getPageInfo must not be null here.
        dto.setPageSize(requestDto.getPageInfo().getPageSize());
        dto.setPageNum(requestDto.getPageInfo().getPageNo());
        return dto;
    }

    @Override
    public List getList(Object requestDto) {
        try {
            List<String> companyCodes = new ArrayList<>();
            Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
            String schemeId = "";
            if(requestDto instanceof RiskEventParam){
                RiskEventParam obj = (RiskEventParam)requestDto;
                schemeId = obj.getSchemeId();
                log.info(" schemeId: {}",schemeId);
                // A blank schemeId leaves companyCodes empty and the request's own codes
                // untouched; a non-blank one replaces them with the scheme's member codes.
                if(StrUtil.isNotBlank(schemeId)){
                    log.info("schemeId isNotBlank");
                    companyCodes = getchemeConstituents(schemeId, schemeIdMap, obj.getWfcId());
                    obj.setCompanyCodes(companyCodes);
                }
                log.info(" companyCodes {}",JSON.toJSONString(companyCodes,true));

            }else{
                GeneralInputParam obj = (GeneralInputParam)requestDto;
                schemeId = obj.getSchemeId();
                log.info(" schemeId: {}",schemeId);
                if(StrUtil.isNotBlank(schemeId)){
                    log.info("schemeId isNotBlank");
                    companyCodes = getchemeConstituents(schemeId, schemeIdMap, obj.getWfcId());
                    obj.setCompanyCodes(companyCodes);
                }
                log.info(" companyCodes {}",JSON.toJSONString(companyCodes,true));
            }
            RiskEventParam param = new RiskEventParam();
            if(requestDto instanceof RiskEventParam){
                param = (RiskEventParam)requestDto;
            }
            // Only a RiskEventParam input is passed on as the query; for any other input a new
            // empty RiskEventParam is sent.
            LegalRiskWrapper judgments = legalRiskService.judgments(param);
            // 重新构造对象
            List<JudgmentInfoNew> result = new ArrayList<>();
            buildData(judgments.getLegalRiskEvents(),result);
            // Serializing and re-parsing turns the beans into JSONObjects so fields can be read
            // and added by key below.
            JSONArray list = JSONArray.parseArray(JSON.toJSONString(result));
            try {
                if(StrUtil.isNotBlank(schemeId)){
                    Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId);
                    if(CollUtil.isNotEmpty(list)){
                        for (int i = 0; i < list.size(); i++) {
                            Map<String, List<TB_SchemeConstituents>> resultSchemeMap = new HashMap<>();
                            JSONObject legalRiskEvent = list.getJSONObject(i);
                            JSONArray companyCodesTmp = legalRiskEvent.getJSONArray("companyCode");
                            // buildData gives each judgment a single-element companyCode list, and
                            // the loop stops at the first code found in the scheme, so the map
                            // holds at most one entry.
                            for (int j = 0; j < companyCodesTmp.size(); j++) {
                                String companyCode = companyCodesTmp.getString(j);
                                if(schemeConstituentsMap.containsKey(companyCode)){
                                    resultSchemeMap.put(companyCode,schemeConstituentsMap.get(companyCode));
                                    break;
                                }
                            }

                            legalRiskEvent.put("schemeConstituentsMap",resultSchemeMap);
                        }
                    }

                }
            }catch(Exception e){
                // A failure while attaching constituents is logged and the judgments are still
                // returned, partly enriched.
                log.error("transform windNameWindCode Exception: ",e);
            }
            // The round trip turns the TB_SchemeConstituents objects placed in the maps into plain
            // JSON values before the list is returned.
            list = JSONArray.parseArray(JSON.toJSONString(list));
            return list;
        }catch(Exception e){
            // Any earlier failure, such as a bad cast, an id without an underscore or a
            // non-numeric amount, yields an empty list with nothing logged.
            return new ArrayList<>();
        }

    }

    private void buildData(List<JudgmentsDTO> list, List<JudgmentInfoNew> ret) {
        for (JudgmentsDTO judgmentsDTO : list) {
            JudgmentInfoNew judgmentInfoNew = new JudgmentInfoNew();
            judgmentInfoNew.setId(judgmentsDTO.getId());
            // seqId is the number after the first underscore of the id, e.g. "J_42" gives 42; an
            // id with no underscore or a non-numeric part throws, which getList turns into an
            // empty list.
            judgmentInfoNew.setSeqId(Long.valueOf(judgmentsDTO.getId().split("_")[1]));
            judgmentInfoNew.setTime(judgmentsDTO.getPublishTime());
            judgmentInfoNew.setCaseTitle(judgmentsDTO.getCaseTitle());
            judgmentInfoNew.setCaseNo(judgmentsDTO.getCaseNo());
            // The case-type detail names are joined with commas, e.g. ["loan", "lease"] gives
            // "loan,lease".
            judgmentInfoNew.setCaseReason(String.join(",", judgmentsDTO.getCaseTypeDetailName()));
            judgmentInfoNew.setJudgeTime(judgmentsDTO.getPublishTime());
            judgmentInfoNew.setCaseType(judgmentsDTO.getCaseTypeName());
            judgmentInfoNew.setDocType(judgmentsDTO.getDocTypeName());
            judgmentInfoNew.setCourtName(judgmentsDTO.getCourtName());
            judgmentInfoNew.setJudgeProgram(judgmentsDTO.getJudgeProgramName());
            // Amounts and fees stay unset when their text is null or empty; otherwise the text
            // must parse as a double.
            if (StringUtils.isNotEmpty(judgmentsDTO.getCaseAmount())) {
                judgmentInfoNew.setCaseAmount(Double.valueOf(judgmentsDTO.getCaseAmount()));
            }
            if (StringUtils.isNotEmpty(judgmentsDTO.getAcceptFee())) {
                judgmentInfoNew.setAcceptFee(Double.valueOf(judgmentsDTO.getAcceptFee()));
            }
            if (StringUtils.isNotEmpty(judgmentsDTO.getApplyFee())) {
                judgmentInfoNew.setApplyFee(Double.valueOf(judgmentsDTO.getApplyFee()));
            }
            judgmentInfoNew.setJudgeResult(judgmentsDTO.getJudgeResult());
            judgmentInfoNew.setCaseClosed(judgmentsDTO.getCaseClosed());
            judgmentInfoNew.setCompanyCode(Collections.singletonList(judgmentsDTO.getCompanyCodeStr()));
            judgmentInfoNew.setCompanyName(Collections.singletonList(judgmentsDTO.getCompanyNameStr()));
            judgmentInfoNew.setJudgeRoles(judgmentsDTO.getJudgeRoles());
            ret.add(judgmentInfoNew);
        }
    }

    /**
     * Fills the caller's map with the scheme's constituents, looked up with the wfcId as well, and
     * returns the map's keys as the company codes, or an empty list if the scheme has none.
     */
    private List<String> getchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map,String wfcId){
        // 查询team信息
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId,wfcId));

        if(map.size() > 0){
            return new ArrayList<>(map.keySet());
        }
        return new ArrayList<>();
    }
}
