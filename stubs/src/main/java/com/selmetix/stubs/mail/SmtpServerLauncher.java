/*
 * Stand-in for the SMTP server MailSenderServiceImpl sends through (mail.host): a GreenMail SMTP server that
 * accepts any user and password and keeps the mail it receives in memory; it serves that mail over IMAP too
 * (log in as the recipient's address, any password), so tests can read what arrived.
 *
 * Usage: SmtpServerLauncher [smtp port, default 3025] [imap port, default 3143]; listens on 127.0.0.1.
 */
package com.selmetix.stubs.mail;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class SmtpServerLauncher {

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3025;
        int imapPort = args.length > 1 ? Integer.parseInt(args[1]) : 3143;
        GreenMail greenMail = new GreenMail(new ServerSetup[]{new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
                new ServerSetup(imapPort, "127.0.0.1", ServerSetup.PROTOCOL_IMAP)})
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        greenMail.start();
        Runtime.getRuntime().addShutdownHook(new Thread(greenMail::stop));
        System.out.println("smtp stand-in listening on 127.0.0.1:" + port + ", imap on 127.0.0.1:" + imapPort);
    }
}
