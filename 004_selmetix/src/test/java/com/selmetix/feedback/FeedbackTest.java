package com.selmetix.feedback;

import com.selmetix.ApplicationTestBase;
import com.selmetix.risk.platform.bussiness.feedback.model.NewsErrorMongoDB;
import com.selmetix.risk.platform.bussiness.feedback.model.NewsSourceMongoDB;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.springframework.data.mongodb.core.query.Criteria.where;
import static org.springframework.data.mongodb.core.query.Query.query;

public class FeedbackTest extends ApplicationTestBase {

    @Autowired
    private MongoTemplate mongoEventTemplate;

    @Test
    public void aNewsSourceIsStoredUnhandled() throws Exception {
        String id = UUID.randomUUID().toString();
        post("/api/feedback/add_news_source", "{\"sourceName\":\"" + id + "\",\"sourceUrl\":\"http://s.example\"}", newLoggedInUser());
        NewsSourceMongoDB stored = mongoEventTemplate.findOne(query(where("sourceName").is(id)), NewsSourceMongoDB.class, "risk_feedback_newssource");
        assertEquals("http://s.example", stored.getSourceUrl());
        assertEquals("0", stored.getIsFeedback());
    }

    @Test
    public void aNewsErrorKeepsTheKnownTypesAndNeedsSome() throws Exception {
        String token = newLoggedInUser();
        String id = UUID.randomUUID().toString();
        post("/api/feedback/add_news_error", "{\"newsId\":\"" + id + "\",\"typeStr\":[\"1\",\"7\",\"3\"],\"infoStr\":\"bad\"}", token);
        NewsErrorMongoDB stored = mongoEventTemplate.findOne(query(where("newsID").is(id)), NewsErrorMongoDB.class, "risk_feedback_newserror");
        assertEquals("标签错误,重复舆情", stored.getFeedbackType());
        assertEquals("bad", stored.getFeedbackInfo());
        String other = UUID.randomUUID().toString();
        assertFalse(post("/api/feedback/add_news_error", "{\"newsId\":\"" + other + "\"}", token).getBooleanValue("success"));
        assertNull(mongoEventTemplate.findOne(query(where("newsID").is(other)), NewsErrorMongoDB.class, "risk_feedback_newserror"));
    }
}
