package com.selmetix.risknews;

import com.selmetix.ApplicationTestBase;

import java.util.Date;
import java.util.UUID;

/** Fresh codes for the rows a test puts in the risk tables, and what the remote-platform stand-in received. */
public abstract class RiskDataTestBase extends ApplicationTestBase {

    protected static String code() {
        return "T" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    /** Whether the stand-in received a request on the path that carries the marker (in its body or query). */
    protected static boolean forwarded(String path, String marker) {
        return remoteRequests().stream().anyMatch(r -> r.toString().contains("\"path\":\"" + path + "\"")
                && r.toString().contains(marker));
    }

    /** A scheme (monitoring group) of one stock of the company, owned by a new logged-in user: answers {schemeId, its JWT}. */
    protected String[] scheme(String company, String windCode) throws Exception {
        String schemeId = code(), owner = code();
        String ownerId = addUser(owner, "pw", 0, new Date(System.currentTimeMillis() + 86400000L));
        jdbc.update("insert into risk_team_scheme (schemeId, adminWfcId, name, schemeType, compositionType, status, constituentsList)"
                + " values (?, ?, 's', 0, 0, 0, ?)", schemeId, ownerId, "[{\"companyCode\":\"" + company + "\",\"companyName\":\"Comp\","
                + "\"windCode\":\"" + windCode + "\",\"windName\":\"Sec\",\"type\":2}]");
        return new String[]{schemeId, login(owner, "pw")};
    }
}
