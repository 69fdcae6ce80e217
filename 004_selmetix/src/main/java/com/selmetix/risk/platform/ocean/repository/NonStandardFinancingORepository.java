/*
 * MyBatis mapper for financing events in TB_OBJECT_2172 and the company roles tied to them in
 * TB_OBJECT_2173 and TB_OBJECT_2247. listBankLoadByCompanyCode finds events by company, role and
 * financing type. The eventId values it returns are the keys that listRolesByEventId and listRoles
 * filter on. Role type codes from those queries can be turned into names through mapRoleMap, which
 * reads the same TB_OBJECT_0003 code table that supplies financingTypeName and
 * financingMethodName. The two paged queries get their SQL at call time from
 * NonStandardFinancingProvider's listDebtOverDueSql and listNoStandSql, which receive every @Param
 * value.
 */
package com.selmetix.risk.platform.ocean.repository;

import com.selmetix.risk.platform.bussiness.warning.model.NoStandInfo;
import com.selmetix.risk.platform.dto.nonstandard.CommonLoad;
import com.selmetix.risk.platform.dto.nonstandard.DebtOverDue;
import com.selmetix.risk.platform.dto.nonstandard.NonStandardRole;
import com.selmetix.risk.platform.dto.nonstandard.RoleDto;
import com.selmetix.risk.platform.dto.nonstandard.RoleMap;
import com.selmetix.risk.platform.ocean.provider.NonStandardFinancingProvider;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.SelectProvider;
import org.springframework.stereotype.Repository;

@Repository
public interface NonStandardFinancingORepository {

    /**
     * 查询企业的所有非标数据
     *
     * @param companyCodes
     * @param kind
     * @param roleType     角色
     * @return
     */
    @Select("SELECT\n" +
            "f1_2172 as eventId,\n" + //事件id
            "F3_2172 as announceDate,\n" +//公告日期
            "f6_2172 as amount,\n" +//融资金额
            "f21_2172 as maxAmount,\n" +//最大融资金额
            "f20_2172 as minAmount,\n" +//最小融资金额
            "f9_2172 as term,\n" +//授信期限
            "f25_2172 as maxTerm,\n" +//最大授信期限
            "f24_2172 as minTerm,\n" +//最小授信期限
            "f7_2172 as startDate,\n" +//开始日期
            "f8_2172 as endDate,\n" +//结束日期
            "f11_2172 as rate,\n" +//利率
            "f23_2172 as maxRate,\n" +//最大利率区间
            "f22_2172 as minRate,\n" +//最小利率区间
            "f33_2172 as rateDescription,\n" +//利率描述
            "F34_2172 as termDescription,\n" +//授信期限描述
            "f12_2172 as enhanceMeasures,\n" +//增信措施
            "F26_2172 as financingTypeCode,\n" +//融资类型（授信类型）
            "(SELECT F2_0003 FROM TB_OBJECT_0003 WHERE F3_0003 = F26_2172) as financingTypeName,\n" +
            "F5_2172 as financingMethodCode,\n" +//融资方式
            "(SELECT F2_0003 FROM TB_OBJECT_0003 WHERE F3_0003 = F5_2172) as financingMethodName,\n" +//融资方式
            "F4_2172 as eventProgress,\n" +//事件进展
            "F28_2172 as repaymentSource,\n" +//还款来源
            "f13_2172 as schemeDescription,\n" +//具体方案描述
            "f14_2172 as announceId,\n" +//公告ID
            "f18_2172 as disclosingPartyId,\n" +//披露方id
            "f19_2172 as disclosingParty \n" +//披露方
            "from TB_OBJECT_2173 inner join TB_OBJECT_2172 on F1_2173=F1_2172  where F7_2173 in ( ${companyCodes} ) " +
            "and F2_2173 =#{roleType} and F26_2172=#{kind}")
    List<CommonLoad> listBankLoadByCompanyCode(@Param("companyCodes") String companyCode, @Param("kind") String kind, @Param("roleType") String roleType);


    /**
     * 获取典型角色以及涉及企业
     *
     * @param eventIds
     * @return
     */
    @Select("SELECT\n" +
            " F1_2173 AS eventId,  \n" +//事件id
            "f2_2173 AS roleType,\n" +//角色类型
            "f7_2173 AS companyCode,\n" +//角色所涉及的企业
            "F3_2173 as companyName \n" +//企业名称
            "FROM TB_OBJECT_2173 WHERE F1_2173 in (${eventIds})")
    List<RoleDto> listRolesByEventId(@Param("eventIds") String eventIds);


    /**
     * 获取角色分类
     *
     * @param eventIds
     * @return
     */
    @Select("select \n" +
            "f1_2247 as eventId,\n" +//事件id
            "F2_2247 as companyCode,\n" +//企业代码
            "F3_2247 as companyName,\n" +//企业名称
            "F4_2247 as roleType\n" +// #类型
            "FROM TB_OBJECT_2247 where f1_2247 in (${eventIds})")
    List<NonStandardRole> listRoles(@Param("eventIds") String eventIds);

    /**
     * 获取角色分类map
     *
     * @return
     */
    @Select("SELECT F2_0003 as roleName,F3_0003 as roleType FROM TB_OBJECT_0003 WHERE F3_0003 in (${types})")
    @MapKey("roleType")
    Map<String, RoleMap> mapRoleMap(@Param("types") String types);

    /**
     * 分页查询特定企业的到期债务数据
     *
     * @param companyCode
     * @param startDate
     * @param endDate
     * @param sortType
     * @param direction
     * @param pageSize
     * @param startSize
     * @return
     */
    @SelectProvider(type = NonStandardFinancingProvider.class, method = "listDebtOverDueSql")
    List<DebtOverDue> listDebtOverDue(@Param("companyCode") Object companyCode, @Param("startDate") Object startDate, @Param("endDate") Object endDate,
                                      @Param("sortType") String sortType, @Param("direction") String direction, @Param("pageSize") int pageSize, @Param("startSize") int startSize);

    /**
     * 查询所有企业的违约情况
     *
     * @param companyCode
     * @param startDate
     * @param endDate
     * @param sortType
     * @param direction
     * @param pageSize
     * @param startSize
     * @return
     */
    @SelectProvider(type = NonStandardFinancingProvider.class, method = "listNoStandSql")
    List<NoStandInfo> listNoStand(@Param("companyCode") Object companyCode, @Param("startDate") Object startDate, @Param("endDate") Object endDate,
                                  @Param("sortType") String sortType, @Param("direction") String direction, @Param("pageSize") int pageSize, @Param("startSize") int startSize, @Param("defaultKind") List<String> defaultKind);
}
