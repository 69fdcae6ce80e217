/*
 * Streams a requested file to the caller as a download, but only if its normalized absolute path
 * lies inside the configured log folder and the file exists. The request body supplies the path,
 * and the current user's id is logged first. The file is then copied in fixed-size chunks to the
 * servlet response. Any exception while copying returns an error entity instead of success.
 */
package com.selmetix.risk.platform.manager;

import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.manager.model.LogParam;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Paths;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/riskManager")
public class RiskManagerController extends BaseController {

	private static final Logger logger = LoggerFactory.getLogger(RiskManagerController.class);

	// the log folder; Spring Boot writes its log file under java.io.tmpdir when logging.path is unset
	@Value("${logging.path:${java.io.tmpdir}}")
	private String logDir;

    /**
     * Both POST and GET are mapped, yet the parameters are always bound from the request body.
     */
    @RequestMapping(value="/logfile",method = { RequestMethod.POST, RequestMethod.GET })
    public RiskResponseEntity getLogFile(@RequestBody LogParam logParam, HttpServletResponse response) {
        TB_PlatformUser user = getUser();
        logger.info(user.getWfcId());

        String logPath = logParam.getLogPath();
        File file = new File(logPath);
        // Normalizing collapses ".." segments before the check, so a path like logDir/../etc/x
        // resolves outside logDir and is rejected. Path.startsWith compares whole name elements,
        // not raw string prefixes.
        if (!file.toPath().toAbsolutePath().normalize().startsWith(Paths.get(logDir).toAbsolutePath().normalize())) {
            return RiskResponseEntity.error("file is not in the log folder");
        }
        if (!file.exists()) {
            return RiskResponseEntity.error("file is not exist");
        }
        // Try-with-resources closes all three streams in reverse order, including the response
        // stream, even when an exception is thrown.
        try (ServletOutputStream servletOutputStream = response.getOutputStream();
             FileInputStream inputStream = new FileInputStream(file);
             BufferedInputStream outBuff = new BufferedInputStream(inputStream)) {
            response.setContentType("application/octet-stream");
            response.setCharacterEncoding("UTF-8");
            // The attachment name is fixed, whichever file is sent.
            String fileName = "windentrisk.log";
            response.setHeader("Content-disposition", "attachment;filename=" + fileName);
            byte[] buf = new byte[1024];
            int len = 0;
            // Only len bytes are written per read, so a 2500-byte file goes out as 1024, 1024 and
            // 452 bytes.
            while ((len = outBuff.read(buf)) != -1) {
                servletOutputStream.write(buf, 0, len);
            }
            return RiskResponseEntity.success("file downlorisk/logfiled success");
        } catch (Exception e) {
            logger.error("FileServiceImpl downloadFile Exception:", e);
            return RiskResponseEntity.error("file download fail");
        }
    }
}
