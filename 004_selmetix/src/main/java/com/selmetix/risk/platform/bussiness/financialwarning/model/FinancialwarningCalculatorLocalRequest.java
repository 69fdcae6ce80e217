/*
 * Holds a calculation request that lists its indexes and warning rules explicitly instead of
 * naming a scheme, plus paging and an export flag. Lombok @Data generates the accessors.
 */
package com.selmetix.risk.platform.bussiness.financialwarning.model;

import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
public class FinancialwarningCalculatorLocalRequest {

    private List<String> companyCodes;

    private Map<String,String> companyCodeToWindCodeMap;

    private List<RiskFinancialwarningIndexName> indexNameList;

    private List<RiskFinancialwarningWarningRole> warningRoleList;

    /**
     * Paging defaults to page 1 of 50 rows when the body leaves these out.
     */
    private int pageNo = 1;

    private int pageSize = 50;

    private String outExcel = "0";

    private String internalUserId;

    private String wfcId;


}
