/*
 * Carries thirteen String fields as one record with no logic of its own; Lombok's @Data generates
 * the getters, setters, equals, hashCode and toString.
 */
package com.selmetix.local.risk.platform.sync.model;

import lombok.Data;

@Data
public class RiskBondRatingMysqlModel {

    private String objectId;
    private String sInfoWindcode;
    /**
     * annDt and annDt2 are plain Strings, so no format check happens here.
     */
    private String annDt;
    private String bRateStyle;
    private String bInfoCreditrating;
    private String bInfoCreditratingagency;
    private String bInfoCreditratingexplain;
    private String bInfoPrecreditrating;
    private String bInfoPrecreditratingDt;
    private String bCreditratingChange;
    private String annDt2;
    private String bInfoCreditratingName;
    private String sInfoCompcode;
}
