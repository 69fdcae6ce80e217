/*
 * Holds one high-consumption restriction record as a flat bean whose accessors, equals, hashCode
 * and toString are generated by Lombok's @Data, with every date-like value kept as a raw String.
 */
package com.selmetix.risk.platform.bussiness.market.ctr.model;

import lombok.Data;
import org.springframework.data.annotation.Id;

/**
 * @Description: 高消费限制实体(新)
 */
@Data
public class RestrictHighConsumeNewV1 {
    /**
     * Spring Data treats this field as the record identifier; no other field carries a mapping
     * annotation.
     */
    @Id
    private String id;
    private Long seqId;
    private String createTime;
    /**
     * Primitive int, so an unset value reads as 0 rather than null.
     */
    private int entityType;

    //公司相关属性（被执行人）
    private String companyName;
    private String companyCode;

    private String recId;
    private String personName;
    private String personId;
    private String judicialId;
    private String judicialTime;
    private String pubTime;
    private String courtName;
    private String courtId;
    private String statusTypeId;
    private String statusType;
    private String updateDate;
    private String firstAnnouncementDate;
    private String eventId;
    private String attachmentId;
    private String rowKey;
    private String url;
    private String docName;
    private String docTypeCode;
    private String docType;
    private String docSize;
    private String time;

}
