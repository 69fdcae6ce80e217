/*
 * Carries one equity pledge record for a listed security: the pledgor, the pledgee and the holder,
 * each with a name and an ID, plus the pledged share count, the pledge status and a key date.
 * Every field is a String passed through its getter and setter unchanged, so nothing here checks
 * formats or links the IDs to the names.
 */
package com.selmetix.risk.platform.ocean.dto;

public class StockRightPledge {
	private String companyCode;//股权质押证券代码
	private String companyName;//股权质押证券名称
	private String stockRightPledgeId;//股权质押-股权质押ID
	private String pledgor;//出质人
	private String pledgorId;//出质人ID
	/**
	 * The share count is text, so callers must parse it themselves, and a non-numeric value is
	 * stored without complaint.
	 */
	private String pledgeShares;//质押数量
	private String pledgee;//质权人
	private String pledgeeId;//质权人ID
	private String plex;//持股人
	/**
	 * Pairs with plex as that holder's ID, in the same way pledgorId and pledgeeId pair with their
	 * names.
	 */
	private String plexId;
	private String stockRightStatus;//出质状态
	/**
	 * Stored as a raw string with no date format enforced.
	 */
	private String keyDate;//核心时间

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getStockRightPledgeId() {
		return stockRightPledgeId;
	}

	public void setStockRightPledgeId(String stockRightPledgeId) {
		this.stockRightPledgeId = stockRightPledgeId;
	}

	public String getPledgor() {
		return pledgor;
	}

	public void setPledgor(String pledgor) {
		this.pledgor = pledgor;
	}

	public String getPledgorId() {
		return pledgorId;
	}

	public void setPledgorId(String pledgorId) {
		this.pledgorId = pledgorId;
	}

	public String getPledgeShares() {
		return pledgeShares;
	}

	public void setPledgeShares(String pledgeShares) {
		this.pledgeShares = pledgeShares;
	}

	public String getPledgee() {
		return pledgee;
	}

	public void setPledgee(String pledgee) {
		this.pledgee = pledgee;
	}

	public String getPledgeeId() {
		return pledgeeId;
	}

	public void setPledgeeId(String pledgeeId) {
		this.pledgeeId = pledgeeId;
	}

	public String getStockRightStatus() {
		return stockRightStatus;
	}

	public void setStockRightStatus(String stockRightStatus) {
		this.stockRightStatus = stockRightStatus;
	}

	public String getKeyDate() {
		return keyDate;
	}

	public void setKeyDate(String keyDate) {
		this.keyDate = keyDate;
	}

	public String getPlex() {
		return plex;
	}

	public void setPlex(String plex) {
		this.plex = plex;
	}

	public String getPlexId() {
		return plexId;
	}

	public void setPlexId(String plexId) {
		this.plexId = plexId;
	}

}
