/*
 * Service contract for per-account email messages. Unlike the repository, adding takes a
 * MailMessage with a wfcId and groupId, and the listing returns one Email result rather than a
 * list.
 */
package com.selmetix.risk.platform.bussiness.user.service;

import com.selmetix.risk.platform.bussiness.email.dto.MailMessage;
import com.selmetix.risk.platform.bussiness.user.ctr.model.Email;
import com.selmetix.risk.platform.mongo.dto.EmailMessage;

public interface EmailMessageService {
	public Boolean addUserEmail(String wfcId, String groupId, MailMessage mailMessage);
	public Email getUserEmailMessage(String wfcId, Email param);
	public Boolean updateEmailMessage(String _id);
	public Boolean delEmailMessage(String _id);
	public EmailMessage getEmailMessageInfo(String _id);
}
