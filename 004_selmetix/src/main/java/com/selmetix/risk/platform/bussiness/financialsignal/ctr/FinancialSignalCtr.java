/*
 * Exposes one JSON endpoint that passes a CalculatorRequest and the current user's WFC id to
 * FinancialSignalService.getDataList and returns its response unchanged.
 */
package com.selmetix.risk.platform.bussiness.financialsignal.ctr;

import com.selmetix.local.risk.platform.service.FinancialSignalService;
import com.selmetix.risk.platform.bussiness.financialsignal.dto.CalculatorRequest;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/financialsignal")
public class FinancialSignalCtr extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(FinancialSignalCtr.class);

    @Autowired
    private FinancialSignalService financialSignalService;


    @RequestMapping(value = "/calculator")
    public RiskResponseEntity calculator(@RequestBody CalculatorRequest requestDto) {
        RiskResponseEntity entity;
        try {
            // getUser is called inside the try, so a failure in looking up the user is also turned
            // into the generic error below.
            entity = financialSignalService.getDataList(requestDto, getUser().getWfcId());
        } catch (Exception ex) {
            log.error("Error:", ex);
            // The details go only to the log; the client receives just the system.error key.
            entity = RiskResponseEntity.exception("system.error");
        }
        return entity;
    }
}
