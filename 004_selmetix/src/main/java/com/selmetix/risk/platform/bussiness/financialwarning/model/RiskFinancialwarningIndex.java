/*
 * Groups one admin's index names and warning rules with their creation and update times, kept as
 * strings. Lombok @Data generates accessors.
 */
package com.selmetix.risk.platform.bussiness.financialwarning.model;

import lombok.Data;

import java.util.List;

@Data
public class RiskFinancialwarningIndex {
    private String adminWfcId;
    private List<RiskFinancialwarningIndexName> indexNameList;
    private List<RiskFinancialwarningWarningRole> warningRoleList;

    private String createTime;

    private String updateTime;

}
