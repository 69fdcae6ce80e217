/*
 * Stores one JSON document per adminWfcId in risk_financialwarning_index. findByWfcId reads it,
 * insert creates the row, and update replaces jsonString and updateTime for the same adminWfcId.
 * Update writes nothing when no row exists, so a first save goes through insert.
 */
package com.selmetix.local.risk.platform.local.repository.user;

import com.selmetix.risk.platform.bussiness.financialwarning.model.RiskFinancialwarningIndexMySql;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.stereotype.Repository;

@Repository
@MapperScan
public interface IRiskFinancialWarningIndexRepository {

    /**
     * Has no limit clause, so MyBatis throws if several rows share adminWfcId; it returns null
     * when none does.
     */
    @Select("select * from risk_financialwarning_index where adminWfcId=#{adminWfcId}")
    RiskFinancialwarningIndexMySql findByWfcId(@Param("adminWfcId")String adminWfcId);


    @Insert(
            "INSERT INTO  risk_financialwarning_index  (" +
            "  adminWfcId, " +
            "  jsonString, " +
            "  updateTime " +
            " ) " +
            " VALUES " +
            " ( #{plans.adminWfcId}, " +
            " #{plans.jsonString}, " +
            " #{plans.updateTime} " +
            " );")
    void insert(@Param("plans") RiskFinancialwarningIndexMySql plans);

    /**
     * Changes only jsonString and updateTime; adminWfcId picks the row.
     */
    @Update("UPDATE risk_financialwarning_index " +
            "  SET " +
            " updateTime = #{plans.updateTime}, " +
            " jsonString = #{plans.jsonString} " +
            " WHERE " +
            " adminWfcId = #{plans.adminWfcId} ")
    void update(@Param("plans")RiskFinancialwarningIndexMySql plans);
}
