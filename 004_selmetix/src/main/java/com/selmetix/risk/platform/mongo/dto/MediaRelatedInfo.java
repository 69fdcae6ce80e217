/*
 * Lombok bean; the three company lists start as empty ArrayLists so callers can add without null
 * checks, while the penetration and stock mapping lists stay null until set. Lombok setters store
 * the given list itself, replacing the initial one.
 */
package com.selmetix.risk.platform.mongo.dto;

import com.selmetix.risk.platform.bussiness.market.ctr.StockMapping;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * What a news item means for the companies it mentions: the companies (codes, names, "name[code]"
 * texts), its emotion, level and tag, and the companies it reaches by penetration. The three company
 * lists start empty.
 */
@Data
public class MediaRelatedInfo {
    private List<String> companyCodes = new ArrayList<>();
    private List<String> companyNames = new ArrayList<>();
    private List<String> windNameWindCode = new ArrayList<>();
    private String emotion;
    private String level;
    private String tagCode;
    private String tagName;
    private List<NewRiskNewsCompanyPenetrate> companyPenetrateList;
    private List<List<StockMapping>> listOfListStockMapping;
}
