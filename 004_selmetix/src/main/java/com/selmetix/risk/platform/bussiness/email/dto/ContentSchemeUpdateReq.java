/*
 * Holds the data to update one content scheme: creator, organisation code, the scheme's ID, name
 * and description, a default flag, a map of string keys to fastjson objects, and a separate list
 * of module strings. Lombok adds accessors, toString, and equality that covers all eight fields.
 */
package com.selmetix.risk.platform.bussiness.email.dto;

import com.alibaba.fastjson.JSONObject;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class ContentSchemeUpdateReq implements Serializable {
    /**
     * 用户name
     */
    private String createUserId;

    /**
     * 机构CODE
     */
    private String wfcId;

    /**
     * 邮件scheme ID
     */
    private String schemeId;

    /**
     * 邮件scheme名称
     */
    private String schemeName;

    /**
     * 邮件scheme描述
     */
    private String schemeDescription;

    /**
     * 默认发送邮件标识
     */
    private Integer defaulted;

    /**
     * json 发送内容
     */
    private Map<String, JSONObject> modules;

    /**
     * Modules List
     */
    private List<String> moduleList;

    /**
     * Lombok builds the builder from this constructor, and nothing here validates input, so null
     * is accepted for every argument.
     */
    @Builder
    public ContentSchemeUpdateReq(String createUserId, String wfcId, String schemeId, String schemeName, String schemeDescription, Integer defaulted, Map<String, JSONObject> modules, List<String> moduleList) {
        this.createUserId = createUserId;
        this.wfcId = wfcId;
        this.schemeId = schemeId;
        this.schemeName = schemeName;
        this.schemeDescription = schemeDescription;
        this.defaulted = defaulted;
        // This stores the caller's map itself, so later changes the caller makes to it show
        // through this request.
        this.modules = modules;
        this.moduleList = moduleList;
    }

    /**
     * This brings back the no-argument constructor that the explicit one above suppresses; all
     * fields start null.
     */
    public ContentSchemeUpdateReq() {}

}
