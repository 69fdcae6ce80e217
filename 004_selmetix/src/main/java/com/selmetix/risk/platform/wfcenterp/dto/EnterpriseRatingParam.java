package com.selmetix.risk.platform.wfcenterp.dto;

/**
 * Query of enterprise (issuer) ratings; it takes the same filters as a risk event query.
 */
public class EnterpriseRatingParam extends RiskEventParam {
}
