/*
 * Reads court judgment records within a publish-date window from the risksecjudgementinfo table,
 * and reads the parties linked to given cases. MyBatis binds each annotated query to its method at
 * runtime. Each paged fetch has a count query beside it with the same FROM, JOIN and WHERE
 * clauses, so the count gives the total for that fetch. A caller can page through
 * queryByCompanyCodes, then pass the returned case ids to getJudgementRoleByCaseIds to get all
 * role rows of those cases. Dates are passed as strings, and both bounds are inclusive.
 */
package com.selmetix.local.risk.platform.sync.repository;

import com.selmetix.common.risk.platform.handler.ListStringTypeHandler;
import com.selmetix.risk.platform.bussiness.market.ctr.model.JudgeRole;
import com.selmetix.risk.platform.bussiness.market.ctr.model.JudgmentsDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.type.JdbcType;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.stereotype.Repository;

/**
 * MyBatis supplies the implementation, so the interface has no Java body.
 */
@Repository
@MapperScan
public interface JudgmentsRepository {


    /**
     * Joining the role table gives one row per matching party, so a case with two listed companies
     * appears twice. companyCodes, startNum and endNum go through ${} and are pasted into the SQL
     * text, so companyCodes must already be a comma-separated list in SQL literal form. In the
     * LIMIT offset,count form the second value is a row count, so startNum 20 and endNum 10 return
     * rows 21 to 30 by newest publishTime. The two result mappings read the case reason columns
     * through ListStringTypeHandler into list-valued properties, and the other columns map by
     * alias.
     */
    @Select("SELECT\n" +
            "  risksecjudgementinfo.object_id AS id,\n" +
            "  risksecjudgementinfo.caseTitle,\n" +
            "  risksecjudgementinfo.caseId,\n" +
            "  risksecjudgementinfo.caseNo,\n" +
            "  risksecjudgementinfo.CASEREASONCODE AS caseTypeDetailCode,\n" +
            "  risksecjudgementinfo.CASEREASONNAME AS caseTypeDetailName,\n" +
            "  risksecjudgementinfo.courtName,\n" +
            "  risksecjudgementinfo.OPDATE AS receiptTime,\n" +
            "  risksecjudgementinfo.judgeProgramCode,\n" +
            "  risksecjudgementinfo.judgeProgramName,\n" +
            "  risksecjudgementinfo.judgeTime,\n" +
            "  risksecjudgementinfo.caseAmount,\n" +
            "  risksecjudgementinfo.acceptFee,\n" +
            "  risksecjudgementinfo.applyFee,\n" +
            "  RiskSecJudgementDetails.judgeResult AS judgeResult,\n" +
            "  risksecjudgementinfo.judgeContent,\n" +
            "  risksecjudgementinfo.publishTime,\n" +
            "  risksecjudgementinfo.docTypeCode,\n" +
            "  risksecjudgementinfo.docTypeName,\n" +
            "  risksecjudgementinfo.caseTypeName,\n" +
            "  risksecjudgementinfo.caseClosed,\n" +
            "  risksecjudgementrole.PARTYCODE AS companyCodeStr,\n" +
            "  risksecjudgementrole.partyName AS companyNameStr,\n" +
            "  111 AS temp\n" +
            "FROM \n" +
            "  risksecjudgementinfo JOIN  risksecjudgementrole\n" +
            " \n" +
            "ON risksecjudgementinfo.caseId  = risksecjudgementrole.`caseId`\n" +
            " JOIN RiskSecJudgementDetails ON risksecjudgementinfo.caseId = RiskSecJudgementDetails.`caseId` WHERE risksecjudgementrole.PARTYCODE IN (\n" +
            "      ${companyCodes}\n" +
            "    )\n"+
            " AND risksecjudgementinfo.publishTime >=#{startDate}  and risksecjudgementinfo.publishTime <=#{endDate} \n"+
            " ORDER BY risksecjudgementinfo.publishTime DESC \n"+
            " LIMIT ${startNum},${endNum} ")
    @Results(id = "JudgmentsRepository_queryByCompanyCodes",value = {
            @Result(property = "caseTypeDetailCode", column = "caseTypeDetailCode", jdbcType = JdbcType.VARCHAR,
                    typeHandler = ListStringTypeHandler.class),
            @Result(property = "caseTypeDetailName", column = "caseTypeDetailName", jdbcType = JdbcType.VARCHAR,
                    typeHandler = ListStringTypeHandler.class),
    })
    List<JudgmentsDTO> queryByCompanyCodes(@Param("companyCodes")String companyCodes, @Param("startNum")int startNum,
                                                @Param("endNum")int endNum, @Param("startDate")String startDate, @Param("endDate")String endDate);

    /**
     * The script wrapper lets foreach bind each code as its own parameter. Because the body is
     * then parsed as XML, the comparisons are written as &gt; and &lt;. The joins match
     * queryByCompanyCodes, so the count is of joined rows, not distinct cases. An empty list
     * leaves IN with no values, so callers pass at least one code.
     */
    @Select("<script>SELECT count(*) FROM risksecjudgementinfo JOIN risksecjudgementrole ON risksecjudgementinfo.caseId = risksecjudgementrole.`caseId`\n" +
            " JOIN RiskSecJudgementDetails ON risksecjudgementinfo.caseId = RiskSecJudgementDetails.`caseId` WHERE risksecjudgementrole.PARTYCODE IN\n" +
            " <foreach collection='companyCodes' item='code' open='(' separator=',' close=')'>#{code}</foreach>\n" +
            " AND risksecjudgementinfo.publishTime &gt;= #{startDate} and risksecjudgementinfo.publishTime &lt;= #{endDate}</script>")
    int countByCompanyCodes(@Param("companyCodes") List<String> companyCodes, @Param("startDate") String startDate, @Param("endDate") String endDate);


    /**
     * This query has no joins, so judgeResult, the fees, caseTypeName, caseClosed and the company
     * fields are not selected and are not filled from this query. Paging works as in
     * queryByCompanyCodes.
     */
    @Select("SELECT \n" +
            "risksecjudgementinfo.object_id as id,\n" +
            "risksecjudgementinfo.caseTitle,\n" +
            "risksecjudgementinfo.caseId, \n" +
            "risksecjudgementinfo.caseNo, \n" +
            "risksecjudgementinfo.CASEREASONCODE AS caseTypeDetailCode, \n" +
            "risksecjudgementinfo.CASEREASONNAME AS caseTypeDetailName,\n" +
            "risksecjudgementinfo.courtName,\n" +
            "risksecjudgementinfo.OPDATE AS receiptTime,\n" +
            "risksecjudgementinfo.judgeProgramCode,\n" +
            "risksecjudgementinfo.judgeProgramName,\n" +
            "risksecjudgementinfo.judgeTime,\n" +
            "risksecjudgementinfo.caseAmount, \n" +
            "risksecjudgementinfo.judgeContent, \n" +
            "risksecjudgementinfo.publishTime,\n" +
            "risksecjudgementinfo.docTypeCode, \n" +
            "risksecjudgementinfo.docTypeName,\n" +
            "111 AS temp\n" +
            " FROM risksecjudgementinfo\n" +
            " WHERE risksecjudgementinfo.publishTime >= #{startDate} and risksecjudgementinfo.publishTime <= #{endDate}  order by risksecjudgementinfo.publishTime desc  limit ${startNum},${endNum} ")
    @Results(id = "JudgmentsRepository_queryAll",value = {
            @Result(property = "caseTypeDetailCode", column = "caseTypeDetailCode", jdbcType = JdbcType.VARCHAR,
                    typeHandler = ListStringTypeHandler.class),
            @Result(property = "caseTypeDetailName", column = "caseTypeDetailName", jdbcType = JdbcType.VARCHAR,
                    typeHandler = ListStringTypeHandler.class),
    })
    List<JudgmentsDTO> queryAll(@Param("startNum")int startNum, @Param("endNum")int endNum, @Param("startDate")String startDate, @Param("endDate")String endDate);

    /**
     * Counts the same rows that queryAll pages over, with the same inclusive date bounds.
     */
    @Select("SELECT count(*) FROM risksecjudgementinfo WHERE risksecjudgementinfo.publishTime >= #{startDate} and risksecjudgementinfo.publishTime <= #{endDate}")
    int countAll(@Param("startDate") String startDate, @Param("endDate") String endDate);


    /**
     * rolecode fills both roleTypeCode and roleTypeTag, and partyCode fills both roleId and
     * entityCode. caseIds is pasted into the SQL text, so it must already be a comma-separated
     * list.
     */
    @Select("select risksecjudgementrole.partyCode AS roleId,\n" +
            "       risksecjudgementrole.caseId AS caseId,\n" +
            "       risksecjudgementrole.rolecode AS roleTypeCode,\n" +
            "       risksecjudgementrole.roleName AS roleType,\n" +
            "       risksecjudgementrole.rolecode AS roleTypeTag,\n" +
            "       risksecjudgementrole.partyName AS entityName,\n" +
            "       risksecjudgementrole.partyCode AS entityCode,\n" +
            "       risksecjudgementrole.partyType AS entityType,\n" +
            "       risksecjudgementrole.resultCode AS judgeResultTypeCode,\n" +
            "       risksecjudgementrole.resultType AS judgeResultType from risksecjudgementrole where caseId in (${caseIds})")
    List<JudgeRole> getJudgementRoleByCaseIds(@Param("caseIds") String caseIds);
}
