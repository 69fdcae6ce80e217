/*
 * Holds email query filters with paging and sort settings in a serializable bean, where Lombok
 * generates accessors, equals, hashCode, no-arg and all-args constructors, and a builder.
 */
package com.selmetix.risk.platform.bussiness.email.dto;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class EmailQueryReq implements Serializable {
    /**
     * 邮件id
     */
    private List<String> emailIds;

    /**
     * 创建人
     */
    private String createUserId;

    private String wfcId;

    private List<String> schemeIds;

    private List<String> combineSchemeIds;

    private Integer sendEmpty;

    /**
     * 是否已读
     */
    private Integer opened;

    /**
     * 发送时间
     */
    private String sendTime;

    /**
     * The paging fields are boxed Integers, so they stay null when unset rather than defaulting to
     * zero.
     */
    private Integer pageNo;
    private Integer pageSize;

    private String sortType;

    private String sortDirection;
}
