/*
 * Holds one non-standard default record as a Lombok @Data bean, so getters, setters, equals,
 * hashCode and toString are generated for every field; company codes are held both as one string
 * and as a list.
 */
package com.selmetix.risk.platform.bussiness.warning.model;

import com.selmetix.risk.platform.dto.nonstandard.NonStandardRole;
import lombok.Data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Data
public class NoStandInfo {
    private String seqId;
    private String companyCodeStr;
    private List<String> companyCode;
    private String eventId;
    private Integer announceDate;
    private String defaultType;
    private String defaultAssetName;
    private String defaultCode;
    private String defaultName;
    private String defaultDate;
    private String description;
    private String defaultAmount;
    private String defaultPrincipal;
    private String defaultInterest;
    private String currency;
    private String announceId;
    private String url;
    private String sourceCode;
    /**
     * Starts as an empty HashMap, so callers can add party lists by key without a null check,
     * unless a setter replaces the map with null.
     */
    private Map<String,List<NonStandardRole>> parties=new HashMap<>();
}
