/*
 * A Lombok @Data request body; params is a free map read by key, and pageInfo and sortInfo stay
 * null when not sent, so PageInfo's defaults apply only once a PageInfo exists.
 */
package com.selmetix.risk.platform.bussiness.warning.ctr;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Body of a report query: the report name, its filter params, paging and sorting, and the user,
 * scheme or companies it is asked for.
 */
@Data
public class GetReportRequest {
    private String reportName;
    private Map<String, Object> params;
    private PageInfo pageInfo;
    private SortInfo sortInfo;
    private String wfcId;
    private String internalUserId;
    private String schemeId;
    private List<String> companyCodes;
}
