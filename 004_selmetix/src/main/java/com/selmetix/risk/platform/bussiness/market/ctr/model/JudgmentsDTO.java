/*
 * Carries one court judgment record as plain fields on top of RiskEventESDoc, with hand-written
 * getters and setters and no logic of its own. Case identity, court, program, document type,
 * dates, amounts and fees are held as strings. Case-type details, party roles and the structured
 * JudgeRole list hang off it as lists, and each JudgeRole carries its own JudgeRoleAgent list.
 * Setters store the caller's reference directly and getters hand back that same object, so
 * changing a list read from an instance changes the instance.
 */
package com.selmetix.risk.platform.bussiness.market.ctr.model;

import java.util.ArrayList;
import java.util.List;

public class JudgmentsDTO extends RiskEventESDoc {

    private String caseTitle;

    private String caseId;

    /**
     * 案号
     */
    private String caseNo;

    /**
     * Starts as an empty list, unlike caseRole and judgeRoles, so getCaseTypeDetailCode returns
     * non-null on a fresh object; it becomes null only if the setter is called with null. Nothing
     * in this class ties its order or size to caseTypeDetailName.
     */
    private List<String> caseTypeDetailCode = new ArrayList<>();  //案件的四位数的code

    private List<String> caseTypeDetailName = new ArrayList<>(); //案件的四位数name

    /**
     * Also starts empty; it holds CauseTypeDetail objects next to the two string lists above, and
     * no code here keeps the three in step.
     */
    private List<CauseTypeDetail> caseTypeDetail = new ArrayList<>();


    private String courtName;

    private String receiptTime;

    private String judgeProgramCode;

    private String judgeProgramName;

    private String judgeTime;

    /**
     * The amount is held as text; this class neither parses nor checks it, so callers turning it
     * into a number must handle empty or malformed values themselves.
     */
    private String caseAmount;

    private String judgeResult;

    private String judgeContent;

    private String publishTime;

    private String docTypeCode;

    private String docTypeName;

    private String caseTypeName;

    /**
     * No initializer, so this list and judgeRoles are null until set; callers should null-check
     * before iterating.
     */
    private List<String> caseRole;

    private String acceptFee;

    private String applyFee;

    private String caseClosed;

    //涉案企业的名称和企业code
    private String companyCodeStr;
    /**
     * Each is a single string rather than a list; the getters and setters pass values through
     * unchanged.
     */
    private String companyNameStr;

    /**
     * Structured parties of the case; each JudgeRole has its own caseId and nested agent list, and
     * this list stays null until setJudgeRoles is called.
     */
    private List<JudgeRole> judgeRoles;



    public String getCompanyCodeStr() {
        return companyCodeStr;
    }

    public void setCompanyCodeStr(String companyCodeStr) {
        this.companyCodeStr = companyCodeStr;
    }

    public String getCompanyNameStr() {
        return companyNameStr;
    }

    public void setCompanyNameStr(String companyNameStr) {
        this.companyNameStr = companyNameStr;
    }

    public List<JudgeRole> getJudgeRoles() {
        return judgeRoles;
    }

    public void setJudgeRoles(List<JudgeRole> judgeRoles) {
        this.judgeRoles = judgeRoles;
    }

    public String getCaseClosed() {
        return caseClosed;
    }

    public void setCaseClosed(String caseClosed) {
        this.caseClosed = caseClosed;
    }

    public String getAcceptFee() {
        return acceptFee;
    }

    public void setAcceptFee(String acceptFee) {
        this.acceptFee = acceptFee;
    }

    public String getApplyFee() {
        return applyFee;
    }

    public void setApplyFee(String applyFee) {
        this.applyFee = applyFee;
    }

    public String getCaseTypeName() {
        return caseTypeName;
    }

    public void setCaseTypeName(String caseTypeName) {
        this.caseTypeName = caseTypeName;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getCaseTitle() {
        return caseTitle;
    }

    public void setCaseTitle(String caseTitle) {
        this.caseTitle = caseTitle;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public String getJudgeTime() {
        return judgeTime;
    }

    public void setJudgeTime(String judgeTime) {
        this.judgeTime = judgeTime;
    }

    public List<String> getCaseTypeDetailCode() {
        return caseTypeDetailCode;
    }

    /**
     * Replaces the default empty list with the given reference; passing null makes the getter
     * return null afterwards.
     */
    public void setCaseTypeDetailCode(List<String> caseTypeDetailCode) {
        this.caseTypeDetailCode = caseTypeDetailCode;
    }

    public List<CauseTypeDetail> getCaseTypeDetail() {
        return caseTypeDetail;
    }

    public void setCaseTypeDetail(List<CauseTypeDetail> caseTypeDetail) {
        this.caseTypeDetail = caseTypeDetail;
    }

    public String getCourtName() {
        return courtName;
    }

    public void setCourtName(String courtName) {
        this.courtName = courtName;
    }

    public String getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(String receiptTime) {
        this.receiptTime = receiptTime;
    }

    public String getJudgeProgramCode() {
        return judgeProgramCode;
    }

    public void setJudgeProgramCode(String judgeProgramCode) {
        this.judgeProgramCode = judgeProgramCode;
    }

    public String getJudgeProgramName() {
        return judgeProgramName;
    }

    public void setJudgeProgramName(String judgeProgramName) {
        this.judgeProgramName = judgeProgramName;
    }

    public String getCaseAmount() {
        return caseAmount;
    }

    public void setCaseAmount(String caseAmount) {
        this.caseAmount = caseAmount;
    }

    public String getJudgeResult() {
        return judgeResult;
    }

    public void setJudgeResult(String judgeResult) {
        this.judgeResult = judgeResult;
    }

    public String getJudgeContent() {
        return judgeContent;
    }

    public void setJudgeContent(String judgeContent) {
        this.judgeContent = judgeContent;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getDocTypeCode() {
        return docTypeCode;
    }

    public void setDocTypeCode(String docTypeCode) {
        this.docTypeCode = docTypeCode;
    }

    public String getDocTypeName() {
        return docTypeName;
    }

    public void setDocTypeName(String docTypeName) {
        this.docTypeName = docTypeName;
    }

    public List<String> getCaseRole() {
        return caseRole;
    }

    public void setCaseRole(List<String> caseRole) {
        this.caseRole = caseRole;
    }

    public List<String> getCaseTypeDetailName() {
        return caseTypeDetailName;
    }

    public void setCaseTypeDetailName(List<String> caseTypeDetailName) {
        this.caseTypeDetailName = caseTypeDetailName;
    }
}
