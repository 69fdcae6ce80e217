/*
 * Carries one news query from the client to the search code as a Lombok @Data bean. The field
 * initializers set the sort and paging defaults, and those defaults stay in place when a JSON body
 * leaves the keys out.
 */
package com.selmetix.risk.platform.bussiness.market.ctr.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * A risk news query: which news (scheme, companies, sectors, groups, query mode), the time range,
 * the tag/emotion/importance/keyword filters, sorting (by date, newest first unless set) and
 * paging (page 1 of 10 unless set). extraMap maps company codes to their "name[code]" texts.
 */
@Data
public class NewsQueryRequest {
    private String queryMode;
    private String wfcId;
    private String internalUserId;
    private String schemeId;
    /**
     * These arrays, like the lists below, bind from JSON arrays; a filter that is not sent stays
     * null.
     */
    private String[] companyCode;
    private String[] sector;
    private List<String> groupIdList;
    private List<String> associationArray;
    private Map<String, String> extraMap;
    private String timeFrom;
    private String timeTo;
    private String filterType;
    private String[] tagCode;
    private String[] emotionId;
    private String[] importanceId;
    private String[] keywords;
    /**
     * An Integer, so an absent issuer stays null, while the primitive companyPenetrate below reads
     * false when absent.
     */
    private Integer issuer;
    private boolean companyPenetrate;
    private String sortType = "date";
    private String sortDirection = "DESC";
    private int pageNo = 1;
    private int pageSize = 10;
}
