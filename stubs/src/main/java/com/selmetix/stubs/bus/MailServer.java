/*
 * Stand-in for the mail server (bus app class 1011), which can't be had here. It checks and keeps what it is sent, in
 * memory, and answers (true, "") or (false, why):
 * - 829 send now (MailMessageEntity XML, system), 830 send at a time (XML, DateTime, system): the XML must give a
 *   From address and at least one To address, a timed mail's time must lie ahead; 829 logs the mail as sent, 830
 *   keeps it until it is deleted;
 * - 832 / 833 (system, from, to, sender address / subject): delete that system's timed mails from that sender / with
 *   that subject whose time lies in [from, to]; false when none does;
 * - 820-827 schedules (RequestInfoEntity, dates or days, times): every year on MM-dd, every month on days 1-31, every
 *   week on days 1-7, every day; times HH:mm or HH:mm:ss; kept per system and address;
 * - 828 (system, email) deletes the schedules kept for that system and address; false when there are none.
 */
package com.selmetix.stubs.bus;

import cn.com.selmetix.ses.sendmail.RequestInfoEntity;

import com.selmetix.mb.client.comm.bean.CommandHeader;
import com.selmetix.mb.client.comm.intf.IOnNormalCommand;
import com.selmetix.mb.client.ext.declare.lang.DateTime;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MailServer implements IOnNormalCommand {
    private static final String TIME = "([01]\\d|2[0-3]):[0-5]\\d(:[0-5]\\d)?";
    /** Per schedule kind (820/821 year, 822/823 month, 824/825 week, 826/827 day): its name and argument patterns. */
    private static final String[][] SCHEDULES = {
            {"every year on", "(0[1-9]|1[0-2])-(0[1-9]|[12]\\d|3[01])", TIME},
            {"every month on", "0?[1-9]|[12]\\d|3[01]", TIME},
            {"every week on", "[1-7]", TIME},
            {"every day", TIME}};

    private final List<Object[]> timedMails = new CopyOnWriteArrayList<>(); // {system, from, subject, time in ms}
    private final Map<String, List<String>> schedules = new ConcurrentHashMap<>();

    @Override
    public Object[] doCommand(CommandHeader header, Object[] in) {
        int command = header.getCommandID();
        String error;
        if (command <= 827) {
            error = schedule(SCHEDULES[(command - 820) / 2], in);
        } else if (command == 828) {
            error = schedules.remove(in[0] + " " + in[1]) == null ? "no schedule for " + in[1] + " from " + in[0] : null;
        } else if (command <= 830) {
            error = mail(command == 830, in);
        } else { // 832, 833
            long from = ((DateTime) in[1]).getValue(), to = ((DateTime) in[2]).getValue();
            int key = command == 832 ? 1 : 2;
            error = timedMails.removeIf(m -> m[0].equals(in[0]) && m[key].equals(in[3]) && (Long) m[3] >= from
                    && (Long) m[3] <= to) ? null : "no timed mail of " + in[0] + " matches " + in[3];
        }
        return new Object[]{error == null, error == null ? "" : error};
    }

    private String schedule(String[] kind, Object[] in) {
        RequestInfoEntity request = (RequestInfoEntity) in[0];
        if (request.getEmail().trim().isEmpty()) return "the request names no email address";
        StringBuilder plan = new StringBuilder(kind[0]);
        for (int i = 1; i < kind.length; i++) {
            String[] values = in[i] instanceof String[] ? (String[]) in[i] : new String[]{(String) in[i]};
            if (values.length == 0) return "no " + (i == kind.length - 1 ? "time" : "day") + " given";
            for (String value : values) {
                if (!value.matches(kind[i])) return "'" + value + "' does not fit " + kind[0] + " " + kind[i];
            }
            plan.append(' ').append(String.join(",", values));
        }
        schedules.computeIfAbsent(request.getSystem() + " " + request.getEmail(), k -> new CopyOnWriteArrayList<>())
                .add(plan.toString());
        return null;
    }

    private String mail(boolean timed, Object[] in) {
        Element mail;
        try {
            mail = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream((byte[]) in[0])).getDocumentElement();
        } catch (Exception e) {
            return "not a mail message: " + e.getMessage();
        }
        String from = text(mail, "From"), subject = text(mail, "Subject");
        NodeList to = mail.getElementsByTagName("To");
        if (from.isEmpty()) return "the mail has no From address";
        if (to.getLength() == 0 || ((Element) to.item(0)).getElementsByTagName("Address").getLength() == 0) {
            return "the mail has no To address";
        }
        if (!timed) {
            System.out.println("mail of " + in[1] + " sent from " + from + ": " + subject);
            return null;
        }
        long time = ((DateTime) in[1]).getValue();
        if (time <= System.currentTimeMillis()) return "the send time has passed";
        timedMails.add(new Object[]{in[2], from, subject, time});
        return null;
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }
}
