/*
 * getDiscredit wraps its results for a GetReportRequest in a ServiceRetEntity, while
 * getDiscreditList returns a raw List for a RiskEventParam; both declare Exception, which callers
 * must catch or rethrow.
 */
package com.selmetix.local.risk.platform.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * @className: DiscreditService
 * @packageName: com.selmetix.local.risk.platform.service
 */
@Service
public interface DiscreditService {

    ServiceRetEntity getDiscredit(GetReportRequest riskRequest) throws Exception;
    List getDiscreditList(RiskEventParam riskEventParams) throws Exception;
}
