/*
 * Gives each mail test its own user and reads the mail that user receives. Before every test,
 * newMailUser creates a platform user and fills in its internal id and account name. It then adds
 * a local user row whose e-mail is a fresh address and logs in. The helpers all use the wfcId and
 * token set there, so they only work after that setup has run. They create a team scheme, a
 * content scheme, a matching risk event row and a subscription through the HTTP API. inbox opens
 * the address's IMAP INBOX, await polls a check until it answers non-null, and body and
 * attachments split a received multipart mail into its first part and the file names of the rest.
 */
package com.selmetix.email;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.ApplicationTestBase;
import org.junit.Before;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.MimeMessage;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadLocalRandom;

/**
 * A fresh user per test (its own wftInternalUserId and wftAccountName, a local account with its own e-mail
 * address), helpers that set up what a subscription sends from, and the mail that arrived, read over IMAP
 * from the SMTP stand-in (stubs/services.sh: SMTP 3025, IMAP 3143).
 */
public abstract class EmailTestBase extends ApplicationTestBase {

    /** Events of this tag are what eventsScheme() selects. */
    static final String TAG = "337007001";

    /**
     * Id answered by addUser; it keys the platform and local user rows, and tests pass it as a
     * subscription receiver so that the mail reaches address.
     */
    protected String wfcId;
    protected String token;
    protected String address;
    protected String accountName;
    /**
     * Drawn from [100000000, 2000000000), since nextInt excludes the upper bound, which stays
     * below Integer.MAX_VALUE.
     */
    protected int internalId;

    @Before
    public void newMailUser() throws Exception {
        // "m" plus the first 10 hex digits of a random UUID, for example "m3f2a9c01bd" (11
        // characters); the password, account name, login name and address are all derived from it.
        String name = "m" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        // The date argument is now plus 86,400,000 ms, which is 24 hours ahead.
        wfcId = addUser(name, "pw-" + name, 0, new Date(System.currentTimeMillis() + 86400000L));
        internalId = ThreadLocalRandom.current().nextInt(100000000, 2000000000);
        accountName = "acct-" + name;
        address = name + "@mail.example";
        // Must follow addUser, because it updates the row that addUser created for wfcId.
        jdbc.update("update risk_platform_user set wftInternalUserId = ?, wftAccountName = ? where wfcId = ?", internalId, accountName, wfcId);
        // The local user's eMail is the address whose inbox the tests read, so mail sent to
        // receiver wfcId lands in it.
        jdbc.update("insert into risk_local_user (userId, userName, loginName, eMail, role) values (?, ?, ?, ?, 0)", wfcId, name, "l-" + name, address);
        // Login comes last, after both user rows exist; every helper posts with this token.
        token = login(name, "pw-" + name);
    }

    protected static String newCompanyCode() {
        // "C" followed by a 9-digit number from 100000000 to 999999998.
        return "C" + ThreadLocalRandom.current().nextInt(100000000, 999999999);
    }

    /** A team scheme of the user holding the company; answers its id. */
    protected String teamScheme(String companyCode) {
        // The JSON is built by concatenation, and the new id is read from data.schemeId.
        String id = post("/api/team_scheme/create_scheme", "{\"schemeName\":\"g-" + companyCode + "\"}", token).getJSONObject("data").getString("schemeId");
        // The constituent's name is "Co " plus the code, the same name event() writes, so tests
        // can look for it in a mail body.
        post("/api/team_scheme/add_scheme_constituents", "{\"schemeId\":\"" + id + "\",\"constituents\":[{\"companyCode\":\""
                + companyCode + "\",\"companyName\":\"Co " + companyCode + "\",\"type\":1}]}", token);
        return id;
    }

    /** A content scheme of the events module (tag TAG, last day); answers its id. */
    protected String eventsScheme(int defaulted) {
        // defaulted goes into the JSON unquoted, as a number; tagCode TAG is what ties this scheme
        // to the rows event() inserts.
        return post("/api/risk/contentscheme/add", "{\"schemeName\":\"s-" + UUID.randomUUID() + "\",\"defaulted\":" + defaulted
                + ",\"modules\":{\"events\":{\"happenTime\":1,\"tagCode\":[\"" + TAG + "\"],\"fields\":[\"date\",\"eventAbstract\"]}},"
                + "\"moduleList\":[\"events\"]}", token).getJSONObject("data").getString("schemeId");
    }

    /** A risk event of the company published today. */
    protected void event(String companyCode) {
        // OBJECT_ID is "EV_" plus a random positive long, EVTTYPECODE1 is TAG, and PUBLISHDATE is
        // today in yyyyMMdd form (BASIC_ISO_DATE).
        jdbc.update("insert into risksecevents (OBJECT_ID, EVTTYPECODE1, EVTTYPE1, EVENTLEVEL, COMPANYCODE, COMPANYNAME, PUBLISHDATE, CONTENT)"
                        + " values (?, ?, 'Default', '高', ?, ?, ?, ?)", "EV_" + ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE), TAG,
                companyCode, "Co " + companyCode, LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), "Event of " + companyCode);
    }

    /** A subscription (opened) of the content scheme over the team scheme; answers its id. */
    protected String subscribe(String theme, String schemeId, String teamSchemeId, String receiver, String sendTime, int sendEmpty) {
        // Built with JSONObject so the String[] values serialise as JSON arrays, each with a
        // single element.
        JSONObject req = new JSONObject();
        req.put("theme", theme);
        req.put("schemeId", schemeId);
        req.put("combineSchemeIds", new String[]{teamSchemeId});
        req.put("mailReceivers", new String[]{receiver});
        req.put("sendTimes", new String[]{sendTime});
        req.put("sendEmpty", sendEmpty);
        req.put("opened", 1);
        req.put("attachType", "ALL");
        return post("/api/risk/email/add", req.toJSONString(), token).getJSONObject("data").getString("id");
    }

    /** The mail the SMTP stand-in holds for the address, read over IMAP. */
    protected static List<MimeMessage> inbox(String address) throws Exception {
        // Session built from empty Properties, so the default IMAP provider is used with no extra
        // settings.
        Store store = Session.getInstance(new Properties()).getStore("imap");
        // The address serves as both user name and password.
        store.connect("127.0.0.1", 3143, address, address);
        try {
            Folder folder = store.getFolder("INBOX");
            folder.open(Folder.READ_ONLY);
            List<MimeMessage> mail = new ArrayList<>();
            for (Message message : folder.getMessages()) {
                // Each message is copied through the MimeMessage copy constructor so its content
                // stays readable after the store closes below.
                mail.add(new MimeMessage((MimeMessage) message));
            }
            return mail;
        } finally {
            // The store is closed in finally, so it is released even when reading fails.
            store.close();
        }
    }

    /** The mail for the address once it holds at least count (async jobs), at most 20 s. */
    protected static List<MimeMessage> inbox(String address, int count) throws Exception {
        // The lambda answers null while fewer than count messages are present, which makes await
        // try again; after its last try the result is null.
        return await(() -> {
            List<MimeMessage> mail = inbox(address);
            return mail.size() >= count ? mail : null;
        });
    }

    /** The HTML body of a mail (its first part). */
    protected static String body(MimeMessage mail) throws Exception {
        // Casts the content to Multipart and part 0 to String; a mail of another shape throws
        // ClassCastException.
        return (String) ((Multipart) mail.getContent()).getBodyPart(0).getContent();
    }

    /** The file names of a mail's attachments. */
    protected static List<String> attachments(MimeMessage mail) throws Exception {
        Multipart parts = (Multipart) mail.getContent();
        List<String> names = new ArrayList<>();
        // Starts at index 1 because part 0 is the body read by body().
        for (int i = 1; i < parts.getCount(); i++) {
            names.add(parts.getBodyPart(i).getFileName());
        }
        return names;
    }

    /** The first non-null answer of the check, polled for at most 20 s; null if none came. */
    protected static <T> T await(Callable<T> check) throws Exception {
        // Up to 100 calls with 200 ms sleeps between them, about 20 s in all; an exception from
        // the check ends the polling at once.
        for (int i = 0; i < 100; i++) {
            T value = check.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(200);
        }
        return null;
    }
}
