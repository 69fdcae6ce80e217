/*
 * Plain holder for one penalty text row, filled by IPenaltyforviolateRepository.getPenaltyText.
 * relationid is the key it shares with risk_sec_penalies, so a caller collects those ids from
 * penalty records to fetch the matching behavior and result texts.
 */
package com.selmetix.local.risk.platform.sync.model.penaltyforviolate;

public class penalty_text {
    private int    relationid;
    private String illegalbehavior;

    private String illegalresult;
    public int getRelationid() {
        return relationid;
    }

    public void setRelationid(int relationid) {
        this.relationid = relationid;
    }

    public String getIllegalbehavior() {
        return illegalbehavior;
    }

    public void setIllegalbehavior(String illegalbehavior) {
        this.illegalbehavior = illegalbehavior;
    }

    public String getIllegalresult() {
        return illegalresult;
    }

    public void setIllegalresult(String illegalresult) {
        this.illegalresult = illegalresult;
    }
}
