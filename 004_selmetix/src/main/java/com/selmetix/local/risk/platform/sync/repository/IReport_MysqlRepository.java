/*
 * Mapper that reads any table by name with a caller-built condition, plus subscription-list
 * methods. Those have no annotation, so MyBatis binds them to mapped statements with the same ids.
 */
package com.selmetix.local.risk.platform.sync.repository;

import com.selmetix.local.risk.platform.local.model.marketevents.risk_sec_equity_freeze;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
@Mapper
public interface IReport_MysqlRepository {
  @Select("select * from `${reportName}` where ${query}")
  List<Map<String, Object>> getReport(@Param("reportName") String reportName, @Param("query") String query);

  /**
   * The parameter order is query, then reportName, the reverse of getReport; passing the same pair
   * to both keeps the total and the rows in agreement.
   */
  @Select("select count(*) from `${reportName}` where ${query}")
  int count(@Param("query") String query, @Param("reportName") String reportName);

  @Select("select * from `${reportName}` where ${query}")
  <T> List<T> getReportWithType(@Param("reportName") String reportName, @Param("query") String query, Class<T> tClass);

  /**
   * Same pattern as getReport but on a fixed table; an empty query leaves a bare WHERE, which the
   * database rejects.
   */
  @Select("select * from risksecequityfreeze  where ${query}")
  List<risk_sec_equity_freeze> getShareLockupAnnounce(@Param("query") String query);


    int deleteUserSubscribeList(String userId, List<String> codes);

    int upsertUserSubscribeList(String userId, List<String> codes);

    List<String> queryUserSubscribeList(String userId);
}
