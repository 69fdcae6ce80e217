/*
 * Holds the calculator endpoint's request body, which selects the rules through a scheme instead
 * of explicit index lists. Lombok @Data generates the accessors.
 */
package com.selmetix.risk.platform.bussiness.financialwarning.model;

import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_Scheme;
import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
public class FinancialwarningCalculatorRequest {

    private List<String> companyCodes;

    private Map<String,String> companyCodeToWindCodeMap;

    private String schemeId;

    private TB_Scheme scheme;

    private String schemeName;

    private int pageNo = 1;

    private int pageSize = 50;

    private String internalUserId;

    /**
     * Overwritten by the controller with the logged-in user's wfcId before the service is called.
     */
    private String wfcId;

}
