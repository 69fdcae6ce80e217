/*
 * Keeps email rows in risk_email and, for each email and module, a progress row in
 * risk_email_contentrecord plus stored content hashes in risk_email_contenthashrecord. The list
 * fields combineSchemeIds, mailReceivers and sendTimes are written through ListStringTypeHandler
 * and read back through the same handler declared in @Results, so both directions must stay in
 * step. Some methods splice caller-built SQL fragments with ${...}; the rest bind values with
 * #{...}.
 */
package com.selmetix.local.risk.platform.local.repository.user;

import com.selmetix.common.risk.platform.handler.ListStringTypeHandler;
import com.selmetix.risk.platform.bussiness.email.model.ContentHashRecord;
import com.selmetix.risk.platform.bussiness.email.model.ContentRecord;
import com.selmetix.risk.platform.bussiness.email.model.Email;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.type.JdbcType;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.stereotype.Repository;

@Repository
@MapperScan
public interface IRiskEMailRepository {

    // ===========================Email Start===================================
    @Insert(
            "INSERT INTO risk_email "+
            "  ( "+
                "  id, "+
                "  theme, " +
                "  createUserId, " +
                "  wfcId, " +
                "  createUserName, " +
                "  schemeId, " +
                "  combineSchemeIds, " +
                "  mailReceivers, " +
                "  sendTimes, " +
                "  lastSendTime, " +
                "  attachType, " +
                "  sendEmpty, " +
                "  opened, " +
                "  deleted, " +
                "  updateTime " +
            " ) " +
            " VALUES " +
            " (#{updateItem.id}, " +
            "  #{updateItem.theme}, " +
            "  #{updateItem.createUserId}, " +
            "  #{updateItem.wfcId}, " +
            "  #{updateItem.createUserName}, " +
            "  #{updateItem.schemeId}, " +
            "  #{updateItem.combineSchemeIds, typeHandler=com.selmetix.common.risk.platform.handler.ListStringTypeHandler }, " +
            "  #{updateItem.mailReceivers, typeHandler=com.selmetix.common.risk.platform.handler.ListStringTypeHandler }, " +
            "  #{updateItem.sendTimes, typeHandler=com.selmetix.common.risk.platform.handler.ListStringTypeHandler }, " +
            "  #{updateItem.lastSendTime}, " +
            "  #{updateItem.attachType}, " +
            "  #{updateItem.sendEmpty}, " +
            "  #{updateItem.opened}, " +
            "  #{updateItem.deleted}, " +
            "  #{updateItem.updateTime} " +
            " );")
    void insert(@Param(value = "updateItem") Email updateItem);

    @Select("select * from risk_email where ${queryWhere} limit ${startPage}, ${endPage}")
    @Results(id = "risk_email_find", value = {
            @Result(property = "combineSchemeIds", column = "combineSchemeIds", jdbcType = JdbcType.VARCHAR, typeHandler = ListStringTypeHandler.class),
            @Result(property = "mailReceivers", column = "mailReceivers", jdbcType = JdbcType.VARCHAR, typeHandler = ListStringTypeHandler.class),
            @Result(property = "sendTimes", column = "sendTimes", jdbcType = JdbcType.VARCHAR, typeHandler = ListStringTypeHandler.class)
    })
    List<Email> find(@Param("queryWhere") String queryWhere, @Param("startPage") int startPage, @Param("endPage") int endPage);

    @Select("select * from risk_email where ${queryWhere} limit 1")
    @Results(id = "risk_email_findOne", value = {
            @Result(property = "combineSchemeIds", column = "combineSchemeIds", jdbcType = JdbcType.VARCHAR, typeHandler = ListStringTypeHandler.class),
            @Result(property = "mailReceivers", column = "mailReceivers", jdbcType = JdbcType.VARCHAR, typeHandler = ListStringTypeHandler.class),
            @Result(property = "sendTimes", column = "sendTimes", jdbcType = JdbcType.VARCHAR, typeHandler = ListStringTypeHandler.class)
    })
    Email findOne(@Param("queryWhere") String queryWhere);

    /**
     * Runs a plain UPDATE on the row with the given id; when no row has that id nothing is written
     * and no row is created. Every column but id is overwritten, so null fields clear stored
     * values.
     */
    @Update("UPDATE risk_email " +
        "  SET " +
        " theme = #{updateItem.theme}, " +
        " createUserId = #{updateItem.createUserId}, " +
        " wfcId = #{updateItem.wfcId}, " +
        " createUserName = #{updateItem.createUserName}, " +
        " schemeId = #{updateItem.schemeId}, " +
        " combineSchemeIds = #{updateItem.combineSchemeIds, typeHandler=com.selmetix.common.risk.platform.handler.ListStringTypeHandler }, " +
        " mailReceivers = #{updateItem.mailReceivers, typeHandler=com.selmetix.common.risk.platform.handler.ListStringTypeHandler }, " +
        " sendTimes = #{updateItem.sendTimes, typeHandler=com.selmetix.common.risk.platform.handler.ListStringTypeHandler }, " +
        " lastSendTime = #{updateItem.lastSendTime}, " +
        " attachType = #{updateItem.attachType}, " +
        " sendEmpty = #{updateItem.sendEmpty}, " +
        " opened = #{updateItem.opened}, " +
        " deleted = #{updateItem.deleted}, " +
        " updateTime = #{updateItem.updateTime} " +
        " WHERE " +
        " id = #{updateItem.id}")
    void upsert(@Param("updateItem") Email updateItem);

    /**
     * Sets deleted=1 on every row matching the raw condition; an empty condition breaks the
     * statement instead of marking all rows.
     */
    @Update("update risk_email set deleted=1 where ${deleteWhere}")
    void softDelete(@Param(value = "deleteWhere") String deleteWhere);

    /**
     * Hard-deletes rows whose createUserId appears in the caller's list, which is pasted between
     * the parentheses as is, e.g. 1,2,3 or quoted strings; an empty string gives in (), which
     * MySQL rejects.
     */
    @Delete("delete from risk_email where createUserId in (${ids})")
    void deleteByCreateUserIds(@Param("ids") String ids);

    /**
     * Works like deleteByCreateUserIds but matches on schemeId.
     */
    @Delete("delete from risk_email where schemeId in (${ids})")
    void deleteBySchemaIds(@Param("ids") String ids);

    /**
     * Returns every module's progress row for one email, or an empty list when there are none.
     */
    @Select("select * from risk_email_contentrecord where emailId = #{emailId}")
    List<ContentRecord> listContentRecord(@Param("emailId") String emailId);

    /**
     * Adds a progress row for an email and module without checking whether that pair already has
     * one.
     */
    @Insert(
            "INSERT INTO risk_email_contentrecord "+
            "  ( "+
                "  emailId, "+
                "  moduleName, " +
                "  seqId, " +
                "  lastUpdateTime " +
            " ) " +
            " VALUES " +
            " (#{record.emailId}, " +
            "  #{record.moduleName}, " +
            "  #{record.seqId}, " +
            "  #{record.lastUpdateTime} " +
            "  );")
    void insertContentRecord(@Param(value = "record") ContentRecord record);

    /**
     * Changes seqId and lastUpdateTime of the row keyed by emailId and moduleName; a missing pair
     * makes this write nothing, so a new pair has to go through insertContentRecord.
     */
    @Update("update risk_email_contentrecord set seqId=#{record.seqId}, lastUpdateTime=#{record.lastUpdateTime} where emailId=#{record.emailId} and moduleName=#{record.moduleName}")
    void updateContentRecord(@Param(value = "record") ContentRecord record);

    /**
     * Only the record's emailId and moduleName are used as the key; its other fields are ignored.
     * Returns null when no row matches.
     */
    @Select("select * from risk_email_contentrecord where emailId = #{record.emailId} and moduleName = #{record.moduleName}")
    ContentRecord findOneContentRecord(@Param(value = "record") ContentRecord record);

    /**
     * Returns those of the given hashes already stored for this email and module. md5s is pasted
     * into IN (...), so the caller passes quoted, comma-separated values, e.g. 'a1','b2'; an empty
     * string fails.
     */
    @Select("select md5 from risk_email_contenthashrecord where emailId = #{emailId} and moduleName = #{moduleName} and md5 in (${md5s})")
    Set<String> listContentHash(@Param("emailId") String emailId, @Param("moduleName") String moduleName, @Param("md5s") String md5s);

    /**
     * Runs the same query as listContentHash.
     */
    @Select("select md5 from risk_email_contenthashrecord where emailId = #{emailId} and moduleName = #{moduleName} and md5 in (${md5s})")
    Set<String> listContentHash2(@Param("emailId") String emailId, @Param("moduleName") String moduleName, @Param("md5s") String md5s);

    /**
     * Stores one hash for an email and module; no check for an existing hash is made here.
     */
    @Insert(
            "INSERT INTO risk_email_contenthashrecord "+
                    "  ( "+
                    "  emailId, "+
                    "  moduleName, " +
                    "  md5 " +
                    " ) " +
                    " VALUES " +
                    " (#{record.emailId}, " +
                    "  #{record.moduleName}, " +
                    "  #{record.md5} " +
                    "  );")
    void insertContentRecordHash(@Param(value = "record") ContentHashRecord record);
//    ========================Email End==========================================
}
