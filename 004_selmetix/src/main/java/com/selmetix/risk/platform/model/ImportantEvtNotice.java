/*
 * Holds one event notice about a corporation and a related corporation, keeping the relation
 * labels both as a Set and as a single text block. resetRelationString builds that text from the
 * Set, but setRelation does not. After changing relation, call resetRelationString, or
 * relationAsString keeps its earlier content.
 */
package com.selmetix.risk.platform.model;

import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class ImportantEvtNotice {

    private String corpName;
    private String relatedCorpName;
    private Set<String> relation;
    private String relationAsString;
    private String time;
    private String evtType;
    private String eventObject;
    private String stockCode; //股票代码
    private String windCode;
    private String shortName;

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getRelatedCorpName() {
        return relatedCorpName;
    }

    public void setRelatedCorpName(String relatedCorpName) {
        this.relatedCorpName = relatedCorpName;
    }

    public Set<String> getRelation() {
        return relation;
    }

    public void setRelation(Set<String> relation) {
        this.relation = relation;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEvtType() {
        return evtType;
    }

    public void setEvtType(String evtType) {
        this.evtType = evtType;
    }

    public String getWindCode() {
        return windCode;
    }

    public void setWindCode(String windCode) {
        this.windCode = windCode;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getRelationAsString() {
        return relationAsString;
    }

    public void setRelationAsString(String relationAsString) {
        this.relationAsString = relationAsString;
    }

    /**
     * Returns early on a null or empty set, leaving relationAsString untouched, so it may still
     * hold an older value or one set directly. Blank entries are skipped, and every kept entry,
     * including the last, ends with CRLF: {"A", " ", "B"} gives "A\r\nB\r\n", in the Set's
     * iteration order. A set holding only blank entries leaves relationAsString with no text.
     */
    public void resetRelationString() {
        if (CollectionUtils.isEmpty(relation)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String rel : relation) {
            if (StringUtils.isBlank(rel)) {
                continue;
            }
            sb.append(rel);
            sb.append("\r\n");
        }
        this.relationAsString = sb.toString();
    }

    public String getEventObject() {
        return eventObject;
    }

    public void setEventObject(String eventObject) {
        this.eventObject = eventObject;
    }
}
