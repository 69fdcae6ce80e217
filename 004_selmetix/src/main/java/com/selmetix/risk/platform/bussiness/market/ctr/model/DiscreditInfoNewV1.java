/*
 * Mutable record of case reference, court, execution and status strings plus company, timing and
 * event fields; Lombok @Data generates accessors, equals, hashCode and toString over every field.
 */
package com.selmetix.risk.platform.bussiness.market.ctr.model;

import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
public class DiscreditInfoNewV1 {
    String referenceNumber ;
    String executionBasisNumber ;
    String courtOfExecution ;
    String executionOrg ;
    String effectiveLegalInstruments ;
    String implementExecutedPerson ;
    String  executionStatus ;
    String specificCircumstances ;
    /**
     * Starts at 0 instead of null, so an unset flag reads as 0.
     */
    Integer effectiveLegalInstrumentsFlag =0;
    String statusTypeId ;
    String statusType ;
    String filingTime ;
    String dishonestCompany;
    private String id;
    //公司名
    private String companyName;
    //公司代码
    private String companyCode;
    private String time;
    private String createTime;
    /**
     * Primitive, so an unset value reads as 0 rather than null.
     */
    private long seqId;
    private int entityType;
    // 发布时间
    private String publishDate;

    /**
     * 首次公告日期
     */
    private String firstAnnouncementDate;

    /**
     * 事件ID
     */
    private String eventId;
    /**
     * 监控主体构成信息 map
     */
    private Map<String,List<TB_SchemeConstituents>> schemeConstituentsMap;
}
