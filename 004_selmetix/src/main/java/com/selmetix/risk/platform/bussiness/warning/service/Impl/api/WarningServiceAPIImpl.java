/*
 * Implements WarningService for deployments where the property datasource.use.type is "api",
 * answering DB report requests through a remote HTTP call instead of local database access.
 * getDBReport packs its arguments into a GetReportRequest, serialises it to JSON and sends it with
 * GlobalSessionIdUtil.remoteCall. It then parses the reply into a RiskResponseEntity and copies
 * that into a ServiceRetEntity.
 */
package com.selmetix.risk.platform.bussiness.warning.service.Impl.api;

import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.mongodb.DBObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.account.GlobalSessionIdUtil;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.bussiness.warning.service.WarningService;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * The bean is created only when datasource.use.type equals "api"; if the property is absent it is
 * not created.
 */
@Service
@ConditionalOnProperty(
        prefix = "datasource.use",
        name = "type",
        havingValue = "api")
public class WarningServiceAPIImpl implements WarningService {
    private final static Logger log = LoggerFactory.getLogger(WarningServiceAPIImpl.class);
    @Autowired
    private CompanyCodeUtils companyCodeUtils;

    @Override
    public ServiceRetEntity<List<DBObject>> getReport(String reportName, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        return null;
    }

    @Override
    public ServiceRetEntity<List<DBObject>> getBriefWarning(String lastDateInt, String updTm, String fstCrtTm) {
        return null;
    }

    @Override
    public ServiceRetEntity<List<String>> addToList(String db, String wfcId, List<String> list) {
        return null;
    }

    @Override
    public ServiceRetEntity<List<String>> deleteFromList(String db, String wfcId, List<String> list) {
        return null;
    }

    @Override
    public ServiceRetEntity<List<String>> querySubscribeList(String db, String wfcId) {
        return null;
    }

    @Override
    public ServiceRetEntity getDBReport(String reportName, Map<String, Object> params, PageInfo pageInfo, SortInfo sortInfo) {
        String url = "https://erm.example/risk.platform/api/warning/get_dbreport";

        GetReportRequest requestDto = new GetReportRequest();
        requestDto.setReportName(reportName);

        requestDto.setParams(params);
        requestDto.setPageInfo(pageInfo);
        requestDto.setSortInfo(sortInfo);

        // The hutool pretty-printed JSON is the body that gets sent; the fastjson string below is
        // built only for the log.
        String compessJson = JSONUtil.toJsonPrettyStr(requestDto);
        log.info("requestDto: {}", JSON.toJSONString(requestDto, true));
        // The response body string returned here is what gets parsed into the response entity
        // below.
        String responseBody = GlobalSessionIdUtil.remoteCall(url, compessJson);

        // The anonymous TypeReference subclass tells fastjson which type to build from the JSON
        // text.
        RiskResponseEntity entity = JSON.parseObject(responseBody, new TypeReference<RiskResponseEntity>() {
        });
        // The remote error code, message and data are passed through unchanged, with data left as
        // whatever fastjson parsed.
        ServiceRetEntity destEnntity = new ServiceRetEntity(entity.getErrorCode(), entity.getErrorMessage(), entity.getData());

        return destEnntity;
    }
}
