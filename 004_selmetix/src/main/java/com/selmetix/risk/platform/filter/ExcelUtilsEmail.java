/*
 * Writes Apache POI workbooks to a temporary directory and locates the config folder that holds
 * report templates. creatExcel saves a workbook as <taskId>.xlsx under the temp.file.path
 * property. When asked, it also goes through uploadFileToMongoDB, which confirms the saved file
 * can be opened and returns the same absolute path. The two config-directory methods resolve a
 * config folder beside the running jar or classes directory, and return an empty string or
 * fallback text instead of throwing.
 */
package com.selmetix.risk.platform.filter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.ApplicationHome;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.stereotype.Service;

@Service
public class ExcelUtilsEmail {
    private static final Logger logger = LoggerFactory.getLogger(ExcelUtilsEmail.class);
    /**
     * The value is joined to file names by plain string concatenation, so the configured path must
     * end with a path separator.
     */
    @Value("${temp.file.path}")
    private String TEMP_FILE_PATH;
    @Value("${fileLocation}")
    private String fileLocation;
    private ExcelUtilsEmail() {
    }

    @Resource
    private ResourceLoader resourceLoader;

    /**
     * @param saveToDataBase 为true时返回uploadFileToMongoDB的结果
     */
    public String creatExcel(Workbook workbook, String taskId, boolean saveToDataBase) {
        // The workbook is closed after writing, so callers cannot reuse it after this call. Any
        // failure while writing is logged and gives an empty string.
        String outName = taskId + ".xlsx";
        logger.info("ExcelUtils creatExcel outName[{}]", outName);
        File outFile = new File(this.TEMP_FILE_PATH + outName);
        try {
            if (!outFile.getParentFile().exists()) {
                outFile.getParentFile().mkdirs();
            }
            logger.info("ExcelUtils creatExcel outFile[{}]", outFile.getAbsolutePath());
            FileOutputStream fileOutputStream = new FileOutputStream(outFile);
            workbook.write(fileOutputStream);
            workbook.close();
            fileOutputStream.close();
            // Both branches return the file's absolute path. The database flag only adds the
            // existence check in uploadFileToMongoDB, and a failure there also ends in the
            // empty-string return.
            if (saveToDataBase) {
                String filePath = this.uploadFileToMongoDB(taskId);
                return filePath;
            } else {
                return outFile.getAbsolutePath();
            }
        } catch (Exception ex) {
            logger.error("ExcelUtils creatExcel Exception:",ex);
            return "";
        }
    }

    /**
     * Only opens and closes the saved file. A missing file is logged, then makes the
     * FileInputStream constructor throw FileNotFoundException to the caller.
     */
    public String uploadFileToMongoDB(String taskId) throws IOException {
        String outName = taskId + ".xlsx";
        File outFile = new File(this.TEMP_FILE_PATH + outName);
        if (!outFile.exists()) {
            logger.info("ExcelUtils uploadFileToMysql outName[{}] outFile is not exist", outName);
        }
        new FileInputStream(outFile).close();
        return outFile.getAbsolutePath();
    }
    /**
     * 获取jar包所在目录下的config路径
     */
    public String getConfigDirectory() {
        try {
            ApplicationHome home = new ApplicationHome(this.getClass());
            // ApplicationHome's source is the jar file or the classes directory, so its parent
            // plus "/config/" is the folder beside it. A null source throws, and the method
            // returns an empty string.
            String configPath = home.getSource().getParentFile().toString() + "/config/";
            logger.info("getConfigDirectory configPath[{}]", configPath);
            return configPath;
        } catch (Exception e) {
            logger.error("getConfigDirectory is error:[]",e);
            return "";
        }
    }

    public String getConfigDirectoryByAssociationNews() {
        logger.info("getConfigDirectoryByAssociationNews is start");
        String pathName = "";
        try {
            ApplicationHome home = new ApplicationHome(this.getClass());
            String configPath = home.getSource().getParentFile().toString() + "/config/";
            logger.info("getConfigDirectory configPath[{}]", configPath);
            return configPath;
        } catch (Exception e) {
            logger.error("getConfigDirectory is error:[]",e);

            // Fallback when the jar location cannot be resolved. ClassPathResource drops the
            // leading slash, so the returned text is the relative path "config/", not an absolute
            // file-system location.
            ClassPathResource classPathResource = new ClassPathResource("/config/");

            String path = classPathResource.getPath();

            if (StringUtils.isNotBlank(path)) {
                return path;
            }
            try {
                org.springframework.core.io.Resource resource = resourceLoader.getResource("/config/");
                pathName = resource.getFile().toString();
                return pathName;
            } catch (IOException ex) {
                logger.info("getConfigDirectory-resource-pathName-is-error:[]",e);
                return "AssociationNews -- 读取路径错误！";
            }
        }


    }

}
