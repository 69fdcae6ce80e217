/*
 * Returns every risk_defaulthistory row for one bond code as TB_default_history, newest
 * announcementDate first, with no paging limit.
 */
package com.selmetix.local.risk.platform.sync.repository;

import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_default_history;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface RiskDefaulthistoryMysql {

    /**
     * windCode is bound with #{}, so it matches exactly, and a null value compares as NULL and
     * yields an empty list.
     */
    @Select("SELECT * FROM risk_defaulthistory \n" +
            "WHERE windCode=#{windCode} \n" +
            "ORDER BY announcementDate DESC\n" )
    List<TB_default_history> getDefaultHistory(@Param("windCode") String windCode);

}
