/*
 * Manages scheme rows in risk_team_scheme. insertScheme writes the core definition. Separate
 * partial updates then set push settings, tags, constituentsList and shereWfcIds, each touching
 * only its own columns, so they can run in any order without overwriting one another. Most reads
 * keep STATUS '0' and return raw column maps, while a few map to TB_Scheme.
 */
package com.selmetix.local.risk.platform.local.repository;

import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_Scheme;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Repository;

/**
 * 用于团队预警方案相关操作
 */
@Repository
@Mapper
public interface ITeamSchemeMysqlRepository {
    /**
     * Push, tag, constituent and sharing columns are absent here, so they hold whatever the table
     * gives them until the dedicated updates below set them.
     */
    @Insert({
            "INSERT INTO risk_team_scheme  " ,
            " (`NAME`,  " ,
            " schemeId,  " ,
            " parentId,  " ,
            " schemeType,  " ,
            " compositionType,  " ,
            " compositionSchemeData,  " ,
            " adminWfcId,  " ,
            " createDate,  " ,
            " `UPDATE`,  " ,
            " userLimit,  " ,
            " constituentsLimit,  " ,
            " `status`,  " ,
            " notes  " ,
            " )  VALUES  (" ,
            "#{scheme.name},  " ,
            "#{scheme.schemeId},  " ,
            "#{scheme.parentId},  " ,
            "#{scheme.schemeType},  " ,
            "#{scheme.compositionType},  " ,
            "#{scheme.compositionSchemeData},  " ,
            "#{scheme.adminWfcId},  " ,
            "#{scheme.createDate},  " ,
            "#{scheme.update},  " ,
            "#{scheme.userLimit},  " ,
            "#{scheme.constituentsLimit},  " ,
            "#{scheme.status},  " ,
            "#{scheme.notes}  " ,
            " ) "
    } )
    int insertScheme(@Param("scheme") TB_Scheme scheme);


    /**
     * Returns the row as a column-name map rather than TB_Scheme, so callers read fields by column
     * name; the result is null when no status '0' row matches.
     */
    @Select("select * from risk_team_scheme where schemeId=#{schemeId} and `STATUS`='0' limit 1")
    Map<String,Object> getSchemeById2(String schemeId);



    /**
     * schemeIds is spliced in verbatim via ${}, so callers pass a ready SQL list such as 'a','b'.
     * An empty string yields in (), which MySQL rejects as a syntax error.
     */
    @Select("select * from risk_team_scheme where schemeId in (${schemeIds}) and `STATUS`='0'")
    List<Map<String,Object>> getSchemeByIds(@Param("schemeIds") String schemeIds);

    /**
     * Rewrites the editable definition fields, status included; parentId, adminWfcId and
     * createDate keep their stored values.
     */
    @Update({
            "UPDATE risk_team_scheme  " ,
            " SET  `name` = #{scheme.name} ,  " ,
            " schemeType = #{scheme.schemeType} ,  " ,
            " compositionType = #{scheme.compositionType} ,  " ,
            " compositionSchemeData = #{scheme.compositionSchemeData} ,  " ,
            " `update` = #{scheme.update} ,  " ,
            " userLimit = #{scheme.userLimit} ,  " ,
            " constituentsLimit = #{scheme.constituentsLimit} ,  " ,
            " notes = #{scheme.notes} ,  " ,
            " `status` = #{scheme.status}   " ,
            " WHERE  schemeId = #{scheme.schemeId} "
    } )
    void updateScheme(@Param("scheme") TB_Scheme scheme);

    @Update({
            "UPDATE risk_team_scheme  " ,
            " SET  sendMails = #{sendMails} ,  " ,
            " sendTimes = #{sendTimes} ,  " ,
            " notifyTypes = #{notifyTypes} ,  " ,
            " isSendEmail = #{isSendEmail}   " ,
            " WHERE  schemeId = #{schemeId} "
    } )
    void updateSchemePlush(@Param("sendMails") String sendMails, @Param("sendTimes") String sendTimes, @Param("notifyTypes") String notifyTypes, @Param("isSendEmail") int isSendEmail, @Param("schemeId") String schemeId);

    @Update({
            "UPDATE risk_team_scheme  " ,
            " SET  newsTags = #{newsTags} ,  " ,
            " eventTags = #{eventTags} ,  " ,
            " selfTags = #{selfTags}   " ,
            " WHERE  schemeId = #{schemeId} "
    } )
    void updateSchemeTags(@Param("newsTags") String newsTags,@Param("eventTags") String eventTags,@Param("selfTags") String selfTags,@Param("schemeId") String schemeId);

    /**
     * FIND_IN_SET returns the 1-based position of wfcId in the comma-separated shereWfcIds. For
     * example, 'u2' in 'u1,u2' gives 2 and matches, while 'u' gives 0 and does not. The <> '' test
     * drops schemes with an empty share list.
     */
    @Select("select * from risk_team_scheme where shereWfcIds <> '' and FIND_IN_SET(#{wfcId}, shereWfcIds) > 0 and `STATUS`='0'")
    List<Map<String,Object>> getBeSchemesByWfcId(@Param("wfcId") String wfcId);

    @Select("select * from risk_team_scheme where adminWfcId=#{wfcId} and `STATUS`='0'")
    List<Map<String, Object>> getSchemesByCreaterWfcId(@Param("wfcId") String wfcId);

    /**
     * There is no limit, so if a wfcId owns more than one status '0' row with schemeType 1,
     * MyBatis throws for the single-object return.
     */
    @Select("select * from risk_team_scheme where adminWfcId=#{wfcId} and `STATUS`='0' and schemeType=1")
    TB_Scheme getDefaultSchemesByCreaterWfcId(@Param("wfcId") String wfcId);

    @Update({
            "UPDATE risk_team_scheme  " ,
            " SET  constituentsList = #{constituentsList}  " ,
            " WHERE  schemeId = #{schemeId} "
    } )
    void updateSchemeConstituents(@Param("constituentsList")String constituentsList, @Param("schemeId") String schemeId);

    /**
     * The inline ListStringTypeHandler turns the shereWfcIds list into the column string that
     * getBeSchemesByWfcId searches.
     */
    @Update({
            "UPDATE risk_team_scheme  " ,
            " SET  shereWfcIds =  #{scheme.shereWfcIds, typeHandler=com.selmetix.common.risk.platform.handler.ListStringTypeHandler }, " ,
            " `UPDATE` = #{scheme.update}   " ,
            " WHERE  schemeId = #{scheme.schemeId} "
    } )
    void updateShareSchemeIds(@Param("scheme")TB_Scheme scheme);

    /**
     * Looks up a status '0' scheme by owner and name; more than one match makes the single-map
     * return throw.
     */
    @Select("select * from risk_team_scheme where  adminWfcId=#{wfcId}  and `name` = #{name}  and `STATUS`='0' " )
    Map<String,Object> getSchemeForName(@Param("wfcId") String wfcId, @Param("name")String name);

    /**
     * MySQL reads LIMIT a,b as offset and row count, so end is a count: start 100 with end 50
     * returns rows 101 to 150. There is no status filter, so non-'0' schemes are included.
     */
    @Select("select * from risk_team_scheme limit ${start},${end}")
    List<TB_Scheme> getAllScheme(@Param("start") int start, @Param("end") int end);


}
