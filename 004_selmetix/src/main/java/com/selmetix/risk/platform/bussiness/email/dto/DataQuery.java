/*
 * Groups the criteria for fetching one module's email data: three lists of company identifiers,
 * rating-change filters, and fastjson objects keyed by string.
 */
package com.selmetix.risk.platform.bussiness.email.dto;

import com.alibaba.fastjson.JSONObject;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;
import java.util.Map;

/**
 * There is no explicit constructor, so every field starts null. Unlike the request classes, it has
 * no builder and is not Serializable.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class DataQuery {
    /**
     * 邮件需要发送的模块名字类型
     */
    private String moduleName;

    /**
     * 公司代码列表
     */
    private List<String> companiesCodes;

    /**
     * Wind代码列表
     */
    private List<String> windCodes;

    /**
     * 公司ID列表
     */
    private List<String> companyIds;

    /**
     * 评级变化类型
     */
    private String ratingChangeType;

    /**
     * 评级调整指令
     */
    private List<String> ratingInstruction;

    /**
     * 最新评级展望
     */
    private String latestRatingExpectation;

    /**
     * 模块
     */
    private Map<String, JSONObject> modules;
}
