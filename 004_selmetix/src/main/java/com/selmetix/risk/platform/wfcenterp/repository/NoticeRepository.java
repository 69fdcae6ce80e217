/*
 * Defines two MyBatis queries that share the same joins and filters. Each notice is joined to its
 * notice_relation rows by noticeId and to financial_event by eventId. Rows are kept when the
 * relation's corpId is in the given list, releaseTime lies between timeStart and timeEnd
 * inclusive, the relation id is greater than no, and relatedTypes is not '0'. findNoticeInAWeek
 * returns one page of these rows, newest release first, mapped to RiskEvtNoticeDto through the
 * column aliases. findNoticeCount counts every row under the same filter. Pass both methods
 * identical filter arguments so the count matches the pages.
 */
package com.selmetix.risk.platform.wfcenterp.repository;

import com.selmetix.risk.platform.wfcenterp.dto.RiskEvtNoticeDto;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

/**
 * The text in companyCodeString goes into the SQL as is, while the other parameters are bound as
 * values through #{}. It must already be a full parenthesized list such as ('A','B'); an empty
 * string or () makes the statement invalid. Paging uses limit offset,size, so offset 20 with size
 * 10 returns the 21st to 30th rows in release order. The no cursor filters on relation id,
 * separately from that ordering.
 */
@Repository
public interface NoticeRepository {


    /**
     * 一周内的公告以及对应企业的公告内容
     * 强制使用corpId_idx的索引
     * companyCodeString 以原文拼入 IN 子句
     */
    @Select(" " +
            "SELECT\n" +
            "        notice_relation.id AS `no`,\n" +
            "        notice.eventId AS `evtId`,\n" +
            "        corpId AS `monitorWindId`,\n" +
            "        notice.releaseTime AS `releaseTime`,\n" +
            "        notice.windId AS `relatedWindId`,\n" +
            "        notice.windCode AS `windCode`,\n" +
            "        notice_relation.relatedTypes AS `relatedTypeString` ,\n" +
            "        financial_event.eventType AS `eventType`,\n" +
            "        secName AS `shortName`,\n" +
            "        secOrder AS `windCodeType`\n" +
            "        FROM\n" +
            "        notice,\n" +
            "        notice_relation force index(`corpId_idx`) ,\n" +
            "        financial_event\n" +
            "        WHERE notice_relation.corpId IN ${companyCodeString}\n" +
            "        AND notice.id = notice_relation.noticeId\n" +
            "        AND notice.releaseTime >= #{timeStart}\n" +
            "        AND notice.releaseTime <= #{timeEnd}\n" +
            "        AND notice_relation.id > #{no}\n" +
            "        AND financial_event.id = notice.`eventId` AND notice_relation.relatedTypes != '0'\n" +
            "        order by notice.releaseTime desc\n" +
            "        limit #{offset},#{size}")
    List<RiskEvtNoticeDto> findNoticeInAWeek(@Param("companyCodeString") String companyCodeString,
                                             @Param("timeStart") String timeStart,
                                             @Param("timeEnd") String timeEnd,
                                             @Param("no") int no,
                                             @Param("offset") int offset,
                                             @Param("size") int size);

    /**
     * 获取数量
     */
    @Select(" " +
            "SELECT count(1)" +
            "        FROM\n" +
            "        notice,\n" +
            "        notice_relation force index(`corpId_idx`) ,\n" +
            "        financial_event\n" +
            "        WHERE notice_relation.corpId IN ${companyCodeString}\n" +
            "        AND notice.id = notice_relation.noticeId\n" +
            "        AND notice.releaseTime >= #{timeStart}\n" +
            "        AND notice.releaseTime <= #{timeEnd}\n" +
            "        AND notice_relation.id > #{no}\n" +
            "        AND financial_event.id = notice.`eventId` AND notice_relation.relatedTypes != '0' ")
    int findNoticeCount(
            @Param("companyCodeString") String companyCodeString,
            @Param("timeStart") String timeStart,
            @Param("timeEnd") String timeEnd,
            @Param("no") int no);
}
