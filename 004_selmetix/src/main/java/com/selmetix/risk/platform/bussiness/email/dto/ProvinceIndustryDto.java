/*
 * Lombok-generated serializable holder pairing a company code with its industry name and province;
 * every field may be null.
 */
package com.selmetix.risk.platform.bussiness.email.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ProvinceIndustryDto implements Serializable {

    private String companyCode;

    private String industryName;

    private String province;
}
