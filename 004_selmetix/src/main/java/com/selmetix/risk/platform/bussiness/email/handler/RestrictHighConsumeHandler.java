/*
 * Fills one module's section of the shared email data map with rows from the
 * RestrictHighConsume_V1 report for the watched companies, over a window chosen by happenTime.
 * When the settings' fields list asks for industryCode or areaCode, it also looks up the company
 * codes in those rows and merges the results into dataMap's shared provinceIndustry map. Any
 * exception inside the method is logged and not rethrown.
 */
package com.selmetix.risk.platform.bussiness.email.handler;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.service.RestrictHighConsumeService;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.common.utils.JsonWriter;
import com.selmetix.risk.platform.dto.nonstandard.RestrictHighConsumeNew;
import com.selmetix.risk.platform.service.impl.equitypenetration.EquitySearchService;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

@Component("highConsumptionRestriction")
public class RestrictHighConsumeHandler implements EmailDataHandler {

    private static final Logger log = LoggerFactory.getLogger(RestrictHighConsumeHandler.class);

    @Autowired
    EquitySearchService equitySearchService;

    @Autowired
    private RestrictHighConsumeService restrictHighConsumeService;

    @Override
    public void getEmailData(ModuleEnum moduleEnum, Map<String, Object> dataMap) {
        // The whole method is wrapped, so any failure is only logged.
        try {
            Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("params");
            JSONObject param = params.get(moduleEnum.getName());
            if (null == param) {
                return;
            }
            List<String> companiesCodes = (List<String>) dataMap.get("companiesCodes");
            Map<String, Object> reqParams = new HashMap<>();
            // The request key is companyCode and holds the whole list of watched codes.
            reqParams.put("companyCode", companiesCodes);

            PageInfo pageInfo = new PageInfo();
            // Only the page size is set; Integer.MAX_VALUE asks for all matching rows in one page.
            pageInfo.setPageSize(Integer.MAX_VALUE);
            SortInfo sortInfo = new SortInfo();
            sortInfo.setDirection("DESC");
            sortInfo.setSortType("pubTime");

            int happenTime = param.getIntValue("happenTime");
            String end = DateUtil.format(LocalDateTime.now(), "yyyyMMdd");
            reqParams.put("endDate", end);
            // 1 means one week back, 2 means one month, and 0 (also the value for a missing key)
            // or any other number means one year back from today.
            if (happenTime == 1) {
                reqParams.put("startDate", DateUtil.format(LocalDateTime.now().minusWeeks(1), "yyyyMMdd"));
            } else if (happenTime == 2) {
                reqParams.put("startDate", DateUtil.format(LocalDateTime.now().minusMonths(1), "yyyyMMdd"));
            } else {
                reqParams.put("startDate", DateUtil.format(LocalDateTime.now().minusYears(1), "yyyyMMdd"));
            }
            ServiceRetEntity ret =
                    restrictHighConsumeService.getDBReport("RestrictHighConsume_V1", reqParams, pageInfo, sortInfo);
            Object data = ret.getData();
            // An empty result returns before the module key is written, so no entry appears for
            // it.
            if (ObjectUtils.isEmpty(data)) {
                return;
            }
            // Both a bare list and an object holding the list under events are accepted, and both
            // end up stored as a JSONArray.
            if (data instanceof JSONObject) {
                data = ((JSONObject) data).get("events");
            }
            // The rows are stored before enrichment, so a failure in the lookup below still leaves
            // them in dataMap.
            dataMap.put(moduleEnum.getName(), JSONArray.parseArray(JSON.toJSONString(data)));
            //提取公司，填充产业链信息
            List<String> fields = (List<String>) param.getObject("fields", List.class);
            // The province and industry lookup runs only when the requested fields include
            // industryCode or areaCode.
            if (!ObjectUtils.isEmpty(fields) && (fields.contains("industryCode") || fields.contains("areaCode"))) {
                List<RestrictHighConsumeNew> restrictHighConsumes = null;
                List dataTmp = new ArrayList<>();
                // This loop walks the original data rather than the stored copy, and the data must
                // be a List here. Each JSONObject element becomes a RestrictHighConsumeNew so its
                // company code can be read; other elements are passed through unchanged.
                for (Object object : (List) data) {
                    if (object instanceof JSONObject) {
                        RestrictHighConsumeNew obj =
                                JsonWriter.fromJson(((JSONObject) object).toJSONString(), RestrictHighConsumeNew.class);
                        dataTmp.add(obj);
                    } else {
                        dataTmp.add(object);
                    }
                }
                restrictHighConsumes = dataTmp;
                List<String> codes = new ArrayList<>();
                // Empty company codes are dropped; repeats are kept, one per row.
                restrictHighConsumes.stream().map(x -> x.getCompanyCode()).filter(x -> !ObjectUtils.isEmpty(x)).forEach(codes::add);
                if (!ObjectUtils.isEmpty(codes)) {
                    Map<String, ProvinceIndustryDto> provinceIndustry = equitySearchService.getProvinceIndustry(codes, 0);
                    Map<String, ProvinceIndustryDto> exsits = (Map<String, ProvinceIndustryDto>) dataMap.get("provinceIndustry");
                    // A provinceIndustry map already in dataMap is extended in place, and this
                    // lookup's value replaces any entry with the same code.
                    if (exsits == null) {
                        dataMap.put("provinceIndustry", provinceIndustry);
                    } else {
                        exsits.putAll(provinceIndustry);
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception, including one from the lookup, is logged here; keys already written
            // to dataMap stay in place.
            log.error("DebtHandler error:", ex);
        }
    }
}
