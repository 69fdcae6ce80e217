/*
 * Tests the financial warning and signal calculators. Each one takes a schemeId, looks up the
 * scheme's companies and forwards them to the remote platform. The warning calculator also sends
 * the user's stored index and rule settings, or defaults that it then saves. Each test starts with
 * userWithScheme, which sets the fields u and code used in every later assertion, and then reads
 * the forwarded body back with received, keyed on code.
 */
package com.selmetix.market;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.financialwarning.config.InitData;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FinancialCalculatorTest extends MarketTestBase {

    @Test
    public void theWarningCalculatorSendsTheUsersIndexSettingsWithTheSchemesCodes() throws Exception {
        String schemeId = userWithScheme();
        // Settings are stored per adminWfcId as a single JSON string that holds both indexNameList
        // and warningRoleList.
        jdbc.update("insert into risk_financialwarning_index (adminWfcId, jsonString) values (?, ?)", u[0],
                "{\"indexNameList\":[{\"indexName_Name\":\"I_1\"}],\"warningRoleList\":[{\"warningRole_Name\":\"R\"}]}");
        assertEquals(0, post("/api/financialwarning/calculator", "{'schemeId':'" + schemeId + "'}", u[1]).getIntValue("errorCode"));
        // The forwarded path is not the one called: calculator is recorded as calculatorlocal.
        JSONObject body = received("/api/financialwarning/calculatorlocal", code).getJSONObject("body");
        assertEquals(u[0], body.getString("wfcId"));
        assertEquals(Arrays.asList(code), body.getJSONArray("companyCodes"));
        assertEquals("I_1", body.getJSONArray("indexNameList").getJSONObject(0).getString("indexName_Name"));
        assertEquals("R", body.getJSONArray("warningRoleList").getJSONObject(0).getString("warningRole_Name"));
    }

    @Test
    public void aUserWithoutSettingsGetsAndKeepsTheDefaults() throws Exception {
        String schemeId = userWithScheme();
        post("/api/financialwarning/calculator", "{'schemeId':'" + schemeId + "'}", u[1]);
        JSONObject body = received("/api/financialwarning/calculatorlocal", code).getJSONObject("body");
        // With no settings row for the user, the forwarded lists have the same sizes as InitData's
        // initial lists.
        assertEquals(InitData.initializeIndexNameList().size(), body.getJSONArray("indexNameList").size());
        assertEquals(InitData.initializeWarningRoleList().size(), body.getJSONArray("warningRoleList").size());
        // Exactly one settings row exists afterwards, so the defaults are saved once for this
        // user.
        assertEquals(1, jdbc.queryForObject("select count(*) from risk_financialwarning_index where adminWfcId = ?", Integer.class, u[0]).intValue());
    }

    @Test
    public void theSignalCalculatorIsForwardedWithTheSchemesCodes() throws Exception {
        String schemeId = userWithScheme();
        JSONObject row = post("/api/financialsignal/calculator", "{'schemeId':'" + schemeId + "','reportDate':'20231231'}", u[1])
                .getJSONArray("data").getJSONObject(0);
        assertEquals(code, row.getString("companyCode"));
        assertEquals(code, row.getJSONObject("schemeConstituentsMap").getJSONArray(code).getJSONObject(0).getString("companyCode"));
        JSONObject body = received("/api/financialsignal/calculator", code).getJSONObject("body");
        assertEquals("20231231", body.getString("reportDate"));
        // schemeId is left out of the forwarded body and replaced by the scheme's companyCodes,
        // while reportDate passes through unchanged.
        assertFalse(body.containsKey("schemeId"));
        assertTrue(body.getJSONArray("companyCodes").contains(code));
    }
}
