/*
 * A Lombok @Data, Serializable bean whose no-argument constructor lets JSON binders fill it; a
 * field that is not sent stays null.
 */
package com.selmetix.risk.platform.bussiness.email.dto;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * Filters of a content scheme delete; the same as ContentSchemeQueryReq's, without defaulted.
 */
@NoArgsConstructor
@Data
public class ContentSchemeDeleteReq implements Serializable {
    private String createUserId;

    private String wfcId;

    /**
     * Names and ids come as lists, so one request can select several schemes at once.
     */
    private List<String> schemeNames;

    private List<String> schemeIds;

    private String startTime;

    private String endTime;
}
