/*
 * Checks a user's favourites and downloads under /api/user. A favourite is stored with its record,
 * listed by type and deleted once. A download entry is added, given a file by upload, fetched
 * back, and deleted only by its owner.
 */
package com.selmetix.user;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.login.AccountTestBase;
import org.junit.Test;
import org.springframework.http.HttpMethod;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FavoriteDownloadTest extends AccountTestBase {

    @Test
    public void aFavouriteIsListedByTypeAndDeletedOnce() throws Exception {
        String token = newLoggedInUser();
        assertTrue(post("/api/user/favorite/insert", "{\"type\":\"news\",\"mediaId\":\"m1\",\"newsTagId\":\"t1\","
                + "\"record\":{\"title\":{\"a\":1}}}", token).getBooleanValue("data"));
        // get_list answers the stored record objects of the requested type, here the one with the
        // nested title.
        assertEquals("[{\"title\":{\"a\":1}}]", post("/api/user/favorite/get_list?type=news", "{}", token).getString("data"));
        assertEquals("[]", post("/api/user/favorite/get_list?type=report", "{}", token).getString("data"));
        assertTrue(post("/api/user/favorite/delete?mediaId=m1", "{}", token).getBooleanValue("data"));
        // A second delete of the same mediaId finds nothing and answers false.
        assertFalse(post("/api/user/favorite/delete?mediaId=m1", "{}", token).getBooleanValue("data"));
    }

    private Set<String> downloadIds(String token) {
        Set<String> ids = new HashSet<>();
        // Collects the ids of every download entry belonging to the token's user.
        post("/api/user/download/get_list", "{}", token).getJSONArray("data").forEach(d -> ids.add(((JSONObject) d).getString("id")));
        return ids;
    }

    @Test
    public void aDownloadIsAddedFilledFromTheUploadedFileFetchedAndDeleted() throws Exception {
        // newAccount sets the token field that the rest of this test uses.
        newAccount("W08" + uid());
        Set<String> before = downloadIds(token);
        // insert answers "ok" rather than an id, so the new entry is found by comparing the id
        // sets before and after.
        assertEquals("ok", post("/api/user/download/insert", "{}", token).getString("data"));
        Set<String> added = downloadIds(token);
        added.removeAll(before);
        String id = added.iterator().next();
        // Uploading to the entry answers its id back.
        assertEquals(id, upload("/api/user/download/update?id=" + id, "echo stop\n".getBytes(), "stop.sh", token).getString("data"));
        byte[] file = rest.exchange("/api/user/download/get_file?fileId=" + id, HttpMethod.POST, json("{}", token), byte[].class).getBody();
        assertEquals("echo stop\n", new String(file));
        String other = newLoggedInUser();
        byte[] foreign = rest.exchange("/api/user/download/get_file?fileId=" + id, HttpMethod.POST, json("{}", other), byte[].class).getBody();
        // Another user gets no content for a file that is not theirs.
        assertTrue(foreign == null || foreign.length == 0);
        // The other user also cannot delete the entry, while the owner can delete it exactly once.
        assertFalse(post("/api/user/download/delete?id=" + id, "{}", other).getBooleanValue("data"));
        assertTrue(post("/api/user/download/delete?id=" + id, "{}", token).getBooleanValue("data"));
        assertFalse(post("/api/user/download/delete?id=" + id, "{}", token).getBooleanValue("data"));
    }
}
