/*
 * Model of a shared scheme. It carries the id, name, date, creator, user name and composition
 * fields that Scheme has, without its mail settings or constituent list. It adds a scheme type, a
 * parent id, two constituent counts, the ids of users it is shared with, and userWftName and
 * userWftId. With no no-argument constructor declared, it can only be built through the
 * three-argument constructor. shareUserIds starts as an empty list, the other references start
 * null and the ints start at 0.
 */
package com.selmetix.risk.platform.bussiness.teamscheme.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShareScheme {
    private String schemeId;
    private String schemeName;
    private Date CeateDate;
    /**
     * Separate from compositionType below; setting one leaves the other unchanged.
     */
    private int schemeType;
    /**
     * 方案类型
     */
    private int compositionType;


    private String compositionSchemeData;

    /**
     * One of two independent count fields, constituentsCount and consitituentCount. Each has its
     * own accessors, so a value set through one is not seen through the other.
     */
    private int constituentsCount;
    private String createWfcId;
    private String parentId;

    private String userName;
    /**
     * The getter returns this list itself, so adding to it changes the object, and setShareUserIds
     * replaces it by reference.
     */
    private List<String> shareUserIds = new ArrayList<>();
    private String userWftName;

    private int consitituentCount;

    private String userWftId;

    public String getUserWftName() {
        return userWftName;
    }

    public void setUserWftName(String userWftName) {
        this.userWftName = userWftName;
    }

    /**
     * The only constructor, so id, name and date are given up front and every other field is
     * filled in afterwards through setters.
     */
    public ShareScheme(String schemeId, String schemeName, Date ceateDate) {
        this.schemeId = schemeId;
        this.schemeName = schemeName;
        CeateDate = ceateDate;
    }

    public int getConstituentsCount() {
        return constituentsCount;
    }

    public void setConstituentsCount(int constituentsCount) {
        this.constituentsCount = constituentsCount;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getUserWftId() {
        return userWftId;
    }

    public void setUserWftId(String userWftId) {
        this.userWftId = userWftId;
    }

    public List<String> getShareUserIds() {
        return shareUserIds;
    }

    public void setShareUserIds(List<String> shareUserIds) {
        this.shareUserIds = shareUserIds;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public Date getCeateDate() {
        return CeateDate;
    }

    public void setCeateDate(Date ceateDate) {
        CeateDate = ceateDate;
    }

    public String getCreateWfcId() {
        return createWfcId;
    }

    public void setCreateWfcId(String createWfcId) {
        this.createWfcId = createWfcId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getConsitituentCount() {
        return consitituentCount;
    }

    public void setConsitituentCount(int consitituentCount) {
        this.consitituentCount = consitituentCount;
    }

    public int getSchemeType() {
        return schemeType;
    }

    public void setSchemeType(int schemeType) {
        this.schemeType = schemeType;
    }

    public int getCompositionType() {
        return compositionType;
    }

    public void setCompositionType(int compositionType) {
        this.compositionType = compositionType;
    }

    public String getCompositionSchemeData() {
        return compositionSchemeData;
    }

    public void setCompositionSchemeData(String compositionSchemeData) {
        this.compositionSchemeData = compositionSchemeData;
    }
}
