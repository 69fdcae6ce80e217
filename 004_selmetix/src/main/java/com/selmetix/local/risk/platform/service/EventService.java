/*
 * One read that turns a RiskEventParam into a RiskResponseEntity and declares checked Exception.
 */
package com.selmetix.local.risk.platform.service;

import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import org.springframework.stereotype.Service;

/**
 * @className: EventService
 * @packageName: com.selmetix.local.risk.platform.service
 */
@Service
public interface EventService {
    RiskResponseEntity getEvents(RiskEventParam riskEventParam) throws Exception;
}
