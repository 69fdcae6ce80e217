/*
 * A Lombok @Data body; its scheme field is spelled schemeID, not schemeId as in the other request
 * bodies.
 */
package com.selmetix.risk.platform.bussiness.common.ctr.model;

import lombok.Data;

/**
 * Body of the keyword searches under /api/common.
 */
@Data
public class searchCorpsRequest {
    private String keyword;
    private String schemeID;
}
