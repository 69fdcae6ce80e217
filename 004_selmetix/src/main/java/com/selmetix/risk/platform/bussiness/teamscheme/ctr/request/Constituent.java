/*
 * A Lombok @Data bean; type is a primitive int, so a body without it gives 0, which is none of the
 * four kinds.
 */
package com.selmetix.risk.platform.bussiness.teamscheme.ctr.request;

import lombok.Data;

/**
 * A company or security to add to, remove from or move between schemes. type: 1 company, 2 stock,
 * 3 bond, 4 fund. schemeName names the target scheme in a batch import (blank for the current one).
 */
@Data
public class Constituent {
    private String windCode;
    private String windName;
    private String companyCode;
    private String companyName;
    private int type;
    private String schemeName;
}
