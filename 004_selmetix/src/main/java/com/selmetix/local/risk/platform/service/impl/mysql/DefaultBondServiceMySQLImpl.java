/*
 * Serves default-bond records from MySQL for company codes taken from the request, a scheme, or
 * both. getDefaultBond resolves and deduplicates the codes, fills in default dates and paging, and
 * queries the repository. It then attaches to each row the scheme constituents of that row's
 * company. The scheme map filled during code resolution is reused for that enrichment.
 */
package com.selmetix.local.risk.platform.service.impl.mysql;

import cn.hutool.core.date.DateUtil;

import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.service.DefaultBondService;
import com.selmetix.local.risk.platform.sync.repository.RiskDefaultbondMysqlRepository;
import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_default_bond;
import com.selmetix.risk.platform.bussiness.mywarning.model.DefaultBondReq;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.teamscheme.service.TeamSchemeService;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.springframework.util.StringUtils;

/**
 * Spring registers this bean only when datasource.use.defaultbond is set to mysql.
 */
@Service
@ConditionalOnProperty(prefix = "datasource.use",name = "defaultbond",havingValue = "mysql")
public class DefaultBondServiceMySQLImpl implements DefaultBondService {
    private static final Logger log = LoggerFactory.getLogger(DefaultBondServiceMySQLImpl.class);

    @Autowired
    TeamSchemeService teamSchemeService;

    @Autowired
    RiskDefaultbondMysqlRepository riskDefaultbondMysqlRepository;
    @Autowired
    CompanyCodeUtils companyCodeUtils;

    @Override
    public List<TB_default_bond> getDefaultBond(DefaultBondReq req) {
        // A set, so codes that appear in both the request and the scheme are queried once.
        Set<String> companyCodes = new HashSet<>();

        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        // Any non-null schemeId takes the scheme path, a blank one included. If the scheme yields
        // no codes, nothing is added even when the request lists codes.
        if (req.getSchemeId() != null){
            List<String> codes = getSchemeConstituents(req.getSchemeId(), schemeIdMap);
            List<String> reqCompanyCodes = req.getCompanyCodes();
            if (ObjectUtils.isEmpty(reqCompanyCodes)&&!ObjectUtils.isEmpty(codes))
                companyCodes.addAll(codes);
            // When both sides have codes, only request codes that belong to the scheme are kept.
            // removeIf edits the request's own list in place.
            if (!ObjectUtils.isEmpty(reqCompanyCodes)&&!ObjectUtils.isEmpty(codes)){
                reqCompanyCodes.removeIf(code -> !codes.contains(code));
                companyCodes.addAll(reqCompanyCodes);
            }
        }else if(!ObjectUtils.isEmpty(req.getCompanyCodes())){
            companyCodes.addAll(req.getCompanyCodes());
        }

        // With no usable codes the method returns null, not an empty list, and no query runs.
        if (ObjectUtils.isEmpty(companyCodes)){
            return null;
        }
        String startDate = req.getStartDate();
        String endDate = req.getEndDate();
        // A missing end date defaults to today and a missing start date to one week earlier, both
        // as yyyyMMdd text.
        if (StringUtils.isEmpty(endDate)) {
            endDate = DateUtil.format(LocalDateTime.now(),"yyyyMMdd");
        }
        if (StringUtils.isEmpty(startDate)) {
            startDate = DateUtil.format(LocalDateTime.now().minusWeeks(1),"yyyyMMdd");
        }
        // startNum is the row offset and endNum the row count. For example, page 2 with size 10
        // reads rows 10 to 19.
        int startNum = (req.getPageNo() - 1) * req.getPageSize();
        int endNum = req.getPageSize();
        String windIds = CodeHelper.joinByMysqlString(companyCodes);

        List<TB_default_bond> datas = riskDefaultbondMysqlRepository.getDefaultBond3(windIds,startDate,endDate,startNum,endNum);
        // Each row gets a map holding only its own company's constituents. Without a scheme,
        // schemeIdMap is empty and every map stays empty.
        for (TB_default_bond dataTmp : datas) {
            // schemeConstituentsMap
            List<String> companyList = Arrays.asList(dataTmp.getCompanyCode());
            Map<String, List<TB_SchemeConstituents>> schemeMap = new HashMap<>();
            for (String companyCode: companyList) {
                if (schemeIdMap.containsKey(companyCode)) {
                    schemeMap.put(companyCode, schemeIdMap.get(companyCode));
                }
            }
            dataTmp.setSchemeConstituentsMap(schemeMap);
        }

        return datas;
    }

    /**
     * Fills the caller's map with the scheme's code-to-constituents entries and returns the codes
     * as a new list, or an empty list for an empty scheme.
     */
    private List<String> getSchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map) {
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId));
        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        }
        return new ArrayList<>();
    }
}
