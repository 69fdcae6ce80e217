/*
 * Groups a judicial document id and a court notice id under one case number, carrying the document
 * title, a judgment time, a court time and a notice type. Both ids can be set on the same object,
 * and nothing here checks that either one is present. Each value is stored and returned unchanged.
 */
package com.selmetix.risk.platform.ocean.dto;

public class JudgeEventChain {
    /**
     * All seven fields start as null. The two times are unparsed strings, so their format comes
     * from the source.
     */
    private String judicialDocId;
    private String courtNoticeId;
    private String caseNum;
    private String judicialDocTitle;
    private String judgeTime;
    private String courtTime;
    /**
     * Free text with no fixed set of values here, so any string is accepted.
     */
    private String noticeType;

    public String getJudicialDocId() {
        return judicialDocId;
    }

    public void setJudicialDocId(String judicialDocId) {
        this.judicialDocId = judicialDocId;
    }

    public String getCourtNoticeId() {
        return courtNoticeId;
    }

    public void setCourtNoticeId(String courtNoticeId) {
        this.courtNoticeId = courtNoticeId;
    }

    public String getCaseNum() {
        return caseNum;
    }

    public void setCaseNum(String caseNum) {
        this.caseNum = caseNum;
    }

    public String getJudicialDocTitle() {
        return judicialDocTitle;
    }

    public void setJudicialDocTitle(String judicialDocTitle) {
        this.judicialDocTitle = judicialDocTitle;
    }

    public String getJudgeTime() {
        return judgeTime;
    }

    public void setJudgeTime(String judgeTime) {
        this.judgeTime = judgeTime;
    }

    public String getCourtTime() {
        return courtTime;
    }

    public void setCourtTime(String courtTime) {
        this.courtTime = courtTime;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }
}
