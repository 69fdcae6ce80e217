/*
 * Lombok bean implementing IntegerPageSize; boxed paging fields let an absent value stay null
 * rather than 0, and both date bounds stay raw text for consumers.
 */
package com.selmetix.risk.platform.wfcenterp.dto;

import com.selmetix.risk.platform.bussiness.market.ctr.model.IntegerPageSize;

import java.util.List;

import lombok.Data;

/**
 * Notice query: companies or a scheme, a date range and paging. pageNum, pageSize and no stay null
 * until set (CommonUtil.correctRiskParam fills their defaults).
 */
@Data
public class RiskParam implements IntegerPageSize {
    private Integer pageNum;
    private Integer pageSize;
    private Integer no;
    private String schemeId;
    private List<String> companyCodes;
    private String startDate;
    private String endDate;
}
