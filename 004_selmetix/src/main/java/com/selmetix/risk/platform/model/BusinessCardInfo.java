/*
 * Carries one user's profile card: contact and company details, photo references, per-device
 * continuous login durations, expiry, registered contacts and a photo audit flag. All values are
 * plain fields behind getters and setters with no validation or conversion. Every duration and
 * time is kept as an unparsed String.
 */
package com.selmetix.risk.platform.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape.
 * Adding, removing or retyping a field changes that value, and earlier serialized forms then no
 * longer read back.
 */
public class BusinessCardInfo implements Serializable {

	/**
	 * Field names start with a capital letter, so setters assign them without this. and rely on
	 * the lowercase parameter names to keep the two apart. Renaming a parameter to match its field
	 * would turn the assignment into a self-assignment that stores nothing. AccountID reads 0
	 * until set.
	 */
	private long AccountID; // 用户ID
	private String CompanyAddress; // 公司地址
	private String DepartmentName; // 部门
	private String DutyName; // 职位
	private String Fax; // 传真
	private String Name; // 姓名
	private String LoginName; //昵称
	private String PhotoID; //头像ID
	private String PhotoPath; //头像访问路径
	private String Telephone; // 电话
	private String WebSite; // 公司网址
	private String ZipCode; // 邮编
	/**
	 * Login durations are stored as text exactly as supplied, and no unit or format is enforced
	 * here. Callers that compare or sum these durations must parse them first.
	 */
	private String HostLoginTime; //PC主机连续登录时长
	private String SecondLoginTime; //PC Pro连续登录时长
	private String MobileLoginTime; //Phone连续登录时长 
	/**
	 * EndTime is also plain text, so ordering or expiry checks against it are left to callers.
	 */
	private String EndTime; //到期时间
	private String SafetyLevel; //登录安全
	private String Company; //公司
	private String HostDiskId; //主机码
	private String RegisteredMobile; //注册手机
	private String RegisteredMail; //注册邮箱
	private String PadLoginTime; //PAD连续登录时长	
	private String MacLoginTime; //Mac连续登录时长
	private String MobileName; //手机名
	private String PadName; //Pad名
	/**
	 * Reads 0, meaning not passed, when never set, because an int field defaults to 0. Any other
	 * number is stored unchecked, even though only 0 and 1 are described.
	 */
	private int IsPhotoAudited; // 照片是否审核通过，0：未通过，1：通过
	
	
	public long getAccountID() {
		return AccountID;
	}

	public void setAccountID(long accountID) {
		AccountID = accountID;
	}

	public String getCompanyAddress() {
		return CompanyAddress;
	}

	public void setCompanyAddress(String companyAddress) {
		CompanyAddress = companyAddress;
	}

	public String getDepartmentName() {
		return DepartmentName;
	}

	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}

	public String getDutyName() {
		return DutyName;
	}

	public void setDutyName(String dutyName) {
		DutyName = dutyName;
	}

	public String getFax() {
		return Fax;
	}

	public void setFax(String fax) {
		Fax = fax;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getLoginName() {
		return LoginName;
	}

	public void setLoginName(String loginName) {
		LoginName = loginName;
	}

	public String getPhotoID() {
		return PhotoID;
	}

	public void setPhotoID(String photoID) {
		PhotoID = photoID;
	}

	public String getPhotoPath() {
		return PhotoPath;
	}

	public void setPhotoPath(String photoPath) {
		PhotoPath = photoPath;
	}

	public String getTelephone() {
		return Telephone;
	}

	public void setTelephone(String telephone) {
		Telephone = telephone;
	}

	public String getWebSite() {
		return WebSite;
	}

	public void setWebSite(String webSite) {
		WebSite = webSite;
	}

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}

	public String getHostLoginTime() {
		return HostLoginTime;
	}

	public void setHostLoginTime(String hostLoginTime) {
		HostLoginTime = hostLoginTime;
	}

	public String getSecondLoginTime() {
		return SecondLoginTime;
	}

	public void setSecondLoginTime(String secondLoginTime) {
		SecondLoginTime = secondLoginTime;
	}

	public String getMobileLoginTime() {
		return MobileLoginTime;
	}

	public void setMobileLoginTime(String mobileLoginTime) {
		MobileLoginTime = mobileLoginTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getSafetyLevel() {
		return SafetyLevel;
	}

	public void setSafetyLevel(String safetyLevel) {
		SafetyLevel = safetyLevel;
	}

	public String getCompany() {
		return Company;
	}

	public void setCompany(String company) {
		Company = company;
	}

	public String getHostDiskId() {
		return HostDiskId;
	}

	public void setHostDiskId(String hostDiskId) {
		HostDiskId = hostDiskId;
	}

	public String getRegisteredMobile() {
		return RegisteredMobile;
	}

	public void setRegisteredMobile(String registeredMobile) {
		RegisteredMobile = registeredMobile;
	}

	public String getRegisteredMail() {
		return RegisteredMail;
	}

	public void setRegisteredMail(String registeredMail) {
		RegisteredMail = registeredMail;
	}

	public String getPadLoginTime() {
		return PadLoginTime;
	}

	public void setPadLoginTime(String padLoginTime) {
		PadLoginTime = padLoginTime;
	}

	public String getMacLoginTime() {
		return MacLoginTime;
	}

	public void setMacLoginTime(String macLoginTime) {
		MacLoginTime = macLoginTime;
	}

	public String getMobileName() {
		return MobileName;
	}

	public void setMobileName(String mobileName) {
		MobileName = mobileName;
	}

	public String getPadName() {
		return PadName;
	}

	public void setPadName(String padName) {
		PadName = padName;
	}

	public int getIsPhotoAudited() {
		return IsPhotoAudited;
	}

	public void setIsPhotoAudited(int isPhotoAudited) {
		IsPhotoAudited = isPhotoAudited;
	}

	
}
