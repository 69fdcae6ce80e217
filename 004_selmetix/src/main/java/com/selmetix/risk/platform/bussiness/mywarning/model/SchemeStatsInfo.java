/*
 * Gathers statistics for one scheme as a serializable bean: a company count, news and announcement
 * lists, and company ranking lists. It only stores and returns what callers set. Nothing here
 * fills, sorts or checks the lists against companySize.
 */
package com.selmetix.risk.platform.bussiness.mywarning.model;

import com.mongodb.DBObject;
import com.selmetix.risk.platform.ocean.dto.CompanyInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The fixed serialVersionUID keeps serialized forms readable while that number stays unchanged.
 * Serializing an instance needs every list element to be serializable too. Without an equals or
 * hashCode override, two instances are equal only when they are the same object.
 */
public class SchemeStatsInfo implements Serializable {

    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = 362498820763181265L;

    /**
     * 公司数量
     */
    private int companySize;

    /**
     * 新闻聚合信息
     */
    private List<Object> companyNewsAggregate;

    /**
     * 新闻信息
     */
    private List<Object> companyNewsInfo;

    /**
     * 公告聚合信息
     */
    private List<DBObject> companyEventsAggregate;

    /**
     * 公司新闻排行
     */
    private List<CompanyInfo> companyNewsRank;

    /**
     * 公司公告排行
     */
    private List<CompanyInfo> companyEventsRank;

    /**
     * 公告信息
     */
    private List<Object> companyEventsInfo;

    /**
     * 公司综合排行
     */
    private List<CompanyInfo> companyOverallRank;

    public List<Object> getCompanyEventsInfo() {
        return companyEventsInfo;
    }

    /**
     * The setters keep the caller's list object itself, so changes made to it after the call show
     * through the matching getter.
     */
    public void setCompanyEventsInfo(List<Object> companyEventsInfo) {
        this.companyEventsInfo = companyEventsInfo;
    }

    /**
     * Holds MongoDB DBObject documents. The news and event info lists are typed as Object, but
     * callers of this getter can read entries by key without a cast.
     */
    public List<DBObject> getCompanyEventsAggregate() {
        return companyEventsAggregate;
    }

    public void setCompanyEventsAggregate(List<DBObject> companyEventsAggregate) {
        this.companyEventsAggregate = companyEventsAggregate;
    }

    public List<Object> getCompanyNewsAggregate() {
        return companyNewsAggregate;
    }

    public void setCompanyNewsAggregate(List<Object> companyNewsAggregate) {
        this.companyNewsAggregate = companyNewsAggregate;
    }

    public List<Object> getCompanyNewsInfo() {
        return companyNewsInfo;
    }

    public void setCompanyNewsInfo(List<Object> companyNewsInfo) {
        this.companyNewsInfo = companyNewsInfo;
    }

    public List<CompanyInfo> getCompanyEventsRank() {
        return companyEventsRank;
    }

    public void setCompanyEventsRank(List<CompanyInfo> companyEventsRank) {
        this.companyEventsRank = companyEventsRank;
    }

    public List<CompanyInfo> getCompanyOverallRank() {
        return companyOverallRank;
    }

    public void setCompanyOverallRank(List<CompanyInfo> companyOverallRank) {
        this.companyOverallRank = companyOverallRank;
    }

    /**
     * Stays 0 until set, and callers cannot tell that default apart from a count of zero
     * companies.
     */
    public int getCompanySize() {
        return companySize;
    }

    public void setCompanySize(int companySize) {
        this.companySize = companySize;
    }

    public List<CompanyInfo> getCompanyNewsRank() {
        return companyNewsRank;
    }

    public void setCompanyNewsRank(List<CompanyInfo> companyNewsRank) {
        this.companyNewsRank = companyNewsRank;
    }


}
