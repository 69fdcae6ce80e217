package com.selmetix.risk.platform.model.equitypenetration;

/**
 * Element of an investment path (InvestmentDetail.path, NewRiskNewsCompanyPenetrate.paths); no caller reads its members.
 */
public class InvestmentPath {
}
