/*
 * A Lombok @Data bean; both collections start empty rather than null, so callers can add receivers
 * and attachments without creating the collections first.
 */
package com.selmetix.risk.platform.bussiness.email.dto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * One e-mail to send: receivers, sender, subject, HTML body and attachments (file name to bytes).
 */
@Data
public class MailMessage {
    private List<String> mailReceivers = new ArrayList<>();
    private String mailFrom;
    private String mailSubject;
    private String mailBody;
    /**
     * Keyed by file name; adding a name that is already present replaces the earlier bytes.
     */
    private Map<String, byte[]> mailAttachment = new HashMap<>();
}
