/*
 * Carries the parameters of a calculator query bound from a JSON body: which companies, report
 * periods, industries and scheme to compute over, how to sort the results and which page to
 * return. Lombok's @Data supplies the getters and setters used for binding.
 */
package com.selmetix.risk.platform.bussiness.financialsignal.dto;

import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_Scheme;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Fields left out of the JSON keep their initializers, so results default to descending order on
 * the inventory deviation field, page 1, 50 rows per page.
 */
@Data
public class CalculatorRequest {

    /**
     * 股票info sec_code
     */
    private List<String> companyCodes;
    /**
     * 报告期
     */
    private String reportDate;
    /**
     * 报告期
     */
    private List<String> reportDates;

    /**
     * (key：公司代码，String value:当前公司的windCode)
     */
    private Map<String, String> companyCodeToWindCodeMap;
    private String schemeId;
    // 配置指标体系方案时带有权重的缓存方案
    private TB_Scheme scheme;
    // 配置指标体系方案时使用的名字
    private String schemeName;
    /**
     * 类型
     */
    private String type;
    /**
     * 行业板块,主要是一级行业
     */
    private List<String> industryNames;
    /**
     * 计算结果排序，排序字段，默认按存货占总资产偏离度排序
     */
    private String sortType = "deviation_degree_of_inventory_to_totalassets";
    /**
     * 计算结果排序，排序方式，默认降序
     */
    private String sortDirection = "DESC";

    /**
     * 页号
     */
    private int pageNo = 1;

    /**
     * 每页大小
     */
    private int pageSize = 50;

    /**
     * 用户编号
     **/
    private String internalUserId;

    private List<Condition> conditions;
}
