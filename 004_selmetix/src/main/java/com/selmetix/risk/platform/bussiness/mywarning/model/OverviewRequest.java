/*
 * A Lombok @Data request; type is a String, so it is compared as the text "0" or "1", and the
 * primitive paging fields read 0 whenever they are omitted.
 */
package com.selmetix.risk.platform.bussiness.mywarning.model;

import lombok.Data;

/**
 * Overview of a content scheme over a monitoring scheme (or one company): the statistics of every
 * module, or one module's items (moduleName) a page at a time. type 0 asks for totals, 1 for the
 * value per company. pageNo/pageSize of 0 mean "not given".
 */
@Data
public class OverviewRequest {
    private String schemeId;
    private String contentId;
    private String companyCode;
    private String moduleName;
    private String type;
    private int pageNo;
    private int pageSize;
}
