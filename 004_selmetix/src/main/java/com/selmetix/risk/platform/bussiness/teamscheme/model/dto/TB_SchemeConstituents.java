/*
 * A Lombok @Data element of a scheme's constituent list. The five-argument constructor fills in
 * one constituent but leaves companyCodes null, which is the not-set case.
 */
package com.selmetix.risk.platform.bussiness.teamscheme.model.dto;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One constituent of a scheme, stored in the scheme's constituentsList JSON. type: 1 company, 2
 * stock, 3 bond, 4 fund; windCode/windName name the security when type is above 1, and
 * companyCodes, when set, all companies the security is filed under.
 */
@Data
@NoArgsConstructor
public class TB_SchemeConstituents {
    private String windCode;
    private String windName;
    private String companyCode;
    private String companyName;
    private int type;
    /**
     * An array, not a list. For example, a bond filed under two companies carries both codes here,
     * while companyCode still holds a single code.
     */
    private String[] companyCodes;

    public TB_SchemeConstituents(String windCode, String windName, String companyCode, String companyName, int type) {
        this.windCode = windCode;
        this.windName = windName;
        this.companyCode = companyCode;
        this.companyName = companyName;
        this.type = type;
    }
}
