/*
 * Sends HTML emails with PDF attachments over SMTP through javax.mail, using the host, port,
 * credentials and SSL switch from configuration. sendMail attempts every message and reports
 * whether all of them succeeded. sendOneMail stamps the configured sender address and delegates to
 * sendEmailBySmtp, which builds the session, the recipients and a multipart body, then records an
 * operation log entry after a successful send. Failures are caught and returned as false rather
 * than thrown.
 */
package com.selmetix.risk.platform.bussiness.email.service.impl;

import com.sun.mail.util.MailSSLSocketFactory;
import com.selmetix.risk.platform.base.oplog.service.ServerOpLogService;
import com.selmetix.risk.platform.bussiness.email.dto.MailMessage;
import com.selmetix.risk.platform.bussiness.email.service.MailSenderService;
import com.selmetix.risk.platform.bussiness.email.service.MailXmlService;
import com.selmetix.risk.platform.common.SystemUtils;
import com.selmetix.risk.platform.common.utils.ToolUtil;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MailSenderServiceImpl implements MailSenderService {

    private static final Logger log = LoggerFactory.getLogger(MailSenderServiceImpl.class);

    /**
     * This property has no default, so the application context fails to start if it is not
     * configured.
     */
    @Value("${mail.from.address}")
    private String mailFrom;

    @Autowired
    private MailXmlService mailXmlService;

    @Autowired
    private ServerOpLogService serverOpLogService;

    /**
     * The host and credentials default to empty and the port defaults to 25.
     */
    @Value("${mail.host:}")
    private String mailHost;

    @Value("${mail.port:25}")
    private int mailPort;

    @Value("${mail.send.name:}")
    private String sendMailName;

    @Value("${mail.send.pwd:}")
    private String sendMailPwd;

    /**
     * Any value other than 1 leaves SSL off.
     */
    @Value("${mail.useSSL:0}")
    private int useSSL;   // 1: use, 0: not use

    /**
     * Every message is attempted even after one fails; for example, with 3 messages where the
     * second fails, all three are tried and false is returned.
     */
    @Override
    public boolean sendMail(List<MailMessage> mailMsgList) {
        if (ToolUtil.isEmptyList(mailMsgList)) {
            log.error("sendNewsToMail mailMsgList is null.");
            return false;
        }

        boolean allSent = true;
        for (MailMessage mailMsg : mailMsgList) {
            if (!sendOneMail(mailMsg)) {
                allSent = false;
            }
        }
        return allSent;
    }

    @Override
    public boolean sendOneMail(MailMessage mailMsg) {
        try {
            // The configured sender overwrites whatever from-address the caller put on the
            // message.
            mailMsg.setMailFrom(mailFrom);
            // Any exception while building or encoding the XML string skips the SMTP send and
            // returns false.
            Object[] input = {mailXmlService.getMaiXmlString(mailMsg).getBytes("utf-8"), "Wind.Risk.Platform"};

            return sendEmailBySmtp(mailMsg);

        } catch (Exception e) {
            log.error("sendNewsToMail Exception: ", e);
            return false;
        }
    }

    boolean sendEmailBySmtp(MailMessage mail) {
        try {
            Properties p = new Properties();
            p.setProperty("mail.host", mailHost);
            p.setProperty("mail.smtp.port", String.valueOf(mailPort));
            // Authentication is always on, and the credentials come from the Authenticator below.
            p.setProperty("mail.smtp.auth", "true");
            p.setProperty("mail.transport.protocol", "smtp");

            if (useSSL == 1){
                MailSSLSocketFactory sf = new MailSSLSocketFactory();
                // put is used instead of setProperty because the socket factory is an object, not
                // a String.
                p.put("mail.smtp.ssl.enable", "true");
                p.put("mail.smtp.ssl.socketFactory", sf);
            }

            // getDefaultInstance returns the JVM-wide shared session created on the first call, so
            // the properties and authenticator from that first call stay in effect for later
            // sends.
            Session session = Session.getDefaultInstance(p, new Authenticator() {
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(sendMailName, sendMailPwd);
                }
            });

            if (SystemUtils.isDevActive()){
                session.setDebug(true);
            }

            MimeMessage msg = new MimeMessage(session);
            msg.setFrom(mail.getMailFrom());
            // Addresses that fail to parse become null and are dropped. If none remain,
            // Transport.send throws and false is returned.
            msg.setRecipients(Message.RecipientType.TO, mail.getMailReceivers().stream()
                    .map(receiver->getAddress(receiver))
                    .filter(receiver->receiver != null)
                    .toArray(Address[]::new)
                    );
            msg.setSubject(mail.getMailSubject());

            BodyPart body = new MimeBodyPart();
            body.setContent(mail.getMailBody(), "text/html;charset=UTF-8");

            Multipart mp = new MimeMultipart();
            mp.addBodyPart(body);

            // The attachment map must not be null. Each key is used as a file name, and every
            // value is sent typed as application/pdf.
            if (mail.getMailAttachment().size() > 0) {
                for (Map.Entry<String, byte[]> item : mail.getMailAttachment().entrySet()) {
                    String fileName = item.getKey();
                    byte[] fileContent = item.getValue();

                    MimeBodyPart fileMp = new MimeBodyPart();
                    DataSource attachmentSource = new ByteArrayDataSource(fileContent, "application/pdf");
                    fileMp.setDataHandler(new DataHandler(attachmentSource));
                    fileMp.setFileName(fileName);

                    mp.addBodyPart(fileMp);
                }
            }

            msg.setContent(mp);

            Transport.send(msg);

            // The operation log is written only after Transport.send has returned without error.
            serverOpLogService.addServerOpLog("", "sendMail", mail);

            return true;
        } catch (Exception ex) {
            log.error("sendEmailBySmtp fail.", ex);
            return false;
        }
    }

    /**
     * A malformed address is logged and returns null instead of throwing, so one bad receiver does
     * not stop the others.
     */
    Address getAddress(String mailAddr){
        try {
            return new InternetAddress(mailAddr);
        } catch (Exception ex){
            log.error("getAddress " + mailAddr + " fail.", ex);
            return null;
        }
    }

}
