package com.selmetix.risk.platform.bussiness.email.service;

import com.selmetix.risk.platform.bussiness.email.dto.MailMessage;

import java.util.List;

/**
 * 发送邮件
 *
 */
public interface MailSenderService {


    /**
     * 发送邮件
     */
    boolean sendMail(List<MailMessage> mailMessageList);

    /**
     * 单邮件
     */
    boolean sendOneMail(MailMessage mailMessage);
}
