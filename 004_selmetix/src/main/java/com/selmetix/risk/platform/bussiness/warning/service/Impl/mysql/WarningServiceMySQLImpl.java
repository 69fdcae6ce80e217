/*
 * Builds MySQL report queries from a JSON report configuration and request parameters, and passes
 * subscription-list changes to the MySQL repository; the bean exists only when datasource.use.type
 * is mysql. getReport finds a ReportConfig by lower-cased name, and createQuery turns each
 * parameter into a condition using the matching ReportParamItem and convertQueryValue. Sort and
 * limit clauses are then appended, and the text goes to the repository together with the table
 * name. The parsed configuration is kept in a static map after the first successful read.
 * getDBReport skips all of this and hands the request to a ReportHandler bean chosen by name.
 */
package com.selmetix.risk.platform.bussiness.warning.service.Impl.mysql;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.mongodb.DBObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.sync.repository.IReport_MysqlRepository;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.bussiness.warning.handler.ReportHandler;
import com.selmetix.risk.platform.bussiness.warning.model.ReportConfig;
import com.selmetix.risk.platform.bussiness.warning.model.ReportParamItem;
import com.selmetix.risk.platform.bussiness.warning.service.WarningService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.stereotype.Service;
import org.springframework.util.ResourceUtils;

@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "type", havingValue = "mysql")
public class WarningServiceMySQLImpl implements WarningService {
    private static final Logger logger = LoggerFactory.getLogger(WarningServiceMySQLImpl.class);
    /**
     * Shared by every instance and set only after a successful file read, so after a failed read
     * it stays null and the next call reads the file again.
     */
    static Map<String, ReportConfig> cacheItem = null;

    @Autowired
    IReport_MysqlRepository db;

    /**
     * Spring fills this map with every ReportHandler bean, keyed by bean name; getDBReport looks
     * handlers up by that key.
     */
    @Autowired
    Map<String, ReportHandler> handlerMap;

    /**
     * Returns the first item whose query name equals name exactly, case included, or null when
     * none matches; createQuery treats null as an unknown parameter.
     */
    ReportParamItem getByName(List<ReportParamItem> list, String name) {
        for (ReportParamItem item : list) {
            if (item.getQueryName().equals(name)) {
                return item;
            }
        }
        return null;
    }

    // Escapes a value for use inside a single-quoted SQL literal
    private String escapeSqlLiteral(String value) {
        // Doubles backslashes and single quotes, so O'Neil becomes O''Neil and a\b becomes a\\b,
        // which keeps the value inside its quotes.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    // Renders a value as a plain numeric SQL literal
    private String numericLiteral(Object source) {
        // Going through BigDecimal lets only a number through: " 007 " gives 7 and 1E+3 gives
        // 1000, while anything else throws NumberFormatException to the caller.
        return new BigDecimal(source.toString().trim()).toPlainString();
    }

    // Renders one part of an order by clause: a sort keyword or a quoted column name
    private String orderByPart(String part) {
        String value = part.trim();
        // Sort keywords pass through unquoted, in whatever case they arrived.
        if (value.equalsIgnoreCase("asc") || value.equalsIgnoreCase("desc")) {
            return value;
        }
        StringBuilder quoted = new StringBuilder();
        // Each dot-separated part is quoted on its own, so t.amount becomes `t`.`amount`; the -1
        // keeps empty parts, and a backtick inside a name is doubled.
        for (String name : value.split("\\.", -1)) {
            if (quoted.length() > 0) {
                quoted.append('.');
            }
            quoted.append('`').append(name.replace("`", "``")).append('`');
        }
        return quoted.toString();
    }

    /**
     * Turns one request value into a SQL literal, chosen by the configured query type and column
     * type. Numbers go out bare, yyyyMMdd text becomes a quoted yyyy-MM-dd date, and any other
     * pair falls back to an escaped, quoted string. The checks are case-sensitive, but both string
     * and String map to a bare number for int columns.
     */
    String convertQueryValue(Object source, String queryType, String dbType) {
        if (queryType.equals("dateString") && dbType.equals("int")) {
            //到时候看日期是否是日的，还是月的
            return numericLiteral(source);
        } else if (queryType.equals("dateString") && dbType.equals("date")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // The text is parsed on a GMT calendar; the dateTime branch below repeats these steps
            // and also emits only the date part.
            format.setCalendar(new GregorianCalendar(new SimpleTimeZone(0, "GMT")));
            Date value = DateUtil.parse(source.toString(), format);
            return "'" + DateUtil.format(value, "yyyy-MM-dd") + "'";
        } else if (queryType.equals("string") && dbType.equals("int")) {
            return numericLiteral(source);
        } else if (queryType.equals("String") && dbType.equals("int")) {
            return numericLiteral(source);
        } else if (queryType.equals("dateString") && dbType.equals("dateTime")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            format.setCalendar(new GregorianCalendar(new SimpleTimeZone(0, "GMT")));
            Date value = DateUtil.parse(source.toString(), format);
            return "'" + DateUtil.format(value, "yyyy-MM-dd") + "'";
        }

        // For an unmapped type pair the value is quoted after escaping, so the column is compared
        // with it as text.
        logger.warn("convertValue not cover {}->{} source:{}", queryType, dbType, source);
        return "'" + escapeSqlLiteral(source.toString()) + "'";
    }

    /**
     * Splits the value's text on commas and strips brackets and every space from each piece, so
     * [1, 2,3] gives 1,2,3 with a trailing space in place of the last comma. Each piece is
     * converted on its own, so an empty piece for an int column throws.
     */
    String convertSqlListValue(Object spliteObj, String queryType, String dbType) {
        StringBuilder ret = new StringBuilder();
        for (String source : spliteObj.toString().split(",")) {
            source = source.replace("[", "").replace("]", "").replace(" ", "");
            ret.append(convertQueryValue(source, queryType, dbType));
            ret.append(",");
        }
        if (ret.length() > 0) {
            ret.replace(ret.length() - 1, ret.length(), " ");
        }

        return ret.toString();
    }

    /**
     * Builds the condition text without the word where. Each known parameter adds one condition
     * followed by and. startDate and endDate are held back and combined into a range at the end.
     * Unknown keys are logged and skipped, and clause order follows the map's iteration order. The
     * result is empty when params is null or nothing matches.
     */
    String createQuery(List<ReportParamItem> configlist, Map<String, Object> params) {
        //创建查询，具体是查询条件exp

        StringBuilder sb = new StringBuilder();


        if (params == null)
            return sb.toString();
        String startDate = null;
        String endDate = null;
        String dateParamName = "";
        String dateParamName1 = null;
        String startDateString = "startDate";
        String endDateString = "endDate";

        // A dateType such as Month makes the date parameters look up config items named
        // startDateMonth and endDateMonth in place of startDate and endDate.
        Object dateType = params.get("dateType");
        if (dateType != null && !dateType.toString().isEmpty()) {
            startDateString += dateType.toString();
            endDateString += dateType.toString();
        }

        for (java.util.Map.Entry<String, Object> item : params.entrySet()
        ) {
            if (item.getKey().equals("dateType")) {
                continue;
            }
            // The bound is converted now but placed after the loop; whichever date item is read
            // last sets the column names used for both bounds.
            if (item.getKey().equals("startDate")) {
                ReportParamItem paramItem = getByName(configlist, startDateString);
                if (paramItem != null) {
                    startDate = convertQueryValue(item.getValue(), paramItem.getQueryType(), paramItem.getDbType());

                    dateParamName = paramItem.getDbName();
                    if (!StringUtils.isBlank(paramItem.getDbName1())) {
                        //特殊处理
                        dateParamName1 = paramItem.getDbName1();
                    }
                }
                continue;
            }
            if (item.getKey().equals("endDate")) {
                ReportParamItem paramItem = getByName(configlist, endDateString);
                if (paramItem != null) {
                    endDate = convertQueryValue(item.getValue(), paramItem.getQueryType(), paramItem.getDbType());
                    dateParamName = paramItem.getDbName();
                    if (!StringUtils.isBlank(paramItem.getDbName1())) {
                        //特殊处理
                        dateParamName1 = paramItem.getDbName1();
                    }
                }
                continue;
            }
            ReportParamItem paramItem = getByName(configlist, item.getKey());
            if (paramItem == null) {
                logger.warn("createQuery not find paramName:{}", item.getKey());
                continue;
            }

            // Exactly one operator is chosen, checked in this order: in-list, greater, less,
            // search, then equality.
            if (paramItem.isInRange()) {
                // An empty list value adds nothing, not even the trailing and.
                if (!item.getValue().toString().isEmpty()) {
                    String value = convertSqlListValue(item.getValue(), paramItem.getQueryType(), paramItem.getDbType());
                    sb.append(String.format(" %s  in (%s)", paramItem.getDbName(), value));
                } else {
                    continue;
                }
            } else if (paramItem.isGreater()) {
                String value = convertQueryValue(item.getValue(), paramItem.getQueryType(), paramItem.getDbType());
                sb.append(String.format(" %s  > %s", paramItem.getDbName(), value));
            } else if (paramItem.isLess()) {
                String value = convertQueryValue(item.getValue(), paramItem.getQueryType(), paramItem.getDbType());
                sb.append(String.format(" %s < %s", paramItem.getDbName(), value));
            } else if (paramItem.isSearch()) {
                // Search wraps the escaped raw value in % wildcards and always quotes it, whatever
                // the configured types; %% is how String.format writes a literal %.
                sb.append(String.format(" %s like '%%%s%%'", paramItem.getDbName(),
                        escapeSqlLiteral(String.valueOf(item.getValue()))));
            } else {
                //后续要注意这个等于的时候，有可能需要转不同的表达式（like）/有些日期不对表达式也需要调整1
                String value = convertQueryValue(item.getValue(), paramItem.getQueryType(), paramItem.getDbType());
                sb.append(String.format(" %s = %s", paramItem.getDbName(), value));
            }
            //拼一个and
            sb.append(" and ");
        }

        // Both bounds are exclusive. With bounds s and e on column d the text is (d > s and d <
        // e); with a second column d2 it becomes ((d > s and d < e) or (d2 > s and d2 < e)). A
        // single bound gives a single comparison.
        if (startDate != null || endDate != null) {
            //时间区间
            if (startDate != null && endDate != null) {
                if (dateParamName1 == null) {
                    sb.append(String.format(" (%s > %s and %s < %s)", dateParamName, startDate, dateParamName, endDate));
                } else {
                    sb.append(String.format(" ((%s > %s and %s < %s)", dateParamName, startDate, dateParamName, endDate));
                    sb.append(String.format(" or (%s > %s and %s < %s))", dateParamName1, startDate, dateParamName1, endDate));
                }
            } else if (startDate != null) {
                sb.append(String.format(" %s > %s ", dateParamName, startDate));
            } else {
                sb.append(String.format(" %s < %s ", dateParamName, endDate));
            }
            sb.append(" and ");
        }

        // Every clause ends with " and ", which is five characters, so the last five are cut: " a
        // = 1 and " becomes " a = 1".
        if (sb.length() > 6) {
            sb.delete(sb.length() - 5, sb.length());
        }
        return sb.toString();
    }

    /**
     * Returns an error for every call without touching the database.
     */
    @Override
    public ServiceRetEntity<List<DBObject>> getBriefWarning(String tableName, String dateInt, String lastSunday) {
        return ServiceRetEntity.error("cannot get data from db");
    }

    /**
     * Upserts the items for this id, then returns the stored list read back from the repository;
     * tableName is not used.
     */
    @Override
    public ServiceRetEntity<List<String>> addToList(String tableName, String wfcId, List<String> list) {
        db.upsertUserSubscribeList(wfcId, list);
        return ServiceRetEntity.success(db.queryUserSubscribeList(wfcId));
    }


    @Override
    public ServiceRetEntity<List<String>> deleteFromList(String tableName, String wfcId, List<String> list) {
        db.deleteUserSubscribeList(wfcId, list);
        return ServiceRetEntity.success(db.queryUserSubscribeList(wfcId));
    }

    @Override
    public ServiceRetEntity<List<String>> querySubscribeList(String tableName, String wfcId) {
        return ServiceRetEntity.success(db.queryUserSubscribeList(wfcId));
    }

    /**
     * Returns one page of report rows. A blank name, or a name missing from the configuration,
     * gives an error result. A configuration whose query type is aggregation builds no query and
     * ends with the no query data error.
     */
    @Override
    public ServiceRetEntity<List<DBObject>> getReport(String reportName, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        if (StringUtils.isBlank(reportName)) {
            logger.error("reportName is empty.");
            return ServiceRetEntity.error("报表名不能为空");
        }
        // Configuration lookup uses the lower-cased name, so a report name in the configuration
        // must be lower case to be found.
        reportName = reportName.toLowerCase();
        Map<String, ReportConfig> reportConfig = getReportConfig();
        ReportConfig config = reportConfig.get(reportName);
        if (config == null) {
            logger.error("getReport fail.", reportName);
            return ServiceRetEntity.error("报表名错误。");
        }

        String query = null;

        List<AggregationOperation> aggregation = null;
        // An empty condition becomes 1 = 1, so the repository always receives a condition.
        if (config.getQueryType() == null || !config.getQueryType().equals("aggregation")) {
            query = createQuery(config.getParams(), params);
            // With no filter the "where" still needs a condition.
            if (query.trim().isEmpty()) query = " 1 = 1 ";
        }

        // A configured table name replaces the report name as the table passed to the repository.
        if (!StringUtils.isBlank(config.getDbTableName())) {
            reportName = config.getDbTableName();
        }

        // Sorting applies only when both the direction and the sort type are non-empty; order by
        // goes after the condition and before limit.
        if (sortInfo != null && !sortInfo.getDirection().isEmpty() && !sortInfo.getSortType().isEmpty()) {
            String sort = setSort(sortInfo.getSortType(), sortInfo.getDirection());
            if (query != null) {
                query += sort;
            }
        }

        if (pageInfo != null) {
            int skip = 0;
            // Pages count from 1: page 3 with size 20 gives skip 40 and " limit 40,20 ". Page
            // numbers of 1 or below start at row 0.
            if (pageInfo.getPageNum() > 1) {
                skip = (pageInfo.getPageNum() - 1) * pageInfo.getPageSize();
            }
            if (query != null) {
                query += String.format(" limit %s,%s ", skip, pageInfo.getPageSize());
            }
            logger.info("pagesize: skip:{} limit:{}", skip, pageInfo.getPageSize());
        }

        if (query != null) {
            return ServiceRetEntity.success(db.getReport(reportName, query));
        }

        return ServiceRetEntity.error("no query data");
    }

    private String setSort(String sortType, String direction) {
        return " order by " + orderByPart(sortType) + " " + orderByPart(direction);
    }

    /**
     * Reads config/warning_report_config.json from the working directory as UTF-8 and indexes the
     * ReportConfig list by report name; a later entry with the same name replaces an earlier one.
     * On IOException it logs the error and returns an empty map that is not cached.
     */
    Map<String, ReportConfig> getReportConfig() {
        if (cacheItem != null)
            return cacheItem;
        Map<String, ReportConfig> ret = new HashMap<>();
        try {
            File file = ResourceUtils.getFile("file:config/warning_report_config.json");
            logger.info(file.getAbsolutePath());
            FileInputStream fis = new FileInputStream(file);
            String json = IOUtils.toString(fis, Charset.forName("UTF-8"));
            fis.close();
            List<ReportConfig> list = JSON.parseArray(json, ReportConfig.class);
            for (ReportConfig item : list) {
                ret.put(item.getReportName(), item);
            }
            cacheItem = ret;
        } catch (IOException e) {
            logger.error("getReportConfig fail.", e);
        }

        return ret;
    }


    List<AggregationOperation> createAggregation(ReportConfig reportConfig, Map<String, Object> params) {
        return null;
    }


    /**
     * Passes params, paging and sort unchanged to the ReportHandler bean registered under
     * reportName; the name is matched as given, not lower-cased.
     */
    @Override
    public ServiceRetEntity getDBReport(String reportName, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        ReportHandler reportHandler = handlerMap.get(reportName);
        if (reportHandler == null) {
            return ServiceRetEntity.error("reportName error.");
        }
        return reportHandler.getReport(params, pageInfo, sortInfo);
    }
}
