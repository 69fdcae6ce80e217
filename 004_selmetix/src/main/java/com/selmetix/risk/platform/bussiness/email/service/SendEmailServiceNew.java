/*
 * Same contract as SendEmailService: send an Email with a boolean result, or schedule one by id.
 */
package com.selmetix.risk.platform.bussiness.email.service;

import com.selmetix.risk.platform.bussiness.email.model.Email;

public interface SendEmailServiceNew {
    boolean sendEmail(Email email);

    void sendEmailSchedule(String emailId);
}
