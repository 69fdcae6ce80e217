/*
 * Loads two HTML email bodies from files under config/ in the working directory once Spring builds
 * the bean, and serves them through getters. It also holds static table-row HTML snippets whose
 * placeholders are set off by # signs, one set for each report section. The snippets come in odd
 * and even variants, the even one adding a grey background and a dotted border. The related-risk
 * table also has a last-row variant. Nothing here fills in the placeholders.
 */
package com.selmetix.risk.platform.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.util.ResourceUtils;

@Configuration
public class EmailHtmlUtils {

    /**
     * Both start empty, so the getters return an empty string rather than null when a file cannot
     * be read at all.
     */
    private String normalEmailTemplate = "";
    private String noRiskEmailTemplate = "";

    /**
     * Odd row of the related-risk table, with five fixed-width cells and a row-class placeholder
     * in the tr tag.
     */
    public static final String HTML_RELATED_TEMPLATE_REPLACE_ODD = "<tr class=\"#奇偶行#\">" +
            "<td class=\"th-td-text-odd\" style=\"width:150px;\">#重大关联风险监控企业名称#</td>" +
            "<td class=\"th-td-text-odd\" style=\"width:150px;\">#重大关联风险关联企业名称#</td>" +
            "<td class=\"th-td-text-odd\" style=\"width:150px;\">#重大关联风险关联关系#</td>" +
            "<td class=\"th-td-text-odd\" style=\"width:150px;\">#重大关联风险事件对象#</td>" +
            "<td class=\"th-td-text-odd\" style=\"width:150px;\">#重大关联风险事件类型#</td>" +
            "</tr>";
    public static final String HTML_RELATED_TEMPLATE_REPLACE_EVEN = "<tr class=\"#奇偶行#\" style=\"background-color: #f4f4f4;border-bottom: 1px dotted #dddddd;\">" +
            "<td class=\"th-td-text-even\" style=\"width:150px;\">#重大关联风险监控企业名称#</td>" +
            "<td class=\"th-td-text-even\" style=\"width:150px;\">#重大关联风险关联企业名称#</td>" +
            "<td class=\"th-td-text-even\" style=\"width:150px;\">#重大关联风险关联关系#</td>" +
            "<td class=\"th-td-text-even\" style=\"width:150px;\">#重大关联风险事件对象#</td>" +
            "<td class=\"th-td-text-even\" style=\"width:150px;\">#重大关联风险事件类型#</td>" +
            "</tr>";

    public static final String HTML_LASTNEWS_TEMPLATE_REPLACE_ODD = "<tr class=\"#奇偶行#\">" +
            "<td class=\"th-td-text-odd\" style=\"width:10%;\">#最新负面舆情时间#</td>" +
            "<td class=\"th-td-text-odd\" style=\"width:10%;\">#最新负面舆情监控企业名称#</td>" +
            "<td class=\"th-td-text-odd\" style=\"width:10%;\">#最新负面舆情舆情类型#</td>" +
            "<td class=\"th-td-text-odd\" >#最新负面舆情舆情负面程度#</td>" +
            "<td class=\"th-td-text-odd\">#最新负面舆情舆情标题#</td>" +
            "<td class=\"th-td-text-odd\" style=\"width:10%;\">#最新负面舆情来源#</td>" +
            "</tr>";
    public static final String HTML_LASTNEWS_TEMPLATE_REPLACE_EVEN = "<tr class=\"#奇偶行#\" style=\"background-color: #f4f4f4;border-bottom: 1px dotted #dddddd;\">" +
            "<td class=\"th-td-text-even\" style=\"width:10%;\">#最新负面舆情时间#</td>" +
            "<td class=\"th-td-text-even\" style=\"width:10%;\">#最新负面舆情监控企业名称#</td>" +
            "<td class=\"th-td-text-even\" style=\"width:10%;\">#最新负面舆情舆情类型#</td>" +
            "<td class=\"th-td-text-even\" >#最新负面舆情舆情负面程度#</td>" +
            "<td class=\"th-td-text-even\">#最新负面舆情舆情标题#</td>" +
            "<td class=\"th-td-text-even\" style=\"width:10%;\">#最新负面舆情来源#</td>" +
            "</tr>";

    public static final String HTML_LASTEVENT_TEMPLATE_REPLACE_ODD = "<tr class=\"#奇偶行#\">" +
            "<td class=\"th-td-text-odd\" style=\"width:150px;\">#最新风险事件监控企业名称#</td>" +
            "<td class=\"th-td-text-odd\" style=\"width:150px;\">#最新风险事件事件类型#</td>" +
            "<td class=\"th-td-text-odd\" style=\"width:150px;\">#最新风险事件负面程度#</td>" +
            "</tr>";
    public static final String HTML_LASTEVENT_TEMPLATE_REPLACE_EVEN = "<tr class=\"#奇偶行#\" style=\"background-color: #f4f4f4;border-bottom: 1px dotted #dddddd;\">" +
            "<td class=\"th-td-text-even\" style=\"width:150px;\">#最新风险事件监控企业名称#</td>" +
            "<td class=\"th-td-text-even\" style=\"width:150px;\">#最新风险事件事件类型#</td>" +
            "<td class=\"th-td-text-even\" style=\"width:150px;\">#最新风险事件负面程度#</td>" +
            "</tr>";

    /**
     * Last-row variant: its cells use the th-td-text-last class, and only the first two keep a
     * fixed width.
     */
    public static final String HTML_RELATED_TEMPLATE_REPLACE_LAST = "<tr class=\"#奇偶行#\">" +
            "<td class=\"th-td-text-last\" style=\"width:150px;\">#重大关联风险监控企业名称#</td>" +
            "<td class=\"th-td-text-last\" style=\"width:150px;\">#重大关联风险关联企业名称#</td>" +
            "<td class=\"th-td-text-last\">#重大关联风险关联关系#</td>" +
            "<td class=\"th-td-text-last\">#重大关联风险事件对象#</td>" +
            "<td class=\"th-td-text-last\">#重大关联风险事件类型#</td>" +
            "</tr>";

    private static final Logger log = LoggerFactory.getLogger(EmailHtmlUtils.class);

    /**
     * Runs once after construction and reads the normal template before the no-risk one; each
     * reader catches its own exceptions, so a failure in one does not stop the other.
     */
    @PostConstruct
    public void readEmailTemplate() {
        readNormalEmailTemplate();
        readNoRiskEmailTemplate();
    }

    private void readNormalEmailTemplate() {
        StringBuffer stringBuffer = new StringBuffer();
        BufferedReader br = null;
        FileInputStream fis = null;
        try {
            //读取html文件名称
            File file = ResourceUtils.getFile("file:config/email-template.html");
            fis = new FileInputStream(file);
            br = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
            String line;
            // Lines are appended without line separators, so the whole file becomes one line, and
            // text that relied on a line break between two words loses it.
            while ((line = br.readLine()) != null) {
                stringBuffer.append(line);
            }
        } catch (Exception e) {
            log.error("Exception: ", e);
        } finally {
            // If the file could not be opened, br is still null, so the close throws; that
            // exception is logged here, not passed on.
            try {
                br.close();
                fis.close();
            } catch (Exception e) {
                log.error("Exception: ", e);
            }
        }
        normalEmailTemplate = stringBuffer.toString();
        log.info("normalEmailTemplate: "+normalEmailTemplate);
    }

    /**
     * Same steps as readNormalEmailTemplate, applied to config/noriskemail-template.html.
     */
    private void readNoRiskEmailTemplate() {
        StringBuffer stringBuffer = new StringBuffer();
        BufferedReader br = null;
        FileInputStream fis = null;
        try {
            //读取html文件名称
            File file = ResourceUtils.getFile("file:config/noriskemail-template.html");
            fis = new FileInputStream(file);
            br = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                stringBuffer.append(line);
            }
        } catch (Exception e) {
            log.error("Exception: ", e);
        } finally {
            try {
                br.close();
                fis.close();
            } catch (Exception e) {
                log.error("Exception: ", e);
            }
        }
        noRiskEmailTemplate = stringBuffer.toString();
        log.info("noRiskEmailTemplate: "+noRiskEmailTemplate);
    }

    /**
     * Returns the text loaded at startup; it is not read again if the file changes later.
     */
    public String getNormalEmailTemplate() {
        return normalEmailTemplate;
    }

    public String getNoRiskEmailTemplate() {
        return noRiskEmailTemplate;
    }
}
