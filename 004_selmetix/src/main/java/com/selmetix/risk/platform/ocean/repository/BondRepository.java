/*
 * Read-only MyBatis mapper over TB_OBJECT_0001, tb_object_0088, Tb_object_6315 and Tb_object_1022.
 * It maps company ids and a company code onto Bond rows, reports table status for a named schema,
 * and resolves one industry name. Each method is a single stateless statement, and none depends on
 * another being called first. Values written as ${...} are pasted into the SQL text before it
 * runs, while #{...} values are sent as bound parameters. The two kinds therefore differ in what a
 * caller must pass.
 */
package com.selmetix.risk.platform.ocean.repository;

import com.selmetix.risk.platform.model.Bond;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

/**
 * findBondByCompanyIds and findStockByCompanyIds write IN ${companyIdsSqlString} with no brackets
 * of their own, so the caller must pass the whole list with brackets and quotes, such as
 * ('A1','B2'). Both return Bond rows and differ only in the F10_0001 code they match.
 * findIndustryName maps one column to a String. MyBatis returns null when no row matches and
 * throws when more than one row comes back.
 */
@Repository
public interface BondRepository {

    /**
     * 根据公司id查询
     *
     * @param companyIdsSqlString
     * @return
     */
    @Select("SELECT \n" +
            "  f1_0001 AS `windCode`,\n" +
            "  f17_0001 AS `companyId` \n" +
            "FROM\n" +
            "  TB_OBJECT_0001 \n" +
            "WHERE f17_0001 IN ${companyIdsSqlString} \n" +
            "  AND F10_0001 ='100003000' \n" +
            "  AND F18_0001 = 101001000 ")
    List<Bond> findBondByCompanyIds(@Param("companyIdsSqlString") String companyIdsSqlString);

    /**
     * 根据企业Id查询债券信息
     *
     * @param windId
     * @return
     */
    @Select("SELECT \n" +
            "  f1_0001 AS `windCode` \n" +
            "FROM\n" +
            "  tb_object_0088 \n" +
            "  INNER JOIN tb_object_0001 \n" +
            "    ON f22_0088 = f17_0001 \n" +
            "WHERE f1_0088 = #{windId} \n" +
            "  AND F12_0001 IN ('A') \n" +
            "  AND f10_0001 = '100001000' \n" +
            "  AND f18_0001 = 101001000 ")
    List<Bond> findBondByWindId(@Param("windId") String windId);

    /**
     * 根据公司id查询股票信息
     *
     * @param companyIdsSqlString
     * @return
     */
    @Select("SELECT \n" +
            "  f1_0001 AS `windCode`,\n" +
            "  f17_0001 AS `companyId` \n" +
            "FROM\n" +
            "  TB_OBJECT_0001 \n" +
            "WHERE f17_0001 IN ${companyIdsSqlString}\n" +
            "  AND f10_0001 = '100001000'\n" +
            "  AND F18_0001 = 101001000\n")
    List<Bond> findStockByCompanyIds(@Param("companyIdsSqlString") String companyIdsSqlString);

    /**
     * 查询数据库信息
     *
     * @param dbName
     * @return
     */
    @Select("SHOW TABLE STATUS FROM ${dbName}")
    List<Map<String, Object>> queryDBStatus(@Param("dbName") String dbName);

    /**
     * 查询行业数据
     *
     * @param windId
     * @return
     */
    @Select("SELECT \n" +
            "  Tb_object_1022.`NAME` \n" +
            "FROM\n" +
            "  Tb_object_6315 \n" +
            "  INNER JOIN Tb_object_1022 \n" +
            "    ON F9_6315 = left(Tb_object_1022.`CODE`,10) \n" +
            "    AND F1_6315 = #{windId}\n" +
            "    AND F9_6315 LIKE '12%'")
    String findIndustryName(@Param("windId") String windId);
}
