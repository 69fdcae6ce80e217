/*
 * MyBatis mapper for credit-rating data, with each SQL statement held in a method annotation and
 * run as called. Two methods page through the newest issuer and bond rating announcements for
 * syncing. The other two query issuer ratings by company code and announcement date: getList
 * returns one page of rows, and count returns the total number of rows matching the same filters,
 * for paging.
 */
package com.selmetix.local.risk.platform.sync.repository;

import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_risk_enterpriserating;
import com.selmetix.risk.platform.model.legalrisk.BondRatingChange;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface RiskEnterpriseratingMysqlRepository {

    /**
     * Keeps only one rating style and drops rows whose change value is '首次'. The agency id is
     * joined to its display name. MySQL reads the two LIMIT values as offset and row count, so
     * starNum 20 with endNum 10 returns the 21st to 30th newest rows.
     */
    @Select("SELECT " +
            "  S_INFO_COMPNAME AS companyName, " +
            "  CAST(ANN_DT AS SIGNED) AS dateInt, " +
            "  B_RATE_STYLE AS queryType, " +
            "  B_INFO_CREDITRATING credit, " +
            " B_RATE_RATINGOUTLOOK AS ratingOutlook, " +
            "  creditrating_agency_code.name AS orgName, " +
            "  S_INFO_COMPCODE AS companyCode, " +
            "  B_INFO_CREDITRATINGEXPLAIN, " +
            "  B_INFO_PRECREDITRATING AS previousRating, " +
            "  B_CREDITRATING_CHANGE AS changesOfRating, " +
            "  B_INFO_ISSUERRATETYPE, " +
            "  ANN_DT AS afficheDate " +
            "FROM cbondissuerrating, creditrating_agency_code " +
            "WHERE B_CREDITRATING_CHANGE NOT IN ('首次') " +
            "AND B_RATE_STYLE = 1 " +
            "AND cbondissuerrating.B_INFO_CREDITRATINGAGENCY = creditrating_agency_code.id " +
            "ORDER BY ann_dt DESC " +
            " LIMIT #{starNum},#{endNum} " )
    List<TB_risk_enterpriserating> getLastRating(@Param("starNum") int starNum, @Param("endNum") int endNum);

    /**
     * Builds the date fields from ANN_DT by slicing. Both rank dates are ANN_DT in YYYYMMDD form
     * rewritten as YYYY-MM-DD, and createTime appends six zeros to form a YYYYMMDDhhmmss value.
     * The description table joins on bond code, so bonds without a description row are left out.
     */
    @Select("SELECT " +
            "   cbonddescription.S_INFO_WINDCODE AS bondCode, " +
            "  cbonddescription.S_INFO_NAME AS `name`, " +
            "  ANN_DT AS dateInt, " +
            "  CONCAT(ANN_DT, '000000') AS createTime, " +
            "   CONCAT(SUBSTRING(ANN_DT, 1, 4) , '-', SUBSTRING(ANN_DT, 5, 2) , '-' , SUBSTRING(ANN_DT, 7, 2)) AS lastRankDate, " +
            "  CONCAT(SUBSTRING(ANN_DT, 1, 4) , '-', SUBSTRING(ANN_DT, 5, 2) , '-' , SUBSTRING(ANN_DT, 7, 2)) AS latestRankDate, " +
            " B_RATE_STYLE, " +
            "  B_INFO_CREDITRATING AS rank, " +
            "  creditrating_agency_code.name AS organization, " +
            " B_INFO_CREDITRATINGAGENCY, " +
            "  B_INFO_CREDITRATINGEXPLAIN, " +
            "  B_INFO_PRECREDITRATING, " +
            "  B_CREDITRATING_CHANGE " +
            " FROM " +
            "  cbondrating,creditrating_agency_code,cbonddescription " +
            " WHERE cbondrating.B_INFO_CREDITRATINGAGENCY = creditrating_agency_code.id " +
            " and cbonddescription.S_INFO_WINDCODE = cbondrating.S_INFO_WINDCODE  " +
            " ORDER BY ANN_DT DESC " +
            " LIMIT #{starNum},#{endNum}")
    List<BondRatingChange> getLastBondRating(@Param("starNum") int starNum, @Param("endNum") int endNum);

  /**
   * The ${...} parts are pasted into the SQL text, so companyCodes must already be a
   * comma-separated list of quoted codes. sortType and direction must name a column and a sort
   * order.
   */
  @Select("SELECT B.comp_code AS companyCode, A.* "
      + "FROM CBondIssuerRating A, riskCompIntroduction B "
      + "WHERE A.S_INFO_COMPCODE = B.COMP_ID "
      + "AND A.ANN_DT2 BETWEEN #{startDate} AND #{endDate} "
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

  /**
   * Applies the same join and filters as getList, without sorting or paging. Here the codes are
   * passed as a list and bound one placeholder per element.
   */
  @Select("<script>SELECT count(*) "
      + "FROM CBondIssuerRating A, riskCompIntroduction B "
      + "WHERE A.S_INFO_COMPCODE = B.COMP_ID "
      + "AND A.ANN_DT2 BETWEEN #{startDate} AND #{endDate} "
      + "AND B.comp_code IN <foreach collection='companyCodes' item='code' open='(' separator=',' close=')'>#{code}</foreach></script>")
  int count(@Param("companyCodes") List<String> companyCodes,
      @Param("startDate") String startDate,
      @Param("endDate") String endDate);

}
