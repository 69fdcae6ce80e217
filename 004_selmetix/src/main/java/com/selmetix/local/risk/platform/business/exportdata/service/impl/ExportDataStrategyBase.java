/*
 * Builds the data behind Excel exports of risk information for a scheme or a group of companies.
 * initEventParam resolves the scheme's company codes and fills the RiskEventParam and
 * GeneralInputParam with dates, paging and user fields. setExpoExcelData then picks a branch by
 * export type, queries one injected service, unpacks its result into rows and turns them into
 * ExcelExportDto lists through an ExportTypeEnum constant, returning them in a map keyed by type.
 * The branches read company codes and dates that initEventParam puts in place, so it has to run
 * first. Several branches also change the shared eventParam, mostly its sort type, and that change
 * stays on the object for any later call.
 */
package com.selmetix.local.risk.platform.business.exportdata.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.business.exportdata.enums.ExportTypeEnum;
import com.selmetix.local.risk.platform.business.exportdata.model.ExcelExportDto;
import com.selmetix.local.risk.platform.business.exportdata.service.ExportDataStrategy;
import com.selmetix.local.risk.platform.business.exportdata.util.ExcelCreateUtils;
import com.selmetix.local.risk.platform.business.legalrisk.service.PenaltyforviolateService;
import com.selmetix.local.risk.platform.local.model.user.position;
import com.selmetix.local.risk.platform.local.repository.team_department.IPositionRepository;
import com.selmetix.local.risk.platform.service.BondRatingService;
import com.selmetix.local.risk.platform.service.ChangeBusinessService;
import com.selmetix.local.risk.platform.service.CourtAnnouncementService;
import com.selmetix.local.risk.platform.service.CourtSessionService;
import com.selmetix.local.risk.platform.service.DebtService;
import com.selmetix.local.risk.platform.service.DefaultBondService;
import com.selmetix.local.risk.platform.service.DiscreditService;
import com.selmetix.local.risk.platform.service.EnterpriseRatingService;
import com.selmetix.local.risk.platform.service.EquityPledgeService;
import com.selmetix.local.risk.platform.service.EquityPledgedService;
import com.selmetix.local.risk.platform.service.EventService;
import com.selmetix.local.risk.platform.service.ExecutedPersonService;
import com.selmetix.local.risk.platform.service.FinancialSignalService;
import com.selmetix.local.risk.platform.service.FinancialwarningCalculateService;
import com.selmetix.local.risk.platform.service.FundHoldValueService;
import com.selmetix.local.risk.platform.service.GuaranteeService;
import com.selmetix.local.risk.platform.service.HonestyInfoService;
import com.selmetix.local.risk.platform.service.JudgmentsServiec;
import com.selmetix.local.risk.platform.service.NewsService;
import com.selmetix.local.risk.platform.service.NoStandardService;
import com.selmetix.local.risk.platform.service.NonStandardAuditOpinionService;
import com.selmetix.local.risk.platform.service.NoticeService;
import com.selmetix.local.risk.platform.service.OverDueCommercialTicketService;
import com.selmetix.local.risk.platform.service.RestrictHighConsumeService;
import com.selmetix.local.risk.platform.service.ShareFrozenService;
import com.selmetix.risk.platform.bussiness.email.model.FundHoldValue;
import com.selmetix.risk.platform.bussiness.financialwarning.model.FinancialwarningCalculatorRequest;
import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_default_bond;
import com.selmetix.risk.platform.bussiness.market.ctr.model.NewsQueryRequest;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskMainNewsInfo;
import com.selmetix.risk.platform.bussiness.mywarning.model.DefaultBondReq;
import com.selmetix.risk.platform.bussiness.schemeplans.repository.RiskSchemePlanRepository;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.SchemeConstituentsList;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.teamscheme.service.TeamSchemeService;
import com.selmetix.risk.platform.bussiness.user.service.DownloadService;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.common.DataFilterUtils;
import com.selmetix.risk.platform.common.file.GeneralInputParam;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.dto.GetRiskRequest;
import com.selmetix.risk.platform.dto.nonstandard.DebtOverDue;
import com.selmetix.risk.platform.model.legalrisk.EquityPledge;
import com.selmetix.risk.platform.model.legalrisk.ShareLockup;
import com.selmetix.risk.platform.mongo.service.legalrisk.LegalRiskService;
import com.selmetix.risk.platform.mongo.service.legalrisk.RiskNews5Service;
import com.selmetix.risk.platform.wfcenterp.dto.EnterpriseRatingParam;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Abstract base for export strategies: subclasses inherit the two methods below, the protected
 * logger and the protected excelCreateUtils and companyCodeUtils fields, while the other injected
 * services stay private and are reached only through setExpoExcelData.
 */
public abstract class ExportDataStrategyBase implements ExportDataStrategy {

	 /**
	  * The logger is created for the ExportDataStrategy interface, not this class, so log lines
	  * from this base and from every subclass that uses it appear under the interface's name.
	  */
	 protected static final Logger logger = LoggerFactory.getLogger(ExportDataStrategy.class);
	@Autowired
	private TeamSchemeService teamSchemeService;
	@Autowired
	private LegalRiskService legalRiskService;
	@Autowired
	private RiskNews5Service riskNews5Service;
    @Autowired
	protected ExcelCreateUtils excelCreateUtils;
    @Autowired
	private DefaultBondService defaultBondService;
    /**
     * Used by initEventParam to turn a scheme id into the list of company codes that most export
     * branches filter on.
     */
    @Autowired
    protected CompanyCodeUtils companyCodeUtils;
	@Autowired
	private DownloadService downloadService;
	@Autowired
	private DataFilterUtils dataFilterUtils;
	@Autowired
	private PenaltyforviolateService penaltyforviolateService;
	/**
	 * Read only by the "scheme" branch, for scheme ids that carry the position_groupId_ prefix.
	 */
	@Autowired
	private IPositionRepository userPositionRepository;
    @Autowired
    private DebtService debtService;
	@Autowired
    private NoStandardService noStandardService;
    @Autowired
    private JudgmentsServiec judgmentsServiec;
    @Autowired
    private RiskSchemePlanRepository schemePlanRepos;
    @Autowired
    private NewsService newsService;
    @Autowired
    private EventService eventService;
    @Autowired
    private HonestyInfoService honestyInfoService;
    @Autowired
    private RestrictHighConsumeService restrictHighConsumeService;
    @Autowired
    private ExecutedPersonService executedPersonService;
    @Autowired
    private ShareFrozenService shareFrozenService;
    @Autowired
    private DiscreditService discreditService;
    @Autowired
    private EquityPledgedService equityPledgedService;
    @Autowired
    private EnterpriseRatingService enterpriseRatingService;
    @Autowired
    private NonStandardAuditOpinionService nonStandardAuditOpinionService;
    @Autowired
    private GuaranteeService guaranteeService;
    @Autowired
    private CourtAnnouncementService courtAnnouncementService;
    @Autowired
    private ChangeBusinessService changeBusinessService;
    @Autowired
    private FinancialwarningCalculateService financialwarningCalculateService;
	@Autowired
	private EquityPledgeService  equityPledgeService;
	@Autowired
	private BondRatingService bondRatingService;
	@Autowired
	private FinancialSignalService financialSignalService;
	@Autowired
	private NoticeService noticeService;
	@Autowired
	private CourtSessionService courtSessionService;
	@Autowired
	private OverDueCommercialTicketService overDueCommercialTicketService;
	@Autowired
	private FundHoldValueService fundHoldValueService;
    /**
     * 该方法用于初始化事件参数，将通用输入参数转化为事件参数，方便其他方法用于导出数据
     * @param generalInputParam
     * @param eventParam
     */
	 protected void initEventParam(GeneralInputParam generalInputParam,RiskEventParam eventParam){
         // The scheme id is the only real input here: the three other list arguments are passed as
         // new empty lists, so the codes come from the scheme alone.
         List<String> companyCodes = this.companyCodeUtils.getCompanyCodes(new ArrayList<>(), generalInputParam.getSchemeId(), new ArrayList<>(), new ArrayList<>());
         // 仅当companyCodes不是占位值fakeCompanyCode时才补充companyCodes字段
         boolean isNotCodePresent = companyCodes.size() != 1 || !companyCodes.get(0).equals("fakeCompanyCode");
         if (isNotCodePresent) {
             eventParam.setCompanyCodes(companyCodes);
             generalInputParam.setCompanyCodes(companyCodes);
         }
         // Paging is forced to the first page of 500 rows on both objects, overwriting whatever
         // the caller sent, so each export holds at most one page from any service that reads
         // these fields.
         generalInputParam.setPageNum(1);
         generalInputParam.setPageSize(500);
         eventParam.setStartDate(generalInputParam.getStartDate());
         eventParam.setEndDate(generalInputParam.getEndDate());
         eventParam.setPageNum(1);
         eventParam.setPageSize(500);
         // Calling toString() on the internal user id throws a NullPointerException when that id
         // is null, so every caller must supply it.
         eventParam.setInternalUserId(generalInputParam.getInternalUserId().toString());
         // Only the direction is set here; the sort field is chosen per export type inside
         // setExpoExcelData.
         eventParam.setSortDirection("DESC");
         eventParam.setSchemeId(generalInputParam.getSchemeId());
         eventParam.setWfcId(generalInputParam.getWfcId());
     }
    /**
     * 设置不同类型的Excel导出文件要导出的内容
     * @param expoType
     * @param generalInputParam
     * @param eventParam
     */
	protected Map<String,List> setExpoExcelData(String expoType, GeneralInputParam generalInputParam, RiskEventParam eventParam) {
		// The whole switch runs inside this try. Any exception, including a ClassCastException
		// from the unchecked casts below or a null expoType in the switch, is logged, and the
		// method then rethrows it as an IllegalStateException. Callers therefore can tell a
		// failed export from one that found no data.
		try {
			// Holds the converted rows of whichever branch runs; a branch's rows are then stored
			// in the result map under its type's key.
			List<ExcelExportDto> excelExportDtos = null;
			// Each branch either returns early or puts exactly one entry, so the returned map
			// holds at most one key.
			Map<String, List> map = new HashMap<>();
			// Matching is exact and case-sensitive, so a caller must send, for example,
			// "courTsession" with that capital T; a name that matches no case reaches the default
			// branch and gets an empty map.
			switch (expoType) {
				case "financialwarning": {
			    	logger.info("financialwarning handle in");
					String schemeId = generalInputParam.getSchemeId();
					// schemeId为空时直接返回
					if (StringUtils.isEmpty(schemeId)) {
						return map;
					}

					// This request asks for page 1 of 1000 rows, twice the 500-row page used by
					// the other branches.
					FinancialwarningCalculatorRequest request = new FinancialwarningCalculatorRequest();
					request.setWfcId(generalInputParam.getWfcId());
					request.setInternalUserId(String.valueOf(generalInputParam.getInternalUserId()));
					request.setSchemeId(schemeId);
					request.setPageNo(1);
					request.setPageSize(1000);
					ServiceRetEntity financialwarningEntity = this.financialwarningCalculateService.doCalculator(request, "1");

					// Starts as an empty map, so a null entity or null data falls through to the
					// emptiness check below and ends in an early return.
					Map<String, Object> stringObjectMap = new HashMap<>();
					if (Objects.nonNull(financialwarningEntity) && Objects.nonNull(financialwarningEntity.getData())) {
						// The data is cast to a Map without a check. Any other type throws, and
						// the outer catch logs and rethrows it.
						stringObjectMap = (Map<String, Object>)financialwarningEntity.getData();
					}

					// CollectionUtils.isEmpty is true for both a null and an empty map; in that
					// case the caller gets an empty map, the same answer as for an unknown export
					// type.
					if (CollectionUtils.isEmpty(stringObjectMap)) {
						logger.info("financialwarningCalculate isNot Success");
						return map;
					}

					// The calculator's whole result map is stored as a one-element list and is not
					// converted into ExcelExportDto rows, and its key is the literal
					// "financialwarning", not an ExportTypeEnum name.
					map.put("financialwarning", Collections.singletonList(stringObjectMap));
					break;
				}
				case "courTsession": {
                    // Builds a report request for the first 500 court sessions, newest first by
                    // time; the dates and the scheme id go in the params map, and the scheme id is
                    // also set on the request itself.
                    GetReportRequest query = new GetReportRequest();
					String schemeId = generalInputParam.getSchemeId();
					// schemeId为空时直接返回
					if (StringUtils.isEmpty(schemeId)) {
						return map;
					}
					query.setSchemeId(schemeId);
                    query.setWfcId(generalInputParam.getWfcId());
                    query.setInternalUserId(String.valueOf(generalInputParam.getInternalUserId()));

                    PageInfo pageInfo = new PageInfo();
                    pageInfo.setPageNo(1);
                    pageInfo.setPageSize(500);
                    query.setPageInfo(pageInfo);

                    SortInfo sortInfo = new SortInfo();
                    sortInfo.setSortType("time");
                    sortInfo.setDirection("DESC");
					query.setSortInfo(sortInfo);

                    Map<String, Object> params = new HashMap<>();
					params.put("startDate", generalInputParam.getStartDate());
					params.put("endDate", generalInputParam.getEndDate());
					params.put("schemeId",schemeId);

                    query.setParams(params);

                    ServiceRetEntity serviceRetEntity = this.courtSessionService.getCourtSession(query);

                    // The service data may be a map that carries its rows under "events", in which
                    // case a missing key yields an empty list, or it may be the row list itself;
                    // with null data the list stays empty.
                    List list = new ArrayList<>();
                    if (Objects.nonNull(serviceRetEntity) && Objects.nonNull(serviceRetEntity.getData())) {
                        Object ret = serviceRetEntity.getData();
                        if (ret instanceof Map) {
                            list = (List) (((Map) ret).getOrDefault("events", new ArrayList<>()));
                        } else {
                            list = (List) ret;
						}
					}
                    // Rows are converted together with eventParam, which the enum constant
                    // receives alongside the data.
                    excelExportDtos = ExportTypeEnum.COURTSESSION.getExcelExportDtoWithParams(list, eventParam);
					map.put(ExportTypeEnum.COURTSESSION.toString(), excelExportDtos);
					break;
				}
				case "overDueCommercialTicket": {
					// Same request shape and result unpacking as the court session branch, aimed
					// at the overdue commercial ticket service.
					GetReportRequest query = new GetReportRequest();
					String schemeId = generalInputParam.getSchemeId();
					// schemeId为空时直接返回
					if (StringUtils.isEmpty(schemeId)) {
						return map;
					}
					query.setSchemeId(schemeId);
					query.setWfcId(generalInputParam.getWfcId());
					query.setInternalUserId(String.valueOf(generalInputParam.getInternalUserId()));

					PageInfo pageInfo = new PageInfo();
					pageInfo.setPageNo(1);
					pageInfo.setPageSize(500);
					query.setPageInfo(pageInfo);

					SortInfo sortInfo = new SortInfo();
					sortInfo.setSortType("time");
					sortInfo.setDirection("DESC");
					query.setSortInfo(sortInfo);

					Map<String, Object> params = new HashMap<>();
					params.put("startDate", generalInputParam.getStartDate());
					params.put("endDate", generalInputParam.getEndDate());
					params.put("schemeId",schemeId);

					query.setParams(params);

					ServiceRetEntity serviceRetEntity = this.overDueCommercialTicketService.getOverDueCommercialTicket(query);

					List list = new ArrayList<>();
					if (Objects.nonNull(serviceRetEntity) && Objects.nonNull(serviceRetEntity.getData())) {
						Object ret = serviceRetEntity.getData();
						if (ret instanceof Map) {
							// A map result is read from its "events" key, defaulting to an empty
							// list, and any other non-null data is taken to be the row list.
							list = (List) (((Map) ret).getOrDefault("events", new ArrayList<>()));
						} else {
							list = (List) ret;
						}
					}
					excelExportDtos = ExportTypeEnum.OVERDUECOMMERCIALTICKET.getExcelExportDtoWithParams(list, eventParam);
					map.put(ExportTypeEnum.OVERDUECOMMERCIALTICKET.toString(), excelExportDtos);
					break;
				}
				case "bondDefault": {  //债券违约数据导出
					// Company codes come from eventParam, which initEventParam fills unless the
					// scheme resolved only to the placeholder code.
					DefaultBondReq defaultBondReq = new DefaultBondReq();
					defaultBondReq.setWfcId(generalInputParam.getWfcId());
					defaultBondReq.setStartDate(generalInputParam.getStartDate());
					defaultBondReq.setEndDate(generalInputParam.getEndDate());
					defaultBondReq.setCompanyCodes(eventParam.getCompanyCodes());

					// The request DTO is cast to a Map and three filter lists are read from it; a
					// key that is absent leaves its filter null, and a DTO that is not a Map
					// throws inside the try.
					if(generalInputParam.getRequestDto() != null){
						Map objTemp = (Map)generalInputParam.getRequestDto();
						defaultBondReq.setWindl2type((List<String>) objTemp.get("windl2type"));
						defaultBondReq.setNature((List<String>)objTemp.get("nature"));
						defaultBondReq.setProvinces((List<String>)objTemp.get("provinces"));
					}

					// Only the first 500 defaulted bonds are fetched, sorted by default date with
					// the newest first.
					defaultBondReq.setSortType("defaultDate");
					defaultBondReq.setSortDirection("DESC");
					defaultBondReq.setPageNo(1);
					defaultBondReq.setPageSize(500);
					// This service returns the row list directly, so no unwrapping step is needed
					// before conversion.
					List<TB_default_bond> defaultBonds = this.defaultBondService.getDefaultBond(defaultBondReq);

					excelExportDtos = ExportTypeEnum.DEFAULTBOND.getExcelExportDtoWithParams(defaultBonds, eventParam);
					map.put(ExportTypeEnum.DEFAULTBOND.toString(), excelExportDtos);
					break;
				}
				case "scheme": {
					// This branch builds its rows by hand instead of through the enum conversion:
					// column0 holds a display name and column1 holds a type label.
					List<ExcelExportDto> exportDtos = new ArrayList<>();
					String schemeId = generalInputParam.getSchemeId();

					// For example, "position_groupId_abc" yields the group id "abc"; a blank id,
					// or one without the prefix, goes to the scheme constituents lookup instead.
					if (StrUtil.isNotBlank(schemeId) && schemeId.startsWith("position_groupId_")) {
						String groupId = schemeId.substring("position_groupId_".length());
						logger.info("case scheme groupId: {}", groupId);

						List<position> positionList = this.userPositionRepository.getUserPosition(groupId);
						// CollUtil.isNotEmpty is false for both null and empty lists, so a group
						// with no positions produces an empty row list rather than an error.
						if (CollUtil.isNotEmpty(positionList)) {
							for (position position1 : positionList) {
								String companyNames = position1.getCompanyNames();
								String secType = position1.getSec_type();
								ExcelExportDto excelExportDto = new ExcelExportDto();
								// Position rows copy the stored company names and security type
								// strings unchanged, unlike constituent rows, whose type code is
								// mapped to a label.
								excelExportDto.setColumn0(companyNames);
								excelExportDto.setColumn1(secType);
								exportDtos.add(excelExportDto);
							}
						}

					} else {
						// A null result entity or a null constituent list throws inside the try,
						// and the whole export fails.
						ServiceRetEntity<SchemeConstituentsList> schemas = this.teamSchemeService.getSchemeConstituents(generalInputParam.getSchemeId(), generalInputParam.getWfcId());
						List<TB_SchemeConstituents> schemaArray = schemas.getData();
						for (TB_SchemeConstituents schemeConstituents : schemaArray) {
							String companyCode = schemeConstituents.getCompanyCode();
							String nameToDisplay = schemeConstituents.getWindName();
							int type = schemeConstituents.getType();
							String typeToDisplay;
							// Maps the numeric constituent type to a label: 1 enterprise, 2
							// security, 3 bond, 4 fund; any other value, such as 0 or 5, becomes
							// "未知" (unknown).
							switch (type) {
								case 1:
									typeToDisplay = "企业";
									break;
								case 2:
									typeToDisplay = "证券";
									break;
								case 3:
									typeToDisplay = "债券";
									break;
								case 4:
									typeToDisplay = "基金";
									break;
								default:
									typeToDisplay = "未知";
									break;
							}
							// Name fallback: a blank wind name is replaced by the company name, or
							// by the company code when the name is null. For example, windName "",
							// companyName null and companyCode "X" give "X"; an empty but non-null
							// company name is still used as it is.
							if (org.apache.commons.lang3.StringUtils.isBlank(nameToDisplay)) {
								String companyName = schemeConstituents.getCompanyName();
								nameToDisplay = null == companyName ? companyCode : companyName;
							}
							ExcelExportDto excelExportDto = new ExcelExportDto();
							excelExportDto.setColumn0(nameToDisplay);
							excelExportDto.setColumn1(typeToDisplay);
							exportDtos.add(excelExportDto);
						}
					}

					// The key is stored even when the list is empty, so an empty scheme still
					// produces a SCHEME entry.
					map.put(ExportTypeEnum.SCHEME.toString(), exportDtos);
					break;
				}
				case "debtOverdue": {  //债项逾期数据导出
					// The dates come from eventParam, which initEventParam copied from the general
					// input; the same code list is stored under both "companyCode" and
					// "companyCodes".
					Map<String, Object> debtParams = new HashMap<>();
					debtParams.put("startDate", eventParam.getStartDate());
					debtParams.put("endDate", eventParam.getEndDate());
					debtParams.put("schemeId",generalInputParam.getSchemeId());
					debtParams.put("companyCode", eventParam.getCompanyCodes());
					debtParams.put("companyCodes", eventParam.getCompanyCodes());

					PageInfo debtPageInfo = new PageInfo();
					debtPageInfo.setPageSize(500);
					debtPageInfo.setPageNum(1);

					SortInfo debtSortInfo = new SortInfo();
					debtSortInfo.setDirection("DESC");
					debtSortInfo.setSortType("announceDate");

					// Asks the debt service for the "Debt" report, first 500 rows by announcement
					// date, newest first.
					ServiceRetEntity serviceRetEntity = this.debtService.getDBReport("Debt", debtParams, debtPageInfo, debtSortInfo);

					List<DebtOverDue> debtList = new ArrayList<>();
					if (Objects.nonNull(serviceRetEntity) && Objects.nonNull(serviceRetEntity.getData())) {
						// The cast to List<DebtOverDue> is unchecked, so element types are not
						// verified here and a mismatch shows up only when the rows are read during
						// conversion.
						debtList = (List<DebtOverDue>) serviceRetEntity.getData();
					}
					excelExportDtos = ExportTypeEnum.DEBTOVERDUE.getExcelExportDtoWithParams(debtList, eventParam);
					map.put(ExportTypeEnum.DEBTOVERDUE.toString(), excelExportDtos);
					break;
				}
				case "nonStandard": { // 非标资产导出
					// Default filters come from eventParam, and the code list is again stored
					// under both company code keys.
					Map<String, Object> nonParams = new HashMap<>();
					nonParams.put("startDate", eventParam.getStartDate());
					nonParams.put("endDate", eventParam.getEndDate());
					nonParams.put("companyCode", eventParam.getCompanyCodes());
					nonParams.put("companyCodes",  eventParam.getCompanyCodes());
					if(generalInputParam.getRequestDto() != null){
						// putAll runs after the defaults, so request DTO keys with the same name
						// replace them; for example, a "startDate" in the DTO overrides the one
						// taken from eventParam.
						nonParams.putAll((Map)generalInputParam.getRequestDto());
					}

					PageInfo nonPageInfo = new PageInfo();
					nonPageInfo.setPageSize(500);
					nonPageInfo.setPageNum(1);

					SortInfo nonSortInfo = new SortInfo();
					nonSortInfo.setDirection("DESC");
					nonSortInfo.setSortType("announceDate");

					ServiceRetEntity nonServiceRetEntity = this.noStandardService.getDBReport("NoStandard", nonParams, nonPageInfo, nonSortInfo);

					List nonStandardList = new ArrayList<>();

					if (Objects.nonNull(nonServiceRetEntity) && Objects.nonNull(nonServiceRetEntity.getData())) {
						Object obj = nonServiceRetEntity.getData();
						// A JSONObject result carries its rows in the "events" array; any other
						// non-null data is taken to be the row list itself.
						if (obj instanceof JSONObject) {
							JSONObject data = (JSONObject)nonServiceRetEntity.getData();
							nonStandardList = data.getJSONArray("events");
						} else {
							nonStandardList = (List) nonServiceRetEntity.getData();
						}

					}

					excelExportDtos = ExportTypeEnum.NONSTANDARDASSETS.getExcelExportDtoWithParams(nonStandardList, eventParam);
					map.put(ExportTypeEnum.NONSTANDARDASSETS.toString(), excelExportDtos);
					break;
				}
                case "nonStandardAuditOpinion": { // 非标审计意见导出
                    // Unlike the non-standard assets branch, only the "companyCode" key is filled
                    // here, and request DTO entries again override the defaults.
                    Map<String, Object> nonStandardAuditParams = new HashMap<>();
                    nonStandardAuditParams.put("startDate", eventParam.getStartDate());
                    nonStandardAuditParams.put("endDate", eventParam.getEndDate());
                    nonStandardAuditParams.put("companyCode",  eventParam.getCompanyCodes());
                    if(generalInputParam.getRequestDto() != null){
                        nonStandardAuditParams.putAll((Map)generalInputParam.getRequestDto());
                    }

                    PageInfo nonStandardAuditPageInfo = new PageInfo();
                    nonStandardAuditPageInfo.setPageSize(500);
                    nonStandardAuditPageInfo.setPageNum(1);

                    SortInfo nonStandardAuditSortInfo = new SortInfo();
                    nonStandardAuditSortInfo.setDirection("DESC");
                    nonStandardAuditSortInfo.setSortType("announceDate");

                    // Asks for the "NonStandardAuditOpinion" report, first 500 rows by
                    // announcement date, newest first.
                    ServiceRetEntity nonStandardAuditRetEntity = this.nonStandardAuditOpinionService.getDBReport("NonStandardAuditOpinion", nonStandardAuditParams, nonStandardAuditPageInfo, nonStandardAuditSortInfo);

                    List nonStandardAuditList = new ArrayList<>();

                    if (Objects.nonNull(nonStandardAuditRetEntity) && Objects.nonNull(nonStandardAuditRetEntity.getData())) {
                        Object obj = nonStandardAuditRetEntity.getData();
                        // The result is unpacked the same way as the non-standard assets branch:
                        // rows come from "events" on a JSONObject, otherwise the data is the list.
                        if (obj instanceof JSONObject) {
                            JSONObject data = (JSONObject)nonStandardAuditRetEntity.getData();
                            nonStandardAuditList = data.getJSONArray("events");
                        } else {
                            nonStandardAuditList = (List) nonStandardAuditRetEntity.getData();
                        }

                    }

                    excelExportDtos = ExportTypeEnum.NONSTANDARDAUDIT.getExcelExportDtoWithParams(nonStandardAuditList, eventParam);
                    map.put(ExportTypeEnum.NONSTANDARDAUDIT.toString(), excelExportDtos);
                    break;
                }
				case "news":{//新闻舆情获取
					logger.info("setExpoExcelData news generalInputParam: {}", JSON.toJSONString(generalInputParam, true));
					NewsQueryRequest newsQueryRequest = new NewsQueryRequest();
					// Codes are read from generalInputParam, not eventParam. initEventParam sets
					// that list only when real codes were resolved, and a null list throws inside
					// the try.
					newsQueryRequest.setCompanyCode(generalInputParam.getCompanyCodes().toArray(new String[generalInputParam.getCompanyCodes().size()]));
					// A blank start or end date leaves that bound unset on the news request
					// instead of sending an empty value.
					if (!org.apache.commons.lang3.StringUtils.isBlank(generalInputParam.getStartDate())) {
						newsQueryRequest.setTimeFrom(generalInputParam.getStartDate());
					}
					if (!org.apache.commons.lang3.StringUtils.isBlank(generalInputParam.getEndDate())) {
						newsQueryRequest.setTimeTo(generalInputParam.getEndDate());
					}

					//设置默认分页及排序参数
					newsQueryRequest.setPageNo(1);
					newsQueryRequest.setPageSize(500);
					newsQueryRequest.setSortType("date");
					newsQueryRequest.setSortDirection("DESC");

                    newsQueryRequest.setSchemeId(generalInputParam.getSchemeId());
                    // When no filter type is supplied, "1" is sent.
                    newsQueryRequest.setFilterType(generalInputParam.getFilterType() == null ? "1":generalInputParam.getFilterType());
                    // Extra query options on eventParam are passed through to the news request
                    // unchanged.
                    newsQueryRequest.setExtraMap(eventParam.getExtraMap());
                    logger.info("setExpoExcelData newsQueryRequest: {}", JSON.toJSONString(newsQueryRequest, true));

					List<RiskMainNewsInfo> riskMainNewsInfos = new ArrayList<>();
					RiskResponseEntity news = newsService.getNews(newsQueryRequest);
					logger.debug("getEmailData news: {}", JSON.toJSONString(news,true));
					Object legalriskwrapper = news.getData();
					logger.info("getEmailData legalRiskWrapper: {}", JSON.toJSONString(legalriskwrapper));
					if (legalriskwrapper != null) {
						// Serialising and re-parsing the data produces a JSONObject whatever class
						// the service returned, and the rows are then read from its
						// "legalRiskEvents" array.
						JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(legalriskwrapper));
						JSONArray legalRiskEvents = jsonObject.getJSONArray("legalRiskEvents");
						logger.info("getEmailData legalRiskEvents: {}", JSON.toJSONString(legalRiskEvents));
						if (CollUtil.isNotEmpty(legalRiskEvents)) {
							logger.info("legalRiskEvents isNotEmpty");
							for (int i = 0; i < legalRiskEvents.size(); i++) {
								JSONObject jsonObject1 = legalRiskEvents.getJSONObject(i);
                                RiskMainNewsInfo riskMainNewsInfo = new RiskMainNewsInfo();
                                // Hutool copies the JSON entries whose names match
                                // RiskMainNewsInfo properties, so keys with no matching property
                                // are dropped.
                                BeanUtil.copyProperties(jsonObject1, riskMainNewsInfo);
                                riskMainNewsInfos.add(riskMainNewsInfo);
							}
						}
					}
					logger.info("getEmailData riskMainNewsInfos: {}", JSON.toJSONString(riskMainNewsInfos));
					// This is the only branch that converts its rows with null in place of
					// eventParam.
					excelExportDtos = ExportTypeEnum.RISKNEWS.getExcelExportDtoWithParams(riskMainNewsInfos, null);
					map.put(ExportTypeEnum.RISKNEWS.toString(), excelExportDtos);
					break;
				}
				case "events":{//风险事件获取
				    logger.debug("setExpoExcelData eventParam before: {}", JSON.toJSONString(eventParam, true));
				    // The tag filter is added to the shared eventParam right before the query, so
				    // it shapes which events getEvents returns.
				    this.dataFilterUtils.addEventsTagFilter(eventParam);
				    logger.debug("setExpoExcelData eventParam after: {}", JSON.toJSONString(eventParam, true));
					RiskResponseEntity riskResponseEntity = eventService.getEvents(eventParam);
					logger.debug("getEmailData events: {}",JSON.toJSONString(riskResponseEntity));
					Object legalRiskWrapper = riskResponseEntity.getData();
					logger.debug("getEmailData legalRiskWrapper: {}",JSON.toJSONString(legalRiskWrapper));
					// Defaults to an empty array, and a missing or empty "legalRiskEvents" is also
					// replaced by a new empty array, so the conversion never receives null here.
					JSONArray legalRiskEvents = new JSONArray();
					if (legalRiskWrapper != null){
						JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(legalRiskWrapper));
						legalRiskEvents = jsonObject.getJSONArray("legalRiskEvents");
						logger.debug("getEmailData legalRiskEvents: {}",JSON.toJSONString(legalRiskEvents));
						if (CollUtil.isEmpty(legalRiskEvents)) {
							logger.info("legalRiskEvents isEmpty");
							legalRiskEvents = new JSONArray();
						}
					}
					excelExportDtos = ExportTypeEnum.RISKEVENT.getExcelExportDtoWithParams(legalRiskEvents, eventParam);
					// Clearing the tag array after conversion means a later export that reuses
					// this eventParam starts without a tag array; if the query or the conversion
					// throws, this reset does not run.
					eventParam.setTagArray(null);
					map.put(ExportTypeEnum.RISKEVENT.toString(), excelExportDtos);
					break;
				}
				case "punishment":{
					// Penalty records are fetched through the honesty info service under the
					// report name "event_penaltyforviolate_new", first 500 rows by time, newest
					// first, filtered by eventParam's codes and dates.
					GetRiskRequest getRiskRequest = new GetRiskRequest();
					getRiskRequest.setCompanyCodes(eventParam.getCompanyCodes());
					Map<String, Object> params = new HashMap<>();
					params.put("startDate", eventParam.getStartDate());
					params.put("endDate", eventParam.getEndDate());
					PageInfo pageInfo = new PageInfo();
					pageInfo.setPageSize(500);
					pageInfo.setPageNum(1);
					SortInfo sortInfo = new SortInfo();
					sortInfo.setSortType("time");
					sortInfo.setDirection("DESC");
					getRiskRequest.setParams(params);
					getRiskRequest.setReportName("event_penaltyforviolate_new");
					getRiskRequest.setSortInfo(sortInfo);
					getRiskRequest.setPageInfo(pageInfo);
                    logger.info("setExpoExcelData getRiskRequest: {}", JSON.toJSONString(getRiskRequest, true));
					RiskResponseEntity penaltyForViolate = this.honestyInfoService.getPenaltyForViolate(getRiskRequest);
					logger.debug("getExportData events: {}",JSON.toJSONString(penaltyForViolate, true));
					Object data = penaltyForViolate.getData();
					logger.debug("getExportData legalRiskWrapper: {}",JSON.toJSONString(data));
					JSONArray riskEvents = new JSONArray();
					// Unpacked like the events branch: re-parsed to JSON, rows read from
					// "legalRiskEvents", and null or empty replaced by an empty array.
					if (data != null){
						JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data));
						riskEvents = jsonObject.getJSONArray("legalRiskEvents");
						logger.debug("getEmailData legalRiskEvents: {}",JSON.toJSONString(riskEvents));
						if (CollUtil.isEmpty(riskEvents)) {
							logger.info("legalRiskEvents isEmpty");
							riskEvents = new JSONArray();
						}
					}
					excelExportDtos = ExportTypeEnum.event_penaltyforviolate_new.getExcelExportDtoWithParams(riskEvents, eventParam);
					map.put(ExportTypeEnum.event_penaltyforviolate_new.toString(), excelExportDtos);
					break;
				}
				case "judgement":{
				   List judgmentsDTOS = new ArrayList();
				   // Both paths call the same getList(eventParam); the only difference is that
				   // without a request DTO the sort field is set to "publishTime", while with one
				   // it stays whatever eventParam already held.
				   if(generalInputParam.getRequestDto() != null){
                       judgmentsDTOS = this.judgmentsServiec.getList(eventParam);
                   }else{
                       eventParam.setSortType("publishTime");
				       judgmentsDTOS = this.judgmentsServiec.getList(eventParam);
                   }
				   excelExportDtos =  ExportTypeEnum.JUDGMENTS.getExcelExportDtoWithParams(judgmentsDTOS, eventParam);
				   map.put(ExportTypeEnum.JUDGMENTS.toString(),excelExportDtos);
				   break;
				}
				case "executedPerson": {//被执行人获取
					List executedPeople = new ArrayList();
                    // With a request DTO the service receives the general input, and otherwise it
                    // receives eventParam sorted by "time"; the shareFrozen, guarantee,
                    // courtAnnouncement and changeBusiness branches below follow the same pattern.
                    if(generalInputParam.getRequestDto() != null){
                        executedPeople = this.executedPersonService.getDataList(generalInputParam);
                    }else{
                        eventParam.setSortType("time");
                        executedPeople = this.executedPersonService.getDataList(eventParam);
                    }
					excelExportDtos =  ExportTypeEnum.EXECUTEDPERSON.getExcelExportDtoWithParams(executedPeople, eventParam);
					map.put(ExportTypeEnum.EXECUTEDPERSON.toString(),excelExportDtos);
					break;
				   }
				case "discreditInfo": {  //失信被执行人获取
                    // The sort field is always "time" here, with no request DTO path.
                    eventParam.setSortType("time");
					List discreditInfos = this.discreditService.getDiscreditList(eventParam);
					excelExportDtos =  ExportTypeEnum.DISCREDITINFO.getExcelExportDtoWithParams(discreditInfos, eventParam);
					map.put(ExportTypeEnum.DISCREDITINFO.toString(),excelExportDtos);
					break;
				}
				case "shareFrozen": {  //股权冻结获取
                    List shareLockupAnnounces = new ArrayList();
                    if(generalInputParam.getRequestDto() != null){
                        shareLockupAnnounces = this.shareFrozenService.getDataList(generalInputParam);
                    }else{
                        eventParam.setSortType("time");
                        shareLockupAnnounces = this.shareFrozenService.getDataList(eventParam);
                    }
					excelExportDtos =  ExportTypeEnum.SHARELOCKUPANNOUNCE.getExcelExportDtoWithParams(shareLockupAnnounces, eventParam);
					map.put(ExportTypeEnum.SHARELOCKUPANNOUNCE.toString(),excelExportDtos);
					break;
				}
				case "shareLockup": {//股份限售获取
                    eventParam.setSortType("time");
					// The service result goes through a raw List cast, so its element type is not
					// checked at this point.
					List<ShareLockup> shareLockups = (List)this.legalRiskService.getShareLockup(eventParam);
					excelExportDtos =  ExportTypeEnum.SHARELOCKUP.getExcelExportDtoWithParams(shareLockups, eventParam);
					map.put(ExportTypeEnum.SHARELOCKUP.toString(),excelExportDtos);
					break;
				}
				case "highConsumptionRestriction":{//限制高消费获取
					// Same report pattern as the debt branch, using the "RestrictHighConsume_V1"
					// report sorted by publication time.
					Map<String, Object> restrictHighConsumeParams = new HashMap<>();
					restrictHighConsumeParams.put("startDate", eventParam.getStartDate());
					restrictHighConsumeParams.put("endDate", eventParam.getEndDate());
					restrictHighConsumeParams.put("companyCode", eventParam.getCompanyCodes());
					restrictHighConsumeParams.put("companyCodes", eventParam.getCompanyCodes());

					PageInfo restrictHighConsumePageInfo = new PageInfo();
					restrictHighConsumePageInfo.setPageSize(500);
					restrictHighConsumePageInfo.setPageNum(1);

					SortInfo restrictHighConsumeSortInfo = new SortInfo();
					restrictHighConsumeSortInfo.setDirection("DESC");
					restrictHighConsumeSortInfo.setSortType("pubTime");

					ServiceRetEntity restrictHighConsumeEntity = this.restrictHighConsumeService.getDBReport("RestrictHighConsume_V1", restrictHighConsumeParams, restrictHighConsumePageInfo, restrictHighConsumeSortInfo);

					List restrictHighConsumeList = new ArrayList<>();

					if (Objects.nonNull(restrictHighConsumeEntity) && Objects.nonNull(restrictHighConsumeEntity.getData())) {
						Object dataTmp = restrictHighConsumeEntity.getData();
						// A JSONObject result is replaced by its "events" value before the cast; a
						// missing key makes the list null.
						if (dataTmp instanceof JSONObject) {
							dataTmp = ((JSONObject) dataTmp).get("events");
							restrictHighConsumeList = (List)dataTmp;
						} else {
							restrictHighConsumeList = (List) restrictHighConsumeEntity.getData();
						}
					}
					excelExportDtos = ExportTypeEnum.RESTRICTHIGHCONSUME.getExcelExportDtoWithParams(restrictHighConsumeList, eventParam);
					map.put(ExportTypeEnum.RESTRICTHIGHCONSUME.toString(), excelExportDtos);
					break;
				}
				// Both type names run this branch and produce the same EQUITYPLEDGED entry.
				case "equityPledged":
				case "stockPledge": {//股票质押信息导出
                    Map<String, Object> equityPledgedParams = new HashMap<>();
					equityPledgedParams.put("startDate", eventParam.getStartDate());
					equityPledgedParams.put("endDate", eventParam.getEndDate());
					equityPledgedParams.put("companyCodes", eventParam.getCompanyCodes());
					// The history flag and role types come straight from the general input and are
					// sent along with the dates and codes.
					equityPledgedParams.put("containHistory", generalInputParam.getContainHistory());
					equityPledgedParams.put("roleTypes", generalInputParam.getRoleTypes());
					// The request DTO is cast to a Map before the null check, and its entries then
					// override the defaults of the same name.
					Map obj = (Map)generalInputParam.getRequestDto();
					if (obj != null) {
						equityPledgedParams.putAll(obj);
					}

					PageInfo equityPledgedPageInfo = new PageInfo();
					equityPledgedPageInfo.setPageSize(500);
					equityPledgedPageInfo.setPageNum(1);

					SortInfo equityPledgedSortInfo = new SortInfo();
					equityPledgedSortInfo.setDirection("DESC");
					equityPledgedSortInfo.setSortType("regDate");

					// Asks for the "EquityPledged" report, first 500 rows by registration date,
					// newest first.
					ServiceRetEntity equityPledgedEntity = this.equityPledgedService.getDBReport("EquityPledged", equityPledgedParams, equityPledgedPageInfo, equityPledgedSortInfo);

					List equityPledgedEntityList = new ArrayList<>();

					if (Objects.nonNull(equityPledgedEntity) && Objects.nonNull(equityPledgedEntity.getData())) {
						Object dataTmp = equityPledgedEntity.getData();
						if (dataTmp instanceof JSONObject) {
							dataTmp = ((JSONObject)dataTmp).get("events");
							equityPledgedEntityList = (List) dataTmp;
						} else {
							equityPledgedEntityList = (List) equityPledgedEntity.getData();
						}
					}

					excelExportDtos =  ExportTypeEnum.EQUITYPLEDGED.getExcelExportDtoWithParams(equityPledgedEntityList,eventParam);
					map.put(ExportTypeEnum.EQUITYPLEDGED.toString(),excelExportDtos);
					break;
				}
				case "equityPledge":{
					eventParam.setSortType("time");
					// The service receives both parameter objects, with the sort field preset to
					// "time".
					List<EquityPledge> equityPledges =  this.equityPledgeService.exportData(eventParam, generalInputParam);
					excelExportDtos = ExportTypeEnum.EQUITYPLEDGE.getExcelExportDtoWithParams(equityPledges, eventParam);
					map.put(ExportTypeEnum.EQUITYPLEDGE.toString(),excelExportDtos);
					break;
				}
				case "guarantee":{
                List guarantees = new ArrayList();
                if(generalInputParam.getRequestDto() != null){
                    guarantees = this.guaranteeService.getDataList(generalInputParam);
                }else{
                    eventParam.setSortType("time");
                    guarantees = this.guaranteeService.getDataList(eventParam);
                }
					excelExportDtos =  ExportTypeEnum.GUARANTEE.getExcelExportDtoWithParams(guarantees, eventParam);
					map.put(ExportTypeEnum.GUARANTEE.toString(), excelExportDtos);
					break;
				}
				// "bulletin" is the scheme plan's name for the same notices.
				case "bulletin":
				// Neither path sets a sort field, so the notice service sees whatever sort type
				// eventParam already carries.
				case "notice":{
                	List riskNotices = new ArrayList();
                	if(generalInputParam.getRequestDto() != null){
                		riskNotices = this.noticeService.getDataList(generalInputParam);
				    }else{
                		riskNotices = this.noticeService.getDataList(eventParam);
				    }
					excelExportDtos =  ExportTypeEnum.RISKNOTICE.getExcelExportDtoWithParams(riskNotices, eventParam);
					map.put(ExportTypeEnum.RISKNOTICE.toString(), excelExportDtos);
					break;
				}
				case "bondRating":{
				    // The sort field is set to "latestRankDate" before the service call; both
				    // eventParam and the general input are passed to it.
				    eventParam.setSortType("latestRankDate");
					RiskResponseEntity bondRating = this.bondRatingService.exportBondRating(eventParam, generalInputParam);
					List bondRatingList = new ArrayList();
					if(bondRating != null && bondRating.getData() != null){
						// The data is cast to JSONObject and its rows are read from
						// "legalRiskEvents". Any other type throws and fails the export.
						bondRatingList = (List) ((JSONObject) bondRating.getData()).get("legalRiskEvents");
					}
					excelExportDtos =  ExportTypeEnum.BONDRATINGCHANGE.getExcelExportDtoWithParams(bondRatingList, eventParam);
					map.put(ExportTypeEnum.BONDRATINGCHANGE.toString(), excelExportDtos);
					break;
				}
				case "financialsignal":{
					// This service returns JSONObject rows that go to the conversion without any
					// unpacking.
					List<JSONObject> financialSignalList = this.financialSignalService.exportData(eventParam, generalInputParam);
					excelExportDtos = ExportTypeEnum.FINANCIALSIGNAL.getExcelExportDtoWithParams(financialSignalList, eventParam);
					map.put(ExportTypeEnum.FINANCIALSIGNAL.toString(), excelExportDtos);
					break;
				}
				case "coreRating":{
					// Builds its own rating request from eventParam's codes and dates: first 500
					// rows by affiche date, newest first.
					EnterpriseRatingParam requestDto = new EnterpriseRatingParam();
					requestDto.setCompanyCodes(eventParam.getCompanyCodes());
					requestDto.setEndDate(eventParam.getEndDate());
					requestDto.setStartDate(eventParam.getStartDate());
					requestDto.setPageSize(500);
					requestDto.setPageNum(1);
					requestDto.setSortDirection("DESC");
					requestDto.setSortType("afficheDate");
					RiskResponseEntity entity = this.enterpriseRatingService.getEnterpriseRating(requestDto);
					List ratingList = new ArrayList();
					// An empty result carries an empty array instead of the event object.
					if(entity != null && entity.getData() instanceof JSONObject){
						// A JSONObject whose "legalRiskEvents" key is missing gives a null list
						// here.
						ratingList = (List) ((JSONObject) entity.getData()).get("legalRiskEvents");
					}
					excelExportDtos =  ExportTypeEnum.ENTERPRISERATING.getExcelExportDtoWithParams(ratingList, eventParam);
					map.put(ExportTypeEnum.ENTERPRISERATING.toString(), excelExportDtos);
					break;
				}
				case "courtAnnouncement":{//法院公告获取
                // With a request DTO the court announcement service receives the general input;
                // otherwise it receives eventParam sorted by "time".
                List courtAnnouncements = new ArrayList();
                if(generalInputParam.getRequestDto() != null){
                    courtAnnouncements = this.courtAnnouncementService.getDataList(generalInputParam);
                }else{
                    eventParam.setSortType("time");
                    courtAnnouncements = this.courtAnnouncementService.getDataList(eventParam);
                }
					excelExportDtos =  ExportTypeEnum.COURTANNOUNCEMENT.getExcelExportDtoWithParams(courtAnnouncements, eventParam);
					map.put(ExportTypeEnum.COURTANNOUNCEMENT.toString(), excelExportDtos);
					break;
				   }
				case "changeBusiness":{
                List changeBusiness = new ArrayList();
                // With a request DTO the change business service receives the general input;
                // otherwise it receives eventParam sorted by "date" rather than "time".
                if(generalInputParam.getRequestDto() != null){
                    changeBusiness = this.changeBusinessService.getDataList(generalInputParam);
				}else{
                    eventParam.setSortType("date");
                    changeBusiness = this.changeBusinessService.getDataList(eventParam);
				}
					excelExportDtos =  ExportTypeEnum.CHANGEBUSINESS.getExcelExportDtoWithParams(changeBusiness, eventParam);
					map.put(ExportTypeEnum.CHANGEBUSINESS.toString(), excelExportDtos);
					break;
				}
				case "fundHoldValue": {
					// Like the debt branch, except that the codes go only under "companyCodes";
					// the report is "fundHoldValue", sorted by announcement date, newest first.
					Map<String, Object> fundHoldValueParams = new HashMap<>();
					fundHoldValueParams.put("startDate", eventParam.getStartDate());
					fundHoldValueParams.put("endDate", eventParam.getEndDate());
					fundHoldValueParams.put("schemeId", generalInputParam.getSchemeId());
					fundHoldValueParams.put("companyCodes", eventParam.getCompanyCodes());

					PageInfo fundHoldValuePageInfo = new PageInfo();
					fundHoldValuePageInfo.setPageSize(500);
					fundHoldValuePageInfo.setPageNum(1);

					SortInfo fundHoldValueSortInfo = new SortInfo();
					fundHoldValueSortInfo.setDirection("DESC");
					fundHoldValueSortInfo.setSortType("announceDate");

					ServiceRetEntity serviceRetEntity = this.fundHoldValueService.getDBReport("fundHoldValue", fundHoldValueParams, fundHoldValuePageInfo, fundHoldValueSortInfo);

					List<FundHoldValue> fundHoldValueList = new ArrayList<>();
					if (Objects.nonNull(serviceRetEntity) && Objects.nonNull(serviceRetEntity.getData())) {
						// An unchecked cast like the debt branch, so the element types are
						// verified only during conversion.
						fundHoldValueList = (List<FundHoldValue>) serviceRetEntity.getData();
					}
					excelExportDtos = ExportTypeEnum.FUNDHOLDVALUE.getExcelExportDtoWithParams(fundHoldValueList, eventParam);
					map.put(ExportTypeEnum.FUNDHOLDVALUE.toString(), excelExportDtos);
					break;
				}
				default:
					// An unknown export type returns the empty map without calling any service.
					return map;
			}
				// Every case that breaks returns the map holding its single entry.
				return map;
		}catch (Exception e){
			// The stack trace is logged here before the rethrow; the new exception's message names
			// the export type, for example "setExpoExcelData failed for news", and keeps the
			// original as its cause.
			logger.error("setExpoExcelData Error:", e);
			// A failure discards any partial result and is passed on to the caller.
			throw new IllegalStateException("setExpoExcelData failed for " + expoType, e);
		}
	}
}
