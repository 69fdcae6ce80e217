/*
 * Keeps one settings string per wfcId in risk_user_setting, with lookup, update, insert and
 * delete. The update and insert qualify the table with the windriskplatform schema; the select and
 * delete use the connection's default schema.
 */
package com.selmetix.local.risk.platform.local.repository.user;

import com.selmetix.risk.platform.bussiness.user.model.UserSetting;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.stereotype.Repository;

@Repository
@MapperScan
public interface IUserSettingMysqlRepository {

    /**
     * Returns the first row for wfcId, or null.
     */
    @Select("select * from risk_user_setting where wfcId=#{wfcId} limit 1")
    UserSetting getUserSetting(@Param("wfcId") String wfcId);

    /**
     * Replaces only itemsString; with no row for wfcId nothing is written, so a first save goes
     * through insertUserSetting.
     */
    @Update("UPDATE windriskplatform.risk_user_setting "+
            "  SET "+
            " itemsString = #{setting.itemsString} "+
            " WHERE "+
            " wfcId = #{setting.wfcId} ;")
    void updateUserSetting(@Param("setting") UserSetting setting);

    /**
     * Adds a row without checking whether wfcId already has one.
     */
    @Insert(
            "INSERT INTO windriskplatform.risk_user_setting "+
                "  (wfcId, "+
                "  itemsString " +
        " ) " +
                " VALUES " +
                " (#{setting.wfcId}, " +
                "  #{setting.itemsString} " +
        " ); ")
    void insertUserSetting(@Param("setting") UserSetting setting);

    /**
     * Deletes every row for wfcId.
     */
    @Delete("delete from risk_user_setting where wfcId=#{wfcId}")
    void remove(@Param("wfcId") String wfcId);
}
