/*
 * Reads defaulted-bond records from MySQL through MyBatis annotation queries and returns them as
 * TB_default_bond rows, newest announcement first. getDefaultBond and getDefaultBond2 build each
 * row by joining the raw default report with its reason code and bond description, and
 * getDefaultBond2 also joins bond info and filters by issuer and date. getDefaultBond3 and
 * getHomePageDefaultBond read the single table risk_defaultbond with the same ordering. Every
 * method pages with MySQL LIMIT offset, count, so the second argument is a row count rather than
 * an end position: 20 and 10 skip 20 rows and return at most the next 10.
 */
package com.selmetix.local.risk.platform.sync.repository;

import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_default_bond;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface RiskDefaultbondMysqlRepository {

    /**
     * Comma joins act as inner joins, so a report is dropped if its B_DEFAULT_CODE has no
     * default_code_reason row or its bond has no cbonddescription row. CAST turns the announcement
     * date into an integer so the descending sort is numeric. The default date is rebuilt from its
     * first eight characters, e.g. 20190315 becomes 2019-03-15. The divisions scale amounts, e.g.
     * a balance of 250000000 gives an outstandingDebt of 2.5. Both paging strings are pasted into
     * the SQL as text by ${}, so they must hold plain digits.
     */
    @Select("  SELECT       B_INFO_WINDCODE AS windCode,     cbonddescription.S_INFO_NAME AS shortName,     CAST(B_ANNOUNCEMENTDATE AS SIGNED)AS dateInt,     CONCAT(SUBSTRING(B_DEFAULT_DATE, 1, 4) , '-', SUBSTRING(B_DEFAULT_DATE, 5, 2) , '-' , SUBSTRING(B_DEFAULT_DATE, 7, 2)) AS defaultDate,   B_DEFAULT_CODE,     default_code_reason.reason AS defaultType,    B_DEFAULT_REASON,  cbonddescription.B_ISSUE_AMOUNTACT as issueamount, " +
            "  B_DEFAULT_DATE_BALANCE / 100000000.0 AS outstandingDebt,     B_DEFAULTDATE_PAYABLECAPITAL /100000000.0 AS overduePrincipal,     B_DEFAULTDATE_PAYABLEINTEREST / 10000 AS overdueInterest,     B_DEFAULTDATE_PAYABLE_CAP_INT,     B_DEFAULTDATE_PAYMENTCAPITAL,     B_DEFAULTDATE_PAYMENTINTEREST,     B_DEFAULTDATE_PAYMENT_CAP_INT,     B_PRINCIPAL_PAYABLE,     B_ANAL_ACCRUEDINTEREST,     B_PAYABLE_RESALE_PAYMENT,     B_CAPITAL_RESALEPAYMENT,     B_PAYMENT_PAYABLE,     B_PAYMENT_INTEREST,     B_PAYMENT_RESALE,     B_PAYMENT_CAP_INT_RESALE,     B_DEFAULT_DATE_BALANCE1     FROM     cbonddefaultreportform ,default_code_reason, cbonddescription   " +
            " WHERE     cbonddefaultreportform.B_DEFAULT_CODE = default_code_reason.code   and cbonddescription.S_INFO_WINDCODE = cbonddefaultreportform.B_INFO_WINDCODE  ORDER BY dateInt DESC    LIMIT ${starNum}, ${endNum};  ")
    List<TB_default_bond> getDefaultBond(@Param("starNum") String starNum ,@Param("endNum") String endNum);



    /**
     * Starts from risk_bondinfo_cn, so only bonds present there and in the default report appear.
     * The reason and description tables use left joins, so a missing match leaves defaultType,
     * shortName and issueamount NULL instead of dropping the row. overduePrincipal falls back to
     * B_PAYABLE_RESALE_PAYMENT when B_PRINCIPAL_PAYABLE is NULL or zero, e.g. NULL and 300000000
     * give 3.0. windId is inserted verbatim inside IN (...), so it must already be a
     * comma-separated list of SQL literals, and an empty string yields a syntax error. The dates
     * are bound parameters and both ends of the range are included.
     */
    @Select("SELECT    \n" +
            "             B_INFO_WINDCODE AS windCode,  \n" +
            "             cbonddescription.S_INFO_NAME AS shortName,  \n" +
            "             CAST(B_ANNOUNCEMENTDATE AS SIGNED)AS dateInt,  \n" +
            "             CONCAT(SUBSTRING(B_DEFAULT_DATE, 1, 4) , '-', SUBSTRING(B_DEFAULT_DATE, 5, 2) , '-' , SUBSTRING(B_DEFAULT_DATE, 7, 2)) AS defaultDate,\n" +
            "             B_DEFAULT_CODE,  \n" +
            "             default_code_reason.reason AS defaultType, \n" +
            "             B_DEFAULT_REASON,\n" +
            "            cbonddescription.B_ISSUE_AMOUNTACT as issueamount, \n" +
            "             B_DEFAULT_DATE_BALANCE / 100000000.0 AS outstandingDebt,     \n" +
            "             IF(B_PRINCIPAL_PAYABLE,B_PRINCIPAL_PAYABLE,B_PAYABLE_RESALE_PAYMENT) / 100000000.0 AS overduePrincipal,  \n" +
            "             B_ANAL_ACCRUEDINTEREST / 10000 AS overdueInterest,  \n" +
            "             B_DEFAULTDATE_PAYABLE_CAP_INT,  \n" +
            "             B_DEFAULTDATE_PAYMENTCAPITAL,  \n" +
            "             B_DEFAULTDATE_PAYMENTINTEREST,  \n" +
            "             B_DEFAULTDATE_PAYMENT_CAP_INT,  \n" +
            "             B_PRINCIPAL_PAYABLE,  \n" +
            "             B_ANAL_ACCRUEDINTEREST,  \n" +
            "             B_PAYABLE_RESALE_PAYMENT,  \n" +
            "             B_CAPITAL_RESALEPAYMENT,  \n" +
            "             B_PAYMENT_PAYABLE,  \n" +
            "             B_PAYMENT_INTEREST,  \n" +
            "             B_PAYMENT_RESALE,  \n" +
            "             B_PAYMENT_CAP_INT_RESALE,  \n" +
            "             B_DEFAULT_DATE_BALANCE1,  \n" +
            "             CARRYDATE ,  \n" +
            "             REMAININGYEAR,\n" +
            "             risk_bondinfo_cn.S_INFO_EXCHMARKET as listedmkt,\n" +
            "             GUARANTOR,\n" +
            "             NATURE,\n" +
            "             ISLISTEDCOMPANY,\n" +
            "             WINDINDUSTRY,\n" +
            "             WINDL2TYPE,\n" +
            "             LEADUNDERWRITER,\n" +
            "            risk_bondinfo_cn.B_INFO_MATURITYDATE as maturityDate,\n" +
            "             risk_bondinfo_cn.B_INFO_ISSUER as issuer,\n" +
            "            risk_bondinfo_cn.ISSUER_WINDID as companyCode\n" +
            "             FROM  \n" +
            "             risk_bondinfo_cn inner join  cbonddefaultreportform on  risk_bondinfo_cn.S_INFO_WINDCODE = cbonddefaultreportform.B_INFO_WINDCODE\n" +
            "             left join default_code_reason  on cbonddefaultreportform.B_DEFAULT_CODE = default_code_reason.code  \n" +
            "             left join  cbonddescription on cbonddescription.S_INFO_WINDCODE = cbonddefaultreportform.B_INFO_WINDCODE\n" +
            "             WHERE  risk_bondinfo_cn.ISSUER_WINDID in (${windId})\n" +
            "             and B_ANNOUNCEMENTDATE >= #{startDate} and B_ANNOUNCEMENTDATE <= #{endDate}\n" +
            "             ORDER BY dateInt DESC \n" +
            "             LIMIT ${starNum}, ${endNum};")
    List<TB_default_bond> getDefaultBond2(@Param("windId") String windId ,@Param("startDate") String startDate
            ,@Param("endDate") String endDate ,@Param("starNum") int starNum ,@Param("endNum") int endNum);



    /**
     * Applies the same issuer-list format rule, inclusive date range and paging as
     * getDefaultBond2, but filters on the stored COMPANYCODE and dateInt columns of
     * risk_defaultbond.
     */
    @Select("SELECT * FROM risk_defaultbond \n" +
            "WHERE COMPANYCODE in (${windId}) \n" +
            "and dateInt >= #{startDate} and dateInt <= #{endDate}\n" +
            "ORDER BY dateInt DESC \n" +
            "LIMIT ${starNum}, ${endNum};")
    List<TB_default_bond> getDefaultBond3(@Param("windId") String windId ,@Param("startDate") String startDate
            ,@Param("endDate") String endDate ,@Param("starNum") int starNum ,@Param("endNum") int endNum);

    /**
     * Unfiltered version that returns one page of risk_defaultbond, newest dateInt first.
     */
    @Select("SELECT * FROM risk_defaultbond \n" +
            "ORDER BY dateInt DESC \n" +
            "LIMIT ${starNum}, ${endNum};")
    List<TB_default_bond> getHomePageDefaultBond(@Param("starNum") int starNum ,@Param("endNum") int endNum);
}
