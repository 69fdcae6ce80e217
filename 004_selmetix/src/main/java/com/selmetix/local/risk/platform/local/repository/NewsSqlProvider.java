/*
 * Builds the SELECT for MysqlNewNewsCompanyJDBCRepository with MyBatis's SQL builder.
 */
package com.selmetix.local.risk.platform.local.repository;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.jdbc.SQL;

public class NewsSqlProvider {

    /**
     * Each WHERE call is joined with AND after the fixed status='1'. List arguments are
     * concatenated as raw SQL lists, while the dates stay #{} placeholders bound from the mapper's
     * parameters. For example, isDistinct true, selectItem newsId, tableName t, mediaIds 3,5 and
     * the rest blank select distinct newsId from t where status='1' AND mediaId in (3,5).
     */
    public String selectWithParameters(Boolean isDistinct,@Param("selectItem") final String selectItem, @Param("tableName") final String tableName, @Param("companyCodes") final String companyCodes, @Param("startDate") final String startDate, @Param("endDate") final String endDate,@Param("tagCodes") final String tagCodes, @Param("mediaIds") final String mediaIds) {
        return new SQL(){{
            // isDistinct is a Boolean unboxed here, so a null value throws NullPointerException.
            if(isDistinct){
                SELECT_DISTINCT(selectItem);
            }else{
                SELECT(selectItem);
            }
            FROM(tableName);
            WHERE("status='1'");
            // isBlank treats null, empty and whitespace alike, so any of them skips this filter,
            // and the same holds for the checks below.
            if (!StringUtils.isBlank(mediaIds)) {
                WHERE("mediaId in (" + mediaIds + ")");
            }
            if (!StringUtils.isBlank(companyCodes)) {
                WHERE("companyCode in (" + companyCodes + ")");
            }
            if (!StringUtils.isBlank(startDate)) {
                WHERE("date>=#{startDate}");
            }
            if (!StringUtils.isBlank(endDate)) {
                WHERE("date<=#{endDate}");
            }
            if (!StringUtils.isBlank(tagCodes)) {
                WHERE("newsTagId in (" + tagCodes + ")");
            }
        }}.toString();
    }
}
