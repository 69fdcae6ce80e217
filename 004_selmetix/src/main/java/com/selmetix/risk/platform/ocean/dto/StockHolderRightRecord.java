/*
 * Describes one shareholder's stake in a company: who holds it, the amount contributed and its
 * currency, the holding ratio and its last change, the snapshot time and the
 * managing-or-shareholding status. The copy constructor lets a caller derive a record from another
 * and then change fields without touching the source.
 */
package com.selmetix.risk.platform.ocean.dto;

public class StockHolderRightRecord {
	private String companyCode; // 上市公司-公司性质代码
	private String stockHolderName; //股东名称
	private String stockHolderId;	//股东-股东ID
	/**
	 * As a primitive short this type can never be null, so a record whose type was never set
	 * reports 0.
	 */
	private short stockHolderType; //股东类型
	/**
	 * Contribution, proportion and proportionChange are boxed Doubles that may be null, so
	 * unboxing one into double arithmetic throws NullPointerException when it is unset.
	 */
	private Double contribution;  //出资额
	private String currency;	//货币单位
	private Double proportion=null;	//持股比例
	private String snapshotDate; //股东最新快照时间
	private String status;	//管理或参股
	private Double proportionChange=null;	//上次比例变动
	
	public StockHolderRightRecord(){}
	
	/**
	 * Copies each field one by one; the values are Strings, boxed numbers and a short, none of
	 * which can be changed in place, so the copy shares no mutable state with the source. A null
	 * argument throws NullPointerException, and a field added later must also be copied here or
	 * copies will lose it.
	 */
	public StockHolderRightRecord(StockHolderRightRecord stockHolderRightRecord){
		this.companyCode = stockHolderRightRecord.companyCode;
		this.stockHolderName = stockHolderRightRecord.stockHolderName;
		this.stockHolderId = stockHolderRightRecord.stockHolderId;
		this.stockHolderType = stockHolderRightRecord.stockHolderType;
		this.contribution = stockHolderRightRecord.contribution;
		this.currency = stockHolderRightRecord.currency;
		this.proportion = stockHolderRightRecord.proportion;
		this.snapshotDate = stockHolderRightRecord.snapshotDate;
		this.status = stockHolderRightRecord.status;
		this.proportionChange = stockHolderRightRecord.proportionChange;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getStockHolderName() {
		return stockHolderName;
	}

	public void setStockHolderName(String stockHolderName) {
		this.stockHolderName = stockHolderName;
	}

	public String getStockHolderId() {
		return stockHolderId;
	}

	public void setStockHolderId(String stockHolderId) {
		this.stockHolderId = stockHolderId;
	}

	public short getStockHolderType() {
		return stockHolderType;
	}

	public void setStockHolderType(short stockHolderType) {
		this.stockHolderType = stockHolderType;
	}

	public Double getContribution() {
		return contribution;
	}

	public void setContribution(Double contribution) {
		this.contribution = contribution;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Double getProportion() {
		return proportion;
	}

	public void setProportion(Double proportion) {
		this.proportion = proportion;
	}

	public String getSnapshotDate() {
		return snapshotDate;
	}

	public void setSnapshotDate(String snapshotDate) {
		this.snapshotDate = snapshotDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Double getProportionChange() {
		return proportionChange;
	}

	public void setProportionChange(Double proportionChange) {
		this.proportionChange = proportionChange;
	}
	
	
}
