/*
 * SQL and remote-lookup helpers. convertListToSql builds a parenthesised, quote-escaped IN list.
 * getDBStringInfo fetches an entry by id from the same remote path DBStringController uses and
 * returns its info field.
 */
package com.selmetix.risk.platform.util;

import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import java.util.Collection;
import java.util.HashMap;

public abstract class DBUtil {

    /**
     * ["a", "b'c"] gives ('a','b''c'), and a null or empty collection gives (''), the same output
     * as CommonUtil.matchStringForSqlIn.
     */
    public static String convertListToSql(Collection<String> list) {
        String string = "('')";
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder("(");
            for (String windId : list) {
                sb.append("'");
                // 单引号转义，防止SQL注入
                sb.append(windId == null ? null : windId.replace("'", "''"));
                sb.append("'");
                sb.append(",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(")");
            string = sb.toString();
        }
        return string;
    }

    public static String getDBStringInfo(String id) {
        String url = "https://erm.example".concat("/wind.risk.platform/api/risk/dbStringUtil/getDBString/").concat(id);
        String jsonBody = JSON.toJSONString(new HashMap<>());
        String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
        // Unlike the controller, nothing is caught here, so a failed call or an unparseable
        // response reaches the caller as an exception.
        RiskResponseEntity entity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>(){}, new Feature[0]);
        // data must be a JSONObject, or this cast throws ClassCastException.
        JSONObject object = (JSONObject) entity.getData();
        // Null or empty data yields "", while a present object without an info key yields null.
        if (ObjectUtil.isEmpty(object)) {
            return "";
        }
        return object.getString("info");
    }
}
