package com.selmetix.local.risk.platform.business.legalrisk.dao;

import com.selmetix.local.risk.platform.local.model.marketevents.risk_sec_equity_freeze;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;

/**
 * Data access for legal-risk events and reports. Each count method takes the same filter arguments
 * as its list method: countEvents with getLegalRiskEvents, and getReportCount with getReport. Pass
 * identical values to both so that totals and pages agree.
 */
public interface LegalRiskDao {
    /**
     * 获取事件数量
     * @param requestDto
     * @param queryWhere
     * @return
     * @throws Exception
     */
    int countEvents(RiskEventParam requestDto, String queryWhere) throws Exception;

    /**
     * 获取限售股解禁信息
     * @param requestDto
     * @return
     */
     List<risk_sec_equity_freeze> ShareLockupAnnounce(RiskEventParam requestDto);

    /**
     * 获取法律风险
     * @param queryWhere
     * @return
     * @throws Exception
     */
    List getLegalRiskEvents(@NotNull RiskEventParam requestDto, String queryWhere) throws Exception;

    /**
     * 获取报表内容
     * @param reportType
     * @param companyCodes
     * @param params
     * @param pageInfo
     * @param sortInfo
     * @return
     * @throws Exception
     */
    List getReport(@NotNull   String reportType, @NotNull   List<String> companyCodes
            , Map<String,Object> params, PageInfo pageInfo, SortInfo sortInfo) throws Exception;

    /**
     * 获取报表内容数量
     * @param reportType
     * @param companyCodes
     * @param params
     * @return
     * @throws Exception
     */
    int getReportCount(String reportType, List<String> companyCodes
            , Map<String,Object> params ) throws Exception;
}
