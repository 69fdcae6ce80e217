/*
 * A Lombok @Data bean; the codes and names of the companies involved are kept as two separate
 * lists, and content keeps the fields specific to each document as a fastjson JSONObject.
 */
package com.selmetix.risk.platform.bussiness.market.ctr.model;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import lombok.Data;

/**
 * The common part of a risk document (event, judgment, penalty...): its ids, time, the companies
 * it concerns and its content.
 */
@Data
public class RiskEventESDoc {
    private String id;
    private String dataId;
    private String time;
    private List<String> companyCode;
    private List<String> companyName;
    private JSONObject content;
}
