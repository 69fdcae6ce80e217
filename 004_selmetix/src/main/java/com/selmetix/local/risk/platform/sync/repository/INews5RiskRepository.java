/*
 * Mapper over the news-company link table, the main news table and the 24-hour hot news table.
 * Most queries take a complete WHERE condition in query and paste it verbatim, so the caller
 * builds the whole filter. The mediaid values found in risksecnewscompany are the keys that
 * getNewsByIds and getNews look up in risksecnewsmain.
 */
package com.selmetix.local.risk.platform.sync.repository;

import com.selmetix.local.risk.platform.sync.model.risk_scen_news_company;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskHotNewsInfo;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskMainNewsInfo;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskRepeatNewsInfo;
import com.selmetix.risk.platform.mongo.dto.NewRiskNewsCompanyPenetrate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
@Mapper
public interface INews5RiskRepository {
    @Select("select * from risksecnewscompany where ${query} ")
    public List<risk_scen_news_company> getNewsCompany(@Param("query") String query);

    /**
     * The first ten characters of datetime serve as the day, and rows are counted per day, mediaid
     * and importanceid. A mediaid with several rows under the same day and importance is counted
     * once per row.
     */
    @Select("select SUBSTR(`datetime`, 1, 10) AS `date`, mediaid, importanceid, COUNT(*) AS `count` from risksecnewscompany where ${query}  GROUP BY SUBSTR(`datetime`, 1, 10),mediaid, importanceid ")
    List<Map<String, Object>> getGroupByImportanceid(@Param("query") String query);

    @Select("select * from risksecnewscompany where mediaId in (${mediaIds})")
    public List<risk_scen_news_company> getNewsCompanyByIds(@Param("mediaIds") String mediaIds);

    /**
     * Counts distinct mediaid values, so the total equals the number of articles rather than the
     * number of rows getNewsCompany returns.
     */
    @Select("select count(*) from ( select distinct mediaid from risksecnewscompany where ${query} ) as media")
    public int getNewsCompanyCount(@Param("query") String query);

    List<RiskRepeatNewsInfo> getNewsRepeated(ArrayList<String> mediaIds);

    /**
     * pageEnd is MySQL's row count, not an end index; with no order by, the order of rows across
     * pages is not fixed.
     */
    @Select("select *,date1 as date from risksecnewsmain where mediaid in (${ids}) limit ${pageStart},${pageEnd}")
    List<RiskMainNewsInfo> getNewsByIds(@Param("ids") String mediaidStr, @Param("pageStart") int pageStart, @Param("pageEnd") int pageEnd);


    //查询资讯
    @Select("select *,date1 as date from risksecnewsmain where mediaid in (${ids}) order by ${sorttype} ${direct} limit ${pageStart},${pageEnd}")
    List<RiskMainNewsInfo> getNews(@Param("ids") String mediaid, @Param("direct") String direct, @Param("sorttype")  String sorttype, @Param("pageStart") int pageStart, @Param("pageEnd") int pageEnd);

    /**
     * Returns one row per newstagid with its row count under the caller's condition.
     */
    @Select("select  newstag,newstagid,count(*) as count from risksecnewscompany where ${query} group by newstagid")
    List<Map<String,Object>> getGroupByTag(@Param("query")String query);


    /*
    *
    * 取新闻穿透
    */
    List<NewRiskNewsCompanyPenetrate> getNewRiskNewsCompanyPenetrate(String mediaId, String startDate, String endDate, String query);
    /*
     * 热门新闻 24小时
     * */
    @Select("SELECT * FROM risksecnews24hours ORDER BY OPDATE DESC,NEWSHOT DESC LIMIT 0,${limit}")
    List<RiskHotNewsInfo> getHotNews24Hour(@Param("limit") int limit);

}
