/*
 * Keeps per-email progress records through IRiskEMailRepository. A content record is looked up
 * first and then inserted or updated. Content hashes are passed as comma-joined, quoted md5 lists
 * that the repository uses to report which hashes already exist, so saveHashRecord inserts only
 * the missing ones.
 */
package com.selmetix.risk.platform.bussiness.email.dao.impl;

import com.selmetix.local.risk.platform.local.repository.user.IRiskEMailRepository;
import com.selmetix.risk.platform.bussiness.email.dao.ContentRecordDao;
import com.selmetix.risk.platform.bussiness.email.model.ContentHashRecord;
import com.selmetix.risk.platform.bussiness.email.model.ContentRecord;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class ContentRecordDaoImpl implements ContentRecordDao {
    private static final Logger log = LoggerFactory.getLogger(ContentRecordDaoImpl.class);

    @Autowired
    IRiskEMailRepository repository;

    @Override
    public List<ContentRecord> listContentRecord(String emailId) {
        return  repository.listContentRecord(emailId);
    }

    /**
     * Whether to insert or update is decided by findOneContentRecord on the given record: a match
     * leads to an update with the new values, no match to an insert.
     */
    @Override
    public void upsetRecord(ContentRecord contentRecord) {
        ContentRecord oneContentRecord = repository.findOneContentRecord(contentRecord);
        if(oneContentRecord == null){
            repository.insertContentRecord(contentRecord);
        }else{
            repository.updateContentRecord(contentRecord);
        }
    }

    // escapes backslashes and single quotes of a value placed inside quotes in the in clause
    private static String escape(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

    @Override
    public Set<String> listContentHash(String emailId, String moduleName, List<String> md5s) {
        // Each md5 is escaped and wrapped in single quotes, then joined by commas, so [a1, O'x]
        // becomes 'a1','O''x'.
        String join = md5s.stream().map(md5 -> "'" + escape(md5) + "'").collect(Collectors.joining(","));
        return repository.listContentHash(emailId, moduleName, join);
    }



    @Override
    public void saveHashRecord(List<ContentHashRecord> records) {
        // The first record supplies the email id and module name for the whole batch lookup, so an
        // empty list throws IndexOutOfBoundsException.
        ContentHashRecord contentHashRecord = records.get(0);
        String emailId = contentHashRecord.getEmailId();
        String moduleName = contentHashRecord.getModuleName();

        String collect = records.stream().map(ContentHashRecord::getMd5).map(md5 -> "'" + escape(md5) + "'").collect(Collectors.joining(","));
        Set<String> set  = repository.listContentHash2(emailId,moduleName,collect);

        for (ContentHashRecord record : records) {
            // Hashes already returned by listContentHash2 are skipped; that set is read once,
            // before the loop starts.
            if(!set.contains(record.getMd5())){
                repository.insertContentRecordHash(record);
            }
        }
    }
}
