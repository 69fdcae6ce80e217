/*
 * Serves court-announcement records from MySQL when the datasource.use.courtAnnouncement property
 * is mysql. Both getDataList entry points build or take a GetReportRequest and pass it through
 * formatParmas, which fills companyCodes from a scheme and collects that scheme's constituents.
 * They then call getSqlData, which reads one page of announcements, loads every party of those
 * cases in a second query, groups parties by case id and renames each row's fields to the output
 * names. The collected scheme map and the rows are finally handed to
 * companyCodeUtils.objectsAddWindCodeWindName. The request params map is changed in place, so
 * callers see the added local and companyCodes entries.
 */
package com.selmetix.local.risk.platform.service.impl.mysql;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.service.CourtAnnouncementService;
import com.selmetix.local.risk.platform.sync.repository.RiskCourtAnnouncementMysqlRepository;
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
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(prefix = "datasource.use", name = {"courtAnnouncement"}, havingValue = "mysql")
public class CourtAnnouncementServiceMySQLImpl implements CourtAnnouncementService {

    private static final Logger log = LoggerFactory.getLogger(CourtAnnouncementServiceMySQLImpl.class);

    @Autowired
    private CompanyCodeUtils companyCodeUtils;
    @Autowired
    private RiskCourtAnnouncementMysqlRepository riskCourtAnnouncementMysqlRepository;

    // Returns the current page of announcements as fastjson objects, each with its parties
    // attached. It needs params companyCodes as a List of String, plus pageInfo and sortInfo. An
    // empty page returns an empty array before the parties query runs.
    public RiskResponseEntity getSqlData(GetReportRequest requestDto) {
        List<String> listCompanyCodes = (List) requestDto.getParams().get("companyCodes");
        String companyCodes = CodeHelper.joinByMysqlString(listCompanyCodes);
        // String.valueOf turns a missing date into the text "null", and that text is what the
        // repository then receives.
        String startDate = String.valueOf(requestDto.getParams().get("startDate"));
        String endDate = String.valueOf(requestDto.getParams().get("endDate"));

        int pageSize = requestDto.getPageInfo().getPageSize();
        // Zero-based row offset: pageNo 3 with pageSize 20 gives (3-1)*20 = 40, and pageNo 1 gives
        // 0.
        int startNum = (requestDto.getPageInfo().getPageNo() - 1) * pageSize;
        // Only the direction comes from sortInfo. The sort column is fixed to noticeDate whatever
        // sortType the request carries, including the "time" set by bulidParam.
        String sortType = "noticeDate";
        String direction = requestDto.getSortInfo().getDirection();

        List<Map<String, Object>> list = riskCourtAnnouncementMysqlRepository.getList(companyCodes, startDate, endDate, startNum, pageSize, sortType, direction);

        if (list == null || list.size() == 0) {
            return RiskResponseEntity.getSuccessResponseWithData(JSONUtil.createArray());
        }

        ArrayList<String> caseIds = new ArrayList<>();
        for (Map<String, Object> map : list) {
            caseIds.add(String.valueOf(map.get("caseID")));
        }

        // Builds a quoted, comma-separated id list: ids A1 and B2 become 'A1','B2'. The list is
        // never empty here because of the early return above.
        List<Map<String, Object>> partiesList = riskCourtAnnouncementMysqlRepository.getPartiesList("'" + StrUtil.join("','", caseIds) + "'");

        // ht groups the party rows by case id. htCompanyCode keeps, per case, only those party
        // codes that are among the requested companyCodes.
        Hashtable<String, ArrayList<Map<String, Object>>> ht = new Hashtable<>();
        Hashtable<String, HashSet<String>> htCompanyCode = new Hashtable<>();

        for (Map<String, Object> map : partiesList) {
            String caseId = String.valueOf(map.get("caseID"));
            if (!ht.containsKey(caseId)) {
                ht.put(caseId, new ArrayList<Map<String, Object>>());
                htCompanyCode.put(caseId, new HashSet<String>());
            }
            ArrayList<Map<String, Object>> al = ht.get(caseId);
            // The row is added before its keys are renamed below. Since the list holds the same
            // map object, the renamed form is what ends up under parties.
            al.add(map);

            // contains uses equals, so partyCode must match a requested code in both type and text
            // for the case to be tagged with it.
            if (listCompanyCodes.contains(map.get("partyCode"))) {
                HashSet<String> set = htCompanyCode.get(caseId);
                set.add(String.valueOf(map.get("partyCode")));
            }

            map.put("companyTypeCode", null);
            // A null partyCode becomes the text "null", which is not blank, so only an empty or
            // whitespace code gets the first label.
            map.put("entityType", StrUtil.isBlank(String.valueOf(map.get("partyCode"))) ? "个人" : "公司");
            map.put("id", map.get("partyCode"));
            map.put("name", map.get("partyName"));
            map.put("objectId", map.get("OBJECT_ID"));
            map.put("role", "");
            map.put("roleType", map.get("roleName"));
            map.put("roleTypeCode", map.get("roleCode"));

            // Source keys are dropped after being copied, so each party carries only the output
            // names. caseID goes too, so party rows no longer expose it after this loop.
            map.remove("partyCode");
            map.remove("partyName");
            map.remove("OBJECT_ID");
            map.remove("roleName");
            map.remove("roleCode");
            map.remove("caseID");
            map.remove("OPDATE");
            map.remove("OPMODE");
        }

        ArrayList<JSONObject> list1 = new ArrayList<>();

        for (Map<String, Object> map : list) {
            String caseId = String.valueOf(map.get("caseID"));

            // Cases with no party rows get no parties key, and htCompanyCode.get then yields null
            // for companyCode.
            if (ht.containsKey(caseId)) {
                map.put("parties", ht.get(caseId));
            }

            map.put("id", map.get("OBJECT_ID"));
            // noticeDate is copied into time here before it is set to null further down; swapping
            // these steps would lose the date.
            map.put("time", map.get("noticeDate"));
            map.put("companyName", null);
            map.put("noticeType", map.get("noticetypeName"));
            map.put("caseId", map.get("caseNo"));
            map.put("caseReason", map.get("caseReasonName"));
            map.put("companyCode", htCompanyCode.get(caseId));
            map.put("seqId", null);
            map.put("noticeDate", null);
            map.put("noticeContentFlag", 1);
            map.put("content", null);


            map.remove("OBJECT_ID");
            map.remove("noticetypeName");
            map.remove("caseNo");
            map.remove("caseReasonName");
            map.remove("noticeTypeCode");
            map.remove("caseReasonCode");
            map.remove("caseID");
            map.remove("OPDATE");
            map.remove("OPMODE");

            // Round-trips through a JSON string to turn the plain map into a fastjson JSONObject.
            list1.add(JSONObject.parseObject(JSONUtil.toJsonStr(map)));
        }

        return RiskResponseEntity.getSuccessResponseWithData(list1);
    }

    // Resolves scheme constituents into a fresh map, queries, and decorates the rows. The error
    // code and message from getSqlData are carried over to the returned entity.
    @Override
    public ServiceRetEntity getDataList(GetReportRequest requestDto) {

        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap();
        formatParmas(requestDto, schemeIdMap, requestDto.getWfcId());
        RiskResponseEntity entity = getSqlData(requestDto);

        companyCodeUtils.objectsAddWindCodeWindName((List) entity.getData(), schemeIdMap);
        ServiceRetEntity retEntity = new ServiceRetEntity(entity.getErrorCode(), entity.getErrorMessage(), entity.getData());
        return retEntity;
    }

    // Always marks the request local. With a non-blank schemeId, it fills schemeIdMap with the
    // scheme's constituents and uses their keys as companyCodes, unless the caller already gave a
    // non-empty list, which is kept; the map is filled either way. A blank schemeId leaves both
    // companyCodes and the map untouched.
    public void formatParmas(GetReportRequest obj, Map<String, List<TB_SchemeConstituents>> schemeIdMap, String wfcId) {
        List<String> companyCodes = new ArrayList<>();
        String schemeId = Objects.toString(obj.getParams().get("schemeId"), "");
        obj.getParams().put("local", true);
        if (StrUtil.isNotBlank(schemeId)) {
            companyCodes = getchemeConstituents(schemeId, schemeIdMap, wfcId);
            if (obj.getParams().containsKey("companyCodes")) {
                List codes = (List) obj.getParams().get("companyCodes");
                if (codes == null || codes.size() < 1) {
                    obj.getParams().put("companyCodes", companyCodes);
                }
            } else {
                obj.getParams().put("companyCodes", companyCodes);
            }
        }
    }

    // Merges into the caller's map and returns all of its keys, so any entries already in the map
    // are returned too. Both callers pass a new empty map.
    private List<String> getchemeConstituents(String schemeId, Map<String, List<TB_SchemeConstituents>> map, String wfcId) {
        map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId, wfcId));
        if (map.size() > 0) {
            return new ArrayList<>(map.keySet());
        }
        return new ArrayList<>();
    }

    // Any param that is not a RiskEventParam is cast to GeneralInputParam, so other types fail
    // with ClassCastException. Returns an empty list when the query yields no data.
    @Override
    public List getDataList(Object param) {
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

        Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap();
        formatParmas(requestDto, schemeIdMap, wfcId);
        RiskResponseEntity entity = getSqlData(requestDto);
        if (ObjectUtil.isEmpty(entity.getData())) {
            return new ArrayList();
        }
        companyCodeUtils.objectsAddWindCodeWindName((List) entity.getData(), schemeIdMap);
        return (List) entity.getData();

    }

    // Sorts descending and copies the event's company codes, scheme id and date range into params.
    // sortType "time" is set, but getSqlData does not read it.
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
        // getRequestDto must hold a Map. Its entries become the params, and local is forced to
        // true afterwards.
        Map<String, Object> dto = (Map<String, Object>) param.getRequestDto();
        Map<String, Object> params = new HashMap<>();
        params.putAll(dto);
        params.put("local", true);
        requestDto.setParams(params);
        return requestDto;
    }

}
