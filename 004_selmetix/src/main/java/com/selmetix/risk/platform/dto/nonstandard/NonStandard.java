/*
 * Holds one default event's fields as strings, plus a map of role lists, and orders events by
 * announcement date, newest first.
 */
package com.selmetix.risk.platform.dto.nonstandard;

import cn.hutool.core.util.StrUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.jetbrains.annotations.NotNull;

@Data
public class NonStandard implements Comparable<NonStandard> {
    private String eventId; // 事件id
    private String annoucementDate; // 公告日期

    private String assetsName; // 底层资产名称

    private String defaultCode; // 违约主体代码
    private String defaultName; // 违约主体名称

    private String relativeName; // 牵连主体名称
    private String relativeCode; // 牵连主体代码
    private String relativeTypeCode; // 牵连主体类型
    private String relativeType; // 牵连主体中文

    private String defaultAmount; // 违约金额（元）
    private String defaultPrincipal; // 违约本金（元）
    private String defaultInterest; // 违约利息（元）

    private String currency; //  币种

    private String defaultDate; // 违约日期
    private String description; // 违约事件描述

    private String announceId; // 信披文号
    private String infoUrl; // 披露报告链接

    /**
     * Starts as an empty map rather than null.
     */
    private Map<String, List<NonStandardRole>> parties = new HashMap<>();

    @Override
    public int compareTo(@NotNull NonStandard o) {
        try {
            // A blank date counts as 0, so it sorts after any positive date.
            int t1 = StrUtil.isBlank(annoucementDate) ? 0 : Integer.parseInt(annoucementDate);
            int t2 = StrUtil.isBlank(o.annoucementDate) ? 0 : Integer.parseInt(o.annoucementDate);
            // Negating reverses the order: 20230105 against 20220101 compares as 1, so this
            // returns -1 and the later date comes first.
            return -Integer.compare(t1, t2);
        } catch (NumberFormatException e) {
            // If either date is not an integer, the pair compares as equal.
            return 0;
        }

    }
}
