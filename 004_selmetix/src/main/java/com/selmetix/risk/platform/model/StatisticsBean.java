package com.selmetix.risk.platform.model;

/**
 * Element type of RiskTrendService's receive counts; that interface has no implementation and no
 * caller reads its members.
 */
public class StatisticsBean {
}
