/*
 * Serves the Excel export endpoint and a helper that reads a whole file as text. getExcelReport
 * checks that an export type is present and overwrites the input's wfcId and internalUserId with
 * the current user's values. It then hands the input and the servlet response to
 * ExportDataService, which writes the export. initPageInfo fills default paging values and the
 * user id into an EquityPenetrationParam.
 */
package com.selmetix.local.risk.platform.business.exportdata.controller;

import com.alibaba.fastjson.JSON;
import com.selmetix.local.risk.platform.business.exportdata.service.ExportDataService;
import com.selmetix.local.risk.platform.login.dao.IPlatformUserDao;
import com.selmetix.risk.platform.bussiness.auth.service.AuthService;
import com.selmetix.risk.platform.common.DataFilterUtils;
import com.selmetix.risk.platform.common.file.GeneralInputParam;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.mongo.service.legalrisk.LegalRiskService;
import com.selmetix.risk.platform.wfcenterp.dto.EquityPenetrationParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletResponse;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api/export")
public class ExcelController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(ExcelController.class);
    @Autowired
    AuthService authService;

    @Autowired
    Environment environment;

    @Autowired
    DataFilterUtils dataFilterUtils;

    @Autowired
    ExportDataService exportDataService;

    /**
     * No default is given, so the property must be defined or Spring fails to create this
     * controller.
     */
    @Value("${user.account.export.nolimit}")
    String AccountNoLimit;
    @Autowired
    IPlatformUserDao userRepository;
    @Autowired
    private CompanyCodeUtils companyCodeUtils;
    @Autowired
    private LegalRiskService legalRiskService;

    /**
     * Defaults to false when exportdata.gfs.enable is not set.
     */
    @Value("${exportdata.gfs.enable:false}")
    boolean useGFS;

    /**
     * 从指定路径的json文件读取内容
     * @param path
     * @return
     */
    public static String getJson(String path)
    {
        // 读取json文件
        String jsonStr = "";
        // Returns the whole file decoded as UTF-8, or null when anything throws, such as a missing
        // path; the exception is printed to standard output, not logged.
        try {
            File file = new File(path);
            FileReader fileReader = new FileReader(file);
            Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
            int ch = 0;
            StringBuffer sb = new StringBuffer();
            boolean flag = false;
            // read returns -1 at end of stream, and every other value is a single UTF-16 char
            // appended as is.
            while ((ch = reader.read()) != -1) {
                sb.append((char) ch);
            }
            fileReader.close();
            reader.close();
            jsonStr = sb.toString();
            return jsonStr;
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return null;
    }

    /**
     * A pageNum or pageSize that is null or not positive is replaced, for example pageNum 0
     * becomes 1 and pageSize -5 becomes 10. An empty internalUserId is filled from the current
     * user.
     */
    private void initPageInfo(@RequestBody EquityPenetrationParam param) {
        int pageNo = 1;
        if (null == param.getPageNum() || param.getPageNum() <= 0    ) {
            param.setPageNum(pageNo);
        }
        int pageSize = 10;
        if (null == param.getPageSize() || param.getPageSize() <= 0) {
            param.setPageSize(pageSize);
        }
        if (StringUtils.isEmpty(param.getInternalUserId())) {
            param.setInternalUserId(getInternalUserId().toString());
        }
    }
    /**
     * Accepts GET or POST, but either way the parameters must come as a JSON body, and the export
     * is written straight into httpServletResponse.
     */
    @RequestMapping(value = "/excelReport", method = {RequestMethod.GET,RequestMethod.POST})
    public void getExcelReport(@RequestBody @NotNull GeneralInputParam generalInputParam, HttpServletResponse httpServletResponse) throws Exception {

        try {
            if(org.apache.commons.lang3.StringUtils.isBlank(generalInputParam.getExportType())){
                throw new Exception("exportType is empty.");
            }
            log.info("excelReport wfcid:{}",getUser().getWfcId());
            // Values sent in the body are replaced, so the export runs with the identity that
            // getUser() and getInternalUserId() return.
            generalInputParam.setWfcId(getUser().getWfcId());
            generalInputParam.setInternalUserId(getInternalUserId());
            log.info("generalInputParam: {}", JSON.toJSONString(generalInputParam));
            // A false result becomes an exception, so the client sees an error instead of an empty
            // response.
            if (!exportDataService.exportData(generalInputParam,httpServletResponse)) {
                throw new Exception("导出失败");
            }
        } catch (Exception e) {
            // The catch also covers the blank exportType case, so every failure is logged once
            // here and then passed on to Spring's error handling.
            log.error("commonExport error:[]",e);
            throw e;
        }
    }
}
