/*
 * HTTP endpoint that relays a lookup by id to a fixed remote service. It sends an empty JSON body
 * through GlobalSessionIdUtil.remoteCall to a URL ending in the id. It returns the parsed response
 * object unchanged. A blank id or any failure is answered with a ServiceRetEntity error instead.
 */
package com.selmetix.risk.platform.util;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.CodeUtils;

import java.io.IOException;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api/risk/dbStringUtil")
public class DBStringController extends BaseController {

    private final static Logger log = LoggerFactory.getLogger(DBStringController.class);

    @ResponseBody
    @RequestMapping("/getDBString/{id}")
    public Object getDBString(@PathVariable("id") String id) throws IOException {
        log.info("getDBString start id: {}", id);
        // isNotBlank rejects null, empty and whitespace-only ids before any remote call is made.
        if (StrUtil.isNotBlank(id)) {
            try {
                String url = "https://erm.example".concat("/wind.risk.platform/api/risk/dbStringUtil/getDBString/").concat(id);
                // The body is always the empty JSON object {}, so the id travels only in the URL.
                String jsonBody = JSON.toJSONString(new HashMap<>());
                String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
                JSONObject jsonObject = JSON.parseObject(responseBody);
                return jsonObject;
            } catch (Exception e) {
                log.error("/getDBString Exception: ", e);
                // Every exception, including a parse error on the response, becomes the 500 code
                // with the message system.error. The details go only to the log.
                return ServiceRetEntity.error(CodeUtils.ResposeCode.ERROR_500.getCode(), "system.error");
            }
        } else {
            // A blank id is reported with the 401 code from CodeUtils.
            return ServiceRetEntity.error(CodeUtils.ResposeCode.ERROR_401.getCode(), "input param is null");
        }
    }
}
