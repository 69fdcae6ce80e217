/*
 * Staff record of five strings; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.selmetix.risk.platform.bussiness.market.ctr.model;

import lombok.Data;

@Data
public class CourtStaff {

    // id
    private String staffId;

    private String staffName;

    private String staffCode;

    private String staffTypeCode;

    private String staffType;

}
