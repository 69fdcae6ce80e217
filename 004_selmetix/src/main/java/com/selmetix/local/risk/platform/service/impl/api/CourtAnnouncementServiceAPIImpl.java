/*
 * Fetches CourtAnnouncement report rows from a remote report endpoint, active only when the
 * property datasource.use.courtAnnouncement equals api. Both getDataList overloads normalise the
 * request with formatParmas, which forces local and fills companyCodes from a non-blank schemeId.
 * Each then calls getAPIData and hands the returned list, with the scheme constituent map, to
 * objectsAddWindCodeWindName. The object-based overload first builds the request with bulidParam,
 * sorting by time, descending. Data is always treated as a list, with no wrapping object.
 */
package com.selmetix.local.risk.platform.service.impl.api;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.local.risk.platform.service.CourtAnnouncementService;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.common.file.GeneralInputParam;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * 法院公告
 */
@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "courtAnnouncement", havingValue = "api")
public class CourtAnnouncementServiceAPIImpl implements CourtAnnouncementService {
    private static final Logger log = LoggerFactory.getLogger(CourtAnnouncementServiceAPIImpl.class);
    /**
     * Provides the scheme lookup and the row enrichment shared by both getDataList overloads.
     */
    @Autowired
    CompanyCodeUtils companyCodeUtils;

    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {
        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        formatParmas(requestDto, schemeIdMap, requestDto.getWfcId());

        RiskResponseEntity entity = getAPIData(requestDto);
        // This path casts data straight to a list with no empty check, unlike the overload below.
        companyCodeUtils.objectsAddWindCodeWindName((List<Object>) entity.getData(), schemeIdMap);

        ServiceRetEntity<Object> retEntity = new ServiceRetEntity<>(entity.getErrorCode(),
                entity.getErrorMessage(), entity.getData());
        return retEntity;
    }

    @Override
    public List getDataList(Object param) {
        // Any param that is not a RiskEventParam is cast to GeneralInputParam, so other types
        // throw ClassCastException.
        String wfcId = "";
        GetReportRequest requestDto = new GetReportRequest();

        if (param instanceof RiskEventParam) {
            RiskEventParam obj = (RiskEventParam) param;
            wfcId = obj.getWfcId();
            requestDto = bulidParam(obj);
        } else {
            GeneralInputParam obj = (GeneralInputParam) param;
            wfcId = obj.getWfcId();
            requestDto = bulidParam(obj);
        }

        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
        formatParmas(requestDto, schemeIdMap, wfcId);

        RiskResponseEntity entity = getAPIData(requestDto);

        // Null or empty data short-circuits to an empty list before the cast to List.
        if (ObjectUtil.isEmpty(entity.getData()))
            return new ArrayList();
        companyCodeUtils.objectsAddWindCodeWindName((List<Object>) entity.getData(), schemeIdMap);
        return (List) entity.getData();
    }

    private GetReportRequest bulidParam(RiskEventParam param) {
        GetReportRequest requestDto = new GetReportRequest();
        SortInfo sortInfo = new SortInfo();
        sortInfo.setDirection("DESC");
        sortInfo.setSortType("time");
        requestDto.setSortInfo(sortInfo);
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(param.getPageSize());
        pageInfo.setPageNo(param.getPageNum());
        requestDto.setPageInfo(pageInfo);
        requestDto.setReportName("CourtAnnouncement");
        Map<String, Object> params = new HashMap<>();
        params.put("local", true);
        params.put("companyCodes", param.getCompanyCodes());
        // schemeId is put even when null; formatParmas reads it with Objects.toString, so null
        // becomes "" and no lookup happens.
        params.put("schemeId", param.getSchemeId());
        params.put("startDate", param.getStartDate());
        params.put("endDate", param.getEndDate());
        requestDto.setParams(params);
        return requestDto;
    }

    private GetReportRequest bulidParam(GeneralInputParam param) {
        GetReportRequest requestDto = new GetReportRequest();
        SortInfo sortInfo = new SortInfo();
        sortInfo.setDirection("DESC");
        sortInfo.setSortType("time");
        requestDto.setSortInfo(sortInfo);
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(param.getPageSize());
        pageInfo.setPageNo(param.getPageNum());
        requestDto.setPageInfo(pageInfo);
        requestDto.setReportName("CourtAnnouncement");
        // The DTO map's keys, including any schemeId and companyCodes, are copied so formatParmas
        // can act on them; a non-Map DTO fails the cast and a null one makes putAll throw.
        Map<String, Object> dto = (Map<String, Object>) param.getRequestDto();
        Map<String, Object> params = new HashMap<>();
        params.putAll(dto);
        params.put("local", true);
        requestDto.setParams(params);
        return requestDto;
    }

    /**
     * Exceptions from the remote call or the JSON parse are not caught here and reach
     * getDataList's caller.
     */
    private RiskResponseEntity getAPIData(GetReportRequest obj) {
        String url = "https://riskapi.example/risk.platform/api/my_warning/get_dbreport";
        log.info("CourtAnnouncementServiceAPIImpl requestDto: {}", JSON.toJSONString(obj));
        String responseBody = GlobalSessionIdUtil.remoteCall(url, JSON.toJSONString(obj));
        RiskResponseEntity entity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
        });
        return entity;
    }

    /**
     * Public, unlike the ChangeBusiness counterpart. For example, params {schemeId: "S1",
     * companyCodes: []} get S1's codes in place of the empty list. With {schemeId: "S1",
     * companyCodes: [A]}, [A] is kept but schemeIdMap is still filled. With a null or blank
     * schemeId, only local is set.
     */
    public void formatParmas(GetReportRequest obj, Map<String, List<TB_SchemeConstituents>> schemeIdMap, String wfcId) {
        List<String> companyCodes = new ArrayList<>();
        String schemeId = Objects.toString(obj.getParams().get("schemeId"), "");
        obj.getParams().put("local", true);
        if (StrUtil.isNotBlank(schemeId)) {
            companyCodes = getchemeConstituents(schemeId, schemeIdMap, wfcId);
            if (obj.getParams().containsKey("companyCodes")) {
                List codes = (List) obj.getParams().get("companyCodes");
                if (codes == null || codes.size() < 1)
                    obj.getParams().put("companyCodes", companyCodes);
            } else {
                obj.getParams().put("companyCodes", companyCodes);
            }
        }
    }

    /**
     * 获取方案成分股,返回公司代码list,保存成份股-公司代码map信息
     *
     * @param map      方案成份股-公司代码map存储list
     */
    private List<String> getchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map, String wfcId) {
        // The map passed in is empty in both callers, so the returned list holds exactly the keys
        // found for this scheme, or is empty when the lookup finds none.
        Map<String, List<TB_SchemeConstituents>> mapTmp = companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId, wfcId);
        map.putAll(mapTmp);
        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        } else {
            return new ArrayList<>();
        }
    }
}
