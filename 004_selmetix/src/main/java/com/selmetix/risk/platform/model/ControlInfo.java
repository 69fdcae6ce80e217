/*
 * Lombok bean holding the controller's id and name as strings.
 */
package com.selmetix.risk.platform.model;

import lombok.Data;

/**
 * An actual controller of a company, as read by RelatedCompanyRepository.findControl.
 */
@Data
public class ControlInfo {
    private String controlId;
    private String controlName;
}
