/*
 * Reads court announcements and their parties through MyBatis. It joins announcements to parties
 * on CASEID and keeps only those whose noticeDate falls within the inclusive start/end range. Each
 * paged query has a matching count over the same filter, so a caller can get the total and then
 * page with LIMIT offset, row count. getParts then loads the party rows for a set of case ids.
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
public interface ICourtAnnouncementRepository {

    /**
     * DISTINCT on the announcement columns keeps one row per announcement even when it has several
     * parties. LIMIT treats startNum as rows to skip and endNum as rows to return, so startNum=20
     * and endNum=10 give rows 21 to 30, newest notice first.
     */
    @Select("SELECT DISTINCT riskseccourtannouncement.* " +
            "FROM riskseccourtannounceparties,riskseccourtannouncement " +
            " WHERE riskseccourtannounceparties.CASEID = riskseccourtannouncement.CASEID  " +
            "and riskseccourtannouncement.noticeDate >= #{startDate} " +
            "and riskseccourtannouncement.noticeDate <= #{endDate} " +
            "ORDER BY riskseccourtannouncement.noticeDate DESC LIMIT ${startNum}, ${endNum} ")
    public List<Map<String,Object>> queryAll(@Param("startDate")String startDate,@Param("endDate") String endDate, @Param("startNum")int startNum, @Param("endNum")int endNum);

    /**
     * Wraps the same DISTINCT query as queryAll in a derived table, so the total matches the rows
     * queryAll can page through.
     */
    @Select("SELECT count(*) FROM (SELECT DISTINCT riskseccourtannouncement.* " +
            "FROM riskseccourtannounceparties,riskseccourtannouncement " +
            " WHERE riskseccourtannounceparties.CASEID = riskseccourtannouncement.CASEID  " +
            "and riskseccourtannouncement.noticeDate >= #{startDate} " +
            "and riskseccourtannouncement.noticeDate <= #{endDate}) announcements")
    int countAll(@Param("startDate") String startDate, @Param("endDate") String endDate);

    /**
     * There is no DISTINCT here, so each matching party gives its own row with PARTYCODE and
     * PARTYNAME added. companyCodes is spliced into the SQL text as it stands, so it must already
     * be a comma-separated list of SQL literals. The dates stay bound parameters.
     */
    @Select("SELECT riskseccourtannouncement.*, riskseccourtannounceparties.PARTYCODE,riskseccourtannounceparties.PARTYNAME " +
            " FROM riskseccourtannounceparties,riskseccourtannouncement  " +
            "WHERE riskseccourtannounceparties.CASEID = riskseccourtannouncement.CASEID  " +
            "and riskseccourtannouncement.noticeDate >= #{startDate} " +
            "and riskseccourtannouncement.noticeDate <= #{endDate} " +

            "AND riskseccourtannouncement.noticeTypeCode IN ('5000000030')" +
            "  AND riskseccourtannounceparties.PARTYCODE IN (${companyCodes}) " +
            " ORDER BY riskseccourtannouncement.noticeDate DESC LIMIT ${startNum}, ${endNum} ")
    public List<Map<String,Object>> queryByCompanyCodes(@Param("companyCodes")String companyCodes,
                                                        @Param("startDate")String startDate,
                                                        @Param("endDate") String endDate,
                                                        @Param("startNum")int startNum,
                                                        @Param("endNum")int endNum);

    /**
     * Inside a script block the SQL is read as XML, which is why the comparison signs are escaped.
     * The foreach binds each code as its own parameter. Like queryByCompanyCodes, this counts
     * joined party rows rather than distinct announcements.
     */
    @Select("<script>SELECT count(*) FROM riskseccourtannounceparties,riskseccourtannouncement " +
            "WHERE riskseccourtannounceparties.CASEID = riskseccourtannouncement.CASEID " +
            "and riskseccourtannouncement.noticeDate &gt;= #{startDate} " +
            "and riskseccourtannouncement.noticeDate &lt;= #{endDate} " +
            "AND riskseccourtannouncement.noticeTypeCode IN ('5000000030') AND riskseccourtannounceparties.PARTYCODE IN " +
            "<foreach collection='companyCodes' item='code' open='(' separator=',' close=')'>#{code}</foreach></script>")
    int countByCompanyCodes(@Param("companyCodes") List<String> companyCodes, @Param("startDate") String startDate, @Param("endDate") String endDate);

    /**
     * caseIds is spliced in as text, so it must be a ready comma-separated list of ids.
     */
    @Select("SELECT * " +
            "FROM riskseccourtannounceparties  " +
            "WHERE  riskseccourtannounceparties.CASEID IN (${caseIds}) ")
    List<Map<String,Object>> getParts(
            @Param("caseIds")String caseIds);
}
