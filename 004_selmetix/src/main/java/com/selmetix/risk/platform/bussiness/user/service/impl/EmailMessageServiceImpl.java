/*
 * Stores and reads per-user email records through EmailMessageRepository. addUserEmail builds a
 * new record from a MailMessage, with a generated id, a creation timestamp and the check flag set
 * to false. getUserEmailMessage fills a caller-supplied Email holder with a list of records and a
 * total count. The update and delete methods pass an id through. The write methods catch every
 * exception, log it and report false instead of throwing, while the two read methods let
 * repository exceptions propagate.
 */
package com.selmetix.risk.platform.bussiness.user.service.impl;

import com.selmetix.risk.platform.bussiness.email.dto.MailMessage;
import com.selmetix.risk.platform.bussiness.user.ctr.model.Email;
import com.selmetix.risk.platform.bussiness.user.repository.EmailMessageRepository;
import com.selmetix.risk.platform.bussiness.user.service.EmailMessageService;
import com.selmetix.risk.platform.common.DateTimeUtilitis;
import com.selmetix.risk.platform.mongo.dto.EmailMessage;
import com.selmetix.risk.platform.util.SnowflakeIdWorker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EmailMessageServiceImpl implements EmailMessageService {

    private static final Logger log = LoggerFactory.getLogger(EmailMessageServiceImpl.class);

    @Autowired
    EmailMessageRepository repository;

    /**
     * 添加用户邮件信息
     */
    @Override
    public Boolean addUserEmail(String wfcId,String schemeId,MailMessage mailMessage) {
        try {
            EmailMessage emailMessage=new EmailMessage();
            // The key is assigned here, as the decimal string of SnowflakeIdWorker.nextId(),
            // before the record reaches the repository.
            emailMessage.setId(String.valueOf(SnowflakeIdWorker.nextId()));
            emailMessage.setWfcId(wfcId);
            emailMessage.setSchemeId(schemeId);
            emailMessage.setMailReceivers(mailMessage.getMailReceivers());
            emailMessage.setMailSubject(mailMessage.getMailSubject());
            emailMessage.setMailBody(mailMessage.getMailBody());
            // The creation time is stored as text in year-month-day hour:minute:second form, not
            // as a Date.
            emailMessage.setCreateTime(DateTimeUtilitis.dateFomate(new Date(), "yyyy-MM-dd HH:mm:ss"));
            // Every new record starts with check set to false.
            emailMessage.setCheck(false);
            repository.addUserEmail(emailMessage);
            return true;
        }
        catch (Exception e) {
            // Any failure ends here, including a null mailMessage or a repository error, and the
            // caller sees only false.
            log.error("addUserEmail Error: ",e.getMessage());
            return false;
        }
    }

    @Override
    public Email getUserEmailMessage(String wfcId, Email email) {
        // The count comes from a separate repository call that is made independently of the list
        // query, so it need not equal the number of list items returned.
        int count=repository.getUserEmailCount(wfcId);
        List<EmailMessage> tempList=repository.getUserEmailList(wfcId,email);
        // A null list from the repository becomes empty, so the caller's Email always receives a
        // non-null data list.
        if(tempList==null)
        {
            tempList=new ArrayList<>();
        }
        for (EmailMessage item:tempList)
        {
            // Bodies are blanked in the list result; the full body is only returned by
            // getEmailMessageInfo for a single id.
            item.setMailBody("");
        }
        email.setData(tempList);
        email.setCount(count);
        return email;
    }

    @Override
    public Boolean updateEmailMessage(String id) {
        try{
            return repository.updateEmailMessage(id);
        }
        catch (Exception e)
        {
            log.error("updateEmailMessage Error: ",e.getMessage());
            return false;
        }
    }

    @Override
    public Boolean delEmailMessage(String id) {
        try{
            return repository.delEmailMessage(id);
        }
        catch (Exception e)
        {
            log.error("delEmailMessage Error: ",e);
            return false;
        }
    }

    @Override
    public EmailMessage getEmailMessageInfo(String id) {
        EmailMessage message=repository.getEmailMessageInfo(id);
        // A missing id yields an empty EmailMessage instead of null, so callers cannot detect
        // absence with a null check.
        if(message==null)
        {
            message=new EmailMessage();
            return message;
        }

        return message;
    }
}
