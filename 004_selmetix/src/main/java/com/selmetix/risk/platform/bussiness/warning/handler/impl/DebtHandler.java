/*
 * Builds a paged report of overdue-debt events. It queries one page of events for the requested
 * companies and date range, then loads the roles of those events in a second query. Each role is
 * attached to its event in a map keyed by role type, and role types are rewritten to numeric codes
 * before grouping, so those codes become the map keys.
 */
package com.selmetix.risk.platform.bussiness.warning.handler.impl;

import com.google.common.collect.Lists;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.sync.repository.NoStandardRepository;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.bussiness.warning.handler.ReportHandler;
import com.selmetix.risk.platform.dto.nonstandard.DebtOverDue;
import com.selmetix.risk.platform.dto.nonstandard.NonStandardRole;
import com.selmetix.risk.platform.dto.nonstandard.RoleBase;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

@Component("Debt")
public class  DebtHandler implements ReportHandler {

    @Autowired
    NoStandardRepository noStandardRepository;

    @Override
    public ServiceRetEntity getReport(Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        String otherWhere = "";
        // Without a list-typed companyCode the query receives a quoted empty string; any other
        // value type is ignored.
        String companyCodes = "''";
        if (params.containsKey("companyCode") && params.get("companyCode") instanceof List) {
            List<String> cs = (List<String>) params.get("companyCode");
            companyCodes = CodeHelper.joinByMysqlString(cs);
        }
        // Offset and row count for the query, with pageNo treated as 1-based: pageNo 3 and
        // pageSize 20 give offset 40 and 20 rows.
        int startPage = (pageInfo.getPageNo() - 1) * pageInfo.getPageSize();
        int endPage = pageInfo.getPageSize();
        // Both dates are required; if a key is missing, toString throws NullPointerException.
        String startDate = params.get("startDate").toString();
        String endDate = params.get("endDate").toString();
        List<DebtOverDue> debtOverDues = this.noStandardRepository.listOverDue1(companyCodes, startDate, endDate, "债务逾期", sortInfo.getSortType(), sortInfo.getDirection(), startPage, endPage, otherWhere);
        // An empty page returns success with no payload and skips the role query.
        if (ObjectUtils.isEmpty(debtOverDues)) {
            return ServiceRetEntity.success();
        }
        for (DebtOverDue debtOverDue : debtOverDues) {
            if (!StringUtils.isEmpty(debtOverDue.getCompanyCodeStr())) {
                // Wraps the whole string as a single-element list; it is not split.
                List<String> companyCode = Lists.newArrayList(debtOverDue.getCompanyCodeStr());
                debtOverDue.setCompanyCode(companyCode);
            }
        }
        // Index by eventId for attaching roles; on duplicate ids the first event is kept and later
        // ones receive no roles.
        Map<String, DebtOverDue> debtMap = debtOverDues.stream().collect(Collectors.toMap(DebtOverDue::getEventId, zdLoad -> zdLoad, (t1, t2) -> t1));
        // Quoted, comma-joined id list: ids A1 and B2 give 'A1','B2'.
        String eventIds = debtOverDues.stream().map(item -> "'" + item.getEventId() + "'").collect(Collectors.joining(","));
        List<NonStandardRole> nonStandardRoles = this.noStandardRepository.listRoles(eventIds);
        // Must run before grouping, because the rewritten role type becomes the key in each
        // event's party map.
        fillRoleName(nonStandardRoles);
        // Optional keys let roles with a null eventId be grouped without groupingBy throwing;
        // those groups are skipped below.
        Map<Optional<String>, List<NonStandardRole>> groupMap = nonStandardRoles.stream().collect(Collectors.groupingBy(roleDto -> Optional.ofNullable(roleDto.getEventId())));
        for (Map.Entry<Optional<String>, List<NonStandardRole>> entry : groupMap.entrySet()) {
            if (entry.getKey().isPresent()) {
                DebtOverDue debtOverDue = debtMap.get(entry.getKey().get());
                if (debtOverDue == null) {
                    continue;
                }
                List<NonStandardRole> value = entry.getValue();
                // Roles are appended into the map the event itself returns, so the returned events
                // carry their parties.
                Map<String, List<NonStandardRole>> parties = debtOverDue.getParties();
                for (NonStandardRole nonStandardRole : value) {
                    String roleType = nonStandardRole.getRoleType();
                    List<NonStandardRole> standardRoles = parties.get(roleType);
                    if (standardRoles == null) {
                        parties.put(roleType, Lists.newArrayList(nonStandardRole));
                        continue;
                    }
                    standardRoles.add(nonStandardRole);
                }
            }
        }
        return ServiceRetEntity.success(debtOverDues);
    }

    /**
     * Rewrites role types in place: the two labels in the first check become 115911000 and the
     * label in the second check becomes 115912000. Other types are unchanged, and a null role type
     * throws.
     */
    private void fillRoleName(List<? extends RoleBase> roleBases) {
        if (ObjectUtils.isEmpty(roleBases)) {
            return;
        }
        for (RoleBase roleBase : roleBases) {
            if (roleBase.getRoleType().equals("债务人") || roleBase.getRoleType().equals("融资方")) {
                roleBase.setRoleType("115911000");
            }
            if (roleBase.getRoleType().equals("债权人")) {
                roleBase.setRoleType("115912000");
            }
        }
    }

}
