/*
 * Plain Lombok bean; every field, both dates included, stays raw text for its users to parse.
 */
package com.selmetix.risk.platform.dto;

import lombok.Data;

/**
 * Date range (and news filter type) of the news/event totals of a user's schemes.
 */
@Data
public class CountTimeReqDto {
    private String wfcId;
    private String startDate;
    private String endDate;
    private String filterType;
}
