/*
 * Serves the legal-risk HTTP endpoints under /api/legalrisk/, each accepting POST or GET with a
 * JSON body. Three endpoints (share lockup announcements, court sessions and report counts) relay
 * the request body to a fixed remote endpoint of the same path through
 * GlobalSessionIdUtil.remoteCall and parse the reply back into a RiskResponseEntity. The other
 * endpoints answer through injected services. Every method except the enterprise rating endpoint
 * catches exceptions and turns them into a RiskResponseEntity result.
 */
package com.selmetix.risk.platform.ctr;

import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.business.legalrisk.service.PenaltyforviolateService;
import com.selmetix.local.risk.platform.service.BondRatingService;
import com.selmetix.local.risk.platform.service.EnterpriseRatingService;
import com.selmetix.local.risk.platform.service.HonestyInfoService;
import com.selmetix.local.risk.platform.service.JudgmentsServiec;
import com.selmetix.risk.platform.bussiness.auth.service.AuthService;
import com.selmetix.risk.platform.bussiness.market.ctr.model.JudgmentInfoNew;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.CodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.dto.GetRiskRequest;
import com.selmetix.risk.platform.model.legalrisk.LegalRiskWrapper;
import com.selmetix.risk.platform.mongo.service.legalrisk.LegalRiskService;
import com.selmetix.risk.platform.wfcenterp.dto.EnterpriseRatingParam;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/legalrisk/")
public class LegalRiskController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(LegalRiskController.class);
    @Autowired
    AuthService authService;
    @Autowired
    PenaltyforviolateService penaltyforviolateService;
    @Autowired
    HonestyInfoService honestyInfoService;
    /**
     * Filled from the redis.cache.key property when the bean is created; without that property and
     * with no default, Spring cannot create the controller.
     */
    @Value("${redis.cache.key}")
    private String redisCacheKey;
    @Autowired
    private LegalRiskService legalRiskService;
    @Autowired
    private CompanyCodeUtils companyCodeUtils;
    /**
     * Injected by the bean name redisTemplateRisk rather than by type, so it resolves to that
     * specific template even if several RedisTemplate beans exist.
     */
    @Resource(name="redisTemplateRisk")
    private RedisTemplate redisTemplate;
    @Autowired
    private JudgmentsServiec judgmentsServiec;
    @Autowired
    private EnterpriseRatingService enterpriseRatingService;
    @Autowired
    private BondRatingService bondRatingService;

    @RequestMapping(value = "/sharelockup_announce", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity searchShareLockupAnnounce(@RequestBody RiskEventParam requestDto) {
        try {
            String url = "https://risk-platform.example/risk.platform/api/legalrisk/sharelockup_announce";
            // Hutool writes the DTO as pretty-printed JSON; this text is sent unchanged as the
            // remote request body.
            String jsonBody = JSONUtil.toJsonPrettyStr(requestDto);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
            // The anonymous TypeReference subclass gives fastjson the target type; a reply that is
            // not valid JSON makes parseObject throw, which lands in the catch below.
            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception e) {
            // Only the exception message is returned; unlike judgments, nothing is logged here.
            return RiskResponseEntity.exception(e.getMessage());
        }
    }

    @RequestMapping(value = "/judgments", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity judgments(@RequestBody RiskEventParam requestDto) {
        try {
            LegalRiskWrapper judgments = new LegalRiskWrapper();
            // The judgments list is built locally by the service rather than fetched from the
            // remote endpoint.
            List<JudgmentInfoNew> ret = judgmentsServiec.getList(requestDto);
            // The list is wrapped so the response data is an object holding the events, not a bare
            // array.
            judgments.setLegalRiskEvents(ret);
            return makeReponse().data(judgments);
        } catch (Exception e) {
            log.error("judgments :", e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }

    @RequestMapping(value = "/get_courtsession", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity searchCourtSessionEvents(@RequestBody RiskEventParam requestDto) {
        try {
            String url = "https://risk-platform.example/risk.platform/api/legalrisk/get_courtsession";
            String jsonBody = JSONUtil.toJsonPrettyStr(requestDto);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception e) {
            return RiskResponseEntity.exception(e.getMessage());
        }
    }

    @RequestMapping(value = "/get_report", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getReport(@RequestBody GetRiskRequest query) {
        try {
            // The service builds the whole response entity; the controller adds only error
            // handling.
            return honestyInfoService.getPenaltyForViolate(query);
        } catch (Exception ex) {
            log.error("get_report,error:[]",ex);
            // Failures use RiskResponseEntity.error, not exception as the relaying endpoints above
            // do.
            return RiskResponseEntity.error(ex.getMessage());
        }
    }

    @RequestMapping(value = "/get_report_count", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getReportCount(@RequestBody GetRiskRequest query) {
        try {
            String url = "https://risk-platform.example/risk.platform/api/legalrisk/get_report_count";
            String jsonBody = JSONUtil.toJsonPrettyStr(query);
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
            return JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
        } catch (Exception ex) {
            log.error("get_report,error:[]",ex);
            return RiskResponseEntity.error(ex.getMessage());
        }
    }

    /**
     * 企业评级
     */
    @RequestMapping(value = "/enterprise_rating", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity searchEnterpriseRatingEvents(@RequestBody EnterpriseRatingParam req) {
        log.info("searchEnterpriseRatingEvents start.");
        // Because && binds tighter than ||, the request is rejected only when it is null, or when
        // it has no schemeId and also null or empty company codes; for example schemeId null with
        // codes ["A"] passes, and schemeId "s1" with empty codes passes.
        if (req == null || req.getSchemeId() == null && ObjectUtils.isEmpty(req.getCompanyCodes())) {
            // The rejection is returned as a normal response with code ERROR_401, and the service
            // is not called.
            return makeReponse().codeError(CodeUtils.ResposeCode.ERROR_401, "params illegal.");
        }
        // There is no try block, so any exception from the service leaves the controller and is
        // handled by Spring.
        return enterpriseRatingService.getEnterpriseRating(req);
    }

    /**
     * 债券评级
     */
    @RequestMapping(value = "/bond_rating", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity searchBondRatingEvents(@RequestBody RiskEventParam requestDto) {
        try {
            log.info("searchBondRatingEvents start");
            // Same validation rule as enterprise_rating; the null check also guards the setWfcId
            // call below.
            if (requestDto == null || requestDto.getSchemeId() == null && ObjectUtils.isEmpty(requestDto.getCompanyCodes())) {
                return makeReponse().codeError(CodeUtils.ResposeCode.ERROR_401, "params illegal.");
            }
            // The wfcId is taken from the session user from BaseController, so any value the
            // client sent in the body is overwritten before the service sees it.
            requestDto.setWfcId(getUser().getWfcId());
            return bondRatingService.getBondRating(requestDto);
        } catch (Exception ex) {
            log.error("bond_rating fail. ",ex);
            // The caller gets only the fixed "system.error" key; the full exception goes to the
            // log.
            return RiskResponseEntity.exception("system.error");
        }
    }

}
