/*
 * Exposes per-user download records over REST: insert creates a record in the BUILDING state,
 * update supplies its file content as an uploaded stream, and delete, get_list and get_file read
 * or remove records. Every call passes the internal user id from BaseController to DownloadService
 * along with any record id. The JSON endpoints share one pattern: call the service inside
 * try/catch, wrap the result as success, or log and return code -1 with the exception message.
 * getFile writes straight to the servlet output stream instead of returning an entity.
 */
package com.selmetix.risk.platform.bussiness.user.ctr;

import cn.hutool.core.util.IdUtil;

import com.selmetix.risk.platform.bussiness.user.ctr.model.Download;
import com.selmetix.risk.platform.bussiness.user.service.DownloadService;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/api/user/download")
public class DownloadController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(DownloadController.class);

    @Autowired
    DownloadService downloadService;

    @RequestMapping(value = {"/insert"}, method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity insert() {
        try {
            Download download = new Download();
            // A fresh random UUID per call means each insert adds a new record and never
            // overwrites one.
            download.setId(IdUtil.fastUUID());
            download.setContent("test");
            Date d = new Date ();
            SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The time is stored as text in year-first, zero-padded, 24-hour form, so sorting the
            // strings gives time order.
            download.setTime(DateFormat.format(d));
            download.setFileState(Download.FileState.BUILDING);
            // The same internal user id goes with every later call on this record.
            download.setInternalUserId(getInternalUserId());

            downloadService.insert(download);
            return RiskResponseEntity.success("ok");
        } catch (Exception ex) {
            log.error("insert fail.", ex);
            return RiskResponseEntity.error(-1, ex.getMessage());
        }
    }

    @RequestMapping(value = {"/update"}, method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity update(@RequestParam String id, @RequestParam("file") MultipartFile file) {
        try {
            // Try-with-resources closes the upload stream once the service returns or throws, so
            // the service must finish reading it before returning.
            try (InputStream fis = file.getInputStream()) {
                return RiskResponseEntity.success(downloadService.update(id, getInternalUserId(), fis));
            }
        } catch (Exception ex) {
            log.error("update fail.", ex);
            return RiskResponseEntity.error(-1, ex.getMessage());
        }
    }

    @RequestMapping(value = {"/delete"}, method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity delete(@RequestParam String id) {
        try {
            return RiskResponseEntity.success(downloadService.delete(id, getInternalUserId()));
        } catch (Exception ex) {
            log.error("delete fail.", ex);
            return RiskResponseEntity.error(-1, ex.getMessage());
        }
    }

    @RequestMapping(value = {"/get_list"}, method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getList() {
        try {
            return RiskResponseEntity.success(downloadService.getList(getInternalUserId()));
        } catch (Exception ex) {
            log.error("get_list fail.", ex);
            return RiskResponseEntity.error(-1, ex.getMessage());
        }
    }

    @RequestMapping(value = {"/get_file"}, method = {RequestMethod.POST, RequestMethod.GET})
    public void getFile(@RequestParam String fileId, HttpServletResponse response) {
        // Try-with-resources closes the output stream after the service has written the body.
        try(ServletOutputStream outputStream = response.getOutputStream()) {
            // Headers must be added before the service writes, because once the body commits the
            // response, later headers are dropped.
            response.addHeader("Cache-Control", "no-cache, no-store, must-revalidate");
            // attachment tells the browser to save the body as a file under that name rather than
            // display it.
            response.addHeader("Content-Disposition", "attachment; filename=test.sh");
            response.addHeader("Pragma", "no-cache");
            response.addHeader("Expires", "0");
            response.addHeader("Last-Modified", new Date().toString());
            // The ETag changes every millisecond and Expires is 0, so clients never revalidate
            // against or reuse an earlier copy.
            response.addHeader("ETag", String.valueOf(System.currentTimeMillis()));

            downloadService.getFile(fileId, getInternalUserId(), outputStream);
        } catch (Exception ex) {
            // Failures are only logged: part of the body may already be written, so no error
            // entity is sent.
            log.error("get_file fail.", ex);
        }
    }
}
