/*
 * Declares storage operations for Download records grouped by an int type, with file content
 * passed in and out as streams rather than returned as values.
 */
package com.selmetix.risk.platform.bussiness.user.repository;

import com.selmetix.risk.platform.bussiness.user.ctr.model.Download;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface DownloadRepository {
    public void insert(Download Download);

    public String update(String groupId, int type, InputStream is);

    public boolean delete(String fileId, int type);

    public List<Download> getList(int type);

    public void getFile(String fileId, int type, OutputStream os);


}
