/*
 * Describes one administrative penalty as a DTO that extends RiskEventESDoc, adding penalty fields
 * with getters and setters but no logic. Most String fields start as empty strings, so an instance
 * built without setting them reads back "" rather than null. association, punishOrgTypeCode and
 * both code lists start as null. Setters store exactly what they receive, so passing null replaces
 * the empty default.
 */
package com.selmetix.risk.platform.model.legalrisk;

import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskEventESDoc;

import java.util.List;

/**
 * 行政处罚DTO
 */
public class PenaltyForViolateNewDTO extends RiskEventESDoc {
    /**
     * 公告日期
     */
    private String announceDate = "";

    /**
     * 处罚对象ID
     */
    private String punishObjectId = "";

    /**
     * 处罚对象名称
     */
    private String punishObjectName = "";

    /**
     * 关联信息
     */
    private String association;

    /**
     * 处罚机构
     */
    private String punishOrg = "";

    /**
     * 处罚机构类型代码
     */
    private String punishOrgTypeCode;

    /**
     * 处罚日期
     */
    private String punishDate = "";

    /**
     * 处罚类别代码
     */
    private List<String> punishCategoryCode;

    /**
     * 违法行为
     */
    private String illegalBehavior = "";

    /**
     * 处罚原因代码
     */
    private List<String> punishReasonCode;

    /**
     * 违法结果
     */
    private String illegalResult = "";

    /**
     * 处罚金额
     */
    private String punishAmount = "";

    /**
     * 处罚决定书编号
     */
    private String punishDecisionNo = "";

    /**
     * 处罚依据
     */
    private String punishBasis = "";

    /**
     * 处罚标题
     */
    private String punishTitle = "";

    /**
     * 原文
     */
    private String punishOriginal = "";

    /**
     * Like the other text fields, this defaults to an empty string, so an unset seqId reads as ""
     * and not null.
     */
    private String seqId = "";

    public String getSeqId() {
        return seqId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public String getAnnounceDate() {
        return announceDate;
    }

    public void setAnnounceDate(String announceDate) {
        this.announceDate = announceDate;
    }

    public String getPunishObjectId() {
        return punishObjectId;
    }

    public void setPunishObjectId(String punishObjectId) {
        this.punishObjectId = punishObjectId;
    }

    public String getPunishObjectName() {
        return punishObjectName;
    }

    public void setPunishObjectName(String punishObjectName) {
        this.punishObjectName = punishObjectName;
    }

    public String getAssociation() {
        return association;
    }

    /**
     * association has no empty-string default, so it stays null until this setter is called.
     */
    public void setAssociation(String association) {
        this.association = association;
    }

    public String getPunishOrg() {
        return punishOrg;
    }

    public void setPunishOrg(String punishOrg) {
        this.punishOrg = punishOrg;
    }

    public String getPunishOrgTypeCode() {
        return punishOrgTypeCode;
    }

    /**
     * punishOrgTypeCode also starts null, unlike the other text fields.
     */
    public void setPunishOrgTypeCode(String punishOrgTypeCode) {
        this.punishOrgTypeCode = punishOrgTypeCode;
    }

    public String getPunishDate() {
        return punishDate;
    }

    public void setPunishDate(String punishDate) {
        this.punishDate = punishDate;
    }

    /**
     * Returns the stored list reference itself, not a copy, so adding to the result changes this
     * object. It is null until setPunishCategoryCode runs.
     */
    public List<String> getPunishCategoryCode() {
        return punishCategoryCode;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to that list show up here.
     */
    public void setPunishCategoryCode(List<String> punishCategoryCode) {
        this.punishCategoryCode = punishCategoryCode;
    }

    public String getIllegalBehavior() {
        return illegalBehavior;
    }

    public void setIllegalBehavior(String illegalBehavior) {
        this.illegalBehavior = illegalBehavior;
    }

    /**
     * The same sharing rule as getPunishCategoryCode applies: this returns the live list, or null
     * before a set.
     */
    public List<String> getPunishReasonCode() {
        return punishReasonCode;
    }

    /**
     * Stores the passed list by reference, as setPunishCategoryCode does.
     */
    public void setPunishReasonCode(List<String> punishReasonCode) {
        this.punishReasonCode = punishReasonCode;
    }

    public String getIllegalResult() {
        return illegalResult;
    }

    public void setIllegalResult(String illegalResult) {
        this.illegalResult = illegalResult;
    }

    public String getPunishAmount() {
        return punishAmount;
    }

    /**
     * The amount is text, so turning it into a number needs a parse. The default empty string
     * fails BigDecimal or Integer parsing with NumberFormatException.
     */
    public void setPunishAmount(String punishAmount) {
        this.punishAmount = punishAmount;
    }

    public String getPunishDecisionNo() {
        return punishDecisionNo;
    }

    public void setPunishDecisionNo(String punishDecisionNo) {
        this.punishDecisionNo = punishDecisionNo;
    }

    public String getPunishBasis() {
        return punishBasis;
    }

    public void setPunishBasis(String punishBasis) {
        this.punishBasis = punishBasis;
    }

    public String getPunishTitle() {
        return punishTitle;
    }

    /**
     * Assigns the parameter punishTittle to punishTitle, so this get/set pair still maps to the
     * punishTitle property.
     */
    public void setPunishTitle(String punishTittle) {
        this.punishTitle = punishTittle;
    }

    public String getPunishOriginal() {
        return punishOriginal;
    }

    public void setPunishOriginal(String punishOriginal) {
        this.punishOriginal = punishOriginal;
    }

}
