/*
 * getPenaltyForViolate returns a RiskResponseEntity for a GetRiskRequest, and
 * getOverDueCommercialTicket returns a ServiceRetEntity for a GetReportRequest; both throw checked
 * Exception.
 */
package com.selmetix.local.risk.platform.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.dto.GetRiskRequest;

import org.springframework.stereotype.Service;

/**
 * Desp 商票逾期
 */

@Service
public interface OverDueCommercialTicketService {
    RiskResponseEntity getPenaltyForViolate(GetRiskRequest riskRequest) throws Exception;
    ServiceRetEntity getOverDueCommercialTicket(GetReportRequest riskRequest) throws Exception;
}
