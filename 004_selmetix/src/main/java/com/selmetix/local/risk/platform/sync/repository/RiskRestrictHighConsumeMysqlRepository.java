/*
 * Pages RiskSecRestriction rows for a set of companies as column-to-value maps. The four methods
 * choose between a publishTime or caseDate range and an optional statusTypeId filter, and every
 * one of them sorts on publishTime. companyCodes, statusTypeIdStr and direction are inserted as
 * raw SQL text rather than bound, so they must be pre-quoted comma-separated lists and ASC or
 * DESC. Passing an empty list yields IN () and a MySQL syntax error.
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
public interface RiskRestrictHighConsumeMysqlRepository {

  /**
   * Both dates are inclusive and bound with #{}. Paging skips startNum rows and returns up to
   * pageSize rows, e.g. 0 and 10 give the first ten.
   */
  @Select("SELECT * FROM RiskSecRestriction "
      + "WHERE publishTime BETWEEN #{startDate} AND #{endDate} "
      + "AND COMPANYCODE IN (${companyCodes}) "
      + "ORDER BY publishTime ${direction} "
      + "LIMIT ${startNum}, ${pageSize}")
  List<Map<String, Object>> getListByPublishTime(@Param("companyCodes") String companyCodes,
      @Param("startDate") String startDate,
      @Param("endDate") String endDate,
      @Param("startNum") int startNum,
      @Param("pageSize") int pageSize,
      @Param("sortType") String sortType,
      @Param("direction") String direction);

  /**
   * The range is filtered by caseDate, yet rows still come back ordered by publishTime, not
   * caseDate.
   */
  @Select("SELECT * FROM RiskSecRestriction "
      + "WHERE caseDate BETWEEN #{startDate} AND #{endDate} "
      + "AND COMPANYCODE IN (${companyCodes}) "
      + "ORDER BY publishTime ${direction} "
      + "LIMIT ${startNum}, ${pageSize}")
  List<Map<String, Object>> getListByCaseDate(@Param("companyCodes") String companyCodes,
      @Param("startDate") String startDate,
      @Param("endDate") String endDate,
      @Param("startNum") int startNum,
      @Param("pageSize") int pageSize,
      @Param("sortType") String sortType,
      @Param("direction") String direction);

  /**
   * Adds the statusTypeId list filter to the publishTime range, and that list has the same
   * pre-quoted, non-empty format rule as companyCodes.
   */
  @Select("SELECT * FROM RiskSecRestriction "
      + "WHERE publishTime BETWEEN #{startDate} AND #{endDate} "
      + "AND COMPANYCODE IN (${companyCodes}) "
      + "AND statusTypeId IN (${statusTypeIdStr}) "
      + "ORDER BY publishTime ${direction} "
      + "LIMIT ${startNum}, ${pageSize}")
  List<Map<String, Object>> getListByPublishTimeAndStatusTypeId(@Param("companyCodes") String companyCodes,
      @Param("startDate") String startDate,
      @Param("endDate") String endDate,
      @Param("startNum") int startNum,
      @Param("pageSize") int pageSize,
      @Param("sortType") String sortType,
      @Param("direction") String direction,
      @Param("statusTypeIdStr") String statusTypeIdStr);

  /**
   * Applies both the caseDate range and the statusTypeId list, with ordering still on publishTime.
   */
  @Select("SELECT * FROM RiskSecRestriction "
      + "WHERE caseDate BETWEEN #{startDate} AND #{endDate} "
      + "AND COMPANYCODE IN (${companyCodes}) "
      + "AND statusTypeId IN (${statusTypeIdStr}) "
      + "ORDER BY publishTime ${direction} "
      + "LIMIT ${startNum}, ${pageSize}")
  List<Map<String, Object>> getListByCaseDateAndStatusTypeId(@Param("companyCodes") String companyCodes,
      @Param("startDate") String startDate,
      @Param("endDate") String endDate,
      @Param("startNum") int startNum,
      @Param("pageSize") int pageSize,
      @Param("sortType") String sortType,
      @Param("direction") String direction,
      @Param("statusTypeIdStr") String statusTypeIdStr);

}
