/*
 * Builds the company-monitoring risk report workbook from three inputs: risk news, risk events and
 * important event notices. doCreateFile converts each input list into export rows with
 * riskNewsFormat, riskEventFormat and convertToImportantEvtNoticeList, then puts the rows and
 * their counts into a map under the keys the template reads. It fills the template from the config
 * directory through easypoi, turns the news URL column into clickable links, and passes the
 * workbook to ExcelUtilsEmail, which writes it and returns the file path. Any exception along the
 * way is logged and gives an empty-string result.
 */
package com.selmetix.risk.platform.filter;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.TemplateExportParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.exportdata.service.impl.ExcelDataHandler;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskMainNewsInfo;
import com.selmetix.risk.platform.common.DateTimeUtilitis;
import com.selmetix.risk.platform.common.EventsConstData;
import com.selmetix.risk.platform.common.constant.RelatedType;
import com.selmetix.risk.platform.common.utils.ToolUtil;
import com.selmetix.risk.platform.model.ImportantEvtNotice;
import com.selmetix.risk.platform.model.RiskEventExportInfo;
import com.selmetix.risk.platform.model.RiskNewsExportInfo;
import com.selmetix.risk.platform.model.legalrisk.RiskEvent;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEvtNoticeDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.common.usermodel.HyperlinkType;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Hyperlink;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component("corpMonitorRiskReport")
public class CorpMonitorRiskReport {

    private static final Logger logger = LoggerFactory.getLogger(CorpMonitorRiskReport.class);

    /**
     * Supplies both the template directory and the file writing for doCreateFile.
     */
    @Autowired
    private ExcelUtilsEmail excelUtilsEmail;

    /**
     * Returns the path produced by ExcelUtilsEmail.creatExcel, or an empty string if any step
     * fails. fileName becomes the base name of the output file, and schemeName becomes the
     * groupName value in the template map.
     */
    public String doCreateFile(List<RiskMainNewsInfo> latestNewsList, List<RiskEvent> latestEventList, List<RiskEvtNoticeDto> noticeEventList, String fileName, String schemeName, Set<String> companyCodes) {
        try {
            //当前日期格式化
            String dateString = DateTimeUtilitis.dateTimeThreadLocal.get().format(new Date());
            //组名
            String groupName = schemeName;
            //计算上个时间周期的开始、截止时间
            String[] startEnd = DateTimeUtilitis.getDuringOfYesterday2(new Date());
            String startDate = startEnd[0].substring(0, 8);
            startDate = DateTimeUtilitis.dateStringAddHorizontalLine(startDate);
            String endDate = startEnd[1].substring(0, 8);
            endDate = DateTimeUtilitis.dateStringAddHorizontalLine(endDate);
            List<RiskNewsExportInfo> riskNewsExportInfos = riskNewsFormat(latestNewsList);
            // Keeps every list non-null, so the size() calls below and the template always receive
            // a list, even when nothing was converted.
            if (CollectionUtils.isEmpty(riskNewsExportInfos)){
                riskNewsExportInfos = new ArrayList<>();
            }
            logger.info("CorpMonitorRiskReport doCreateFile riskNewsExportInfos size[{}]",riskNewsExportInfos.size());
            List<RiskEventExportInfo> riskEventExportInfos = riskEventFormat(latestEventList,companyCodes);
            if (CollectionUtils.isEmpty(riskEventExportInfos)){
                riskEventExportInfos = new ArrayList<>();
            }
            logger.info("CorpMonitorRiskReport doCreateFile riskEventExportInfos size[{}]",riskEventExportInfos.size());
            List<ImportantEvtNotice> importantEvtNotices = convertToImportantEvtNoticeList(noticeEventList);
            if(CollectionUtils.isEmpty(importantEvtNotices)){
                importantEvtNotices = new ArrayList<>();
            }
            logger.info("doCreateFile importantEvtNotices size[{}]", importantEvtNotices.size());
            // The keys must match the placeholders in corpMonitorRiskReport-template-old.xlsx.
            // Each *Amount entry is the size of the matching list, so an empty list is exported
            // with a count of 0.
            Map map = new HashMap();
            map.put("groupName",groupName);
            map.put("riskNewsExportInfos",riskNewsExportInfos);
            map.put("riskNewsExportInfoAmount",riskNewsExportInfos.size());
            map.put("riskEventExportInfos",riskEventExportInfos);
            map.put("riskEventExportInfoAmount",riskEventExportInfos.size());
            map.put("dateString",dateString);
            map.put("importantEvtNotices", importantEvtNotices);
            map.put("importantEvtNoticesAmount", importantEvtNotices.size());

            // The template path is the config folder from getConfigDirectory plus the file name.
            // If that lookup fails, the path starts with an empty string, and loading then falls
            // into the catch below.
            TemplateExportParams exportParams = new TemplateExportParams(excelUtilsEmail.getConfigDirectory() + "corpMonitorRiskReport-template-old.xlsx",true);
            exportParams.setDataHandler(new com.selmetix.risk.platform.bussiness.exportdata.service.impl.ExcelDataHandler());
            Workbook workbook = ExcelExportUtil.exportExcel(exportParams, map);
            // Links are added only when there is news. The sheet is expected to hold news rows
            // from row index 5 of the first sheet to its last row, in list order, with the URL in
            // column index 5.
            if(riskNewsExportInfos.size() > 0 ){
                // One blue, underlined style is created once and shared by every link cell.
                CellStyle style = workbook.createCellStyle();     // 定义单元格式
                Font myfont = workbook.createFont();
                myfont.setColor(IndexedColors.BLUE.getIndex());
                myfont.setUnderline((byte) 1);
                style.setFont(myfont);
                int end = workbook.getSheetAt(0).getLastRowNum();
                CreationHelper createHelper = workbook.getCreationHelper();
                // i walks the sheet rows and j walks the news list in step, so row 5 gets news
                // item 0 and row 6 gets item 1. If there are more rows than news items, get(j)
                // throws, and the method returns an empty string.
                for (int i = 5, j = 0; i <= end; i++, j++) {
                    Cell cell = workbook.getSheetAt(0).getRow(i).getCell(5);
                Hyperlink link2 = createHelper.createHyperlink(HyperlinkType.URL);
                link2.setAddress(riskNewsExportInfos.get(j).getNewsUrl());
                cell.setHyperlink(link2);
                cell.setCellStyle(style);
                }
            }
            return excelUtilsEmail.creatExcel(workbook, fileName, true);
        } catch (Exception e) {
            logger.error("CorpMonitorRiskReport doCreateFile Exception:", e);
            return "";
        }
    }

    /**
     * Maps each news item to one export row. Null or empty input gives an empty list.
     */
    private List<RiskNewsExportInfo> riskNewsFormat(List<RiskMainNewsInfo> latestNewsList){

        List<RiskNewsExportInfo> riskNewsExportInfos = new ArrayList<>();
        if (ToolUtil.isEmptyList(latestNewsList)){
            return riskNewsExportInfos;
        }
        for (RiskMainNewsInfo item:latestNewsList){
            RiskNewsExportInfo info = new RiskNewsExportInfo();
            // Turns an ISO-style timestamp into plain text: the 'T' separator becomes a space and
            // the 'Z' suffix is removed.
            info.setPubDate(item.getDate().replace("T"," ").replace("Z",""));
            // Only the first related company name is shown. An item with an empty company list
            // throws here and aborts the whole report.
            info.setCorpName(item.getMediaRelatedInfo().getCompanyNames().get(0));
            info.setNewsTag(item.getMediaRelatedInfo().getTagName());
            info.setNewsTitle(item.getTitle());
            // The abstract column is also filled with the title.
            info.setNewsAbstract(item.getTitle());
            info.setNewsSource(item.getSourceName());
            //获取新闻风险等级,-1\5：高，4：中，3：低，其他：非
            String level = item.getMediaRelatedInfo().getLevel() == null? "" : item.getMediaRelatedInfo().getLevel();
            if("5".equals(level) || "-1".equals(level)){
                level = "高";
            }else if("4".equals(level)){
                level = "中";
            }else if("3".equals(level)){
                level = "低";
            }else{
                level = "非";
            }

            info.setNewsLevel(level);
            info.setNewsUrl(item.getUrl());

            riskNewsExportInfos.add(info);
        }
        return riskNewsExportInfos;

    }

    /**
     * Maps each risk event to one export row. The company column is built from the event's
     * parties, filtered by companyCodes. Null or empty input gives an empty list.
     */
    private List<RiskEventExportInfo> riskEventFormat(List<RiskEvent> latestEventList,Set<String> companyCodes){
        List<RiskEventExportInfo> riskEventExportInfos = new ArrayList<>();
        if (ToolUtil.isEmptyList(latestEventList)){
            return riskEventExportInfos;
        }
        for (RiskEvent item:latestEventList){
            RiskEventExportInfo info = new RiskEventExportInfo();
            info.setTime(item.getTime());
            /**
             * 有当事人列表时，列出公司id在companyCodes中的当事人（角色:名称）；
             * 没有当事人列表时，拼接事件中的公司名称
             */
            JSONObject content = item.getContent();
            String names = "";
            // The branch depends only on whether a parties key is present. When it is present but
            // no party id is in companyCodes, the company column stays empty rather than falling
            // back to the event's company names.
            if (content.get("parties") != null){
                JSONArray parties = content.getJSONArray("parties");
                for (Object party : parties){
                    Map m = (Map) party;
                    // Ids are compared as strings, so numeric ids from the JSON match string
                    // codes. A missing id becomes "0".
                    String id =  String.valueOf(m.get("id")== null ? 0 :m.get("id"));
                    if (companyCodes.contains(id)){
                        //roleType为空则前缀为“当事人”
                        String roleType = m.get("roleType")== null ? "当事人:" : (String)m.get("roleType")+":";
                        //获取当事人名称
                        String name = m.get("name")== null ? "" : (String)m.get("name");

                        // Each matched party adds one line. For example, roleType "Plaintiff" and
                        // name "A Co" add "Plaintiff:A Co\n", so the cell ends with a trailing
                        // newline.
                        names = names+roleType.concat(name).concat("\n");
                    }
                }
            }else{
                // The company names are copied into a list and joined with single spaces; for
                // example, names A and B give "A B".
                names = StringUtils.join(new ArrayList<>(item.getCompanyName()).toArray(new String[0])," ");
            }

            info.setCompanyName(names);
            info.setTag(item.getTag());
            String tagCode = item.getTagCode();
            // The high-risk set is checked first, so a tag code found in several sets gets the
            // highest level. A code in none of the three sets gets 非.
            if (EventsConstData.TAGS_HIGHRISK.contains(tagCode)){
                info.setLevel("高");
            }else if (EventsConstData.TAGS_MEDIUMRISK.contains(tagCode)){
                info.setLevel("中");
            }else if (EventsConstData.TAGS_LOWRISK.contains(tagCode)){
                info.setLevel("低");
            }else{
                info.setLevel("非");
            }

            info.setEventAbstract(item.getEventAbstract());
            riskEventExportInfos.add(info);
        }
        return riskEventExportInfos;
    }

    private Collection<ImportantEvtNotice> eventNoticeFormat(List<RiskEvtNoticeDto> riskEvtNoticeDtoList) {
        Collection<ImportantEvtNotice> importantEvtNotices = new ArrayList<>();
        if (ToolUtil.isEmptyList(riskEvtNoticeDtoList)) {
            return importantEvtNotices;
        }
        for (RiskEvtNoticeDto riskEvtNoticeDto : riskEvtNoticeDtoList) {
            ImportantEvtNotice importantEvtNotice = new ImportantEvtNotice();
            importantEvtNotice.setCorpName(riskEvtNoticeDto.getMonitorCompanyName());
            importantEvtNotice.setRelatedCorpName(riskEvtNoticeDto.getRelatedCompanyName());
            importantEvtNotice.setTime(riskEvtNoticeDto.getReleaseTime());
            importantEvtNotice.setEvtType(riskEvtNoticeDto.getEventType());
            importantEvtNotice.setShortName(riskEvtNoticeDto.getShortName());
            if(riskEvtNoticeDto.getWindCodeType() == 5){
                importantEvtNotice.setWindCode(riskEvtNoticeDto.getWindCode());
            }

            List<Integer> relatedtype = riskEvtNoticeDto.getRelatedtype();
            if (relatedtype == null) {
                relatedtype = Collections.EMPTY_LIST;
            }
            //relatedtype仅为0时，不显示关联企业名称
            if (relatedtype != null && relatedtype.size() == 1 && relatedtype.get(0) != null && relatedtype.get(0) == 0) {
                importantEvtNotice.setRelatedCorpName("");
            }
            Set<String> relations = new HashSet<>();
            for (Integer type : relatedtype) {
                String relation = RelatedType.getRelatedTypeNameByCode(type);
                relations.add(relation);
            }
            importantEvtNotice.setRelation(relations);
            if(riskEvtNoticeDto.getWindCodeType() == 10){
                importantEvtNotice.setEventObject(riskEvtNoticeDto.getRelatedCompanyName());
            }else{
                importantEvtNotice.setEventObject(riskEvtNoticeDto.getShortName() + " " + riskEvtNoticeDto.getWindCode());
            }
            importantEvtNotices.add(importantEvtNotice);
        }
        return importantEvtNotices;
    }

    /**
     * Converts notices one to one, in input order. A null list is logged and gives an empty list.
     */
    private List<ImportantEvtNotice> convertToImportantEvtNoticeList(List<RiskEvtNoticeDto> riskEvtNoticeDtoList) {
        if (riskEvtNoticeDtoList == null) {
            logger.info("convertToImportantEvtNoticeList info: cannot get data,null!");
            return new ArrayList<>();
        }
        List<ImportantEvtNotice> importantEvtNotices = new ArrayList<>();
        for (RiskEvtNoticeDto riskEvtNoticeDto : riskEvtNoticeDtoList) {
            ImportantEvtNotice importantEvtNotice = new ImportantEvtNotice();
            importantEvtNotice.setTime(riskEvtNoticeDto.getReleaseTime());
            importantEvtNotice.setCorpName(riskEvtNoticeDto.getMonitorCompanyName());
            importantEvtNotice.setRelatedCorpName(riskEvtNoticeDto.getRelatedCompanyName());

            String relationElement;
            String relationAsString = "";

            // Each related-type code becomes its notice description followed by a newline, so two
            // codes give "desc1\ndesc2\n". A null or empty type list leaves the string empty.
            if (!CollectionUtils.isEmpty(riskEvtNoticeDto.getRelatedtype())) {
                for (Integer type : riskEvtNoticeDto.getRelatedtype()) {

                    relationElement = RelatedType.getRelatedTypeByCode(type).getEvtNoticeDesc();
                    relationAsString = relationAsString.concat(relationElement).concat("\n");
                }
            }
            importantEvtNotice.setRelationAsString(relationAsString);
            // The short name and code are joined with one space. Either value being null appears
            // as the text "null".
            importantEvtNotice.setEventObject(riskEvtNoticeDto.getShortName() + " " + riskEvtNoticeDto.getWindCode());
            importantEvtNotice.setEvtType(riskEvtNoticeDto.getEventType());
            importantEvtNotices.add(importantEvtNotice);
        }
        return importantEvtNotices;
    }

}
