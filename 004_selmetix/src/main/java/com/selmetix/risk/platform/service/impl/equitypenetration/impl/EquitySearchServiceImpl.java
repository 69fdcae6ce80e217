/*
 * Spring service implementing EquitySearchService. Its main logic turns an Elasticsearch-style
 * JSON response into GroupEnterpriseBean objects. formatResult walks hits.hits, maps each _source
 * onto GroupCompanyInfoDTO and copies the first element of each list field.
 * resolveArea_Industry_Tag then fills the province, city and industry codes on the same bean. Any
 * parsing failure is logged and ends the conversion early.
 */
package com.selmetix.risk.platform.service.impl.equitypenetration.impl;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.dto.equitypenetration.GroupCompanyInfoDTO;
import com.selmetix.risk.platform.dto.equitypenetration.GroupSystemInfo;
import com.selmetix.risk.platform.model.equitypenetration.GroupEnterpriseBean;
import com.selmetix.risk.platform.service.impl.equitypenetration.EquitySearchService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * @Description 数据来源于es
 **/
@Service
public class EquitySearchServiceImpl implements EquitySearchService {
    private static final Logger log = LoggerFactory.getLogger(EquitySearchServiceImpl.class);
    private static List<String> codeTypeList = Lists.newArrayList("2010100210", "2010100301", "2010100302", "2010100300", "2010100299");

    @Override
    public List<GroupEnterpriseBean> getGroupCompanyInfo(List<String> windIdList, Integer time) {
        return null;
    }

    @Override
    public List<GroupSystemInfo> searchGroupSystemInfo(String content) {
        List<GroupSystemInfo> result = Lists.newArrayList();
        return result;
    }

    /**
     * 格式化返回结果
     *
     * @param result
     * @return
     */
    private List<GroupEnterpriseBean> formatResult(String result) {

        // Created before the try, so on any exception the caller still gets the beans added so far
        // rather than null.
        List<GroupEnterpriseBean> resultList = Lists.newArrayList();
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            JSONObject hits = jsonObject.getJSONObject("hits");

            Integer total;
            // A missing or non-positive total yields an empty list without reading the hits array.
            if ((total = hits.getInteger("total")) != null && total > 0) {

                JSONArray hitsJSONArray = hits.getJSONArray("hits");
                // The count comes from total, not from the array length, so the code expects
                // hitsJSONArray to hold at least total entries.
                for (int i = 0; i < total; i++) {
                    JSONObject object = hitsJSONArray.getJSONObject(i);
                    String id;
                    // A hit with a null or empty _id is skipped, because the id becomes the bean's
                    // windId.
                    if (StringUtils.isEmpty(id = object.getString("_id"))) {
                        continue;
                    }

                    // _source is serialised and parsed again to bind it to GroupCompanyInfoDTO. A
                    // hit without _source throws here, and the catch below ends the loop.
                    GroupCompanyInfoDTO dto = JSON.parseObject(object.getJSONObject("_source").toJSONString(), GroupCompanyInfoDTO.class);
                    if (dto == null) {
                        continue;
                    }
                    GroupEnterpriseBean enterpriseBean = new GroupEnterpriseBean();
                    enterpriseBean.setWindId(id);
                    // Each DTO field is a list, and only element 0 is copied. A null or empty list
                    // leaves the bean field unset.
                    if (!ObjectUtils.isEmpty(dto.getCorp_name())) {
                        enterpriseBean.setCorpName(dto.getCorp_name().get(0));
                    }
                    // windcode additionally needs a non-blank first element, so a list holding
                    // only " " leaves companyId unset, while the other fields accept blank values.
                    if (!ObjectUtils.isEmpty(dto.getWindcode()) && !StrUtil.isBlank(dto.getWindcode().get(0))) {
                        enterpriseBean.setCompanyId(dto.getWindcode().get(0));
                    }
                    if (!ObjectUtils.isEmpty(dto.getGovlevel())) {
                        enterpriseBean.setStatus(dto.getGovlevel().get(0));
                    }
                    if (!ObjectUtils.isEmpty(dto.getCredit_code())) {
                        enterpriseBean.setCreditId(dto.getCredit_code().get(0));
                    }
                    if (!ObjectUtils.isEmpty(dto.getEstablished_time())) {
                        enterpriseBean.setEstablishDate(dto.getEstablished_time().get(0));
                    }

                    // Area and industry codes are resolved after the scalar fields and written
                    // onto the same bean.
                    this.resolveArea_Industry_Tag(dto,enterpriseBean);
                    resultList.add(enterpriseBean);
                }
            }
        }catch (Exception exception){
            // Only the message is logged, not the stack trace, and the exception is not rethrown.
            log.error("EquitySearchServiceImpl formatResult error:{}",exception.getMessage());
        }
        return resultList;
    }


    /**
     * 处理 area_code industry_code tags
     * @param dto
     * @param enterpriseBean
     */
    private void resolveArea_Industry_Tag(GroupCompanyInfoDTO dto, GroupEnterpriseBean enterpriseBean){
        //处理省份 市区 code
        List<String> area_code = dto.getArea_code();
        // Each area code goes either to provinceCode (prefix 0000) or to cityCode, and the last
        // match of each kind wins. For example, ["0000A", "B1", "B2"] gives province 0000A and
        // city B2.
        if (!ObjectUtils.isEmpty(area_code)){
            // Elements must be non-null, or startsWith throws and formatResult's catch ends the
            // whole conversion.
            for (String code :area_code){
                if (code.startsWith("0000")){
                    enterpriseBean.setProvinceCode(code);
                }else{
                    enterpriseBean.setCityCode(code);
                }
            }
        }

        List<String> industry_code = dto.getIndustry_code();
        // Only codes starting with 12 are kept, and the last match wins. With no match,
        // industryCode is left as it was.
        if (!ObjectUtils.isEmpty(industry_code)){
            for (String code:industry_code){
                if (code.startsWith("12")) {
                    enterpriseBean.setIndustryCode(code);
                }
            }
        }



    }

    @Override
    public GroupSystemInfo getGroupSystemInfo(String groupId) {
        return null;
    }

    @Override
    public List<String> getGroupByWindId(String windId) {
        Set<String> result = new HashSet<>();
        return new ArrayList<>(result);
    }

    @Override
    public JSONObject getMoreTags(String windId) {
        return null;
    }

    /**
     * description:获取区域行业信息
     *
     * @return : java.util.Map<java.lang.String, ProvinceIndustryDto>
     */
    @Override
    public Map<String, ProvinceIndustryDto> getProvinceIndustry(List<String> companiesCodes, int time) {
        return null;
    }
}
