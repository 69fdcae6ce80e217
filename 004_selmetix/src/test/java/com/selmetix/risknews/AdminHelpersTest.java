package com.selmetix.risknews;

import org.junit.Test;
import org.springframework.http.HttpMethod;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AdminHelpersTest extends RiskDataTestBase {

    @Test
    public void aDatabaseStringIsForwarded() throws Exception {
        String id = code();
        assertEquals(0, post("/api/risk/dbStringUtil/getDBString/" + id, "{}", newLoggedInUser()).getIntValue("errorCode"));
        assertTrue(forwarded("/wind.risk.platform/api/risk/dbStringUtil/getDBString/" + id, id));
    }

    @Test
    public void aLogFileIsStreamedAndAMissingOneRefused() throws Exception {
        File log = File.createTempFile("risk", ".log");
        Files.write(log.toPath(), "line one".getBytes());
        String token = newLoggedInUser();
        // The reply is the raw file content, not JSON, so the plain body is read; the temp file's
        // location must pass the server's folder check.
        String body = rest.exchange("/riskManager/logfile", HttpMethod.POST,
                json("{\"logPath\":\"" + log.getPath() + "\"}", token), String.class).getBody();
        assertTrue(body, body.startsWith("line one"));
        assertEquals("file is not exist", post("/riskManager/logfile", "{\"logPath\":\"" + log.getPath() + ".none\"}", token)
                .getString("errorMessage"));
        // A file under java.home is expected to be refused as lying outside the log folder.
        assertEquals("file is not in the log folder", post("/riskManager/logfile", "{\"logPath\":\""
                + new File(System.getProperty("java.home"), "release").getPath() + "\"}", token).getString("errorMessage"));
        log.delete();
    }

    @Test
    public void theTestEndpointsReachTheDatabaseAndRedis() throws Exception {
        String name = "a" + UUID.randomUUID().toString().substring(0, 8);
        String wfcId = addUser(name, "pw", 0, new Date(System.currentTimeMillis() + 86400000L));
        String token = login(name, "pw");
        // /test/mysql answers the user row for the wfcId; a different new user's token is refused.
        assertEquals(name, post("/test/mysql?wfcId=" + wfcId, "{}", token).getJSONObject("data").getString("loginName"));
        assertEquals("no right.", post("/test/mysql?wfcId=" + wfcId, "{}", newLoggedInUser()).getString("errorMessage"));
        String media = code();
        // OPDATE 2099 and NEWSHOT 99 should put this row among the first 20 that mysql2 answers;
        // finally removes it.
        jdbc.update("insert into risksecnews24hours (OPDATE, NEWSHOT, mediaId, title) values ('2099-01-01', 99, ?, 'hot')", media);
        try {
            assertTrue(post("/test/mysql2?limit=20", "{}", token).getString("data").contains(media));
        } finally {
            jdbc.update("delete from risksecnews24hours where mediaId=?", media);
        }
        // The value stored under a key unique to this run comes back unchanged.
        assertEquals(media, post("/test/redis", "{\"key\":\"t10-" + media + "\",\"value\":\"" + media + "\"}", token).getString("data"));
        // Plain text is expected, starting with a digit of the Redis version.
        String version = rest.exchange("/test/redisVersion", HttpMethod.POST, json("{}", token), String.class).getBody();
        assertFalse(version.isEmpty());
        assertTrue(version, Character.isDigit(version.charAt(0)));
    }
}
