/*
 * Builds MySQL filter, sort and limit fragments from request objects and runs them through the
 * injected report repositories to read legal-risk events and configurable reports. Event queries
 * go through generateSelectQuery, which adds " and "-prefixed clauses chosen by event type, and
 * then a sort and limit clause. fixQuery strips the leading " and " before the repository call.
 * Rows come back as maps or are converted into the model class that the static mongoMap registers
 * for the event type. Report queries load a JSON config once into the static cacheItem, translate
 * a parameter map through it in createQuery, add company-code filters and return the rows as
 * DBObject values.
 */
package com.selmetix.local.risk.platform.business.legalrisk.dao;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mongodb.DBObject;
import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.local.model.marketevents.risk_sec_equity_freeze;
import com.selmetix.local.risk.platform.sync.repository.IReport_MysqlRepository;
import com.selmetix.risk.platform.bussiness.market.ctr.model.JudgmentsDTO;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.bussiness.warning.model.ReportConfig;
import com.selmetix.risk.platform.bussiness.warning.model.ReportParamItem;
import com.selmetix.risk.platform.bussiness.warning.repository.ReportRepository;
import com.selmetix.risk.platform.common.utils.ToolUtil;
import com.selmetix.risk.platform.model.legalrisk.BondRatingChange;
import com.selmetix.risk.platform.model.legalrisk.CourtAnnouncement;
import com.selmetix.risk.platform.model.legalrisk.CourtSession;
import com.selmetix.risk.platform.model.legalrisk.DiscreditInfo;
import com.selmetix.risk.platform.model.legalrisk.EnterpriseRating;
import com.selmetix.risk.platform.model.legalrisk.EquityPledge;
import com.selmetix.risk.platform.model.legalrisk.ExecutedPerson;
import com.selmetix.risk.platform.model.legalrisk.Guarantee;
import com.selmetix.risk.platform.model.legalrisk.HighConsumeInfo;
import com.selmetix.risk.platform.model.legalrisk.RiskEvent;
import com.selmetix.risk.platform.model.legalrisk.RiskNotice;
import com.selmetix.risk.platform.model.legalrisk.ShareLockup;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;

import javax.validation.constraints.NotNull;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ResourceUtils;

/*************************************************
 * 功能描述：法律风险mysql数据库操作
 *************************************************/
@Service
public class MysqlLegalRiskDao implements LegalRiskDao {
    private static final Logger log = LoggerFactory.getLogger(MysqlLegalRiskDao.class);

    /**
     * Registry from event type (also the table name handed to the repository) to the model class
     * each row is converted into by getRiskEventInfo. It is filled once in the static block and
     * only read afterwards. A new event type needs an entry here and a case in
     * generateSelectQuery, or its filter stays empty.
     */
    private static HashMap<String, Class> mongoMap = new HashMap<>();
    /**
     * Report configs keyed by report name. This stays null until getReportConfig first reads the
     * config file successfully, and is reused for the rest of the process after that.
     */
    private static Map<String, ReportConfig> cacheItem = null;

    static {
        mongoMap.put("risk_event_discreditinfo", DiscreditInfo.class);
        mongoMap.put("risk_event_restricthighconsume", HighConsumeInfo.class);
        mongoMap.put("risk_event_sharelockup", ShareLockup.class);
        mongoMap.put("risksecequityfreeze", risk_sec_equity_freeze.class);
        mongoMap.put("risk_event_equitypledge", EquityPledge.class);
        mongoMap.put("risk_event_guarantee", Guarantee.class);
        mongoMap.put("risk_event_courtannouncement", CourtAnnouncement.class);
        mongoMap.put("risk_event_courtsession", CourtSession.class);
        mongoMap.put("risk_event_executedperson", ExecutedPerson.class);
        mongoMap.put("risk_notice", RiskNotice.class);
        mongoMap.put("risk_enterpriserating", EnterpriseRating.class);
        mongoMap.put("risk_event_judgments", JudgmentsDTO.class);
        mongoMap.put("risk_bondratingchange", BondRatingChange.class);
        mongoMap.put("risk_event", RiskEvent.class);
    }

    /**
     * Repository that runs the assembled WHERE/ORDER/LIMIT text against a named table for counts,
     * raw rows and share-freeze rows.
     */
    @Autowired
    IReport_MysqlRepository reoprtDb;

    @Autowired
    ReportRepository reportRepository;

    /**
     * Every clause builder in this class prefixes its output with " and ", so a finished filter
     * starts with that token. This removes it only when it sits at index 0, so the repository gets
     * a filter that begins directly with a condition. For example, " and a = 1" becomes "a = 1",
     * while "a = 1 and b = 2" is returned unchanged.
     */
    String fixQuery(String source) {
        // 去首部and
        if (source.indexOf(" and ") == 0) {
            // Cutting 5 characters drops exactly the " and " token, which is space, a, n, d,
            // space.
            return source.substring(5, source.length());
        }
        return source;
    }

    /**
     * When the request sets the numerical-compare flag, the rows are returned as raw maps.
     * Otherwise they are converted into the mongoMap class for eventType. In both paths the order
     * is the same: filter, then sort, then limit.
     */
    @Override
    public List getLegalRiskEvents(@NotNull RiskEventParam requestDto, String eventType) throws Exception {
        if (requestDto.isNumericalCompare()) {
            return this.getRiskEventInfoWithNumericalCompare(requestDto, eventType);
        }
        // This filter still carries its leading " and ". getRiskEventInfo strips it after the sort
        // and limit text has been appended behind it.
        String paramQuery = generateSelectQuery(requestDto, eventType);

        // This overload always emits an order-by clause, unlike the RiskEventParam overload used
        // on the numerical-compare path, which returns nothing when either part is empty.
        String sortQuery = getSort(requestDto.getSortDirection(), requestDto.getSortType());
        String pageQuery = getPageQuery(requestDto);
        String query = paramQuery + sortQuery + pageQuery;
        log.info("queryMongo.queryMix：eventType: {} eventType2: {} sql:{}", eventType, mongoMap.get(eventType), query);
        return getRiskEventInfo(query, eventType,
                mongoMap.get(eventType));
    }

    /**
     * Reads equity-freeze rows through the repository's dedicated share-lockup query instead of
     * the generic report query, and returns them already typed. The caller's request object is
     * changed: a matching sort type is overwritten with its column name.
     */
    @Override
    public List<risk_sec_equity_freeze> ShareLockupAnnounce(RiskEventParam requestDto) {
        String eventType = "risksecequityfreeze";
        String paramQuery = generateSelectQuery(requestDto, eventType);
        //排序字段和mysql不同，特殊处理
        HashMap<String, String> sortTypeReplace = new HashMap<String, String>() {
            {
                // The request can name the lock-up start and end fields, but the freeze table's
                // columns are startDate and endDate. A sort on the request names would point at
                // columns that don't exist here.
                put("shareLockedUpStartDate", "startDate");
                put("shareLockedUpEndDate", "endDate");
            }
        };

        // Sort types without a mapping pass through unchanged.
        if (sortTypeReplace.containsKey(requestDto.getSortType())) {
            requestDto.setSortType(sortTypeReplace.get(requestDto.getSortType()));
        }
        String sortQuery = getSort(requestDto.getSortDirection(), requestDto.getSortType());
        String pageQuery = getPageQuery(requestDto);
        String query = paramQuery + sortQuery + pageQuery;
        log.info("queryMongo.queryMix：eventType: {} eventType2: {} sql:{}", eventType, mongoMap.get(eventType), query);

        // The elapsed time also covers building the filter and the database call. Calls of 3000 ms
        // or more are logged as errors together with the query text.
        long before = System.currentTimeMillis();

        // The sort and limit have already been appended, and the strip only looks at the start of
        // the string, so it still removes just the leading " and ".
        query = fixQuery(query);
        List<risk_sec_equity_freeze> riskEventInfos = reoprtDb.getShareLockupAnnounce(query);
        if (!ToolUtil.isEmptyList(riskEventInfos)) {
            log.info("riskEventInfos size：" + riskEventInfos.size());
        }
        long after = System.currentTimeMillis();
        long timeSpan = after - before;
        if (timeSpan < 3000)
            log.info("getRiskEventInfo cost time：{} ms", timeSpan);
        else
            log.error("getRiskEventInfo cost time：{} ms by {}", timeSpan, query);
        return riskEventInfos;
    }

    /**
     * Turns the one-based page number into a MySQL offset. Page 3 with size 20 gives skipNum = (3
     * - 1) * 20 = 40, so the result is " limit 40, 20". When either value is zero or negative, no
     * limit is added and every matching row is returned.
     */
    private String getPageQuery(@NotNull RiskEventParam requestDto) {
        // segment paging
        String pageQuery = "";
        if (requestDto.getPageNum() > 0 && requestDto.getPageSize() > 0) {
            int skipNum = (requestDto.getPageNum() - 1) * requestDto.getPageSize();
            int nextNum = requestDto.getPageSize();
            pageQuery = String.format(" limit %s, %s", skipNum, nextNum);
        }
        return pageQuery;
    }

    /**
     * Counts with the same filter that the event listing would use, without sort or limit.
     * eventType doubles as the table name.
     */
    @Override
    public int countEvents(RiskEventParam riskEventParam, String eventType) throws Exception {
        String query = generateSelectQuery(riskEventParam, eventType);
        query = fixQuery(query);
        return reoprtDb.count(query, eventType);
    }

    /**
     * tableName is both the table to query and the event type. tClass is the model class from
     * mongoMap. Each returned row map is wrapped in a fastjson JSONObject and bound to tClass, so
     * map keys have to match the model's property names to be filled.
     */
    private <T> List<T> getRiskEventInfo(String query, String tableName, Class<T> tClass) {
        long before = System.currentTimeMillis();

        query = fixQuery(query);
        // the mapper can't type its rows by a Class argument, so each row is converted here
        List<T> riskEventInfos = new ArrayList<>();
        for (Map<String, Object> row : reoprtDb.getReport(tableName, query)) {
            riskEventInfos.add(JSON.toJavaObject(new JSONObject(row), tClass));
        }
        // An empty or null result skips the size log. The list built above is never null, though
        // it may be empty.
        if (!ToolUtil.isEmptyList(riskEventInfos)) {
            log.info("riskEventInfos size：" + riskEventInfos.size());
        }
        long after = System.currentTimeMillis();
        long timeSpan = after - before;
        if (timeSpan < 3000)
            log.info("getRiskEventInfo cost time：{} ms", timeSpan);
        else
            log.error("getRiskEventInfo cost time：{} ms by {}", timeSpan, query);
        return riskEventInfos;
    }

    /**
     * Collects the filter for one event type by concatenating " and "-prefixed fragments. The
     * column each date range, status list and company list applies to differs per table. An
     * optional fragment adds nothing when its request field is null or empty. An unknown table
     * name falls through to default, which yields an empty filter and so no restriction at all.
     */
    private String generateSelectQuery(RiskEventParam requestDto, String tableName) {
        String selectQry = "";
        switch (tableName) {
            case "risk_event_discreditinfo":
                selectQry += buildStartAndEndDate("time", requestDto);
                selectQry += buildFilingDateAndEndDate("filingTime", requestDto);
                selectQry += buildStatusTypeIds("statusTypeId", requestDto);
                selectQry += buildCompanyCodesIn("companyCode", requestDto);
                break;
            case "risk_event_restricthighconsume":
                selectQry += buildStartAndEndDate("time", requestDto);
                selectQry += buildFilingDateAndEndDate("judicialTime", requestDto);
                selectQry += buildStatusTypeIds("statusTypeId", requestDto);
                selectQry += buildCompanyCodesIn("companyCode", requestDto);
                break;
            case "risk_event":
                selectQry += buildStartAndEndDate("time", requestDto);
                // CodeHelper.joinByMysqlString renders the list for the IN clause. The same call
                // is used for every list filter below.
                if (!CollectionUtils.isEmpty(requestDto.getAreasCodes())) {
                    selectQry += String.format(" and %s in (%s) ", "areaCode", CodeHelper.joinByMysqlString(requestDto.getAreasCodes()));
                }
                if (requestDto.getTagArray() != null && !requestDto.getTagArray().isEmpty()) {
                    selectQry += String.format(" and %s in (%s) ", "tagCode", CodeHelper.joinByMysqlString(requestDto.getTagArray()));
                }
                selectQry += buildCompanyCodesIn("companyCode", requestDto);
                // The flag is added only for the value "0". Any other value, or null, leaves
                // financial and non-financial companies unfiltered.
                if (requestDto.getFinancialCorp() != null && requestDto.getFinancialCorp().equals("0")) {
                    selectQry += String.format(" and %s = %s ", "financialCorp", requestDto.getFinancialCorp());
                }
                break;
            case "risk_event_sharelockup":
                selectQry += buildStartAndEndDate("time", requestDto);
                selectQry += buildStatusTypeIds("corpStatus", requestDto);
                selectQry += buildCompanyCodesIn("companyCode", requestDto);
                break;
            case "risksecequityfreeze":
                // For freeze rows, the general date range bounds startDate and the filing range
                // bounds endDate. That lets a caller limit both ends of the freeze period on their
                // own.
                selectQry += buildStartAndEndDate("startDate", requestDto);
                selectQry += buildFilingDateAndEndDate("endDate", requestDto);
                selectQry += buildStatusTypeIds("caseStatus", requestDto);
                selectQry += buildCompanyCodesIn("companyCode", requestDto);
                break;
            case "risk_event_equitypledge":
                selectQry += buildStartAndEndDate("time", requestDto);
                selectQry += buildCompanyCodesIn("companyCode", requestDto);
                if (requestDto.getIfMortgage() != null && !requestDto.getIfMortgage().isEmpty()) {
                    selectQry += String.format(" and %s in (%s) ", "ifMortgage", CodeHelper.joinByMysqlString(requestDto.getIfMortgage()));
                }
                break;
            case "risk_event_guarantee":
                selectQry += buildStartAndEndDate("time", requestDto);
                selectQry += buildCompanyCodesIn("companyCode", requestDto);
                break;
            case "risk_event_courtannouncement":
                selectQry += buildStartAndEndDate("time", requestDto);
                if (requestDto.getNoticeType() != null && !requestDto.getNoticeType().isEmpty()) {
                    selectQry += String.format(" and %s in (%s) ", "noticeType", CodeHelper.joinByMysqlString(requestDto.getNoticeType()));
                }
                selectQry += buildCompanyCodesIn("companyCode", requestDto);
                break;
            case "risk_event_courtsession":
                selectQry += buildStartAndEndDate("time", requestDto);
                selectQry += buildCompanyCodesIn("companyCode", requestDto);
                break;
            case "risk_event_executedperson":
                selectQry += buildStartAndEndDate("time", requestDto);
                selectQry += buildCompanyCodesIn("companyCode", requestDto);
                if (requestDto.getStatusTypeId() != null && !requestDto.getStatusTypeId().isEmpty()) {
                    selectQry += String.format(" and %s in (%s) ", "statusTypeId", CodeHelper.joinByMysqlString(requestDto.getStatusTypeId()));
                }
                break;
            case "risk_notice":
                selectQry += buildStartAndEndDate("date", requestDto);
                selectQry += buildCompanyCodesIn("companyCode", requestDto);
                if (requestDto.getNoticeType() != null && !requestDto.getNoticeType().isEmpty()) {
                    selectQry += String.format(" and %s in (%s) ", "type", CodeHelper.joinByMysqlString(requestDto.getNoticeType()));
                }
                break;
            case "risk_enterpriserating":
                selectQry += buildStartAndEndDate("afficheDate", requestDto);
                selectQry += buildCompanyCodesIn("companyCode", requestDto);
                if (requestDto.getRatingInstruction() != null && !requestDto.getRatingInstruction().isEmpty()) {
                    selectQry += String.format(" and %s in (%s) ", "evaluationOrganizationId", CodeHelper.joinByMysqlString(requestDto.getRatingInstruction()));
                }
                if (requestDto.getRating() != null && !requestDto.getRating().isEmpty()) {
                    selectQry += String.format(" and %s in (%s) ", "credit", CodeHelper.joinByMysqlString(requestDto.getRating()));
                }
                // A changeRate of 1 keeps only rows whose rating change differs from the outlook.
                // Any other value adds nothing.
                if (requestDto.getChangeRate() != null && requestDto.getChangeRate() == 1) {
                    selectQry += " and changesOfRating <>  ratingOutlook ";
                }
                // Only change types 0 and 1 add an equality on queryType. Other values leave all
                // query types in.
                if (requestDto.getChangeType() != null && (requestDto.getChangeType() == 0 || requestDto.getChangeType() == 1)) {
                    selectQry += String.format(" and %s = %s ", "queryType", requestDto.getChangeType());
                }
                break;
            case "risk_event_judgments":
                selectQry += buildStartAndEndDate("publishTime", requestDto);
                selectQry += buildFilingDateAndEndDate("judgeTime", requestDto);
                selectQry += buildCompanyCodesIn("companyCode", requestDto);
                if (requestDto.getTagArray() != null && !requestDto.getTagArray().isEmpty()) {
                    selectQry += String.format(" and %s in (%s) ", "caseTypeDetailCode", CodeHelper.joinByMysqlString(requestDto.getTagArray()));
                }
                if (requestDto.getFinancialCorp() != null && requestDto.getFinancialCorp().equals("0")) {
                    selectQry += String.format(" and %s = %s ", "financialCorp", requestDto.getFinancialCorp());
                }
                break;
            case "risk_bondratingchange":
                selectQry += buildStartAndEndDate("latestRankDate", requestDto);
                if (requestDto.getBondCodes() != null && !requestDto.getBondCodes().isEmpty()) {
                    selectQry += String.format(" and %s in (%s) ", "bondCode", CodeHelper.joinByMysqlString(requestDto.getBondCodes()));
                }
                selectQry += buildCompanyCodesIn("companyCode", requestDto);
                if (requestDto.getRatingInstruction() != null && !requestDto.getRatingInstruction().isEmpty()) {
                    selectQry += String.format(" and %s in (%s) ", "evaluationOrganizationId", CodeHelper.joinByMysqlString(requestDto.getRatingInstruction()));
                }
                if (requestDto.getRating() != null && !requestDto.getRating().isEmpty()) {
                    selectQry += String.format(" and %s in (%s) ", "rank", CodeHelper.joinByMysqlString(requestDto.getRating()));
                }
                // The same 0-or-1 rule as the enterprise-rating case, but it applies to
                // adjustType.
                if (requestDto.getChangeType() != null && (requestDto.getChangeType() == 0 || requestDto.getChangeType() == 1)) {
                    selectQry += String.format(" and %s = %s ", "adjustType", requestDto.getChangeType());
                }
                break;
            default:
                break;
        }
        log.info("querymysql.selectQuery：" + selectQry);
        return selectQry;
    }

    /**
     * Despite its name, tableName is the date column. Both bounds are strict: a row dated exactly
     * on the start or end date is excluded. With only one date given, a one-sided comparison is
     * produced. With neither, it returns "". Both dates are escaped and wrapped in single quotes.
     */
    private String buildStartAndEndDate(String tableName, RiskEventParam requestDto) {
        if (!StringUtils.isBlank(requestDto.getStartDate()) && !StringUtils.isBlank(requestDto.getEndDate())) {
            return String.format(" and (%s > \'%s\' and %s < \'%s\') ", tableName, escapeSqlString(requestDto.getStartDate()), tableName, escapeSqlString(requestDto.getEndDate()));
        } else if (!StringUtils.isBlank(requestDto.getStartDate())) {
            return String.format(" and %s > \'%s\' ", tableName, escapeSqlString(requestDto.getStartDate()));
        } else if (!StringUtils.isBlank(requestDto.getEndDate())) {
            return String.format(" and %s < \'%s\' ", tableName, escapeSqlString(requestDto.getEndDate()));
        }
        return "";
    }

    /**
     * Doubles backslashes first, then single quotes, so the value can sit inside a single-quoted
     * MySQL literal. Reversing the order would double the backslashes that other steps add. A null
     * input becomes the text null, not SQL NULL.
     */
    private static String escapeSqlString(String value) {
        String text = value == null ? "null" : value;
        return text.replace("\\", "\\\\").replace("'", "''");
    }

    private static String toSqlLiteral(String value) {
        return "'" + escapeSqlString(value) + "'";
    }

    /**
     * Plain integers and decimals, such as "42" or "-3.5", are placed bare so that numeric columns
     * compare as numbers. Anything else, such as "12a", becomes a quoted and escaped literal.
     */
    private static String toSqlNumberOrLiteral(String value) {
        if (value != null && value.matches("-?\\d+(\\.\\d+)?")) {
            return value;
        }
        return toSqlLiteral(value);
    }

    /**
     * Wraps a column name in backticks and doubles any backtick inside it, so a sort type from the
     * request is read only as one identifier.
     */
    private static String quoteIdentifier(String name) {
        String text = name == null ? "null" : name;
        return "`" + text.replace("`", "``") + "`";
    }

    /**
     * Only asc or desc, in any letter case and without surrounding spaces, is passed through. Any
     * other direction becomes "", which leaves MySQL's default ascending order.
     */
    private static String sortDirection(String direction) {
        if (direction != null) {
            String trimmed = direction.trim();
            if ("asc".equalsIgnoreCase(trimmed) || "desc".equalsIgnoreCase(trimmed)) {
                return trimmed;
            }
        }
        return "";
    }

    /**
     * Works the same way as buildStartAndEndDate, but takes its strict bounds from the request's
     * filing start and end dates.
     */
    private String buildFilingDateAndEndDate(String tableName, RiskEventParam requestDto) {
        if (!StringUtils.isBlank(requestDto.getStartFilingDate()) && !StringUtils.isBlank(requestDto.getEndFilingDate())) {
            return String.format(" and (%s > \'%s\' and %s < \'%s\') ", tableName, escapeSqlString(requestDto.getStartFilingDate()), tableName, escapeSqlString(requestDto.getEndFilingDate()));
        } else if (!StringUtils.isBlank(requestDto.getStartFilingDate())) {
            return String.format(" and %s > \'%s\' ", tableName, escapeSqlString(requestDto.getStartFilingDate()));
        } else if (!StringUtils.isBlank(requestDto.getEndFilingDate())) {
            return String.format(" and %s < \'%s\' ", tableName, escapeSqlString(requestDto.getEndFilingDate()));
        }
        return "";
    }

    /**
     * The branch is chosen by whether the filing dates are present. When both are set, the range
     * uses the thawing dates; with only one set, the filing date is the bound.
     */
    private String builThawingDateAndEndDate(String tableName, RiskEventParam requestDto) {
        if (!StringUtils.isBlank(requestDto.getStartFilingDate()) && !StringUtils.isBlank(requestDto.getEndFilingDate())) {
            return String.format(" and (%s > \'%s\' and %s < \'%s\') ", tableName, escapeSqlString(requestDto.getStartThawingDate()), tableName, escapeSqlString(requestDto.getEndThawingDate()));
        } else if (!StringUtils.isBlank(requestDto.getStartFilingDate())) {
            return String.format(" and %s > \'%s\' ", tableName, escapeSqlString(requestDto.getStartFilingDate()));
        } else if (!StringUtils.isBlank(requestDto.getEndFilingDate())) {
            return String.format(" and %s < \'%s\' ", tableName, escapeSqlString(requestDto.getEndFilingDate()));
        }
        return "";
    }

    /**
     * tableName is the column compared with the request's status type ids. An empty or null list
     * adds no condition.
     */
    private String buildStatusTypeIds(String tableName, RiskEventParam requestDto) {
        if (!CollectionUtils.isEmpty(requestDto.getStatusTypeId())) {
            return String.format(" and %s in (%s) ", tableName, CodeHelper.joinByMysqlString(requestDto.getStatusTypeId()));
        }
        return "";
    }

    /**
     * tableName is the column matched against the request's company codes. A null or empty list
     * leaves companies unfiltered.
     */
    private String buildCompanyCodesIn(String tableName, RiskEventParam requestDto) {
        if (requestDto.getCompanyCodes() != null && !requestDto.getCompanyCodes().isEmpty()) {
            return String.format(" and %s in (%s) ", tableName, CodeHelper.joinByMysqlString(requestDto.getCompanyCodes()));
        }
        return "";
    }

    /**
     * The report name is lowercased before the config lookup, so config entries must be keyed in
     * lowercase to be found. An unknown report gives null here, while getReportCount throws
     * instead. The config's dbTableName, when not blank, replaces the report name as the table
     * queried. The company filter is still chosen by the original report name.
     */
    @Override
    public List<DBObject> getReport(@NotNull String reportName, @NotNull List<String> companyCodes, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) throws Exception {
        reportName = reportName.toLowerCase();
        Map<String, ReportConfig> reportConfig = getReportConfig();
        ReportConfig config = reportConfig.get(reportName);
        if (config == null) {
            log.error("getReport fail.", reportName);
            return null;
        }
        String query = createQuery(config.getParams(), params);

        //根据公司ID过滤
        query = companyCodesHandler(reportName, params, companyCodes, query);
        System.out.println(query.toString());
        // This swap happens after companyCodesHandler, so the penalty-report check there still
        // sees the report name, not the table name.
        if (!StringUtils.isBlank(config.getDbTableName())) {
            reportName = config.getDbTableName();
        }
        String sortQuery = getSort(sortInfo);
        String pageQuery = getPageInfoQuery(pageInfo);

        // queryReport strips the leading " and ", which appears when createQuery produced nothing
        // and only the company filter was added.
        List<Map<String, Object>> ret = queryReport(reportName, query + sortQuery + pageQuery);
        List<DBObject> ret2 = new ArrayList<>();
        // Each row is serialized with fastjson and parsed back with the MongoDB driver's JSON
        // parser. This gives the callers the same DBObject shape they would get from a
        // Mongo-backed report.
        for (Map<String, Object> o : ret) {
            String s = JSON.toJSONString(o);
            DBObject o2 = (DBObject) com.mongodb.util.JSON.parse(s);
            ret2.add(o2);
        }
        return ret2;
    }

    /**
     * Offsets with a one-based page number. Page 2 of size 10 gives " limit 10, 10". A null
     * pageInfo means no limit.
     */
    private String getPageInfoQuery(PageInfo pageInfo) {
        if (pageInfo != null) {
            int skipNum = (pageInfo.getPageNum() - 1) * pageInfo.getPageSize();
            int nextNum = pageInfo.getPageSize();
            return String.format(" limit %s, %s", skipNum, nextNum);
        }
        return "";
    }

    /**
     * Builds the same filter as getReport and counts the rows without sort or limit. An unknown
     * report name raises an exception here rather than returning null.
     */
    @Override
    public int getReportCount(String reportName, List<String> companyCodes, Map<String, Object> params) throws Exception {
        reportName = reportName.toLowerCase();
        Map<String, ReportConfig> reportConfig = getReportConfig();
        ReportConfig config = reportConfig.get(reportName);
        if (config == null) {
            log.error("getReport fail:{}", reportName);
            throw new Exception("ReportName not available.");
        }
        String query = createQuery(config.getParams(), params);

        //根据公司ID过滤
        query = companyCodesHandler(reportName, params, companyCodes, query);

        System.out.println(query.toString());
        if (!StringUtils.isBlank(config.getDbTableName())) {
            reportName = config.getDbTableName();
        }
        // The strip is needed when createQuery returned nothing and the company filter supplied
        // the only, " and "-prefixed, clause.
        query = fixQuery(query);
        int count = reoprtDb.count(query, reportName);

        return count;
    }

    /**
     * Appends the company restriction only when codes are given. For report names containing
     * event_penaltyforviolate, the params entry "default" picks the column. 1, which is also used
     * when the key is absent, matches either companyCode or punishObjectId. 2 matches
     * punishObjectId only. Any other value matches companyCode. The equals checks compare with
     * Integer objects, so a string "1" takes the last branch.
     */
    public String companyCodesHandler(String reportName, Map<String, Object> params, List<String> companyCodes, String sourceQuery) {
        if (!CollectionUtils.isEmpty(companyCodes)) {
            String codes = CodeHelper.joinByMysqlString(companyCodes);
            if (reportName.contains("event_penaltyforviolate")) {
                Object defaultValue = params.getOrDefault("default", 1);
                if (defaultValue.equals(1)) {
                    sourceQuery += String.format(" and (companyCode in (%s) or  punishObjectId in (%s)) ", codes, codes);
                } else if (defaultValue.equals(2)) {
                    sourceQuery += String.format(" and punishObjectId in (%s) ", codes);
                } else {
                    sourceQuery += String.format(" and companyCode in (%s) ", codes);
                }
            } else {
                sourceQuery += String.format(" and companyCode in (%s) ", codes);
            }
        }
        return sourceQuery;
    }


    /**
     * Returns the raw row maps without model conversion. Unlike getLegalRiskEvents, the leading "
     * and " is stripped before the sort and limit are appended. This sort is omitted when either
     * the direction or the sort type is empty.
     */
    public List<Map<String, Object>> getRiskEventInfoWithNumericalCompare(RiskEventParam requestDto, String eventType) {
        long before = System.currentTimeMillis();
        String query = generateSelectQuery(requestDto, eventType);
        String sortQuery = getSort(requestDto);
        String pageQuery = getPageQuery(requestDto);
        query = fixQuery(query);
        List<Map<String, Object>> ret = reoprtDb.getReport(eventType, query + sortQuery + pageQuery);

        if (!ToolUtil.isEmptyList(ret)) {
            log.info("riskEventInfos size：" + ret.size());
        }
        long after = System.currentTimeMillis();
        long timeSpan = after - before;
        if (timeSpan < 3000) {
            log.info("getRiskEventInfo1 cost time：{} ms", timeSpan);
        } else {
            log.error("getRiskEventInfo1 cost time：{} ms by {}", timeSpan, query);
        }
        return ret;
    }

    /**
     * Adds an order-by only when sortInfo is present and both its direction and its sort type are
     * non-empty. The column is quoted and the direction is reduced to asc, desc or nothing.
     */
    private String getSort(SortInfo sortInfo) {
        if (sortInfo != null && !sortInfo.getDirection().isEmpty() && !sortInfo.getSortType().isEmpty()) {
            return String.format(" order by %s %s", quoteIdentifier(sortInfo.getSortType()), sortDirection(sortInfo.getDirection()));
        }

        return "";
    }

    private String getSort(RiskEventParam sortInfo) {
        if (sortInfo != null && !sortInfo.getSortDirection().isEmpty() && !sortInfo.getSortType().isEmpty()) {
            return String.format(" order by %s %s", quoteIdentifier(sortInfo.getSortType()), sortDirection(sortInfo.getSortDirection()));
        }

        return "";
    }

    /**
     * Always produces an order-by clause, even when the sort type or direction is missing. A
     * missing sort type becomes the quoted text null, and an invalid direction is dropped.
     */
    private String getSort(String direction, String sortType) {
        return String.format(" order by %s %s", quoteIdentifier(sortType), sortDirection(direction));
    }

    /**
     * Loads config/legalrisk_report_config.json relative to the working directory, because of the
     * file: prefix, and keys each entry by its reportName exactly as written. Only a successful
     * read is stored in cacheItem. After an IOException the empty map is returned and the next
     * call tries the file again. A later duplicate reportName replaces an earlier one.
     */
    private Map<String, ReportConfig> getReportConfig() {
        if (cacheItem != null) {
            return cacheItem;
        }
        Map<String, ReportConfig> ret = new HashMap<>();
        try {
            File file = ResourceUtils.getFile("file:config/legalrisk_report_config.json");
            log.info(file.getAbsolutePath());
            FileInputStream fis = new FileInputStream(file);
            String json = IOUtils.toString(fis, Charset.forName("UTF-8"));
            fis.close();

            List<ReportConfig> list = JSON.parseArray(json, ReportConfig.class);
            for (ReportConfig item : list) {
                ret.put(item.getReportName(), item);
            }
            cacheItem = ret;
        } catch (IOException e) {
            log.error("getReportConfig fail.", e);
        }
        return ret;
    }

    /**
     * Renders one value as SQL text, based on the pair of the parameter's query type and the
     * column's db type. Integer columns receive the value bare if it is numeric and quoted
     * otherwise. The date and dateTime columns parse a yyyyMMdd string in GMT and return it quoted
     * as yyyy-MM-dd. Fixing GMT keeps the day from shifting with the server's time zone. Pairs
     * with no branch are logged and quoted as an escaped string.
     */
    String convertQueryValue(Object source, String queryType, String dbType) {
        if (queryType.equals("dateString") && dbType.equals("int")) {
            return toSqlNumberOrLiteral(source.toString());
        } else if (queryType.equals("dateString") && dbType.equals("date")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            format.setCalendar(new GregorianCalendar(new SimpleTimeZone(0, "GMT")));
            Date value = DateUtil.parse(source.toString(), format);
            return "'" + DateUtil.format(value, "yyyy-MM-dd") + "'";
        } else if (queryType.equals("string") && dbType.equals("int")) {
            return toSqlNumberOrLiteral(source.toString());
        } else if (queryType.equals("String") && dbType.equals("int")) {
            return toSqlNumberOrLiteral(source.toString());
        } else if (queryType.equals("dateString") && dbType.equals("dateTime")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            format.setCalendar(new GregorianCalendar(new SimpleTimeZone(0, "GMT")));
            Date value = DateUtil.parse(source.toString(), format);
            return "'" + DateUtil.format(value, "yyyy-MM-dd") + "'";
        } else {
            log.warn("convertValue not cover {}->{} source:{}", queryType, dbType, source);
        }
        return toSqlLiteral(source.toString());
    }

    /**
     * Turns a list value, or its toString form, into a comma-separated IN list. For example, [11,
     * 33] with an integer column splits into "[11" and " 33]", is cleaned to 11 and 33, and gives
     * "11,33 ", where the last comma is replaced by a space. An empty input still yields one
     * element, the quoted empty string.
     */
    String convertSqlListValue(Object spliteObj, String queryType, String dbType) {
        StringBuilder ret = new StringBuilder();
        //[11, 33] ->"11","33"
        for (String source : spliteObj.toString().split(",")) {
            source = source.replace("[", "").replace("]", "").replace(" ", "");
            ret.append(convertQueryValue(source, queryType, dbType));
            ret.append(",");
        }
        //删除最后的,
        if (ret.length() > 0) {
            // Overwrites the trailing comma instead of deleting it. The leftover space is harmless
            // inside the IN list.
            ret.replace(ret.length() - 1, ret.length(), " ");
        }
        return ret.toString();
    }

    /**
     * Uses the same splitting and cleanup as convertSqlListValue, but keeps each rendered value
     * separate. The OR-style clause in createQuery joins them itself.
     */
    List<String> convertListStringValue(Object spliteObj, String queryType, String dbType) {
        List<String> ret = new ArrayList<>();
        //[11, 33] ->"11","33"
        for (String source : spliteObj.toString().split(",")) {
            source = source.replace("[", "").replace("]", "").replace(" ", "");
            ret.add(convertQueryValue(source, queryType, dbType));
        }
        return ret;
    }

    /**
     * Translates request parameters into a filter by looking each key up in the report's config by
     * queryName. The config's flags pick the operator in this priority: inRange, greater, less,
     * search, not, or, and otherwise equality. Every clause is followed by " and ", which is
     * trimmed at the end. Date keys are held back and emitted after the loop as range clauses. A
     * null params map gives "". Keys missing from the config are only logged.
     */
    String createQuery(List<ReportParamItem> configlist, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) return sb.toString();

        String startDate = null;
        String endDate = null;
        String dateParamName = "";
        String dateParamName1 = null;
        String startDateString = "startDate";
        String endDateString = "endDate";
        Object startDateFiling = null;
        Object endDateFiling = null;
        Boolean mix = false;

        String stringCompare = "";

        // A dateType such as "X" makes the date keys look up the config entries startDateX and
        // endDateX. Each report can therefore offer several date columns behind the same startDate
        // and endDate parameters.
        Object dateType = params.get("dateType");
        if (dateType != null && !dateType.toString().isEmpty()) {
            startDateString += dateType.toString();
            endDateString += dateType.toString();
        }

        for (Map.Entry<String, Object> item : params.entrySet()) {
            if (item.getKey().equals("dateType")) {
                continue;
            }
            // Only the converted value and the column are recorded here. The range clause is built
            // after the loop, once both bounds are known. If startDate and endDate come from
            // config entries with different columns, the entry handled last decides dateParamName.
            if (item.getKey().equals("startDate")) {
                ReportParamItem paramItem = getByName(configlist, startDateString);
                if (paramItem != null) {
                    startDate = convertQueryValue(item.getValue(), paramItem.getQueryType(), paramItem.getDbType());
                    dateParamName = paramItem.getDbName();
                    // A second column, dbName1, makes the range match when either column falls in
                    // the window.
                    if (!StringUtils.isBlank(paramItem.getDbName1())) {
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
                        dateParamName1 = paramItem.getDbName1();
                    }
                }
                continue;
            }
            // Filing bounds use the same config entry as the plain dates, converted through
            // convertValue. That call returns an Integer or a Date, and throws
            // NumberFormatException on non-numeric input for integer columns. They share
            // dateParamName, so their column is whichever date entry was handled last.
            if (item.getKey().equals("startDateFiling")) {
                ReportParamItem configItem = getByName(configlist, startDateString);
                if (configItem != null) {
                    Object value = convertValue(item.getValue(), configItem.getQueryType(), configItem.getDbType());
                    // A String is rendered bare when numeric and quoted otherwise, and a Date is
                    // quoted as yyyy-MM-dd. An Integer is left as is and printed bare by the
                    // format call below.
                    startDateFiling = value instanceof String ? toSqlNumberOrLiteral((String) value)
                            : value instanceof Date ? "'" + DateUtil.format((Date) value, "yyyy-MM-dd") + "'" : value;
                    dateParamName = configItem.getDbName();
                }
                continue;
            }
            if (item.getKey().equals("endDateFiling")) {
                ReportParamItem paramItem = getByName(configlist, endDateString);
                if (paramItem != null) {
                    Object value = convertValue(item.getValue(), paramItem.getQueryType(), paramItem.getDbType());
                    endDateFiling = value instanceof String ? toSqlNumberOrLiteral((String) value)
                            : value instanceof Date ? "'" + DateUtil.format((Date) value, "yyyy-MM-dd") + "'" : value;
                    dateParamName = paramItem.getDbName();
                }
                continue;
            }

            ReportParamItem paramItem = getByName(configlist, item.getKey());
            if (paramItem == null) {
                log.warn("createQuery not find paramName:{}", item.getKey());
            } else {
                // An empty list value adds no clause. The continue also skips the trailing " and
                // ", so no dangling connector is left.
                if (paramItem.isInRange()) {//数组
                    if (!item.getValue().toString().isEmpty()) {
                        String value = convertSqlListValue(item.getValue(), paramItem.getQueryType(), paramItem.getDbType());
                        sb.append(String.format(" %s in (%s)", paramItem.getDbName(), value));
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
                    // The value is escaped but not converted, and it is wrapped in % wildcards, so
                    // the column is matched as a substring. The doubled %% in the format string
                    // produces one literal %.
                    sb.append(String.format(" %s like '%%%s%%'", paramItem.getDbName(), escapeSqlString(String.valueOf(item.getValue()))));
                } else if (paramItem.isNot()) {
                    String value = convertSqlListValue(item.getValue(), paramItem.getQueryType(), paramItem.getDbType());
                    sb.append(String.format(" %s not in (%s)", paramItem.getDbName(), value));
                } else if (paramItem.isOr()) {
                    // For the values 1 and 2 on column c, joining with " or c = " gives "1 or c =
                    // 2", and the format wraps this into " (c = 1 or c = 2)".
                    List<String> list = convertListStringValue(item.getValue(), paramItem.getQueryType(), paramItem.getDbType());
                    sb.append(String.format(" (%s = %s)", paramItem.getDbName(), String.join(String.format(" or %s = ", paramItem.getDbName()), list)));
                } else {
                    String value = convertQueryValue(item.getValue(), paramItem.getQueryType(), paramItem.getDbType());
                    sb.append(String.format(" %s = %s", paramItem.getDbName(), value));
                }
                sb.append(" and ");
            }
        }

        // Both bounds give a strict range, and with a second column the two ranges are ORed. A
        // single bound gives a one-sided comparison. A date parameter that had no config entry
        // leaves its bound null and contributes nothing.
        if (startDate != null || endDate != null) {
            if (startDate != null && endDate != null) {
                if (dateParamName1 == null) {
                    sb.append(String.format(" (%s > %s and %s < %s)", dateParamName, startDate, dateParamName, endDate));
                } else {
                    sb.append(String.format(" ((%s > %s and %s < %s)", dateParamName, startDate, dateParamName, endDate));
                    sb.append(String.format(" or (%s > %s and %s < %s))", dateParamName1, startDate, dateParamName1, endDate));
                }
            } else if (startDate != null) {
                sb.append(String.format(" %s > %s ", dateParamName, startDate));
            } else if (endDate != null) {
                sb.append(String.format(" %s < %s ", dateParamName, endDate));
            }
            sb.append(" and ");
        }
        if (startDate != null || endDate != null) {
            if (startDate != null && endDate != null) {
                if (dateParamName1 == null) {
                    sb.append(String.format(" (%s > %s and %s < %s)", dateParamName, startDate, dateParamName, endDate));
                } else {
                    sb.append(String.format(" ((%s > %s and %s < %s)", dateParamName, startDate, dateParamName, endDate));
                    sb.append(String.format(" or (%s > %s and %s < %s))", dateParamName1, startDate, dateParamName1, endDate));
                }
            } else if (startDate != null) {
                sb.append(String.format(" %s > %s ", dateParamName, startDate));
            } else if (endDate != null) {
                sb.append(String.format(" %s < %s ", dateParamName, endDate));
            }
            sb.append(" and ");
        }
        // The filing window reuses dateParamName, so it restricts the same column as the plain
        // date range.
        if (startDateFiling != null || endDateFiling != null) {
            if (startDateFiling != null && endDateFiling != null) {
                sb.append(String.format(" (%s > %s and %s < %s)", dateParamName, startDateFiling, dateParamName, endDateFiling));
            } else if (startDateFiling != null) {
                sb.append(String.format(" %s > %s ", dateParamName, startDateFiling));
            } else if (endDateFiling != null) {
                sb.append(String.format(" %s < %s ", dateParamName, endDateFiling));
            }
            sb.append(" and ");
        }

        // Every clause ends with the 5-character " and ", and cutting the last 5 removes it. For
        // example, " a = 1 and " becomes " a = 1". A builder holding only a bare " and " is not
        // longer than 6 characters and is left as it is.
        if (sb.length() > 6) {
            sb.delete(sb.length() - 5, sb.length()); //去除最后的and
        }
        return sb.toString();
    }

    /**
     * Returns the first config entry whose queryName equals the name exactly, case-sensitively, or
     * null if there is none.
     */
    private ReportParamItem getByName(List<ReportParamItem> list, String name) {
        for (ReportParamItem item : list) {
            if (item.getQueryName().equals(name)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Typed counterpart of convertQueryValue. Integer targets come back as Integer, and the
     * date-string pairs come back as a Date parsed from yyyyMMdd in GMT. Any other pair is logged
     * and the source object is returned unchanged. Integer.parseInt throws on a non-numeric value
     * instead of falling back to a string.
     */
    private Object convertValue(Object source, String queryType, String dbType) {
        if (queryType.equals("dateString") && dbType.equals("int")) {
            return Integer.parseInt(source.toString());
        } else if (queryType.equals("String") && dbType.equals("dateString")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            format.setCalendar(new GregorianCalendar(new SimpleTimeZone(0, "GMT")));
            Date value = DateUtil.parse(source.toString(), format);
            return value;
        } else if (queryType.equals("string") && dbType.equals("int")) {
            return Integer.parseInt(source.toString());
        } else if (queryType.equals("String") && dbType.equals("int")) {
            return Integer.parseInt(source.toString());
        } else if (queryType.equals("dateString") && dbType.equals("dateTime")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            format.setCalendar(new GregorianCalendar(new SimpleTimeZone(0, "GMT")));
            Date value = DateUtil.parse(source.toString(), format);
            return value;
        } else {
            log.warn("convertValue not cover {}->{} source:{}", queryType, dbType, source);
        }
        return source;
    }

    private List<Object> convertListValue(Object spliteObj, String queryType, String dbType) {
        List<Object> ret = new ArrayList<>();
        //[11, 33] ->"11","33"
        for (String source : spliteObj.toString().split(",")) {
            // Strips brackets and spaces so that the toString form of a list yields clean
            // elements, for example " 33]" becomes "33".
            source = source.replace("[", "").replace("]", "").replace(" ", "");
            ret.add(convertValue(source, queryType, dbType));
        }
        return ret;
    }


    /**
     * Lowercases the table name and strips the leading " and " before the repository call. Sort
     * and limit must already be appended to query, because only the start of the string is
     * examined.
     */
    private List<Map<String, Object>> queryReport(String reportName, String query) {

        List<DBObject> array = new ArrayList<>();
        log.info("queryReport db:{} query:{}", reportName, query);
        long begin = System.currentTimeMillis();
        reportName = reportName.toLowerCase();
        query = fixQuery(query);
        List<Map<String, Object>> ret = reoprtDb.getReport(reportName, query);
        long end = System.currentTimeMillis();
        log.info("queryReport time cost:{} ms", end - begin);
        log.info("queryReport db:{} ret.count:{}", reportName, array.size());
        return ret;
    }

}
