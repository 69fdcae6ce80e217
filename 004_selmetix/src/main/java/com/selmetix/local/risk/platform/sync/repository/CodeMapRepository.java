/*
 * MyBatis mapper that translates between security codes, sector codes, company identifiers and
 * names across the industry, security info and business-information tables. Arguments written as
 * #{...} are bound as parameters, while ${...} is pasted into the SQL text as it stands. List
 * arguments must therefore arrive already quoted and comma-joined, such as 'A','B'. An empty list
 * string yields "in ()", which MySQL rejects.
 */
package com.selmetix.local.risk.platform.sync.repository;

import com.selmetix.local.risk.platform.local.model.risk_businessinformation;
import com.selmetix.local.risk.platform.local.model.risk_code_baseinfo;
import com.selmetix.local.risk.platform.sync.model.risk_industrycode;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
@Mapper
public interface CodeMapRepository {
    /**
     * Returns one compcode per matching industry row, so a company listed under the sector more
     * than once appears more than once.
     */
    @Select("select compcode from risk_industrycode where sectorcode = #{sectorId}")
    public List<String> getWindIdsBySector(@Param("sectorId")String sectorId);


    /**
     * Each code in the list is tried against both windCode and tradeCode, so a value can match
     * either column; the results are not deduplicated.
     */
    @Select("select compcode from risk_industrycode where windCode in (${codes}) or tradeCode in (${codes})")
    public List<String> getWindIdsByWindCodeOrTradeCode(@Param("codes")String codes);


    @Select("select * from risk_industrycode where windCode in (${codes}) or tradeCode in (${codes})")
    public List<risk_industrycode> querySectorsec2(@Param("codes")String codes);

    /**
     * Keeps only rows whose sectorCode is one of the four fixed values, so a company with none of
     * them returns no row.
     */
    @Select("select * from risk_industrycode where compcode in (${codes}) and sectorCode in ( 'a001010c00000000'  " +
            ",'1000007748000000'  " +
            ",'1000022276000000'  " +
            ",'a002010100000000' )")
    public List<risk_industrycode> queryStockSectorInfoByWindId(@Param("codes")String codes);

    /**
     * limit 1 without order by returns whichever matching row the database reads first; no match
     * gives null.
     */
    @Select("select * from risk_industrycode where windCode in (${codes}) or tradeCode in (${codes}) limit 1")
    public risk_industrycode querySectorsecOne(@Param("codes")String codes);

    /**
     * tablename is pasted in as the table name, so it must name a table that has a seccode column
     * and columns matching risk_code_baseinfo.
     */
    @Select("select * from ${tablename} where seccode in (${codes})")
    public List<risk_code_baseinfo> getCodeInfo(@Param("codes")String codes,@Param("tablename")String tablename);

    /**
     * Aliases the bond columns onto risk_code_baseinfo fields; security_market is not selected, so
     * that field stays unset in these results.
     */
    @Select("SELECT " +
            "  Issuer_windId AS company_id, " +
            " S_INFO_WINDCODE AS seccode, " +
            " B_INFO_ISSUER AS company_name, " +
            " S_INFO_NAME AS secname, " +
            " S_INFO_EXCHMARKET AS security_market_name   " +
            "FROM risk_bondinfo_cn WHERE s_info_windcode IN (${codes})")
    List<risk_code_baseinfo> getBondCodeInfo2(@Param("codes") String codes);

    // UNION matches columns by position, so every branch lists them in the same order
    @Select("SELECT  company_id,  company_name,  seccode,  secname," +
            "security_market,  security_market_name " +
            "FROM risk_fundinfo_cn WHERE  secname = #{name} " +
            "UNION " +
            "SELECT  company_id,  company_name,  seccode,  secname, " +
            "security_market, " +
            "security_market_name FROM risk_stockinfo_cn WHERE  secname = #{name} " +
            "UNION " +
            "SELECT  company_id,  company_name,  seccode,  secname,security_market,  security_market_name " +
            "FROM risk_stockinfo_hk WHERE  secname = #{name} " +
            "UNION " +
            "SELECT " +
            " Issuer_windId AS company_id,  " +
            "B_INFO_ISSUER AS company_name,  " +
            "S_INFO_WINDCODE AS seccode, " +
            " S_INFO_NAME AS secname, " +
            " S_INFO_EXCHMARKET AS security_market,   " +
            "S_INFO_EXCHMARKET AS security_market_name " +
            " FROM risk_bondinfo_cn  " +
            "WHERE  s_info_name = #{name} OR b_info_fullName = #{name}" +
            " LIMIT 1 ")
    public List<risk_code_baseinfo> searchInfoByName(@Param("name")String name);


    /**
     * key goes to LIKE unchanged, so the caller adds any % wildcards; at most 10 rows come back,
     * in no fixed order.
     */
    @Select("select WIND_ID AS wind_id, COMPANY_NAME AS company_name, UNIFIED_SOCIAL_CREDIT_ID AS unified_social_credit_id, COMPANY_TYPE AS company_type, COMPANY_ID AS company_id, AREA_CODE AS area_code, REGISTRATION_STATUS AS registration_status, WI AS wi, CSRCI AS csrci from risk_businessinformation where `COMPANY_NAME` like #{key} limit 10")
    public List<risk_businessinformation> getLikeBussinessInfo(@Param("key")String key);

    /**
     * Exact name match; limit 1 keeps MyBatis from failing when several rows share a name, and no
     * match returns null.
     */
    @Select("select * from risk_businessinformation where COMPANY_NAME= #{key} limit 1")
    public risk_businessinformation getBussinessInfoByName(@Param("key") String key);

    /**
     * Counts every row of the table; no filter is applied and no argument is taken.
     */
    @Select("select count(*) from risk_businessinformation")
    public int countBussinessInfoByName();

    /**
     * Returns null when no row matches; if more than one row has this wind_id, MyBatis throws
     * instead of choosing one.
     */
    @Select("select company_name from risk_businessinformation where wind_id = #{windId}")
    public String getCompanyNameByWindId(@Param("windId") String windId);

    /**
     * windIds is pasted into the IN list, so each id must already be quoted; one company_id is
     * returned per matching row.
     */
    @Select("select company_id from risk_businessinformation where wind_id in (${windIds})")
    public List<String> getCompanyIdsByCompanyCodes(@Param("windIds") String windIds);




}
