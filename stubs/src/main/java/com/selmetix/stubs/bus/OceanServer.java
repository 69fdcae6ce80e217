/*
 * Stand-in for the ocean bulk-query server (bus app class 0x583, command 0x1771), which can't be had here. It holds no
 * data: it answers the condition it is sent ("calltype=..&name=..&param=..&pagesize=..&pageno=..") with UTF-8 JSON
 * made of the condition's fields and an empty result, {..the fields..,"total":0,"rows":[]}. A condition that names no
 * index (no name=) gets an error reply.
 */
package com.selmetix.stubs.bus;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.mb.client.comm.bean.CommandHeader;
import com.selmetix.mb.client.comm.intf.IOnNormalCommand;

import java.nio.charset.StandardCharsets;

public class OceanServer implements IOnNormalCommand {

    @Override
    public Object[] doCommand(CommandHeader header, Object[] in) {
        JSONObject answer = new JSONObject(true);
        for (String field : ((String) in[0]).split("&")) {
            int eq = field.indexOf('=');
            if (eq > 0) answer.put(field.substring(0, eq), field.substring(eq + 1));
        }
        if (answer.getString("name") == null || answer.getString("name").isEmpty()) {
            throw new IllegalArgumentException("ocean condition names no index: " + in[0]);
        }
        answer.put("total", 0);
        answer.put("rows", new JSONArray());
        return new Object[]{answer.toJSONString().getBytes(StandardCharsets.UTF_8)};
    }
}
