/*
 * Contract for reading report documents from named MongoDB collections and for keeping a subscribe
 * list per id, where each db parameter is a collection name.
 */
package com.selmetix.risk.platform.bussiness.warning.repository;

import com.mongodb.DBObject;

import java.util.List;

import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.query.Query;

public interface ReportRepository {
    List<DBObject> queryReport(String db);
    List<DBObject> queryReport2(String db, Query query);
    List<DBObject> queryReport3(String db, Query query, String sortType);
    List<DBObject> aggregateReport(String db, Aggregation aggregation);
    List<DBObject> aggregateReportForNewsTag(String db, Aggregation aggregation);
    /**
     * Returns the stored list merged with the given values.
     */
    List<String> upsertUserSubscribeList(String db, String wfcID, List<String> list);
    List<String> deleteUserSubscribeList(String db, String wfcID, List<String> list);
}
