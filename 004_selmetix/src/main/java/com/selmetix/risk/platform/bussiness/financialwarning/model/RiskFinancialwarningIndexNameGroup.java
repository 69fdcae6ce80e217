/*
 * Pairs a nested index entry with its own name, report-date and report-type strings and a
 * description; nothing keeps these in step with the nested object.
 */
package com.selmetix.risk.platform.bussiness.financialwarning.model;

import lombok.Data;

@Data
public class RiskFinancialwarningIndexNameGroup {

	/** 指标对象 **/
	private RiskFinancialwarningIndexName indexName;
	/**预警或者报警的名称**/
	private String indexName_Name;
	/** 预警或者报警的时间值 **/
	private String indexName_ReportDate;
	/** 预警或者报警的时间值的类型**/
	private String indexName_ReportType;
	/** 指标说明 **/
	private String indexwssName;

}
