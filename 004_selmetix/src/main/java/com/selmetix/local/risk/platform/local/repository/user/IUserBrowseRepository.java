/*
 * Records what users viewed in risk_user_browse, a company, a windCode or a keyword, with a view
 * count and an update time on each row. Per-user lookups find one row by one of those three
 * identifiers, update writes a new count and time back to that row, and insert creates rows.
 * getHotBrowse ranks rows across all users by count within a time range.
 */
package com.selmetix.local.risk.platform.local.repository.user;

import com.selmetix.risk.platform.bussiness.browse.model.Browse;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.stereotype.Repository;

@Repository
@MapperScan
public interface IUserBrowseRepository {

    /**
     * types is pasted into IN (...) as is, e.g. 1,2, and limit goes straight into the SQL text.
     * Ordering by updateTime ascending returns the oldest rows first. The Java parameter type is
     * bound under the name types.
     */
    @Select("select * from risk_user_browse where wfcId=#{wfcId} and type in (${types}) order by updateTime limit ${limit}")
    List<Browse> getUserBrowse(@Param("wfcId") String wfcId,
                               @Param("types") String type,
                               @Param("limit") int limit);

    /**
     * Both bounds are inclusive and are compared with the given strings, so they must use the
     * column's date format. Rows sort by count descending, and ties go to the newest updateTime.
     */
    @Select("select * from risk_user_browse where updateTime>=#{startDate} and updateTime<=#{endDate} and `type`=#{browseType} order by count desc,updateTime desc limit ${limit}")
    List<Browse> getHotBrowse(@Param("startDate") String startDate,
                              @Param("endDate") String endDate,
                              @Param("browseType") int type,
                              @Param("limit") int limit);

    /**
     * This lookup and the two after it each return the first row matching the user and one
     * identifier, or null.
     */
    @Select("select * from risk_user_browse where wfcId=#{wfcId} and keyWord=#{keyWord} limit 1")
    Browse getUserBrowseByKeyWord(@Param("wfcId") String wfcId,
                                  @Param("keyWord") String keyWord);

    @Select("select * from risk_user_browse where wfcId=#{wfcId} and windCode=#{windCode} limit 1")
    Browse getUserBrowseByWindCode(@Param("wfcId") String wfcId,
                                   @Param("windCode") String windCode);

    @Select("select * from risk_user_browse where wfcId=#{wfcId} and companyId=#{companyId} limit 1")
    Browse getUserBrowseByCompanyId(@Param("wfcId") String wfcId,
                                    @Param("companyId") String companyId);


    /**
     * Finds the row by wfcId and all three identifiers using MySQL's <=>, which treats two NULLs
     * as equal; with plain = a row whose companyId is NULL would never match. For example, a
     * keyword-only item with companyId and windCode null updates only the row whose companyId and
     * windCode are also NULL.
     */
    @Update("UPDATE risk_user_browse "+
            "  SET "+
            " count = #{item.count}, " +
            " updateTime = #{item.updateTime} " +
            " WHERE "+
            " wfcId = #{item.wfcId} " +
            " and companyId <=> #{item.companyId} " +
            " and windCode <=> #{item.windCode} " +
            " and keyWord <=> #{item.keyWord} ")
    void update(@Param("item") Browse item);

    /**
     * Adds a row without checking for an existing one with the same user and identifiers.
     */
    @Insert(
            "INSERT INTO risk_user_browse "+
                "  (wfcId, "+
                "  companyId," +
                "  companyName," +
                "  windCode," +
                "  windName," +
                "  createTime," +
                "  updateTime," +
                "  keyWord," +
                "  `type`," +
                "  `count` " +
        " ) " +
                " VALUES " +
                " ( #{item.wfcId}, " +
                "  #{item.companyId}, " +
                "  #{item.companyName}, " +
                "  #{item.windCode}, " +
                "  #{item.windName}, " +
                "  #{item.createTime}, " +
                "  #{item.updateTime}, " +
                "  #{item.keyWord}, " +
                "  #{item.type}, " +
                "  #{item.count} " +
                "  ); ")
    void insert(@Param("item") Browse item);
}
