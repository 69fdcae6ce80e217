/*
 * Reads and writes platform accounts in risk_platform_user. Each account is identified by wfcId
 * and can also be found by loginName, wftAccountName or wftInternalUserId. The single-user lookups
 * alias propertys to propertysString so that property is filled, matching what insertUser and
 * updatePropertys write; the bulk IN-list reads skip that alias. Unlike the team tables, removal
 * here is a hard delete.
 */
package com.selmetix.local.risk.platform.local.repository;

import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Repository;

/**
 *用于用户相关操作
 */
@Repository
@Mapper
public interface MysqlPlatformUserJDBCRepository {

    /**
     * There is no limit, so two rows sharing a loginName make MyBatis throw for the single-object
     * return; null comes back when none match.
     */
    @Select("select *, propertys as propertysString from risk_platform_user where loginName=#{loginName}")
    TB_PlatformUser findByLoginAccountName(@Param("loginName") String loginName);

    @Select("select *, propertys as propertysString from risk_platform_user where wftAccountName=#{wftAccountName}")
    TB_PlatformUser findUserByWftAccountName(String wftAccountName);

    @Select("select *, propertys as propertysString from risk_platform_user where wfcId=#{wfcId}")
    TB_PlatformUser getByWfcId(@Param("wfcId") String wfcId);

    /**
     * propertys is written from propertysString, the same property the lookups fill through their
     * alias.
     */
    @Insert({
            "INSERT INTO risk_platform_user  " ,
            " ( wfcId,  " ,
            " loginName,  " ,
            " `PASSWORD`,  " ,
            " userName,  " ,
            " userCompany,  " ,
            " mobile,  " ,
            " authenticationStatus,  " ,
            " `update`,  " ,
            " monitorCount,  " ,
            " endDate,  " ,
            " `STATUS`,  " ,
            " `propertys`,  " ,
            " wftAccountName,  " ,
            " wftInternalUserId  " ,
            " )  VALUES  ( " ,
            " #{user.wfcId},  " ,
            " #{user.loginName},  " ,
            " #{user.password},  " ,
            " #{user.userName},  " ,
            " #{user.userCompany},  " ,
            " #{user.mobile},  " ,
            " #{user.authenticationStatus},  " ,
            " #{user.update},  " ,
            " #{user.monitorCount},  " ,
            " #{user.endDate},  " ,
            " #{user.status},  " ,
            " #{user.propertysString},  " ,
            " #{user.wftAccountName},  " ,
            " #{user.wftInternalUserId}  " ,
            " );"
            } )
    int insertUser(@Param("user") TB_PlatformUser user);

    /**
     * Replaces only the propertys column for the given wfcId and returns the affected-row count,
     * which is 0 when that wfcId is absent.
     */
    @Insert({
            "UPDATE risk_platform_user  " ,
            " SET  propertys = #{user.propertysString}  " ,
            " WHERE  wfcId = #{user.wfcId}; "
            } )
    int updatePropertys(@Param("user") TB_PlatformUser findByLoginAccountName);


    /**
     * The limit 1 keeps the single return from throwing if wftInternalUserId repeats.
     */
    @Select("select *, propertys as propertysString from risk_platform_user where wftInternalUserId=#{wftInternalUserId} limit 1")
    TB_PlatformUser findUserByWftInternalUserId(int wftInternalUserId);

    /**
     * Overwrites the listed profile columns; monitorCount, propertys and wftAccountName are left
     * untouched and keep their stored values.
     */
    @Update({
            "UPDATE risk_platform_user  " ,
            " SET  loginName = #{user.loginName} ,  " ,
            " `password` = #{user.password} ,  " ,
            " userName = #{user.userName} ,  " ,
            " authenticationStatus = #{user.authenticationStatus} ,  " ,
            " userCompany = #{user.userCompany} ,  " ,
            " mobile = #{user.mobile} ,  " ,
            " `update` = #{user.update} ,  " ,
            " endDate = #{user.endDate} ,  " ,
            " wftInternalUserId = #{user.wftInternalUserId} ,  " ,
            " `status` = #{user.status}   " ,
            " WHERE  wfcId = #{user.wfcId} ; "} )
    void updateUserMainInfo(@Param("user") TB_PlatformUser user);

    @Update({"UPDATE risk_platform_user  " , " SET  endDate = #{endDate}    " , " WHERE  wfcId = #{wfcId} ; "} )
    void setUserEndDate(@Param("wfcId") String wfcId, @Param("endDate") Date endDate);

    /**
     * ids is spliced in raw via ${}, so '3,7' gives in (3,7). These bulk reads do not alias
     * propertys, so propertysString is not filled from it.
     */
    @Select("select * from risk_platform_user where wftInternalUserId in (${ids})")
    List<TB_PlatformUser> findByInternalUserId(@Param("ids") String ids);

    /**
     * wfcIds are strings, so the caller must include the quotes, as in 'a','b'.
     */
    @Select("select * from risk_platform_user where wfcId in (${wftIds})")
    List<TB_PlatformUser> findByWftIds(@Param("wftIds") String wftIds);

    /**
     * Paging is offset and count: startPage 0 with endPage 20 returns the first 20 matches, and
     * without ORDER BY the database picks which ones.
     */
    @Select("select * from risk_platform_user where wftAccountName in (${wftAccounts}) limit ${startPage},${endPage}")
    List<TB_PlatformUser> findByWftAccounts(@Param("wftAccounts") String wftAccounts, @Param("startPage") int startPage, @Param("endPage") int endPage);

    @Delete("delete from risk_platform_user where wfcId=#{wfcId}")
    void removeByWfcId(@Param("wfcId") String wfcId);
}
