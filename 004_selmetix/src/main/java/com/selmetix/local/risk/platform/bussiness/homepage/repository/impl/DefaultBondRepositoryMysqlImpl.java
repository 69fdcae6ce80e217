/*
 * Serves homepage pages of defaulted bonds and a bond's default history by delegating to two MySQL
 * repositories. getDefaultBond turns a page number and size into a row offset before querying.
 */
package com.selmetix.local.risk.platform.bussiness.homepage.repository.impl;

import com.selmetix.local.risk.platform.sync.repository.RiskDefaultbondMysqlRepository;
import com.selmetix.local.risk.platform.sync.repository.RiskDefaulthistoryMysqlRepository;
import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_default_bond;
import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_default_history;
import com.selmetix.risk.platform.bussiness.homepage.repository.DefaultBondRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class DefaultBondRepositoryMysqlImpl implements DefaultBondRepository {

    @Autowired
    RiskDefaultbondMysqlRepository mysql;

    @Autowired
    RiskDefaulthistoryMysqlRepository defaulthistoryMysql;

    @Override
    public List<TB_default_bond> getDefaultBond(int pageSize, int pageNo) {
        // A size below 1 falls back to 10 and a negative page to 0, so pages count from zero.
        if (pageSize < 1) {
            pageSize = 10;
        }
        if (pageNo < 0) {
            pageNo = 0;
        }
        // The offset is page times size, so page 2 of size 10 starts at row 20; very large values
        // overflow int.
        int startNum = pageNo * pageSize;
        return mysql.getHomePageDefaultBond(startNum, pageSize);
    }

    @Override
    public List<TB_default_history> getDefaultHistory(String windCode) {
        return defaulthistoryMysql.getDefaultHistory(windCode);
    }
}
