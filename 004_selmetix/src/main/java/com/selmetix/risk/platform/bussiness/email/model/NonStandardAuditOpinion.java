/*
 * Holds one non-standard audit opinion for a company; Lombok @Data adds accessors, equals and
 * hashCode, and records sort newest-first by announceDate.
 */
package com.selmetix.risk.platform.bussiness.email.model;

import cn.hutool.core.util.NumberUtil;

import java.io.Serializable;

import lombok.Data;
import org.jetbrains.annotations.NotNull;

/**
 * 非标准审计意见
 */
@Data
public class NonStandardAuditOpinion implements Comparable<NonStandardAuditOpinion>, Serializable {

    private String companyCode;
    private String companyName;
    private String auditOpinionResultCode;
    private String auditOpinionResult;
    private String accountingFirmCode;
    private String accountingFirm;
    private String auditInstitutionCode;
    private String auditInstitution;
    private String announceDate;
    private String reportDate;
    private String auditOpinionResultDesc;
    private Double auditOpinionCost;
    private String auditOpinionCostDesc;
    private String objectId;

    @Override
    public int compareTo(@NotNull NonStandardAuditOpinion o) {
        // Any announceDate that NumberUtil.isNumber rejects counts as 0, so those records sort
        // after every positive value.
        long n1 = NumberUtil.isNumber(this.announceDate) ? Long.parseLong(this.announceDate) : 0;
        long n2 = NumberUtil.isNumber(o.announceDate) ? Long.parseLong(o.announceDate) : 0;
        // Negating the ascending result gives descending order: for 5 and 3, Long.compare returns
        // 1, negated to -1, so 5 comes first.
        return -Long.compare(n1, n2);
    }

}
