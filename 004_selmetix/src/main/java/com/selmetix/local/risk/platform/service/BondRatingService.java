/*
 * Contract for bond ratings selected by a RiskEventParam: getBondRating returns them in a
 * RiskResponseEntity, and exportBondRating also takes a GeneralInputParam for the export path.
 */
package com.selmetix.local.risk.platform.service;

import com.selmetix.risk.platform.common.file.GeneralInputParam;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import org.springframework.stereotype.Service;

/**
 * @className: BondRatingService
 * @packageName: com.selmetix.local.risk.platform.service
 */
@Service
public interface BondRatingService {
    RiskResponseEntity getBondRating(RiskEventParam riskEventParam);
    RiskResponseEntity exportBondRating(RiskEventParam riskEventParam, GeneralInputParam generalInputParam);
}
