/*
 * Declares sending an Email with a boolean result, and scheduling a send by email id.
 */
package com.selmetix.risk.platform.bussiness.email.service;

import com.selmetix.risk.platform.bussiness.email.model.Email;

public interface SendEmailService {
    boolean sendEmail(Email email);

    void sendEmailSchedule(String emailId);
}
