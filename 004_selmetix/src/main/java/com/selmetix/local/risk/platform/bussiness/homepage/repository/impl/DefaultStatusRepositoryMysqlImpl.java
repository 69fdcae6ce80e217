/*
 * Returns the latest defaulted-bonds-by-province status for the homepage by passing straight
 * through to the MySQL repository. It does no checks or transformation of its own, so whatever
 * that query returns reaches the caller unchanged.
 */
package com.selmetix.local.risk.platform.bussiness.homepage.repository.impl;

import com.selmetix.local.risk.platform.local.repository.RiskDefaultedbondsbyprovinceMysql;
import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_risk_defaultedbondsbyprovince;
import com.selmetix.risk.platform.bussiness.homepage.repository.DefaultStatusRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class DefaultStatusRepositoryMysqlImpl implements DefaultStatusRepository {

    @Autowired
    RiskDefaultedbondsbyprovinceMysql mysql;

    @Override
    public TB_risk_defaultedbondsbyprovince getLastStatus() {
        return mysql.getLastStatus();
    }
}
