/*
 * Builds the HTML body of a risk-monitoring alert email from per-module JSON record arrays held in
 * a shared data map. generateEmailHtml drives the work: it calls generateHead for the greeting
 * summary, then generateBody once per ModuleEnum value, and pastes both into a fixed page
 * template. generateBody turns each module's records into a table, asking a module-specific
 * IFieldGetter for each cell value and calling doCompany to replace company codes with scheme
 * member names, issuers, scheme names, regions and industries. The integer stored under "kind" in
 * the data map is read by every step and switches between a navigation layout (1) and a
 * summary-with-attachment layout (any other value).
 */
package com.selmetix.risk.platform.bussiness.email.utils;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.selmetix.risk.platform.bussiness.email.config.ContentConfig;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.bussiness.email.factory.GetterFactory;
import com.selmetix.risk.platform.bussiness.email.factory.IFieldGetter;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * 描述：邮件工具类
 */
public class EmailUtils {
    private static final Logger log = LoggerFactory.getLogger(EmailUtils.class);


    /**
     * Assembles the complete HTML document; dataMap must hold "kind" plus one JSONArray per module
     * name, and modules supplies each module's field configuration keyed by the same names.
     */
    public static String generateEmailHtml(Map<String, Object> dataMap, Map<String, JSONObject> modules, //配置文件数据
                                           Map<String, Set<String>> schemaContent,  //组合下对应的债券
                                           Map<String, Map<String, List<TB_SchemeConstituents>>> constituentsMap,
                                           Map<String, String> nameMap, String title) {
        // The cast unboxes an Integer, so a missing "kind" key throws NullPointerException before
        // any HTML is built.
        int kind = (int) dataMap.get("kind");
        String head = generateHead(dataMap);
        StringBuilder body = new StringBuilder();
        // Sections come out in enum declaration order; each module sits in its own try block so an
        // exception in one is only logged and the remaining modules are still rendered.
        for (ModuleEnum value : ModuleEnum.values()) {
            try {
                String s = generateBody(dataMap, modules, value, schemaContent, constituentsMap, nameMap);
                if (!StrUtil.isEmpty(s)) {
                    body.append(s);
                }
            } catch (Exception e) {
                log.error(value.getName() + " error:", e);
            }
        }
        // Navigation-style mail (kind 1) uses the smaller 10px base font; every other kind uses
        // 14px.
        String fontSize = 1 == kind ? "10px" : "14px";
        String template = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "\n" +
                "<head>\n" +
                "  <meta charset=\"UTF-8\">\n" +
                "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                "  <meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">\n" +
                "  <title>[title]</title>\n" +
                "  <style>\n" +
                "    body {\n" +
                "      font-family: \"Microsoft YaHei\";\n" +
                "      font-size: [font-size];\n" +
                "      background-color: #ffffff;\n" +
                "    }\n" +
                "    table {\n" +
                "      min-width: 500px;\n" +
                "    }\n" +
                "    p {\n" +
                "      margin-top: 4px;\n" +
                "      margin-bottom: 4px;\n" +
                "    }\n" +
                "\n" +
                "    .report-table {\n" +
                "      width: 100%;\n" +
                "      padding: 0;\n" +
                "      margin: 0;\n" +
                "      border-collapse: collapse;\n" +
                "      border-left: none;\n" +
                "      overflow: hidden;\n" +
                "      /* box-sizing: content-box; */\n" +
                "    }\n" +
                "\n" +
                "    .even {\n" +
                "      background-color: #f4f4f4;\n" +
                "    }\n" +
                "\n" +
                "    .td-event {\n" +
                "      min-height: 26px;\n" +
                "      line-height: 26px;\n" +
                "      word-break: break-word;\n" +
                "      vertical-align: middle;\n" +
                "    }\n" +
                "\n" +
                "    .th-td-text {\n" +
                "      min-height: 26px;\n" +
                "      line-height: 26px;\n" +
                "      padding-left: 8px;\n" +
                "      padding-right: 8px;\n" +
                "      word-break: break-word;\n" +
                "      vertical-align: middle;\n" +
                "    }\n" +
                "\n" +
                "    .th-td-text-odd {\n" +
                "      min-height: 26px;\n" +
                "      line-height: 26px;\n" +
                "      padding-left: 8px;\n" +
                "      padding-right: 8px;\n" +
                "      white-space: nowrap;\n" +
                "      vertical-align: middle;\n" +
                "    }\n" +
                "\n" +
                "    .th-td-text-even {\n" +
                "      min-height: 26px;\n" +
                "      line-height: 26px;\n" +
                "      padding-left: 8px;\n" +
                "      padding-right: 8px;\n" +
                "      white-space: nowrap;\n" +
                "      vertical-align: middle;\n" +
                "      background: #f4f4f4;\n" +
                "      border-bottom: 1px dotted #dddddd;\n" +
                "    }\n" +
                "    .th-td-text-odd-special {\n" +
                "      min-height: 26px;\n" +
                "      padding-left: 8px;\n" +
                "      padding-right: 8px;\n" +
                "      max-width: 500px;\n" +
                "      vertical-align: middle;\n" +
                "    }\n" +
                "\n" +
                "    .th-td-text-even-special {\n" +
                "      min-height: 26px;\n" +
                "      padding-left: 8px;\n" +
                "      padding-right: 8px;\n" +
                "      max-width: 500px;\n" +
                "      vertical-align: middle;\n" +
                "      background: #f4f4f4;\n" +
                "      border-bottom: 1px dotted #dddddd;\n" +
                "    }\n" +
                "\n" +
                "    .th-td-text-last {\n" +
                "      min-height: 26px;\n" +
                "      line-height: 26px;\n" +
                "      padding-left: 8px;\n" +
                "      padding-right: 8px;\n" +
                "      word-break: break-word;\n" +
                "      vertical-align: middle;\n" +
                "      border-bottom: 1px solid #dddddd;\n" +
                "    }\n" +
                "\n" +
                "    a {\n" +
                "      color:  #dddddd;\n" +
                "      text-decoration: none;\n" +
                "      cursor: pointer;\n" +
                "    }\n" +
                "    .th-td-text-odd:nth-child(3) {\n" +
                "      width: 160px;\n" +
                "    }\n" +
                "    .th-td-text-odd:nth-child(5) {\n" +
                "      width: 160px;\n" +
                "    }\n" +
                "\t.box1 {\n" +
                "\t  width: 100% !important;\n" +
                "\t}\n" +
                "  </style>\n" +
                "</head>\n" +
                "\n" +
                "<body>\n" +
                "  <table style=\"width: 100%;\" cellpadding=\"0\" cellspacing=\"0\">\n" +
                "    <tr>\n" +
                "      <td align=\"center\">\n" +
                "        <table class=\"box1\" cellpadding=\"0\" cellspacing=\"0\">\n" +
                "          <!-- <tr><td align=\"left\" style=\"font-size: 24px;font-weight: bold;text-align:left;" +
                "padding-top: 10px;padding-bottom: 10px;\">风险监控#早晚报#-#板块名称#</td></tr>\n" +
                "          <tr><td align=\"left\" style=\"color: #999;text-align:left;font-size: 12px;\">#发送日期#</td></tr>\n" +
                "          <tr><td align=\"left\" style=\"height: 10px; border-bottom: 1px solid #ddd;\"></td></tr>\n" +
                "          <tr><td align=\"left\" style=\"height: 10px;\"></td></tr> -->\n" +
                "          <tr  id=\"summary\">\n" +
                "            <td align=\"left\" style=\"font-size: 18px;font-weight: bold;\">尊敬的用户，您好</td>\n" +
                "          </tr> [head]\n" +
                "          <tr>\n" +
                "            <td style=\"height: 20px;\"></td>\n" +
                "          </tr>\n" +
                "           [body] \n" +
                "          <tr>\n" +
                "            <td align=\"left\" style=\"color:#999;font-size:12px;\">注：本邮件为系统自动发送，请勿回复。若要退订本邮件，请进入风险监控（RISK）模块-监控订阅进行设置。\n" +
                "            </td>\n" +
                "          </tr>\n" +
                "          <tr>\n" +
                "            <td style=\"height: 5px;\"></td>\n" +
                "          </tr>\n" +
                "          <tr>\n" +
                "            <td align=\"left\"\n" +
                "              style=\"color: #999;font-size: 12px;border: 1px solid #dddddd;padding-left: 12px;" +
                "padding-right: 12px;padding-top: 10px;padding-bottom: 10px;\">\n" +
                "              <p><b>版权声明</b>：未经示例公司书面授权许可，任何机构和个人不得以任何形式复制、引用本文内容和" +
                "观点，包括不得制作镜像及提供指向链接，示例公司就此保留一切法律权利。</p>\n" +
                "              <p>\n" +
                "                <b>免责声明</b>：本文所引述机构或个人的观点、言论、数据及其他信息仅作参考和资讯传播之目的，不代" +
                "表示例公司赞同其观点或证实其描述。如发现违法或不良信息，请拨打电话400-000-0000或发送邮件至report@mail.example，我们将及" +
                "时处理。\n" +
                "              </p>\n" +
                "            </td>\n" +
                "          </tr>\n" +
                "        </table>\n" +
                "      </td>\n" +
                "    </tr>\n" +
                "  </table>\n" +
                "</body>\n" +
                "</html>";
        // String.replace swaps every occurrence of each placeholder, and head and body are
        // inserted already rendered, so any markup they carry goes into the page unchanged.
        template = template.replace("[font-size]", fontSize).replace("[head]", head).
                replace("[body]", body.toString()).replace("[title]", title);
        return template;
    }

    /**
     * Renders the table row shown under the greeting. For kind 1 it builds one anchor button per
     * non-empty module, linking to the id that generateBody puts on that module's title cell; for
     * other kinds it writes one sentence with each module's record count and points the reader to
     * the attachment.
     */
    public static String generateHead(Map<String, Object> dataMap) {
        int kind = (int) dataMap.get("kind");
        if (kind == 1) {  //kind 为 1 时头部按模块生成导航
            String head = "<tr><td align=\"left\"> <p style=\"text-indent:28px;\">根据你设置的监" +
                    "控，该监控组涉及的风险信息如下。</p>[head]</td></tr>";
            StringBuilder headInner = new StringBuilder();

            StringBuilder inner = new StringBuilder();
            int i = 0;
            for (ModuleEnum value : ModuleEnum.values()) {
                String valueName = value.getValue();
                // Modules whose array is absent or empty get no button, so the count in each label
                // is always at least 1.
                JSONArray array = (JSONArray) dataMap.get(value.getName());
                if (array == null || array.size() <= 0) {
                    continue;
                }
                // Button width grows with the label length, e.g. a four-character module name
                // gives (4 + 1) * 30 = 150px to make room for the "(count)" suffix.
                int w = (valueName.length() + 1) * 30;
                String ss = valueName + "(" + array.size() + ")";
                inner.append(String.format("<div style=\"background-color: #0DA8C4;color: white;"
                        + "width:%spx;height:30px;display:inline-flex;align-items: center;justify-content: "
                        + "center;margin-right:10px\" ><a href=\"#%s\">%s</a> </div>", w, value.getName(), ss));
                i++;
                if (i % 8 == 0) {  //8个换行
                    headInner.append(String.format("<div style=\"margin-left:28px;\">%s</div>", inner.toString()));
                    headInner.append("</br>");
                    // Starting a fresh builder and zeroing the counter lets the next eight buttons
                    // form a new indented line; with 10 active modules this yields one line of 8
                    // and, through the check below, one line of 2.
                    inner = new StringBuilder();
                    i = 0;
                }
            }
            if (i != 0) {   //不是8的倍数
                headInner.append(String.format("<div style=\"margin-left:28px;\">%s</div>", inner.toString()));
            }
            // When no module has records, headInner stays empty and only the introductory sentence
            // is shown.
            head = head.replace("[head]", headInner.toString());
            return head;
        }
        String head = "<tr><td align=\"left\"> <p style=\"text-indent:28px;\">根据你设置的监控方案，共" +
                "监控到 [head]</p>" +
                "<div style=\"margin-left:28px;\">如需查看预警详情，请查阅附件。</div></td></tr>";

        List<String> list = new ArrayList<>();
        for (ModuleEnum value : ModuleEnum.values()) {
            JSONArray array = (JSONArray) dataMap.get(value.getName());
            // Only modules with at least one record are counted, so an empty data map leaves just
            // the closing phrase in the sentence.
            if (array != null && array.size() > 0) {
                int size = array.size();
                String valueName = value.getValue();
                // Each entry reads as the module name followed by its count in teal, e.g. a module
                // with 3 records gives name, 3, then the unit character.
                list.add(String.format("<span style=\"display: inline;\">%s<span style=\"color:#00aec7;\">%s</span>条</span>", valueName, size));
            }
        }
        // The closing phrase is added after the counts so that joining with the full-width comma
        // ends the sentence with it.
        list.add("预警摘要如下。");
        head = head.replace("[head]", String.join("，", list));
        return head;
    }

    /**
     * Renders one module's section: a title row whose id is the module name (the target of the
     * kind-1 navigation links), then a table whose columns come from the configured fields and
     * whose rows come from the module's JSON records. Returns an empty string when the module has
     * no records or no configuration.
     */
    public static String generateBody(Map<String, Object> dataMap, Map<String, JSONObject> modules,
                                      ModuleEnum module, Map<String, Set<String>> schemaContent,
                                      Map<String, Map<String, List<TB_SchemeConstituents>>> constituentsMap,
                                      Map<String, String> nameMap) {
        int kind = (int) dataMap.get("kind");
        StringBuilder body = new StringBuilder();
        JSONArray array = (JSONArray) dataMap.get(module.getName());
        JSONObject jsonObject = modules.get(module.getName());
        //省份行业信息
        Map<String, ProvinceIndustryDto> provinceIndustry = (Map<String, ProvinceIndustryDto>) dataMap.get("provinceIndustry");
        // tmpPro is the context handed to the module's IFieldGetter, giving it the province and
        // industry lookup and the module name.
        Map<String, Object> tmpPro = new HashMap<>();
        tmpPro.put("provinceIndustry", provinceIndustry);
        tmpPro.put("moduleName", module.getName());
        // The checks run after tmpPro is built, and the empty string they return tells
        // generateEmailHtml to add nothing for this module.
        if (array == null || array.size() <= 0 || jsonObject == null) {
            return body.toString();
        }
        //模块标题
        body.append(String.format("   <tr>\n" +
                "            <td align=\"left\" style=\"font-size: 18px;font-weight: bold;color:#00aec7;\" " +
                "id=\"%s\">\n              <span>· %s</span>\n" +
                "            </td>\n          </tr>\n          <tr>\n            <td style=\"height: 5px;\"></td>\n          </tr>", module.getName(), module.getValue()));
        //表头 表体
        List<String> moduleFields = jsonObject.getObject("fields", List.class);
        // For the CORERATING module the column list always comes from
        // ContentConfig.contentFieldList, whatever the module configuration says.
        if (ModuleEnum.CORERATING == module) {
            moduleFields = ContentConfig.contentFieldList.get(ModuleEnum.CORERATING.getName());
        }
        // fieldList is the set of columns allowed for this module; the configured list is filtered
        // against it while keeping the configured order, e.g. configured [a, x, b] with allowed
        // [a, b, c] gives [a, b].
        List<String> fieldList = ContentConfig.fieldList.get(module.getName());
        List<String> fields = new ArrayList<>();
        // An empty or missing configured list falls back to every allowed column.
        if (ObjectUtils.isEmpty(moduleFields)) {
            fields.addAll(fieldList);
        }
        else {
            for (String moduleField : moduleFields) {
                if (fieldList.contains(moduleField)) {
                    fields.add(moduleField);
                }
            }
        }
        // meetingMap translates a field key into the header label; a key with no label makes
        // String.format print "null" in that header cell.
        Map<String, String> meetingMap = ContentConfig.meetingMap.get(module.getName());
        StringBuilder bodyTd = new StringBuilder();
        fields.forEach(field -> bodyTd.append(String.format("<th class=\"th-td-text\" style=\"text-align:left;background-color:#e8e8e9;font-weight:normal;\">%s</th>", meetingMap.get(field))));

        StringBuilder bodyTr = new StringBuilder();
        int size = array.size();
        //表体  companyCode要单独处理  涉及到特殊处理字段
        for (int i = 0; i < size; i++) {
            JSONObject json = array.getJSONObject(i);
            Map<String, Object> map = new HashMap<>();
            for (String field : fields) {
                try {
                    Object val = json.get(field);
                    // The getter is looked up per field; when the factory returns null for this
                    // module the raw JSON value is kept.
                    IFieldGetter fieldGetter = GetterFactory.fieldGetter(module.getName());
                    if (fieldGetter != null) {
                        val = fieldGetter.doGetField(json, field, val, tmpPro);
                    }
                    // Both a real null and the literal string "null" become an empty cell.
                    if (val == null || "null".equals(val)) {
                        val = "";
                    }
                    map.put(field, val);
                } catch (Exception e) {
                    log.error("doSpecial error", e);
                    map.put(field, "");
                }
            }
            log.info("Email generateBody valMap {}", JSON.toJSONString(map));
            //组合、地区、行业、发行人只有公司代码 特殊处理
            doCompany(schemaContent, constituentsMap, map, json, module.getName(), nameMap, kind, dataMap);
            //companyCode的行数
            int rowSpan = 1;
            if (fields.contains("companyCode")) {
                Object companyCode = map.get("companyCode");
                if (companyCode instanceof List) {
                    rowSpan = ((List) companyCode).size();
                }
            }
            // An empty companyCode list would give a span of 0, so the minimum of one row is
            // enforced.
            rowSpan = rowSpan < 1 ? 1 : rowSpan;
            bodyTr.append("<tr class=\"#奇偶行#\">");
            for (String field : fields) {
                Object value = map.get(field);
                // Null, string, zero- and one-element list and other values all span the whole row
                // group, so the continuation rows below must not emit cells for them.
                if (value == null) {
                    bodyTr.append(String.format("<td class=\"th-td-text-%s\" rowspan = \"%s\">%s</td>", getStyle(i, field), rowSpan, ""));
                    continue;
                }
                if (value instanceof String) {
                    bodyTr.append(String.format("<td class=\"th-td-text-%s\" rowspan = \"%s\">%s</td>", getStyle(i, field), rowSpan, ("" + value).trim()));
                }
                else if (value instanceof List) {
                    List<?> tmp = (List<?>) value;
                    int len = tmp.size();
                    if (len == 0) {
                        bodyTr.append(String.format("<td class=\"th-td-text-%s\" rowspan = \"%s\">%s</td>", getStyle(i, field), rowSpan, ""));
                    }
                    if (len == 1) {
                        bodyTr.append(String.format("<td class=\"th-td-text-%s\" rowspan = \"%s\">%s</td>", getStyle(i, field), rowSpan, "" + tmp.get(0)).trim());
                    }
                    // A list with several values puts only its first value here with rowspan 1;
                    // values at index 1 onward go into the continuation rows.
                    if (len > 1) {
                        bodyTr.append(String.format("<td class=\"th-td-text-%s\" rowspan = \"%s\">%s</td>", getStyle(i, field), 1, "" + tmp.get(0)).trim());
                    }
                }
                else {
                    bodyTr.append(String.format("<td class=\"th-td-text-%s\" rowspan = \"%s\">%s</td>", getStyle(i, field), rowSpan, ("" + value).trim()));
                }
            }
            bodyTr.append("</tr>");
            // 多值列表字段的其余各行
            for (int j = 1; j < rowSpan; j++) {
                bodyTr.append("<tr class=\"#奇偶行#\">");
                for (String field : fields) {
                    Object value = map.get(field);
                    if (value instanceof List) {
                        List<?> tmp = (List<?>) value;
                        int len = tmp.size();
                        // Lists of zero or one element already span every row from the first row,
                        // so they are skipped here; non-list fields are skipped for the same
                        // reason.
                        if (len <= 1) {
                            continue;
                        }
                        if (len < j + 1) {
                            bodyTr.append(String.format("<td class=\"th-td-text-%s\" rowspan = \"%s\">%s</td>", getStyle(i, field), 1, ""));
                        }
                        else {
                            bodyTr.append(String.format("<td class=\"th-td-text-%s\" rowspan = \"%s\">%s</td>", getStyle(i, field), 1, "" + tmp.get(j)).trim());
                        }
                    }
                }
                bodyTr.append("</tr>");
            }

        }
        // The table id is the module name with "-table" appended, kept distinct from the module
        // title cell's id.
        String table = String.format("<tr>\n" +
                "\t<td align=\"left\">\n" +
                "\t  <table class=\"report-table\" cellpadding=\"0\" cellspacing=\"0\"  id=\"%s\">\n" +
                "\t\t<thead>\n" +
                "\t\t  <tr>\n" +
                "\t\t\t%s\n" +
                "\t\t  </tr>\n" +
                "\t\t</thead>\n" +
                "\t\t<tbody><!-- #重大关联风险# -->\n" +
                "\t\t  <!-- #风险扫描# -->\n" +
                "\t\t  <!-- 风险扫描_template_begin -->\n" +
                "\t\t %s\n" +
                "\t\t  <!-- 风险扫描_template_end -->\n" +
                "\t\t</tbody><!-- #重大关联风险# -->\n" +
                "\t  </table>\n" +
                "\t</td>\n" +
                "  </tr>\n" +
                "  <tr>\n" +
                "\t<td style=\"height: 20px;\"></td>\n" +
                "  </tr>", module.getName() + "-table", bodyTd.toString(), bodyTr.toString());
        body.append(table);
        // Navigation mail gets a link back to the summary row (id "summary" in the page template)
        // after each module table.
        if (kind == 1) {
            body.append("\t<td style=\"height: 10px;\"><div style=\"background-color: #0DA8C4;color: white;" +
                    "width:50px;height:15px;display:inline-flex;align-items: center;justify-content: center; " +
                    "float: right;\" ><a href=\"#summary\">返回导航</a></td><tr>\n" +
                    "            <td style=\"height: 20px;\"></td>\n" +
                    "          </tr>");
        }
        return body.toString();
    }

    /**
     * Picks the CSS class suffix for a cell: row index 0, 2, 4 maps to "odd" and 1, 3, 5 to
     * "even", so the first record gets the plain background. Long-text fields get the "-special"
     * variants, which have a 500px max width and no nowrap rule, so their text wraps instead of
     * widening the table.
     */
    private static String getStyle(int i, String field) {
        String style = i % 2 == 0 ? "odd" : "even";
        if (Objects.equals(field, "title") || Objects.equals(field, "eventAbstract")
                || Objects.equals(field, "punishTitle") || Objects.equals(field, "industryCode")
                || Objects.equals(field, "companyCode") || Objects.equals(field, "punishReason")
                || Objects.equals(field, "financingParty") || Objects.equals(field, "trustee")
                || Objects.equals(field, "manager") || Objects.equals(field, "guarantee")
                || Objects.equals(field, "debtor") || Objects.equals(field, "creditor")
                || Objects.equals(field, "areaCode") || Objects.equals(field, "noticeContent")
                || Objects.equals(field, "relatedDescription") || Objects.equals(field, "effectiveLegalInstruments"))

        {
            style = style + "-special";
        }
        return style;
    }

    /**
     * Gathers the company codes a record refers to, in a shape that depends on the module, and
     * matches them against the user's schemes. Every match appends one entry to each of the
     * parallel lists name, issuer, combination, areas and industries, so index k in all of them
     * describes the same scheme member. The lists are written into the row map for generateBody to
     * lay out.
     */
    private static void doCompany(Map<String, Set<String>> schemaContent,
                                  Map<String, Map<String, List<TB_SchemeConstituents>>> constituentsMap,
                                  Map<String, Object> map, JSONObject json, String module, Map<String, String> nameMap,
                                  int kind, Map<String, Object> dataMap) {

        Map<String, ProvinceIndustryDto> provinceIndustry = (Map<String, ProvinceIndustryDto>) dataMap.get("provinceIndustry");
        // A missing province and industry lookup becomes an empty map, so region and industry then
        // stay blank instead of failing.
        provinceIndustry = provinceIndustry == null ? new HashMap<>() : provinceIndustry;

        // A set is used so a code repeated in one record is matched only once.
        Set<String> companyCodeSet = new HashSet<>();

        List<String> areas = new ArrayList<>();
        List<String> industries = new ArrayList<>();

        // News records keep their codes in mediaRelatedInfo.companyCodes rather than in
        // companyCode.
        if (Objects.equals(module, "news")) {
            JSONObject mediaRelatedInfoJSON = json.getJSONObject("mediaRelatedInfo");
            if (mediaRelatedInfoJSON != null) {
                List<String> codes = mediaRelatedInfoJSON.getObject("companyCodes", List.class);
                if (!ObjectUtils.isEmpty(codes)) {
                    companyCodeSet.addAll(codes);
                }
            }
        }
        else if (Objects.equals(module, "courTsession") || Objects.equals(module, "courtAnnouncement")
                || Objects.equals(module, ModuleEnum.SHARELOCKUP.getName())
                || Objects.equals(module, ModuleEnum.GUARANTEE.getName())
                || Objects.equals(module, ModuleEnum.COURTANNOUNCEMENT.getName())
                || Objects.equals(module, ModuleEnum.COURTSESSION.getName())) {
            // companyCode 为 JSON 数组字符串
            String company = json.getString("companyCode");
            // Blank or missing text adds nothing, while text that is not a valid JSON array makes
            // parseArray throw, and generateBody's per-module catch then drops the whole section.
            if (StrUtil.isNotBlank(company)) {
                List<String> parseArray = JSONObject.parseArray(company, String.class);
                if (!ObjectUtils.isEmpty(parseArray)) {
                    companyCodeSet.addAll(parseArray);
                }
            }
        }
        else if (StrUtil.equalsAny(module, ModuleEnum.DISCREDITINFO.getName(),
                ModuleEnum.EQUITYPLEDGE.getName())) {
            // For these modules companyCode is a single code rather than a list.
            String company = json.getString("companyCode");
            if (StrUtil.isNotBlank(company)) {
                companyCodeSet.add(company);
            }
        }
        else if (Objects.equals(module, "bondRating")) {
            // Rating records identify the company by publishPersonCode.
            String companyCode = json.getString("publishPersonCode");
            if (StrUtil.isNotBlank(companyCode)) {
                companyCodeSet.add(companyCode);
            }
        }else if (Objects.equals(module, "rankingExpectation")) {
            String companyCode = json.getString("publishPersonCode");
            if (StrUtil.isNotBlank(companyCode)) {
                companyCodeSet.add(companyCode);
            }
        }
        else if (Objects.equals(module, ModuleEnum.STOCKPLEDGE.getName())) {
            // The "types" entry in dataMap chooses which parties of a pledge are matched: 1
            // pledgor, 2 pledgee, 3 pledged target; when absent all three are used.
            List<String> pledgeTarget = (List<String>) Optional.ofNullable(dataMap.get("types")).orElse(Lists.newArrayList("1", "2"
                    , "3"));
            if (pledgeTarget.contains("1"))
                companyCodeSet.add(json.getString("pledgorCode"));
            if (pledgeTarget.contains("2"))
                companyCodeSet.add(json.getString("pledgeeCode"));
            if (pledgeTarget.contains("3"))
                companyCodeSet.add(json.getString("pledgorTargetCode"));
        }
        else if (Objects.equals(module, ModuleEnum.OVERDUECOMMERCIALTICKET.getName())) {
            String acceptorCode = json.getString("acceptorCode");
            // Only the acceptor of an overdue bill is matched.
            if (acceptorCode != null) {
                companyCodeSet.add(acceptorCode);
            }
        }
        else {
            try {
                // The default case first reads companyCode as a list and falls back to a single
                // string when that conversion throws.
                List<String> list = json.getObject("companyCode", List.class);
                if (!ObjectUtils.isEmpty(list)) {
                    companyCodeSet.addAll(list);
                }
            } catch (Exception e) {
                // 有些companyCode是String
                String string = json.getString("companyCode");
                if (StrUtil.isNotBlank(string)) {
                    companyCodeSet.add(string);
                }
            }

            // punishObjectId
            if (json.containsKey("punishObjectId")) {
                // A punished party's id is also treated as a company code when present.
                try {
                    String punishObjectId = json.getString("punishObjectId");
                    if (!StringUtils.isEmpty(punishObjectId) && !companyCodeSet.contains(punishObjectId)) {
                        companyCodeSet.add(punishObjectId);
                    }
                } catch (Exception e) {
                    log.error("do punishObjectId error:", e);
                }
            }
        }

        // With no codes the row map is left untouched, so the values produced by the field getters
        // remain.
        if (ObjectUtils.isEmpty(companyCodeSet)) {
            return;
        }
        List<String> name = new ArrayList<>();
        List<String> combination = new ArrayList<>();
        List<String> issuer = new ArrayList<>();
        // A code found in several schemes is added once per scheme, e.g. one code present in two
        // schemes yields two entries in each list.
        for (String companyCode : companyCodeSet) {
            for (Map.Entry<String, Set<String>> entry : schemaContent.entrySet()) {
                Set<String> debts = entry.getValue();
                // schemaContent, constituentsMap and nameMap are all keyed by the same scheme key;
                // constituentsMap must hold an entry for every scheme in schemaContent, otherwise
                // the lookup below throws NullPointerException.
                if (debts.contains(companyCode)) {
                    Map<String, List<TB_SchemeConstituents>> constituentsDebt =
                            constituentsMap.get(entry.getKey());
                    List<TB_SchemeConstituents> constituents = constituentsDebt.get(companyCode);
                    if (!ObjectUtils.isEmpty(constituents)) {
                        combination.add(nameMap.get(entry.getKey()));
                        // The issuer is always taken from the first constituent returned for the
                        // code.
                        issuer.add(constituents.get(0).getCompanyName());
                        Set<String> areaSet = new HashSet<>();
                        Set<String> industrySet = new HashSet<>();
                        List<String> nameList = new ArrayList<>();
                        for (TB_SchemeConstituents tbSchemeConstituents : constituents) {
                            String companyCodeConstituents = tbSchemeConstituents.getCompanyCode();
                            // Type 1 members are shown by company name and all other types by
                            // their wind name; blank names are skipped.
                            int type = tbSchemeConstituents.getType();
                            String companyNameConstituents =
                                    type == 1 ? tbSchemeConstituents.getCompanyName() : tbSchemeConstituents.getWindName();
                            if (StrUtil.isNotBlank(companyNameConstituents))
                                nameList.add(companyNameConstituents);
                            // Region and industry are looked up by each constituent's own code and
                            // gathered into sets, so duplicates collapse and the order of joined
                            // values follows set iteration.
                            ProvinceIndustryDto provinceIndustryDto = provinceIndustry.get(companyCodeConstituents);
                            if (provinceIndustryDto != null) {
                                areaSet.add(provinceIndustryDto.getProvince());
                                industrySet.add(provinceIndustryDto.getIndustryName());
                            }
                        }
                        //多个名称、地区、行业用英文逗号隔开
                        name.add(ObjectUtils.isEmpty(nameList) ? "" : String.join(",", nameList));
                        areas.add(ObjectUtils.isEmpty(areaSet) ? "" : String.join(",", areaSet));
                        industries.add(ObjectUtils.isEmpty(industrySet) ? "" : String.join(",", industrySet));
                    }
                }
            }
        }
        // For kinds other than 1 all names are merged into one de-duplicated comma-joined entry,
        // e.g. ["a,b", "b,c"] becomes one entry holding a, b and c, so companyCode then gives
        // generateBody a span of one row.
        if (kind != 1 && !ObjectUtils.isEmpty(name)) {
            Set<String> nameSet = new HashSet<>();
            for (String s : name) {
                if (StrUtil.isNotBlank(s)) {
                    String[] tmp = s.split(",");
                    nameSet.addAll(Arrays.asList(tmp));
                }
            }
            name.clear();
            name.add(ObjectUtils.isEmpty(nameSet) ? "" : String.join(",", nameSet));
        }

        // News, events, punishment and default-bond records keep whatever areaCode and
        // industryCode values the field getters produced.
        if (!(Objects.equals(module, ModuleEnum.NEWS.getName())
                || Objects.equals(module, ModuleEnum.EVENTS.getName())
                || Objects.equals(module, ModuleEnum.PUNISHMENT.getName())
                || Objects.equals(module, ModuleEnum.DEFAULTBOND.getName())
        )) {
            map.put("areaCode", areas);
            map.put("industryCode", industries);
        }
        // companyCode now holds display names, not codes; if nothing matched, it is an empty list
        // and generateBody renders an empty single-row cell.
        map.put("companyCode", name);
        map.put("issuer", issuer);
        map.put("combination", combination);
    }


    /**
     * Formats a numeric string to two decimals rounding halves away from zero, e.g. "1.005" gives
     * "1.01" and "2" gives "2.00"; non-numeric input makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    public static String roundUp(String val) {
        BigDecimal bigDecimal = new BigDecimal(val);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }
}
