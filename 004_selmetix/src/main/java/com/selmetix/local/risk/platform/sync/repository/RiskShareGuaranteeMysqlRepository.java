/*
 * Pages guarantee rows from AShareGuarantee for a set of companies, matching S_INFO_COMPCODE to
 * COMP_ID in riskCompIntroduction so each returned map starts with that company's code.
 */
package com.selmetix.local.risk.platform.sync.repository;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
@Mapper
public interface RiskShareGuaranteeMysqlRepository {

  /**
   * Rows without a riskCompIntroduction match are dropped by the comma join. sortType must name an
   * AShareGuarantee column because A. is prefixed to it, and the ANN_DT range is inclusive.
   */
  @Select("SELECT B.comp_code AS companyCode, A.* "
      + "FROM AShareGuarantee A, riskCompIntroduction B "
      + "WHERE A.S_INFO_COMPCODE = B.COMP_ID "
      + "AND A.ANN_DT BETWEEN #{startDate} AND #{endDate} "
      + "AND B.comp_code IN (${companyCodes}) "
      + "ORDER BY A.${sortType} ${direction} "
      + "LIMIT ${startNum}, ${pageSize}")
  List<Map<String, Object>> getList(@Param("companyCodes") String companyCodes,
      @Param("startDate") String startDate,
      @Param("endDate") String endDate,
      @Param("startNum") int startNum,
      @Param("pageSize") int pageSize,
      @Param("sortType") String sortType,
      @Param("direction") String direction);

}
