/*
 * Lombok bean built from id and name; stockCodes stays null until set, and no no-arg constructor
 * exists.
 */
package com.selmetix.risk.platform.model;

import java.util.List;

import lombok.Data;

/**
 * A company matched by a search: its id, name and stock codes.
 */
@Data
public class RiskCompanyBean {
    private String corpId;
    private String corpName;
    private List<String> stockCodes;

    public RiskCompanyBean(String corpId, String corpName) {
        this.corpId = corpId;
        this.corpName = corpName;
    }
}
