/*
 * Declares the risk-trend operations: RiskTrendCard lists for changes, events and deadlines, and
 * nested maps for stock and bond events. It also covers JSON detail lookups by id, string results
 * built from monitored enterprises, and StatisticsBean counts over time windows.
 */
package com.selmetix.risk.platform.base.service;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.model.StatisticsBean;
import com.selmetix.risk.platform.ocean.dto.RiskTrendCard;
import com.selmetix.risk.platform.wfcenterp.dto.MonitorEnterprise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface RiskTrendService {
    /**
     * The list and map queries here share one parameter list: a block id, a day range, type codes,
     * a change type, tags, and start and end time strings. Only the result shape differs between
     * them.
     */
    List<RiskTrendCard> getRiskChangeInfo(int blockId, int selectDayRange, List<String> type, String changeType,
                                          String[] tag, String startTime, String endTime);

    List<RiskTrendCard> getRiskEventsInfo(int blockId, int selectDayRange, List<String> type, String changeType,
                                          String[] tag, String startTime, String endTime);

    /**
     * Values are raw Map instances, so callers must cast the inner entries themselves.
     */
    Map<String, Map> getStockRiskEventInfo(int blockId, int selectDayRange, List<String> type, String changeType,
                                           String[] tag, String startTime, String endTime);

    Map<String, Map> getBondRiskEventInfo(int blockId, int selectDayRange, List<String> type, String changeType,
                                          String[] tag, String startTime, String endTime);
    JSONObject getPunishmentDetail(String pid);//查询处罚事项详情
    JSONObject getCertificationDetail(String certId);
	/**
	 * Returns a String built from the enterprise list and the key-value map; the ES variant below
	 * takes the same inputs.
	 */
	String getMonitorEnterprise(List<MonitorEnterprise> companyList, HashMap<String, String> value);

    String getMonitorEnterpriseForES(List<MonitorEnterprise> companyList, HashMap<String, String> value);

    /**
     * Both counting methods take their type codes as an array plus start, end and timestamp
     * strings, and return one list of StatisticsBean.
     */
    List<StatisticsBean> handleChangeInfoReceiveCount(final String startTime, final  String[] changeTypeArray ,final String endTime,final String timeStamp);

    List<StatisticsBean> handleRiskEventsReceiveCount(final String startTime, final  String[] riskEventsTypeArray ,final String endTime,final String timeStamp);

    List<RiskTrendCard> handleDeadLineInfo(int blockId, int selectDayRange, List<String> type, String changeType,
                                           String[] tag, String startTime, String endTime);
}
