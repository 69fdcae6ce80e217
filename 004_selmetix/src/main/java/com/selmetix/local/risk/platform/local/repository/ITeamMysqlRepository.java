/*
 * Stores teams in risk_team, where the lookups return only rows with STATUS '0'. removeTeam marks
 * a team '1' instead of deleting it, and updateTeam changes the name and creator but never the
 * status.
 */
package com.selmetix.local.risk.platform.local.repository;

import com.selmetix.risk.platform.bussiness.team.model.dto.TB_Team;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Repository;

/**
 * 用于团体相关操作
 */
@Repository
@Mapper
public interface ITeamMysqlRepository {
    @Select("select * from risk_team where teamId=#{teamId}  and `STATUS`='0' limit 1")
    TB_Team getTeamByTeamId(String teamId);

    /**
     * Finds a status '0' team created by the wfcId; limit 1 yields one team even if that creator
     * has several.
     */
    @Select("select * from risk_team where creatorWfcId=#{wfcId} and `STATUS`= '0'limit 1")
    TB_Team getTeamByCreatorWfcId(String wfcId);

    /**
     * The int result is the affected-row count MyBatis returns, 1 when the row is written.
     */
    @Insert("INSERT INTO risk_team (teamId, teamName, creatorWfcId, createDate, updateDate, `STATUS`)" +
            "VALUES(#{dbItem.teamId}, #{dbItem.teamName}, #{dbItem.creatorWfcId}, #{dbItem.createDate}, #{dbItem.updateDate}, #{dbItem.status});")
    int insertTeam(@Param("dbItem") TB_Team dbItem);

    @Update("UPDATE risk_team SET STATUS = '1',  `updateDate` = now() WHERE teamId = #{teamId}")
    int removeTeam(String teamId);

    @Update({
            "UPDATE risk_team " ,
            " SET  teamName = #{updateItem.teamName}  ," ,
            " creatorWfcId = #{updateItem.creatorWfcId}  ," ,
            " `updateDate` = #{updateItem.updateDate}  " ,
            " WHERE  teamId = #{updateItem.teamId}  "
    })
    void updateTeam(@Param("updateItem") TB_Team updateItem);
}
