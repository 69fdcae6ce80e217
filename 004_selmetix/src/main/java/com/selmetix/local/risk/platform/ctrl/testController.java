/*
 * Spring REST controller under /test that exercises the service's backing stores: a MySQL user
 * lookup limited to the caller's own wfcId, a capped hot-news query, a Redis write-then-read round
 * trip, and a Redis server version probe. The handlers share only the injected beans and need no
 * call order. Each one catches any exception, logs it and returns an exception response instead of
 * letting it escape.
 */
package com.selmetix.local.risk.platform.ctrl;

import com.alibaba.fastjson.JSON;
import com.selmetix.local.risk.platform.login.dao.IPlatformUserDao;
import com.selmetix.local.risk.platform.sync.repository.INews5RiskRepository;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskHotNewsInfo;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.config.redis.RedisProperties;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/test")
public class testController extends BaseController {

    private final static Logger log = LoggerFactory.getLogger(testController.class);

    @Autowired
    IPlatformUserDao userRepos;

    /**
     * Picked by bean name, so this template and its serializers come from the "redisTemplateRisk"
     * definition, not from type matching.
     */
    @javax.annotation.Resource(name = "redisTemplateRisk")
    private RedisTemplate redisTemplate;

    @Autowired
    INews5RiskRepository news5RiskRepository;

    // a cluster connection prefixes each info key with the node's "host:port."
    @Autowired
    RedisProperties redisProperties;

    @RequestMapping(value = "/mysql", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity mysql(@RequestParam("wfcId") String wfcId) {

        try {
            // The required wfcId parameter must equal the logged-in user's own id, so a caller can
            // only read their own record.
            if (!wfcId.equals(getUser().getWfcId())) {
                return RiskResponseEntity.error("no right.");
            }
            TB_PlatformUser user = userRepos.getUserByWfcId(wfcId);

            return RiskResponseEntity.success(user);

        } catch (Exception e) {
            log.error("getDetailsList Error: {}", e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }

    @RequestMapping(value = "/mysql2", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity mysql2(@RequestParam("limit") Integer limit) {

        try {
            // The limit is passed straight to the repository unchanged.
            List<RiskHotNewsInfo> hotNews24Hour = news5RiskRepository.getHotNews24Hour(limit);

            return RiskResponseEntity.success(hotNews24Hour);

        } catch (Exception e) {
            log.error("getDetailsList Error: {}", e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }

    @RequestMapping(value = "/redis", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity redis(@org.springframework.web.bind.annotation.RequestBody Map<String, Object> param) {

        try {
            // String.valueOf turns a missing "key" or "value" entry into the four-letter string
            // "null", so that literal gets stored rather than the call failing.
            String key = String.valueOf(param.get("key"));
            String value = String.valueOf(param.get("value"));

            redisTemplate.opsForValue().set(key, value);

            // Reading the key back right after the set makes the response show the value as Redis
            // returned it through the template.
            return RiskResponseEntity.success(redisTemplate.opsForValue().get(key));

        } catch (Exception e) {
            log.error("getDetailsList Error: {}", e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }

    @RequestMapping(value = "/redisVersion", method = {RequestMethod.POST, RequestMethod.GET})
    public Object redisVersion() {

        try {
            return redisTemplate.execute((RedisCallback<String>) connection -> {
                // info() returns the server's INFO output as key/value properties.
                Properties info = connection.info();
                log.info("{}", JSON.toJSONString(info));

                // The lookup key is the first configured cluster entry plus ".redis_version", e.g.
                // "host:port.redis_version". An empty cluster list throws here and falls into the
                // catch. A missing property returns null.
                return info.getProperty(redisProperties.getClusters().get(0) + "." + "redis_version");
            });

        } catch (Exception e) {
            log.error("getDetailsList Error: {}", e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }
}
