/*
 * Reads penalty records, their type codes and their text through MyBatis. Penalty filters arrive
 * as raw SQL condition text, and query and count take the same condition, so a page and its total
 * agree.
 */
package com.selmetix.local.risk.platform.sync.repository;

import com.selmetix.local.risk.platform.sync.model.penaltyforviolate.PenaltyforviolateCode;
import com.selmetix.local.risk.platform.sync.model.penaltyforviolate.penalty_text;
import com.selmetix.local.risk.platform.sync.model.penaltyforviolate.risk_sec_penalies;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
@Mapper
public interface IPenaltyforviolateRepository {
    @Select("select * from risksecpenaltiestypecode")
    List<PenaltyforviolateCode> getTypeCodes();

    /**
     * queryWhere is pasted into the SQL unchanged, so it must be a complete condition. start is
     * the number of rows skipped and end the number of rows returned.
     */
    @Select("select * from risksecpenalies where ${queryWhere} limit ${start}, ${end}")
    List<risk_sec_penalies> query(@Param("queryWhere") String query, @Param("start") int start, @Param("end") int end);

    @Select("select count(*) from risksecpenalies where ${queryWhere}")
    int count(@Param("queryWhere") String query);

    /**
     * ids is spliced in as text and must be a comma-separated list of relationid values.
     */
    @Select("select * from `risksecpenaltytext` where relationid in (${ids})")
    List<penalty_text> getPenaltyText(@Param("ids") String ids);
}
