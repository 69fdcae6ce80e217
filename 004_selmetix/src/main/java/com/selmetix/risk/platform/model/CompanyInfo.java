/*
 * Holds one institution with its controlling institution, stock code and control ratio. It has
 * plain accessors and no checks.
 */
package com.selmetix.risk.platform.model;

public class CompanyInfo {

	private String controlId; // 控股机构Id
	private String controlName; // 控股机构名称
	private String windId; // 机构windId
	private String cmpName; // 机构名称
	private String stock; // 股票代码
	/**
	 * rate is a double with no range check, so its scale is up to callers; unset, it reads 0.0.
	 */
	private double rate; // 控股比例

	public String getControlId() {
		return controlId;
	}

	public void setControlId(String controlId) {
		this.controlId = controlId;
	}

	public String getCmpName() {
		return cmpName;
	}

	public void setCmpName(String cmpName) {
		this.cmpName = cmpName;
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public String getWindId() {
		return windId;
	}

	public void setWindId(String windId) {
		this.windId = windId;
	}

	public String getControlName() {
		return controlName;
	}

	public void setControlName(String controlName) {
		this.controlName = controlName;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

}
