/*
 * Tests the market total and news endpoints. Scheme totals are resolved to the scheme's companies
 * and asked of the remote platform. The user's own totals are counted from local news, event and
 * notice rows, and repeated news items are listed from risksecnewsrepeat. Tests start from
 * userWithScheme, whose single scheme is named "p", which is why the forwarded constituents appear
 * under the key p.
 */
package com.selmetix.market;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.ctr.base.News5CodeUtil;
import com.selmetix.risk.platform.common.EventsConstData;
import org.junit.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class MarketTest extends MarketTestBase {

    @Test
    public void aSchemesTotalsAreAskedOfTheRemotePlatform() throws Exception {
        String schemeId = userWithScheme();
        // The dates go in the query string as yyyyMMdd and are expected in the forwarded body as
        // startDate.
        JSONObject data = post("/api/market/get_scheme_news_and_event_total?schemeId=" + schemeId
                + "&dateFrom=20240101&dateTo=20240131", "{}", u[1]).getJSONObject("data");
        assertEquals(code, data.getString("companyCode"));
        assertEquals(1, data.getIntValue("count"));
        // Both this endpoint and getNewsAndEventTotals are recorded at the remote path
        // getNewsAndEventTotals1.
        JSONObject body = received("/api/market/getNewsAndEventTotals1", code).getJSONObject("body");
        assertEquals("20240101", body.getString("startDate"));
        assertEquals(Arrays.asList(code), body.getJSONObject("constituents").getJSONArray("p"));

        // The second call replaces u with a new user, so the first user's schemeId is then
        // requested with a token whose user does not hold it.
        userWithScheme();
        assertEquals("scheme not accessible.", post("/api/market/get_scheme_news_and_event_total?schemeId=" + schemeId
                + "&dateFrom=20240101&dateTo=20240131", "{}", u[1]).getString("errorMessage"));
    }

    @Test
    public void allTheUsersSchemesTotalsAreAskedOfTheRemotePlatform() throws Exception {
        userWithScheme();
        JSONArray data = post("/api/market/getNewsAndEventTotals", "{'startDate':'20240101','endDate':'20240131'}", u[1])
                .getJSONArray("data");
        assertEquals(code, data.getJSONObject(0).getString("companyCode"));
        assertEquals(Arrays.asList(code), received("/api/market/getNewsAndEventTotals1", code).getJSONObject("body")
                .getJSONObject("constituents").getJSONArray("p"));
    }

    @Test
    public void theUsersTotalsAreCountedInTheDatabase() throws Exception {
        userWithScheme();
        // The news row takes its tag from News5CodeUtil's bad-news tag list and is dated inside
        // the queried January range.
        jdbc.update("insert into risksecnewscompany (mediaId, newsTagId, companyCode, dateTime) values (?, ?, ?, '2024-01-15 10:00:00')",
                "M" + code, News5CodeUtil.getBadNewsTagIdList().iterator().next(), code);
        // Two high-risk events are inserted, dated 20240115 and 20240215. Only the first falls
        // between 20240101 and 20240131, which gives eventCount 1.
        jdbc.update("insert into risksecevents (OBJECT_ID, EVTTYPECODE1, COMPANYCODE, PUBLISHDATE) values (?, ?, ?, '20240115')",
                "E" + code, EventsConstData.TAGS_HIGHRISK.get(0), code);
        jdbc.update("insert into risksecevents (OBJECT_ID, EVTTYPECODE1, COMPANYCODE, PUBLISHDATE) values (?, ?, ?, '20240215')",
                "F" + code, EventsConstData.TAGS_HIGHRISK.get(0), code);
        // A notice needs an event id, which is read back as the highest financial_event id. The
        // notice_relation row then ties the notice to the company for relatedCount.
        jdbc.update("insert into financial_event (eventType) values ('t')");
        Long event = jdbc.queryForObject("select max(id) from financial_event", Long.class);
        jdbc.update("insert into notice (eventId, releaseTime, windId) values (?, '2024-01-15 10:00:00', ?)", event, code);
        Long notice = jdbc.queryForObject("select max(id) from notice where windId = ?", Long.class, code);
        jdbc.update("insert into notice_relation (noticeId, corpId, relatedTypes) values (?, ?, '1')", notice, code);
        JSONObject data = post("/api/market/get_news_and_event_total?dateFrom=20240101&dateTo=20240131", "{}", u[1])
                .getJSONObject("data");
        assertEquals(1, data.getIntValue("newsCount"));
        assertEquals(1, data.getIntValue("eventCount"));
        assertEquals(1, data.getIntValue("relatedCount"));
    }

    @Test
    public void theRepeatsOfANewsItemAreListed() throws Exception {
        String media = "M" + uid();
        jdbc.update("insert into risksecnewsrepeat (mainNewsMediaId, mediaId, title, date1) values (?, ?, 't', '20240115')", media, media + "r");
        HttpHeaders headers = new HttpHeaders();
        headers.set("Authorization", user()[1]);
        // The body is the bare media id, not a JSON object, so it is sent through rest.exchange
        // with the token set by hand in the Authorization header.
        JSONObject reply = JSONObject.parseObject(rest.exchange("/api/market/get_repeated_news_list", HttpMethod.POST,
                new HttpEntity<>(media, headers), String.class).getBody());
        JSONArray data = reply.getJSONArray("data");
        assertEquals(1, data.size());
        assertEquals(media + "r", data.getJSONObject(0).getString("mediaId"));
    }
}
