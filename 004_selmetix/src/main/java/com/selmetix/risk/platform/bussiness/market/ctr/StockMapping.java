/*
 * Serializable Lombok holder pairing a company code with a windCode and security name; @Data adds
 * accessors, equals, hashCode and toString.
 */
package com.selmetix.risk.platform.bussiness.market.ctr;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class StockMapping implements Serializable {
	private String companyCode;
	private String windCode;
	private String secName;
	public StockMapping(String companyCode, String windCode, String secName) {
		this.companyCode = companyCode;
		this.windCode = windCode;
		this.secName = secName;
	}
}
