package com.selmetix.risk.platform.bussiness.email.service;

import com.selmetix.risk.platform.bussiness.email.dto.MailMessage;

/**
 * @Description 获取邮件xml字符串
 */
public interface MailXmlService {
    /**
     * 获取邮件xml字符串
     */
    String getMaiXmlString(MailMessage message);
}
