/*
 * Holds seven String fields as one record with no logic; Lombok's @Data generates accessors,
 * equals, hashCode and toString.
 */
package com.selmetix.local.risk.platform.sync.model;

import lombok.Data;

@Data
public class RiskBondRatingWindToCompanylModel {
    private String sInfoWindCode;
    private String sInfoName;
    private String sInfoAsharecode;
    private String compCode;
    private String compName;
    private String compId;
    private String industriesName;
}
