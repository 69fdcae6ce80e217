/*
 * Holds the filter, paging, sorting and export settings for one risk-event query. Callers fill it
 * through setters and read it back through getters, and it has no logic beyond assignment. Several
 * fields start with defaults (sort by "time" in "DESC" order, timeSlot 6, timeType 0, globalFlag
 * 1, containHistory true), so an unset request still carries a sort order and a time window. Page
 * size is exposed through IPageSize. clone() gives a shallow copy that shares every list and
 * extraMap with the original.
 */
package com.selmetix.risk.platform.wfcenterp.dto;

import com.selmetix.risk.platform.bussiness.market.ctr.model.IPageSize;

import java.util.List;
import java.util.Map;

/**
 * Implements Cloneable so that the inherited Object.clone call in clone() succeeds instead of
 * throwing CloneNotSupportedException.
 */
public class RiskEventParam implements IPageSize,Cloneable {
	
	private String queryMode;
	private String lan;
	private String wfcId;
	private String forceIndex;// 聚簇ES索引
	
	/**
	 * These primitive booleans cannot be null, so an omitted value reads as false.
	 */
	private boolean numericalCompare = false;//是否进行数值比较
	private boolean removeInvalid = false;//是否移除无效事件
    private String schemeId;//方案Id
	private String schemeName;
    
	/**
	 * Primitive ints default to 0, so a request that never sets pageSize or pageNum reports 0 for
	 * both rather than null.
	 */
	private int pageSize;
	private int pageNum;
	private String searchContent;// 搜索内容
	private String exportType;//导出内容，空表示全部导出，其他（已筛选、已勾选）
	private String startDate;
	private String endDate;
	private String startFilingDate;
	private String endFilingDate;
	/**
	 * Every List field in this class starts null. Setters store the caller's list reference and
	 * getters hand back that same reference, so changing the list after passing it changes this
	 * request too.
	 */
	private List<String> statusTypeId;// 状态Id
	private List<String> noticeType;// 公告类型Id
	private List<String> ratingInstruction;
	private List<String> rating;
    private String issuer;    
    
	
	// 处罚类型ID
	private List<String> punishType;
	// 主体状态
	private List<String> corpStatus;
	
	private List<String> bondCodes;// 个券查询条件
	/**
	 * changeType and changeRate are boxed Integers that start null, so an unset value can be told
	 * apart from 0, unlike the int fields.
	 */
	private Integer changeType;//评级调整方向
	
	/**
	 * A fresh object sorts by "time" in "DESC" order. The setters replace these strings without
	 * checking them against the listed values.
	 */
	private String sortType = "time";// 排序类型 time（默认排序） event(公告类型) rating（评级）
	private String sortDirection = "DESC";// 排序顺序 DESC（默认排序）\ASC
	private int focusGroupFlag;	
	/**
	 * Neither timeSlot nor timeType has a range check in its setter, so any int is stored as
	 * given.
	 */
	private int timeSlot = 6;// 时间范围，默认 6
	private int timeType = 0;// 0  发布日期（默认） 1 事件日期
	/**
	 * Starts at 1, the value its comment ties to the not-clicked case, so a fresh object carries
	 * that value until a caller sets 0.
	 */
	private int globalFlag = 1;// 判断是否点击查询按钮查询，0表示点击查询按钮，1表示未点击查询，任意变动条件都查询
	/**
	 * Primitive long, so an unset groupId reads as 0 rather than null.
	 */
	private long groupId;// 关注列表id

    // 这些条件来自于筛选引擎
	private List<String> ifMortgage;// 是否质押
	private List<String> companyCodes;// 公司别
	private List<String> industryCodes;// 行业别
	private List<String> areasCodes;// 地域
	private List<String> tagArray;// 事件标签
	private List<String> level;
	
	private List<String> excludeTagArray;// 新闻中的排除事件标签
	private List<String> associationArray;// 关联关系，用于关系图上的点击
	private Integer changeRate;//评级相对上次调整
	
	private List<String> groupIdList;// 用于筛选时传递后台使用
	private String financialCorp;// 主体财务更新版面
	private String companyName;  //用于关联关系查询
	
	private List<String> sectorIdList;// 板块id，用于板块筛选
	
	private String startThawingDate;// 查询开始时间
	private String endThawingDate;// 查询结束时间
	/**
	 * Defaults to false and is read through isDoCount().
	 */
	private boolean doCount;
	private String internalUserId;
	
	private List<String> importanceId;
	private List<String> caseRole;
	private List<String> roleTypes;
	//是否包含冗余事件,默认包含
	private Boolean containHistory = true;
    private String seqId;
	
	
	 // 情绪代码
    private List<String> emotionCode;
    
    //请求来源 用于判断是主体查询还是个券查询
    private String requestFrom;


    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getSeqId() {
        return seqId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public void setLan(String lan) {
		this.lan = lan;
	}
	public String getLan() {
		return lan;
	}
	
	
	public List<String> getRoleTypes() {
		return roleTypes;
	}
	public void setRoleTypes(List<String> roleTypes) {
		this.roleTypes = roleTypes;
	}
	public Boolean getContainHistory() {
		return containHistory;
	}
	public void setContainHistory(Boolean containHistory) {
		this.containHistory = containHistory;
	}
	public List<String> getCaseRole() {
		return caseRole;
	}
	public void setCaseRole(List<String> caseRole) {
		this.caseRole = caseRole;
	}
	public String getWfcId() {
        return wfcId;
    }

    public void setWfcId(String wfcId) {
        this.wfcId = wfcId;
    }
    public String getRequestFrom(){
    	return requestFrom;
    }
    public void setRequestFrom(String requestFrom){
    	this.requestFrom = requestFrom;
    }
    public List<String> getImportanceId() {
		return importanceId;
	}
	public void setImportanceId(List<String> importanceId) {
		this.importanceId = importanceId;
	}
	public String getInternalUserId() {
		return internalUserId;
	}
	public void setInternalUserId(String internalUserId) {
		this.internalUserId = internalUserId;
	}
	public boolean isDoCount() {
		return doCount;
	}
	public void setDoCount(boolean doCount) {
		this.doCount = doCount;
	}
	public String getSchemeName() {
        return schemeName;
    }
    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }
    public boolean isRemoveInvalid() {
        return removeInvalid;
    }
    public void setRemoveInvalid(boolean removeInvalid) {
        this.removeInvalid = removeInvalid;
    }
    public String getStartThawingDate() {
		return startThawingDate;
	}
	public void setStartThawingDate(String startThawingDate) {
		this.startThawingDate = startThawingDate;
	}
	public String getEndThawingDate() {
		return endThawingDate;
	}
	public void setEndThawingDate(String endThawingDate) {
		this.endThawingDate = endThawingDate;
	}
	public boolean isNumericalCompare() {
        return numericalCompare;
    }
    public void setNumericalCompare(boolean numericalCompare) {
        this.numericalCompare = numericalCompare;
    }
	public String getExportType() {
        return exportType;
    }
    public void setExportType(String exportType) {
        this.exportType = exportType;
    }
	public List<String> getRating() {
		return rating;
	}
	public void setRating(List<String> rating) {
		this.rating = rating;
	}
	public List<String> getGroupIdList() {
		return groupIdList;
	}
	
	public void setGroupIdList(List<String> groupIdList) {
		this.groupIdList = groupIdList;
	}
	public Integer getChangeRate() {
		return changeRate;
	}
	public void setChangeRate(Integer changeRate) {
		this.changeRate = changeRate;
	}
	public List<String> getBondCodes() {
		return bondCodes;
	}
	public void setBondCodes(List<String> bondCodes) {
		this.bondCodes = bondCodes;
	}
	public Integer getChangeType() {
		return changeType;
	}
	public void setChangeType(Integer changeType) {
		this.changeType = changeType;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public List<String> getIfMortgage() {
		return ifMortgage;
	}
	public void setIfMortgage(List<String> ifMortgage) {
		this.ifMortgage = ifMortgage;
	}
    public List<String> getRatingInstruction() {
		return ratingInstruction;
	}
	public void setRatingInstruction(List<String> ratingInstruction) {
		this.ratingInstruction = ratingInstruction;
	}
	public List<String> getCorpStatus() {
		return corpStatus;
	}
	public void setCorpStatus(List<String> corpStatus) {
		this.corpStatus = corpStatus;
	}
	public String getStartFilingDate() {
		return startFilingDate;
	}
	public void setStartFilingDate(String startFilingDate) {
		this.startFilingDate = startFilingDate;
	}
	public String getEndFilingDate() {
		return endFilingDate;
	}
	public void setEndFilingDate(String endFilingDate) {
		this.endFilingDate = endFilingDate;
	}
	public String getSchemeId() {
		return schemeId;
	}
	public void setSchemeId(String schemeId) {
		this.schemeId = schemeId;
	}
	public String getSearchContent() {
		return searchContent;
	}
	public void setSearchContent(String searchContent) {
		this.searchContent = searchContent;
	}
	/**
	 * Overrides IPageSize, so code written against that interface reads and writes the same
	 * pageSize field as any direct caller.
	 */
	@Override
	public int getPageSize() {
		return pageSize;
	}
	@Override
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getPageNum() {
		return pageNum;
	}
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	public int getFocusGroupFlag() {
		return focusGroupFlag;
	}
	public void setFocusGroupFlag(int focusGroupFlag) {
		this.focusGroupFlag = focusGroupFlag;
	}
	public int getTimeSlot() {
		return timeSlot;
	}
	public void setTimeSlot(int timeSlot) {
		this.timeSlot = timeSlot;
	}
	public int getTimeType() {
		return timeType;
	}
	public void setTimeType(int timeType) {
		this.timeType = timeType;
	}
	public List<String> getCompanyCodes() {
		return companyCodes;
	}
	public void setCompanyCodes(List<String> companyCodes) {
		this.companyCodes = companyCodes;
	}
	public List<String> getIndustryCodes() {
		return industryCodes;
	}
	public void setIndustryCodes(List<String> industryCodes) {
		this.industryCodes = industryCodes;
	}
	public List<String> getAreasCodes() {
		return areasCodes;
	}
	public void setAreasCodes(List<String> areasCodes) {
		this.areasCodes = areasCodes;
	}
	public List<String> getTagArray() {
		return tagArray;
	}
	public void setTagArray(List<String> tagArray) {
		this.tagArray = tagArray;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public int getGlobalFlag() {
		return globalFlag;
	}
	public void setGlobalFlag(int globalFlag) {
		this.globalFlag = globalFlag;
	}
	public long getGroupId() {
		return groupId;
	}
	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}
	public List<String> getStatusTypeId() {
		return statusTypeId;
	}
	public void setStatusTypeId(List<String> statusTypeId) {
		this.statusTypeId = statusTypeId;
	}
	public List<String> getExcludeTagArray() {
		return excludeTagArray;
	}
	public void setExcludeTagArray(List<String> excludeTagArray) {
		this.excludeTagArray = excludeTagArray;
	}
	public List<String> getAssociationArray() {
		return associationArray;
	}
	public void setAssociationArray(List<String> associationArray) {
		this.associationArray = associationArray;
	}
	public String getFinancialCorp() {
        return financialCorp;
    }
    public void setFinancialCorp(String financialCorp) {
        this.financialCorp = financialCorp;
    }
    public List<String> getSectorIdList() {
		return sectorIdList;
	}
	public void setSectorIdList(List<String> sectorIdList) {
		this.sectorIdList = sectorIdList;
	}
	public List<String> getNoticeType() {
		return noticeType;
	}
	public void setNoticeType(List<String> noticeType) {
		this.noticeType = noticeType;
	}
	public String getSortType() {
		return sortType;
	}
	public void setSortType(String sortType) {
		this.sortType = sortType;
	}
	public String getSortDirection() {
		return sortDirection;
	}
	public void setSortDirection(String sortDirection) {
		this.sortDirection = sortDirection;
	}
	public List<String> getPunishType() {
		return punishType;
	}
	public void setPunishType(List<String> punishType) {
		this.punishType = punishType;
	}

	public String getForceIndex() {
		return forceIndex;
	}

	public void setForceIndex(String forceIndex){
		this.forceIndex = forceIndex;
	}


	public String getQueryMode() {
		return queryMode;
	}
	public void setQueryMode(String queryMode) {
		this.queryMode = queryMode;
	}

	

	/**
	 * Raw Map type: keys and values come back as Object, so callers must cast what they read, and
	 * the compiler cannot catch mismatched types.
	 */
	public Map getExtraMap() {
		return extraMap;
	}
	public void setExtraMap(Map extraMap) {
		this.extraMap = extraMap;
	}
	/**
	 * Public, so it can be assigned directly as well as through setExtraMap. Both paths write the
	 * same field, which starts null.
	 */
	public Map extraMap;




	/**
	 * Object.clone copies field values one by one, so primitives and String references are
	 * duplicated while list fields and extraMap point at the same objects in both instances.
	 * Example: after p2 = (RiskEventParam) p1.clone(), p2.setPageNum(3) leaves p1 at its old page,
	 * but p2.getBondCodes().add("x") also shows up in p1 when bondCodes is set.
	 */
	@Override
	public Object clone() {
		RiskEventParam riskEventParam = null;
		// Because the class implements Cloneable, Object.clone does not throw here. If it ever
		// did, the trace is printed and the method returns null.
		try {
			riskEventParam = (RiskEventParam)super.clone();
		}catch (CloneNotSupportedException e){
			e.printStackTrace();
		}
		return riskEventParam;
	}

	public List<String> getLevel() {
		return level;
	}

	public void setLevel(List<String> level) {
		this.level = level;
	}

	public List<String> getEmotionCode() {
		return emotionCode;
	}

	/**
	 * Replaces the stored reference only on this object. A clone made earlier keeps the old list,
	 * since clone copied the reference at that moment.
	 */
	public void setEmotionCode(List<String> emotionCode) {
		this.emotionCode = emotionCode;
	}
}
