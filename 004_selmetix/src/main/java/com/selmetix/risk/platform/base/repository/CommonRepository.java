/*
 * MyBatis mapper that runs SHOW TABLE STATUS on a named database and returns one map per table,
 * keyed by result column name.
 */
package com.selmetix.risk.platform.base.repository;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
public interface CommonRepository {

    /**
     * 查询数据库所有表的状态
     * @param dbName 所需查询的数据库
     */
     @Select("SHOW TABLE STATUS FROM ${dbName}")
     List<Map<String,Object>> queryDBStatus(@Param("dbName")String dbName);



}
