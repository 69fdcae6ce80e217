/*
 * Pages through the latest enterprise ratings and bond rating changes from one MySQL repository.
 * Both methods apply the same paging rules before querying: a size below 1 becomes 10, a negative
 * page becomes 0, and the row offset is page times size.
 */
package com.selmetix.local.risk.platform.bussiness.homepage.repository.impl;

import com.selmetix.local.risk.platform.sync.repository.RiskEnterpriseratingMysqlRepository;
import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_risk_enterpriserating;
import com.selmetix.risk.platform.bussiness.homepage.repository.RiskEnterpriseRatingRepos;
import com.selmetix.risk.platform.model.legalrisk.BondRatingChange;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class RiskEnterpriseRatingReposMysqlImpl implements RiskEnterpriseRatingRepos {

    @Autowired
    RiskEnterpriseratingMysqlRepository mysql;

    @Override
    public List<TB_risk_enterpriserating> getLastRating(int pageSize, int pageNo) {
        if (pageSize < 1) {
            pageSize = 10;
        }
        if (pageNo < 0) {
            pageNo = 0;
        }
        // With page 3 and size 20 the query starts at row 60 and asks for at most 20 rows.
        int startNum = pageNo * pageSize;
        return mysql.getLastRating(startNum, pageSize);
    }

    @Override
    public List<BondRatingChange> getBondLastRating(int pageSize, int pageNo) {
        if (pageSize < 1) {
            pageSize = 10;
        }
        if (pageNo < 0) {
            pageNo = 0;
        }
        // Same clamping and offset as getLastRating; only the repository query differs.
        int startNum = pageNo * pageSize;
        return mysql.getLastBondRating(startNum, pageSize);
    }

}
