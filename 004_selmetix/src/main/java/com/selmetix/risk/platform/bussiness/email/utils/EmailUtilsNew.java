/*
 * Builds the HTML body of risk-monitoring alert emails from a map of per-module records.
 * generateEmailHtml copies the input map and lets doContentFormat rewrite each enabled module's
 * raw rows into field-keyed JSONArrays through an export strategy. It then renders a summary
 * header with generateHead and one titled table per module with generateBody and draw, and fills
 * both into a fixed HTML template. The integer "kind" in the map picks the layout: kind 1 gets a
 * smaller font, anchor-linked badges and back-links, while other kinds get one sentence of counts
 * that refers the reader to an attachment. doCompany and getTableValue add scheme, issuer, area
 * and industry data to rows, and roundUp formats decimal strings.
 */
package com.selmetix.risk.platform.bussiness.email.utils;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selmetix.local.risk.platform.business.exportdata.service.impl.ExportNewMySchemeReportStrategy;
import com.selmetix.risk.platform.bussiness.email.config.ContentConfigNew;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnumNew;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.bussiness.email.factory.GetterFactory;
import com.selmetix.risk.platform.bussiness.email.factory.IFieldGetter;
import com.selmetix.risk.platform.bussiness.exportdata.iface.ExportDataFactoryNew;
import com.selmetix.risk.platform.bussiness.exportdata.iface.ExportDataStrategy;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * Spring bean. generateEmailHtml and doContentFormat are instance methods because they need the
 * injected exportDataFactory. The header, body, table and rounding helpers are static and keep no
 * state, so they can be called without the bean.
 */
@Service
public class EmailUtilsNew {

    private final static Logger log = LoggerFactory.getLogger(EmailUtilsNew.class);

    /**
     * Resolves the per-module ExportDataStrategy in doContentFormat; the key passed to it is
     * looked up by module name in ExportNewMySchemeReportStrategy.ExportDataStrategyMap.
     */
    @Autowired
    ExportDataFactoryNew exportDataFactory;

    /**
     * Markers that can wrap changed text inside string cell values. draw rewrites a prefix only
     * when the value also contains highlightPostfix, turns both prefixes into the same
     * inline-colored span and keeps the closing tag as is.
     */
    public static final String highlightPrefix0 = "<span class='text-delete'>";
    public static final String highlightPrefix1 = "<span class='text-insert'>";
    public static final String highlightPostfix = "</span>";
    /**
     * draw treats any string cell value containing this text as a JSON object with url and title
     * keys and renders it as a link through URL_LINK.
     */
    public static final String newshyperlink = "hyperlink";

    /**
     * Format with two placeholders: the first is the href, the second the visible link text.
     */
    private static final String URL_LINK = "<a  style=\" color: #00aec7;\" href=\"%s\">%s</a>";

    // 需要换行显示的字段
    private final static Set<String> LINEFEED_FIELDS = Sets.newHashSet("title", "eventAbstract", "punishTitle", "industryCode", "companyCode", "punishReason", "financingParty", "trustee", "manager", "guarantee", "debtor", "creditor", "areaCode", "noticeContent", "relatedDescription", "effectiveLegalInstruments", "caseTitle", "targetCompany", "pledgee", "judgeRoles", "litigant", "preContent", "currentContent", "acceptor", "defaultAssetName", "repurchasingParty", "disclosingPartyName", "ratingAgencies", "vouchee", "pledgorName", "pledgeeName", "pledgorTargetName", "regNum", "pledgor", "corpName", "assistentObject", "noticeNo", "specificCircumstances", "courtOfExecution", "executionOrg", "referenceNumber", "caseResult", "illegalResult", "illegalBehavior");

    /**
     * Modules whose companyCode is stored as a string. doCompany tries to parse that string as a
     * JSON array of codes and, if parsing throws, uses the whole string as a single code.
     */
    private final static Set<String> COMPANYCODE_STRING = Sets.newHashSet(ModuleEnum.COURTSESSION.getName(), ModuleEnum.COURTANNOUNCEMENT.getName(), ModuleEnum.EXECUTEDPERSON.getName(), ModuleEnum.DISCREDITINFO.getName(),
            ModuleEnum.HIGHCONSUMPTIONRESTRICTION.getName(), ModuleEnum.SHARELOCKUP.getName(), ModuleEnum.EQUITYPLEDGE.getName(), ModuleEnum.GUARANTEE.getName());

    /**
     * Expects dataMap to hold kind (cast to int, so a missing value throws), moduleList, modules,
     * title and, under each module name, that module's raw rows, plus optional provinceIndustry
     * and codeToName. timeGap is only forwarded to generateHead. An exception while rendering one
     * module's body is logged and that module is left out, so the other modules still render.
     */
    public String generateEmailHtml(Map<String, Object> dataMap, Integer timeGap) {
        //发送类型
        int kind = (int) dataMap.get("kind");
        // 开启的模块
        List<String> moduleList = (List<String>) dataMap.get("moduleList");
        // key : module name ;value : JSONObject
        Map<String, JSONObject> modules = (Map<String, JSONObject>) dataMap.get("modules");
        //方案id-方案成分列表
        Map<String, Set<String>> schemaContent = (Map<String, Set<String>>) dataMap.get("schemaContent");
        Map<String, Map<String, List<TB_SchemeConstituents>>> map = (Map<String, Map<String, List<TB_SchemeConstituents>>>) dataMap.get("map");
        Map<String, String> nameMap = (Map<String, String>) dataMap.get("nameMap");
        // 标题
        String title = (String) dataMap.get("title");
        // Shallow copy, so doContentFormat can replace each module's raw list with its formatted
        // JSONArray without changing the caller's map; the values inside are shared.
        Map<String, Object> data = new HashMap<>();
        for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
            data.put(entry.getKey(), entry.getValue());
        }
        //修改相关文档内的数据
        doContentFormat(data, modules, schemaContent, map, nameMap, kind, moduleList);
        //邮件头
        String head = generateHead(data, moduleList, timeGap);
        StringBuilder body = new StringBuilder();
        // Module sections appear in moduleList order; an empty string, for a module with no rows
        // or no config, adds nothing.
        for (String moduleName : moduleList) {
            try {
                String generateBody = generateBody(data, modules, moduleName);
                if (!StrUtil.isEmpty(generateBody))
                    body.append(generateBody);
            } catch (Exception exception) {
                log.error("{} error:", moduleName, exception);
            }

        }
        //字体大小
        String fontSize = 1 == kind ? "10px" : "14px";

        // Fixed page with [font-size], [title], [head] and [body] placeholders. The cell classes
        // th-td-text-odd, th-td-text-even and their -special variants match the names getStyle
        // builds, and the row with id summary is the target of the back-links that generateBody
        // adds for kind 1.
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
                "          <!-- <tr><td align=\"left\" style=\"font-size: 24px;font-weight: bold;text-align:left;padding-top: 10px;padding-bottom: 10px;\">风险监控#早晚报#-#板块名称#</td></tr>\n" +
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
                "              style=\"color: #999;font-size: 12px;border: 1px solid #dddddd;padding-left: 12px;padding-right: 12px;padding-top: 10px;padding-bottom: 10px;\">\n" +
                "              <p><b>版权声明</b>：未经示例信息书面授权许可，任何机构和个人不得以任何形式复制、引用本文内容和观点，包括不得制作镜像及提供指向链接，示例信息就此保留一切法律权利。</p>\n" +
                "              <p>\n" +
                "                <b>免责声明</b>：本文所引述机构或个人的观点、言论、数据及其他信息仅作参考和资讯传播之目的，不代表示例信息赞同其观点或证实其描述。如发现违法或不良信息，请拨打电话400-000-0000或发送邮件至report@mail.example，我们将及时处理。\n" +
                "              </p>\n" +
                "            </td>\n" +
                "          </tr>\n" +
                "        </table>\n" +
                "      </td>\n" +
                "    </tr>\n" +
                "  </table>\n" +
                "</body>\n" +
                "</html>";

        // Plain text replacement with no escaping: head, body and title are inserted as raw HTML.
        String s = template.replace("[font-size]", fontSize)
                .replace("[head]", head)
                .replace("[body]", body.toString())
                .replace("[title]", title);
        return s;
    }

    /**
     * 数据格式化
     */
    private void doContentFormat(Map<String, Object> dataMap, Map<String, JSONObject> modules, Map<String, Set<String>> schemaContent,
                                 Map<String, Map<String, List<TB_SchemeConstituents>>> map, Map<String, String> nameMap, int kind,
                                 List<String> moduleList) {
        // Reads module configs from dataMap itself rather than from the modules argument; when
        // called from generateEmailHtml both come from the same "modules" entry.
        Map<String, JSONObject> modulesMap = (Map<String, JSONObject>) dataMap.get("modules");
        //发行人、地域、标签信息
        Map<String, ProvinceIndustryDto> provinceIndustry = (Map<String, ProvinceIndustryDto>) dataMap.get("provinceIndustry");
        Map<String, String> codeToName = (Map<String, String>) dataMap.get("codeToName");
        // For each module, the module's export strategy turns the raw rows into cell values, which
        // are then re-keyed by field name.
        for (String moduleName : moduleList) {
            List<JSONObject> ret = (List<JSONObject>) dataMap.get(moduleName);
            List<Map<String, Object>> valueList = new ArrayList<>();
            try {
                // The configured field list fixes both the columns and their order. Each row from
                // formatExpoData is read by column index, so index i is taken to be fields[i]. Any
                // exception in this block, such as a module without a config, goes to the catch
                // below.
                JSONArray fields = modulesMap.get(moduleName).getJSONArray("fields");
                ExportDataStrategy exportDataStrategy = exportDataFactory.getExportDataStrategy(ExportNewMySchemeReportStrategy.ExportDataStrategyMap.get(moduleName));
                List<Map<Integer, Object>> dataList = exportDataStrategy.formatExpoData(ret, fields, "", provinceIndustry, codeToName);
                for (Map<Integer, Object> obj : dataList) {
                    Map<String, Object> valueMap = new HashMap<>();
                    // i counts the column index in step with the fields iteration.
                    int i = 0;
                    for (Object key : fields) {
                        Object val = obj.get(i);
                        // Columns whose key contains companyCode or combination are split on
                        // commas into lists, so draw can spread them over several table rows; for
                        // example "A,B" becomes ["A","B"]. Keys match by substring, so any field
                        // whose name contains either word is split too.
                        if (String.valueOf(key).contains("companyCode") || String.valueOf(key).contains("combination")) {
                            valueMap.put(String.valueOf(key), Lists.newArrayList(String.valueOf(val).split(",")));
                        } else {
                            valueMap.put(String.valueOf(key), val);
                        }
                        i++;
                    }
                    valueList.add(valueMap);
                }
                // The JSON round trip turns the plain maps into a JSONArray of JSONObjects, the
                // type that generateHead, generateBody and draw cast to.
                dataMap.put(moduleName, JSONArray.parseArray(JSON.toJSONString(valueList)));
            } catch (Exception e) {
                log.error("doContentFormat {},:", moduleName, e);
                // On failure the module still gets a JSONArray holding the rows finished before
                // the error. Later steps therefore see a shorter or empty list instead of the raw
                // rows.
                dataMap.put(moduleName, JSONArray.parseArray(JSON.toJSONString(valueList)));
            }
        }
    }

    // 优先使用模块设置中的字段，未设置时使用默认字段
    @NotNull
    public static List<String> getFeilds(String moduleName, JSONObject jsonObject) {
        // A null and an empty setting both select the defaults, which are copied into a new list.
        // When a module has no setting, ContentConfigNew.fieldList must hold an entry for it.
        List<String> setFeilds = jsonObject.getObject("fields", List.class);
        List<String> fields = ContentConfigNew.fieldList.get(moduleName);
        List<String> allFields;
        if (ObjectUtils.isEmpty(setFeilds))
            allFields = new ArrayList<>(fields);
        else
            allFields = setFeilds;
        return allFields;
    }


    /**
     * kind 1 builds a navigation block: one badge per module with rows, showing the display name
     * and row count and linking to the id that generateBody gives that module's title. Other kinds
     * build one sentence with a count per module, followed by a note to see the attachment.
     * Modules with no formatted rows are left out in both layouts.
     */
    public static String generateHead(Map<String, Object> dataMap, List<String> moduleList, Integer timeGap) {
        //发送类型
        int kind = (int) dataMap.get("kind");
        // size counts the badges on the current line, not the modules in total; it resets after
        // each full line of 8.
        int size = 0;
        if (kind == 1) {
            StringBuilder al = new StringBuilder();
            StringBuilder sb = new StringBuilder();
            for (String moduleName : moduleList) {
                JSONArray jsonArray = (JSONArray) dataMap.get(moduleName);
                String name = ModuleEnumNew.getDataValue(moduleName);
                if (jsonArray != null && jsonArray.size() > 0) {
                    // 摘要边框宽度随名称长度而变化
                    int length = (name.length() + 1) * 30;
                    String str = name + "(" + jsonArray.size() + ")";
                    sb.append(String.format("<div style=\"background-color: #0DA8C4;color: white;width:%spx;height:30px;display:inline-flex;align-items: center;justify-content: center;margin-right:10px\" >" +
                            "<a href=\"#%s\">%s</a> " +
                            "</div>", length, name, str));
                    size++;
                    // Every eighth badge closes the current line: the badges so far go into an
                    // indented div followed by a line break, and counting restarts. Ten modules
                    // with rows give one div of 8 here and one of 2 after the loop.
                    if (size % 8 == 0) {
                        al.append(String.format("<div style=\"margin-left:28px;\">%s</div>", sb.toString()));
                        al.append("</br>");
                        sb = new StringBuilder();
                        size = 0;
                    }
                }
            }
            // Flushes the last partial line. It is skipped when the badge count is an exact
            // multiple of 8, already flushed in the loop, or when no module had rows.
            if (size != 0) {
                al.append(String.format("<div style=\"margin-left:28px;\">%s</div>", sb.toString()));
            }
            return "<tr><td align=\"left\"> <p style=\"text-indent:28px;\">根据你设置的监控，该监控组涉及的风险信息如下。</p>[head]</td></tr>"
                    .replace("[head]", al.toString());
        }
        //预警摘要统计
        List<String> items = new ArrayList<>();
        for (String moduleName : moduleList) {
            JSONArray jsonArray = (JSONArray) dataMap.get(moduleName);
            if (jsonArray != null && jsonArray.size() > 0) {
                items.add(String.format("<span style=\"display: inline;\">%s<span style=\"color:#00aec7;\">%s</span>条" + "</span>",
                        ModuleEnumNew.getDataValue(moduleName),
                        jsonArray.size()));
            }
        }
        // Always appended, so the sentence ends with this phrase; when no module has rows, it is
        // the only item.
        items.add("预警摘要如下。");
        StringBuilder sb = new StringBuilder();
        // Items are joined with a full-width comma. Two modules with 3 and 5 rows give: first name
        // 3条，second name 5条，预警摘要如下。
        sb.append("<tr><td align=\"left\"> <p style=\"text-indent:28px;\">根据你设置的监控方案，共监控到 [head]</p><div style=\"margin-left:28px;\">如需查看预警详情，请查阅附件。</div></td></tr>"
                .replace("[head]", String.join("，", items)));
        return sb.toString();
    }


    /**
     * 内容
     *
     * @param dataMap 数据
     * @param modules key : module name ;value : JSONObject
     */
    public static String generateBody(Map<String, Object> dataMap, Map<String, JSONObject> modules, String moduleName) {
        //发送类型
        int kind = (int) dataMap.get("kind");

        StringBuilder sb = new StringBuilder();
        // Reads the formatted JSONArray that doContentFormat stored. A module with no rows or no
        // config yields an empty string, which generateEmailHtml skips.
        JSONArray jsonArray = (JSONArray) dataMap.get(moduleName);
        JSONObject jsonObject = modules.get(moduleName);
        if (jsonArray == null || jsonArray.size() <= 0 || jsonObject == null) {
            return sb.toString();
        }
        //标题
        sb.append(String.format("   <tr>\n" +
                        "            <td align=\"left\" style=\"font-size: 18px;font-weight: bold;color:#00aec7;\" id=\"%s\">\n" +
                        "              <span>· %s</span>\n" +
                        "            </td>\n" +
                        "          </tr>\n" +
                        "          <tr>\n" +
                        "            <td style=\"height: 5px;\"></td>\n" +
                        "          </tr>",
                ModuleEnumNew.getDataValue(moduleName), ModuleEnumNew.getDataValue(moduleName)));
        // The header cells and the data cells drawn below use this same list, so columns and
        // labels stay aligned.
        List<String> allFields = getFeilds(moduleName, jsonObject);
        // 自定义表头
        Map<String, String> map = ContentConfigNew.meetingMap.get(moduleName);
        StringBuilder sbTh = new StringBuilder();
        allFields.forEach(item -> {
            sbTh.append(String.format("<th class=\"th-td-text\" style=\"text-align:left;background-color:#e8e8e9;font-weight:normal;\">%s</th>", map.get(item)));
        });
        // 数据
        String tableString = draw(allFields, jsonArray);
        sb.append(String.format("<tr>\n" +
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
                        "  </tr>",
                moduleName + "-table", sbTh.toString(), tableString));
        // kind 1 adds a small link back to the row with id summary at the top of the email,
        // pairing with the navigation badges from generateHead.
        if (kind == 1) {
            sb.append("\t<td style=\"height: 10px;\"><div style=\"background-color: #0DA8C4;color: white;width:50px;height:15px;display:inline-flex;align-items: center;justify-content: center; float: right;\" ><a href=\"#summary\">返回导航</a></td><tr>\n" +
                    "            <td style=\"height: 20px;\"></td>\n" +
                    "          </tr>");
        }
        return sb.toString();
    }

    /**
     * Builds one value map per row for the given fields. A field whose lookup throws is set to an
     * empty string, so the rest of the row survives. doCompany then adds scheme, issuer, area and
     * industry columns to the same map.
     */
    @NotNull
    private static List<Map<String, Object>> getTableValue(Map<String, Object> dataMap, ModuleEnum module, Map<String, Set<String>> schemaContent, Map<String, Map<String, List<TB_SchemeConstituents>>> constituentsMap,
                                                           Map<String, String> nameMap, int kind, JSONArray jsonArray, Map<String, Object> params, List<String> allFields) {
        int size = jsonArray.size();
        List<Map<String, Object>> valueList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            Map<String, Object> valMap = new HashMap<>();
            allFields.forEach(field -> {
                try {
                    Object value = object.get(field);
                    // The getter is looked up per field by module name, so one getter handles
                    // every field of a module and may replace the raw value using params. A null
                    // value or the text "null" then becomes an empty string.
                    IFieldGetter fieldGetter = GetterFactory.fieldGetter(module.getName());
                    if (fieldGetter != null) {
                        value = fieldGetter.doGetField(object, field, value, params);
                    }
                    if (value == null || "null".equals(value))
                        value = "";
                    valMap.put(field, value);
                } catch (Exception ex) {
                    log.error("getField error:", ex);
                    valMap.put(field, "");
                }
            });
            doCompany(schemaContent, constituentsMap, valMap, object, module.getName(), nameMap, kind, dataMap);
            valueList.add(valMap);
        }
        return valueList;
    }

    /**
     * Renders rows as HTML <tr> strings. A record fills as many table rows as its companyCode list
     * has elements, with a minimum of 1; this applies only when companyCode is a shown column and
     * holds a list. Single-valued cells span all those rows. List cells with more than one element
     * put element 0 in the first row and element j in follow-up row j. Each <tr> carries the
     * literal class #奇偶行#, which is not replaced here; striping comes from the cell classes chosen
     * by getStyle.
     */
    private static String draw(List<String> fields, JSONArray jsonArray) {
        int size = jsonArray.size();
        StringBuilder sbTd = new StringBuilder();
        for (int i = 0; i < size; i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            // Example: companyCode [A,B,C], combination [X,Y] and title t give rowSpan 3. The
            // first row holds t (rowspan 3), A and X, the second B and Y, and the third C and an
            // empty combination cell.
            int rowSpan = 1;
            if (fields.contains("companyCode")) {
                Object companyCode = object.get("companyCode");
                if (companyCode instanceof List) {
                    rowSpan = ((List<?>) companyCode).size();
                }
            }
            // Guards an empty companyCode list, whose size 0 would otherwise give rowspan 0.
            if (rowSpan < 1)
                rowSpan = 1;
            sbTd.append("<tr class=\"#奇偶行#\">");
            for (String field : fields) {
                Object o = object.get(field);
                if (o == null) {
                    sbTd.append(String.format("<td class=\"th-td-text-%s\" rowspan = \"%s\">%s</td>", EmailUtilsNew.getStyle(i, field), rowSpan, ""));
                } else if (o instanceof String) {
                    if (((String) o).contains(EmailUtilsNew.highlightPrefix1) && ((String) o).contains(EmailUtilsNew.highlightPostfix)) {
                        o = ((String) o).replace(EmailUtilsNew.highlightPrefix1, "<span style=\"color:#00aec7;\">");
                    }
                    if (((String) o).contains(EmailUtilsNew.highlightPrefix0) && ((String) o).contains(EmailUtilsNew.highlightPostfix)) {
                        o = ((String) o).replace(EmailUtilsNew.highlightPrefix0, "<span style=\"color:#00aec7;\">");
                    }
                    // A value containing the word hyperlink must be a JSON object with url and
                    // title. If parsing or the cast throws, the exception reaches
                    // generateEmailHtml, which drops the module.
                    if (((String) o).contains(newshyperlink)) {
                        JSONObject jsonObject = (JSONObject) JSONObject.parse((String) o);
                        o = String.format(URL_LINK, jsonObject.getString("url"), jsonObject.getString("title"));
                    }
                    // Line breaks become <br/>, so multi-line values keep their breaks in HTML.
                    if (((String) o).contains("\n")) {
                        o = ((String) o).replaceAll("\n", "<br/>");
                    }
                    sbTd.append(String.format("<td class=\"th-td-text-%s\" rowspan = \"%s\">%s</td>", EmailUtilsNew.getStyle(i, field), rowSpan, o));
                } else if (o instanceof List) {
                    // An empty list gives an empty cell, and a single element fills a cell
                    // spanning the whole row group. A longer list puts only its first element
                    // here, with rowspan 1, and the rest in the follow-up rows.
                    int listSize = ((List<?>) o).size();
                    if (listSize == 0) {
                        sbTd.append(String.format("<td class=\"th-td-text-%s\" rowspan = \"%s\">%s</td>", EmailUtilsNew.getStyle(i, field), rowSpan, ""));
                    }
                    if (listSize == 1)
                        sbTd.append(String.format("<td class=\"th-td-text-%s\" rowspan = \"%s\">%s</td>", EmailUtilsNew.getStyle(i, field), rowSpan, ("" + ((List<?>) o).get(0))).trim());
                    if (listSize > 1) {
                        sbTd.append(String.format("<td class=\"th-td-text-%s\" rowspan = \"%s\">%s</td>", EmailUtilsNew.getStyle(i, field), 1, ("" + ((List<?>) o).get(0))).trim());
                    }
                } else {
                    sbTd.append(String.format("<td class=\"th-td-text-%s\" rowspan = \"%s\">%s</td>", EmailUtilsNew.getStyle(i, field), rowSpan, ("" + o).trim()));
                }
            }
            sbTd.append("</tr>");
            // Follow-up rows hold cells only for list columns with more than one element, because
            // all other cells already span the group. A list shorter than the group gets an empty
            // cell, and elements beyond rowSpan are not drawn.
            for (int j = 1; j < rowSpan; j++) {
                sbTd.append("<tr class=\"#奇偶行#\">");
                for (String filed : fields) {
                    Object o = object.get(filed);
                    if (o instanceof List) {
                        int listSize = ((List<?>) o).size();
                        if (listSize <= 1)
                            continue;
                        if (listSize < j + 1) {
                            sbTd.append(String.format("<td class=\"th-td-text-%s\" rowspan = \"%s\">%s</td>", EmailUtilsNew.getStyle(i, filed), 1, ""));
                        } else {
                            sbTd.append(String.format("<td class=\"th-td-text-%s\" rowspan = \"%s\">%s</td>", EmailUtilsNew.getStyle(i, filed), 1, ("" + ((List<?>) o).get(j))).trim());
                        }
                    }
                }
                sbTd.append("</tr>");
            }
        }
        return sbTd.toString();
    }

    /**
     * 判断奇偶行
     */
    private static String getStyle(int index, String fieldName) {
        // Index 0 is the first displayed row, so even indexes map to odd. Example: index 1 with
        // field title gives even-special, i.e. class th-td-text-even-special. The -special classes
        // set a max width without nowrap, so long text wraps; the others keep nowrap.
        String classStyle = index % 2 == 0 ? "odd" : "even";
        // 换行
        if (LINEFEED_FIELDS.contains(fieldName)) {
            classStyle = classStyle + "-special";
        }
        return classStyle;
    }

    /**
     * 发行人、地域、标签
     *
     * @param schemaContent 方案id-数据
     */
    private static void doCompany(Map<String, Set<String>> schemaContent, Map<String, Map<String, List<TB_SchemeConstituents>>> constituentsMap,
                                  Map<String, Object> valMap, JSONObject object, String type, Map<String, String> nameMap, int kind, Map<String, Object> dataMap) {
        // provinceIndustry is optional; an empty map just leaves area and industry blank.
        Map<String, ProvinceIndustryDto> provinceIndustry = (Map<String, ProvinceIndustryDto>) dataMap.get("provinceIndustry");
        if (provinceIndustry == null)
            provinceIndustry = new HashMap<>();
        // codes is a set, so a repeated code counts once. Its iteration order, not the input
        // order, decides the order of the output lists.
        Set<String> codes = new HashSet<>();
        List<String> industries = new ArrayList<>();
        List<String> areas = new ArrayList<>();
        // Where codes come from depends on the module: news rows keep them under
        // mediaRelatedInfo.companyCodes and rating modules under publishPersonCode. Stock pledge
        // and overdue ticket rows use role-specific fields, and all other modules use companyCode.
        if (Objects.equals(type, "news")) {
            JSONObject mediaRelatedInfo = object.getJSONObject("mediaRelatedInfo");
            if (null != mediaRelatedInfo) {
                List<String> companyCodes = mediaRelatedInfo.getObject("companyCodes", List.class);
                if (!ObjectUtils.isEmpty(companyCodes)) {
                    codes.addAll(companyCodes);
                }
            }
        } else if (COMPANYCODE_STRING.contains(type)) { // companyCode是字符串的类型
            String code = object.getString("companyCode");
            if (StrUtil.isNotBlank(code)) {
                try {
                    List<String> list = JSONObject.parseArray(code, String.class);
                    if (!ObjectUtils.isEmpty(list)) {
                        codes.addAll(list);
                    }
                } catch (Exception ex) {
                    codes.add(code);
                }
            }
        } else if (Objects.equals(type, "bondRating") || Objects.equals(type, "coreRating") || Objects.equals(type, "rankingExpectation")) {
            String publishPersonCode = object.getString("publishPersonCode");
            if (StrUtil.isNotBlank(publishPersonCode)) {
                codes.add(publishPersonCode);
            }
        } else if (Objects.equals(type, ModuleEnum.STOCKPLEDGE.getName())) {
            // types selects the roles that count: 1 adds pledgorCode, 2 adds pledgeeCode and 3
            // adds pledgorTargetCode. Without types, all three are added.
            List<String> types = Optional.ofNullable( (List<String>) dataMap.get("types")).orElse(Lists.newArrayList("1", "2", "3"));
            if(types.contains("1")) {
                codes.add( object.getString("pledgorCode"));
            }
            if(types.contains("2")) {
                codes.add( object.getString("pledgeeCode"));
            }
            if(types.contains("3")) {
                codes.add( object.getString("pledgorTargetCode"));
            }
        } else if (Objects.equals(type, ModuleEnum.OVERDUECOMMERCIALTICKET.getName())) {
            String acceptorCode = object.getString("acceptorCode");
            if (acceptorCode != null) {
                codes.add(acceptorCode);
            }
        } else {
            // Tries companyCode as a JSON list first; if that conversion throws, it treats the
            // value as one code string.
            try {
                List<String> companyCode = object.getObject("companyCode", List.class);
                if (!ObjectUtils.isEmpty(companyCode)) {
                    codes.addAll(companyCode);
                }
            } catch (Exception ex) {
                String companyCode = object.getString("companyCode");
                if (StrUtil.isNotBlank(companyCode)) {
                    codes.add(companyCode);
                }
            }
            // punishObjectId is added as one more code when it is present and not already
            // collected. Errors here are logged, and the codes found so far are kept.
            if (object.containsKey("punishObjectId")) {
                try {
                    String punishObjectId = object.getString("punishObjectId");
                    if (!StringUtils.isEmpty(punishObjectId) && !codes.contains(punishObjectId)) {
                        codes.add(punishObjectId);
                    }
                } catch (Exception exception) {
                    log.error("do punishObjectId error:", exception);
                }
            }
        }
        // 没有CODE
        if (ObjectUtils.isEmpty(codes)) {
            // Rows with no codes keep only the values set by getTableValue; companyCode, issuer,
            // codes and combination are not overwritten.
            return;
        }
        List<String> names = new ArrayList<>();
        List<String> combinations = new ArrayList<>();
        List<String> issuers = new ArrayList<>();
        // For each code, every scheme whose constituent set holds it adds one entry to
        // combinations, issuers, names, areas and industries, keeping the lists index-aligned.
        // Example: a code held by schemes S1 and S2 yields both scheme names from nameMap and two
        // issuer entries. Every scheme key in schemaContent needs a map in constituentsMap,
        // because that lookup is used without a null check.
        for (String code : codes) {
            for (Map.Entry<String, Set<String>> entry : schemaContent.entrySet()) {
                Set<String> value = entry.getValue();
                if (!value.contains(code)) {
                    continue;
                }
                Map<String, List<TB_SchemeConstituents>> map = constituentsMap.get(entry.getKey());
                List<TB_SchemeConstituents> tb_schemeConstituents = map.get(code);
                if (ObjectUtils.isEmpty(tb_schemeConstituents)) {
                    continue;
                }
                combinations.add(nameMap.get(entry.getKey()));
                // The issuer is the company name of the first constituent listed for that code in
                // the scheme.
                issuers.add(tb_schemeConstituents.get(0).getCompanyName());
                Set<String> area = new HashSet<>();
                Set<String> industry = new HashSet<>();
                List<String> contentNames = new ArrayList<>();
                for (TB_SchemeConstituents tb_schemeConstituent : tb_schemeConstituents) {
                    String companyCode = tb_schemeConstituent.getCompanyCode();
                    int i = tb_schemeConstituent.getType();
                    // Type 1 constituents are named by company name and all others by getWindName;
                    // blank names are skipped.
                    String name = i == 1 ? tb_schemeConstituent.getCompanyName() : tb_schemeConstituent.getWindName();
                    if (StrUtil.isNotBlank(name)) {
                        contentNames.add(name);
                    }
                    ProvinceIndustryDto provinceIndustryDto = provinceIndustry.get(companyCode);
                    if (provinceIndustryDto != null) {
                        area.add(provinceIndustryDto.getProvince());
                        industry.add(provinceIndustryDto.getIndustryName());
                    }
                }
                // Each matched scheme adds one comma-joined string per list, or an empty string
                // when nothing was found, so positions stay aligned with combinations.
                names.add(ObjectUtils.isEmpty(contentNames) ? "" : String.join(",", contentNames));
                areas.add(ObjectUtils.isEmpty(area) ? "" : String.join(",", area));
                industries.add(ObjectUtils.isEmpty(industry) ? "" : String.join(",", industry));
            }
        }
        // For kinds other than 1, the per-scheme names are merged into one de-duplicated
        // comma-joined string, so names becomes a single-element list. For example, ["A,B", "B,C"]
        // becomes one string holding A, B and C in set order. kind 1 keeps one entry per scheme.
        if (kind != 1) {
            if (!ObjectUtils.isEmpty(names)) {
                Set<String> set = new HashSet<>();
                for (String name : names) {
                    if (StrUtil.isNotBlank(name)) {
                        String[] split = name.split(",");
                        set.addAll(Arrays.asList(split));
                    }
                }
                names.clear();
                names.add(ObjectUtils.isEmpty(set) ? "" : String.join(",", set));
            }
        }
        // Area and industry columns are overwritten for all modules except news, events,
        // punishment and default bond, which keep the values from getTableValue.
        if (!Objects.equals(type, ModuleEnum.NEWS.getName()) && !Objects.equals(type, ModuleEnum.EVENTS.getName()) && !Objects.equals(type, ModuleEnum.PUNISHMENT.getName()) && !Objects.equals(type, ModuleEnum.DEFAULTBOND.getName())) {
            valMap.put("areaCode", areas);
            valMap.put("industryCode", industries);
        }
        // companyCode is replaced with constituent names rather than codes; the codes themselves
        // go under codes.
        valMap.put("companyCode", names);
        valMap.put("issuer", issuers);
        valMap.put("codes", codes);
        valMap.put("combination", combinations);
    }


    /**
     * Rounds a decimal string to two places with HALF_UP: 2.345 gives 2.35, 2.344 gives 2.34,
     * -2.345 gives -2.35 and 1 gives 1.00. A null or non-numeric value throws from the BigDecimal
     * constructor.
     */
    public static String roundUp(String value) {
        BigDecimal bigDecimal = new BigDecimal(value);
        BigDecimal bigDecimal0 = bigDecimal.setScale(2, RoundingMode.HALF_UP);
        return bigDecimal0.toString();
    }
}
