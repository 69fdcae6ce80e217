/*
 * Builds a multi-sheet Excel report for one user scheme and writes it to the HTTP response. It
 * first looks up the content scheme by content id, then writes a sheet listing the scheme's
 * constituents. For each configured module it asks the ContentSchemeHandler bean
 * "<module>_content" for rows and formats them with the ExportDataStrategy mapped to that module.
 * dataSchemeInit and dataFiles fill four shared maps in place: rows, sheet titles by index, column
 * names and column widths, all keyed by sheet key. ExcelCreateUtils then turns those maps into the
 * workbook. A failing module is logged and skipped, so the other sheets still export.
 */
package com.selmetix.local.risk.platform.business.exportdata.service.impl;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.business.exportdata.util.ExcelCreateUtils;
import com.selmetix.risk.platform.bussiness.email.config.ContentConfigNew;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnumNew;
import com.selmetix.risk.platform.bussiness.email.dto.ContentSchemeQueryReq;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.bussiness.email.model.ContentScheme;
import com.selmetix.risk.platform.bussiness.email.service.ContentSchemeService;
import com.selmetix.risk.platform.bussiness.exportdata.iface.ExportDataFactoryNew;
import com.selmetix.risk.platform.bussiness.exportdata.iface.ExportDataStrategy;
import com.selmetix.risk.platform.bussiness.mywarning.service.ContentSchemeHandler;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.SchemeConstituentsList;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_Scheme;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.teamscheme.repository.TeamSchemeDao;
import com.selmetix.risk.platform.bussiness.teamscheme.service.TeamSchemeService;
import com.selmetix.risk.platform.bussiness.user.ctr.model.Download;
import com.selmetix.risk.platform.bussiness.user.service.DownloadService;
import com.selmetix.risk.platform.common.file.GeneralInputParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @Description 预警的导出策略
 **/
@Component("NEWSCHEMEREPORT")
public class ExportNewMySchemeReportStrategy extends ExportDataStrategyBase {

    /**
     * Sizes the static pool: 2× cores as core threads, 4× as maximum, a queue of 16× cores; for
     * example 8 cores give 16, 32 and a queue of 128.
     */
    private static final Integer CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Keep-alive, in seconds, for threads above the core size.
     */
    private static final Integer TIME_UTILS = 10;
    /**
     * Module code to the bean name of the ExportDataStrategy that formats that module's rows;
     * dataFiles gives no sheet to a module missing from this map.
     */
    public static Map<String, String> ExportDataStrategyMap = null;

    /**
     * Shared by every instance and built once in the static initializer.
     */
    private static ThreadPoolExecutor threadPoolExecutor = null;

    @Autowired
    ContentSchemeService contentSchemeService;

    /**
     * Spring injects every ContentSchemeHandler bean keyed by bean name; exportData looks handlers
     * up as "<module>_content".
     */
    @Autowired
    Map<String, ContentSchemeHandler> contentSchemeHandler;

    @Autowired DownloadService downloadService;

    @Autowired ExcelCreateUtils excelCreateUtils;

    @Autowired
    TeamSchemeService teamSchemeService;

    @Autowired
    ExportDataFactoryNew exportDataFactoryNew;

    @Autowired
    TeamSchemeDao teamSchemeDao;

    static {
        // With CallerRunsPolicy, once the maximum threads are busy and the queue is full, the
        // submitting thread runs the task itself instead of the task being rejected.
        threadPoolExecutor = new ThreadPoolExecutor(
                CPU_COUNT * 2,
                CPU_COUNT * 4,
                TIME_UTILS,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(CPU_COUNT * 16),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.CallerRunsPolicy()
        );
        // Keys are matched case-sensitively against the module codes in the content scheme's
        // modules map, so they must be spelled exactly as those codes are, e.g. "courTsession".
        ExportDataStrategyMap = new HashMap<>();
        // key = 模块编码 value = 策略类型
        ExportDataStrategyMap.put("news", "RISKNEWS");
        ExportDataStrategyMap.put("events", "Export_Event_NEW");
        ExportDataStrategyMap.put("punishment", "Export_PenaltyForViolateV2_NEW");
        ExportDataStrategyMap.put("judgement", "Export_JudgmentV2_NEW");
        ExportDataStrategyMap.put("executedPerson", "Export_ExecutedPerson_V1_NEW");
        ExportDataStrategyMap.put("coreRating", "Export_EnterpriseRating_NEW");
        ExportDataStrategyMap.put("courtAnnouncement", "Export_CourtAnnouncement_NEW");
        ExportDataStrategyMap.put("courTsession", "Export_CourtSession_NEW");
        ExportDataStrategyMap.put("nonStandard", "NONSTANDARDASSETS_NEW");
        ExportDataStrategyMap.put("debtOverdue", "DEBTOVERDUE");
        ExportDataStrategyMap.put("overDueCommercialTicket", "Export_OverDueTicket_NEW");
        ExportDataStrategyMap.put("bondDefault", "DEFAULTBOND_NEW");
        ExportDataStrategyMap.put("nonStandardAuditOpinion", "Export_NonStandardAuditOpinion_NEW");
        ExportDataStrategyMap.put("changeBusiness", "Export_ChangeBusiness_NEW");
        ExportDataStrategyMap.put("fundHoldValue", "Export_FundHoldValue_NEW");
        ExportDataStrategyMap.put("discreditInfo", "Export_Discredit_V1_NEW");
        ExportDataStrategyMap.put("highConsumptionRestriction", "Export_RestrictHighConsume_V1_NEW");
        ExportDataStrategyMap.put("shareFrozen", "Export_MyNewShareLockup_NEW");
        ExportDataStrategyMap.put("equityPledge", "Export_EquityPledge_NEW");
        ExportDataStrategyMap.put("stockPledge", "Export_EquityPledged_NEW");
        ExportDataStrategyMap.put("guarantee", "Export_Guarantee_NEW");
        ExportDataStrategyMap.put("bulletin", "Export_NewNoticeV2_NEW");
        ExportDataStrategyMap.put("bondRating", "Export_BondRating_NEW");
    }

    /**
     * Produces no file and always returns false; the report is built only by the overload that
     * receives the response.
     */
    @Override
    public boolean exportData(GeneralInputParam generalInputParam) throws Exception {
        return false;
    }

    /**
     * Fills the shared maps for one module: headers from ContentConfigNew.meetingMap in "fields"
     * order, one width per field, a title at sheet position moduleList index + 1, and rows from
     * the mapped strategy. Slot 0 is left for the constituents sheet. Exceptions are caught here,
     * so the caller's loop continues either way.
     */
    private void dataFiles(Map<String, List<Map<Integer, Object>>> dataListMap,
                             Map<Integer, Map<String, String>> sheetNamesTreeMap,
                             Map<String, List<String>> columnNamesMap,
                             Map<String, List<String>> columnWidthsMap,
                             String modules,List<JSONObject> ret,Map<String, JSONObject> modulesMap,
                             Map<String, ProvinceIndustryDto> provinceIndustry, String schemeName, List<String> moduleList, Map<String, String> codeToName){
        // Declared before the try so the catch can still store a (possibly empty) row list for the
        // module.
        List<Map<Integer, Object>> dataList = new ArrayList<>();
        try {
            logger.info("dataFiles modules:{},dataList:{}", modules, ret.size());
            // Returns before touching any map, so an unmapped module gets no headers, title or
            // rows.
            if(!ExportDataStrategyMap.containsKey(modules)){
                logger.info("ExportDataStrategyMap key  is null:{} ", modules);
                return;
            }
            logger.info("dataFiles modules:{},Start", modules);
            // The module's "fields" array fixes the column order used for headers, widths and the
            // strategy's formatting alike.
            JSONArray fields = modulesMap.get(modules).getJSONArray("fields");
            Map<String, String> nameMap = ContentConfigNew.meetingMap.get(modules);
            Map<String, String> widthMap = ContentConfigNew.widthMap.get(modules);
            List<String> columnNames = new ArrayList<>();
            for (Object ele : fields) {
                // A field missing from nameMap yields a null header; a module missing from
                // meetingMap makes nameMap null, throws here and ends in the catch.
                columnNames.add(nameMap.get(String.valueOf(ele)));
            }
            columnNamesMap.put(modules, columnNames);
            List<String> columnWidths = new ArrayList<>();
            for (Object temp : fields) {
                String object = String.valueOf(temp);
                // Width precedence: the module's configured width, then fixed widths for a few
                // shared fields, else "14"; e.g. "issuer" with no configured width gets "40",
                // "title" gets "14".
                if (widthMap != null && widthMap.containsKey(object)) {
                    columnWidths.add(widthMap.get(object));
                    continue;
                }
                if ("companyCode".equals(object)){
                    columnWidths.add("40");
                    continue;
                }
                if ("areaCode".equals(object)){
                    columnWidths.add("10");
                    continue;
                }
                if ("issuer".equals(object)){
                    columnWidths.add("40");
                    continue;
                }
                if ("industryCode".equals(object)){
                    columnWidths.add("28");
                    continue;
                }
                columnWidths.add("14");
            }
            columnWidthsMap.put(modules, columnWidths);
            String moduleName = ModuleEnumNew.getDataValue(modules);
            Map<String, String> sheetNamesMap = new HashMap<>();
            sheetNamesMap.put(modules, moduleName);
            // 传递moduleList， sheet
            int index = moduleList.indexOf(modules)+1;
            // Example: with moduleList [news, events], "events" gets index 2; the caller's TreeMap
            // then orders sheet titles by this number.
            sheetNamesTreeMap.put(index, sheetNamesMap);
            ExportDataStrategy exportDataStrategy = exportDataFactoryNew.getExportDataStrategy(ExportDataStrategyMap.get(modules));
            // exportData passes an empty provinceIndustry map and null for codeToName, so the
            // strategy receives no province, industry or code-name data here.
            dataList = exportDataStrategy.formatExpoData(ret, fields, schemeName, provinceIndustry, codeToName);
            dataListMap.put(modules, dataList);
            logger.info("formatExpoData modules:{},dataList:{}", modules, dataList.size());
        }catch (Exception e){
            logger.error("dataFiles:",e);
            // Headers, widths and title may already be stored by this point, so a failed module
            // can still appear with an empty row list.
            dataListMap.put(modules, dataList);
        }
    }

    /**
     * 根据方案cid获取提醒方案
     * @param schemeId 提醒方案Id
     * @return 提醒方案列表
     */
    private List<ContentScheme> getContentSchemes(String schemeId){
        // Queries with a one-element id list; exportData passes the request's content id, not its
        // scheme id.
        ContentSchemeQueryReq schemeQueryReq = ContentSchemeQueryReq.builder().schemeIds(Lists.newArrayList(schemeId)).build();
        return contentSchemeService.queryScheme(schemeQueryReq);
    }

    /**
     * 构造查询条件map
     * @param contentScheme 提醒方案
     * @param schemeId 用户组合Id
     * @return 查询条件map
     */
    private Map<String, Object> buildDataMap(ContentScheme contentScheme, String schemeId, String userId, String wfcId, GeneralInputParam generalInputParam){
        // Query parameters shared by every module handler; exportData later reads "modules" and
        // "moduleList" back out of this same map.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("schemeId", schemeId);
        dataMap.put("userId", userId);
        dataMap.put("wfcId", wfcId);
        dataMap.put("modules", contentScheme.getModules());
        dataMap.put("moduleList", contentScheme.getModuleList());
        // Always page 1 with page size 5000; any further paging is left to the handlers.
        dataMap.put("pageNo", 1);
        dataMap.put("pageSize", 5000);
        dataMap.put("startDate", generalInputParam.getStartDate());
        dataMap.put("endDate", generalInputParam.getEndDate());
        return dataMap;
    }

    
    /**
     * 方案成份表
     */
    private void dataSchemeInit(Map<String, List<Map<Integer, Object>>> dataList, Map<Integer, 
                                Map<String, String>> sheetNamesTreeMap, Map<String, List<String>> columnNamesMap, Map<String, List<String>> columnWidthsMap,
                                String schemeId, String wfcId, String userId){
        // Builds the "scheme" sheet: one row per constituent with column 0 the display name and
        // column 1 the type label, titled at index 0 so it is the first sheet.
        ServiceRetEntity<SchemeConstituentsList> schemas = teamSchemeService.getSchemeConstituents(schemeId, wfcId);
        List<Map<Integer, Object>> result = new ArrayList<>();
        List<TB_SchemeConstituents> schemaArray = schemas.getData();
        for (TB_SchemeConstituents schemeConstituents : schemaArray) {
            schemeConstituents.getCompanyCode();
            int type = schemeConstituents.getType();
            // 成份名称
            String nameToDisplay = schemeConstituents.getWindName();
            // 成份类型
            String typeToDisplay;
            // Type 1 (company) switches to the company name and labels it company; 2, 3 and 4
            // label stock, bond and fund and keep the name read above; any other code gets the
            // unknown label.
            switch (type){
                case 1:
                    typeToDisplay = "企业";
                    nameToDisplay = schemeConstituents.getCompanyName();
                    break;
                case 2:
                    typeToDisplay = "股票";
                    break;
                case 3:
                    typeToDisplay = "债券";
                    break;
                case 4:
                    typeToDisplay = "基金";
                    break;
                default:
                    typeToDisplay = "未知";
            }
            Map<Integer, Object> tempMap = new HashMap<>();
            tempMap.put(0,nameToDisplay);
            tempMap.put(1, typeToDisplay);
            result.add(tempMap);
        }

        dataList.put("scheme",result);
        // 组装标题详情
        Map<String, String> sheetNamesMap = new HashMap<>();
        sheetNamesMap.put("scheme", "方案成份表");
        // Index 0 puts this sheet ahead of the module sheets, which dataFiles numbers from 1.
        sheetNamesTreeMap.put(0, sheetNamesMap);
        // 头
        List<String> columnNames = new ArrayList<>();
        columnNames.add(0,"方案成份");
        columnNames.add(1, "成份类型");
        columnNamesMap.put("scheme", columnNames);
        List<String> columnWidths = new ArrayList<>();
        // Widths are listed in the same order as the two headers above.
        columnWidths.add(0,"30");
        columnWidths.add(1,"20");
        columnWidthsMap.put("scheme", columnWidths);
    }

    @Override
    public boolean exportData(GeneralInputParam generalInputParam, HttpServletResponse httpServletResponse) throws Exception {
        // Returns false when no content scheme matches the content id; otherwise returns true even
        // if some modules or the workbook write fail, since those errors are only logged.
        logger.info("NEWSCHEMEREPORT start and generalInputParam[{}]", JSONObject.toJSONString(generalInputParam));
        // getting the main thread info and setting
        ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        // Registers the current request attributes as inheritable, so threads started from this
        // one can also see the request.
        RequestContextHolder.setRequestAttributes(requestAttributes, true);
        List<ContentScheme> contentSchemes = getContentSchemes(generalInputParam.getContentId());
        String schemeId = generalInputParam.getSchemeId();
        String userId = generalInputParam.getInternalUserId().toString();
        String wfcId = generalInputParam.getWfcId();
        if(CollectionUtils.isEmpty(contentSchemes)){
            return false;
        }
        // Only the first content scheme returned is used.
        Map<String, Object> dataMap = buildDataMap(contentSchemes.get(0), schemeId,userId,wfcId, generalInputParam);
        // Unchecked casts: "modules" must map module codes to JSONObjects that hold a "fields"
        // array, and "moduleList" gives the sheet order.
        Map<String, JSONObject> modulesMap = (Map<String, JSONObject>)dataMap.get("modules");
        List<String> moduleList = (List<String>)dataMap.get("moduleList");
        List<JSONObject> ret = new ArrayList<>();
        logger.info("NEWSCHEMEREPORT size:{}",modulesMap.size());

        // 查询方案信息
        TB_Scheme scheme = teamSchemeDao.getSchemeById(schemeId);
        SchemeConstituentsList constituents = scheme.getConstituentsList();
        Set<String> companyCodes = new HashSet<>();
        // Constituent codes are gathered from the stored scheme, which also supplies the scheme
        // name passed to each strategy.
        companyCodes.addAll(constituents.getCompanyCodes());

        // 本次导出excel涉及的企业省份和行业数据;key:企业代码
        Map<String, ProvinceIndustryDto> provinceIndustry = new HashMap<>();
        // TODO 缺少code - name对照查询
        Map<String, List<Map<Integer, Object>>> dataListMap = new HashMap<>();
        // TreeMap so sheet titles come out by index: constituents at 0, then modules at their
        // 1-based position in moduleList.
        Map<Integer, Map<String, String>> sheetNamesTreeMap = new TreeMap<>();
        Map<String, List<String>> columnNames = new HashMap<>();
        Map<String, List<String>> columnWidths = new HashMap<>();
        // 组装方案成份
        this.dataSchemeInit(dataListMap, sheetNamesTreeMap, columnNames, columnWidths, schemeId, wfcId, userId);
        // 处理数据 各模块的rios
        for(String modules:modulesMap.keySet()){
            // A module is exported only when a handler bean exists for it; e.g. "news" needs a
            // bean named "news_content".
            if(!contentSchemeHandler.containsKey(String.format("%s_content",modules)))
                continue;
            try {
                logger.info("callableList modules:{}", modules);
                long start = System.currentTimeMillis();
                // 根据handler获取具体模块的数据
                ret = contentSchemeHandler.get(String.format("%s_content", modules)).getDataOfMyWarning(modules, dataMap);
                // A null or empty result becomes an empty list, so dataFiles can log its size and
                // the module still gets its headers.
                if (CollectionUtils.isEmpty(ret)) {
                    ret = Lists.newArrayList();
                }
                this.dataFiles(dataListMap, sheetNamesTreeMap, columnNames, columnWidths, modules, ret, modulesMap, provinceIndustry, scheme.getName(), moduleList, null);
                long end = System.currentTimeMillis() - start;
                logger.info("getDataOfMyWarning and dataFiles finished[{}] Cost:[{}]...", modules, end);
            } catch (Exception ex) {
                // Catches handler failures only (dataFiles handles its own); the loop moves on to
                // the next module.
                logger.error("Exception: ", ex);
                logger.error("callableList modules:{}", modules);
                logger.error("getDataOfMyWarning error and dataMap: " + dataMap);
            }
        }

        Download download = new Download();
        // The same UUID identifies the Download record and the workbook passed to
        // createExcelWithContent.
        String id = IdUtil.fastUUID();
        logger.info("ExcelUtils doExcelTask id :{}", id);
        download.setId(id);
        // Example: request scheme name "A" and content scheme name "B" give "A-B".
        String filename = generalInputParam.getSchemeName()+"-"+contentSchemes.get(0).getSchemeName();
        download.setContent(filename);
        Date d = new Date();
        // The timestamp is formatted as yyyy-MM-dd HH:mm:ss in the JVM default time zone.
        SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        download.setTime(DateFormat.format(d));
        download.setFileState(Download.FileState.BUILDING);
        download.setInternalUserId(generalInputParam.getInternalUserId());

        // Workbook failures are logged, not rethrown, so the method still returns true.
        try {
            excelCreateUtils.createExcelWithContent(id, generalInputParam.getInternalUserId(), filename, sheetNamesTreeMap, columnNames, columnWidths, dataListMap, httpServletResponse);
        }catch (Exception ex){
            logger.error("NEWSCHEMEREPORT ERROR:",ex);
        }

        return true;
    }
}
