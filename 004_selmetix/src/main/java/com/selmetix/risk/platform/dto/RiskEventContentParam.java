/*
 * Request parameters giving an id, row keys and a query mode.
 */
package com.selmetix.risk.platform.dto;

import lombok.Data;

import java.util.List;

@Data
public class RiskEventContentParam {
    private String id;

    private List<String> rowKeys;

    private String queryMode;
}
