/*
 * Carries the data for creating a scheduled email: theme, attachment type, creator, scheme ids,
 * receivers, send times and three int flags.
 */
package com.selmetix.risk.platform.bussiness.email.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * The initialisers below apply only through the no-argument constructor. They lack
 * Builder.Default, so a built request starts with theme and attachType null.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class EmailCreateReq implements Serializable {
    private String theme = "";
    private String attachType = "HTML";
    private String createUserId;
    private String wfcId;
    private String createUserName;
    private String schemeId;
    private String schemeName;
    private List<String> combineSchemeIds;
    private List<String> mailReceivers;
    private List<String> sendTimes;
    private String lastSendTime;
    private int sendEmpty = 0;
    private int opened = 0;
    private int deleted = 0;

}
