/*
 * Keeps one JSON auth document per wfcId in risk_user_auth. It offers a read, a delete and an
 * insert but no update statement, so replacing a document takes remove followed by insert.
 */
package com.selmetix.local.risk.platform.local.repository.user;

import java.util.Map;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.stereotype.Repository;

@Repository
@MapperScan
public interface IUserAuthMysqlRepository {

    /**
     * Returns the row as a map keyed by column name, or null when wfcId has no row.
     */
    @Select("select * from risk_user_auth where wfcId=#{wfcId} limit 1")
    Map<String, String> getUserAuthByWfcId(@Param("wfcId") String wfcId);

    @Delete("delete from risk_user_auth  where wfcId=#{wfcId}")
    void remove(@Param("wfcId") String wfcId);

    /**
     * Inserts without checking whether wfcId already has a row.
     */
    @Insert(
            "INSERT INTO risk_user_auth "+
                "  (wfcId, "+
                "  jsonString " +
        " ) " +
                " VALUES " +
                " (#{wfcId}, " +
                "  #{json} " +
                " ); ")
    void insert(@Param("wfcId") String wfcId, @Param("json") String json);
}
