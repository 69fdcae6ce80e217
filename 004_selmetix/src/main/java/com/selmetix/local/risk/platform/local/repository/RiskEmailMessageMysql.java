/*
 * Stores and pages messages in risk_email_message for each wfcId. getUserEmailCount gives the
 * total for paging, and getUserEmailList returns one page, newest first. The id-based methods
 * read, flag or delete single rows.
 */
package com.selmetix.local.risk.platform.local.repository;

import com.selmetix.risk.platform.mongo.dto.EmailMessage;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Repository;

/**
 * 存储邮件信息
 */
@Repository
@Mapper
public interface RiskEmailMessageMysql {
    /**
     * mailReceivers comes from the separate mailReceiversStr argument, not from emailMessage, so
     * the caller flattens the receivers into one string first.
     */
    @Insert("INSERT INTO risk_email_message\n" +
            "(\n" +
            "wfcId,\n" +
            "schemeId,\n" +
            "mailReceivers,\n" +
            "mailBody,\n" +
            "mailSubject,\n" +
            "createTime,\n" +
            "isCheck\n" +
            ")\n" +
            "VALUES(\n" +
            "#{emailMessage.wfcId},\n" +
            "#{emailMessage.schemeId},\n" +
            "#{mailReceiversStr},\n" +
            "#{emailMessage.mailBody},\n" +
            "#{emailMessage.mailSubject},\n" +
            "#{emailMessage.createTime},\n" +
            "#{emailMessage.isCheck}\n" +
            ")")
    int addUserEmail(@Param("emailMessage") EmailMessage emailMessage,@Param("mailReceiversStr")String mailReceiversStr);
    @Select("SELECT COUNT(id) FROM risk_email_message WHERE wfcId= #{wfcId}")
    int getUserEmailCount(@Param("wfcId")String wfcId);
    /**
     * The LIMIT is offset and count: pageStart 20 with pageSize 10 returns the 21st to 30th newest
     * rows, so pageStart is a row offset, not a page number.
     */
    @Select("SELECT * FROM risk_email_message WHERE wfcId= #{wfcId} \n" +
            "ORDER BY createTime DESC \n" +
            "LIMIT #{pageStart},#{pageSize}")
    List<EmailMessage> getUserEmailList(@Param("wfcId")String wfcId,@Param("pageStart")int pageStart,@Param("pageSize")int pageSize);
    /**
     * Sets only isCheck to true and returns 0 when no row has that id.
     */
    @Update("UPDATE risk_email_message \n" +
            "SET isCheck = TRUE \n" +
            "WHERE id = #{id}")
    int updateEmailMessage(@Param("id")int id);
    @Delete("DELETE FROM risk_email_message WHERE id = #{id}")
    int delEmailMessage(@Param("id")int id);
    @Select("SELECT * FROM risk_email_message WHERE id = #{id}")
    EmailMessage getEmailMessageInfo(@Param("id")int id);
}
