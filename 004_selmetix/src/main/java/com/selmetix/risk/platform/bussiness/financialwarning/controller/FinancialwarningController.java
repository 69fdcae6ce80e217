/*
 * Serves an HTTP endpoint that runs a financial warning calculation for the logged-in user. The
 * current user comes from the base controller's getUser. The user's wfcId is written into the
 * request body, and the request goes to the calculate service. The service's ServiceRetEntity is
 * then converted into the response entity. Any exception, including a missing user, is logged and
 * returned as a generic "system.error" response.
 */
package com.selmetix.risk.platform.bussiness.financialwarning.controller;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.service.FinancialwarningCalculateService;
import com.selmetix.risk.platform.bussiness.auth.service.AuthService;
import com.selmetix.risk.platform.bussiness.financialwarning.model.FinancialwarningCalculatorRequest;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/financialwarning")
public class FinancialwarningController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(FinancialwarningController.class);

    @Autowired
    private FinancialwarningCalculateService financialwarningCalculateService;

    @Autowired
    AuthService authService;

    @RequestMapping("/calculator")
    public RiskResponseEntity calculator(@RequestBody FinancialwarningCalculatorRequest request) {
        try {
            TB_PlatformUser user = null;
            user = getUser();
            // When getUser returns null, Assert.notNull throws; the catch block replaces that
            // message with the generic error.
            Assert.notNull(user, "用戶不存在");
            // Any wfcId sent in the body is overwritten, so the service always works with the
            // session user's value.
            request.setWfcId(user.getWfcId());
            log.info("calculator Controller wfcId:{}",user.getWfcId());
            ServiceRetEntity ret = financialwarningCalculateService.doCalculator(request,"0");
            return ret.converToRiskResponseEntity();
        } catch (Exception ex) {
            log.error("get_report,error:[]", ex);
            return RiskResponseEntity.exception("system.error");
        }
    }
}
