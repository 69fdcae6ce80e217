/*
 * Serializable detail record for one company search hit, covering identity, registration, capital,
 * industry and region data plus two monitoring flags. Every value goes through a getter/setter
 * pair with no checks. Capital amount, capital unit and establish date are all kept as Strings, so
 * any parsing, date formatting or unit conversion is left to the code that fills or reads the
 * bean.
 */
package com.selmetix.risk.platform.bussiness.common.ctr.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure, and any
 * added or removed field changes that value for serialized instances.
 */
public class SearchDetailResultBean implements Serializable {

	private String windId;

	private String corpName;
	private String corpType;  //公司类型
	private String capitalAmount; //注册资本
	private String industryGb;  //行业
	private String registerAddress; //公司地址
	private String highLight; //高亮公司

    private String govLevel;  //政治结构
    private String artificialPerson; //法定代表人
    private String artificialPersonId; //法定代表人ID
    private String industryName;
    private String areaCode;
    /**
     * Stored as raw text; this class enforces no date format.
     */
    private String establishDate; // 注册日期
    /**
     * capitalAmount is only meaningful together with this unit; neither value is converted here.
     */
    private String capitalUnit; // 注册资本单位
    private String region;		//注册地区

    /**
     * ifMonitored and ifStockMonitored are boxed Integers, so null (never set) differs from 0, and
     * unboxing either into an int while it is still null throws a NullPointerException.
     */
    private Integer ifMonitored;

    private Integer ifStockMonitored;


	public String getCorpType() {
		return corpType;
	}

	public void setCorpType(String corpType) {
		this.corpType = corpType;
	}

	public String getCapitalAmount() {
		return capitalAmount;
	}

	public void setCapitalAmount(String capitalAmount) {
		this.capitalAmount = capitalAmount;
	}

	public String getIndustryGb() {
		return industryGb;
	}

	public void setIndustryGb(String industryGb) {
		this.industryGb = industryGb;
	}

	public String getRegisterAddress() {
		return registerAddress;
	}

	public void setRegisterAddress(String registerAddress) {
		this.registerAddress = registerAddress;
	}

	public String getHighLight() {
		return highLight;
	}

	public void setHighLight(String highLight) {
		this.highLight = highLight;
	}

	public String getGovLevel() {
		return govLevel;
	}

	public void setGovLevel(String govLevel) {
		this.govLevel = govLevel;
	}

	public String getArtificialPerson() {
		return artificialPerson;
	}

	public void setArtificialPerson(String artificialPerson) {
		this.artificialPerson = artificialPerson;
	}

	public String getArtificialPersonId() {
		return artificialPersonId;
	}

	public void setArtificialPersonId(String artificialPersonId) {
		this.artificialPersonId = artificialPersonId;
	}

	public String getIndustryName() {
		return industryName;
	}

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getEstablishDate() {
		return establishDate;
	}

	public void setEstablishDate(String establishDate) {
		this.establishDate = establishDate;
	}

	public String getCapitalUnit() {
		return capitalUnit;
	}

	public void setCapitalUnit(String capitalUnit) {
		this.capitalUnit = capitalUnit;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getWindId() {
		return windId;
	}

	public void setWindId(String windId) {
		this.windId = windId;
	}

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public Integer getIfMonitored() {
		return ifMonitored;
	}

	public void setIfMonitored(Integer ifMonitored) {
		this.ifMonitored = ifMonitored;
	}

	public Integer getIfStockMonitored() {
		return ifStockMonitored;
	}

	public void setIfStockMonitored(Integer ifStockMonitored) {
		this.ifStockMonitored = ifStockMonitored;
	}
}
