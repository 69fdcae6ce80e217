/*
 * Builds the overdue-debt report from MySQL for a set of company codes, optionally taken from a
 * scheme. getReport resolves the company codes and pages the overdue rows from
 * NoStandardRepository. It then loads the roles of those rows' events, normalises their role types
 * and groups them into each row's parties map by role type. Finally it copies each row into a
 * DebtOverDueMyWarning that carries only the scheme constituents for that row's companies. The
 * scheme map is filled once per request and shared between the code lookup and the final
 * enrichment.
 */
package com.selmetix.local.risk.platform.service.impl.mysql;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.service.DebtService;
import com.selmetix.local.risk.platform.sync.repository.NoStandardRepository;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.dto.nonstandard.DebtOverDue;
import com.selmetix.risk.platform.dto.nonstandard.DebtOverDueMyWarning;
import com.selmetix.risk.platform.dto.nonstandard.NonStandardRole;
import com.selmetix.risk.platform.dto.nonstandard.RoleBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * Spring registers this bean only when the property datasource.use.debt is set to mysql, so it
 * replaces other DebtService beans by configuration.
 */
@Service
@ConditionalOnProperty(prefix = "datasource.use",name = "debt",havingValue = "mysql")
public class DebtServiceMySQLImpl implements DebtService {
    private static final Logger log = LoggerFactory.getLogger(DebtServiceMySQLImpl.class);

    @Autowired
    NoStandardRepository noStandardRepository;
    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {
        return getDBReport(requestDto.getReportName(),requestDto.getParams(),requestDto.getPageInfo(),requestDto.getSortInfo());
    }

    @Override
    public ServiceRetEntity getDBReport(String reportName, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        return getReport(params,pageInfo,sortInfo);
    }

    /**
     * The order of steps matters: scheme codes must be written into params before the company-code
     * string is built, and role names must be normalised before roles are grouped into parties.
     */
    private ServiceRetEntity getReport(Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        // A missing or null schemeId becomes an empty string, so the blank check below treats both
        // as "no scheme".
        String schemeId = Objects.toString(params.get("schemeId"), "");
        log.info(" schemeId: {}", schemeId);
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("schemeId isNotBlank");
            // The scheme's codes overwrite any companyCode list the caller sent, and schemeIdMap
            // is filled as a side effect for the enrichment step at the end.
            List<String> companyCodes = getSchemeConstituents(schemeId, schemeIdMap);
            params.put("companyCode",companyCodes);
            log.info("companyCode {}", JSON.toJSONString(companyCodes, true));
        }

        String otherWhere ="";
        // When params holds no companyCode list, this placeholder literal is passed to the query
        // instead of a joined code list.
        String companyCodes = "''";
        // Only a List value is used, so a companyCode given as a single string is ignored and the
        // placeholder stays.
        if (params.containsKey("companyCode") && params.get("companyCode") instanceof List) {
            List<String> cs = (List<String>) params.get("companyCode");
            companyCodes = CodeHelper.joinByMysqlString(cs);
        }

        // The offset is counted from page 1. For example, pageNo 3 and pageSize 20 give offset 40,
        // and the page size is passed as the row count.
        int startPage = (pageInfo.getPageNo() - 1) * pageInfo.getPageSize();
        int endPage = pageInfo.getPageSize();

        // startDate and endDate must be present in params; their toString values are passed to the
        // query unchanged.
        String startDate = params.get("startDate").toString();
        String endDate = params.get("endDate").toString();

        // otherWhere is always empty here, and the fixed event-type label limits the rows to
        // overdue debts.
        List<DebtOverDue> debtOverDues = noStandardRepository.listOverDue1(companyCodes, startDate, endDate, "债务逾期", sortInfo.getSortType(), sortInfo.getDirection(), startPage, endPage,otherWhere);

        // An empty page returns success with no data, not an empty list.
        if(ObjectUtils.isEmpty(debtOverDues)){
            return ServiceRetEntity.success();
        }

        for (DebtOverDue debtOverDue : debtOverDues) {
            // A row with a company code string gets it wrapped as a one-element list, because the
            // enrichment loop further down iterates getCompanyCode.
            if (!StringUtils.isEmpty(debtOverDue.getCompanyCodeStr())) {
                List<String> companyCode = Lists.newArrayList(debtOverDue.getCompanyCodeStr());
                debtOverDue.setCompanyCode(companyCode);
            }
        }



        // If a page holds duplicate event ids, the first row is kept, so roles attach only to that
        // row.
        Map<String, DebtOverDue> debtMap = debtOverDues.stream().collect(Collectors.toMap(DebtOverDue::getEventId, zdLoad -> zdLoad, (t1, t2) -> t1));
        // Each id is single-quoted and comma-joined. For example, ids A1 and B2 become 'A1','B2'
        // for the role lookup.
        String eventIds = debtOverDues.stream().map(item -> "'"+item.getEventId()+"'").collect(Collectors.joining(","));
        List<NonStandardRole> nonStandardRoles = noStandardRepository.listRoles(eventIds);
        // This rewrites role types in place, so the parties maps end up keyed by the codes, not by
        // the original role names.
        fillRoleName(nonStandardRoles);

        // The key is wrapped in Optional because groupingBy rejects null keys. Roles without an
        // event id land under an empty Optional and are skipped below.
        Map<Optional<String>, List<NonStandardRole>> groupMap = nonStandardRoles.stream().collect(Collectors.groupingBy(roleDto -> Optional.ofNullable(roleDto.getEventId())));

        for (Map.Entry<Optional<String>, List<NonStandardRole>> entry : groupMap.entrySet()) {
            if (entry.getKey().isPresent()) {
                DebtOverDue debtOverDue = debtMap.get(entry.getKey().get());
                // Roles whose event is not on the current page are ignored.
                if(debtOverDue==null){
                    continue;
                }
                List<NonStandardRole> value = entry.getValue();
                Map<String, List<NonStandardRole>> parties = debtOverDue.getParties();
                // Each role is appended to its role-type bucket in the row's own parties map; the
                // bucket list is created on the first role of that type.
                for (NonStandardRole nonStandardRole : value) {
                    String roleType = nonStandardRole.getRoleType();
                    List<NonStandardRole> standardRoles = parties.get(roleType);
                    if(standardRoles==null){
                        parties.put(roleType, Lists.newArrayList(nonStandardRole));
                    }else{
                        standardRoles.add(nonStandardRole);
                    }
                }
            }
        }

        List<DebtOverDueMyWarning> debtOverDuesDest = new ArrayList<>();

        for (DebtOverDue debtOverDuesTmp : debtOverDues) {
            DebtOverDueMyWarning debtOverDuesDestTmp = new DebtOverDueMyWarning();
            // Same-named properties are copied, including the parties map filled above and the
            // company code list.
            BeanUtils.copyProperties(debtOverDuesTmp, debtOverDuesDestTmp);
            // schemeConstituentsMap
            List<String> companyList = debtOverDuesTmp.getCompanyCode();
            Map<String, List<TB_SchemeConstituents>> schemeMap = new HashMap<>();
            // Only scheme entries for this row's companies are attached. Without a schemeId,
            // schemeIdMap is empty and every row gets an empty map.
            for (String companyCode: companyList) {
                if (schemeIdMap.containsKey(companyCode)) {
                    schemeMap.put(companyCode, schemeIdMap.get(companyCode));
                }
            }
            debtOverDuesDestTmp.setSchemeConstituentsMap(schemeMap);

            debtOverDuesDest.add(debtOverDuesDestTmp);
        }

        ServiceRetEntity destEnntity = ServiceRetEntity.success(debtOverDuesDest);
        return destEnntity;
    }

    /**
     * Both debtor-side role names share one code and the creditor name gets another. Each roleType
     * is dereferenced, so every role needs a non-null roleType.
     */
    private void fillRoleName(List<? extends RoleBase> roleBases) {
        if(!ObjectUtils.isEmpty(roleBases)){
            for (RoleBase roleBase : roleBases) {
                if(roleBase.getRoleType().equals("债务人")||roleBase.getRoleType().equals("融资方")){
                    roleBase.setRoleType("115911000");
                }
                // After the first rewrite the value is a code, so this check cannot match a role
                // that was already rewritten.
                if(roleBase.getRoleType().equals("债权人")){
                    roleBase.setRoleType("115912000");
                }
            }
        }
    }

    /**
     * Copies the scheme's code-to-constituents map into the caller's map and returns its keys as a
     * new list. An empty scheme gives an empty list.
     */
    private List<String> getSchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map) {
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId));
        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        }
        return new ArrayList<>();
    }
}
