/*
 * Reads and writes membership rows in risk_team_member, where the STATUS column drives every
 * query. removeMember writes '1', the invite lookups match only '2', the plain lookups match '0',
 * and several reads accept both '0' and '2'. Members are inserted without beShareSchemeIds, which
 * updateBeShareSchemeIds sets later. Only the queries that carry a @Results map convert that
 * column back through ListStringTypeHandler.
 */
package com.selmetix.local.risk.platform.local.repository;

import com.selmetix.common.risk.platform.handler.ListStringTypeHandler;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_TeamMember;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.type.JdbcType;
import org.springframework.stereotype.Repository;

/**
 * 用于团队成员相关操作
 */
@Repository
@Mapper
public interface ITeamMemberMysqlRepository {
    /**
     * Matching both '0' and '2' keeps a row visible until removeMember sets '1'. The limit 1 stops
     * the single-object return from throwing if teamMemberId repeats.
     */
    @Results(id = "r_risk_team_member",value = {
            @Result(property = "beShareSchemeIds",column = "beShareSchemeIds",jdbcType=JdbcType.VARCHAR,typeHandler = ListStringTypeHandler.class),
    })
    @Select("select * from risk_team_member where teamMemberId=#{teamMemberId}  and `STATUS` in ('0', '2') limit 1")
    TB_TeamMember getTeamMemberById(String teamMemberId);

    @Select("select * from risk_team_member where teamId=#{teamId}  and `STATUS`='0'")
    List<TB_TeamMember> getMemberByTeamId(String teamId);

    @Results(id = "r_risk_team_member_findTeamMemberByWfcId",value = {
            @Result(property = "beShareSchemeIds",column = "beShareSchemeIds",jdbcType=JdbcType.VARCHAR,typeHandler = ListStringTypeHandler.class),
    })
    @Select("select * from risk_team_member where wfcId=#{wfcId}  and `STATUS`='0' limit 1")
    TB_TeamMember findTeamMemberByWfcId(String wfcId);

    /**
     * The status '2' counterpart of findTeamMemberByWfcId; getInviteByWfcId at the end runs the
     * same query.
     */
    @Select("select * from risk_team_member where wfcId=#{wfcId}  and `STATUS`='2' limit 1")
    TB_TeamMember findTeamMemberInviteByWfcId(String wfcId);

    /**
     * Writes the six base columns only and leaves beShareSchemeIds to updateBeShareSchemeIds.
     * UPDATE is backquoted because it is an SQL keyword.
     */
    @Insert({
            "INSERT INTO risk_team_member  " ,
            " (teamMemberId,  " ,
            " teamId,  " ,
            " wfcId,  " ,
            " `STATUS`,  " ,
            " createDate,  " ,
            " `UPDATE`  " ,
            " )  VALUES  (" ,
            "#{teamMember.teamMemberId},  " ,
            "#{teamMember.teamId},  " ,
            "#{teamMember.wfcId},  " ,
            "#{teamMember.status},  " ,
            "#{teamMember.createDate},  " ,
            "#{teamMember.update}  " ,
            " );",
    })
    void insertMember(@Param("teamMember") TB_TeamMember teamMember);

    /**
     * Soft delete: the row stays, but status '1' falls outside every filter in this interface. The
     * timestamp comes from the database clock via now(), not from Java.
     */
    @Update("UPDATE risk_team_member SET STATUS = '1',  `update` = now() WHERE teamMemberId = #{teamMemberId}")
    void removeMember(String teamMemberId);

    /**
     * Scopes the wfcId lookup to one team, whereas findTeamMemberByWfcId returns the first status
     * '0' row across all teams.
     */
    @Select("select * from risk_team_member where wfcId=#{wfcId} and teamId=#{teamId} and `STATUS`='0' limit 1")
    TB_TeamMember getTeamMemberByWfcId(@Param("wfcId") String wfcId,@Param("teamId") String teamId);

    @Results(id = "r_risk_team_member_getAllMemberByTeamId",value = {
            @Result(property = "beShareSchemeIds",column = "beShareSchemeIds",jdbcType=JdbcType.VARCHAR,typeHandler = ListStringTypeHandler.class),
    })
    @Select("select * from risk_team_member where teamId=#{teamId} and `STATUS` in ('0', '2') ")
    List<TB_TeamMember> getAllMemberByTeamId(String teamId);

    @Select("select * from risk_team_member where wfcId=#{wfcId} and `STATUS` in ('0', '2') ")
    List<TB_TeamMember> findAllTeamMemberByWfcId(String wfcId);

    /**
     * Overwrites only STATUS and UPDATE from the passed object, so the caller sets both fields on
     * it first. teamMemberId must be set, or no row matches.
     */
    @Update({
            "UPDATE risk_team_member  " ,
            " SET  `STATUS` = #{dbMember.status} ,  " ,
            " `UPDATE` = #{dbMember.update}   " ,
            " WHERE  teamMemberId = #{dbMember.teamMemberId}",
    } )
    void updateMember(@Param("dbMember") TB_TeamMember dbMember);

    @Update({
            "UPDATE risk_team_member  " ,
            " SET  beShareSchemeIds =  #{dbMember.beShareSchemeIds, typeHandler=com.selmetix.common.risk.platform.handler.ListStringTypeHandler }, " ,
            " `UPDATE` = #{dbMember.update}   " ,
            " WHERE  teamMemberId = #{dbMember.teamMemberId}" })
    void updateBeShareSchemeIds(@Param("dbMember") TB_TeamMember dbMember);


    @Select("select * from risk_team_member where wfcId=#{wfcId} and `STATUS`='2' limit 1" )
    TB_TeamMember getInviteByWfcId(String wfcId);
}
