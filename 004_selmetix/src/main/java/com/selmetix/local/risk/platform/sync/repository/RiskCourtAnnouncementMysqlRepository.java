/*
 * Pages court announcements whose parties include any of the given company codes, then loads every
 * party of the returned cases.
 */
package com.selmetix.local.risk.platform.sync.repository;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
@Mapper
public interface RiskCourtAnnouncementMysqlRepository {
    /**
     * The subquery matches on party, so an announcement appears once even when several listed
     * companies are parties to it. noticeDate BETWEEN includes both dates.
     */
    @Select("SELECT * FROM RiskBondCourtAnnouncement " +
            "WHERE noticeDate BETWEEN #{startDate} AND #{endDate} " +
            "AND caseId IN    (SELECT caseId FROM RiskBondCourtAnnounceParties WHERE partyCode IN (${companyCodes})) " +
            "ORDER BY ${sortType} ${direction} " +
            "LIMIT ${startNum}, ${pageSize}")
    List<Map<String, Object>> getList(@Param("companyCodes") String companyCodes,@Param("startDate") String startDate,@Param("endDate") String endDate,@Param("startNum") int startNum,@Param("pageSize") int pageSize, @Param("sortType") String sortType, @Param("direction") String direction);

    /**
     * Pass the caseId values from a page of announcements to get all of their parties, not only
     * the listed companies.
     */
    @Select("SELECT * FROM RiskBondCourtAnnounceParties WHERE caseId IN (${caseIds})")
    List<Map<String, Object>> getPartiesList(@Param("caseIds") String caseIds);
}
