/*
 * Stand-in for the product/data rights servers (bus app classes 1078 and 1583), which can't be had here. Like every
 * rights stand-in it always refuses, in the shape each command answers:
 * - 4347 isAuthorizedWithInfo -> (false, "", why); 4348 isAuthorized -> false;
 * - 4349 (userID, modules[]) and 4350 (userID, indexes[], windCodes[]) -> a 0 (no right) for each item asked;
 * - 4352 product indexes, 4353 and 4354 user products -> none;
 * - 1583/22231 checkProductRights (userID, types, [{"productList":[..]}], "") -> (1, [{"result":{"retvalue":[0,..]}}]),
 *   one 0 per product asked.
 */
package com.selmetix.stubs.bus;

import cn.com.selmetix.security.AppIndexInfo;
import cn.com.selmetix.security.AuthProductInfo;
import cn.com.selmetix.security.UserProduct;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.mb.client.comm.bean.CommandHeader;
import com.selmetix.mb.client.comm.intf.IOnNormalCommand;

public class RightsServer implements IOnNormalCommand {

    @Override
    public Object[] doCommand(CommandHeader header, Object[] in) {
        switch (header.getCommandID()) {
            case 4347:
                return new Object[]{false, "", "user " + in[0] + " has no right to " + in[1]};
            case 4348:
                return new Object[]{false};
            case 4349:
                return new Object[]{new byte[((String[]) in[1]).length]};
            case 4350:
                return new Object[]{new byte[((String[]) in[1]).length], new byte[((String[]) in[2]).length]};
            case 4352:
                return new Object[]{new AppIndexInfo[0]};
            case 4353:
                return new Object[]{new AuthProductInfo[0]};
            case 4354:
                return new Object[]{new UserProduct[0]};
            default: { // 1583/22231
                int products = JSONObject.parseObject(((String[]) in[2])[0]).getJSONArray("productList").size();
                JSONObject result = new JSONObject();
                result.put("retvalue", new int[products]);
                JSONObject answer = new JSONObject();
                answer.put("result", result.toJSONString());
                JSONArray answers = new JSONArray();
                answers.add(answer);
                return new Object[]{(short) 1, answers.toJSONString()};
            }
        }
    }
}
