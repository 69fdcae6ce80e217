package com.selmetix.risk.platform.bussiness.email.dao;

import com.selmetix.risk.platform.bussiness.email.model.ContentHashRecord;
import com.selmetix.risk.platform.bussiness.email.model.ContentRecord;

import java.util.List;
import java.util.Set;

/**
 * Download progress per email: content records, and content hash records keyed by email, module
 * and md5.
 */
public interface ContentRecordDao {

    /**
     * 查询邮件所有的进度集合
     * @param emailId
     * @return
     */
    public List<ContentRecord> listContentRecord(String emailId);

    /**
     * 插入或者更新数据
     * @param contentRecord
     */
    public void upsetRecord(ContentRecord contentRecord);

    /**
     * 查询邮件下载的进度
     * @param emailId
     * @param moduleName
     * @param md5s
     * @return
     */
    public Set<String> listContentHash(String emailId, String moduleName, List<String> md5s);

    /**
     * 保存进度信息
     * @param records
     */
    public void saveHashRecord(List<ContentHashRecord> records);

}
