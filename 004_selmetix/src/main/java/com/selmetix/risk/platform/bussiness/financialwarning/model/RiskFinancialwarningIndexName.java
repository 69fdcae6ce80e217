/*
 * Holds one warning or alarm index entry as plain strings, with no parsing or checking of order,
 * dates or units.
 */
package com.selmetix.risk.platform.bussiness.financialwarning.model;

import lombok.Data;

/**
 * Lombok builds accessors from the field names as written, such as getIndexName_order and
 * setIndexName_ReportDate.
 */
@Data
public class RiskFinancialwarningIndexName {


    /** 排序值 **/
    private String indexName_order;

    /** 预警或者报警的id值 **/
    private String indexName_uuId;

    /**预警或者报警的名称**/
    private String indexName_Name;


    /** 预警或者报警的指标**/
    private String indexName_id;

    /** 预警或者报警的时间枚举值 **/
    private String indexName_ReportDateEnum;

    /** 预警或者报警的时间值 **/
    private String indexName_ReportDate;

    /** 预警或者报警的时间值的类型**/
    private String indexName_ReportType;

    /** 预警规则单位类型**/
    private String indexName_UnitType;

}
