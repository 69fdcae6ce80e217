package com.selmetix.risk.platform.bussiness.email.service;

import java.util.Map;

/**
 * Filter before sending and record after sending, so the next run skips what was already
 * delivered.
 */
public interface ContentRecordService {

    /**
     * 将seqId小的过滤掉
     *
     * @param dataMap  数据
     * @param emailId emailId
     */
    void doFilter(Map<String, Object> dataMap,String emailId);


    /**
     * 记录最大的seqId
     *
     * @param dataMap  数据
     * @param emailId emailId
     */
    void doRecord(Map<String, Object> dataMap,String emailId);

    /**
     * The New variants take module names from the map's "moduleList" entry instead of a fixed
     * enum.
     */
    void doFilterNew(Map<String, Object> dataMap, String emailId);

    void doRecordNew(Map<String, Object> dataMap, String emailId);
}
