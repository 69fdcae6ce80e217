/*
 * MyBatis mapper for ownership and control links between companies. tb_object_6338 holds
 * controller-to-company rows, tb_object_6582 holds beneficiary-to-company rows, tb_object_0088
 * supplies company names and the F25_0088 status code, and tb_object_6467 supplies person names.
 * findControl and findBeneficary return the ids that getCompanyByControlId and
 * findBeneficaryCompanyById take, together with the starting company to leave out, and the count
 * queries give totals per id. Most queries exclude companies whose F25_0088 is in one fixed code
 * list. findNormalCompany applies that same list and returns above 0 only when the id passes.
 */
package com.selmetix.risk.platform.ocean.repository;

import com.selmetix.risk.platform.model.Beneficiary;
import com.selmetix.risk.platform.model.CompanyInfo;
import com.selmetix.risk.platform.model.ControlInfo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.stereotype.Repository;

/**
 * Sets RelatedCompany as the default cache name for Spring cache annotations on this interface's
 * methods; the queries shown carry none, so each call goes to the database. findCorps pastes
 * ${windIds} with no brackets of its own, so the caller supplies the bracketed list. Each of its
 * rows comes back as a map keyed by the column names f1_0088 and f2_0088.
 */
@CacheConfig(cacheNames = "RelatedCompany")
@Repository
public interface RelatedCompanyRepository {

    /**
     * Returns the controllers of one company. The status filter sits in WHERE on the left-joined
     * table, so a 6338 row with no matching 0088 row has a null F25_0088. That null fails NOT IN,
     * so the row is dropped just as an excluded status is.
     */
    @Select("SELECT \n" +
            "  f2_6338 AS `controlName`,\n" +
            "  f3_6338 AS `controlId` \n" +
            "FROM\n" +
            "  tb_object_6338 left join tb_object_0088 on F1_0088 = F1_6338\n" +
            " WHERE f1_6338 = #{windId} and \n" +
            " (F25_0088 not in ('160100000','160200000','160300000','160400000','160500000','160600000','160700000','160800000','161000000','161100000','161600000'));")
    List<ControlInfo> findControl(@Param("windId") String windId);

    /**
     * LIMIT 1 caps the result at one row, so several rows for a person id yield just one name in
     * no set order, and no matching row yields null.
     */
    @Select("select f2_6467 from tb_object_6467 where f3_6467 = #{personId} limit 1")
    String findPersonName(@Param("personId") String personId);

    /**
     * 查询企业名
     * @param windIds
     * @return
     */
    @Select("SELECT \n" +
            "  f1_0088,\n" +
            "  f2_0088 \n" +
            "FROM\n" +
            "  tb_object_0088 \n" +
            "WHERE f1_0088 IN ${windIds}")
    List<Map<String, String>> findCorps(@Param("windIds") String windIds);

    /**
     * 实控人下的公司
     *
     * @param name
     * @return
     */
    @Select("SELECT \n" +
            "  f1_6338 AS `windId`,\n" +
            "  F5_6338 AS `rate` ,\n" +
            "  F2_6338 AS `controlName`,\n" +
            "  f3_6338 AS `controlId` ,\n" +
            "  f2_0088 AS `cmpName` \n" +
            "FROM\n" +
            "  tb_object_6338 ,tb_object_0088 \n" +
            "WHERE \n" +
            "  f2_6338 = #{name}\n" +
            "  AND f1_6338 = f1_0088  and F25_0088 not in \n"+
            " ('160100000','160200000','160300000','160400000','160500000','160600000','160700000','160800000','161000000','161100000','161600000')\n" +
            "LIMIT #{offset},#{size} ")
    List<CompanyInfo> getCompanyByControlName(@Param("name") String name, @Param("windId") String windId, @Param("offset") int offset, @Param("size") int size);

    /**
     * 查询参股公司
     *
     * @param controlId
     * @return
     */
    @Select("SELECT \n" +
            "  f1_6338 AS `windId`,\n" +
            "  F5_6338 AS `rate` ,\n" +
            "  F2_6338 AS `controlName`, \n" +
            "  f3_6338 AS `controlId` ,\n" +
            "  f2_0088 AS `cmpName` \n" +
            "FROM\n" +
            "  tb_object_6338 left join tb_object_0088 \n" +
            "ON f1_6338 = f1_0088 \n" +
            "WHERE \n" +
            "  f3_6338 = #{controlId}\n" +
            "  AND f1_6338 != #{windId} and F25_0088 not in \n" +
            "  ('160100000','160200000','160300000','160400000','160500000','160600000','160700000','160800000','161000000','161100000','161600000')\n" +
            "LIMIT #{offset},#{size}")
    List<CompanyInfo> getCompanyByControlId(@Param("controlId") String controlId, @Param("windId") String windId, @Param("offset") int offset, @Param("size") int size);

    /**
     * 判断是否为正常企业
     *
     * @param windId
     * @return
     */
    @Select("select count(1) count from tb_object_0088 where f1_0088 =  #{windId} and f25_0088 not in ('160100000','160200000','160300000','160400000','160500000','160600000','160700000','160800000','161000000','161100000','161600000')")
    int findNormalCompany(@Param("windId") String windId);

    /**
     * 查询实控人关联公司数量
     *
     * @param controlId
     * @return
     */
    @Select("SELECT \n" +
            "  COUNT(*) \n" +
            "FROM\n" +
            "  tb_object_6338 \n" +
            "WHERE f3_6338 = #{controlId} ")
    int countCorpsByControlId(@Param("controlId") String controlId, @Param("windId") String windId);

    /**
     * Pages the companies tied to one beneficiary id, leaving out the starting company windId.
     * LIMIT offset,pageSize takes a row offset: 10 and 10 give the 11th to 20th matches. As in
     * findControl, a left-join row with no 0088 match is dropped by the F25_0088 filter.
     */
    @Select("SELECT \n" +
            "  f1_6582 AS `windId`,\n" +
            "  F2_0088 AS `cmpName`,\n" +
            "  f5_6582 AS `rate`,\n" +
            "  f3_6582 AS `controlId`,\n" +
            "  f2_6582 AS `controlName` \n" +
            "FROM\n" +
            "  tb_object_6582 t1 \n" +
            "  LEFT JOIN tb_object_0088 t2 \n" +
            "    ON t1.f1_6582 = t2.f1_0088  \n" +
            " WHERE f3_6582 = #{beneficiary}\n" +
            " AND f1_6582 != #{windId} and F25_0088 not in  ('160100000','160200000','160300000','160400000','160500000','160600000','160700000','160800000','161000000','161100000','161600000')\n" +
            " LIMIT #{offset},#{pageSize}")
    List<CompanyInfo> findBeneficaryCompanyById(@Param("beneficiary") String beneficiary, @Param("windId") String windId, @Param("offset") int offset, @Param("pageSize") int pageSize);

    /**
     * 判断该法人是几类法人
     *
     * @param windId
     * @return
     */
    @Select("SELECT \n" +
            "  f3_6582 AS `id`,\n" +
            "  f2_6582 AS `name` \n" +
            "FROM\n" +
            "  tb_object_6582 INNER JOIN tb_object_0088 on F1_0088 = F1_6582 \n" +
            " WHERE f1_6582 = #{windId} and \n" +
            " F25_0088 not in ('160100000','160200000','160300000','160400000','160500000','160600000','160700000','160800000','161000000','161100000','161600000') ;")
    List<Beneficiary> findBeneficary(@Param("windId") String windId);

    /**
     * 查询法人下的公司数量
     *
     * @param id
     * @return
     */
    @Select("SELECT \n" +
            "  COUNT(*) \n" +
            "FROM\n" +
            "  tb_object_6582 \n" +
            "WHERE f3_6582 = #{id} ")
    int countBeneficiaryTotalById(@Param("windId") String windId, @Param("id") String id);

}
