package com.selmetix.risk.platform.model.equitypenetration;

/**
 * Element type of InvestmentBeanWrapper; no caller reads its members.
 */
public class InvestmentBean {
}
