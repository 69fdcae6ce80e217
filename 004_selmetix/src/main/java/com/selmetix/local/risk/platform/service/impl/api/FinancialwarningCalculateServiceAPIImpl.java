/*
 * Runs the remote financial warning calculation for a tenant and adds scheme constituents to each
 * result row. doCalculator first settles the company codes and fills a code-to-constituents map
 * from the scheme. It then adds the tenant's index names and warning roles, read through
 * financialwarningService.query. Next it posts the request to calculatorlocal and writes a
 * schemeConstituentsMap into each windCodesResult row. getSchemeConstituents loads the scheme map
 * for both branches.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.FinancialwarningCalculateService;
import com.selmetix.risk.platform.bussiness.financialwarning.model.FinancialwarningCalculatorLocalRequest;
import com.selmetix.risk.platform.bussiness.financialwarning.model.FinancialwarningCalculatorRequest;
import com.selmetix.risk.platform.bussiness.financialwarning.model.RiskFinancialwarningIndex;
import com.selmetix.risk.platform.bussiness.financialwarning.service.FinancialwarningService;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class FinancialwarningCalculateServiceAPIImpl implements FinancialwarningCalculateService {

    private static final Logger log = LoggerFactory.getLogger(FinancialwarningCalculateServiceAPIImpl.class);

    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Autowired
    FinancialwarningService financialwarningService;


    @Override
    public ServiceRetEntity doCalculator(FinancialwarningCalculatorRequest requestDto,String OutExcel) {
        // When the caller gave codes, the scheme is still loaded, only to match rows, and the
        // codes are kept. With no codes, a non-blank schemeId supplies them, and a blank one
        // leaves the codes unchanged.
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        String schemeId = requestDto.getSchemeId();
        if (!CollectionUtils.isEmpty(requestDto.getCompanyCodes())) {
            getSchemeConstituents(schemeId, schemeIdMap, requestDto.getWfcId());
        }else {
            log.info(" schemeId: {}", schemeId);
            log.info("doCalculatorAPI wfcId: {}", requestDto.getWfcId());
            if (StrUtil.isNotBlank(schemeId)) {
                log.info("schemeId isNotBlank");
                List<String> companyCodes = getSchemeConstituents(schemeId, schemeIdMap, requestDto.getWfcId());
                requestDto.setCompanyCodes(companyCodes);
                log.info("companyCodes {}", JSON.toJSONString(companyCodes, true));
            }
        }
        // Only the fields set here are copied into the local request, so schemeId itself is not
        // sent; OutExcel is passed on as given.
        FinancialwarningCalculatorLocalRequest localRequest = new FinancialwarningCalculatorLocalRequest();
        localRequest.setCompanyCodes(requestDto.getCompanyCodes());
        localRequest.setWfcId(requestDto.getWfcId());
        localRequest.setPageNo(requestDto.getPageNo());
        localRequest.setPageSize(requestDto.getPageSize());
        localRequest.setOutExcel(OutExcel);
        // The index set and the warning roles are looked up by the request's wfcId and sent with
        // the request.
        RiskFinancialwarningIndex riskFinancialwarningIndex = financialwarningService.query(requestDto.getWfcId());
        //获取当前租户的指标集
        localRequest.setIndexNameList(riskFinancialwarningIndex.getIndexNameList());
        //获取当前租户的角色
        localRequest.setWarningRoleList(riskFinancialwarningIndex.getWarningRoleList());
        String url = "https://risk-platform.example/wind.risk.platform/api/financialwarning/calculatorlocal";
        // The body sent is the local request, pretty-printed with Hutool, while the log line below
        // prints the original requestDto.
        String jsonBody = JSONUtil.toJsonPrettyStr(localRequest);
        log.info("requestDto: {}", JSON.toJSONString(requestDto, true));
        String responseBody = GlobalSessionIdUtil.remoteCall(url,jsonBody);
        RiskResponseEntity entity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>(){});
        // The wrapper is built from the remote code, message and data before the rows are changed;
        // the loop below edits the row maps in place.
        ServiceRetEntity destEnntity = new ServiceRetEntity(entity.getErrorCode(), entity.getErrorMessage(),entity.getData());
        if (entity.getData() != null) {
            Map financialSignalIndices = (Map) entity.getData();
            // A missing windCodesResult falls back to an empty list, so no rows are changed.
            List<Map<String, Object>> windCodesResult = (List) financialSignalIndices.getOrDefault("windCodesResult", new ArrayList<>());
            if (!CollectionUtils.isEmpty(windCodesResult)) {
                for (Map<String, Object> financialSignalIndex : windCodesResult) {
                    // Each row gets its own map. Rows without a companyCode are skipped and get no
                    // key, codes outside the scheme get an empty map, and a code in the scheme
                    // gets one entry. Example: code A in the scheme yields {A: constituents of A}.
                    Map<String, List<TB_SchemeConstituents>> mapMyWarning = new HashMap<>();
                    String companyCode = (String) financialSignalIndex.get("companyCode") ;
                    if(companyCode==null){
                        continue;

                    }
                    List<TB_SchemeConstituents> tbSchemeConstituents =schemeIdMap.get(companyCode);
                    if(tbSchemeConstituents !=null){
                        mapMyWarning.put(companyCode,tbSchemeConstituents);
                    }
                    financialSignalIndex.put("schemeConstituentsMap",mapMyWarning);
                }
            }
        }
        return destEnntity;

    }

    /**
     * Merges the scheme lookup for this tenant into the given map and returns its keys as a new
     * list, empty when the scheme has no entries.
     */
    private List<String> getSchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map, String wfcId) {
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId,wfcId));
        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        }
        return new ArrayList<>();
    }

}
