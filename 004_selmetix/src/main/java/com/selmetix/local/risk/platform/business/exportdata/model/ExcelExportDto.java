/*
 * Plain row bean for sheet exports with 36 string cells. Lombok generates the
 * getColumnN/setColumnN pairs the exporter finds by field name, so a sheet holds at most column0
 * through column35.
 */
package com.selmetix.local.risk.platform.business.exportdata.model;

import lombok.Data;

/**
 * One row of an exported sheet: the cell texts column0..column35 in column order. The fields are
 * declared on this class itself, as ExcelCreateUtils reads getDeclaredFields() and calls
 * setColumnN by reflection.
 */
@Data
public class ExcelExportDto {
    /**
     * A column never set stays null.
     */
    private String column0;
    private String column1;
    private String column2;
    private String column3;
    private String column4;
    private String column5;
    private String column6;
    private String column7;
    private String column8;
    private String column9;
    private String column10;
    private String column11;
    private String column12;
    private String column13;
    private String column14;
    private String column15;
    private String column16;
    private String column17;
    private String column18;
    private String column19;
    private String column20;
    private String column21;
    private String column22;
    private String column23;
    private String column24;
    private String column25;
    private String column26;
    private String column27;
    private String column28;
    private String column29;
    private String column30;
    private String column31;
    private String column32;
    private String column33;
    private String column34;
    /**
     * The last cell; a wider sheet needs a further field with the next number, because the setter
     * is found by that name.
     */
    private String column35;
}
