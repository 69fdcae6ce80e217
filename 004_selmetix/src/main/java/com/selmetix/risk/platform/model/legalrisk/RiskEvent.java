/*
 * Lombok bean extending RiskEventESDoc; equals and hashCode include the parent's fields through
 * callSuper, and association is a Set, so entries equal under AssociationBean's equals collapse
 * into one.
 */
package com.selmetix.risk.platform.model.legalrisk;

import com.selmetix.risk.platform.bussiness.market.ctr.model.CompanyInfoEs;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskEventESDoc;
import com.selmetix.risk.platform.ocean.dto.AssociationBean;

import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A risk event of one or more companies: its tag (event type) and level, abstract, and the
 * relations it reaches companies through.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RiskEvent extends RiskEventESDoc {
    /**
     * Boxed Long, so an unset sequence id is null rather than 0.
     */
    private Long seqId;
    private String tagCode;
    private String tag;
    private String level;
    private String eventAbstract;
    private String createTime;
    private List<CompanyInfoEs> companyInfoList;
    private Set<AssociationBean> association;
}
