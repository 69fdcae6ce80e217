/*
 * Describes one announced financing event: its amounts, terms and rates as strings with max and
 * min variants, its disclosure details and its parties. Lombok generates the accessors, equals,
 * hashCode and toString. Natural ordering puts the latest announceDate first.
 */
package com.selmetix.risk.platform.dto.nonstandard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.jetbrains.annotations.NotNull;

@Data
public class CommonLoad implements Comparable<CommonLoad>{
    private String eventId;
    private Integer announceDate;
    private String amount; //发行规模
    private String maxAmount; //最大发行规模
    private String minAmount; //最小发行规模
    private String term; //融资期限
    private String maxTerm; //最大融资期限
    private String minTerm;//最小融资期限
    private String startDate;
    private String endDate;
    private String rate; //融资利率
    private String maxRate; //最大融资利率
    private String minRate; //最小融资利率
    private String rateDescription;
    private String termDescription;
    private String enhanceMeasures;
    private String financingTypeCode;
    private String financingTypeName;
    private String financingMethodCode;
    private String financingMethodName;
    private String eventProgress;
    private String repaymentSource;
    private String schemeDescription;
    private String announceId;
    private String disclosingPartyId;
    private String disclosingParty;
    /**
     * Starts as an empty map, so callers can add groups without creating one first.
     */
    private Map<String,List<RoleDto>> parties = new HashMap<>();


    @Override
    public int compareTo(@NotNull CommonLoad o) {
        try {
            // A null date counts as 0, so undated events sort after any positive date.
            int date1 = this.announceDate == null ? 0 : this.announceDate;
            int date2 = o.getAnnounceDate() == null ? 0 : o.getAnnounceDate();
            // Negating gives descending order. For dates 5 and 3 the compare returns 1, negated to
            // -1, so 5 sorts first.
            return -Integer.compare(date1, date2);
        } catch (Exception ex) {
            return 0;
        }
    }
}
