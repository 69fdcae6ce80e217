package com.selmetix.risk.platform.mongo.service.legalrisk;

import com.alibaba.fastjson.JSONObject;
import com.mongodb.DBObject;
import com.selmetix.risk.platform.bussiness.market.ctr.model.NewsQueryRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.dto.GetRiskRequest;
import com.selmetix.risk.platform.model.legalrisk.LegalRiskWrapper;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.constraints.NotNull;

/**
 * Contract for legal-risk lookups. Every method except getRiskNews and the GetRiskRequest overload
 * of getReportCount declares throws Exception, so callers of the rest must catch or propagate a
 * checked exception.
 */
public interface LegalRiskService {
    LegalRiskWrapper searchShareLockupAnnounce(RiskEventParam riskEvent) throws Exception;

    LegalRiskWrapper searchCourtSessionEvents(RiskEventParam riskEvent) throws Exception;

    /**
     * 获取裁判文书信息
     */
    LegalRiskWrapper judgments(RiskEventParam riskEvent) throws Exception;

    /**
     * 报告查询
     */
    LegalRiskWrapper getReport(GetRiskRequest getRiskRequest) throws Exception;

    int getReportCount(@NotNull String type,@NotNull List<String> keywords,Map<String,Object> filter) throws Exception;

    /**
     * 查询事件口风险事件
     *
     * @param riskEvent 查询参数
     * @return 事件列表
     * @throws Exception 异常抛出
     */
    LegalRiskWrapper getRiskEvent(RiskEventParam riskEvent) throws Exception;

    /**
     * 输入关键字列表，时间范围
     * 输出股票、行业、地区、概念、主题（风险事件名称问题，风险事件ID、风险事件公告ID，风险事件，风险事件的论述概要）
     *
     * @param titles    关键字列表
     * @param subjects  主体
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 返回风险预警数据
     */
    JSONObject searchRiskEventsV1(final String[] titles, final String[] subjects, final String[] eventNames, String startTime, String endTime) throws Exception;

    LegalRiskWrapper searchRiskNews(NewsQueryRequest newsParam) throws Exception;

    /**
     * 输入关键字列表，时间范围
     * 输出股票、行业、地区、概念、主题（风险事件名称问题，风险事件ID、新闻摘要，新闻链接信息）
     * 根据新闻标题和主题风险事件标签，匹配本地表
     *
     * @param title_keywords 查询关键字
     * @param subjects       股票
     * @param eventTags      事件标签
     * @param startTime      新闻开始时间
     * @param endTime        新闻结束时间
     * @return 返回风险预警数据
     */
    JSONObject searchRiskNewsV1(String[] title_keywords, String[] subjects, String[] eventTags, String startTime, String endTime) throws Exception;

    /**
     * 根据传入的subjectName、subjectId、eventType、timeRange、keyword、startTime、endTime、其他需要的信息，
     * 返回信用惩戒信息
     *
     * @param riskEvent 查询条件
     * @return 返回拼装后的 RiskWrapper 信息
     * @throws Exception 可以抛出的异常
     */
    LegalRiskWrapper getDiscreditInfo(RiskEventParam riskEvent) throws Exception;

    /**
     * 根据传入的subjectName、subjectId、eventType、timeRange、keyword、startTime、endTime、其他需要的信息，
     * 返回限制高消费信息
     *
     * @param riskEvent 查询条件
     * @return 返回拼装后的 RiskWrapper 信息
     * @throws Exception 可以抛出的异常
     */
    LegalRiskWrapper getHighConsumeInfo(RiskEventParam riskEvent) throws Exception;

    /**
     * {"subjectName":["000541.SZ"],
     * "eventType":["DISPATCH"],
     * "keyIndex":[""],
     * "pageNo":1,
     * "pageSize":20}
     * 返回限售股解禁数据
     *
     * @param riskEvent RiskEventParam对象包含查询参数
     * @return 返回分页后的查询正文结果
     */
    LegalRiskWrapper getShareLockup(RiskEventParam riskEvent) throws Exception;

    /**
     * {"subjectName":["000541.SZ"],
     * "eventType":["DISPATCH"],
     * "keyIndex":[""],
     * "pageNo":1,
     * "pageSize":20}
     * 返回限售股解禁公告数据
     *
     * @param riskEvent RiskEventParam对象包含查询参数
     * @return 返回分页后的查询正文结果
     */
    LegalRiskWrapper getShareLockupAnnounce(RiskEventParam riskEvent) throws Exception;

    /**
     * {"subjectName":["000541.SZ"],
     * "eventType":["DISPATCH"],
     * "keyIndex":[""],
     * "pageNo":1,
     * "pageSize":20}
     * 返回法庭公告数据
     *
     * @param riskEvent RiskEventParam对象包含查询参数
     * @return 返回分页后的查询正文结果
     */
    LegalRiskWrapper getCourtAnnouncement(RiskEventParam riskEvent) throws Exception;

    /**
     * {"subjectName":["000541.SZ"],
     * "eventType":["DISPATCH"],
     * "keyIndex":[""],
     * "pageNo":1,
     * "pageSize":20}
     * 返回法庭审判事件数据
     *
     * @param riskEvent RiskEventParam对象包含查询参数
     */
    LegalRiskWrapper getCourtSession(RiskEventParam riskEvent) throws Exception;

    /**
     * {"subjectName":["000541.SZ"],
     * "eventType":["DISPATCH"],
     * "keyIndex":[""],
     * "pageNo":1,
     * "pageSize":20}
     * 返回被执行人事件数据
     *
     * @param riskEvent RiskEventParam对象包含查询参数
     * @return 返回分页后的查询正文结果
     */
    LegalRiskWrapper getExecutedPerson(RiskEventParam riskEvent) throws Exception;

    /**
     * {"subjectName":["000541.SZ"],
     * "eventType":["DISPATCH"],
     * "keyIndex":[""],
     * "pageNo":1,
     * "pageSize":20}
     * 返回裁判文书事件数据
     *
     * @param riskEvent RiskEventParam对象包含查询参数
     * @return 返回分页后的查询正文结果
     */
    LegalRiskWrapper getJudgments(RiskEventParam riskEvent) throws Exception;

    /**
     * Unlike searchRiskNews, this declares no checked exception, so failures can reach callers
     * only as unchecked exceptions.
     */
    LegalRiskWrapper getRiskNews(NewsQueryRequest newsParam);

    int getEventCounts(RiskEventParam riskEventParam) throws Exception;

    /**
     * Returns a primitive int, while RiskNews5Service.getNewsCounts with the same parameter type
     * returns a boxed Integer.
     */
    int getNewsCounts(NewsQueryRequest newsParam) throws Exception;

    /**
     * Paged and sorted overload of getReport. It takes the same type, keywords and filter
     * parameters as the matching getReportCount overload, and returns raw Mongo DBObject documents
     * rather than a LegalRiskWrapper.
     */
    List<DBObject> getReport(@NotNull String type, @NotNull List<String> keywords, Map<String, Object> filter, PageInfo pageInfo, SortInfo sortInfo) throws Exception;

    /**
     * 查询中文的合法关键词筛查到的公司代码
     *
     * @param keywordCN 输入的中文关键词
     * @param limit     要返回的公司代码个数
     */
    Set<String> searchCompanyCodesWithKeywords(String keywordCN, Integer limit) throws Exception;

    /**
     * Counterpart of getReport(GetRiskRequest). Unlike the other getReportCount overload, it
     * declares no checked exception.
     */
    int getReportCount(GetRiskRequest getRiskRequest);
}
