/*
 * Builds one Excel workbook for a user's alert scheme, with one sheet per data type that the
 * scheme's plan turns on. It reads the plan's option names and maps each one to a result key
 * through a static table. It then runs one task per option on a shared static thread pool, and
 * each task fills its entry of an ordered result map through setExpoExcelData. When every task has
 * ended, or ten minutes have passed, the map, the event parameters and a fresh id go to
 * ExcelCreateUtils together with the HTTP response. The file title joins the scheme name with a
 * suffix chosen by the date type.
 */
package com.selmetix.local.risk.platform.business.exportdata.service.impl;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSON;
import com.selmetix.local.risk.platform.business.exportdata.enums.ExportTypeEnum;
import com.selmetix.local.risk.platform.business.exportdata.util.ExcelCreateUtils;
import com.selmetix.local.risk.platform.business.legalrisk.service.PenaltyforviolateService;
import com.selmetix.local.risk.platform.local.repository.team_department.IPositionRepository;
import com.selmetix.local.risk.platform.service.EventService;
import com.selmetix.local.risk.platform.service.HonestyInfoService;
import com.selmetix.local.risk.platform.service.JudgmentsServiec;
import com.selmetix.local.risk.platform.service.NewsService;
import com.selmetix.risk.platform.bussiness.notice.service.NoticeService;
import com.selmetix.risk.platform.bussiness.schemeplans.model.DbPlanOptions;
import com.selmetix.risk.platform.bussiness.schemeplans.model.PlanOptions;
import com.selmetix.risk.platform.bussiness.schemeplans.model.TB_RiskSchemePlans;
import com.selmetix.risk.platform.bussiness.schemeplans.repository.RiskSchemePlanRepository;
import com.selmetix.risk.platform.bussiness.schemeplans.repository.impl.RiskSchemePlanList;
import com.selmetix.risk.platform.bussiness.teamscheme.service.TeamSchemeService;
import com.selmetix.risk.platform.bussiness.user.service.DownloadService;
import com.selmetix.risk.platform.common.DataFilterUtils;
import com.selmetix.risk.platform.common.file.GeneralInputParam;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.mongo.service.legalrisk.LegalRiskService;
import com.selmetix.risk.platform.mongo.service.legalrisk.RiskNews5Service;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * Registered under the bean name SCHEMEREPORT with Spring's default singleton scope, so every
 * export shares the static pool and the static map.
 */
@Component("SCHEMEREPORT")
public class ExportMySchemeReportStrategy extends ExportDataStrategyBase {
    private final static Integer CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private final static Integer MAX_THREAD_NUM = 1024;
    /**
     * Seconds that an idle thread above the core size stays alive before it ends.
     */
    private final static Integer TIME_UTILS = 10;
    private static ThreadPoolExecutor threadPoolExecutor = null;
    /**
     * Maps a plan option name to the key under which its sheet data is stored in the result map; a
     * name missing from this table yields a null key.
     */
    private static Map<String, String>  plansEnumMap = null;

    static {

        // The core size is twice the processor count, so 8 processors give 16 threads. Threads
        // beyond that, up to 1024, start only once the queue already holds 1024 * 4 = 4096 waiting
        // tasks. When both the queue and the pool are full, CallerRunsPolicy makes the submitting
        // thread run the task itself instead of rejecting it.
        threadPoolExecutor = new ThreadPoolExecutor(CPU_COUNT * 2, MAX_THREAD_NUM, TIME_UTILS, TimeUnit.SECONDS, new LinkedBlockingQueue<>(MAX_THREAD_NUM * 4), Executors.defaultThreadFactory(), new ThreadPoolExecutor.CallerRunsPolicy());
        plansEnumMap = new HashMap<>();
        plansEnumMap.put("scheme",ExportTypeEnum.SCHEME.toString());
        plansEnumMap.put("highAssociated",ExportTypeEnum.HIGHASSOCIATED.toString());
        plansEnumMap.put("news",ExportTypeEnum.RISKNEWS.toString());
        plansEnumMap.put("events",ExportTypeEnum.RISKEVENT.toString());
        plansEnumMap.put("punishment",ExportTypeEnum.event_penaltyforviolate_new.toString());
        plansEnumMap.put("judgement", ExportTypeEnum.JUDGMENTS.toString());
        plansEnumMap.put("executedPerson", ExportTypeEnum.EXECUTEDPERSON.toString());
        plansEnumMap.put("discreditInfo", ExportTypeEnum.DISCREDITINFO.toString());
        plansEnumMap.put("shareFrozen", ExportTypeEnum.SHARELOCKUPANNOUNCE.toString());
        plansEnumMap.put("shareLockup", ExportTypeEnum.SHARELOCKUP.toString());
        plansEnumMap.put("equityPledge", ExportTypeEnum.EQUITYPLEDGE.toString());
        plansEnumMap.put("stockPledge", ExportTypeEnum.EQUITYPLEDGED.toString());
        plansEnumMap.put("guarantee", ExportTypeEnum.GUARANTEE.toString());
        plansEnumMap.put("bulletin", ExportTypeEnum.RISKNOTICE.toString());
        plansEnumMap.put("bondRating", ExportTypeEnum.BONDRATINGCHANGE.toString());
        plansEnumMap.put("coreRating", ExportTypeEnum.ENTERPRISERATING.toString());
        plansEnumMap.put("courtAnnouncement", ExportTypeEnum.COURTANNOUNCEMENT.toString());
        plansEnumMap.put("courTsession", ExportTypeEnum.COURTSESSION.toString());
        plansEnumMap.put("debtOverdue", ExportTypeEnum.DEBTOVERDUE.toString());
        plansEnumMap.put("nonStandard", ExportTypeEnum.NONSTANDARDASSETS.toString());
        plansEnumMap.put("bondDefault", ExportTypeEnum.DEFAULTBOND.toString());
        plansEnumMap.put("highConsumptionRestriction",ExportTypeEnum.RESTRICTHIGHCONSUME.toString());
        plansEnumMap.put("nonStandardAuditOpinion",ExportTypeEnum.NONSTANDARDAUDIT.toString());
        // This entry maps to itself as a plain string rather than to an ExportTypeEnum value.
        plansEnumMap.put("financialwarning","financialwarning");
        plansEnumMap.put("financialsignal", ExportTypeEnum.FINANCIALSIGNAL.toString());

    }

    @Autowired
    TeamSchemeService teamSchemeService;
    @Autowired
    LegalRiskService       legalRiskService;
    @Autowired
    RiskNews5Service       riskNews5Service;
    @Autowired
    ExcelCreateUtils       excelCreateUtils;
    @Autowired
    CompanyCodeUtils       companyCodeUtils;
    @Autowired
    private RiskSchemePlanRepository schemePlanRepos;
    @Autowired
    DownloadService        downloadService;

    @Autowired
    DataFilterUtils        dataFilterUtils;

    @Autowired
    NoticeService          noticeService;

    @Autowired
    PenaltyforviolateService penaltyforviolateService;

    @Autowired
    JudgmentsServiec judgmentsServiec;

    @Autowired
    private NewsService newsService;

    @Autowired
    private EventService eventService;

    @Autowired
    private HonestyInfoService honestyInfoService;

    @Autowired
    IPositionRepository userPositionRepository;


    @Override
    public boolean exportData(GeneralInputParam generalInputParam) throws Exception {
        return true;
    }

    @Override
    public boolean exportData(GeneralInputParam generalInputParam, HttpServletResponse httpServletResponse)
            throws Exception {
        // The wfcId selects the stored plan, and the plan's options decide which sheets are built.
        String wfcId = generalInputParam.getWfcId();
        final RiskEventParam eventParam = new RiskEventParam();
        logger.info("exportData generalInputParam: {}", JSON.toJSONString(generalInputParam, true));
        Map<String, String> map = new HashMap<String, String>();
        // The schema's constituent mapping is stored in extraMap, so each task's copy of
        // eventParam refers to the same map.
        map = companyCodeUtils.getConstituentMapperBySchema2(generalInputParam.getSchemeId());
        eventParam.setExtraMap(map);
        initEventParam(generalInputParam, eventParam);
        logger.info("exportData RiskEventParam:{}", JSON.toJSONString(eventParam));

        List<PlanOptions> userPlans =  getUserPlans(wfcId);
        // the scheme sheet always comes first
        PlanOptions fakeUserPlans = new PlanOptions();
        fakeUserPlans.setName("scheme");
        // Inserting at index 0 puts the scheme sheet ahead of all plan sheets; getUserPlans
        // returns a new ArrayList, so the list accepts the insert.
        userPlans.add(0,fakeUserPlans);
        logger.info("getUserPlans:{}",wfcId);
        logger.info("getUserPlans:{}",com.alibaba.fastjson.JSON.toJSONString(userPlans));

        List<Callable<String>> callableList = new ArrayList<>();
        Map<String,List> resultMap = new LinkedHashMap<>();
        // The pool's threads carry no request: each task runs with this request's attributes, so
        // the data services find the logged-in user.
        RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
        for(com.selmetix.risk.platform.bussiness.schemeplans.model.PlanOptions options : userPlans) {
            logger.info("planOptions:{}",options.getName());
            // Each key is put with a null value first to fix the sheet order. LinkedHashMap keeps
            // a key at its first insertion position when putAll later overwrites it, so sheets
            // follow the plan order however the tasks finish. For example, the plan [news, events]
            // gives the keys for scheme, news and events, in that order.
            resultMap.put(plansEnumMap.get(options.getName()),null);
            callableList.add(new Callable<String>(){
                @Override
                public String call(){
                    RequestContextHolder.setRequestAttributes(requestAttributes);
                    try {
                        // Each task works on its own clone of the input and a fresh top-level copy
                        // of eventParam, so setExpoExcelData can change these values without
                        // touching the other tasks' objects.
                        GeneralInputParam generalInputParamTmp = (GeneralInputParam) generalInputParam.clone();
                        final RiskEventParam riskEventParam = new RiskEventParam();
                        BeanUtils.copyProperties(eventParam, riskEventParam);
                        Map<String, List> dataMap = setExpoExcelData(options.getName(), generalInputParamTmp, riskEventParam);
                        resultMap.putAll(dataMap);
                        logger.info("{} done",options.getName());
                    }catch (Exception ex) {
                        logger.error("exportData All error ",ex);
                    } finally {
                        // Clearing the attributes stops a pooled thread from keeping this
                        // request's attributes after the task ends.
                        RequestContextHolder.resetRequestAttributes();
                    }
                    // The return value goes unused; results reach the caller only through
                    // resultMap.
                    return null;
                }
            });
        }

        String id = IdUtil.fastUUID();
        String filename = generalInputParam.getSchemeName();
        String fileNameForDate = "-自定义报告";
        // Date types 1, 2 and 3 select the daily, weekly and monthly report suffixes; any other
        // value keeps the custom-report suffix.
        if (generalInputParam.getDateType() == 1){
            fileNameForDate = "-日报";
        }else if(generalInputParam.getDateType() == 2) {
            fileNameForDate = "-周报";
        }else if(generalInputParam.getDateType() == 3){
            fileNameForDate = "-月报";
        }
        try {
            logger.info("callableList: {}", JSON.toJSONString(callableList, true));
            // invokeAll blocks until every task ends or ten minutes pass, and it cancels any task
            // still unfinished at that point. The workbook is then built from whatever the map
            // holds, so options that did not finish remain null.
            threadPoolExecutor.invokeAll(callableList, 10, TimeUnit.MINUTES);
            // The title reads "My alerts-" followed by the scheme name and the suffix. The random
            // UUID id is passed along with the internal user id.
            excelCreateUtils.createExcelWithNoTemplates(id, generalInputParam.getInternalUserId(), resultMap, "我的预警-"+filename+fileNameForDate, eventParam, httpServletResponse);
        } catch (Exception e) {
            logger.error("exportData error",e);
            // The error is rethrown after logging, so the caller sees that the export failed.
            throw e;
        }
        return true;
    }

    /**
     * Loads the plan stored for wfcId and wraps each DbPlanOptions in a PlanOptions, keeping the
     * stored order.
     */
    private List<PlanOptions> getUserPlans(String wfcId) {
        RiskSchemePlanList plans = schemePlanRepos.getSchemePlansByWfcId(wfcId);
        TB_RiskSchemePlans rsp = plans.findBySchemeId(wfcId);
        List<PlanOptions> pos = new ArrayList<>();
        for (DbPlanOptions ops :
                rsp.getOptions()) {
            PlanOptions po = new PlanOptions(ops);
            pos.add(po);
        }
        return pos;
    }
}
