/*
 * Carries the data for creating a content scheme as a serializable Lombok bean, including a module
 * list and a map of string keys to JSON objects.
 */
package com.selmetix.risk.platform.bussiness.email.dto;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@AllArgsConstructor
@Builder
@Data
@NoArgsConstructor
@ToString
@EqualsAndHashCode
public class ContentSchemeCreateReq implements Serializable {

    private String createUserId;

    private String wfcId;

    private String createUserName;

    /**
     * Stays 0 unless set, whether the bean is built by constructor or builder, since an unset int
     * is also 0.
     */
    private int defaulted = 0;

    private String schemeName;

    private String schemeDescription;

    private List<String> moduleList;

    private Map<String, JSONObject> modules;
}
