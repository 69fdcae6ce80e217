/*
 * Reads the one row of risk_defaultedbondsbyprovince whose _id equals the fixed literal in the
 * query; more than one such row would make the single-object return throw.
 */
package com.selmetix.local.risk.platform.local.repository;

import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_risk_defaultedbondsbyprovince;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

/**
 * 获取前端大屏数据
 */
@Repository
@Mapper
public interface RiskDefaultedbondsbyprovinceMysql {
    @Select("SELECT * FROM risk_defaultedbondsbyprovince \n" +
            "WHERE _id=\"合计\"")
    TB_risk_defaultedbondsbyprovince getLastStatus();
}
