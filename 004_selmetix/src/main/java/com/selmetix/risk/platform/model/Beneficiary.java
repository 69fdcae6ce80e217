/*
 * Lombok bean; both fields are plain strings with generated accessors.
 */
package com.selmetix.risk.platform.model;

import lombok.Data;

/**
 * A beneficiary of a company, as read by RelatedCompanyRepository.findBeneficary (id, name).
 */
@Data
public class Beneficiary {
    private String id;
    private String name;
}
