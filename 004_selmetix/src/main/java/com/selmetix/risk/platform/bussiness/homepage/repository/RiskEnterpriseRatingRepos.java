/*
 * Declares two paged reads of the latest day's ratings, each taking a page number and size: issuer
 * ratings as table rows, and bond rating changes as BondRatingChange objects.
 */
package com.selmetix.risk.platform.bussiness.homepage.repository;

import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_risk_enterpriserating;
import com.selmetix.risk.platform.model.legalrisk.BondRatingChange;

import java.util.List;

public interface RiskEnterpriseRatingRepos {
    /**
     * 获取最后一天数据
     */
    List<TB_risk_enterpriserating> getLastRating(int pageNum,int pageSize);


    /**
     * 获取最后一天数据
     */
    List<BondRatingChange> getBondLastRating(int pageNum,int pageSize);
}
