/*
 * Declares paged lookup of risk-event notices for a caller's monitored companies, plus a separate
 * total count for the same filter.
 */
package com.selmetix.risk.platform.bussiness.notice.service;

import com.selmetix.risk.platform.wfcenterp.dto.RiskEvtNoticeDto;
import com.selmetix.risk.platform.wfcenterp.dto.RiskParam;

import java.util.List;
import java.util.Map;

public interface NoticeService {
    public List<RiskEvtNoticeDto> findNotices(String wfcId, RiskParam riskParam);

    public Map<String, Object> findNoticesCount(String userId, RiskParam param);
}
