/*
 * Exposes two POST endpoints that relay operation-log queries to a remote risk platform service
 * and return its reply. Each handler turns the request body into pretty-printed JSON with hutool
 * and sends it through GlobalSessionIdUtil.remoteCall to a fixed remote path. It then parses the
 * returned text with fastjson into a RiskResponseEntity. The two handlers differ only in that
 * path.
 */
package com.selmetix.risk.platform.base.oplog.ctr;

import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.local.repository.IOpLogRepository;
import com.selmetix.risk.platform.base.oplog.ctr.model.ServerOpLogRequest;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/oplog")
public class OpLogController {
    private static final Logger logger = LoggerFactory.getLogger(OpLogController.class);

    @Autowired
    private IOpLogRepository serverOpLog;

    @RequestMapping(value="/query_server", method={RequestMethod.POST})
    public RiskResponseEntity queryServerLog(@RequestBody ServerOpLogRequest query){
        // The remote path ends in the same segment as this endpoint's own mapping, so the query is
        // forwarded as received.
        String url = "https://risk-platform.example".concat("/wind.risk.platform/api/oplog/query_server");
        String body = JSONUtil.toJsonPrettyStr(query);
        String data = GlobalSessionIdUtil.remoteCall(url,  body);

        // No try block surrounds the call or the parse, so an exception from either propagates out
        // of the handler.
        RiskResponseEntity result = JSON.parseObject(data, new TypeReference<RiskResponseEntity>(){});

        return result;
    }

    @RequestMapping(value="/query_user",method={RequestMethod.POST})
    public RiskResponseEntity queryUserLog(@RequestBody ServerOpLogRequest query){
        // Same relay as queryServerLog, pointed at the remote user-log path instead.
        String url = "https://risk-platform.example".concat("/wind.risk.platform/api/oplog/query_user");
        String body = JSONUtil.toJsonPrettyStr(query);
        String data = GlobalSessionIdUtil.remoteCall(url,  body);

        RiskResponseEntity result = JSON.parseObject(data, new TypeReference<RiskResponseEntity>(){});

        return result;
    }
}
