/*
 * A Lombok @Data bean pairing a company with one news item's tag, importance and emotion, each
 * kept as text; sentenceList holds the sentences answered with it.
 */
package com.selmetix.risk.platform.bussiness.market.ctr.model;

import java.util.List;

import lombok.Data;

/**
 * A company tagged in a news item (a risk_scen_news_company row as answered with the news).
 */
@Data
public class RiskNewsCompanyInfo {
    private String docId;
    private String mediaId;
    private String companyCode;
    private String companyName;
    private String newsTagId;
    private String newsTag;
    private String importance;
    private String importanceId;
    private String emotion;
    private String date;
    private List<String> sentenceList;
}
