/*
 * A Lombok @Data bean filled once per parsed row; readers check type to know whether searchName or
 * searchCode holds the value.
 */
package com.selmetix.risk.platform.bussiness.common.ctr.model;

import lombok.Data;

/**
 * One row of an uploaded search file: type 1 carries a company name, type 2 a code; schemenName
 * is the optional scheme name of the second column.
 */
@Data
public class ParseExcelFileModel {
    /**
     * A primitive int, so a row whose type is never set reads as 0, which is neither 1 nor 2.
     */
    private int type;
    private String searchName;
    private String searchCode;
    private String schemenName;
}
