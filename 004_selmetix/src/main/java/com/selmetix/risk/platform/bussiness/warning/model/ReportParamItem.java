/*
 * A Lombok @Data config bean; each comparison is its own boolean, all false by default, so an item
 * with none of them set compares for equality, and dbName1 stays null unless a second column is
 * given.
 */
package com.selmetix.risk.platform.bussiness.warning.model;

import lombok.Data;

/**
 * One filter of a report config: the request param name (queryName) and its type, the column it
 * filters (dbName, optionally a second column dbName1) and the column type, and how it compares
 * (equal by default; inRange, greater, less, search (like), not (not in), or).
 */
@Data
public class ReportParamItem {
    private String queryName;
    private String queryType;
    private String dbName;
    private String dbName1;
    private String dbType;
    private boolean inRange;
    private boolean greater;
    private boolean less;
    private boolean search;
    private boolean not;
    private boolean or;
}
