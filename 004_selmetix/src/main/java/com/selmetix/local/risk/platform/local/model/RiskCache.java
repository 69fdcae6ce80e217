/*
 * Serializable key-value record with a Lombok builder, both constructors and generated accessors.
 */
package com.selmetix.local.risk.platform.local.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Data
public class RiskCache implements Serializable {

    private String riskKey;
    private String riskValue;
    private Integer riskDelete=0;
    private static final long serialVersionUID = 1L;

}
