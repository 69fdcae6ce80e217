/*
 * Two checked-Exception reads: getPenaltyForViolate maps a GetRiskRequest to a RiskResponseEntity,
 * and getPenaltyForViolateV2 maps a GetReportRequest to a ServiceRetEntity.
 */
package com.selmetix.local.risk.platform.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.dto.GetRiskRequest;

import org.springframework.stereotype.Service;

/**
 * @className: HonestyInfoService
 * @packageName: com.selmetix.local.risk.platform.service
 */
@Service
public interface HonestyInfoService {
    RiskResponseEntity getPenaltyForViolate(GetRiskRequest riskRequest) throws Exception;
    /**
     * Differs from the first method in both its request type and its response wrapper.
     */
    ServiceRetEntity getPenaltyForViolateV2(GetReportRequest riskRequest) throws Exception;
}
