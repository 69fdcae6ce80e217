/*
 * Gives each test a new logged-in account whose internal user id and account name are written
 * directly into the user table. Every newAccount call overwrites wfcId, token and internalId with
 * the new account's values.
 */
package com.selmetix.login;

import com.selmetix.ApplicationTestBase;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/** Adds a logged-in main account with its own internal user id and account name (wftAccountName). */
public abstract class AccountTestBase extends ApplicationTestBase {

    protected String wfcId;
    protected String token;
    protected int internalId;

    protected static String uid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    protected void newAccount(String accountName) throws Exception {
        String name = "ac" + uid();
        wfcId = addUser(name, "pw", 0, new Date(System.currentTimeMillis() + 86400000L));
        // nextInt excludes its upper bound, so the id always has at least nine digits and stays
        // below Integer.MAX_VALUE.
        internalId = ThreadLocalRandom.current().nextInt(100000000, Integer.MAX_VALUE);
        jdbc.update("update risk_platform_user set wftInternalUserId=?, wftAccountName=? where wfcId=?",
                internalId, accountName, wfcId);
        token = login(name, "pw");
    }
}
