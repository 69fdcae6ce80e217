/*
 * Implements the market lookups over repository calls. getEventsCount builds quoted SQL fragments
 * from the request: the company list, an optional event-type filter and an optional level filter.
 * It passes them with the request's date bounds to the risk-event repository's count.
 * getRepeatedNews wraps the single media id in a list for the news repository.
 */
package com.selmetix.local.risk.platform.business.market.dao;

import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.local.repository.MysqlNewNewsCompanyJDBCRepository;
import com.selmetix.local.risk.platform.sync.repository.INews5RiskRepository;
import com.selmetix.local.risk.platform.sync.repository.IRiskEventkRepository;
import com.selmetix.risk.platform.bussiness.email.config.EventLevelEnum;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskRepeatNewsInfo;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class MysqlMarketDao implements MarketDao {

    @Autowired
    MysqlNewNewsCompanyJDBCRepository newsCompanyJDBCRepository;

    @Autowired
    IRiskEventkRepository iRiskEventkRepository;

    @Autowired
    INews5RiskRepository news5RiskRepository;

    @Override
    public int getEventsCount(RiskEventParam requestDto) throws Exception {
        // Codes are quoted and escaped, for example [A, B'C] becomes 'A','B''C'.
        String companyCode = joinQuoted(requestDto.getCompanyCodes());
        String evnetCodes = "";
        // Each optional fragment starts with " AND " and stays an empty string when its list is
        // empty.
        if(!CollectionUtils.isEmpty(requestDto.getTagArray())){
            evnetCodes = " AND evttypecode1 in (" + joinQuoted(requestDto.getTagArray()) +")";
        }
        // 将风险等级转换为EVENTLEVEL中的取值
        String levels = "";
        if (!CollectionUtils.isEmpty(requestDto.getLevel())) {
            Set<String> levelTmps = new HashSet<>();
            // Request levels map to the labels in the EVENTLEVEL column, and any unknown level
            // maps to "非". The set drops repeats, so [HIGH, HIGH, X] yields two labels.
            for (String level : requestDto.getLevel()) {
                if (EventLevelEnum.HIGH.getLevel().equals(level)) {
                    levelTmps.add("高");
                } else if (EventLevelEnum.MID.getLevel().equals(level)) {
                    levelTmps.add("中");
                } else if (EventLevelEnum.LOW.getLevel().equals(level)) {
                    levelTmps.add("低");
                } else {
                    levelTmps.add("非");
                }
            }
            levels = " AND EVENTLEVEL in (" + CodeHelper.joinByMysqlString(levelTmps) + ")";
        }
        return iRiskEventkRepository.countEvents(companyCode, evnetCodes
                , requestDto.getStartDate(), requestDto.getEndDate(), levels);
    }

    @Override
    public List<RiskRepeatNewsInfo> getRepeatedNews(String mediaId) throws Exception {
        // The repository takes a list, so the one id goes in a mutable single-element ArrayList.
        return news5RiskRepository.getNewsRepeated(new ArrayList<>(Collections.singletonList(mediaId)));
    }

    private static String joinQuoted(java.util.Collection<?> values) {
        // A null collection is passed on as null, cast so the List overload is chosen.
        if (values == null) {
            return CodeHelper.joinByMysqlString((List<String>) null);
        }
        return values.stream()
                .map(v -> "'" + String.valueOf(v).replace("\\", "\\\\").replace("'", "''") + "'")
                .collect(java.util.stream.Collectors.joining(","));
    }
}
