package com.selmetix.risk.platform.bussiness.email.service;

import com.selmetix.risk.platform.bussiness.email.dto.EmailCreateReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailCreateResp;
import com.selmetix.risk.platform.bussiness.email.dto.EmailDeleteReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailFlushReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailQueryReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailUpdateReq;

import java.util.List;
import java.util.Map;

/**
 * 邮件服务
 *
 */
public interface EmailService {

    /**
     * 创建邮件
     * @param emailCreateReq 创建请求
     * @return 返回结果
     */
    EmailCreateResp addEmail(EmailCreateReq emailCreateReq);

    /**
     * 查询邮件
     * @param queryReq 查询请求参数
     * @return 返回查询结果
     */
    List<EmailCreateResp> query(EmailQueryReq queryReq);


    /**
     * 更新邮件
     * @param updateReq 待更新的邮件
     */
    void updateEmail(EmailUpdateReq updateReq);

    /**
     * 删除邮件
     */
    void deleteEmail(EmailDeleteReq deleteReq);


    /**
     * 发送邮件
     */
    boolean sendEmail(String emailId);

    /**
     * 发送邮件
     */
    void sendEmails(List<String> emailIds);

    /**
     * 生成正文内容
     */
    void flush(EmailFlushReq emailFlushReq);

    /**
     * 覆盖所有wind_client_id
     */
    void flushWfcId();

    /**
     * 邮件列表
     * @param source 来源
     * @param emailId emailId
     */
    Map<String, String> getEmailList(int source, String emailId);

    /**
     * 发送邮件
     */
    void sendNewEmail(List<String> emailIds);
}
