/*
 * Reads non-standard asset default events from RiskNonStandardDefault and their parties from
 * RiskNonStandardDefaultParties. listNoStand and listOverDue filter on the companycode of the
 * default row itself. listNoStand1 and listOverDue1 join the parties table and filter on party
 * codes instead, so one event can come back once per matching party, with that party in
 * companyCodeStr. The eventId (CASEID) on each returned row is the key listRoles takes to load
 * every party of those events. mapRoleMap returns RoleMap entries keyed by their roleType
 * property, so rows sharing a roleType keep a single entry. announceId and url always come back as
 * empty strings.
 */
package com.selmetix.local.risk.platform.sync.repository;

import com.selmetix.risk.platform.bussiness.warning.model.NoStandInfo;
import com.selmetix.risk.platform.dto.nonstandard.DebtOverDue;
import com.selmetix.risk.platform.dto.nonstandard.NonStandardRole;
import com.selmetix.risk.platform.dto.nonstandard.RoleMap;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.stereotype.Repository;

/**
 * All list queries here splice companycode, otherWhere and the paging numbers into the SQL text,
 * while the dates and defaultType are bound. companycode must therefore be a ready IN list.
 * otherWhere sits after the date filter and before LIMIT, or before ORDER BY in the joined
 * variants, so it must be empty or text that continues the WHERE clause, such as an extra AND
 * condition. The window is ANN_DATE > startDate and <= endDate, so consecutive windows that share
 * a boundary date do not overlap. LIMIT pageStart, pageEnd is MySQL's offset,count form: 0,50 and
 * then 50,50 walk the first hundred rows. Only the joined variants order their rows, newest
 * ANN_DATE first.
 */
@Repository
@MapperScan
public interface NoStandardRepository {




    /**
     * 非标准资产同步
     * @Param sortType 排序字段
     * @Param direction 排序方向
     * @Param pageStart 起始条数
     * @Param pageEnd 每页条数
     */
    @Select("SELECT \n" +
            "CASEID AS eventId,\n" +
            "COMPANYCODE AS companyCode,\n" +
            "ANN_DATE AS announceDate,\n" +
            "ASSETNAME AS defaultAssetName,\n" +
            "a.DEFAULTTYPECODE AS defaultCode,\n" +
            "ASSETTYPE AS defaultName,\n" +
            "DEFAULTDATE AS defaultDate,\n" +
            "CONTENT AS description,\n" +
            "DEFAULTAMOUNT AS defaultAmount,\n" +
            "PRINCIPAL AS defaultPrincipal,\n" +
            "INTEREST AS defaultInterest,\n" +
            "CURRENCY AS currency,\n" +
            "a.DEFAULTTYPECODE AS defaultType,\n" +
            "'' AS announceId,\n" +
            "'' AS url\n" +
            "  FROM RiskNonStandardDefault a WHERE  companycode IN (${companycode}) AND ANN_DATE > #{startDate} and ANN_DATE <= #{endDate}  ${otherWhere} limit  ${pageStart}, ${pageEnd}")
    List<NoStandInfo>  listNoStand(@Param("companycode") String companycode,@Param("startDate") String startDate,
                                   @Param("endDate") String endDate, @Param("sortType") String sortType,
                                   @Param("direction") String direction,@Param("pageStart") int pageStart, @Param("pageEnd") int pageEnd,@Param("otherWhere") String otherWhere);


    /**
     * Narrows the default rows to one DEFAULTTYPE, with defaultType as a bound value. listNoStand
     * only reads DEFAULTTYPECODE into its defaultType field, so the value passed here must be a
     * DEFAULTTYPE value, not a code. Here both defaultCode and defaultName come from ASSETTYPE.
     * relativeCode, relativeName, principalTypeCode, principalType and repaid are always empty
     * strings.
     */
    @Select("SELECT \n" +
            "CASEID AS eventId,\n" +
            "COMPANYCODE AS companyCode,\n" +
            "ANN_DATE AS announceDate,\n" +
            "ASSETNAME AS defaultAssetName,\n" +
            "ASSETTYPE AS defaultCode,\n" +
            "ASSETTYPE AS defaultName,\n" +
            "DEFAULTDATE AS defaultDate,\n" +
            "CONTENT AS description,\n" +
            "DEFAULTAMOUNT AS defaultAmount,\n" +
            "PRINCIPAL AS defaultPrincipal,\n" +
            "INTEREST AS defaultInterest,\n" +
            "CURRENCY AS currency,\n" +
            "'' AS announceId,\n" +
            "'' AS relativeCode,\n" +
            "'' AS relativeName,\n" +
            "'' AS principalTypeCode,\n" +
            "'' AS principalType,\n" +
            "'' AS repaid,\n" +
            "'' AS url\n" +
            "  FROM RiskNonStandardDefault WHERE  companycode IN (${companycode}) and DEFAULTTYPE= #{defaultType} AND ANN_DATE > #{startDate} and ANN_DATE <= #{endDate}  ${otherWhere} limit  ${pageStart}, ${pageEnd}")
    List<DebtOverDue>  listOverDue(@Param("companycode") String companycode,@Param("startDate") String startDate,
                                   @Param("endDate") String endDate, @Param("defaultType") String defaultType,
                                   @Param("sortType") String sortType, @Param("direction") String direction,
                                   @Param("pageStart") int pageStart, @Param("pageEnd") int pageEnd,
                                   @Param("otherWhere") String otherWhere);


    /**
     * @Param envetIds 事件id集合
     */
    @Select("select \n" +
            "CASEID AS eventId,\n"+
            "roleTypeCode AS roleType,\n"+
            "ROLETYPE AS roleName,\n"+
            "COMPANYNAME AS companyName,\n"+
            "COMPANYCODE AS companyCode \n" +
            " from RiskNonStandardDefaultParties where CASEID in (${envetIds})")
    List<NonStandardRole>  listRoles(@Param("envetIds") String envetIds);


    /**
     * 非标准资产同步
     * @Param sortType 排序字段
     * @Param direction 排序方向
     * @Param pageStart 起始条数
     * @Param pageEnd 终止条数
     */
    @Select("SELECT\n" +
            "  a.CASEID AS eventId,\n" +
            "  b.COMPANYCODE AS companyCodeStr,\n" +
            "  a.ANN_DATE AS announceDate,\n" +
            "  a.ASSETNAME AS defaultAssetName,\n" +
            "  a.DEFAULTTYPECODE AS defaultCode,\n" +
            "  ASSETTYPE AS defaultName,\n" +
            "  DEFAULTDATE AS defaultDate,\n" +
            "  CONTENT AS description,\n" +
            "  DEFAULTAMOUNT AS defaultAmount,\n" +
            "  PRINCIPAL AS defaultPrincipal,\n" +
            "  INTEREST AS defaultInterest,\n" +
            "  CURRENCY AS currency,\n" +
            "  a.DEFAULTTYPECODE AS defaultType,\n" +
            "  '' AS announceId,\n" +
            "  '' AS url\n" +
            "FROM\n" +
            "  RiskNonStandardDefault a,\n" +
            "  RiskNonStandardDefaultParties b\n" +
            "WHERE \n" +
            "a.caseID = b.caseId\n" +
            "AND\n" +
            "b.companycode IN (\n" +
            "    ${companycode}\n" +
            "  )\n" +
            " AND ANN_DATE > #{startDate} and ANN_DATE <= #{endDate}\n" +
            " ${otherWhere} ORDER BY ANN_DATE DESC limit  ${pageStart}, ${pageEnd}")
    List<NoStandInfo>  listNoStand1(@Param("companycode") String companycode,@Param("startDate") String startDate,
                                    @Param("endDate") String endDate, @Param("sortType") String sortType,
                                    @Param("direction") String direction,@Param("pageStart") int pageStart,
                                    @Param("pageEnd") int pageEnd,@Param("otherWhere") String otherWhere);






    /**
     * Joined form of listOverDue: each row pairs a default event with one party whose code is in
     * companycode. An event with two listed parties therefore yields two rows that differ only in
     * companyCodeStr. It also returns the disclosing party from ANNCOMPANYCODE and ANNCOMPANYNAME,
     * sorts newest ANN_DATE first, and keeps the same date window and offset,count paging. Columns
     * without an a. or b. prefix must stay unique across both tables, or MySQL rejects them as
     * ambiguous.
     */
    @Select("SELECT \n" +
            "a.CASEID AS eventId,\n" +
            "b.COMPANYCODE AS companyCodeStr,\n" +
            "ANN_DATE AS announceDate,\n" +
            "ASSETNAME AS defaultAssetName,\n" +
            "ASSETTYPE AS defaultCode,\n" +
            "ASSETTYPE AS defaultName,\n" +
            "DEFAULTDATE AS defaultDate,\n" +
            "CONTENT AS description,\n" +
            "DEFAULTAMOUNT AS defaultAmount,\n" +
            "PRINCIPAL AS defaultPrincipal,\n" +
            "INTEREST AS defaultInterest,\n" +
            "CURRENCY AS currency,\n" +
            "ANNCOMPANYCODE AS disclosingPartyCode,\n" +
            "ANNCOMPANYNAME AS disclosingPartyName,\n" +
            "'' AS announceId,\n" +
            "'' AS relativeCode,\n" +
            "'' AS relativeName,\n" +
            "'' AS principalTypeCode,\n" +
            "'' AS principalType,\n" +
            "'' AS repaid,\n" +
            "'' AS url\n" +
            "  FROM RiskNonStandardDefault a,RiskNonStandardDefaultParties b WHERE a.caseID = b.caseId and  b.companycode IN (${companycode}) and DEFAULTTYPE= #{defaultType} AND ANN_DATE > #{startDate} and ANN_DATE <= #{endDate}  ${otherWhere} ORDER BY ANN_DATE DESC limit  ${pageStart}, ${pageEnd}")
    List<DebtOverDue>  listOverDue1(@Param("companycode") String companycode,@Param("startDate") String startDate,
                                    @Param("endDate") String endDate, @Param("defaultType") String defaultType,
                                    @Param("sortType") String sortType, @Param("direction") String direction,
                                    @Param("pageStart") int pageStart, @Param("pageEnd") int pageEnd,
                                    @Param("otherWhere") String otherWhere);


    /**
     * 根据公司代码集合查询公司关联方信息
     */
    @MapKey("roleType")
    Map<String, RoleMap> mapRoleMap(String codes);

}
