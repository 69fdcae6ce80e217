/*
 * Fetches legal risk events for a resolved set of companies and, in monitoring modes, attaches to
 * each event the scheme constituents it touches. getEvents first fills a missing query mode when
 * sectors are given. It then resolves company codes from codes, scheme, sectors and groups, and
 * defaults the severity levels. Next it calls LegalRiskService, and afterwards rewrites the
 * response data as a fastjson object with a per-event schemeConstituentsMap. The bean is only
 * created when datasource.use.events is set to mysql.
 */
package com.selmetix.local.risk.platform.service.impl.mysql;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.selmetix.local.risk.platform.service.EventService;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.common.utils.ToolUtil;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.CodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.model.legalrisk.LegalRiskWrapper;
import com.selmetix.risk.platform.mongo.service.legalrisk.LegalRiskService;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/****************************
 * @description 风险事件服务
 ****************************/
@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "events", havingValue = "mysql")
public class EventServiceMySQLImpl implements EventService {
    private static final Logger log = LoggerFactory.getLogger(EventServiceMySQLImpl.class);
    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Autowired
    private LegalRiskService legalRiskService;

    @Override
    public RiskResponseEntity getEvents(RiskEventParam requestDto) throws Exception {
        // Query mode inference only runs when sectors are supplied; other requests keep whatever
        // queryMode they carried.
        if (requestDto.getSectorIdList() != null && requestDto.getSectorIdList().size() > 0) {
            fixQueryMode(requestDto);
            log.info("get_news {}", JSON.toJSONString(requestDto, true));
        }
        String schemeId = requestDto.getSchemeId();
        log.info("searchRiskEvents start");

        // 得到公司代码
        List<String> companyCodes = companyCodeUtils.getCompanyCodes(requestDto.getCompanyCodes(), requestDto.getSchemeId(), requestDto.getSectorIdList(), requestDto.getGroupIdList());
        // No resolvable company returns error 401 immediately, and the event service is never
        // called.
        if (CollectionUtils.isEmpty(companyCodes)) {
            log.warn("searchRiskEvents companyCodes null");
            return RiskResponseEntity.error(CodeUtils.ResposeCode.ERROR_401.getCode(), "得不到有效公司码参数.");
        }

        // When the first resolved code is the literal fakeCompanyCode, the request keeps its
        // original company codes instead of the resolved list.
        if(!companyCodes.get(0).equals("fakeCompanyCode")){
            requestDto.setCompanyCodes(companyCodes);
        }
        // With neither tags nor levels given, the search is limited to levels 2 through 5.
        if (ToolUtil.isEmptyList(requestDto.getTagArray()) && ToolUtil.isEmptyList(requestDto.getLevel())) {
            List<String> level = Lists.newArrayList("2", "3", "4", "5");
            requestDto.setLevel(level);
        }
        log.debug("searchRiskEvents companyCodes: {}", requestDto.getCompanyCodes());
        LegalRiskWrapper riskEvents = legalRiskService.getRiskEvent(requestDto);

        RiskResponseEntity responseEntity = RiskResponseEntity.success(riskEvents);
        // Post-processing only applies to the -1 and montior modes and only when the response code
        // is 0.
        if (StrUtil.equalsAny(requestDto.getQueryMode(), "-1", "montior") && responseEntity.getErrorCode() == 0) {
            try {
                // Looks up the scheme map once, then filters it per event below instead of
                // querying per company.
                Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId);
                Object data = responseEntity.getData();
                // Serialising and reparsing turns the LegalRiskWrapper into a mutable JSONObject
                // whose nested events can be edited.
                JSONObject dataJsonObject = JSON.parseObject(JSON.toJSONString(data));
                JSONArray legalRiskEvents = dataJsonObject.getJSONArray("legalRiskEvents");
                if (CollUtil.isNotEmpty(legalRiskEvents)) {
                    for (int i = 0; i < legalRiskEvents.size(); i++) {
                        // A fresh map per event holds only the codes of that event found in the
                        // scheme, for example codes [A, B] with only A in the scheme give {A: A's
                        // constituents}.
                        Map<String, List<TB_SchemeConstituents>> resultSchemeMap = new HashMap<>();
                        JSONObject legalRiskEvent = legalRiskEvents.getJSONObject(i);
                        JSONArray companyCodeList = legalRiskEvent.getJSONArray("companyCode");
                        if (CollUtil.isNotEmpty(companyCodeList)) {
                            for (int j = 0; j < companyCodeList.size(); j++) {
                                String companyCode = companyCodeList.getString(j);
                                if (schemeConstituentsMap.containsKey(companyCode)) {
                                    resultSchemeMap.put(companyCode, schemeConstituentsMap.get(companyCode));
                                }
                            }
                            // Events with no companyCode list get no schemeConstituentsMap key at
                            // all.
                            legalRiskEvent.put("schemeConstituentsMap", resultSchemeMap);
                        }
                    }
                }
                // The data is replaced only after every event is processed; any exception leaves
                // the original wrapper in the response.
                responseEntity.setData(dataJsonObject);
            } catch (Exception e) {
                log.error("transform windNameWindCode Exception: ", e);
            }
        }

        log.info("searchRiskEvents end");
        return responseEntity;
    }

    /**
     * 适配法律风险事件查询模式
     *
     * @param request
     */
    void fixQueryMode(RiskEventParam request) {
        if (StringUtils.isBlank(request.getQueryMode())) {
            if (!StringUtils.isBlank(request.getSchemeId())) {
                request.setQueryMode("montior");
                return;
            }

            if (request.getCompanyCodes() != null && request.getCompanyCodes().size() > 0) {
                request.setQueryMode("company");
                return;
            }

            request.setQueryMode("allmarket");
        }
    }
}
