/*
 * Lombok bean bound from a request body; params is an open map so each report can carry its own
 * filter keys.
 */
package com.selmetix.risk.platform.dto;

import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Body of a legal-risk report query: the report name, its filter params, paging and sorting, and
 * the scheme, sectors or companies it is asked for.
 */
@Data
public class GetRiskRequest {
    private String reportName;
    private Map<String, Object> params;
    private PageInfo pageInfo;
    private SortInfo sortInfo;
    private String wfcId;
    private String schemeId;
    /**
     * Both id lists stay null when absent; no empty default is set.
     */
    private List<String> companyCodes;
    private List<String> sectorIdList;
}
