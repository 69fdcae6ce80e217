/*
 * Mapper over risksecevents that returns events with columns aliased onto risk_sec_event, their
 * total count and per-day level counts. evttypecode1 and levels are pasted into the WHERE clause,
 * so each must be empty or a condition starting with AND. Dates are bound as parameters, with
 * startDate excluded and endDate included.
 */
package com.selmetix.local.risk.platform.sync.repository;

import com.selmetix.local.risk.platform.sync.model.risk_event.risk_sec_event;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
@Mapper
public interface IRiskEventkRepository {
    /**
     * companycode takes a quoted, comma-joined list. end is the page size for MySQL LIMIT, so
     * start 40, end 20 returns rows 41 to 60 ordered by newest publishdate.
     */
    @Select("select OBJECT_ID object_id,EVTTYPECODE1 eventcode,EVTTYPE1 eventtype, " +
            "eventlevel,windcode,securityname,companycode,companyname,PUBLISHDATE pulishtime,CONTENT eventabstract " +
            " from risksecevents " +
            " where companycode in (${companycode}) ${evttypecode1} ${levels} " +
            " AND publishdate > #{startDate} " +
            "AND publishdate <= #{endDate} " +
            " order by publishdate desc limit ${start},${end}")
    List<risk_sec_event>  queryEvents(@Param("companycode") String companycode,
                                    @Param("evttypecode1") String evttypecode1,
                                    @Param("startDate") String startDate,
                                    @Param("endDate") String endDate,
                                    @Param("start") int start,
                                    @Param("end") int end,
                                    @Param("levels") String levels);



    /**
     * Returns the same columns as queryEvents without the company filter; the fragments follow the
     * date range here, so they still must begin with AND.
     */
    @Select("select OBJECT_ID object_id,EVTTYPECODE1 eventcode,EVTTYPE1 eventtype, " +
            "eventlevel,windcode,securityname,companycode,companyname,PUBLISHDATE pulishtime,CONTENT eventabstract" +
            " from risksecevents " +
            " where  publishdate > #{startDate} " +
            "AND publishdate <= #{endDate} ${evttypecode1} ${levels} " +
            "order by publishdate desc limit ${start},${end}")
    List<risk_sec_event> queryAllEvents(@Param("evttypecode1") String evttypecode1,
                                        @Param("startDate") String startDate,
                                        @Param("endDate") String endDate,
                                        @Param("start") int start,
                                        @Param("end") int end,
                                        @Param("levels") String levels);


    /**
     * Applies the same filter as queryEvents without paging, so calling both with the same
     * arguments gives a total that matches the pages.
     */
    public
    @Select("select count(*) from risksecevents " +
            " where companycode in (${companycode}) ${evttypecode1} ${levels} " +
            " AND publishdate > #{startDate} " +
            "AND publishdate <= #{endDate} ")
    int countEvents(@Param("companycode") String companycode,
            @Param("evttypecode1") String evttypecode1,
            @Param("startDate") String startDate,
            @Param("endDate") String endDate,
            @Param("levels") String levels);

    /**
     * Ignores the type and level fragments and counts every event in the range per publishdate and
     * eventlevel pair. A day with two events at level A and one at level B gives two rows, with
     * counts 2 and 1.
     */
    @Select("SELECT publishdate,eventlevel,COUNT(*) AS `count` FROM risksecevents WHERE companycode IN (${companycode}) " +
            " AND publishdate > #{startDate} " +
            "AND publishdate <= #{endDate} " +
            " GROUP BY publishdate,eventlevel")
    List<Map<String, Object>> getGroupByImportance(@Param("companycode") String companyCodes,
                @Param("startDate") String startDate,
                @Param("endDate") String endDate);
}
