/*
 * Serves paged lists of non-standard asset warning events from a MySQL-backed repository, and is
 * only created when the property datasource.use.nostandard equals mysql. Request params become SQL
 * fragments: an optional scheme id is expanded into its constituent company codes, company codes
 * become a quoted list, and kind and defaultKind codes become DEFAULTTYPE and ASSETTYPE
 * conditions. Event rows are then fetched, their roles are loaded in a second query keyed by event
 * ids and grouped into each event's parties by role type. Each event is finally copied into a
 * result object carrying the scheme constituents of its companies.
 */
package com.selmetix.local.risk.platform.service.impl.mysql;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.service.NoStandardService;
import com.selmetix.local.risk.platform.sync.repository.NoStandardRepository;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.bussiness.warning.model.NoStandInfo;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.dto.nonstandard.NoStandInfoMyWarning;
import com.selmetix.risk.platform.dto.nonstandard.NonStandardRole;
import com.selmetix.risk.platform.dto.nonstandard.RoleBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "nostandard", havingValue = "mysql")
public class NoStandardServiceMySQLImpl implements NoStandardService {
    private static final Logger log = LoggerFactory.getLogger(NoStandardServiceMySQLImpl.class);

    /**
     * Supplies both the event query (listNoStand1) and the role query (listRoles).
     */
    @Autowired
    NoStandardRepository noStandardRepository;

    /**
     * Used only to resolve a scheme id into a map from company code to constituents.
     */
    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {
        // reportName is passed on but never affects the query.
        return getDBReport(requestDto.getReportName(), requestDto.getParams(), requestDto.getPageInfo(), requestDto.getSortInfo());
    }

    @Override
    public ServiceRetEntity getDBReport(String reportName, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        // reportName is ignored, so every report name runs the same non-standard event query.
        return getReport(params, pageInfo, sortInfo);
    }

    /**
     * Mutates params: a non-blank schemeId overwrites "companyCode" with the scheme's
     * constituents, replacing any codes the caller sent; this must happen before
     * buildRequestParam_companyCodes reads that key.
     */
    private ServiceRetEntity getReport(Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        // Stays empty without a scheme id, so every result then gets an empty scheme map.
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        // A missing or null schemeId becomes "", which isNotBlank treats as absent.
        String schemeId = Objects.toString(params.get("schemeId"), "");
        log.info(" schemeId: {}", schemeId);
        if (StrUtil.isNotBlank(schemeId)) {
            log.info("schemeId isNotBlank");
            List<String> companyCodes = getSchemeConstituents(schemeId, schemeIdMap);
            params.put("companyCode", companyCodes);
            log.info("companyCode {}", JSON.toJSONString(companyCodes, true));
        }

        //请求参数使用
        String companyCodes = buildRequestParam_companyCodes(params);
        String otherWhere = buildRequestParam_Kind(params);
        // The kind condition always yields a DEFAULTTYPE clause; the defaultKind part adds an
        // ASSETTYPE clause only when at least one code maps to a label.
        otherWhere += BuildRequestParam_defaultKind(params);
        //分页和排序
        int startPage = (pageInfo.getPageNo() - 1) * pageInfo.getPageSize();
        int endPage = pageInfo.getPageSize();
        // Both dates are read with toString, so params must contain them.
        String startDate = params.get("startDate").toString();
        String endDate = params.get("endDate").toString();

        List<NoStandInfo> noStandInfos = noStandardRepository.listNoStand1(companyCodes, startDate, endDate, sortInfo.getSortType(),
                sortInfo.getDirection(), startPage, endPage, otherWhere);

        // Returning here keeps listRoles from being called with an empty event id list.
        if (ObjectUtils.isEmpty(noStandInfos)) {
            return ServiceRetEntity.success(Lists.newArrayList());
        }
        for (NoStandInfo noStandInfo : noStandInfos) {
            // The single companyCodeStr is wrapped into a one-element list; rows with an empty
            // string keep their existing companyCode.
            if (!StringUtils.isEmpty(noStandInfo.getCompanyCodeStr())) {
                List<String> companyCode = Lists.newArrayList(noStandInfo.getCompanyCodeStr());
                noStandInfo.setCompanyCode(companyCode);
            }
        }
        // For duplicate event ids the first row wins, so roles attach only to that row while every
        // row still appears in the result.
        Map<String, NoStandInfo> debtMap = noStandInfos.stream().collect(Collectors.toMap(NoStandInfo::getEventId, zdLoad -> zdLoad, (t1, t2) -> t1));
        // Builds a quoted, comma-separated list, e.g. events A1 and B2 give 'A1','B2'.
        String eventIds = noStandInfos.stream()
                .map(item -> "'" + item.getEventId() + "'")
                .collect(Collectors.joining(","));
        List<NonStandardRole> nonStandardRoles = noStandardRepository.listRoles(eventIds);
        fillRoleName(nonStandardRoles);
        // Keys are wrapped in Optional because groupingBy rejects null keys; roles without an
        // event id fall into the empty group and are skipped below.
        Map<Optional<String>, List<NonStandardRole>> groupMap = nonStandardRoles.stream().collect(Collectors.groupingBy(roleDto -> Optional.ofNullable(roleDto.getEventId())));
        for (Map.Entry<Optional<String>, List<NonStandardRole>> entry : groupMap.entrySet()) {
            if (entry.getKey().isPresent()) {
                NoStandInfo noStandInfo = debtMap.get(entry.getKey().get());
                // Roles for events not on this page are dropped.
                if (noStandInfo == null) {
                    continue;
                }
                List<NonStandardRole> value = entry.getValue();
                // The event's own parties map is filled in place, so the grouped roles travel with
                // it into the copy below.
                Map<String, List<NonStandardRole>> parties = noStandInfo.getParties();
                for (NonStandardRole nonStandardRole : value) {
                    final String roleType = nonStandardRole.getRoleType();
                    // Roles are collected per roleType in query order, creating the list on first
                    // sight of a type.
                    List<NonStandardRole> standardRoles = parties.get(roleType);
                    if (standardRoles == null) {
                        parties.put(roleType, Lists.newArrayList(nonStandardRole));
                    } else {
                        standardRoles.add(nonStandardRole);
                    }
                }
            }
        }

        List<NoStandInfoMyWarning> noStandInfosDest = new ArrayList<>();
        for(NoStandInfo noStandInfoTmp : noStandInfos){
            NoStandInfoMyWarning noStandInfosDestTmp = new NoStandInfoMyWarning();
            // Copies same-named properties from the event, including its companyCode list.
            BeanUtils.copyProperties(noStandInfoTmp, noStandInfosDestTmp);
            List<String> companyList = noStandInfosDestTmp.getCompanyCode();

            // Only company codes present in the scheme get an entry, so without a scheme id this
            // map stays empty.
            Map<String, List<TB_SchemeConstituents>> schemeMap = new HashMap<>();
            for (String companyCode : companyList) {
                if (schemeIdMap.containsKey(companyCode)) {
                    schemeMap.put(companyCode, schemeIdMap.get(companyCode));
                }
            }
            noStandInfosDestTmp.setSchemeConstituentsMap(schemeMap);
            noStandInfosDest.add(noStandInfosDestTmp);
        }
        return ServiceRetEntity.success(noStandInfosDest);
    }

    /***
     * 构建公司代码查询参数
     */
    private String buildRequestParam_companyCodes(Map<String, Object> params) {
        // Without a companyCode list the query receives the quoted empty string ''.
        String companyCodes = "''";
        // A non-list value, such as a single string, is ignored.
        if (params.containsKey("companyCode") && params.get("companyCode") instanceof List) {
            List<String> cs = (List<String>) params.get("companyCode");
            companyCodes = CodeHelper.joinByMysqlString( cs);
        }
        return companyCodes;
    }

    /***
     * 构建资产类型查询条件
     * defaultKind
     */
    private String BuildRequestParam_defaultKind(Map<String, Object> params) {
        String otherWhere = "";
        if (params.containsKey("defaultKind") && params.get("defaultKind") instanceof List) {
            List<String> cs = (List<String>) params.get("defaultKind");

            // Each known code maps to its asset-type label; unknown codes map to "" and are
            // removed by the filter, so a list of only unknown codes adds no condition.
            cs = cs.stream().map(o -> {
                switch (o) {
                    case "359001001":
                        return "基金专户";
                    case "359001002":
                        return "集合理财";
                    case "359001003":
                        return "期货资管";
                    case "359001004":
                        return "私募基金";
                    case "359001005":
                        return "信托计划";
                    case "359001006":
                        return "银行理财";
                    case "359001007":
                        return "债权计划";
                    case "359001008":
                        return "其他产品";
                    default:
                        return "";
                }
            }).filter(o->!StringUtils.isBlank(o)).collect(Collectors.toList());
            if(cs.size() > 0){
                // E.g. codes 359001001 and 359001004 give " and ASSETTYPE in ('基金专户','私募基金') ".
                otherWhere = " and ASSETTYPE in (\'" +StringUtils.join(cs, "','") + "\') ";
            }
        }
        return otherWhere;
    }

    @NotNull
    private String buildRequestParam_Kind(Map<String, Object> params) {
        String otherWhere = "";
        // Defaults to both default types; a kind list overrides this only if some code maps, e.g.
        // ["358001001"] gives "and DEFAULTTYPE in ('非标资产违约') ".
        otherWhere = "and DEFAULTTYPE in (\'非标资产风险提示\', \'非标资产违约\') ";
        if (params.containsKey("kind") && params.get("kind") instanceof List) {
            List<String> cs = (List<String>) params.get("kind");

            cs = cs.stream().map(o -> {
                switch (o) {
                    case "358002001":
                        return "非标资产风险提示";
                    case "358001001":
                        return "非标资产违约";
                    default:
                        return "";
                }
            }).filter(o->!StringUtils.isBlank(o)).collect(Collectors.toList());
            if(cs.size() > 0){
                otherWhere = "and DEFAULTTYPE in (\'" +StringUtils.join(cs, "','") + "\') ";
            }

        }
        return otherWhere;
    }


    /**
     * 填充 roleName 字段
     */
    private void fillRoleName(List<? extends RoleBase> roleBases) {
        // roleName is set to the roleType value itself, with no lookup.
        if (!ObjectUtils.isEmpty(roleBases)) {
            Set<String> roleTypes = new HashSet<>();
            for (RoleBase roleBase : roleBases) {
                roleBase.setRoleName(roleBase.getRoleType());
            }
        }
    }

    /**
     * 根据组合id获取组合成分
     */
    private List<String> getSchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map) {
        // Fills the caller's map so getReport can later attach constituents per company code.
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId));
        // An empty lookup yields an empty company code list; otherwise codes come out in the map's
        // key order.
        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        }
        return new ArrayList<>();
    }
}
