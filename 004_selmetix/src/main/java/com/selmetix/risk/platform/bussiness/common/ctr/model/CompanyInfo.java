/*
 * Plain mutable holder describing one controlled company, its controlling party and the holding
 * ratio between them; every field starts as null or 0.0 and changes only through its setter.
 */
package com.selmetix.risk.platform.bussiness.common.ctr.model;

public class CompanyInfo {
    private String controlId;// 受控人id
    private String controlName;// 受控人名称
    private String windId;    // 受控企业code
    private String cmpName;// 受控企业名称
    private String stock;// 受控企业股票代码
    /**
     * rate is a primitive double, so an unset ratio reads as 0.0 and looks the same as a real zero
     * holding.
     */
    private double rate;// 控股比例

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
