/*
 * Serves enterprise credit-rating queries from MySQL and is active only when the
 * datasource.use.enterpriserating property is mysql. getEnterpriseRating resolves the company
 * codes, taken from the request or else from the scheme's constituents, and then calls getSqlData.
 * getSqlData pages through repository rows and rewrites each row into the response field names.
 * The scheme map filled while resolving codes is kept and handed to companyCodeUtils with the
 * event list once rows exist. Any exception on that path is logged and becomes a system.error
 * response.
 */
package com.selmetix.local.risk.platform.service.impl.mysql;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.service.EnterpriseRatingService;
import com.selmetix.local.risk.platform.sync.repository.RiskEnterpriseratingMysqlRepository;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.wfcenterp.dto.EnterpriseRatingParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/** @description : mysql操作实现 */
@Service
@ConditionalOnProperty(prefix = "datasource.use", name = "enterpriserating", havingValue = "mysql")
public class EnterpriseRatingServiceMySQLImpl implements EnterpriseRatingService {
  private static final Logger log = LoggerFactory.getLogger(EnterpriseRatingServiceMySQLImpl.class);

  @Autowired private CompanyCodeUtils companyCodeUtils;

  @Autowired private RiskEnterpriseratingMysqlRepository riskEnterpriseratingMysqlRepository;

  /**
   * Copies the scheme's constituent map into the caller's map and returns its keys as company
   * codes. Because the map is filled in place, the caller can reuse it after the query; an empty
   * map gives an empty list.
   */
  private List<String> getSchemeConstituents(
      String schemeId, Map<String, List<TB_SchemeConstituents>> map) {
    map.putAll(companyCodeUtils.getCompanyCodeMapBySchemeAutoSwitch(schemeId));
    if (map.size() > 0) {
      return new ArrayList<>(map.keySet());
    }
    return new ArrayList<>();
  }

  @Override
  public RiskResponseEntity getEnterpriseRating(EnterpriseRatingParam requestDto) {
    try {
      Map<String, List<TB_SchemeConstituents>> schemeIdMap = new HashMap<>();
      String schemeId = requestDto.getSchemeId();
      log.info(" schemeId: {}", schemeId);
      List<String> companyCodes = requestDto.getCompanyCodes();
      if (StrUtil.isNotBlank(schemeId)) {
        log.info("schemeId isNotBlank");
        List<String> companyCodesByScheme = getSchemeConstituents(schemeId, schemeIdMap);
        // Codes given in the request take precedence, so the scheme's constituents are used only
        // when the request carries no codes.
        if (CollectionUtils.isEmpty(companyCodes)) {
          requestDto.setCompanyCodes(companyCodesByScheme);
          log.info("companyCodes {}", JSON.toJSONString(companyCodesByScheme, true));
        }
      }
      // The scheme id is cleared before the query, while its constituent mapping stays in
      // schemeIdMap for the step after the query.
      requestDto.setSchemeId(null);

      RiskResponseEntity entity = getSqlData(requestDto);
      // an empty result carries an empty array instead of the event object
      if (entity.getData() instanceof JSONObject) {
        // Passes the built event list, together with the scheme map filled earlier, to
        // companyCodeUtils.
        companyCodeUtils.objectsAddWindCodeWindName(
            (List) ((JSONObject) entity.getData()).get("legalRiskEvents"), schemeIdMap);
      }
      return entity;
    } catch (Exception ex) {
      // Any failure, in code resolution, the query or the row mapping, is logged and answered with
      // the system.error code rather than thrown.
      log.error("Exception:", ex);
      return RiskResponseEntity.exception("system.error");
    }
  }

  /**
   * Converts val to an int and maps styles 1 to 5 to fixed labels. Any other number, or a value
   * that fails conversion, yields an empty string.
   */
  private String getRatingType(Object val) {
    try {
      int style = Convert.toInt(val);
      switch (style) {
        case 1:
          return "长期信用评级";
        case 2:
          return "短期信用评级";
        case 3:
          return "财务顾问分类评级";
        case 4:
          return "期货公司分类评级";
        case 5:
          return "证券公司分类评级";
        default:
          break;
      }
      return "";
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * Maps the listed outlook codes to labels. Unlisted codes, and values that fail conversion,
   * yield an empty string.
   */
  private String getChangesOfRating(Object val) {
    try {
      int rating = Convert.toInt(val);
      switch (rating) {
        case 518001000:
          return "正面";
        case 518002000:
          return "负面";
        case 518003000:
          return "稳定";
        case 518006000:
          return "观望";
        case 518007000:
          return "待决";
        default:
          break;
      }
      return "";
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * Runs the paged list query and a separate count over the same codes and dates. With no rows the
   * data is an empty array; otherwise it is an object holding total, mediaIds and legalRiskEvents.
   */
  public RiskResponseEntity getSqlData(final EnterpriseRatingParam requestDto) {
    List<String> listCompanyCodes = requestDto.getCompanyCodes();
    // The list query gets the codes as one joined string, while the count at the end gets the raw
    // list.
    String companyCodes = CodeHelper.joinByMysqlString(listCompanyCodes);
    // A null date becomes the text "null" through String.valueOf.
    String startDate = String.valueOf(requestDto.getStartDate());
    String endDate = String.valueOf(requestDto.getEndDate());
    int pageSize = requestDto.getPageSize();
    // Page numbers start at 1, so pageNum 3 with pageSize 20 gives startNum 40 as the row offset.
    int startNum = (requestDto.getPageNum() - 1) * pageSize;
    // The response field afficheDate is sorted by its source column ANN_DT2; any other sort type
    // passes through unchanged.
    String sortType =
        "afficheDate".equals(requestDto.getSortType()) ? "ANN_DT2" : requestDto.getSortType();
    String direction = requestDto.getSortDirection();

    List<Map<String, Object>> list =
        riskEnterpriseratingMysqlRepository.getList(
            companyCodes, startDate, endDate, startNum, pageSize, sortType, direction);

    if (list == null || list.size() == 0) {
      return RiskResponseEntity.getSuccessResponseWithData(JSONUtil.createArray());
    }
    ArrayList<JSONObject> list1 = new ArrayList<>();
    // Each row map is rewritten in place. Response keys are copied from raw columns or set to
    // fixed empty values first, and the raw columns are removed afterwards. That order matters:
    // ANN_DT2, for example, feeds both dateInt and afficheDate before it is removed.
    for (Map<String, Object> map : list) {
      map.put("area", "");
      map.put("ratingObjectProperty", "");
      map.put("ratingOutlook", getChangesOfRating(map.get("B_RATE_RATINGOUTLOOK")));
      map.put("orgName", "");
      map.put("previousRatingDate", map.get("ANN_DT"));
      map.put("windCode", "");
      map.put("windSec", "");
      map.put("dateInt", Convert.toInt(map.get("ANN_DT2")));
      map.put("companyName", map.get("S_INFO_COMPNAME"));
      map.put("changesOfRating", "");
      map.put("previousRating", map.get("B_INFO_PRECREDITRATING"));
      map.put("enterpriseCharacter", "");
      map.put("queryType", 0);
      map.put("evaluationOrganizationId", "");
      map.put("companyId", map.get("S_INFO_COMPCODE"));
      map.put("createTime", "");
      map.put("ratingType", getRatingType(map.get("B_RATE_STYLE")));
      map.put("id", map.get("OBJECT_ID"));
      map.put("credit", map.get("B_INFO_CREDITRATING"));
      map.put("shortName", "");
      map.put("afficheDate", map.get("ANN_DT2"));
      map.remove("B_RATE_RATINGOUTLOOK");
      map.remove("ANN_DT");
      map.remove("S_INFO_COMPNAME");
      map.remove("B_CREDITRATING_CHANGE");
      map.remove("B_INFO_PRECREDITRATING");
      map.remove("S_INFO_COMPCODE");
      map.remove("OBJECT_ID");
      map.remove("B_INFO_CREDITRATING");
      map.remove("ANN_DT2");
      map.remove("B_RATE_STYLE");
      map.remove("B_INFO_ISSUERRATETYPE");
      map.remove("B_INFO_CREDITRATINGAGENCY");
      map.remove("B_INFO_CREDITRATINGEXPLAIN");
      map.remove("OPDATE");
      map.remove("OPMODE");

      // Serialized with hutool and re-parsed with fastjson, so each event ends up as the fastjson
      // JSONObject type used in the response.
      list1.add(JSONObject.parseObject(JSONUtil.toJsonStr(map)));
    }

    JSONObject r = new JSONObject();
    // total comes from the count query, not from the page size, so it can exceed the number of
    // events returned in this page.
    r.put("total", riskEnterpriseratingMysqlRepository.count(listCompanyCodes, startDate, endDate));
    r.put("mediaIds", null);
    r.put("legalRiskEvents", list1);

    return RiskResponseEntity.getSuccessResponseWithData(r);
  }
}
