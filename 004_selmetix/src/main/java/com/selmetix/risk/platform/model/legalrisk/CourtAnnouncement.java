/*
 * Lombok bean with only the company code text and its accessors.
 */
package com.selmetix.risk.platform.model.legalrisk;

import lombok.Data;

/**
 * A court announcement (companyCode holds the JSON array text of the companies concerned).
 */
@Data
public class CourtAnnouncement {
    private String companyCode;
}
