/*
 * A Lombok @Data, Serializable row bean; newsHot is an Integer, so a missing hotness stays null,
 * and both dates are kept as strings.
 */
package com.selmetix.risk.platform.bussiness.market.ctr.model;

import java.io.Serializable;

import lombok.Data;

/**
 * One row of risksecnews24hours, the hot news of the last 24 hours (newest opDate first, then
 * the highest newsHot).
 */
@Data
public class RiskHotNewsInfo implements Serializable {
    private String mediaId;
    private String title;
    private String url;
    private String sourceName;
    private String date;
    private Integer newsHot;
    private String opDate;
}
