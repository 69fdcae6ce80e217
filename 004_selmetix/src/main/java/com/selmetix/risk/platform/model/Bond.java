/*
 * Holds one bond code with the windId and company id of its institution. It has plain accessors
 * and no checks, so any field may stay null.
 */
package com.selmetix.risk.platform.model;

public class Bond {

	private String windId; // 机构windId
	
	private String windCode;// 债券代码
	
	private String companyId;// 机构Id
	
	
	public String getWindId() {
		return windId;
	}

	public void setWindId(String windId) {
		this.windId = windId;
	}

	public String getWindCode() {
		return windCode;
	}

	public void setWindCode(String windCode) {
		this.windCode = windCode;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

}
