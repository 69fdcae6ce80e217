/*
 * Read-side contract for enterprise group data, implemented by EquitySearchServiceImpl. Queries
 * take company id lists, free-text content, or a single group or company id, and return beans,
 * DTOs, raw JSON or maps.
 */
package com.selmetix.risk.platform.service.impl.equitypenetration;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.dto.equitypenetration.GroupSystemInfo;
import com.selmetix.risk.platform.model.equitypenetration.GroupEnterpriseBean;

import java.util.List;
import java.util.Map;

/**
 * @Description equity search info service
 **/
public interface EquitySearchService {
    /**
     * @param windIdList 集团企业列表
     * @param time  近n个月
     * @return :java.util.List<com.selmetix.risk.platform.model.equitypenetration.GroupEnterpriseBean>
     */
    List<GroupEnterpriseBean> getGroupCompanyInfo(List<String> windIdList, Integer time);


    List<GroupSystemInfo> searchGroupSystemInfo(String content);

    GroupSystemInfo getGroupSystemInfo(String groupId);

    List<String> getGroupByWindId(String windId);

    JSONObject getMoreTags(String windId);

    /**
     * Unlike getGroupCompanyInfo, time is a primitive int here, so it can never be passed as null.
     */
    Map<String,ProvinceIndustryDto> getProvinceIndustry(List<String> companiesCodes, int time);
}
