/*
 * Builds MyBatis SQL strings for default events from tb_object_2244 joined with tb_object_2247 on
 * the event id, and looks up each row's default type name in TB_OBJECT_0003. Both queries share
 * one skeleton. They differ in the fixed f6_2244 code they filter on, some selected columns, and
 * an optional IN filter on the default type in listNoStandSql. Values go in through #{...}
 * placeholders, and sort column and direction are inlined only when both pass the checks at the
 * bottom.
 */
package com.selmetix.risk.platform.ocean.provider;

import java.util.List;
import java.util.stream.Collectors;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import org.apache.ibatis.annotations.Param;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ObjectUtils;

public class NonStandardFinancingProvider {
    private static final Logger log = LoggerFactory.getLogger(NonStandardFinancingProvider.class);

    /**
     * Same identifier pattern as the pledge provider uses: one name, optionally dot-qualified,
     * with no spaces or punctuation.
     */
    private static final Pattern SORT_COLUMN = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)?");

    /**
     * Each optional filter is skipped when its argument is null. startSize is used as the row
     * offset as given, so the caller must turn a page number into an offset.
     */
    public String listDebtOverDueSql(@Param("companyCode") Object companyCode,
                                     @Param("startDate") Object startDate, @Param("endDate") Object endDate,
                                     @Param("sortType") String sortType,
                                     @Param("direction") String direction,
                                     @Param("pageSize") int pageSize,
                                     @Param("startSize") int startSize) {
        StringBuilder sb = new StringBuilder();
        // distinct drops identical rows coming out of the join. The scalar subquery supplies
        // defaultName for the code held in f7_2244.
        sb.append("  select distinct F1_2244 as eventId, F5_2244 as announceDate,f3_2244 as disclosingPartyCode,F4_2244 as disclosingPartyName,f7_2244 as defaultCode,").
                append("(select F2_0003 FROM TB_OBJECT_0003 WHERE F3_0003 = f7_2244) as defaultName,").
                append(" f12_2244 as defaultDate,F10_2244 as defaultAmount,F13_2244 as defaultPrincipal,F14_2244 as defaultInterest,F11_2244 as currency,").
                append(" F19_2244 as description,f16_2244 as announceId,f15_2244 as repaid FROM tb_object_2247 inner join tb_object_2244 on f1_2247 = F1_2244").
                append(" where 1=1 ");

        // Without a company code, neither the company condition nor the fixed F4_2247 condition is
        // added, so rows for every company are returned.
        if (companyCode != null) {
            sb.append(" and F3_2247 = #{companyCode} ").append(" and F4_2247='115911000' ");
        }
        // This filter is always applied and limits the query to one fixed f6_2244 code;
        // listNoStandSql uses a different code.
        sb.append(" and f6_2244='358001002' ");
        if (startDate != null) {
            sb.append(" and f5_2244 >= #{startDate} ");
        }

        if (endDate != null) {
            sb.append(" and f5_2244 <= #{endDate} ");
        }

        // Unlike the pledge list, ORDER BY is added only when both column and direction pass, e.g.
        // sortType "f5_2244" with direction "desc". Otherwise row order is left to the database.
        if (isSortColumn(sortType) && isSortDirection(direction)) {
            sb.append(" ORDER BY ").append(sortType.trim()).append("  ").append(direction.trim());
        }
        sb.append(" limit  #{startSize}, #{pageSize} ");
        log.info(sb.toString());
        return sb.toString();
    }

    /**
     * Same structure as listDebtOverDueSql, with an extra optional default-type filter, the asset
     * name and a URL column.
     */
    public String listNoStandSql(@Param("companyCode") Object companyCode, @Param("startDate") Object startDate, @Param("endDate") Object endDate, @Param("sortType") String sortType, @Param("direction") String direction, @Param("pageSize") int pageSize, @Param("startSize") int startSize,
                                 @Param("defaultKind") List<String> defaultKind
    ) {
        StringBuilder sb = new StringBuilder();
        sb.append("  select distinct F1_2244 as eventId, F5_2244 as announceDate,f8_2244 as defaultAssetName,f7_2244 as defaultCode,").
                append("(select F2_0003 FROM TB_OBJECT_0003 WHERE F3_0003 = f7_2244) as defaultName,").
                append(" f12_2244 as defaultDate,F10_2244 as defaultAmount,F13_2244 as defaultPrincipal,F14_2244 as defaultInterest,F11_2244 as currency,").
                append(" F19_2244 as description,f16_2244 as announceId,F17_2244 as url FROM tb_object_2247 inner join tb_object_2244 on f1_2247 = F1_2244").
                append(" where 1=1 ");

        if (companyCode != null) {
            sb.append(" and F3_2247 = #{companyCode} ").append(" and F4_2247='115911000' ");
        }
        sb.append(" and f6_2244='358001001' ");
        // A null or empty defaultKind adds no type filter. Two kinds produce f7_2244 in (
        // #{defaultKind[0]},#{defaultKind[1]} ).
        if (!ObjectUtils.isEmpty(defaultKind)) {
            // kinds are bound as parameters instead of being inlined as literals
            String param = IntStream.range(0, defaultKind.size()).mapToObj(i -> "#{defaultKind[" + i + "]}").collect(Collectors.joining(","));
            sb.append(" and f7_2244 in ( ").append(param).append(" )");
        }

        if (startDate != null) {
            sb.append(" and f5_2244 >= #{startDate} ");
        }

        if (endDate != null) {
            sb.append(" and f5_2244 <= #{endDate} ");
        }

        if (isSortColumn(sortType) && isSortDirection(direction)) {
            sb.append(" ORDER BY ").append(sortType.trim()).append("  ").append(direction.trim());
        }
        // Paging uses placeholders, so pageSize and startSize are bound rather than inlined.
        sb.append(" limit  #{startSize}, #{pageSize} ");
        log.info(sb.toString());
        return sb.toString();
    }

    /**
     * Trims before matching, so surrounding spaces are accepted and the trimmed value is what the
     * queries append.
     */
    private static boolean isSortColumn(String value) {
        return value != null && SORT_COLUMN.matcher(value.trim()).matches();
    }

    /**
     * Trims and compares ignoring case, so only ASC or DESC in any casing passes.
     */
    private static boolean isSortDirection(String value) {
        return value != null && ("ASC".equalsIgnoreCase(value.trim()) || "DESC".equalsIgnoreCase(value.trim()));
    }
}
