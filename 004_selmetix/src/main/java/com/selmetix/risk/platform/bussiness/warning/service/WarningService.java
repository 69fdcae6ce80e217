/*
 * Service contract for warning reports and per-id subscribe lists, with every result wrapped in a
 * ServiceRetEntity. WarningServiceAPIImpl is one implementation, active when datasource.use.type
 * is "api".
 */
package com.selmetix.risk.platform.bussiness.warning.service;

import com.mongodb.DBObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;

import java.util.List;
import java.util.Map;

public interface WarningService {
    public ServiceRetEntity<List<DBObject>> getReport(String db, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo);
    public ServiceRetEntity<List<DBObject>> getBriefWarning(String lastDateInt, String updTm, String fstCrtTm);
    public ServiceRetEntity<List<String>> addToList(String db, String wfcId, List<String> list);
    public ServiceRetEntity<List<String>> deleteFromList(String db, String wfcId, List<String> list);
    public ServiceRetEntity<List<String>> querySubscribeList(String db, String wfcId);

    /**
     * The raw ServiceRetEntity return type leaves the type of the returned data open.
     */
    public ServiceRetEntity getDBReport(String reportName, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo);


}
