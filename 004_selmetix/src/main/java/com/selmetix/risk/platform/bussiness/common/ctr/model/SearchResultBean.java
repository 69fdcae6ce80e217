/*
 * Serializable search-result row holding a company identity plus display fields. It is built
 * either empty or from windId and corpName, and isMonitored and type stay 0 until a setter changes
 * them.
 */
package com.selmetix.risk.platform.bussiness.common.ctr.model;

import java.io.Serializable;

public class SearchResultBean implements Serializable {
    private String source;

    private String windId;
    private String corpName;
    /**
     * Stays 0 unless a caller sets it, so a freshly built bean always reads as not monitored and
     * not selected.
     */
    private int isMonitored = 0;//是否已经被监控。用这个字段标记一下如果被选中状态

	private String windCode;
    private String windName;
    
    private int type; //转化为html的时候，代表索引号：
					  //下面标签显示的时候，会显式高光，来源及有问题的

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getWindName() {
		return windName;
	}

	public void setWindName(String windName) {
		this.windName = windName;
	}

	public String getWindCode() {
		return windCode;
	}

	public void setWindCode(String windCode) {
		this.windCode = windCode;
	}

	public SearchResultBean() {
    	
    }
    /**
     * Sets only windId and corpName; source, windCode and windName remain null and type remains 0.
     */
    public SearchResultBean( String windId, String corpName ){
    	this.windId = windId;
    	this.corpName = corpName;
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
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public int getIsMonitored() {
		return isMonitored;
	}
	public void setIsMonitored(int isMonitored) {
		this.isMonitored = isMonitored;
	}

}
