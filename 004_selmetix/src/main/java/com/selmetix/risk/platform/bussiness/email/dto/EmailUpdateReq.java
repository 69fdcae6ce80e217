/*
 * Mutable request holder for updating an email entry; Lombok generates getters, setters, equals,
 * hashCode, toString, a builder and both constructors, and the class is serializable.
 */
package com.selmetix.risk.platform.bussiness.email.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class EmailUpdateReq implements Serializable {

    private String emailId;

    private String theme;

    private String wfcId;

    private String schemeId;

    private List<String> mailReceivers;

    private List<String> sendTimes;

    private List<String> combineSchemeIds;

    private String createUserId;

    private String attachType;

    /**
     * Boxed Integer, so a field left unset stays null rather than zero.
     */
    private Integer sendEmpty;

    private Integer opened;

    private String lastSendTime;

    private String updateTime;


}
