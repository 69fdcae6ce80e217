/*
 * Stores per-account email messages by wfcId and finds single messages by their _id. A listing
 * call takes an Email object as its parameter, and a separate count call gives the number of
 * messages.
 */
package com.selmetix.risk.platform.bussiness.user.repository;

import com.selmetix.risk.platform.bussiness.user.ctr.model.Email;
import com.selmetix.risk.platform.mongo.dto.EmailMessage;

import java.util.List;

public interface EmailMessageRepository {
	public Boolean addUserEmail(EmailMessage emailMessage);
	public int getUserEmailCount(String wfcId);
	public List<EmailMessage> getUserEmailList(String wfcId, Email param);
	public Boolean updateEmailMessage(String _id);
	public Boolean delEmailMessage(String _id);
	public EmailMessage getEmailMessageInfo(String _id);
}
