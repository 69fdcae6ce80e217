/*
 * Stand-in for the SMTP server MailSenderServiceImpl sends through (mail.host): a GreenMail SMTP server that
 * accepts any user and password and keeps the mail it receives in memory.
 *
 * Usage: SmtpServerLauncher [port, default 3025]; listens on 127.0.0.1.
 */
package com.selmetix.stubs.mail;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class SmtpServerLauncher {

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3025;
        GreenMail greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        greenMail.start();
        Runtime.getRuntime().addShutdownHook(new Thread(greenMail::stop));
        System.out.println("smtp stand-in listening on 127.0.0.1:" + port);
    }
}
