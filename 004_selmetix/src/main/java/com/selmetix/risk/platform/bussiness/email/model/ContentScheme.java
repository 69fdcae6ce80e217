/*
 * Holds a content scheme stored as a MongoDB document: a map of per-module settings keyed by
 * module name, plus a separate list that fixes module order. Paired JSON accessors convert both to
 * and from strings with fastjson, and timestamps are kept as yyyyMMddHHmmss strings.
 */
package com.selmetix.risk.platform.bussiness.email.model;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Document(collection = "risk_content_scheme")
public class ContentScheme implements Serializable {
    @Id
    private String schemeId = UUID.randomUUID().toString().replaceAll("-", "");
    private String schemeName = "";
    private String schemeDescription = "";
    private String wfcId;
    /**
     * 创建人id
     */
    private String createUserId;
    /**
     * 创建人名称
     */
    private String createUserName;
    /**
     * 创建时间
     */
    private String createTime = DateUtil.format(LocalDateTime.now(), "yyyyMMddHHmmss");
    /**
     * 更新时间
     */
    private String modifyTime = DateUtil.format(LocalDateTime.now(), "yyyyMMddHHmmss");
    /**
     * 内容范围
     */
    private Map<String, JSONObject> modules;
    /**
     * 模块顺序列表
     */
    private List<String> moduleList;
    /**
     * 是否默认
     */
    private int defaulted = 0;
    /**
     * 是否删除
     */
    private int deleted = 0;
    /**
     * 系统预留
     */
    private int system = 0;

    /**
     * Serializes the map as one JSON object whose top-level keys are module names.
     */
    public String getModulesJson() {
        return JSONObject.toJSONString(modules);
    }

    public void setModulesJson(String modulesJson) {
        // A fresh map replaces any previous one, so if parsing yields null the field ends up empty
        // rather than null.
        modules = new HashMap<>();
        JSONObject object = JSON.parseObject(modulesJson);
        if (object != null){
            for (String key : object.keySet()){
                modules.put(key, object.getJSONObject(key));
            }
        }
    }

    public String getModuleListJson() {
        return JSONObject.toJSONString(moduleList);
    }

    /**
     * The parsed list replaces moduleList entirely, keeping the JSON array's element order as
     * module order.
     */
    public void setModuleListJson(String moduleListJson) {
        moduleList = new ArrayList<>();
        moduleList = JSON.parseArray(moduleListJson, String.class);
    }
}
