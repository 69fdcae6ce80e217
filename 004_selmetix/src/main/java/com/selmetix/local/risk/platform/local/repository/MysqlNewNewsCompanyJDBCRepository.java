/*
 * Maps one news query onto NewsSqlProvider, which builds the SELECT text at call time from the
 * non-blank filter arguments; the result holds one string per result row.
 */
package com.selmetix.local.risk.platform.local.repository;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;
import org.springframework.stereotype.Repository;

@Repository
@Mapper
public interface MysqlNewNewsCompanyJDBCRepository {
    @SelectProvider(type= NewsSqlProvider.class, method="selectWithParameters")
    List<String> selectWithParameters(Boolean isDistinct,@Param("selectItem") String selectItem, @Param("tableName") String tableName, @Param("companyCodes") String companyCodes, @Param("startDate") String startDate,  @Param("endDate") String endDate, @Param("tagCodes") String tagCodes, @Param("mediaIds") String mediaIds);
}
