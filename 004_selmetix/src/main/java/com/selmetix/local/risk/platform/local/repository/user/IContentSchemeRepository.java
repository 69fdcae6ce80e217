/*
 * Persists content schemes in risk_content_scheme through MyBatis annotated SQL. Rows are keyed by
 * schemeId: update and deleteBySchemeId find rows by it, while the two query methods take a raw
 * WHERE clause from the caller. Deletion is soft and only sets deleted to 1, so reads return
 * deleted rows unless the caller's condition excludes them.
 */
package com.selmetix.local.risk.platform.local.repository.user;

import com.selmetix.risk.platform.bussiness.email.model.ContentScheme;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.stereotype.Repository;

@Repository
@MapperScan
public interface IContentSchemeRepository {

    /**
     * Inserts every column, including wfcId and createUserId, which update never changes
     * afterwards.
     */
    @Insert(
            "INSERT INTO  risk_content_scheme  (" +
            "  wfcId, " +
            "  schemeId, " +
            "  schemeName, " +
            "  schemeDescription, " +
            "  createUserId, " +
            "  createUserName, " +
            "  createTime, " +
            "  modifyTime, " +
            "  deleted, " +
            "  defaulted, " +
            "  system, " +
            "  modulesJson," +
            "  moduleListJson " +
            " ) " +
            " VALUES " +
            " ( #{contentScheme.wfcId}, " +
            " #{contentScheme.schemeId}, " +
            " #{contentScheme.schemeName}, " +
            " #{contentScheme.schemeDescription}, " +
            " #{contentScheme.createUserId}, " +
            " #{contentScheme.createUserName}, " +
            " #{contentScheme.createTime}, " +
            " #{contentScheme.modifyTime}, " +
            " #{contentScheme.deleted}, " +
            " #{contentScheme.defaulted}, " +
            " #{contentScheme.system}, " +
            " #{contentScheme.modulesJson}, " +
            " #{contentScheme.moduleListJson} " +
            ");")
    void insert(@Param("contentScheme") ContentScheme contentScheme);

    /**
     * ${whereQuery} is pasted into the SQL text as is rather than bound, so the caller passes a
     * complete condition such as deleted=0 and wfcId='x'; an empty string leaves a bare where and
     * the statement fails.
     */
    @Select("select * from risk_content_scheme where ${whereQuery}")
    List<ContentScheme> querySchemes(@Param("whereQuery") String whereQuery);

    /**
     * Marks every row with this schemeId as deleted; the row stays in the table.
     */
    @Update("update risk_content_scheme  set deleted=1 where schemeId=#{schemeId}")
    void deleteBySchemeId(@Param("schemeId") String schemeId);

    /**
     * Takes the same raw condition as querySchemes; limit 1 returns the first match in the
     * database's order, or null when none matches.
     */
    @Select("select * from risk_content_scheme where ${whereQuery} limit 1")
    ContentScheme findOne(@Param("whereQuery") String whereQuery);

    /**
     * Overwrites all listed columns from the object, so fields left null become NULL; wfcId and
     * createUserId are not in the SET list and keep their inserted values.
     */
    @Update("UPDATE risk_content_scheme "+
            "  SET "+
            " schemeName = #{contentScheme.schemeName}, " +
            " schemeDescription = #{contentScheme.schemeDescription}, " +
            " createUserName = #{contentScheme.createUserName}, " +
            " createTime = #{contentScheme.createTime}, " +
            " modifyTime = #{contentScheme.modifyTime}, " +
            " deleted = #{contentScheme.deleted}, " +
            " defaulted = #{contentScheme.defaulted}, " +
            " system = #{contentScheme.system}, " +
            " modulesJson = #{contentScheme.modulesJson}, " +
            " moduleListJson = #{contentScheme.moduleListJson} "+
            " WHERE "+
            " schemeId = #{contentScheme.schemeId}")
    void update(@Param("contentScheme")ContentScheme contentScheme);


    /**
     * Expects a single row with system=1: MyBatis returns null when none matches and throws when
     * several rows match a single-object result.
     */
    @Select("select * from risk_content_scheme where system=1")
    ContentScheme getSystem();
}
