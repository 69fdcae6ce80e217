/*
 * Holds one bond overdue event as string fields, with getters, setters, equals, hashCode and
 * toString generated by Lombok's @Data. Its natural order sorts records by announceDate read as an
 * integer, largest first.
 */
package com.selmetix.risk.platform.dto.nonstandard;

import cn.hutool.core.util.StrUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.jetbrains.annotations.NotNull;

// 债券逾期
@Data
public class DebtOverDue implements Comparable<DebtOverDue> {

    private String seqId;
    private String eventId;
    private String companyCodeStr;
    private List<String> companyCode;

    /**
     * 公告日期
     */
    private String announceDate;
    /**
     * 披露方
     */
    private String disclosingPartyCode;
    private String disclosingPartyName;

    /**
     * 相关方(this)
     */
    private String relativeCode;
    private String relativeName;

    /**
     * 债务人及主体
     */
    private String defaultCode;
    private String defaultName;

    /**
     * 债券(兑付)
     */
    private String principalName;
    private String principalCode;

    /**
     * 债券类型
     */
    private String principalTypeCode;
    private String principalType;

    /**
     * 逾期本金+利息(元)
     */
    private String defaultAmount;

    /**
     * 逾期本金(元)
     */
    private String defaultPrincipal;

    /**
     * 逾期利息(元)
     */
    private String defaultInterest;

    /**
     * 货币
     */
    private String currency;

    /**
     * 逾期日
     */
    private String defaultDate;

    /**
     * 事项描述
     */
    private String description;

    /**
     * 事项Id
     */
    private String announceId;

    /**
     * 是否已偿还
     */
    private String repaid;

    /**
     * Starts as an empty HashMap, so callers can add entries without setting the map first.
     */
    private Map<String, List<NonStandardRole>> parties = new HashMap<>();

    @Override
    public int compareTo(@NotNull DebtOverDue o) {
        try {
            // A blank date counts as 0, so it sorts after every record with a positive date.
            int t1 = StrUtil.isBlank(this.announceDate) ? 0 : Integer.parseInt(this.announceDate);
            int t2 = StrUtil.isBlank(o.announceDate) ? 0 : Integer.parseInt(o.announceDate);
            // Negating gives descending order: for dates 5 and 3, compare returns 1, and -1 puts
            // this record first.
            return -Integer.compare(t1,t2);
        } catch (NumberFormatException e) {
            // If either date is not an int, the pair compares as equal.
            return 0;
        }
    }
}
