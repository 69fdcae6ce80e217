/*
 * Fetches enterprise ratings from the remote risk platform when datasource.use.enterpriserating is
 * set to api. getEnterpriseRating fills in company codes from a scheme if the request has none,
 * clears the schemeId and posts the request as JSON. It then tags the returned legalRiskEvents
 * with scheme constituents, using the map that getSchemeConstituents filled. Any failure becomes a
 * system.error response.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.EnterpriseRatingService;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.wfcenterp.dto.EnterpriseRatingParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "enterpriserating", havingValue = "api")
public class EnterpriseRatingServiceAPIImpl implements EnterpriseRatingService {



    @Autowired
    private CompanyCodeUtils companyCodeUtils;


    /**
     * Copies the scheme's code-to-constituents map into the given map and returns that map's keys
     * as a new list. The map is an output that the caller later uses for tagging.
     */
    private List<String> getSchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map){
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId));
        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        }else {
            return new ArrayList<>();
        }
    }

    @Override
    public RiskResponseEntity getEnterpriseRating(EnterpriseRatingParam requestDto) {

        try {
            Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
            //参数准备！
            String schemeId = requestDto.getSchemeId();
            log.info(" schemeId: {}", schemeId);
            List<String> companyCodes = requestDto.getCompanyCodes();
            // 补充个人方案相关
            if (StrUtil.isNotBlank(schemeId)) {
                log.info("schemeId isNotBlank");
                List<String> companyCodesByScheme = getSchemeConstituents(schemeId, schemeIdMap);
                // The scheme map is filled whether or not the caller passed codes, so events are
                // tagged even when the scheme's codes are not used for the query.
                if (CollectionUtils.isEmpty(companyCodes)) {
                    requestDto.setCompanyCodes(companyCodesByScheme);
                    log.info("companyCodes {}", JSON.toJSONString(companyCodesByScheme, true));
                }
            }

            //远程的不需要这个参数
            requestDto.setSchemeId(null);

            String url = "https://risk-api.example/wind.risk.platform/api/legalrisk/enterprise_rating";
            // The body that is sent is built with Hutool, while the log line uses fastjson, so the
            // logged text can differ in formatting from what is sent.
            String jsonBody = JSONUtil.toJsonPrettyStr(requestDto);
            log.info("requestDto: {}", JSON.toJSONString(requestDto, true));
            String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
            RiskResponseEntity entity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
            });
            // Assumes data is a JSONObject holding legalRiskEvents. Without a scheme, schemeIdMap
            // is empty.
            companyCodeUtils.objectsAddWindCodeWindName(
                    (List) (((JSONObject) entity.getData()).get("legalRiskEvents")), schemeIdMap);
            return entity;
        } catch (Exception ex) {
            log.error("Exception:", ex);
            return RiskResponseEntity.exception("system.error");
        }
    }
}
