/*
 * Describes one warning rule as strings plus a numeric condition value, with accessors from
 * Lombok.
 */
package com.selmetix.risk.platform.bussiness.financialwarning.model;

import lombok.Data;

/**
 * The condition value is a boxed Double, so it stays null until set.
 */
@Data
public class RiskFinancialwarningWarningRole {

	/** 排序值 **/
	private String warningRole_order;
	/** id **/
	private String warningRole_uuId;
	/** 名称 **/
	private String warningRole_Name;
	/** 预警条件 **/
	private String warningRole_Role;
	/** 比较符号 **/
	private String warningRole_compareSymbol;
	/** 预警条件值 **/
	private Double warningRole_value;

}
