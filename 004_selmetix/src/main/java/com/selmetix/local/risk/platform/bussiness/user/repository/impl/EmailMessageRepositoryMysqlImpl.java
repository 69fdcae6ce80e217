/*
 * Persists users' email messages in MySQL, turning repository row counts into Boolean results and
 * string ids into integers. Receivers are flattened into one string before the insert. List
 * queries take a one-based page and convert it to a row offset.
 */
package com.selmetix.local.risk.platform.bussiness.user.repository.impl;

import com.selmetix.local.risk.platform.local.repository.RiskEmailMessageMysql;
import com.selmetix.risk.platform.bussiness.user.ctr.model.Email;
import com.selmetix.risk.platform.bussiness.user.repository.EmailMessageRepository;
import com.selmetix.risk.platform.common.DataDealUtilitis;
import com.selmetix.risk.platform.mongo.dto.EmailMessage;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * @Description: 风险大脑邮件存储mysql后端实现类
 */
@Repository
public class EmailMessageRepositoryMysqlImpl implements EmailMessageRepository {

    private static final Logger log = LoggerFactory.getLogger(EmailMessageRepositoryMysqlImpl.class);

    @Autowired
    RiskEmailMessageMysql mysql;
    /**
     * 添加用户邮件消息
     * @param emailMessage
     * @return
     */
    @Override
    public Boolean addUserEmail(EmailMessage emailMessage) {
        // The receiver list is stored as the single string produced by DataDealUtilitis, not as
        // separate values.
        String mailReceiversStr = DataDealUtilitis.listConvertToStr(emailMessage.getMailReceivers());
        // True only when the insert reports at least one affected row.
        if(mysql.addUserEmail(emailMessage,mailReceiversStr)>0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 获取用户邮件总数
     * @param wfcId
     * @return
     */
    @Override
    public int getUserEmailCount(String wfcId) {
        return mysql.getUserEmailCount(wfcId);
    }

    /**
     * 获取用户邮件列表
     * @param wfcId
     * @param email
     * @return
     */
    @Override
    public List<EmailMessage>  getUserEmailList(String wfcId, Email email) {
        // The page index is one-based: with size 10, page 1 gives offset 0 and page 3 gives 20,
        // while page 0 would give a negative offset.
        int pageStart = (email.getPageIndex() - 1) * email.getPageSize();
        return mysql.getUserEmailList(wfcId,pageStart,email.getPageSize());
    }

    /**
     * 更新邮件状态，阅读
     * @param id
     * @return
     */
    @Override
    public Boolean updateEmailMessage(String id) {
        // A non-numeric id throws NumberFormatException before any query runs; false means no row
        // matched.
        if(mysql.updateEmailMessage(Integer.valueOf(id))>0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 删除邮件消息
     * @param id
     * @return
     */
    @Override
    public Boolean delEmailMessage(String id) {
        // Uses the same id parsing as updateEmailMessage and returns false when nothing was
        // deleted.
        if(mysql.delEmailMessage(Integer.valueOf(id))>0){
            return true;
        } else{
            return false;
        }
    }

    /**
     * 获取邮件信息
     * @param id
     * @return
     */
    @Override
    public EmailMessage getEmailMessageInfo(String id) {
        // A non-numeric id throws NumberFormatException here too.
        return mysql.getEmailMessageInfo(Integer.valueOf(id));
    }
}
