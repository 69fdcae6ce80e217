/*
 * Serves risk-event endpoints under /riskevent/. The get_report endpoint expands a monitoring
 * scheme into company codes, defaults the query mode, and passes the request to EventService. The
 * count, group-count and penalty-content endpoints relay their bodies to a fixed remote endpoint
 * and parse the reply as a RiskResponseEntity. The package-private helpers fixQueryMode, hasRight
 * and takeOffFuse work on a RiskEventParam, and takeOffFuse reads the session user and calls
 * AuthService when the mode is all-market.
 */
package com.selmetix.risk.platform.ctr;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.EventService;
import com.selmetix.risk.platform.bussiness.auth.service.AuthService;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.CodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.dto.RiskEventContentParam;
import com.selmetix.risk.platform.mongo.service.legalrisk.LegalRiskService;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/riskevent/")
public class RiskEventController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(RiskEventController.class);
    @Autowired
    private LegalRiskService legalRiskService;
    @Autowired
    private CompanyCodeUtils companyCodeUtils;
    @Autowired
    private EventService eventService;
    @Autowired
    AuthService authService;

    @RequestMapping(value = "/get_report", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity searchRiskEvents(@RequestBody RiskEventParam requestDto) {
        try {
            String schemeId = requestDto.getSchemeId();
            // The scheme is expanded only when schemeId is non-blank and the codes are null or
            // empty, so codes the client gives win over the scheme; for example schemeId "s1" with
            // [] gets the scheme's codes, while schemeId "s1" with ["A"] keeps ["A"].
            if (StrUtil.isNotBlank(schemeId) && CollectionUtils.isEmpty(requestDto.getCompanyCodes())) {
                log.info("get_company_codes_by_scheme schemeId: {}", schemeId);
                List<String> companyCodes = companyCodeUtils.getCompanyCodesBySchemeAutoSwitch(schemeId);
                // The looked-up codes are logged as pretty-printed JSON, so long schemes produce
                // multi-line log entries.
                log.info("get_company_codes_by_scheme companyCodes: {}", JSON.toJSONString(companyCodes, true));

                requestDto.setCompanyCodes(companyCodes);
            }
            // A null, empty or whitespace-only queryMode becomes "-1" before delegation; this
            // default differs from the named modes fixQueryMode assigns.
            if (StrUtil.isBlank(requestDto.getQueryMode())) {
                requestDto.setQueryMode("-1");
            }
            return eventService.getEvents(requestDto);
        } catch (Exception ex) {
            log.error("",ex);
            // Any failure, including a NullPointerException from a null body at getSchemeId, comes
            // back as an exception response carrying the message.
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }


    /**
     * Fills a blank queryMode in order of precedence: scheme first, then company codes, then
     * all-market. A non-blank mode is left as it is; for example schemeId "s1" with codes ["A"]
     * yields "montior".
     */
    void fixQueryMode(RiskEventParam request) {
        if (StringUtils.isBlank(request.getQueryMode())) {
            if (!StringUtils.isBlank(request.getSchemeId())) {
                //监控组合
                request.setQueryMode("montior");
                return;
            }
            // The null check comes before size() so that a missing list falls through to
            // all-market instead of throwing.
            if (request.getCompanyCodes() != null && request.getCompanyCodes().size() > 0) {
                //公司
                request.setQueryMode("company");
                return;
            }

            //全市场
            request.setQueryMode("allmarket");
        }
    }

    boolean hasRight(RiskEventParam request) {
        return true;
    }

    /**
     * Acts only when queryMode equals "allmarket" exactly, using a null-safe, case-sensitive
     * compare. A blank mode does not match, so nothing happens unless the mode was already set,
     * for example by fixQueryMode.
     */
    void takeOffFuse(RiskEventParam request) {
        String query_mode = request.getQueryMode();
        if (StringUtils.equals(query_mode, "allmarket")) {//要看全市场的权限了
            // Loads the "ViewAuth" authorisation map for the current session user's wfcId.
            Map<String, Object> viewAuth = authService.getUserAuthOfType("ViewAuth", getUser().getWfcId());
            // Replaces the map with its nested "moduleViewCount" entry by an unchecked cast; a
            // non-map value there would throw ClassCastException.
            viewAuth = (Map<String, Object>) viewAuth.get("moduleViewCount");
            // With no nested map, the method returns without taking off any fuse.
            if (viewAuth==null) {
                return;
            }
            // The fuse name comes from "events_Request"; if that key is missing, the empty string
            // is still passed on to AuthService.
            String fuseName = (String) viewAuth.getOrDefault("events_Request", "");
            // Each all-market call passes an amount of 1 for the user's fuse.
            authService.takeOffFuse(getUser().getWfcId(),fuseName,1);
        }
    }

    @RequestMapping(value = "/get_event_counts", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getEventCounts(@RequestBody RiskEventParam requestDto) {
        try {
            // The base address and path are joined to form the same kind of fixed remote URL the
            // other relaying endpoints use.
            String url = "https://risk-platform.example".concat("/risk.platform/riskevent/get_event_counts");
            String jsonBody = JSONUtil.toJsonPrettyStr(requestDto);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception e) {
            log.error("getEventCounts Exception:", e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }

    @RequestMapping(value = "/get_group_companies_count", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getGroupCompaniesCount(@RequestBody @NotNull List<String> groupIdList) {
        log.info("getGroupCompaniesCount start");
        String url = "https://risk-platform.example/risk.platform/riskevent/get_group_companies_count";
        String jsonBody = JSONUtil.toJsonPrettyStr(groupIdList);
        String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
        return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
        });
    }

    /**
     * 获取处罚详情
     */
    @RequestMapping(value = "/get_penaltycontent", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getPenaltyContent(@RequestBody RiskEventContentParam param) {
        String id = param.getId();
        // The id is logged before validation, so null and empty ids also show up here.
        log.info("getPenaltyContent start and penaltyKey: " + id);
        // StringUtils.isEmpty is true only for null or "", so an id of spaces counts as present
        // and is forwarded.
        if (!StringUtils.isEmpty(id)) {
            try {
                String url = "https://risk-platform.example".concat("/risk.platform/riskevent/get_penaltycontent");
                // Unlike the other relaying endpoints, the body is serialized as compact JSON by
                // fastjson.
                String jsonBody = JSON.toJSONString(param);
                String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
                return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
                });
            } catch (Exception e) {
                log.error("/get_penaltycontent Exception: " ,e);
                // Remote failures map to ERROR_500 with a fixed message; the detail goes only to
                // the log.
                return makeReponse().codeError(CodeUtils.ResposeCode.ERROR_500, "system.error");
            }
        } else {
            // A missing id is rejected with ERROR_401, and no remote call is made.
            return makeReponse().codeError(CodeUtils.ResposeCode.ERROR_401, "input param is null");
        }
    }

}
