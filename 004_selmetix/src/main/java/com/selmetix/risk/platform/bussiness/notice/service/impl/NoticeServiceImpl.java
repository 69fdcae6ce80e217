/*
 * Pages risk-event notices for a set of monitored companies and counts them, then fills in each
 * page with company names, related-type numbers and stock or bond codes. Both public methods
 * prepare their input the same way. They default the dates in yyyy-MM-dd, then take the company
 * list from the request, else from a scheme's constituents, else from the user's own constituents.
 * findNotices queries one page and then calls findCorpInfo, findwindCodeByCompanyId and
 * findStockCodeByCompanyId to fill fields the repository rows lack. findNoticesCount runs the same
 * filter without paging and returns only a total.
 */
package com.selmetix.risk.platform.bussiness.notice.service.impl;

import cn.hutool.core.util.StrUtil;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.ent.util.JsonUtil;
import com.selmetix.risk.platform.bussiness.common.service.BondService;
import com.selmetix.risk.platform.bussiness.notice.service.NoticeService;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.SchemeConstituentsList;
import com.selmetix.risk.platform.bussiness.teamscheme.service.TeamSchemeService;
import com.selmetix.risk.platform.model.Bond;
import com.selmetix.risk.platform.ocean.repository.RelatedCompanyRepository;
import com.selmetix.risk.platform.util.DBUtil;
import com.selmetix.risk.platform.util.TimeUtil;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEvtNoticeDto;
import com.selmetix.risk.platform.wfcenterp.dto.RiskParam;
import com.selmetix.risk.platform.wfcenterp.repository.NoticeRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NoticeServiceImpl implements NoticeService {
    private static Logger LOGGER = LoggerFactory.getLogger(NoticeServiceImpl.class);

    @Autowired
    private NoticeRepository noticeRepository;

    @Autowired
    private RelatedCompanyRepository relatedCompanyRepository;

    @Autowired
    private BondService bondService;

    @Autowired
    private TeamSchemeService teamSchemeService;

    @Override
    public List<RiskEvtNoticeDto> findNotices(String wfcId, RiskParam riskParam) {
        // A page number of zero or less becomes 1 and a page size of zero or less becomes 10, so
        // the offset computed below never goes negative.
        int pageIdx = riskParam.getPageNum();
        if (pageIdx <= 0) {
            pageIdx = 1;
        }
        int pageSize = riskParam.getPageSize();
        if (pageSize <= 0) {
            pageSize = 10;
        }

        // A new formatter is made per call because SimpleDateFormat is not thread-safe and this
        // service is a shared Spring singleton.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String startTime = riskParam.getStartDate();
        if (StrUtil.isBlank(startTime)) {
            // The start date defaults to what TimeUtil.laskWeekTime returns for the current time,
            // and the end date defaults to today.
            Date date = TimeUtil.laskWeekTime(new Date());
            startTime = sf.format(date);
        }

        String endTime = riskParam.getEndDate();
        if (StrUtil.isBlank(endTime)) {
            endTime = sf.format(new Date());
        }

        // This is a zero-based row offset: page 3 with size 20 skips (3-1)*20 = 40 rows, and the
        // defaulted page 1 skips 0.
        int offset =  (pageIdx - 1) * pageSize;
        List<String> corpIds = riskParam.getCompanyCodes();
        int no = riskParam.getNo();
        // Explicit company codes win, then a non-empty scheme id selects that scheme's
        // constituents, and otherwise the constituents for wfcId are used.
        if (CollectionUtils.isEmpty(corpIds)) {
            if (!StringUtils.isEmpty(riskParam.getSchemeId())) {
                corpIds = getCompanyCodesBySchema(wfcId, riskParam.getSchemeId());
            } else {
                corpIds = getCompanyCodesByWfcId(wfcId);
            }
        }
        // With no companies the repository is never queried and an empty list is returned.
        if (CollectionUtils.isEmpty(corpIds)) {
            return Collections.EMPTY_LIST;
        }
        LOGGER.info("findNotices corpIds size:[{}]", corpIds.size());
        String monitorEnterpriseString = DBUtil.convertListToSql(corpIds);
        LOGGER.info("findNotices: companyCodes:{}", monitorEnterpriseString);
        // The company list reaches the repository as the single string DBUtil.convertListToSql
        // builds, together with the date range, the no filter and the page window.
        List<RiskEvtNoticeDto> notices = noticeRepository.findNoticeInAWeek(monitorEnterpriseString, startTime, endTime, no , offset, pageSize);
        LOGGER.info("findNotices{}", JsonUtil.toJsonString(notices));
        if (notices == null) {
            notices = new ArrayList<>();
        }
        // Turns the comma-separated related-type string into integers and skips blank pieces, so
        // "1,,3" gives [1, 3]. A notice whose string is null keeps its related-type list unset.
        for (RiskEvtNoticeDto notice:notices) {
            String relatedType = notice.getRelatedTypeString();
            if (relatedType != null) {
                String[] types = relatedType.split(",");
                List<Integer> typeInts = new ArrayList<>();
                for(String type: types) {
                    if (!type.trim().equals("")) {
                        int t = Integer.valueOf(type);
                        typeInts.add(t);
                    }
                }
                notice.setRelatedtype(typeInts);
            }
        }
        if (!notices.isEmpty()) {
            // Both ids of every notice go into one list, so a single findCorpInfo query serves the
            // whole page. Repeated ids are harmless because the result is a map.
            List<String> windIds = new ArrayList<>();
            for (RiskEvtNoticeDto notice: notices) {
                windIds.add(notice.getMonitorWindId());
                windIds.add(notice.getRelatedWindId());
            }
            long start = System.currentTimeMillis();
            Map<String, String> corpInfo = this.findCorpInfo(windIds);
            long end = System.currentTimeMillis();
            LOGGER.info("findNotices1->{}", (end - start));
            // An id with no matching row leaves the corresponding company name null.
            for (RiskEvtNoticeDto notice: notices) {
                String monitorId = notice.getMonitorWindId();
                String monitorName = corpInfo.get(monitorId);
                String relatedId = notice.getRelatedWindId();
                String relatedName = corpInfo.get(relatedId);
                notice.setMonitorCompanyName(monitorName);
                notice.setRelatedCompanyName(relatedName);
            }
            List<String> companyIds = new ArrayList<>();
            for (RiskEvtNoticeDto notice: notices) {
                // For code type 10 the wind code is handled as a company id: the short name is
                // blanked and the id is queued for the code lookups below. Any other type already
                // carries its code, which is copied into the bond code.
                if (notice.getWindCodeType() == 10) {
                    notice.setShortName("");
                    companyIds.add(notice.getWindCode());
                } else {
                    String bondCode = notice.getWindCode();
                    notice.setBondCode(bondCode);
                }

            }
            // The code lookups sit in their own try, so a failure there is only logged. The
            // notices still come back with the names set above, but without stock or bond codes,
            // and a failure partway through the loop leaves earlier notices updated.
            try {
                start = System.currentTimeMillis();
                Map<String, String> companyIdBondCode = this.findwindCodeByCompanyId(companyIds);
                end = System.currentTimeMillis();
                LOGGER.info("findNotices2->{}", (end - start));
                start = System.currentTimeMillis();
                Map<String, String> companyIdStockCode = this.findStockCodeByCompanyId(companyIds);
                end = System.currentTimeMillis();
                LOGGER.info("findNotices3->{}", (end - start));
                for (RiskEvtNoticeDto notice: notices) {
                    if (notice.getWindCodeType() == 10) {
                        String companyId = notice.getWindCode();
                        String stockCode = companyIdStockCode.get(companyId);
                        String bondCode = companyIdBondCode.get(companyId);
                        if (companyId != null && stockCode != null) {
                            notice.setStockCode(stockCode);
                        }
                        // A found bond code replaces the company id in windCode as well as filling
                        // bondCode. A type-10 notice with no bond keeps its company id there.
                        if (companyId != null && bondCode != null) {
                            notice.setWindCode(bondCode);
                            notice.setBondCode(bondCode);
                        }
                    }
                }
            } catch(Exception e) {
                LOGGER.info("find windCode by companyId error: ", e);
            }
        }
        return notices;
    }

    /**
     * Applies the same date defaults and company resolution as findNotices but no paging. The
     * result holds the single key riskEventsTotal, or is an empty map with no key when no company
     * codes resolve.
     */
    @Override
    public Map<String, Object> findNoticesCount(String wfcId, RiskParam param) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String startTime = param.getStartDate();
        if (StrUtil.isBlank(startTime)) {
            Date date = TimeUtil.laskWeekTime(new Date());
            startTime = sf.format(date);
        }

        String endTime = param.getEndDate();
        if (StrUtil.isBlank(endTime)) {
            endTime = sf.format(new Date());
        }

        List<String> corpIds = param.getCompanyCodes();

        if (CollectionUtils.isEmpty(corpIds)) {
            if (!StringUtils.isEmpty(param.getSchemeId())) {
                corpIds = getCompanyCodesBySchema(wfcId, param.getSchemeId());
            } else {
                corpIds = getCompanyCodesByWfcId(wfcId);
            }
        }
        if (CollectionUtils.isEmpty(corpIds)) {
            return Collections.emptyMap();
        }
        LOGGER.info("findNoticesCount corpIds size:[{}]", corpIds.size());
        String monitorEnterpriseString = DBUtil.convertListToSql(corpIds);

        int no = param.getNo();
        int riskEventsTotal = noticeRepository.findNoticeCount(monitorEnterpriseString, startTime, endTime, no );
        LOGGER.info("findNoticesCount{}", riskEventsTotal);
        Map<String, Object> result = new HashMap<>();
        result.put("riskEventsTotal", riskEventsTotal);
        return result;
    }

    /**
     * Maps each id to a company name with one repository query over the whole list, reading each
     * row by the two column keys below. When an id appears in more than one row, the last row's
     * name is kept.
     */
    public Map<String, String> findCorpInfo(List<String> windIds) {
        String windIdString = DBUtil.convertListToSql(windIds);
        Map<String, String> corpInfo = new HashMap<>();
        List<Map<String, String>> data = relatedCompanyRepository.findCorps(windIdString);
        for (Map<String, String> corp : data) {
            String corpName = corp.get("f2_0088");
            String windId = corp.get("f1_0088");
            corpInfo.put(windId, corpName);
        }

        return corpInfo;
    }

    /**
     * Keys each bond's wind code by its company id. When a company has several bonds the last one
     * in the list wins, and a null list from BondService yields an empty map.
     */
    public Map<String, String> findwindCodeByCompanyId(List<String> companyIds) {
        long start = System.currentTimeMillis();
        List<Bond> bondList = bondService.findBonds(companyIds);
        if (bondList == null) {
            bondList = new ArrayList<>();
        }
        Map<String, String> companyIdWindCodeMap = new HashMap<>();
        for (Bond bond:bondList) {
            companyIdWindCodeMap.put(bond.getCompanyId(), bond.getWindCode());
        }
        long end = System.currentTimeMillis();
        LOGGER.info("findwindCodeByCompanyId cost {}", (end - start));

        return companyIdWindCodeMap;
    }

    /**
     * Built the same way as the bond lookup but fed by findStockByCompanyId. The wind code of each
     * returned record is what findNotices stores as the stock code.
     */
    public Map<String, String> findStockCodeByCompanyId(List<String> companyIds) {
        long start = System.currentTimeMillis();
        List<Bond> bondList = bondService.findStockByCompanyId(companyIds);
        if (bondList == null) {
            bondList = new ArrayList<>();
        }
        Map<String, String> companyIdWindCodeMap = new HashMap<>();
        for (Bond bond:bondList) {
            companyIdWindCodeMap.put(bond.getCompanyId(), bond.getWindCode());
        }
        long end = System.currentTimeMillis();
        LOGGER.info("findStockCodeByCompanyId cost {}", (end - start));

        return companyIdWindCodeMap;
    }

    /**
     * Returns the scheme's company codes, or a new empty list when the service returns no data.
     * The codes themselves may be null, which the callers' CollectionUtils.isEmpty check treats as
     * empty.
     */
    private List<String> getCompanyCodesBySchema(String wfcId, String schemaId) {
        ServiceRetEntity<SchemeConstituentsList> schemas = teamSchemeService.getSchemeConstituents(schemaId, wfcId);
        SchemeConstituentsList schemaArray = schemas.getData();
        if (schemaArray != null) {
            return schemaArray.getCompanyCodes();
        }
        return new ArrayList<>();
    }

    /**
     * Uses the constituents getUserSchemeConstituents returns for wfcId, with the same empty-list
     * rule as the scheme lookup.
     */
    private List<String> getCompanyCodesByWfcId(String wfcId) {
        ServiceRetEntity<SchemeConstituentsList> constituents = teamSchemeService.getUserSchemeConstituents(wfcId);
        if (constituents.getData() != null) {
            return constituents.getData().getCompanyCodes();
        }
        return new ArrayList<>();
    }
}
