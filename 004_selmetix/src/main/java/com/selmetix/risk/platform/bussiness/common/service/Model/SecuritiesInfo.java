/*
 * Public-field data holder for four Strings, with no accessors or checks.
 */
package com.selmetix.risk.platform.bussiness.common.service.Model;

public class SecuritiesInfo {


	public String companyName;
	public String windCode;
	public String windName;
	public String companyCode;
}
