package com.selmetix.feedback;

import com.selmetix.email.EmailTestBase;
import com.selmetix.risk.platform.bussiness.feedback.model.NewsErrorMongoDB;
import com.selmetix.risk.platform.bussiness.feedback.model.NewsSourceMongoDB;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;

import javax.mail.internet.MimeMessage;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

/** Feedback is stored in Mongo and mailed to mail.to.address (its default, support@mail.example). */
public class FeedbackTest extends EmailTestBase {

    @Autowired
    private MongoTemplate mongoEventTemplate;

    /** The subject of the feedback mail whose body holds the text, once it arrived. */
    private static String feedbackMail(String text) throws Exception {
        // Polls through await, so the result is null after about 20 s without a match, and the
        // subject assertion then fails.
        return await(() -> {
            // The inbox collects every test's feedback, so mails are matched by the unique text in
            // their body.
            for (MimeMessage mail : inbox("support@mail.example")) {
                if (body(mail).contains(text)) {
                    return mail.getSubject();
                }
            }
            return null;
        });
    }

    @Test
    public void aNewsSourceIsStoredUnhandled() throws Exception {
        // A random UUID serves as the source name, so the Mongo lookup and the mail search find
        // only this test's entry.
        String id = UUID.randomUUID().toString();
        assertTrue(post("/api/feedback/add_news_source", "{\"sourceName\":\"" + id + "\",\"sourceUrl\":\"http://s.example\"}", token)
                .getBooleanValue("success"));
        NewsSourceMongoDB stored = mongoEventTemplate.findOne(query(where("sourceName").is(id)), NewsSourceMongoDB.class, "risk_feedback_newssource");
        assertEquals("http://s.example", stored.getSourceUrl());
        // isFeedback is stored as the string "0".
        assertEquals("0", stored.getIsFeedback());
        assertEquals("推荐舆情源", feedbackMail(id));
    }

    @Test
    public void aNewsErrorKeepsTheKnownTypesAndNeedsSome() throws Exception {
        String id = UUID.randomUUID().toString();
        post("/api/feedback/add_news_error", "{\"newsId\":\"" + id + "\",\"typeStr\":[\"1\",\"7\",\"3\"],\"infoStr\":\"bad\"}", token);
        NewsErrorMongoDB stored = mongoEventTemplate.findOne(query(where("newsID").is(id)), NewsErrorMongoDB.class, "risk_feedback_newserror");
        // Three type codes were sent, but the stored type holds two names, joined by a comma.
        assertEquals("标签错误,重复舆情", stored.getFeedbackType());
        assertEquals("bad", stored.getFeedbackInfo());
        assertEquals("舆情错误反馈", feedbackMail(id));
        String other = UUID.randomUUID().toString();
        // A request without typeStr answers success false, and nothing with that newsID is stored.
        assertFalse(post("/api/feedback/add_news_error", "{\"newsId\":\"" + other + "\"}", token).getBooleanValue("success"));
        assertNull(mongoEventTemplate.findOne(query(where("newsID").is(other)), NewsErrorMongoDB.class, "risk_feedback_newserror"));
    }
}
