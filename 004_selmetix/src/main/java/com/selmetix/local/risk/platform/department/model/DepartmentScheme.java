/*
 * Lombok bean linking one department id to one scheme id under its own string id, with the time of
 * its last update.
 */
package com.selmetix.local.risk.platform.department.model;

import java.util.Date;

import lombok.Data;

/**
 * A scheme given to a department, a row of risk_department_Scheme (isDel 1 once removed).
 */
@Data
public class DepartmentScheme {
    private String id;
    private String departId;
    private String schemeId;
    private int isDel;
    private Date updateTime;
}
