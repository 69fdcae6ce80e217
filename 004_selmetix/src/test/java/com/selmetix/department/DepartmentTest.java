/*
 * Tests the department tree endpoints as the manager set up by DepartmentTestBase. Both list paths
 * must start at the manager's top department. A child department is added and edited together with
 * its schemes and portfolio groups. Deletion is refused for the top department, for a plain member
 * and while the department still has active users. Request bodies are written with single quotes,
 * which call turns into double quotes.
 */
package com.selmetix.department;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DepartmentTest extends DepartmentTestBase {

    /**
     * Replies carry the tree as a one-element data array holding the top node; this reads that
     * node's children, which is null once none are left.
     */
    private static JSONArray children(JSONObject reply) {
        return reply.getJSONArray("data").getJSONObject(0).getJSONArray("children");
    }

    /**
     * Adds a child of the top department with scheme S1 and group G1 and returns the id of the
     * first child in the answered tree; that child is the new one because rootId is fresh for
     * every test.
     */
    private String addDepartment() {
        return children(call("/api/department/addDepartment", "{'info':{'departName':'研究部','parentId':'" + rootId
                + "','portfolioAuth':'amount'},'schemes':['S1'],'portfolioGroups':['G1']}", adminToken))
                .getJSONObject(0).getString("id");
    }

    @Test
    public void theTreeStartsAtTheManagersTopDepartment() {
        for (String path : new String[]{"getDepartmentList", "getDepartmentLists"}) {
            JSONObject top = call("/api/department/" + path, "{}", adminToken).getJSONArray("data").getJSONObject(0);
            assertEquals(rootId, top.getString("id"));
            assertEquals("公司", top.getString("departName"));
        }
    }

    @Test
    public void aDepartmentIsAddedAndEditedWithItsSchemesAndGroups() {
        String id = addDepartment();
        JSONObject edited = children(call("/api/department/setDepartment", "{'info':{'departId':'" + id
                + "','departName':'二部','portfolioAuth':',amount,volume,'},'schemes':['S2'],'portfolioGroups':['G2']}",
                adminToken)).getJSONObject(0);
        assertEquals("二部", edited.getString("departName"));
        // The leading and trailing commas of ",amount,volume," are trimmed from the stored value.
        assertEquals("amount,volume", edited.getString("portfolioAuth"));
        assertEquals("G2", edited.getString("portfolioGroups"));
        // Editing marks the old scheme S1 as deleted (isDel 1) and adds S2 with isDel 0, instead
        // of removing the old row.
        assertEquals(Arrays.asList("S1:1", "S2:0"), jdbc.queryForList("select concat(schemeId, ':', isDel) from"
                + " risk_department_Scheme where departId=? order by schemeId", String.class, id));
        assertEquals("管理员只能设置子部门信息，不能设置当前部门信息。", call("/api/department/setDepartment",
                "{'info':{'departId':'" + rootId + "','departName':'x'}}", adminToken).getString("errorMessage"));
    }

    @Test
    public void deleteIsRefusedForTheTopDepartmentAMemberAndWhileUsersAreActive() throws Exception {
        String id = addDepartment();
        String del = "/api/department/delDepartment?departmentId=";
        assertEquals("默认的部门无法删除", call(del + rootId, "{}", adminToken).getString("errorMessage"));
        // member(id, 0, null) is a role-0 user of the new department and is refused; making it
        // also leaves a user in the department, which is why the next delete is refused too.
        assertEquals("用户无权限删除。", call(del + id, "{}", member(id, 0, null)).getString("errorMessage"));
        assertEquals("部门下还有成员，不能被删除", call(del + id, "{}", adminToken).getString("errorMessage"));
        // Setting status to 1 for the department's users lets the delete pass; the answered tree
        // then has no children and the row is gone.
        jdbc.update("update risk_local_user set status=1 where departId=?", id);
        assertNull(children(call(del + id, "{}", adminToken)));
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from risk_department where departId=?", Integer.class, id));
    }
}
