/*
 * MyBatis mapper that pages through TB_OBJECT_1946 records joined to TB_OBJECT_0088 on F1_1946 =
 * F22_0088. Its four variants pair two F3_1946 codes with two lookup directions. Every query drops
 * rows whose F4_1946 is '合计', keeps report dates from startDate onward, excludes companies whose
 * F25_0088 is in one fixed code list, and sorts newest report first. companyIdList is pasted
 * inside the query's own IN (...) brackets, so the caller passes bare comma-separated quoted ids
 * such as 'x1','x2'.
 */
package com.selmetix.risk.platform.ocean.repository;

import com.selmetix.risk.platform.wfcenterp.dto.CuppAndCustRisk;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

/**
 * findSuppToCustLists and findCustToSuppLists match the given ids against F5_1946 and return the
 * F1_1946 company's own code and name from the join. findSupplierLists and findCustomerLists
 * instead match F1_1946 and return the F5_1946 counterparty, skipping rows with an empty F5_1946.
 * They look up its code by subquery and use F4_1946 as the name when it is not null, otherwise the
 * looked-up name. LIMIT #{pageIndex},#{pageSize} is MySQL offset,count, so pageIndex is a row
 * offset: 20 and 10 give rows 21 to 30, not page 20.
 */
@Repository
@Mapper
public interface CuppAndCustRepository {

    /**
     * 根据大客户关联交易查询其供应商
     * @param companyIdList
     * @return
     */
    @Select("select F1_0088 as companyCode, F2_0088 as companyName ,F2_1946 as reportDate,  F7_1946 as regCapital,F12_1946 as proportion from TB_OBJECT_1946 \n" +
            " inner join TB_OBJECT_0088 a on F1_1946 = a.F22_0088 where  F4_1946!='合计' \n" +
            " and  F3_1946='212003001' and F5_1946 in (${companyIdList}) and F2_1946 >= #{startDate} and F25_0088 not in \n" +
            " ('160100000','160200000','160300000','160400000','160500000','160600000','160700000','160800000','161000000','161100000','161600000') \n" +
            " order by F2_1946 desc limit #{pageIndex},#{pageSize};")
    List<CuppAndCustRisk> findSuppToCustLists(@Param("companyIdList") String companyIdList, @Param("startDate") String startDate,
                                                @Param("pageIndex") int pageIndex, @Param("pageSize") int pageSize);
    /**
     * 根据大客户关联交易查询其供应商 包括客户
     * @param companyIdList
     * @return
     */
    @Select("select (select F1_0088 from TB_OBJECT_0088 where F5_1946 = F22_0088) as companyCode, if(F4_1946 is not null,F4_1946,(select F2_0088 from TB_OBJECT_0088 where F5_1946 = F22_0088)) as companyName ,F2_1946 as reportDate, F7_1946 as regCapital,F12_1946 as proportion from TB_OBJECT_1946 \n" +
            " inner join TB_OBJECT_0088 a on F1_1946 = a.F22_0088 where  F4_1946!='合计' and  F3_1946='212003002' and \n" +
            " F1_1946 in (${companyIdList}) and F5_1946 <> '' and F2_1946 >= #{startDate} and F25_0088 not in \n" +
            " ('160100000','160200000','160300000','160400000','160500000','160600000','160700000','160800000','161000000','161100000','161600000') \n" +
            "  order by F2_1946 desc limit #{pageIndex},#{pageSize};")
    List<CuppAndCustRisk> findSupplierLists(@Param("companyIdList") String companyIdList, @Param("startDate") String startDate,
                                            @Param("pageIndex") int pageIndex, @Param("pageSize") int pageSize);

    /**
     * 根据大客户关联交易查询其大客户
     * @param companyIdList
     * @return
     */
    @Select("select (select F1_0088 from TB_OBJECT_0088 where F5_1946 = F22_0088) as companyCode,if(F4_1946 is not null,F4_1946,(select F2_0088 from TB_OBJECT_0088 where F5_1946 = F22_0088)) as companyName ,F2_1946 as reportDate, F7_1946 as regCapital,F12_1946 as proportion from TB_OBJECT_1946 \n" +
            " inner join TB_OBJECT_0088 a on F1_1946 = a.F22_0088 where  F4_1946!='合计' and  F3_1946='212003001' and \n" +
            " F1_1946 in (${companyIdList}) and F5_1946 <> '' and F2_1946 >= #{startDate} and F25_0088 not in ('160100000','160200000','160300000','160400000','160500000','160600000','160700000','160800000','161000000','161100000','161600000') \n" +
            " order by F2_1946 desc limit #{pageIndex},#{pageSize};")
    List<CuppAndCustRisk> findCustomerLists(@Param("companyIdList") String companyIdList, @Param("startDate") String startDate,
                                                @Param("pageIndex") int pageIndex, @Param("pageSize") int pageSize);

    /**
     * 根据大客户关联交易查询其客户
     * @param companyIdList
     * @return
     */
    @Select("select F1_0088 as companyCode, F2_0088 as companyName ,F2_1946 as reportDate,  F7_1946 as regCapital,F12_1946 as proportion from TB_OBJECT_1946 \n" +
            " inner join TB_OBJECT_0088 a on F1_1946 = a.F22_0088 where  F4_1946!='合计' \n" +
            " and  F3_1946='212003002' and F5_1946 in (${companyIdList}) and F2_1946 >= #{startDate} and F25_0088 not in \n" +
            " ('160100000','160200000','160300000','160400000','160500000','160600000','160700000','160800000','161000000','161100000','161600000') \n" +
            " order by F2_1946 desc limit #{pageIndex},#{pageSize};")
    List<CuppAndCustRisk> findCustToSuppLists(@Param("companyIdList") String companyIdList, @Param("startDate") String startDate,
                                              @Param("pageIndex") int pageIndex, @Param("pageSize") int pageSize);
}
