/*
 * Routes a report request to one data service chosen by its report name, passing the
 * GetReportRequest through unchanged and returning that service's ServiceRetEntity. An unknown
 * name, a null name and any exception thrown by a service all end in a new empty ServiceRetEntity.
 * Callers therefore get a non-null result in every case, but cannot tell an unsupported report
 * from a failed one by the return value alone.
 */
package com.selmetix.risk.platform.bussiness.mywarning.service.impl;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.service.ChangeBusinessService;
import com.selmetix.local.risk.platform.service.CourtAnnouncementService;
import com.selmetix.local.risk.platform.service.CourtSessionService;
import com.selmetix.local.risk.platform.service.DebtService;
import com.selmetix.local.risk.platform.service.DiscreditService;
import com.selmetix.local.risk.platform.service.EquityPledgeService;
import com.selmetix.local.risk.platform.service.EquityPledgedService;
import com.selmetix.local.risk.platform.service.ExecutedPersonService;
import com.selmetix.local.risk.platform.service.FundHoldValueService;
import com.selmetix.local.risk.platform.service.GuaranteeService;
import com.selmetix.local.risk.platform.service.HonestyInfoService;
import com.selmetix.local.risk.platform.service.JudgmentsServiec;
import com.selmetix.local.risk.platform.service.NewsService;
import com.selmetix.local.risk.platform.service.NoStandardService;
import com.selmetix.local.risk.platform.service.NonStandardAuditOpinionService;
import com.selmetix.local.risk.platform.service.NoticeService;
import com.selmetix.local.risk.platform.service.OverDueCommercialTicketService;
import com.selmetix.local.risk.platform.service.RestrictHighConsumeService;
import com.selmetix.local.risk.platform.service.ShareFrozenService;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReportService {

    private static final Logger log = LoggerFactory.getLogger(ReportService.class);

    @Autowired
    private DiscreditService discreditService;

    @Autowired
    private JudgmentsServiec judgmentsServiec;

    @Autowired
    private NewsService newsService;

    @Autowired
    private DebtService  debtService;

    @Autowired
    private NoStandardService noStandardService;

    @Autowired
    private HonestyInfoService honestyInfoService;

    @Autowired
    private RestrictHighConsumeService restrictHighConsumeService;

    @Autowired
    private ExecutedPersonService executedPersonService;

    @Autowired
    private ShareFrozenService shareFrozenService;

    @Autowired
    private EquityPledgeService equityPledgeService;

    @Autowired
    private EquityPledgedService equityPledgedService;

    @Autowired
    private NonStandardAuditOpinionService nonStandardAuditOpinionService;

    @Autowired
    private GuaranteeService guaranteeService;

    @Autowired
    private CourtAnnouncementService courtAnnouncementService;

    @Autowired
    private ChangeBusinessService changeBusinessService;

    @Autowired
    private CourtSessionService courtSessionService;

    @Autowired
    private OverDueCommercialTicketService overDueCommercialTicketService;

    @Autowired
    private NoticeService noticeService;

    @Autowired
    private FundHoldValueService fundHoldValueService;

    /**
     * Names must match a case label exactly, including case and suffix, e.g. "JudgmentV2" matches
     * but "judgmentv2" or "Judgment" falls through to the empty result. A null name makes the
     * String switch throw NullPointerException, which the catch below turns into the empty result
     * as well.
     */
    public ServiceRetEntity getDBReport(String reportName, GetReportRequest query) {
        try {
            switch (reportName) {
                case "JudgmentV2":
                    return judgmentsServiec.getDataList(query);
                case "Debt":
                    return debtService.getDataList(query);
                case "NoStandard":
                    return noStandardService.getDataList(query);
                // This report uses a dedicated method on the honesty info service instead of its
                // generic getDataList.
                case "PenaltyForViolateV2":
                    return honestyInfoService.getPenaltyForViolateV2(query);
                //庭审公告
                case "CourtSession":
                    // Court session reports call a dedicated getCourtSession method rather than
                    // getDataList.
                    return courtSessionService.getCourtSession(query);
                // 逾期商票
                case "OverDueCommercialTicket":
                    // Overdue commercial ticket reports likewise use their own named method.
                    return overDueCommercialTicketService.getOverDueCommercialTicket(query);
                case "ExecutedPerson_V1":
                    return executedPersonService.getDataList(query);
                case "RestrictHighConsume_V1":
                    return restrictHighConsumeService.getDataList(query);
                // Discredit reports call getDiscredit instead of the generic list method.
                case "Discredit_V1":
                    return discreditService.getDiscredit(query);
                // This report name is served by the share-frozen service.
                case "NewShareLockup":
                    return shareFrozenService.getDataList(query);
                case "EquityPledge":
                    return equityPledgeService.getDataList(query);
                case "EquityPledged":
                    return equityPledgedService.getDataList(query);
                case "NonStandardAuditOpinion":
                    return nonStandardAuditOpinionService.getDataList(query);
                case "Guarantee":
                    return guaranteeService.getDataList(query);
                case "CourtAnnouncement":
                    return courtAnnouncementService.getDataList(query);
                case "ChangeBusiness":
                    return changeBusinessService.getDataList(query);
                case "NewNoticeV2":
                    return noticeService.getDataList(query);
                case "fundHoldValue":
                    // The result is held in a local before returning, with the same effect as the
                    // other cases.
                    ServiceRetEntity dataList = fundHoldValueService.getDataList(query);
                    return dataList;
            }
        } catch (Exception e) {
            log.error("Exception: ", e);
        }
        // Fallback for unmatched names and failures: a freshly created entity with no data set
        // here.
        return new ServiceRetEntity<>();
    }
}
