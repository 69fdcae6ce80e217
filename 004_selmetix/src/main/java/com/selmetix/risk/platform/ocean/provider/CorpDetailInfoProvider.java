/*
 * Builds MyBatis SQL strings for equity pledge records, joining tb_object_6180 to tb_object_0088
 * on the target code so each row carries the target's name. The three single-company pairs
 * (target, pledgor, pledgee) differ only in which code column is matched against #{windId}. Each
 * pair shares one private builder for the page query and one for the count, so a page and its
 * total apply the same failure-date filter. The multi-company methods build their own IN lists and
 * filters, binding values through #{...} placeholders. Only the sort column and direction are
 * inlined, and only after passing the regex and ASC/DESC checks.
 */
package com.selmetix.risk.platform.ocean.provider;

import java.util.List;
import java.util.stream.Collectors;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import org.apache.ibatis.annotations.Param;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

@Repository
public class CorpDetailInfoProvider {
    private static final Logger log = LoggerFactory.getLogger(CorpDetailInfoProvider.class);

    /**
     * Accepts a bare identifier or one dot-qualified name, e.g. F10_6180 or t.F10_6180. Anything
     * with spaces, commas or quotes fails, so a rejected sortType drops ORDER BY rather than
     * reaching the SQL text.
     */
    private static final Pattern SORT_COLUMN = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)?");


    public String getEquityPledgeTargetSql(@Param("windId") String windId,
                                           @Param("startRow") int startRow, @Param("pageSize") int pageSize, @Param("type") int failureDateType) {
        return getEquityPledgeSql(failureDateType,  " WHERE F1_6180 = #{windId} ");
    }

    /**
     * Count counterpart of the target query; it reuses the same WHERE clause and failure-date
     * filter so totals agree with the pages, and it needs no paging parameters.
     */
    public String getEquityPledgeTargetCntSql(@Param("windId") String windId, @Param("type") int failureDateType) {
        return  getEquityPledgeCntSql(failureDateType, " WHERE F1_6180 = #{windId} ");
    }

    /**
     * Same as the target query but matches the pledgor code F4_6180.
     */
    public String getEquityPledgePledgorSql(@Param("windId") String windId,
                                            @Param("startRow") int startRow, @Param("pageSize") int pageSize, @Param("type") int failureDateType) {
        return getEquityPledgeSql(failureDateType, " WHERE F4_6180 = #{windId} ");
    }

    /**
     * Count for the pledgor match, kept in step with the pledgor page query.
     */
    public String getEquityPledgePledgorCntSql(@Param("windId") String windId, @Param("type") int failureDateType) {
        return getEquityPledgeCntSql(failureDateType, " WHERE F4_6180 = #{windId} ");
    }

    /**
     * Same shape again, matching the pledgee code F8_6180.
     */
    public String getEquityPledgePledgeeSql(@Param("windId") String windId,
                                            @Param("startRow") int startRow, @Param("pageSize") int pageSize, @Param("type") int failureDateType) {
        return getEquityPledgeSql(failureDateType, " WHERE F8_6180 = #{windId} ");
    }

    public String getEquityPledgePledgeeCntSql(@Param("windId") String windId, @Param("type") int failureDateType) {
        return getEquityPledgeCntSql(failureDateType, " WHERE F8_6180 = #{windId} ");
    }


    /**
     * Counts pledges for a list of company codes. It repeats the filter logic of
     * listEquityPledgeSql, so the two must be changed together or totals will not match the paged
     * list.
     */
    public String getEquityPledgeCountSql(@Param("companiesCodes") List<String> companiesCodes,
                                          @Param("types") List<String> types,
                                          @Param("startDate") String startDate,
                                          @Param("endDate") String endDate,
                                          @Param("containHistory") Boolean containHistory) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT count(1) FROM tb_object_6180 JOIN tb_object_0088 ON F1_0088 = F1_6180 where 1 = 1 ");
        // codes are bound as parameters instead of being inlined as literals
        String codes = IntStream.range(0, companiesCodes.size()).mapToObj(i -> "#{companiesCodes[" + i + "]}").collect(Collectors.joining(","));
        // With three codes, codes is
        // "#{companiesCodes[0]},#{companiesCodes[1]},#{companiesCodes[2]}". With no types, a
        // company matches in any role: target, pledgor or pledgee.
        if (ObjectUtils.isEmpty(types)) {
            sb.append("and (").append(" F1_6180 in (").append(codes).append(")").append(" or ").
                    append(" F4_6180 in (").append(codes).append(" )").append(" or ")
                    .append(" F8_6180 in ( ").append(codes).append(" )").
                            append(")");
        } else {
            // flag records whether a condition has been written yet, so " or " goes only between
            // terms. For example, types ["1","3"] yields ( F4_6180 in (...) or  F1_6180 in (...)).
            // Type 1 selects by pledgor, 2 by pledgee and 3 by target.
            boolean flag = false;
            sb.append("and (");
            if (types.contains("1")) {
                flag = true;
                sb.append(" F4_6180 in (").append(codes).append(" )");
            }
            if (types.contains("2")) {
                if (!flag) {
                    flag = true;
                } else {
                    sb.append(" or ");
                }
                sb.append(" F8_6180 in ( ").append(codes).append(" )");
            }
            if (types.contains("3")) {
                if (flag) {
                    sb.append(" or ");
                }
                sb.append(" F1_6180 in ( ").append(codes).append(" )");
            }
            sb.append(")");
        }
        // Dates bound the registration date F10_6180 inclusively; a null or empty string leaves
        // that end open.
        if (!StringUtils.isEmpty(startDate)) {
            sb.append("  and  F10_6180 >= #{startDate}");
        }
        if (!StringUtils.isEmpty(endDate)) {
            sb.append(" and F10_6180 <= #{endDate}");
        }
        // When history is excluded, only pledges with no failure date (null or empty F14_6180) are
        // kept.
        if (!containHistory) {
            sb.append(" and (F14_6180 is null or F14_6180 ='')");
        }
        log.info(sb.toString());
        return sb.toString();
    }

    /**
     * Returns one page of pledges for the company list. Filters are built exactly as in
     * getEquityPledgeCountSql, and then sorting and paging are added.
     */
    public String listEquityPledgeSql(@Param("companiesCodes") List<String> companiesCodes,
                                      @Param("types") List<String> types,
                                      @Param("startDate") String startDate,
                                      @Param("endDate") String endDate,
                                      @Param("containHistory") Boolean containHistory,
                                      @Param("pageSize") int pageSize,
                                      @Param("pageNo") int pageNo,
                                      @Param("sortType") String sortType,
                                      @Param("sortDirection") String sortDirection
    ) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT f2_0088 AS pledgorTargetName, F1_6180 as pledgorTargetCode, F3_6180 AS pledgorName, F4_6180 AS pledgorCode, F12_6180 AS pubDate, F2_6180 AS regNum, F6_6180 AS pledgeAmount,");
        sb.append(" F7_6180 AS pledgeeName, F8_6180 AS pledgeeCode, F9_6180 AS pledgeeId, F10_6180 AS regDate, F11_6180 AS status, F14_6180 AS failureDate ");
        sb.append(" FROM tb_object_6180 ");
        sb.append(" JOIN tb_object_0088 ON F1_0088 = F1_6180 ");
        // codes are bound as parameters instead of being inlined as literals
        String codes = IntStream.range(0, companiesCodes.size()).mapToObj(i -> "#{companiesCodes[" + i + "]}").collect(Collectors.joining(","));
        if (ObjectUtils.isEmpty(types)) {
            sb.append("and (").append(" F1_6180 in (").append(codes).append(")").append(" or ").
                    append(" F4_6180 in (").append(codes).append(" )").append(" or ")
                    .append(" F8_6180 in ( ").append(codes).append(" )").
                            append(")");
        } else {
            boolean flag = false;
            sb.append("and (");
            if (types.contains("1")) {
                flag = true;
                sb.append(" F4_6180 in (").append(codes).append(" )");
            }
            if (types.contains("2")) {
                if (!flag) {
                    flag = true;
                } else {
                    sb.append(" or ");
                }
                sb.append(" F8_6180 in ( ").append(codes).append(" )");
            }
            if (types.contains("3")) {
                if (flag) {
                    sb.append(" or ");
                }
                sb.append(" F1_6180 in ( ").append(codes).append(" )");
            }
            sb.append(")");
        }
        if (!StringUtils.isEmpty(startDate)) {
            sb.append("  and  F10_6180 >= #{startDate}");
        }
        if (!StringUtils.isEmpty(endDate)) {
            sb.append(" and F10_6180 <= #{endDate}");
        }
        if (!containHistory) {
            sb.append(" and (F14_6180 is null or F14_6180 ='')");
        }

        // ORDER BY is added whenever the column passes the check, even if the direction fails. In
        // that case SQL's default ascending order applies.
        if (isSortColumn(sortType)) {
            sb.append(" ORDER BY ").append(sortType.trim());
        }
        if (isSortColumn(sortType) && isSortDirection(sortDirection)) {
            sb.append(" ").append(sortDirection.trim());
        }
        // The offset is derived here from a 1-based pageNo: pageNo 3 with pageSize 20 gives LIMIT
        // 40,20. Both values are ints, so they are inlined directly.
        sb.append(" LIMIT ").append((pageNo - 1) * pageSize).append(",").append(pageSize);
        log.info(sb.toString());
        return sb.toString();
    }


    /**
     * Builds the page query for the single-company methods. It splices the caller's WHERE clause
     * after the join, then adds the failure-date filter and a fixed newest-registration-first
     * order with placeholder paging.
     */
    @NotNull
    private String getEquityPledgeSql(@Param("type") int failureDateType, String sql) {
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT f2_0088 AS pledgorTargetName, F1_6180 as pledgorTargetCode, F3_6180 AS pledgorName, F4_6180 AS pledgorCode, F12_6180 AS pubDate, F2_6180 AS regNum, F6_6180 AS pledgeAmount,");
        sb.append(" F7_6180 AS pledgeeName, F8_6180 AS pledgeeCode, F9_6180 AS pledgeeId, F10_6180 AS regDate, F11_6180 AS status, F14_6180 AS failureDate ");
        sb.append(" FROM tb_object_6180 ");
        sb.append(" JOIN tb_object_0088 ON F1_0088 = F1_6180 ");
        sb.append(sql);
        // failureDateType 1 keeps only rows that have a failure date (non-empty F14_6180), and 2
        // keeps only rows without one. Any other value applies no failure-date filter.
        if (failureDateType == 1) {
            sb.append(" and F14_6180 is not null and F14_6180 !=''");
        } else if (failureDateType == 2) {
            sb.append(" and (F14_6180 is null or F14_6180 ='')");
        }
        // regDate is the select alias of F10_6180. startRow is an offset the caller supplies,
        // whereas listEquityPledgeSql derives its offset from pageNo.
        sb.append(" ORDER BY regDate DESC LIMIT #{startRow},#{pageSize} ");
        log.info("getMessageSql:" + sb.toString());
        return sb.toString();
    }

    /**
     * Count counterpart of getEquityPledgeSql, with the same WHERE splice and failure-date
     * branches but no order or limit.
     */
    @NotNull
    private String getEquityPledgeCntSql(@Param("type") int failureDateType, String sql) {
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT count(1) FROM tb_object_6180 JOIN tb_object_0088 ON F1_0088 = F1_6180 ");
        sb.append(sql);
        if (failureDateType == 1) {
            sb.append(" and F14_6180 is not null and F14_6180 !=''");
        } else if (failureDateType == 2) {
            sb.append(" and (F14_6180 is null or F14_6180 ='')");
        }
        log.info("getMessageSql:" + sb.toString());
        return sb.toString();
    }

    /**
     * Trims before matching, so " F10_6180 " passes; callers append the trimmed value.
     */
    private static boolean isSortColumn(String value) {
        return value != null && SORT_COLUMN.matcher(value.trim()).matches();
    }

    /**
     * Case-insensitive, so "desc" and " Asc " pass; null or any other word fails.
     */
    private static boolean isSortDirection(String value) {
        return value != null && ("ASC".equalsIgnoreCase(value.trim()) || "DESC".equalsIgnoreCase(value.trim()));
    }

}
