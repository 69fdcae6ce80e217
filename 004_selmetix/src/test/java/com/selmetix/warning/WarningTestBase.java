/*
 * Shared fixture for the warning tests. newScheme logs a user in and creates a scheme of two fresh
 * companies, one added directly and one through its bond, storing the token, ids and codes in
 * fields that subclasses and the other helpers read. riskRows and olderRows then write rows for
 * those codes straight into the risk tables through jdbc, so they must run after newScheme.
 * forwarded searches the requests returned by remoteRequests.
 */
package com.selmetix.warning;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.ApplicationTestBase;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

/** A user's scheme of two companies (the second through a bond) and rows of theirs in the risk tables. */
public abstract class WarningTestBase extends ApplicationTestBase {

    /**
     * Seeded from the clock so that runs against the same database are unlikely to reuse codes;
     * incrementAndGet keeps codes distinct within a run, even across threads. The seed stays below
     * 900000000, so every code keeps 10 digits.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() % 900000000L);
    /**
     * Today in yyyyMMdd form, which is the form written into the date and dateInt columns.
     */
    protected static final String TODAY = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);

    /** A fresh 10-digit code (company codes are such numbers: some SQL has them unquoted, some counts skip longer keys). */
    protected static String code() {
        // For example, a seed of 123 gives 7000000124 on the first call.
        return String.valueOf(7000000000L + SEQ.incrementAndGet());
    }

    /**
     * Set by newScheme and read by riskRows, olderRows, forwarded checks and the subclasses'
     * requests.
     */
    protected String token, schemeId, c1, c2, bond;

    /** Logs a new user in and makes its scheme of c1 (a company) and c2 (through its bond). */
    protected void newScheme() throws Exception {
        token = newLoggedInUser();
        c1 = code();
        c2 = code();
        // The bond code is a fresh code plus .IB; riskRows links it to c2's intro id in
        // windcustomcode and to c2's default bond row.
        bond = code() + ".IB";
        schemeId = post("/api/team_scheme/create_scheme", "{\"schemeName\":\"w" + c1 + "\"}", token).getJSONObject("data").getString("schemeId");
        // The first constituent, type 1, names only c1; the second, type 3, names the bond
        // together with c2 as its company.
        post("/api/team_scheme/add_scheme_constituents", "{\"schemeId\":\"" + schemeId + "\",\"constituents\":[{\"companyCode\":\"" + c1
                + "\",\"companyName\":\"One\",\"type\":1},{\"windCode\":\"" + bond + "\",\"windName\":\"Bond\",\"companyCode\":\"" + c2
                + "\",\"companyName\":\"Two\",\"type\":3}]}", token);
    }

    /** Whether the stand-in of the remote platform received a request on a path ending so, carrying all the markers. */
    protected static boolean forwarded(String path, String... markers) {
        // A request matches when its path ends with the given path and the text of its body
        // contains every marker; with no markers, only the path is checked.
        return remoteRequests().stream().map(r -> (JSONObject) r)
                .anyMatch(r -> r.getString("path").endsWith(path) && Arrays.stream(markers).allMatch(String.valueOf(r.get("body"))::contains));
    }

    /** One row of each risk table for c1/c2 dated today; ids start with p (event and judgment ids end in _n). */
    protected void riskRows() {
        // p serves as object, case and relation id across the tables. n drops p's first two digits
        // so it fits Integer.valueOf for relationid and builds the J_ and E_ ids; for example, p =
        // 7000000124 gives n = 00000124.
        String p = code(), id1 = "I" + c1, id2 = "I" + c2, n = p.substring(2);
        // Each entry is an SQL statement followed by its bind values in order; id1 and id2 are the
        // intro-table ids that some tables use in place of company codes.
        Object[][] rows = {
            {"insert into riskCompIntroduction values (?, ?, 'One'), (?, ?, 'Two')", id1, c1, id2, c2},
            {"insert into windcustomcode values (?, 'Bond', '', ?)", bond, id2},
            {"insert into RiskNonStandardDefault (CASEID, COMPANYCODE, ANN_DATE, ASSETNAME, DEFAULTTYPECODE, DEFAULTTYPE, ASSETTYPE)"
                + " values (?, ?, ?, 'loan', '1', '债务逾期', '贷款'), (?, ?, ?, 'trust', '2', '非标资产违约', '信托计划')", p + "D", c1, TODAY, p + "N", c1, TODAY},
            {"insert into RiskNonStandardDefaultParties (CASEID, roleTypeCode, ROLETYPE, COMPANYNAME, COMPANYCODE)"
                + " values (?, '115911000', '债务人', 'One', ?), (?, '115911000', '融资方', 'One', ?)", p + "D", c1, p + "N", c1},
            {"insert into RiskBondCourtSession (OBJECT_ID, caseID, caseNo, noticeDate, caseReasonName) values (?, ?, 'cs', ?, 'loan')", p, p, TODAY},
            {"insert into RiskBondCourtSessionParties (OBJECT_ID, caseID, partyCode, partyName, roleName) values (?, ?, ?, 'One', 'defendant')", p, p, c1},
            {"insert into RiskBondCourtAnnouncement (OBJECT_ID, caseID, caseNo, noticeDate) values (?, ?, 'ca', ?)", p, p, TODAY},
            {"insert into RiskBondCourtAnnounceParties (OBJECT_ID, caseID, partyCode, partyName) values (?, ?, ?, 'Two')", p, p, c2},
            {"insert into RiskBillOverdue (object_id, companyCode, companyName, pubDate, overdueBalance) values (?, ?, 'Two', ?, 12.5)", p, c2, TODAY},
            {"insert into RiskSecExecution (OBJECT_ID, seqid, COMPANYCODE, caseDate) values (?, '1', ?, ?)", p, c1, TODAY},
            {"insert into RiskSecRestriction (OBJECT_ID, seqid, COMPANYCODE, caseDate, publishTime) values (?, '1', ?, ?, ?)", p, c1, TODAY, TODAY},
            {"insert into RiskSecDiscredit (OBJECT_ID, seqid, COMPANYCODE, caseDate, publishTime) values (?, '1', ?, ?, ?)", p, c2, TODAY, TODAY},
            {"insert into RiskSecEquityFreeze (object_id, COMPANYCODE, companyName, SHAREHOLDERCODE, SHAREAMOUNT, publishTime)"
                + " values (?, ?, 'One', ?, '100', ?)", p, c1, "H" + p, TODAY},
            {"insert into AShareEquityPledgeInfo (OBJECT_ID, COMP_ID, ANN_DT) values (?, ?, ?)", p, id1, TODAY},
            {"insert into RiskEquityPledge (OBJECT_ID, COMPANYCODE, REGDATE) values (?, ?, ?)", p, c2, TODAY},
            {"insert into RiskAuditOpinion (OBJECT_ID, S_INFO_COMPCODE, ANN_DT, S_STMNOTE_AUDIT_CATEGORY) values (?, ?, ?, '405002000')", p, id1, TODAY},
            {"insert into AShareGuarantee (OBJECT_ID, S_INFO_COMPCODE, ANN_DT, AMOUNT) values (?, ?, ?, 2000)", p, id1, TODAY},
            {"insert into RiskFundHoldValue (OBJECT_ID, S_INFO_WINDCODE, ANN_DT) values (?, ?, ?)", p, bond, TODAY},
            {"insert into risksecpenalies (companyCode, punishreasoncode, punishcategorycode, punishdate, seqid, relationid, object_id)"
                + " values (?, 'r', 'c', ?, 1, ?, ?)", c1, TODAY, Integer.valueOf(n), p},
            {"insert into risksecjudgementinfo (object_id, caseId, CASEREASONNAME, caseAmount, publishTime) values (?, ?, 'r', '1', ?)", "J_" + n, p, TODAY},
            {"insert into risksecjudgementrole (caseId, partyCode, partyName, roleName) values (?, ?, 'One', 'defendant')", p, c1},
            {"insert into RiskSecJudgementDetails values (?, 'paid')", p},
            {"insert into risksecevents (OBJECT_ID, EVTTYPECODE1, EVENTLEVEL, COMPANYCODE, COMPANYNAME, PUBLISHDATE) values (?, '337007001', '高', ?, 'One', ?)", "E_" + n, c1, TODAY},
            {"insert into risk_defaultbond (COMPANYCODE, dateInt, id, windCode) values (?, ?, ?, ?)", c2, Integer.valueOf(TODAY), p, bond},
        };
        for (Object[] row : rows) {
            // copyOfRange drops the SQL at index 0 so the remaining values bind to the
            // placeholders in order.
            jdbc.update((String) row[0], Arrays.copyOfRange(row, 1, row.length));
        }
    }

    /** Two older debts of c1 and defaults of c2's bond, a day (ids o + code) and two days (ids p + code) old, for a page 2 and 3. */
    protected void olderRows() {
        for (String id : new String[]{"o", "p"}) {
            // Dates are formatted like TODAY so that their date comparisons and sorting line up
            // with the rows written by riskRows.
            String date = LocalDate.now().minusDays(id.equals("o") ? 1 : 2).format(DateTimeFormatter.BASIC_ISO_DATE);
            jdbc.update("insert into RiskNonStandardDefault (CASEID, COMPANYCODE, ANN_DATE, DEFAULTTYPE) values (?, ?, ?, '债务逾期')", id + c1, c1, date);
            jdbc.update("insert into RiskNonStandardDefaultParties (CASEID, roleTypeCode, COMPANYCODE) values (?, '115911000', ?)", id + c1, c1);
            jdbc.update("insert into risk_defaultbond (COMPANYCODE, dateInt, id, windCode) values (?, ?, ?, ?)", c2, Integer.valueOf(date), id + c2, bond);
        }
    }
}
