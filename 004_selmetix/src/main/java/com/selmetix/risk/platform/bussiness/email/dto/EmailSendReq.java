/*
 * Holds a list of email ids in a serializable bean with Lombok-generated accessors.
 */
package com.selmetix.risk.platform.bussiness.email.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class EmailSendReq implements Serializable {
    /**
     * 邮件Id
     */
    private List<String> emailIds;
}
