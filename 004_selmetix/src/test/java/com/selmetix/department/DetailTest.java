/*
 * Writes two position-detail documents into the Mongo collection risk_detail, one for a random
 * portfolio code and one for that code with "x" appended. It then checks that the detail list for
 * the code answers only the first. The match is therefore on the whole ptfCode, not on a prefix.
 */
package com.selmetix.department;

import com.alibaba.fastjson.JSONArray;
import com.selmetix.ApplicationTestBase;
import com.selmetix.local.risk.platform.positiondetails.model.Details;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;

import java.util.UUID;

import static org.junit.Assert.assertEquals;

public class DetailTest extends ApplicationTestBase {

    @Autowired
    private MongoTemplate mongo;

    @Test
    public void theListAnswersThePositionDetailsOfOnePortfolio() throws Exception {
        String code = "P" + UUID.randomUUID();
        // The random code keeps documents from earlier runs out of the result.
        for (String ptf : new String[]{code, code + "x"}) {
            Details details = new Details();
            details.put("ptfCode", ptf);
            details.put("secCode", ptf + ".SH");
            mongo.insert(details, "risk_detail");
        }
        JSONArray list = post("/api/detail/list?id=" + code, "{}", newLoggedInUser()).getJSONArray("data");
        assertEquals(1, list.size());
        assertEquals(code + ".SH", list.getJSONObject(0).getString("secCode"));
    }
}
