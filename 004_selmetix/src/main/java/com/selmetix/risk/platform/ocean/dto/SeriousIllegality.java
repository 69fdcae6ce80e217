/*
 * Holds one serious-illegality record for a company as plain strings, pairing the date, deciding
 * organ and reason for being listed with those for being removed. Getters and setters only store
 * and return values, with no parsing or checks.
 */
package com.selmetix.risk.platform.ocean.dto;

/**
 * 重大违法记录
 */
public class SeriousIllegality {
	
	private String companyCode;
	/**
	 * Both dates are raw strings in whatever format the caller supplies, so any comparison or
	 * sorting must parse them first.
	 */
	private String inDate;
	private String inDterOrgan;
	private String inReason;
	private String outDate;
	private String outDterOrgan;
	private String outReason;
	public String getCompanyCode() {
		return companyCode;
	}
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
	public String getInDate() {
		return inDate;
	}
	public void setInDate(String inDate) {
		this.inDate = inDate;
	}
	public String getInDterOrgan() {
		return inDterOrgan;
	}
	public void setInDterOrgan(String inDterOrgan) {
		this.inDterOrgan = inDterOrgan;
	}
	public String getInReason() {
		return inReason;
	}
	public void setInReason(String inReason) {
		this.inReason = inReason;
	}
	public String getOutDate() {
		return outDate;
	}
	public void setOutDate(String outDate) {
		this.outDate = outDate;
	}
	public String getOutDterOrgan() {
		return outDterOrgan;
	}
	public void setOutDterOrgan(String outDterOrgan) {
		this.outDterOrgan = outDterOrgan;
	}
	public String getOutReason() {
		return outReason;
	}
	public void setOutReason(String outReason) {
		this.outReason = outReason;
	}
	
	

}
