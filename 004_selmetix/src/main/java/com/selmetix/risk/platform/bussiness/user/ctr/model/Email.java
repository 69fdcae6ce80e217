/*
 * A Lombok @Data bean that serves as both page request and answer; it defaults to page 1 with 10
 * rows, and data stays null until it is filled.
 */
package com.selmetix.risk.platform.bussiness.user.ctr.model;

import com.selmetix.risk.platform.mongo.dto.EmailMessage;

import java.util.List;

import lombok.Data;

/**
 * A page of a user's stored e-mail messages: the page asked for and the rows and total found.
 */
@Data
public class Email {
    private int pageIndex = 1;
    private int pageSize = 10;
    private int count;
    private List<EmailMessage> data;
}
