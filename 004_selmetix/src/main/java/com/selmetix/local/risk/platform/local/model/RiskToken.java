/*
 * Serializable holder pairing a risk key with its token string, with builder, no-argument and
 * all-argument construction generated by Lombok.
 */
package com.selmetix.local.risk.platform.local.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class RiskToken implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    /**
     * riskKey
     */
    private String  riskKey;
    /**
     * riskToken
     */
    private String  riskToken;
    public String getRiskKey() {
        return riskKey;
    }

    public void setRiskKey(String riskKey) {
        this.riskKey = riskKey;
    }

    public String getRiskToken() {
        return riskToken;
    }

    public void setRiskToken(String riskToken) {
        this.riskToken = riskToken;
    }

}
