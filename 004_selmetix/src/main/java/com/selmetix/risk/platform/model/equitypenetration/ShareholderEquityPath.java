package com.selmetix.risk.platform.model.equitypenetration;

/**
 * Element of ShareholderEquityBean.path; no caller reads its members.
 */
public class ShareholderEquityPath {
}
