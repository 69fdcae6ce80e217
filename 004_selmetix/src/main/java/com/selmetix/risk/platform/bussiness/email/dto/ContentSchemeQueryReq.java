/*
 * Carries the filters for a content scheme query: creator, organisation code, lists of scheme
 * names and IDs, start and end times kept as unparsed strings, and a default flag. Lombok
 * generates accessors, toString, and equality over all seven fields.
 */
package com.selmetix.risk.platform.bussiness.email.dto;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class ContentSchemeQueryReq implements Serializable {
    /**
     * 用户name
     */
    private String createUserId;

    /**
     * 机构CODE
     */
    private String wfcId;

    /**
     * 邮件名称Name list
     */
    private List<String> schemeNames;

    /**
     * 邮件查询ID
     */
    private List<String> schemeIds;

    /**
     * 查询开始时间
     */
    private String startTime;

    /**
     * 查询结束时间
     */
    private String endTime;

    /**
     * 默认发送邮件标识
     */
    private Integer defaulted;

    /**
     * Lombok derives a builder from these parameters, so any field not set on the builder is null.
     * The lists are stored as the same references that were passed in, not copied.
     */
    @Builder
    public ContentSchemeQueryReq(String createUserId, String wfcId, List<String> schemeNames, List<String> schemeIds, String startTime, String endTime, Integer defaulted) {
        this.createUserId = createUserId;
        this.wfcId = wfcId;
        this.schemeNames = schemeNames;
        this.schemeIds = schemeIds;
        this.startTime = startTime;
        this.endTime = endTime;
        this.defaulted = defaulted;
    }

    /**
     * Declaring the constructor above removes Java's implicit no-argument constructor, so this
     * restores it; every field starts null.
     */
    public ContentSchemeQueryReq() {}
}
