/*
 * Stores and fetches per-user download records by passing each call to the RiskUserDownloadMysql
 * component, with the internal user id sent alongside every record id. Records are inserted,
 * listed, deleted, updated with file content, and their stored file copied to a caller's stream.
 */
package com.selmetix.local.risk.platform.bussiness.user.repository.impl;

import cn.hutool.core.io.IoUtil;

import com.selmetix.local.risk.platform.local.repository.RiskUserDownloadMysql;
import com.selmetix.risk.platform.bussiness.user.ctr.model.Download;
import com.selmetix.risk.platform.bussiness.user.repository.DownloadRepository;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class DownloadRepositoryMysqlImpl  implements DownloadRepository {
    @Autowired
    RiskUserDownloadMysql mysql;

    @Override
    public void insert(Download download) {
        mysql.insertDownload(download);
    }

    @Override
    public String update(String id, int internalUserId,InputStream fis) {
        // Argument order differs from this method's: the stream comes first, then id and user.
        mysql.updateDownload(fis,id,internalUserId);
        // Returns the given id whether or not any row changed.
        return id;
    }

    @Override
    public boolean delete(String id, int internalUserId) {
        // Zero affected rows, as with an unknown id or another user's id, gives false.
        if(mysql.delDownload(id,internalUserId)>0){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public List<Download> getList(int internalUserId) {
        return mysql.getDownload(internalUserId);
    }

    @Override
    public void getFile(String fileId, int internalUserId, OutputStream out) {
        try{
            InputStream file = mysql.getFileStream(fileId, internalUserId);
            // Reads the whole file into memory, then writes it in one call.
            out.write(IoUtil.readBytes(file));
        }catch (Exception e){
            // Wraps any failure, checked or not, in an unchecked exception naming the file id.
            throw new RuntimeException("failed to read file " + fileId, e);
        }
    }
}
