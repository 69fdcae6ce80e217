/*
 * Lombok bean implementing IntegerPageSize; any abstract methods of that interface are met by the
 * generated accessors, as nothing else is declared here.
 */
package com.selmetix.risk.platform.wfcenterp.dto;

import com.selmetix.risk.platform.bussiness.market.ctr.model.IntegerPageSize;

import java.util.List;

import lombok.Data;

/**
 * Query of the equity penetration services (shareholders, investments, group enterprises).
 * Page number and size stay null until set.
 */
@Data
public class EquityPenetrationParam implements IntegerPageSize {
    private Integer pageNum;
    private Integer pageSize;
    private String internalUserId;
    private List<String> groupIdList;
}
