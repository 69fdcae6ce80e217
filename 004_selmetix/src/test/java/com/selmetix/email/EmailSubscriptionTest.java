/*
 * Tests the email subscription endpoints as the user EmailTestBase sets up (token, wfcId, address,
 * internalId, accountName): the receiver list, adding, querying, updating and deleting
 * subscriptions, sending with HTML and XLS attachments, skipping empty content, the flush jobs and
 * the fetching of one module's data. Sent mail is read back with the base class's inbox helpers,
 * and results of background jobs are waited for with await.
 */
package com.selmetix.email;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.email.model.Email;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;

import javax.mail.internet.MimeMessage;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class EmailSubscriptionTest extends EmailTestBase {

    /**
     * Used by the flushWfcId test alone, to store a subscription directly without the API.
     */
    @Autowired
    private MongoTemplate mongoTemplate;

    @Test
    public void receiversAreTheUserWithAnAddress() {
        // The receiver list maps the wfcId to the part of the address before '@', e.g. "ann@host"
        // gives "ann"; once eMail is blanked the same call answers an error instead.
        assertEquals(address.substring(0, address.indexOf('@')), post("/api/risk/email/getEmailList", "", token).getJSONObject("data").getString(wfcId));
        jdbc.update("update risk_local_user set eMail = '' where userId = ?", wfcId);
        assertEquals("邮箱未设置", post("/api/risk/email/getEmailList", "", token).getString("errorMessage"));
    }

    @Test
    public void subscriptionsAreAddedQueriedUpdatedAndDeleted() {
        // The last argument is the send-empty flag: 0 here, 1 in the test that expects nothing to
        // be mailed.
        String id = subscribe("t1", eventsScheme(0), teamScheme(newCompanyCode()), wfcId, "23:59", 0);
        JSONObject mine = post("/api/risk/email/query", "{}", token).getJSONArray("data").getJSONObject(0);
        assertEquals(id, mine.getString("id"));
        assertEquals(address.substring(0, address.indexOf('@')), mine.getJSONObject("userNameMapping").getString(wfcId));
        // update answers the user's whole subscription list, so the new theme is read from its
        // first entry.
        JSONArray emails = post("/api/risk/email/update", "{\"emailId\":\"" + id + "\",\"theme\":\"t2\"}", token).getJSONArray("data");
        assertEquals("t2", emails.getJSONObject(0).getString("theme"));
        // delete answers the remaining list, expected empty since this was the user's only
        // subscription.
        assertEquals(0, post("/api/risk/email/delete", "{\"emailIds\":[\"" + id + "\"]}", token).getJSONArray("data").size());
        // A request carrying only schemeId is refused as illegal.
        assertEquals("params illegal.", post("/api/risk/email/add", "{\"schemeId\":\"x\"}", token).getString("errorMessage"));
    }

    @Test
    public void sendMailsTheNewContentOnceThenTheNoWarningPage() throws Exception {
        String company = newCompanyCode();
        // The event seeded for a fresh company is what the first mail's body is expected to show.
        event(company);
        String id = subscribe("t-" + company, eventsScheme(0), teamScheme(company), wfcId, "23:59", 0);
        assertTrue(post("/api/risk/email/send/" + id, "", token).getBooleanValue("success"));
        List<MimeMessage> mail = inbox(address);
        // The subject is a fixed prefix plus the theme, and both attachments carry the same name
        // with .html and .xls.
        assertEquals("Acme-风险监控-t-" + company, mail.get(0).getSubject());
        assertTrue(body(mail.get(0)).contains("Co " + company));
        assertEquals(new HashSet<>(Arrays.asList("Acme-风险监控-t-" + company + ".html", "Acme-风险监控-t-" + company + ".xls")),
                new HashSet<>(attachments(mail.get(0))));
        // The first send leaves one content-hash record for the subscription and one stored
        // message with its subject.
        assertEquals(1, (int) jdbc.queryForObject("select count(*) from risk_email_contenthashrecord where emailId = ?", Integer.class, id));
        assertEquals("Acme-风险监控-t-" + company, jdbc.queryForObject("select mailSubject from risk_email_message where wfcId = ?", String.class, wfcId));

        // Sending again with unchanged content is expected to mail the fixed no-warning page
        // instead of repeating the content.
        post("/api/risk/email/send/" + id, "", token);
        mail = inbox(address);
        assertEquals(2, mail.size());
        assertTrue(body(mail.get(1)).contains("暂无预警信息"));
    }

    @Test
    public void emptyContentIsNotSentWhenSendEmptyIsOne() throws Exception {
        // No event is seeded and the flag is 1, so the call succeeds yet no mail arrives.
        String id = subscribe("t", eventsScheme(0), teamScheme(newCompanyCode()), wfcId, "23:59", 1);
        assertTrue(post("/api/risk/email/send/" + id, "", token).getBooleanValue("success"));
        assertEquals(0, inbox(address).size());
    }

    @Test
    public void sendEmailMailsEachSubscriptionAndKeepsTheMessage() throws Exception {
        String company = newCompanyCode();
        event(company);
        String id = subscribe("n-" + internalId, eventsScheme(0), teamScheme(company), wfcId, "23:59", 0);
        assertTrue(post("/api/risk/email/sendEmail", "{\"emailIds\":[\"" + id + "\"]}", token).getBooleanValue("success"));
        MimeMessage mail = inbox(address, 1).get(0);
        assertEquals("Acme-风险监控-n-" + internalId, mail.getSubject());
        assertTrue(body(mail).contains("Co " + company));
        assertEquals(new HashSet<>(Arrays.asList("Acme-风险监控-n-" + internalId + ".html", "Acme-风险监控-n-" + internalId + ".xls")),
                new HashSet<>(attachments(mail)));
        assertEquals("Acme-风险监控-n-" + internalId, jdbc.queryForObject("select mailSubject from risk_email_message where wfcId = ?", String.class, wfcId));
    }

    @Test
    public void flushRebuildsTheUsersSubscriptionsFromItsTeamSchemes() throws Exception {
        String team = teamScheme(newCompanyCode());
        // A wrong passWord answers "no auth."; the right one, limited to this account by wftNames,
        // starts a rebuild in the background that await polls for.
        assertEquals("no auth.", post("/api/risk/email/flush", "{\"passWord\":1,\"all\":1}", token).getString("errorMessage"));
        post("/api/risk/email/flush", "{\"passWord\":666666,\"wftNames\":[\"" + accountName + "\"]}", token);
        // Done once a risk_email row of this creator names the team scheme in combineSchemeIds.
        assertNotNull(await(() -> jdbc.queryForList("select theme from risk_email where createUserId = ? and combineSchemeIds like ?",
                String.class, String.valueOf(internalId), "%" + team + "%").stream().findFirst().orElse(null)));
    }

    @Test
    public void flushWfcIdFillsTheWfcIdOfStoredSubscriptions() throws Exception {
        // A subscription holding only createUserId; flushWfcId is expected to fill in the matching
        // user's wfcId, and finally removes it either way.
        Email email = new Email();
        email.setCreateUserId(String.valueOf(internalId));
        mongoTemplate.insert(email);
        try {
            post("/api/risk/email/flushWfcId", "{\"passWord\":666666}", token);
            assertEquals(wfcId, await(() -> mongoTemplate.findById(email.getId(), Email.class).getWfcId()));
        } finally {
            mongoTemplate.remove(email);
        }
    }

    @Test
    public void getDataAnswersOneModulesData() {
        String company = newCompanyCode();
        // The guarantee event is dated yesterday in yyyyMMdd form (BASIC_ISO_DATE), which the
        // happenTime window of 1 is expected to cover.
        jdbc.update("insert into risk_event_guarantee (companyCode, time) values (?, ?)", company,
                LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE));
        JSONObject data = post("/api/risk/email/getData", "{\"moduleName\":\"GUARANTEE\",\"modules\":{\"guarantee\":{\"happenTime\":1}},"
                + "\"companiesCodes\":[\"" + company + "\"]}", token).getJSONObject("data");
        assertEquals(1, data.getJSONArray("guarantee").size());
        assertEquals(company, data.getJSONArray("guarantee").getJSONObject(0).getString("companyCode"));
    }
}
