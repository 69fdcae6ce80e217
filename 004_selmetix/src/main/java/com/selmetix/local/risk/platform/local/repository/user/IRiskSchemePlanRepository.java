/*
 * Keeps per-user plan options in risk_user_schemeplan, one row per pair of wfcId and schemeId.
 * Reads return either all rows of a user or the single row for a pair. Update matches on both keys
 * and writes nothing if the pair has no row, so the pair must first be created with insert.
 */
package com.selmetix.local.risk.platform.local.repository.user;

import com.selmetix.risk.platform.bussiness.schemeplans.model.TB_RiskSchemePlans;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.stereotype.Repository;

@Repository
@MapperScan
public interface IRiskSchemePlanRepository {

    /**
     * Returns all of a user's rows in no set order, or an empty list when there are none.
     */
    @Select("select * from risk_user_schemeplan where wfcId=#{wfcId}")
    List<TB_RiskSchemePlans> findByUserId(@Param("wfcId")String wfcId);

    /**
     * limit 1 returns the first row for the pair, or null.
     */
    @Select("select * from risk_user_schemeplan where wfcId=#{wfcId} and schemeId=#{schemeId} limit 1")
    TB_RiskSchemePlans findByUserIdAndSchemeId(@Param("wfcId")String wfcId,
                                               @Param("schemeId") String schemeId);

    @Insert(
            "INSERT INTO  risk_user_schemeplan  (" +
            "  wfcId, " +
            "  schemeId, " +
            "  updateTime, " +
            "  optionsJson " +
            " ) " +
            " VALUES " +
            " ( #{plans.wfcId}, " +
            " #{plans.schemeId}, " +
            " #{plans.updateTime}, " +
            " #{plans.optionsJson} " +
            ");")
    void insert(@Param("plans") TB_RiskSchemePlans plans);

    /**
     * Replaces only updateTime and optionsJson; both schemeId and wfcId must match.
     */
    @Update("UPDATE risk_user_schemeplan "+
            "  SET "+
            " updateTime = #{plans.updateTime}, " +
            " optionsJson = #{plans.optionsJson} "+
            " WHERE "+
            " schemeId = #{plans.schemeId} and wfcId=#{plans.wfcId}")
    void update(@Param("plans")TB_RiskSchemePlans plans);
}
