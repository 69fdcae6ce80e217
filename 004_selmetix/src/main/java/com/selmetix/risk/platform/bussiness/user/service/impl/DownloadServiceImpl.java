/*
 * Spring service that hands each download operation straight to DownloadRepository with its
 * arguments unchanged, adding no checks or logic of its own; every call except insert also passes
 * the internal user id.
 */
package com.selmetix.risk.platform.bussiness.user.service.impl;

import com.selmetix.risk.platform.bussiness.user.ctr.model.Download;
import com.selmetix.risk.platform.bussiness.user.repository.DownloadRepository;
import com.selmetix.risk.platform.bussiness.user.service.DownloadService;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DownloadServiceImpl implements DownloadService {

    /**
     * Field injection by Spring, so this is null if the class is built with new outside the
     * container.
     */
    @Autowired
    DownloadRepository downloadRepository;

    @Override
    public void insert(Download download) {
        downloadRepository.insert(download);
    }

    @Override
    public String update(String id, int internalUserId, InputStream fis) throws Exception {
        return downloadRepository.update(id, internalUserId, fis);
    }

    @Override
    public boolean delete(String id, int internalUserId) {
        return downloadRepository.delete(id, internalUserId);
    }

    @Override
    public List<Download> getList(int internalUserId) {
        return downloadRepository.getList(internalUserId);
    }

    @Override
    public void getFile(String fileId, int internalUserId, OutputStream out) throws Exception {
        downloadRepository.getFile(fileId, internalUserId, out);
    }
}
