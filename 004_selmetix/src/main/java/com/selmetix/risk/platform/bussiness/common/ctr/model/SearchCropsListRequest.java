/*
 * A Lombok @Data request body; cropsOrWindCode mixes codes and company names in one list, so any
 * entry may be either kind.
 */
package com.selmetix.risk.platform.bussiness.common.ctr.model;

import java.util.List;

import lombok.Data;

/**
 * Body of /api/common/searchcorps_list: codes or company names to look up, and the scheme the
 * matches are checked against.
 */
@Data
public class SearchCropsListRequest {
    private List<String> cropsOrWindCode;
    private String schemeId;
}
