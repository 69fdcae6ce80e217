/*
 * Runs one tick of NewEmailSubscribeJob directly and checks that it sends only the subscription
 * whose send time matches the current half-hour slot. The due subscription lands in the test
 * user's inbox, while the later-timed one, addressed to a second local user, sends nothing.
 * Exactly one sendMail entry must be logged for it.
 */
package com.selmetix.email;

import com.selmetix.risk.platform.schedule.NewEmailSubscribeJob;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import javax.mail.internet.MimeMessage;
import java.time.LocalTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NewEmailSubscribeJobTest extends EmailTestBase {

    @Autowired
    private NewEmailSubscribeJob job;

    @Test
    public void aTickSendsTheSubscriptionsOfItsHalfHour() throws Exception {
        LocalTime now = LocalTime.now();
        // Past second 50, waiting 11 s moves into the next minute, so the minute read here matches
        // the one the job sees.
        if (now.getSecond() > 50) {
            Thread.sleep(11000);
            now = LocalTime.now();
        }
        // a tick at HH:mm is rounded down to HH:00 or HH:30; a subscription for HH:mm itself is not due
        String slot = String.format("%02d:%s", now.getHour(), now.getMinute() < 30 ? "00" : "30");
        // The current minute, moved on by one when it falls on a half hour so it never equals
        // slot; at 14:30 slot is "14:30" and late is "14:31", and at 14:47 slot is "14:30" and
        // late is "14:47".
        String late = String.format("%02d:%02d", now.getHour(), now.getMinute() % 30 == 0 ? now.getMinute() + 1 : now.getMinute());
        String company = newCompanyCode();
        event(company);
        String scheme = eventsScheme(0);
        String team = teamScheme(company);
        String due = subscribe("due-" + company, scheme, team, wfcId, slot, 0);
        // The second user's id and e-mail are both "o-" plus address, so it has its own inbox.
        String other = "o-" + address;
        jdbc.update("insert into risk_local_user (userId, userName, eMail, role) values (?, 'other', ?, 0)", other, other);
        String notDue = subscribe("late-" + company, scheme, team, other, late, 0);

        try {
            job.doEmailSubscribeJob();
            MimeMessage mail = inbox(address, 1).get(0);
            assertEquals("Acme-风险监控-due-" + company, mail.getSubject());
            assertTrue(body(mail).contains("Co " + company));
            // Read once without waiting, because the due mail has already arrived by this point.
            assertEquals(0, inbox(other).size());
            assertEquals(1, (int) jdbc.queryForObject("select count(*) from risk_serveroplog where opType = 'sendMail' and data like ?",
                    Integer.class, "%due-" + company + "%"));
        } finally {
            // Soft-deletes both subscriptions, even when an assertion fails, so later job runs do
            // not send them again.
            jdbc.update("update risk_email set deleted = 1 where id in (?, ?)", due, notDue);
        }
    }
}
