/*
 * Two checked-Exception reads with different wrappers: getPenaltyForViolate returns a
 * RiskResponseEntity for a GetRiskRequest, and getCourtSession returns a ServiceRetEntity for a
 * GetReportRequest.
 */
package com.selmetix.local.risk.platform.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.dto.GetRiskRequest;

import org.springframework.stereotype.Service;

/**
 * @className: CourtSessionService
 * @packageName: com.selmetix.local.risk.platform.service
 */

@Service
public interface CourtSessionService {
    /**
     * Same signature as in HonestyInfoService and OverDueCommercialTicketService.
     */
    RiskResponseEntity getPenaltyForViolate(GetRiskRequest riskRequest) throws Exception;
    ServiceRetEntity getCourtSession(GetReportRequest riskRequest) throws Exception;
}
