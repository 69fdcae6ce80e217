/*
 * MyBatis mapper that reads links between companies from TB_OBJECT_6317 and TB_OBJECT_1461 and
 * names each linked company from TB_OBJECT_0088, returning RelationRiskMap rows. getShareholder
 * matches the given ids on F1_6317 and returns the F5_6317 side, only for rows with F3_6317 = '2'.
 * getForeignInvest and getForeignControl go the other way, matching on F5_6317 and returning
 * F1_6317. The three 6317 queries keep rows whose F14_6317 is null or is neither '0' nor '4066-b',
 * and sort by f6_6317, highest first.
 */
package com.selmetix.risk.platform.ocean.repository;

import com.selmetix.risk.platform.model.RelationRiskMap;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

/**
 * windIdList is pasted inside IN (...), so it must be a comma-separated list with quotes as
 * needed. IFNULL turns a missing id or name into an empty string and a missing percent, capital or
 * amount into 0. getForeignInvest keeps f6_6317 below 50 and getForeignControl keeps 50 or more,
 * so 49.9 goes to the first, 50 to the second, and a null percent to neither. In getGuarantee the
 * WHERE on a.f1_0088 requires a match on the F21_1461 side despite the right joins, and each
 * returned row names the F22_1461 company b.
 */
@Repository
@Mapper
public interface RelationRiskRepository {

    /**
     * 筛选出 机构、企业，过滤自然人 查询主要股东
     *
     * @param windIdList
     * @return
     */
    @Select("  SELECT\n" +
            "        IFNULL(f5_6317,\"\") as id,\n" +
            "        IFNULL(f2_0088,\"\") as name,\n" +
            "        IFNULL(f6_6317,0) as percent\n" +
            "        FROM TB_OBJECT_6317\n" +
            "        left join TB_OBJECT_0088 on F1_0088 = F5_6317\n" +
            "        WHERE F1_6317 in (${windIdList})\n" +
            "        and\n" +
            "        ((F14_6317 !='0' and F14_6317 != '4066-b') OR F14_6317 IS NULL )\n" +
            "        and F3_6317 = '2'\n" +
            "        AND f5_6317 IS NOT NULL\n" +
            "        order by f6_6317 desc")
    List<RelationRiskMap> getShareholder(@Param("windIdList") String windIdList);

    /**
     * 筛选出 机构、企业，过滤自然人,查询对外投资
     *
     * @param windIdList
     * @return
     */
    @Select("   SELECT\n" +
            "        IFNULL(f1_6317,\"\") as id,\n" +
            "        IFNULL(f2_0088,\"\") as name,\n" +
            "        IFNULL(f6_6317,0) as percent,\n" +
            "        IFNULL(f10_0088,0) as registerCapital \n" +
            "        FROM\n" +
            "        TB_OBJECT_6317\n" +
            "        left join tb_object_0088 on f1_0088 = f1_6317\n" +
            "        WHERE\n" +
            "        f5_6317 in ( ${windIdList})\n" +
            "        and\n" +
            "        ((F14_6317 !='0' and F14_6317 != '4066-b') OR F14_6317 IS NULL )\n" +
            "        and\n" +
            "        50 > f6_6317\n" +
            "        AND f1_6317 IS NOT NULL\n" +
            "        order by f6_6317 desc")
    List<RelationRiskMap> getForeignInvest(@Param("windIdList") String windIdList);


    /**
     * 筛选出公司 且股权比例不小于50%，过滤自然人
     *
     * @param windIdList
     * @return
     */
    @Select(" SELECT\n" +
            "        IFNULL(f1_6317,\"\") as id,\n" +
            "        IFNULL(f2_0088,\"\") as name,\n" +
            "        IFNULL(f6_6317,0) as percent,\n" +
            "        IFNULL(f10_0088,0) as registerCapital \n" +
            "        FROM\n" +
            "        TB_OBJECT_6317\n" +
            "        left join TB_OBJECT_0088 on f1_0088 = f1_6317\n" +
            "        WHERE\n" +
            "        f5_6317 in  ( ${windIdList})\n" +
            "        and\n" +
            "        ((F14_6317 !='0' and F14_6317 != '4066-b') OR F14_6317 IS NULL )\n" +
            "        and\n" +
            "        f6_6317 >= 50\n" +
            "        AND f1_6317 IS NOT NULL\n" +
            "        order by f6_6317 desc")
    List<RelationRiskMap> getForeignControl(@Param("windIdList") String windIdList);


    /**
     * 查询担保
     *
     * @param windIdList
     * @return
     */
    @Select("SELECT\n" +
            "        IFNULL(b.f1_0088,\"\") as id,\n" +
            "        IFNULL(b.f2_0088,\"\") as name,\n" +
            "        IFNULL(F10_1461,0) as amount,\n" +
            "        F8_1461 as announceDate,\n" +
            "        F14_1461 as endDate \n" +
            "        FROM\n" +
            "        TB_OBJECT_0088 a\n" +
            "        right join TB_OBJECT_1461 on a.f22_0088 = f21_1461\n" +
            "        right join TB_OBJECT_0088 b on b.f22_0088 = f22_1461\n" +
            "        WHERE\n" +
            "        a.f1_0088 in (${windIdList})\n" +
            "        AND b.f1_0088 IS NOT NULL")
    List<RelationRiskMap> getGuarantee(@Param("windIdList") String windIdList);
}
