/*
 * One method that turns an EnterpriseRatingParam into a RiskResponseEntity.
 */
package com.selmetix.local.risk.platform.service;

import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.wfcenterp.dto.EnterpriseRatingParam;

/**
 * @className: EnterpriseRatingService
 * @packageName: com.selmetix.local.risk.platform.service
 */
public interface EnterpriseRatingService {
    RiskResponseEntity getEnterpriseRating(EnterpriseRatingParam model);
}
