/*
 * Lombok bean; amounts use boxed Double so missing values stay null, while both dates are raw
 * text.
 */
package com.selmetix.risk.platform.model;

import lombok.Data;

/**
 * One related party read by RelationRiskRepository (shareholders, investments, guarantees); the
 * fields are the column aliases of its queries.
 */
@Data
public class RelationRiskMap {
    private String id;
    private String name;
    private Double percent;
    private Double registerCapital;
    private Double amount;
    private String announceDate;
    private String endDate;
}
