/*
 * Generic Lombok page holder; total defaults to 0 and the three lists stay null until set.
 */
package com.selmetix.risk.platform.model.legalrisk;

import java.util.List;

import lombok.Data;

/**
 * One page of legal-risk items (events, news, judgments...) with the total count of the query.
 */
@Data
public class LegalRiskWrapper<T> {
    private int total;
    private List<T> legalRiskEvents;
    private List<Object> aggregateList;
    private List<String> mediaIds;
}
