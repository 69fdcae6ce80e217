/*
 * A Lombok @Data pair of a company code and name, with generated getters, setters, equals and
 * hashCode.
 */
package com.selmetix.risk.platform.bussiness.market.ctr.model;

import lombok.Data;

/**
 * A company a risk document concerns, by code and name.
 */
@Data
public class CompanyInfoEs {
    private String companyCode;
    private String companyName;
}
