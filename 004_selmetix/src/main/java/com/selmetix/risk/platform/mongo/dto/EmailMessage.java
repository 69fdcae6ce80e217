/*
 * Lombok bean; for the boolean isCheck Lombok generates isCheck() and setCheck(), so
 * accessor-based mappers see a property named check, and it defaults to false.
 */
package com.selmetix.risk.platform.mongo.dto;

import lombok.Data;

import java.util.List;

/**
 * A sent e-mail as kept in risk_email_message. isCheck (read or not) is also reached by its
 * field name, so the column isCheck maps to it.
 */
@Data
public class EmailMessage {
    private String id;
    private String wfcId;
    private String schemeId;
    private List<String> mailReceivers;
    private String mailSubject;
    private String mailBody;
    private String createTime;
    private boolean isCheck;
}
