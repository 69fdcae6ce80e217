/*
 * Maps an event tag code to a risk-level label by checking it against the high, medium and low tag
 * sets in EventsConstData, with the NON label as the fallback.
 */
package com.selmetix.risk.platform.bussiness.email.config;

import com.selmetix.risk.platform.common.EventsConstData;

public enum RiskLevelEnum {

    HIGH("高"),
    MID("中"),
    LOW("低"),
    NON("非");

    private String riskLevel;

    RiskLevelEnum(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    /**
     * Checks run from high to low, so a code in several sets gets the highest level, and a code in
     * none gets NON.
     */
    public static String getRiskLevelName(String tagCode) {
        if (EventsConstData.TAGS_HIGHRISK.contains(tagCode)) {
            return HIGH.riskLevel;
        }
        if (EventsConstData.TAGS_MEDIUMRISK.contains(tagCode)) {
            return MID.riskLevel;
        }
        if (EventsConstData.TAGS_LOWRISK.contains(tagCode)) {
            return LOW.riskLevel;
        }
        return NON.riskLevel;
    }
}
