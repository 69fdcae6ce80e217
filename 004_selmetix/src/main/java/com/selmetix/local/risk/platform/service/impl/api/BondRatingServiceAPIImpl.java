/*
 * Queries bond rating events from a remote risk API, active only when the property
 * datasource.use.bondRating equals api. getBondRating takes company codes from a scheme when the
 * caller sent none, clears schemeId and drops the issuer field from the JSON body. It posts that
 * body through GlobalSessionIdUtil.remoteCall and passes the returned legalRiskEvents, with the
 * scheme constituent map, to objectsAddWindCodeWindName. exportBondRating rebuilds a
 * RiskEventParam from the export request and a loosely typed request DTO, then delegates to
 * getBondRating. Each call builds its own constituent map, so no state is shared between requests.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.BondRatingService;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.common.file.GeneralInputParam;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "bondRating", havingValue = "api")
public class BondRatingServiceAPIImpl implements BondRatingService {
    private static final Logger log = LoggerFactory.getLogger(BondRatingServiceAPIImpl.class);
    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    //从方案中获取公司代码
    private List<String> getSchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map, String wfcId) {
        // Merges the scheme's constituents into the caller's map so the same map serves the later
        // enrichment step; the codes returned are the map's keys after putAll. getBondRating
        // passes an empty map, so the list holds exactly the scheme's keys.
        Map<String, List<TB_SchemeConstituents>> mapTmp = companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitchForAsync(schemeId, wfcId);
        map.putAll(mapTmp);
        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        }
        return new ArrayList<>();
    }

    @Override
    public RiskResponseEntity getBondRating(RiskEventParam requestDto) {
        try {
            // Filled only when schemeId is non-blank; otherwise it stays empty and the enrichment
            // below receives an empty map.
            Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
            String schemeId = requestDto.getSchemeId();
            log.info("getBondRating schemeId: {}",schemeId);
            List<String> companyCodes = requestDto.getCompanyCodes();
            if (StrUtil.isNotBlank(schemeId)) {
                log.info("schemeId isNotBlank");
                List<String> companyCodesByScheme = getSchemeConstituents(schemeId, schemeIdMap, requestDto.getWfcId());
                // Codes sent by the caller take priority. For example, codes [A] with a scheme
                // yielding [B, C] sends [A], yet schemeIdMap still holds B and C for enrichment.
                if (CollectionUtils.isEmpty(companyCodes)) {
                    requestDto.setCompanyCodes(companyCodesByScheme);
                    log.info("companyCodes {}", JSON.toJSONString(companyCodesByScheme, true));
                }
            }
            // The caller's object itself is changed, so schemeId is left out of the payload and
            // stays null on requestDto after the call.
            requestDto.setSchemeId(null);
            String url = "https://riskapi.example/risk.platform/api/legalrisk/bond_rating";
            String jsonBody = JSON.toJSONString(requestDto);
            //请求中去掉issuer字段
            JSONObject jsonTmp = JSONObject.parseObject(jsonBody);
            // The payload goes through a JSONObject so issuer can be removed from the request body
            // while the requestDto object keeps that field.
            jsonTmp.remove("issuer");
            jsonBody = jsonTmp.toJSONString();
            log.info("requestDto: {}", jsonBody);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
            RiskResponseEntity entity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
            // Expects data to be a JSON object holding a legalRiskEvents list; the rows from that
            // list are handed over with the scheme map.
            companyCodeUtils.objectsAddWindCodeWindName((List<Object>) ((JSONObject) entity.getData()).get("legalRiskEvents"), schemeIdMap);
            return entity;
        }catch (Exception ex){
            // Any exception, from the remote call, parsing or the casts above, is logged and
            // turned into a system.error response instead of propagating.
            log.error("Exception:", ex);
            return RiskResponseEntity.exception("system.error");
        }
    }

    @Override
    public RiskResponseEntity exportBondRating(RiskEventParam requestParam, GeneralInputParam generalInputParam) {
        log.info("exportBondRating requestParam {}", JSON.toJSONString(requestParam));
        log.info("exportBondRating generalInputParam {}", JSON.toJSONString(generalInputParam));

        Object requestDto = generalInputParam.getRequestDto();
        JSONObject requestDtoJsonObject = new JSONObject();
        if (requestDto != null) {
            // Serialising and reparsing turns any DTO type into a JSONObject; a null DTO leaves
            // the empty object, so every optional field below reads as null.
            requestDtoJsonObject = JSON.parseObject(JSON.toJSONString(requestDto));
        }
        Integer changeType = requestDtoJsonObject.getInteger("changeType");
        RiskEventParam riskEventParam = new RiskEventParam();
        riskEventParam.setPageNum(requestParam.getPageNum());
        riskEventParam.setPageSize(requestParam.getPageSize());
        riskEventParam.setStartDate(requestParam.getStartDate());
        // A missing ratingInstruction or rating array becomes an empty list, not null.
        riskEventParam.setRatingInstruction(requestDtoJsonObject.getJSONArray("ratingInstruction") == null ? (new ArrayList<String>()) : requestDtoJsonObject
            .getJSONArray("ratingInstruction").toJavaList(String.class));
        riskEventParam.setChangeType(changeType);
        riskEventParam.setRating(requestDtoJsonObject.getJSONArray("rating") == null ? (new ArrayList<String>()) : requestDtoJsonObject
            .getJSONArray("rating").toJavaList(String.class));
        riskEventParam.setEndDate(requestParam.getEndDate());
        riskEventParam.setSortType(requestDtoJsonObject.getString("sortType"));
        riskEventParam.setSortDirection(requestDtoJsonObject.getString("sortDirection"));
        // Only the scheme id is carried over. Company codes are set to null so that getBondRating
        // fills them from the scheme when schemeId is non-blank.
        riskEventParam.setSchemeId(requestParam.getSchemeId());
        // 公司代码由方案重新获取
        riskEventParam.setCompanyCodes(null);
        riskEventParam.setWfcId(generalInputParam.getWfcId());

        return getBondRating(riskEventParam);
    }
}
