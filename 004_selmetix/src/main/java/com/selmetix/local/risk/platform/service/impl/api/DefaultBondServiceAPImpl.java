/*
 * Loads defaulted-bond rows from the remote getDefaultBond endpoint when
 * datasource.use.defaultbond is "api". getDefaultBond resolves the set of company codes, sends the
 * request with that set in place of the scheme id, and passes the returned rows to
 * CompanyCodeUtils.objectsAddWindCodeWindName together with the scheme's constituent map.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.DefaultBondService;
import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_default_bond;
import com.selmetix.risk.platform.bussiness.mywarning.model.DefaultBondReq;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
@ConditionalOnProperty(value = "datasource.use.defaultbond", havingValue = "api")
public class DefaultBondServiceAPImpl implements DefaultBondService {
    private static final Logger log = LoggerFactory.getLogger(DefaultBondServiceAPImpl.class);

    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Override
    public List<TB_default_bond> getDefaultBond(DefaultBondReq req) {
        /**
         * 解析出所需的公司列表（schemeId 与 companyCodes 同时传入时取两者交集），
         * 然后远程调用查询拿到TB_default_bond的list。
         * 结果再用companyCodeUtils.objectsAddWindCodeWindName() 塞进名称和windcode
         * */
        Set<String> companyCodes = new HashSet<>();
        // Filled by getSchemeConstituents and reused after the remote call to annotate the rows.
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        // With a scheme, the request's codes are narrowed to the scheme's codes. For example,
        // scheme [A,B] with request [B,C] gives {B}, and no request codes gives {A,B}. If the
        // scheme yields no codes, the set stays empty.
        if (req.getSchemeId() != null) {
            List<String> codes = getSchemeConstituents(req.getSchemeId(), schemeIdMap);
            List<String> reqCompanyCodes = req.getCompanyCodes();
            if (ObjectUtils.isEmpty(reqCompanyCodes) && !ObjectUtils.isEmpty(codes)) {
                companyCodes.addAll(codes);
            }
            if (!ObjectUtils.isEmpty(reqCompanyCodes) && !ObjectUtils.isEmpty(codes)) {
                // removeIf trims the caller's own list in place.
                reqCompanyCodes.removeIf(code -> !codes.contains(code));
                companyCodes.addAll(reqCompanyCodes);
            }
        } else {
            if (!ObjectUtils.isEmpty(req.getCompanyCodes())) {
                companyCodes.addAll(req.getCompanyCodes());
            }
        }
        // With no codes resolved, null is returned and no remote call is made.
        if (ObjectUtils.isEmpty(companyCodes)) {
            return null;
        }

        req.setSchemeId(null);
        // The HashSet drops duplicate codes, and the list order follows the set's iteration order.
        req.setCompanyCodes(new ArrayList<>(companyCodes));

        String url = "https://erm.example/risk.platform/api/my_warning/getDefaultBond";
        String jsonBody = JSONUtil.toJsonPrettyStr(req);
        log.info("requestDto: {}", JSON.toJSONString(req, true));
        final String responseBody = GlobalSessionIdUtil.remoteCall(url, jsonBody);
        RiskResponseEntity entity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
        });
        companyCodeUtils.objectsAddWindCodeWindName((List) entity.getData(), schemeIdMap);
        return (List<TB_default_bond>) entity.getData();
    }

    /**
     * Same scheme expansion as in DebtServiceAPIImpl: it fills the caller's map and returns its
     * keys. An empty lookup returns an empty list.
     */
    private List<String> getSchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map) {
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId));
        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        } else {
            return new ArrayList<>();
        }
    }


}
