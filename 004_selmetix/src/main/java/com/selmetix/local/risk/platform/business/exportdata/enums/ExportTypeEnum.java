package com.selmetix.local.risk.platform.business.exportdata.enums;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.selmetix.local.risk.platform.business.exportdata.model.ExcelExportDto;
import com.selmetix.risk.platform.bussiness.email.model.FundHoldValue;
import com.selmetix.risk.platform.bussiness.email.model.NonStandardAuditOpinion;
import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_default_bond;
import com.selmetix.risk.platform.bussiness.market.ctr.model.CompanyInfoEs;
import com.selmetix.risk.platform.bussiness.market.ctr.model.DiscreditInfoNewV1;
import com.selmetix.risk.platform.bussiness.market.ctr.model.JudgmentsDTO;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskMainNewsInfo;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.model.NoStandInfo;
import com.selmetix.risk.platform.common.DateTimeUtilitis;
import com.selmetix.risk.platform.common.EventsConstData;
import com.selmetix.risk.platform.common.utils.JsonWriter;
import com.selmetix.risk.platform.common.utils.ToolUtil;
import com.selmetix.risk.platform.config.exportdata.config.TagCodeConfig;
import com.selmetix.risk.platform.ctr.base.CodeUtils;
import com.selmetix.risk.platform.dto.nonstandard.DebtOverDue;
import com.selmetix.risk.platform.dto.nonstandard.DebtOverDueMyWarning;
import com.selmetix.risk.platform.dto.nonstandard.NonStandardRole;
import com.selmetix.risk.platform.dto.nonstandard.RestrictHighConsumeNew;
import com.selmetix.risk.platform.model.legalrisk.BondRatingChange;
import com.selmetix.risk.platform.model.legalrisk.CourtAnnouncement;
import com.selmetix.risk.platform.model.legalrisk.CourtSession;
import com.selmetix.risk.platform.model.legalrisk.DiscreditInfo;
import com.selmetix.risk.platform.model.legalrisk.EnterpriseRating;
import com.selmetix.risk.platform.model.legalrisk.EquityPledge;
import com.selmetix.risk.platform.model.legalrisk.ExecutedPerson;
import com.selmetix.risk.platform.model.legalrisk.Guarantee;
import com.selmetix.risk.platform.model.legalrisk.HighConsumeInfo;
import com.selmetix.risk.platform.model.legalrisk.PenaltyForViolateNew;
import com.selmetix.risk.platform.model.legalrisk.RiskEvent;
import com.selmetix.risk.platform.model.legalrisk.RiskNotice;
import com.selmetix.risk.platform.model.legalrisk.ShareLockup;
import com.selmetix.risk.platform.model.legalrisk.ShareLockupAnnounce;
import com.selmetix.risk.platform.util.TimeUtil;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEventParam;
import com.selmetix.risk.platform.wfcenterp.dto.RiskEvtNoticeDto;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * Export types. Each constant supplies the column titles, column widths, sheet setting names
 * and the conversion of raw records into export rows for one kind of risk data.
 */
public enum ExportTypeEnum {
    /**
     * Bond default export: one row per TB_default_bond with 22 columns, indexes 0 to 21, filled
     * straight from the bond's getters in the same order as the titles below.
     */
    DEFAULTBOND(null, null) {

        @Override
        public List<String> getColumnNames() {
            // The title list is cached in this constant's list field on first call, so every later
            // export of this type gets the same mutable instance, and a caller that edits it
            // changes the headers of all following exports. Two threads arriving first may each
            // build a list, but both hold the same titles, so whichever set wins gives the same
            // headers.
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0,"债券代码");
                list.add(1,"违约日期");
                list.add(2,"债券简称");
                list.add(3,"发行人");
                list.add(4,"违约类型");
                list.add(5,"最新状态");
                list.add(6,"发行规模（亿元）");
                list.add(7,"违约日债券余额（亿）");
                list.add(8,"逾期本金（亿）");
                list.add(9,"逾期利息（万元）");
                list.add(10,"到期日");
                list.add(11,"起息日");
                list.add(12,"剩余期限（年）");
                list.add(13,"担保人");
                list.add(14,"违约前主体评级");
                list.add(15,"违约前债项评级");
                list.add(16,"企业性质");
                list.add(17,"是否上市公司");
                list.add(18,"所属行业（wind）");
                list.add(19,"债券类型");
                list.add(20,"主承销商");
                list.add(21,"交易所");
                // Storing the list and then returning getList() rather than the local keeps the
                // cached field as the single instance callers see, even if another thread stored
                // its own list just before.
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            // Widths are strings, one per column at the same index as the titles, 22 here. Unlike
            // the titles they are rebuilt on every call, so a caller may change the returned list
            // without affecting later exports.
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "14");
            columnNamesWidth.add(1, "20");
            columnNamesWidth.add(2, "14");
            columnNamesWidth.add(3, "20");
            columnNamesWidth.add(4, "20");
            columnNamesWidth.add(5, "14");
            columnNamesWidth.add(6, "14");
            columnNamesWidth.add(7, "14");
            columnNamesWidth.add(8, "14");
            columnNamesWidth.add(9, "6");
            columnNamesWidth.add(10, "10");
            columnNamesWidth.add(11, "20");
            columnNamesWidth.add(12, "20");
            columnNamesWidth.add(13, "20");
            columnNamesWidth.add(14, "20");
            columnNamesWidth.add(15, "20");
            columnNamesWidth.add(16, "20");
            columnNamesWidth.add(17, "20");
            columnNamesWidth.add(18, "20");
            columnNamesWidth.add(19, "20");
            columnNamesWidth.add(20, "20");
            columnNamesWidth.add(21, "20");
            return columnNamesWidth;
        }

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {
            // The extra map is taken only when params is a RiskEventParam; any other object, null
            // included, leaves the map null.
            Map<String, String> companyCodeWindMap = null;
            if (params instanceof RiskEventParam) {
                RiskEventParam riskEventParam = (RiskEventParam) params;
                companyCodeWindMap = riskEventParam.getExtraMap();
            }
            List<ExcelExportDto> objects = new ArrayList<>();
            // The loop needs a non-null list, and each element must be a TB_default_bond or a
            // JSONObject that parses into one, since every element is cast to TB_default_bond.
            for (Object object : list) {
                ExcelExportDto excelExportDto = new ExcelExportDto();
                // A JSONObject element is written back to JSON text and read as TB_default_bond
                // through JsonWriter, so typed beans and JSON views reach the same getter-based
                // mapping.
                if (object instanceof JSONObject) {
                    object = JsonWriter.fromJson(((JSONObject) object).toJSONString(),
                            TB_default_bond.class);
                }
                TB_default_bond riskEvent = (TB_default_bond) object;

                excelExportDto.setColumn0(riskEvent.getWindCode());
                excelExportDto.setColumn1(TimeUtil.formatDate(riskEvent.getDefaultDate()));
                excelExportDto.setColumn2(riskEvent.getShortName());
                excelExportDto.setColumn3(riskEvent.getIssuer());
                excelExportDto.setColumn4(riskEvent.getDefaultType());
                excelExportDto.setColumn5(riskEvent.getLatestProgress());
                // Numeric fields use toString and a null becomes an empty cell rather than the
                // text null; for example an issue amount of 12.5 gives the text 12.5, and a
                // missing amount gives an empty string.
                excelExportDto.setColumn6(riskEvent.getIssueamount() == null ? "" : riskEvent.getIssueamount().toString());
                excelExportDto.setColumn7(riskEvent.getOutstandingDebt() == null ? "" : riskEvent.getOutstandingDebt().toString());
                excelExportDto.setColumn8(riskEvent.getOverduePrincipal() == null ? "" : riskEvent.getOverduePrincipal().toString());
                excelExportDto.setColumn9(riskEvent.getOverdueInterest() == null ? "" : riskEvent.getOverdueInterest().toString());
                // Maturity and carry dates reach TimeUtil.formatDate only when present; a missing
                // date gives an empty string for that column.
                excelExportDto.setColumn10(riskEvent.getMaturityDate() == null ? "" : TimeUtil.formatDate(riskEvent.getMaturityDate()));
                excelExportDto.setColumn11(riskEvent.getCarryDate() == null ? "" : TimeUtil.formatDate(riskEvent.getCarryDate()));
                excelExportDto.setColumn12(riskEvent.getRemainingYear() == null ? "" : riskEvent.getRemainingYear().toString());
                excelExportDto.setColumn13(riskEvent.getGuarantor());
                excelExportDto.setColumn14(riskEvent.getMainRatingBeforeDefault());
                excelExportDto.setColumn15(riskEvent.getBondRatingBeforeDefault());
                excelExportDto.setColumn16(riskEvent.getNature());
                excelExportDto.setColumn17(riskEvent.getIsListedCompany());
                excelExportDto.setColumn18(riskEvent.getWindIndustry());
                excelExportDto.setColumn19(riskEvent.getWindl2type());
                excelExportDto.setColumn20(riskEvent.getLeadUnderwriter());
                excelExportDto.setColumn21(riskEvent.getListedmkt());
                objects.add(excelExportDto);
            }
            return objects;
        }



        @Override
        public List<String> getMySettings() {
            // Settings are cached in the constant's settings field like the titles; position 0 is
            // the sheet name that getSheetName returns, and this type keeps no other entries.
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "债券违约");
                setSettings(settings);
            }
            return getSettings();
        }
    },
    /**
     * Debt overdue export: 12 columns built from a DebtOverDue. Column 0 lists the scheme
     * constituents attached to the record, and columns 4 and 5 list the parties filed under two
     * role keys of the record's parties map.
     */
    DEBTOVERDUE(null, null) {
        @Override
        public List<String> getColumnNames() {
            // Same lazy cache as the other constants: built once, stored in the list field, and
            // shared by every later caller of this constant.
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0, "监控企业/证券");
                list.add(1, "披露日期");
                list.add(2, "披露方");
                list.add(3, "违约资产类型");
                list.add(4, "债务人");
                list.add(5, "债权人");
                list.add(6, "逾期日期");
                list.add(7, "逾期金额(万)");
                list.add(8, "逾期本金(万)");
                list.add(9, "逾期利息(万)");
                list.add(10, "币种");
                list.add(11, "是否偿还");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            // Twelve widths, index-aligned with the twelve titles; the currency column is the
            // narrowest at 6.
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "20");
            columnNamesWidth.add(1, "14");
            columnNamesWidth.add(2, "20");
            columnNamesWidth.add(3, "14");
            columnNamesWidth.add(4, "20");
            columnNamesWidth.add(5, "20");
            columnNamesWidth.add(6, "14");
            columnNamesWidth.add(7, "14");
            columnNamesWidth.add(8, "14");
            columnNamesWidth.add(9, "14");
            columnNamesWidth.add(10, "6");
            columnNamesWidth.add(11, "10");
            return columnNamesWidth;
        }

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {
            // When params is a RiskEventParam its extra map drives the name lookup for the parties
            // below; otherwise the map stays null and party names are written exactly as stored on
            // each role.
            Map<String, String> companyCodeWindMap = null;
            if (params instanceof RiskEventParam) {
                RiskEventParam riskEventParam = (RiskEventParam) params;
                companyCodeWindMap = riskEventParam.getExtraMap();
            }
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object object : list) {

                // A JSON view of the element is needed only to test for and read
                // schemeConstituentsMap. A typed element is serialized and parsed into a fresh
                // JSONObject for that, while the original element is kept for the typed mapping
                // further down.
                JSONObject objectMap = null;
                if (object instanceof JSONObject) {
                    objectMap = (JSONObject) object;
                } else {
                    objectMap = JSON.parseObject(JSON.toJSONString(object));
                }
                List<String> companyNams = new ArrayList<>();
                // A record without schemeConstituentsMap leaves the name list empty, and joining
                // an empty list writes an empty string to column 0.
                if (objectMap.containsKey("schemeConstituentsMap")) {
                    Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = null;
                    // 预警对象直接取其方案成分映射
                    if (object instanceof DebtOverDueMyWarning) {
                        schemeConstituentsMap = ((DebtOverDueMyWarning) object).getSchemeConstituentsMap();
                    } else {
                        schemeConstituentsMap = (Map<String, List<TB_SchemeConstituents>>) objectMap.get("schemeConstituentsMap");
                    }
                    // Every constituent of every list in the map is added, using the wind name and
                    // falling back to the company name when the wind name is empty. For example
                    // lists holding A, and B with a blank wind name and company name Bc, give A,Bc
                    // after the comma join; order follows the map's value iteration.
                    Iterator<List<TB_SchemeConstituents>> iterator = schemeConstituentsMap.values().iterator();
                    while(iterator.hasNext()) {
                        List<TB_SchemeConstituents> next = iterator.next();
                        for (TB_SchemeConstituents constituentsMap : next) {
                            if (StringUtils.isEmpty(constituentsMap.getWindName())) {
                                companyNams.add(constituentsMap.getCompanyName());
                            } else {
                                companyNams.add(constituentsMap.getWindName());
                            }
                        }
                    }
                }
                // The row object is created only after the constituent names are gathered, and
                // column 0 is filled from them before the element is converted for the remaining
                // columns.
                ExcelExportDto excelExportDto = new ExcelExportDto();
                excelExportDto.setColumn0(String.join(",", companyNams));

                // A JSONObject element is re-read as DebtOverDue through JsonWriter; any other
                // element must already be castable to DebtOverDue.
                if (object instanceof JSONObject) {
                    object = JsonWriter.fromJson(((JSONObject) object).toJSONString(),
                            DebtOverDue.class);
                }
                DebtOverDue riskEvent = (DebtOverDue) object;
                // formalizeDateString is tried first and any exception from it falls back to the
                // announce date's plain toString, so a date in an unexpected form still appears in
                // the cell as stored.
                try {
                    excelExportDto.setColumn1(DateTimeUtilitis.formalizeDateString(riskEvent.getAnnounceDate().toString()));
                } catch (Exception e) {
                    excelExportDto.setColumn1(riskEvent.getAnnounceDate().toString());
                }
                excelExportDto.setColumn2(riskEvent.getDisclosingPartyName());
                excelExportDto.setColumn3(riskEvent.getDefaultName());
                // parties maps a role key to the roles filed under it. Only two keys are read
                // here: roles under the first key build the debtors text for column 4, roles under
                // the second build the bondholders text for column 5, and a key that is absent
                // leaves its column as an empty string.
                Map<String, List<NonStandardRole>> map = riskEvent.getParties();
                String debtors = "";
                String bondholders = "";
                // With an extra map each role is looked up by company code. The display string is
                // split at its brackets: Foo[123] gives begin 3 and end 7, so end minus begin is
                // 4, more than 1, and Foo is used. Foo[] gives a difference of 1 and a string with
                // no brackets gives -1 minus -1, which is 0, so both fall back to the role's
                // company name.
                if (companyCodeWindMap != null) {
                    List<NonStandardRole> roles = map.get("115911000");
                    if (roles != null) {
                        for (NonStandardRole role : roles) {
                            if (companyCodeWindMap.containsKey(role.getCompanyCode())) {
                                String windNameWindCode = companyCodeWindMap.get(role.getCompanyCode());
                                int begin = windNameWindCode.indexOf("[");
                                int end = windNameWindCode.indexOf("]");
                                if (end - begin > 1) {
                                    // Each name is followed by a line break, so debtors A and B
                                    // give A, line break, B, line break, with the last line break
                                    // kept in the cell.
                                    debtors = debtors.concat(windNameWindCode.substring(0, begin)).concat("\n");
                                } else {
                                    debtors = debtors.concat(role.getCompanyName()).concat("\n");
                                }
                            } else {
                                debtors = debtors.concat(role.getCompanyName()).concat("\n");
                            }
                        }
                    }
                    // The second role key is handled by the same lookup and fallback rules,
                    // appending to the bondholders text instead.
                    roles = map.get("115912000");
                    if (roles != null) {
                        for (NonStandardRole role : roles) {
                            if (companyCodeWindMap.containsKey(role.getCompanyCode())) {
                                String windNameWindCode = companyCodeWindMap.get(role.getCompanyCode());
                                int begin = windNameWindCode.indexOf("[");
                                int end = windNameWindCode.indexOf("]");
                                if (end - begin > 1) {
                                    bondholders = bondholders.concat(windNameWindCode.substring(0, begin)).concat("\n");
                                } else {
                                    bondholders = bondholders.concat(role.getCompanyName()).concat("\n");
                                }
                            } else {
                                bondholders = bondholders.concat(role.getCompanyName()).concat("\n");
                            }
                        }
                    }
                } else {
                    // Without an extra map the company names are used directly, one per line, in
                    // the order the roles are listed under each key.
                    List<NonStandardRole> roles = map.get("115911000");
                    if (roles != null) {
                        for (NonStandardRole role : roles) {
                            debtors = debtors.concat(role.getCompanyName()).concat("\n");
                        }
                    }
                    roles = map.get("115912000");
                    if (roles != null) {
                        for (NonStandardRole role : roles) {
                            bondholders = bondholders.concat(role.getCompanyName()).concat("\n");
                        }
                    }
                }
                excelExportDto.setColumn4(debtors);
                excelExportDto.setColumn5(bondholders);
                // The default date is already a String here and goes through the same
                // formalize-or-keep-raw step as the announce date.
                try {
                    excelExportDto.setColumn6(DateTimeUtilitis.formalizeDateString(riskEvent.getDefaultDate()));
                } catch (Exception e) {
                    excelExportDto.setColumn6(riskEvent.getDefaultDate());
                }
                // Amounts, principal, interest and currency are copied as the strings the record
                // holds, with no unit conversion.
                excelExportDto.setColumn7(riskEvent.getDefaultAmount());
                excelExportDto.setColumn8(riskEvent.getDefaultPrincipal());
                excelExportDto.setColumn9(riskEvent.getDefaultInterest());
                excelExportDto.setColumn10(riskEvent.getCurrency());
                // Repaid is translated only for the exact strings 0 and 1, giving 未偿还 and 已偿还;
                // null or any other value leaves the cell empty.
                String repaid = "";
                if (riskEvent.getRepaid() != null) {
                    if ("0".equals(riskEvent.getRepaid())) {
                        repaid = "未偿还";
                    } else if ("1".equals(riskEvent.getRepaid())) {
                        repaid = "已偿还";
                    }
                }
                excelExportDto.setColumn11(repaid);

                objects.add(excelExportDto);
            }
            return objects;
        }

        @Override
        public List<String> getMySettings() {
            // Cached on first call; position 0 is the sheet name used for this export.
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "债务逾期");
                setSettings(settings);
            }
            return getSettings();
        }

    },
    /**
     * Non-standard asset risk export: 16 columns from a NoStandInfo, six of which list parties
     * gathered from six role keys of the record's parties map.
     */
    NONSTANDARDASSETS(null, null) {

        @Override
        public List<String> getColumnNames() {
            // Sixteen titles cached on first call; columns 4 to 9 are the six party columns filled
            // after the role lookup below.
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0, "披露日期");
                list.add(1, "非标资产名称");
                list.add(2, "非标资产类型");
                list.add(3, "风险类型");
                list.add(4, "融资方");
                list.add(5, "债权人");
                list.add(6, "管理人");
                list.add(7, "托管机构");
                list.add(8, "担保人");
                list.add(9, "回购方");
                list.add(10, "发生日期");
                list.add(11, "事件描述");
                list.add(12, "金额(万)");
                list.add(13, "本金(万)");
                list.add(14, "利息(万)");
                list.add(15, "币种");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            // Sixteen widths; the asset name gets 40 and the event description 80, the rest 14 or
            // 20.
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "14");
            columnNamesWidth.add(1, "40");
            columnNamesWidth.add(2, "14");
            columnNamesWidth.add(3, "14");
            columnNamesWidth.add(4, "20");
            columnNamesWidth.add(5, "20");
            columnNamesWidth.add(6, "20");
            columnNamesWidth.add(7, "14");
            columnNamesWidth.add(8, "14");
            columnNamesWidth.add(9, "14");
            columnNamesWidth.add(10, "14");
            columnNamesWidth.add(11, "80");
            columnNamesWidth.add(12, "14");
            columnNamesWidth.add(13, "14");
            columnNamesWidth.add(14, "14");
            columnNamesWidth.add(15, "14");
            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "非标资产风险");
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {
            // The extra map is present only when params is a RiskEventParam; without it every
            // party name is taken as stored on its role.
            Map<String, String> companyCodeWindMap = null;
            if (params instanceof RiskEventParam) {
                RiskEventParam riskEventParam = (RiskEventParam) params;
                companyCodeWindMap = riskEventParam.getExtraMap();
            }
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object object : list) {

                ExcelExportDto excelExportDto = new ExcelExportDto();
                // A JSONObject element is re-read as NoStandInfo through JsonWriter; other
                // elements must already be NoStandInfo.
                if (object instanceof JSONObject) {
                    object = JsonWriter.fromJson(((JSONObject) object).toJSONString(),
                            NoStandInfo.class);
                }
                NoStandInfo riskEvent = (NoStandInfo) object;
                // The announce date is formalized when possible, otherwise its toString is written
                // unchanged.
                try {
                    excelExportDto.setColumn0(DateTimeUtilitis.formalizeDateString(riskEvent.getAnnounceDate().toString()));
                } catch (Exception e) {
                    excelExportDto.setColumn0(riskEvent.getAnnounceDate().toString());
                }
                excelExportDto.setColumn1(riskEvent.getDefaultAssetName());
                excelExportDto.setColumn2(riskEvent.getDefaultName());
                // Six role keys are read, each into its own text: the key read first fills debtors
                // for column 4, then managers for column 6, creditors for column 5, buy-back
                // parties for column 9, custodians for column 7 and guarantors for column 8. The
                // column each text lands in is fixed by the setColumn calls after the branch, not
                // by the lookup order.
                Map<String, List<NonStandardRole>> map = riskEvent.getParties();
                String debtors = "";
                String creditor = "";
                String managers = "";
                String custodians = "";
                String guarantors = "";
                String buyerBack = "";
                // With a map every role is resolved the same way: a mapped code whose display
                // string has a non-empty bracketed code, such as Foo[123], contributes Foo; a
                // mapped code with an empty or missing bracket part, or an unmapped code,
                // contributes the role's company name.
                if (companyCodeWindMap != null) {
                    List<NonStandardRole> roles = map.get("115911000");
                    if (roles != null) {
                        for (NonStandardRole role : roles) {
                            if (companyCodeWindMap.containsKey(role.getCompanyCode())) {
                                String windNameWindCode = companyCodeWindMap.get(role.getCompanyCode());
                                int begin = windNameWindCode.indexOf("[");
                                int end = windNameWindCode.indexOf("]");
                                if (end - begin > 1) {
                                    debtors = debtors.concat(windNameWindCode.substring(0, begin)).concat("\n");
                                } else {
                                    debtors = debtors.concat(role.getCompanyName()).concat("\n");
                                }
                            } else {
                                debtors = debtors.concat(role.getCompanyName()).concat("\n");
                            }
                        }
                    }
                    roles = map.get("115914000");
                    if (roles != null) {
                        for (NonStandardRole role : roles) {
                            if (companyCodeWindMap.containsKey(role.getCompanyCode())) {
                                String windNameWindCode = companyCodeWindMap.get(role.getCompanyCode());
                                int begin = windNameWindCode.indexOf("[");
                                int end = windNameWindCode.indexOf("]");
                                if (end - begin > 1) {
                                    managers = managers.concat(windNameWindCode.substring(0, begin)).concat("\n");
                                } else {
                                    managers = managers.concat(role.getCompanyName()).concat("\n");
                                }
                            } else {
                                managers = managers.concat(role.getCompanyName()).concat("\n");
                            }
                        }
                    }
                    roles = map.get("115912000");
                    if (roles != null) {
                        for (NonStandardRole role : roles) {
                            if (companyCodeWindMap.containsKey(role.getCompanyCode())) {
                                String windNameWindCode = companyCodeWindMap.get(role.getCompanyCode());
                                int begin = windNameWindCode.indexOf("[");
                                int end = windNameWindCode.indexOf("]");
                                if (end - begin > 1) {
                                    creditor = creditor.concat(windNameWindCode.substring(0, begin)).concat("\n");
                                } else {
                                    creditor = creditor.concat(role.getCompanyName()).concat("\n");
                                }
                            } else {
                                creditor = creditor.concat(role.getCompanyName()).concat("\n");
                            }
                        }
                    }
                    roles = map.get("115917000");
                    if (roles != null) {
                        for (NonStandardRole role : roles) {
                            if (companyCodeWindMap.containsKey(role.getCompanyCode())) {
                                String windNameWindCode = companyCodeWindMap.get(role.getCompanyCode());
                                int begin = windNameWindCode.indexOf("[");
                                int end = windNameWindCode.indexOf("]");
                                if (end - begin > 1) {
                                    buyerBack = buyerBack.concat(windNameWindCode.substring(0, begin)).concat("\n");
                                } else {
                                    buyerBack = buyerBack.concat(role.getCompanyName()).concat("\n");
                                }
                            } else {
                                buyerBack = buyerBack.concat(role.getCompanyName()).concat("\n");
                            }
                        }
                    }
                    roles = map.get("115913000");
                    if (roles != null) {
                        for (NonStandardRole role : roles) {
                            if (companyCodeWindMap.containsKey(role.getCompanyCode())) {
                                String windNameWindCode = companyCodeWindMap.get(role.getCompanyCode());
                                int begin = windNameWindCode.indexOf("[");
                                int end = windNameWindCode.indexOf("]");
                                if (end - begin > 1) {
                                    custodians = custodians.concat(windNameWindCode.substring(0, begin)).concat("\n");
                                } else {
                                    custodians = custodians.concat(role.getCompanyName()).concat("\n");
                                }
                            } else {
                                custodians = custodians.concat(role.getCompanyName()).concat("\n");
                            }
                        }
                    }
                    roles = map.get("115004000");
                    if (roles != null) {
                        for (NonStandardRole role : roles) {
                            if (companyCodeWindMap.containsKey(role.getCompanyCode())) {
                                String windNameWindCode = companyCodeWindMap.get(role.getCompanyCode());
                                int begin = windNameWindCode.indexOf("[");
                                int end = windNameWindCode.indexOf("]");
                                if (end - begin > 1) {
                                    guarantors = guarantors.concat(windNameWindCode.substring(0, begin)).concat("\n");
                                } else {
                                    guarantors = guarantors.concat(role.getCompanyName()).concat("\n");
                                }
                            } else {
                                guarantors = guarantors.concat(role.getCompanyName()).concat("\n");
                            }
                        }
                    }
                } else {
                    // Without a map the same six keys are read in a different order, which does
                    // not change the output because each key appends only to its own text.
                    List<NonStandardRole> roles = map.get("115911000");
                    if (roles != null) {
                        for (NonStandardRole role : roles) {
                            debtors = debtors.concat(role.getCompanyName()).concat("\n");
                        }
                    }
                    roles = map.get("115912000");
                    if (roles != null) {
                        for (NonStandardRole role : roles) {
                            creditor = creditor.concat(role.getCompanyName()).concat("\n");
                        }
                    }
                    roles = map.get("115917000");
                    if (roles != null) {
                        for (NonStandardRole role : roles) {
                            buyerBack = buyerBack.concat(role.getCompanyName()).concat("\n");
                        }
                    }
                    roles = map.get("115914000");
                    if (roles != null) {
                        for (NonStandardRole role : roles) {
                            managers = managers.concat(role.getCompanyName()).concat("\n");
                        }
                    }
                    roles = map.get("115913000");
                    if (roles != null) {
                        for (NonStandardRole role : roles) {
                            custodians = custodians.concat(role.getCompanyName()).concat("\n");
                        }
                    }
                    roles = map.get("115004000");
                    if (roles != null) {
                        for (NonStandardRole role : roles) {
                            guarantors = guarantors.concat(role.getCompanyName()).concat("\n");
                        }
                    }
                }
                // Each party cell holds one name per line with a trailing line break; a key absent
                // from parties leaves its cell as an empty string rather than null.
                excelExportDto.setColumn4(debtors);
                excelExportDto.setColumn5(creditor);
                excelExportDto.setColumn6(managers);
                excelExportDto.setColumn7(custodians);
                excelExportDto.setColumn8(guarantors);
                excelExportDto.setColumn9(buyerBack);

                // The default date is formalized when possible and otherwise copied raw.
                try {
                    excelExportDto.setColumn10(DateTimeUtilitis.formalizeDateString(riskEvent.getDefaultDate()));
                } catch (Exception e) {
                    excelExportDto.setColumn10(riskEvent.getDefaultDate());
                }
                // Description and the three amount fields are copied as stored; the amounts are
                // shown in the units the titles name, without conversion here.
                excelExportDto.setColumn11(riskEvent.getDescription());
                excelExportDto.setColumn12(riskEvent.getDefaultAmount());
                excelExportDto.setColumn13(riskEvent.getDefaultPrincipal());
                excelExportDto.setColumn14(riskEvent.getDefaultInterest());
                excelExportDto.setColumn15(riskEvent.getCurrency());
                // Column 3 gets one of two labels: the exact type code 358001001 gives 非标资产违约, and
                // every other value, null included, gives 非标资产风险提示. It is set last, but its
                // position in the row depends only on the setter used.
                String defaultType = "358001001".equals(riskEvent.getDefaultType()) ? "非标资产违约" : "非标资产风险提示";
                excelExportDto.setColumn3(defaultType);

                objects.add(excelExportDto);
            }
            return objects;
        }

    },
    /**
     * Non-standard audit opinion export: 5 columns from a NonStandardAuditOpinion, with the
     * company name swapped for the name from the extra map when one is found.
     */
    NONSTANDARDAUDIT(null, null) {

        @Override
        public List<String> getColumnNames() {
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0, "公告日期");
                list.add(1, "审计意见");
                list.add(2, "企业/证券");
                list.add(3, "报告期");
                list.add(4, "会计师事务所");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            // All five columns share a width of 40.
            columnNamesWidth.add(0, "40");
            columnNamesWidth.add(1, "40");
            columnNamesWidth.add(2, "40");
            columnNamesWidth.add(3, "40");
            columnNamesWidth.add(4, "40");
            return columnNamesWidth;
        }


        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "非标审计意见");
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {
            Map<String, String> companyCodeWindMap = null;
            if (params instanceof RiskEventParam) {
                RiskEventParam riskEventParam = (RiskEventParam) params;
                companyCodeWindMap = riskEventParam.getExtraMap();
            }
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object object : list) {

                ExcelExportDto excelExportDto = new ExcelExportDto();
                // A JSONObject element is re-read as NonStandardAuditOpinion; other elements must
                // already be that class.
                if (object instanceof JSONObject) {
                    object = JsonWriter.fromJson(((JSONObject) object).toJSONString(),
                            NonStandardAuditOpinion.class);
                }
                NonStandardAuditOpinion riskEvent = (NonStandardAuditOpinion) object;
                // Announce date is formalized, or written from its toString if formatting throws.
                try {
                    excelExportDto.setColumn0(DateTimeUtilitis.formalizeDateString(riskEvent.getAnnounceDate().toString()));
                } catch (Exception e) {
                    excelExportDto.setColumn0(riskEvent.getAnnounceDate().toString());
                }
                excelExportDto.setColumn1(riskEvent.getAuditOpinionResult());
                String companyCode = riskEvent.getCompanyCode();
                String companyName = riskEvent.getCompanyName();
                // The name is replaced only when the map exists, holds the company code, and the
                // bracketed part is non-empty: Foo[123] yields Foo, while an unmapped code or an
                // entry like Foo[] keeps the record's own company name.
                if (companyCodeWindMap != null && companyCodeWindMap.containsKey(companyCode)) {
                    String windNameWindCode = companyCodeWindMap.get(companyCode);
                    int begin = windNameWindCode.indexOf("[");
                    int end = windNameWindCode.indexOf("]");
                    if (end - begin > 1) {
                        companyName = windNameWindCode.substring(0, begin);
                    }
                }
                excelExportDto.setColumn2(companyName);
                // Report date and accounting firm are copied unchanged.
                excelExportDto.setColumn3(riskEvent.getReportDate());
                excelExportDto.setColumn4(riskEvent.getAccountingFirm());

                objects.add(excelExportDto);
            }
            return objects;
        }

    },
    /**
     * Scheme constituent sheet: it defines titles, widths and settings only. With no converter
     * override, getExcelExportDtoWithParams falls through to the base getExcelExportDto, which
     * returns null, so callers receive null rather than rows for this type.
     */
    SCHEME(null, null) {
        @Override
        public List<String> getColumnNames() {
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0, "方案成分");
                list.add(1, "成分类型");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "20");
            columnNamesWidth.add(1, "10");
            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "方案成分表");
                setSettings(settings);
            }
            return getSettings();
        }

    },
    /**
     * Major associated risk export: 6 columns from RiskEvtNoticeDto elements, which are cast
     * directly, so JSONObject elements are not converted here.
     */
    HIGHASSOCIATED(null, null) {

        @Override
        public List<String> getColumnNames() {
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0,"发布日期");
                list.add(1,"监控企业名称");
                list.add(2,"关联企业名称");
                list.add(3,"关联关系");
                list.add(4,"事件对象");
                list.add(5,"事件类型");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "重大关联风险");
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "20");
            columnNamesWidth.add(1, "20");
            columnNamesWidth.add(2, "20");
            columnNamesWidth.add(3, "20");
            columnNamesWidth.add(4, "20");
            columnNamesWidth.add(5, "20");
            return columnNamesWidth;
        }

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {
            // The extra map is used only to resolve the monitored company's display name for
            // column 1.
            Map<String, String> companyCodeWindMap = null;
            if (params instanceof RiskEventParam) {
                RiskEventParam riskEventParam = (RiskEventParam) params;
                companyCodeWindMap = riskEventParam.getExtraMap();
            }
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object obj : list) {
                RiskEvtNoticeDto riskEvtNoticeDto = (RiskEvtNoticeDto) obj;
                ExcelExportDto excelExportDto = new ExcelExportDto();
                StringBuilder display = new StringBuilder();

                // Release time is copied as it is, without the date normalization other types
                // apply.
                excelExportDto.setColumn0(riskEvtNoticeDto.getReleaseTime());
                // The lookup key is the monitor wind id rather than a company code. A mapped id
                // whose display string has a non-empty bracketed code shows the text before the
                // bracket; otherwise, or without a map, the monitored company name is shown.
                if (companyCodeWindMap != null && companyCodeWindMap.containsKey(riskEvtNoticeDto.getMonitorWindId())) {
                    String windNameWindCode = companyCodeWindMap.get(riskEvtNoticeDto.getMonitorWindId());
                    int begin = windNameWindCode.indexOf("[");
                    int end = windNameWindCode.indexOf("]");
                    String nameToDisplay;
                    if (end - begin > 1) {
                        nameToDisplay = windNameWindCode.substring(0, begin);
                    } else {
                        nameToDisplay = riskEvtNoticeDto.getMonitorCompanyName();
                    }
                    excelExportDto.setColumn1(nameToDisplay);
                } else {
                    excelExportDto.setColumn1(riskEvtNoticeDto.getMonitorCompanyName());
                }
                excelExportDto.setColumn2(riskEvtNoticeDto.getRelatedCompanyName());
                // Each relation code is translated through
                // TagCodeConfig.getHIGHASSOCIATEDTYPEMAP() and followed by 、. Deleting the last
                // character then removes the final separator, so codes mapping to X and Y give
                // X、Y. A code missing from the map appends the text null, and the list needs at
                // least one entry for the deletion to have a character to remove.
                List<Integer> relatedTypes = riskEvtNoticeDto.getRelatedtype();
                for (Integer relatedType : relatedTypes) {
                    display.append(TagCodeConfig.getHIGHASSOCIATEDTYPEMAP().get(relatedType)).append("、");
                }
                display.deleteCharAt(display.length() - 1);
                excelExportDto.setColumn3(display.toString());
                // Wind code type 10 shows the related company's name as the event object; any
                // other type shows the short name and the wind code separated by one space.
                if(riskEvtNoticeDto.getWindCodeType()==10){
                    excelExportDto.setColumn4(riskEvtNoticeDto.getRelatedCompanyName());
                }else{
                    excelExportDto.setColumn4(riskEvtNoticeDto.getShortName() + " " + riskEvtNoticeDto.getWindCode());
                }
                excelExportDto.setColumn5(riskEvtNoticeDto.getEventType());

                objects.add(excelExportDto);
            }
            return objects;
        }
    },
    /**
     * Event warning export: 6 columns from a RiskEvent, with severity derived from the record's
     * tag code.
     */
    RISKEVENT(null, null) {

        @Override
        public List<String> getColumnNames() {
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0, "发生日期");
                list.add(1, "关注企业/证券");
                list.add(2, "企业名称");
                list.add(3, "事件类型");
                list.add(4, "负面程度");
                list.add(5, "事件摘要");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            // Six widths; the event abstract gets 80 and the severity label 8.
            columnNamesWidth.add(0, "10");
            columnNamesWidth.add(1, "30");
            columnNamesWidth.add(2, "30");
            columnNamesWidth.add(3, "20");
            columnNamesWidth.add(4, "8");
            columnNamesWidth.add(5, "80");
            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "事件预警");
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {
            Map<String, String> companyCodeWindMap = null;
            if (params instanceof RiskEventParam) {
                RiskEventParam riskEventParam = (RiskEventParam) params;
                companyCodeWindMap = riskEventParam.getExtraMap();
            }
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object object : list) {
                ExcelExportDto excelExportDto = new ExcelExportDto();
                // A JSONObject element is re-read as RiskEvent; other elements must already be a
                // RiskEvent.
                if (object instanceof JSONObject) {
                    object = JsonWriter.fromJson(((JSONObject) object).toJSONString(),
                            RiskEvent.class);
                }
                RiskEvent riskEvent = (RiskEvent) object;
                // The whole record is logged at debug level as JSON before mapping.
                log.debug("RISKEVENT getExcelExportDtoWithParams riskEvent: {}", JSON.toJSONString(riskEvent));

                try {
                    // The event time is formalized when possible and copied raw when formatting
                    // throws.
                    excelExportDto.setColumn0(DateTimeUtilitis.formalizeDateString(riskEvent.getTime()));
                } catch (Exception e) {
                    excelExportDto.setColumn0(riskEvent.getTime());
                }
                String namesToDisplay = "";
                // With an extra map only companies whose code is in the map are listed, each
                // preceded by a line break, so the cell begins with a line break: two mapped
                // companies give line break, A, line break, B. Unmapped companies are left out
                // entirely rather than falling back to their raw names.
                if (companyCodeWindMap != null) {
                    for (CompanyInfoEs companyInfoEs : riskEvent.getCompanyInfoList()) {
                        String nameToDisplay = "";
                        if (companyCodeWindMap.containsKey(companyInfoEs.getCompanyCode())) {
                            String windNameWindCode = companyCodeWindMap.get(companyInfoEs.getCompanyCode());
                            int begin = windNameWindCode.indexOf("[");
                            int end = windNameWindCode.indexOf("]");
                            if (end - begin > 1) {
                                nameToDisplay = windNameWindCode.substring(0, begin);
                            } else {
                                nameToDisplay = companyInfoEs.getCompanyName();
                            }
                            namesToDisplay = namesToDisplay.concat("\n").concat(nameToDisplay);
                        }
                    }
                } else {
                    // Without the map the company name list's toString is stripped of brackets and
                    // spaces: the list A Co and B prints as [A Co, B] and becomes ACo,B, since the
                    // space inside A Co is removed as well.
                    namesToDisplay = riskEvent.getCompanyName().toString().replace("[", "")
                        .replace("]", "").replace(" ", "");
                }
                excelExportDto.setColumn1(namesToDisplay);
                // Column 2 shows only the first company; a null or empty list gives -.
                List<String> name = riskEvent.getCompanyName();
                String companyName = (name == null || name.isEmpty()) ? "-" : name.get(0);
                excelExportDto.setColumn2(companyName);
                excelExportDto.setColumn3(riskEvent.getTag());
                excelExportDto.setColumn5(riskEvent.getEventAbstract());
                // Severity is decided by tag code membership, tested high, then medium, then low;
                // the first set holding the code wins, and a code in none of them is labelled 非风险.
                if (EventsConstData.TAGS_HIGHRISK.contains(riskEvent.getTagCode())) {
                    excelExportDto.setColumn4("高风险");
                } else if (EventsConstData.TAGS_MEDIUMRISK.contains(riskEvent.getTagCode())) {
                    excelExportDto.setColumn4("中风险");
                } else if (EventsConstData.TAGS_LOWRISK.contains(riskEvent.getTagCode())) {
                    excelExportDto.setColumn4("低风险");
                } else {
                    excelExportDto.setColumn4("非风险");
                }
                objects.add(excelExportDto);
            }
            return objects;
        }

    },
    /**
     * News sentiment export: 7 columns from RiskMainNewsInfo, with the title written as hyperlink
     * JSON and the importance level translated from a code.
     */
    RISKNEWS(null, null) {
        @Override
        public List<String> getColumnNames() {
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0, "发生时间");
                list.add(1, "舆情标题");
                list.add(2, "关注企业/证券");
                list.add(3, "舆情类型");
                list.add(4, "重要性");
                list.add(5, "情绪");
                list.add(6, "来源");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            // Seven widths; the title column gets 80.
            columnNamesWidth.add(0, "20");
            columnNamesWidth.add(1, "80");
            columnNamesWidth.add(2, "30");
            columnNamesWidth.add(3, "20");
            columnNamesWidth.add(4, "6");
            columnNamesWidth.add(5, "36");
            columnNamesWidth.add(6, "20");
            return columnNamesWidth;
        }

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {

            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object obj : list) {
                ExcelExportDto excelExportDto = new ExcelExportDto();
                // A JSONObject element is re-read as RiskMainNewsInfo; other elements must already
                // be that class.
                if (obj instanceof JSONObject) {
                    obj = JsonWriter.fromJson(((JSONObject) obj).toJSONString(),
                            RiskMainNewsInfo.class);
                }
                RiskMainNewsInfo riskMainNewsInfo = (RiskMainNewsInfo) obj;
                // Each record is logged at info level as JSON before mapping.
                log.info("RISKNEWS getExcelExportDtoWithParams riskMainNewsInfo: {}", JSON.toJSONString(riskMainNewsInfo));
                // The date goes through DateTimeUtilitis.eraseTZDateString directly, with no
                // fallback to the raw value.
                excelExportDto.setColumn0(DateTimeUtilitis.eraseTZDateString(riskMainNewsInfo.getDate()));
                String namesToDisplay = "";
                // Two paths build the company cell. When windNameWindCode has entries it is walked
                // together with getCompanyNames() by the shared index i, so companyNames must be
                // at least as long. Otherwise, if mediaRelatedInfo exists, the company names are
                // listed as they are. Either way each name is preceded by a line break, and a
                // missing mediaRelatedInfo leaves the cell empty.
                if (riskMainNewsInfo.getMediaRelatedInfo() != null && CollUtil.isNotEmpty(riskMainNewsInfo.getMediaRelatedInfo().getWindNameWindCode())) {
                    List<String> windNameWindCodes = riskMainNewsInfo.getMediaRelatedInfo().getWindNameWindCode();
                    int i = 0;
                    for (String windNameWindCode : windNameWindCodes) {
                        String companyName = riskMainNewsInfo.getMediaRelatedInfo().getCompanyNames().get(i);
                        // 末位不是"1"时取"["之前的Wind名称，否则取原始企业名称
                        if (windNameWindCode.length() > 0 && !"1".equals(windNameWindCode.substring(windNameWindCode.length() - 1))) {
                            // For example Foo[X] ends in ] rather than 1, so the text before [
                            // gives Foo; an entry ending in 1 uses the company name at the same
                            // index instead.
                            int endIndex = windNameWindCode.indexOf("[");
                            String windName = windNameWindCode.substring(0, endIndex);
                            namesToDisplay = namesToDisplay.concat("\n").concat(windName);
                        } else {
                            namesToDisplay = namesToDisplay.concat("\n").concat(companyName);
                        }
                        i++;
                    }
                } else if (riskMainNewsInfo.getMediaRelatedInfo() != null) {
                    log.info("else: {}", riskMainNewsInfo.getMediaRelatedInfo().getCompanyNames());
                    for (String companyName : riskMainNewsInfo.getMediaRelatedInfo().getCompanyNames()) {
                        namesToDisplay = namesToDisplay.concat("\n").concat(companyName);
                    }
                }
                // The finished company text is logged before it is stored.
                log.info("after namesToDisplay: {}", namesToDisplay);
                excelExportDto.setColumn2(namesToDisplay);
                // Tag, emotion and level all read mediaRelatedInfo; when it is null the tag and
                // emotion cells are null and the level falls through to the last branch.
                excelExportDto.setColumn3(riskMainNewsInfo.getMediaRelatedInfo() == null ? null : riskMainNewsInfo.getMediaRelatedInfo().getTagName());
                excelExportDto.setColumn5(riskMainNewsInfo.getMediaRelatedInfo() == null ? null : riskMainNewsInfo.getMediaRelatedInfo().getEmotion());
                String level = riskMainNewsInfo.getMediaRelatedInfo() == null ? null : riskMainNewsInfo.getMediaRelatedInfo().getLevel();
                // Level codes are mapped as -1 or 5 to 高, 4 to 中 and 3 to 低; null and any other
                // value become 非.
                if ("-1".equals(level) || "5".equals(level)) {
                    level = "高";
                } else if ("4".equals(level)) {
                    level = "中";
                } else if ("3".equals(level)) {
                    level = "低";
                } else {
                    level = "非";
                }
                excelExportDto.setColumn4(level);
                String url = riskMainNewsInfo.getUrl() == null ? "" : riskMainNewsInfo.getUrl();
                String title = riskMainNewsInfo.getTitle() == null ? "" : riskMainNewsInfo.getTitle();
                // Column 1 holds JSON text with a hyperlink flag, the url and the title instead of
                // plain text. A null url or title is written as an empty string, so both keys are
                // present in every row.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("hyperlink", true);
                jsonObject.put("url", url);
                jsonObject.put("title", title);
                excelExportDto.setColumn1(jsonObject.toJSONString());
                excelExportDto.setColumn6(riskMainNewsInfo.getSourceName());

                objects.add(excelExportDto);
            }
            return objects;
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "舆情预警");
                setSettings(settings);
            }
            return getSettings();
        }

    },


    /**
     * Trademark export: the first constructor argument, stored as address, is 商标; rows come from
     * snake_case keys of each element's JSON form, and the node list has two levels.
     */
    external_api_trademark("商标", null) {
        @Override
        public List<String> getColumnNames() {
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0, "商标名");
                list.add(1, "注册号");
                list.add(2, "国际分类");
                list.add(3, "状态");
                list.add(4, "申请时间");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            // Five widths, index-aligned with the five titles.
            columnNamesWidth.add(0, "20");
            columnNamesWidth.add(1, "16");
            columnNamesWidth.add(2, "16");
            columnNamesWidth.add(3, "8");
            columnNamesWidth.add(4, "14");
            return columnNamesWidth;
        }

        @Override
        public List<String> getMyNodeList() {
            // Rebuilt whenever the stored node list is null or empty, as judged by
            // CollectionUtils.isEmpty, then kept in this constant's nodeList field for later
            // calls.
            List<String> nodeList = getNodeList();
            if (CollectionUtils.isEmpty(nodeList)) {
                nodeList = new ArrayList<>();
                // 一级节点 "Data"，二级节点 "list"
                nodeList.add("Data");
                nodeList.add("list");
                setNodeList(nodeList);
            }
            return getNodeList();
        }


        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "商标");
                setSettings(settings);
            }
            return getSettings();
        }

        // This type overrides the params-free hook, so any params given to
        // getExcelExportDtoWithParams are dropped for it.
        @Override
        public List<ExcelExportDto> getExcelExportDto(List list) {
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object obj : list) {
                // JSON.toJSON turns a bean or map into a JSON node; the cast requires each element
                // to come out as a JSON object rather than an array or scalar. A missing key gives
                // a null cell through getString.
                JSONObject jsonObject = (JSONObject) JSON.toJSON(obj);
                ExcelExportDto excelExportDto = new ExcelExportDto();
                excelExportDto.setColumn0(jsonObject.getString("trademark_name"));
                excelExportDto.setColumn1(jsonObject.getString("application_number"));
                excelExportDto.setColumn2(jsonObject.getString("international_classification"));
                excelExportDto.setColumn3(jsonObject.getString("trademark_status"));
                excelExportDto.setColumn4(jsonObject.getString("application_date"));
                objects.add(excelExportDto);
            }
            return objects;
        }
    },
    /**
     * Patent export with the same shape as the trademark type: five title and width columns, a
     * Data then list node path, and five snake_case keys per row.
     */
    external_api_patent("专利", null) {
        @Override
        public List<String> getColumnNames() {
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0, "专利名称");
                list.add(1, "专利类型");
                list.add(2, "公开公告号");
                list.add(3, "法律状态");
                list.add(4, "公开公告日");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "20");
            columnNamesWidth.add(1, "10");
            columnNamesWidth.add(2, "16");
            columnNamesWidth.add(3, "10");
            columnNamesWidth.add(4, "14");
            return columnNamesWidth;
        }

        @Override
        public List<String> getMyNodeList() {
            // Cached node path with two levels, Data then list, built only when the stored list is
            // null or empty.
            List<String> nodeList = getNodeList();
            if (CollectionUtils.isEmpty(nodeList)) {
                nodeList = new ArrayList<>();
                nodeList.add("Data");
                nodeList.add("list");
                setNodeList(nodeList);
            }
            return getNodeList();
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "专利");
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<ExcelExportDto> getExcelExportDto(List list) {
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object obj : list) {
                // Each element is converted to a JSONObject and read by key; absent keys leave
                // null cells.
                JSONObject jsonObject = (JSONObject) JSON.toJSON(obj);
                ExcelExportDto excelExportDto = new ExcelExportDto();
                excelExportDto.setColumn0(jsonObject.getString("patent_name"));
                excelExportDto.setColumn1(jsonObject.getString("patent_type"));
                excelExportDto.setColumn2(jsonObject.getString("release_number"));
                excelExportDto.setColumn3(jsonObject.getString("law_status"));
                excelExportDto.setColumn4(jsonObject.getString("release_date"));
                objects.add(excelExportDto);
            }
            return objects;
        }

    },
    external_api_productioncorp("作品著作权", null) {
        @Override
        public List<String> getColumnNames() {
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0, "作品名称");
                list.add(1, "作品类别");
                list.add(2, "登记号");
                list.add(3, "创作完成日期");
                list.add(4, "首次发表日期");
                list.add(5, "登记日期");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "20");
            columnNamesWidth.add(1, "10");
            columnNamesWidth.add(2, "10");
            columnNamesWidth.add(3, "14");
            columnNamesWidth.add(4, "14");
            columnNamesWidth.add(5, "14");
            return columnNamesWidth;
        }

        @Override
        public List<String> getMyNodeList() {
            // Two-level node path, Data then list, cached after the first build.
            List<String> nodeList = getNodeList();
            if (CollectionUtils.isEmpty(nodeList)) {
                nodeList = new ArrayList<>();
                nodeList.add("Data");
                nodeList.add("list");
                setNodeList(nodeList);
            }
            return getNodeList();
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "作品著作权");
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<ExcelExportDto> getExcelExportDto(List list) {
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object obj : list) {
                // Six keys are read in title order; dates are copied as they arrive, without
                // formatting.
                JSONObject jsonObject = (JSONObject) JSON.toJSON(obj);
                ExcelExportDto excelExportDto = new ExcelExportDto();
                excelExportDto.setColumn0(jsonObject.getString("work_title"));
                excelExportDto.setColumn1(jsonObject.getString("work_category"));
                excelExportDto.setColumn2(jsonObject.getString("registration_number"));
                excelExportDto.setColumn3(jsonObject.getString("completion_date"));
                excelExportDto.setColumn4(jsonObject.getString("initial_publication_date"));
                excelExportDto.setColumn5(jsonObject.getString("registration_date"));
                objects.add(excelExportDto);
            }
            return objects;
        }

    },
    external_api_softwarecopyright("软件著作权", null) {
        @Override
        public List<String> getColumnNames() {
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0, "名称");
                list.add(1, "简称");
                list.add(2, "版本号");
                list.add(3, "登记号");
                list.add(4, "分类号");
                list.add(5, "首次发表时间");
                list.add(6, "登记批准日期");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "20");
            columnNamesWidth.add(1, "14");
            columnNamesWidth.add(2, "10");
            columnNamesWidth.add(3, "10");
            columnNamesWidth.add(4, "10");
            columnNamesWidth.add(5, "14");
            columnNamesWidth.add(6, "14");
            return columnNamesWidth;
        }

        @Override
        public List<String> getMyNodeList() {
            // Only one level, Data, is used here, unlike the two-level path of the trademark and
            // patent types.
            List<String> nodeList = getNodeList();
            if (CollectionUtils.isEmpty(nodeList)) {
                nodeList = new ArrayList<>();
                nodeList.add("Data");
                setNodeList(nodeList);
            }
            return getNodeList();
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "软件著作权");
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<ExcelExportDto> getExcelExportDto(List list) {
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object obj : list) {
                // Six keys map to columns 0 through 5, so column 6, titled 登记批准日期, is not filled
                // by this converter.
                JSONObject jsonObject = (JSONObject) JSON.toJSON(obj);
                ExcelExportDto excelExportDto = new ExcelExportDto();
                excelExportDto.setColumn0(jsonObject.getString("software_name"));
                excelExportDto.setColumn1(jsonObject.getString("software_abbreviation"));
                excelExportDto.setColumn2(jsonObject.getString("version_number"));
                excelExportDto.setColumn3(jsonObject.getString("register_number"));
                excelExportDto.setColumn4(jsonObject.getString("first_publish_date"));
                excelExportDto.setColumn5(jsonObject.getString("register_date"));
                objects.add(excelExportDto);
            }
            return objects;
        }

    },
    /**
     * Qualification certificate export: five columns read by snake_case key, with the Data then
     * list node path.
     */
    external_api_certification("资质认证", null) {
        @Override
        public List<String> getColumnNames() {
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0, "证书类型");
                list.add(1, "证书编号");
                list.add(2, "发证日期");
                list.add(3, "到期日期");
                list.add(4, "证书状态");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "10");
            columnNamesWidth.add(1, "10");
            columnNamesWidth.add(2, "14");
            columnNamesWidth.add(3, "14");
            columnNamesWidth.add(4, "10");
            return columnNamesWidth;
        }

        @Override
        public List<String> getMyNodeList() {
            List<String> nodeList = getNodeList();
            if (CollectionUtils.isEmpty(nodeList)) {
                nodeList = new ArrayList<>();
                nodeList.add("Data");
                nodeList.add("list");
                setNodeList(nodeList);
            }
            return getNodeList();
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "资质认证");
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<ExcelExportDto> getExcelExportDto(List list) {
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object obj : list) {
                // Certificate type, number, dates and status are copied as text in title order.
                JSONObject jsonObject = (JSONObject) JSON.toJSON(obj);
                ExcelExportDto excelExportDto = new ExcelExportDto();
                excelExportDto.setColumn0(jsonObject.getString("certif_type"));
                excelExportDto.setColumn1(jsonObject.getString("certif_no"));
                excelExportDto.setColumn2(jsonObject.getString("certif_date"));
                excelExportDto.setColumn3(jsonObject.getString("expire_date"));
                excelExportDto.setColumn4(jsonObject.getString("certif_status"));
                objects.add(excelExportDto);
            }
            return objects;
        }

    },
    /**
     * Website filing export: five columns read by key, with a single-level node path.
     */
    external_api_websiterecord("网站备案", null) {
        @Override
        public List<String> getColumnNames() {
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0, "网站名称");
                list.add(1, "网址");
                list.add(2, "域名");
                list.add(3, "网站备案/许可证号");
                list.add(4, "审核通过时间");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "20");
            columnNamesWidth.add(1, "40");
            columnNamesWidth.add(2, "10");
            columnNamesWidth.add(3, "14");
            columnNamesWidth.add(4, "14");
            return columnNamesWidth;
        }

        @Override
        public List<String> getMyNodeList() {
            // Single-level node path holding only Data, cached after the first build.
            List<String> nodeList = getNodeList();
            if (CollectionUtils.isEmpty(nodeList)) {
                nodeList = new ArrayList<>();
                nodeList.add("Data");
                setNodeList(nodeList);
            }
            return getNodeList();
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "网站备案");
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<ExcelExportDto> getExcelExportDto(List list) {
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object obj : list) {
                // Website name, home page, domain, filing number and approval time are copied in
                // title order.
                JSONObject jsonObject = (JSONObject) JSON.toJSON(obj);
                ExcelExportDto excelExportDto = new ExcelExportDto();
                excelExportDto.setColumn0(jsonObject.getString("web_name"));
                excelExportDto.setColumn1(jsonObject.getString("web_home_page"));
                excelExportDto.setColumn2(jsonObject.getString("domain_name"));
                excelExportDto.setColumn3(jsonObject.getString("web_number"));
                excelExportDto.setColumn4(jsonObject.getString("audit_transit_time"));
                objects.add(excelExportDto);
            }
            return objects;
        }

    },
    /**
     * Bid export: four columns read by key, with the purchasing unit trimmed to its first entry
     * and participants listed one per line.
     */
    external_api_bidsearch("招投标", null) {
        @Override
        public List<String> getColumnNames() {
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0, "标题");
                list.add(1, "采购单位");
                list.add(2, "参与角色");
                list.add(3, "最新公告时间");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "40");
            columnNamesWidth.add(1, "20");
            columnNamesWidth.add(2, "14");
            columnNamesWidth.add(3, "14");
            return columnNamesWidth;
        }

        @Override
        public List<String> getMyNodeList() {
            // Two-level node path, Data then list, cached after the first build.
            List<String> nodeList = getNodeList();
            if (CollectionUtils.isEmpty(nodeList)) {
                nodeList = new ArrayList<>();
                nodeList.add("Data");
                nodeList.add("list");
                setNodeList(nodeList);
            }
            return getNodeList();
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "招投标");
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<ExcelExportDto> getExcelExportDto(List list) {
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object obj : list) {
                JSONObject jsonObject = (JSONObject) JSON.toJSON(obj);
                ExcelExportDto excelExportDto = new ExcelExportDto();
                excelExportDto.setColumn0(jsonObject.getString("title"));

                // The purchasing unit must be present because it is searched for a pipe; a pipe at
                // index 0 fails the greater-than-zero test, so the text is kept whole. For example
                // A|B gives A, while |A stays |A.
                String purchasingUnit = jsonObject.getString("purchasing_unit");
                // 有多家采购单位仅取第一家
                if (purchasingUnit.indexOf("|") > 0) {
                    purchasingUnit = purchasingUnit.substring(0, purchasingUnit.indexOf("|"));
                }
                excelExportDto.setColumn1(purchasingUnit);

                // participating_unit is read as a list of strings and joined with line breaks, so
                // A and B give A, line break, B; a missing or empty list gives an empty cell.
                List<String> pu = (List<String>) jsonObject.get("participating_unit");
                if (CollectionUtils.isEmpty(pu)) {
                    excelExportDto.setColumn2("");
                } else {
                    String tmp = String.join("\n", pu);
                    excelExportDto.setColumn2(tmp);
                }
                excelExportDto.setColumn3(jsonObject.getString("latest_announcement_time"));
                objects.add(excelExportDto);
            }
            return objects;
        }

    },
    /**
     * Recruitment export: six columns read by key, with a single-level node path.
     */
    external_api_recruitment("招聘", null) {
        @Override
        public List<String> getColumnNames() {
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0, "发布时间");
                list.add(1, "职位");
                list.add(2, "薪资");
                list.add(3, "学历");
                list.add(4, "经验");
                list.add(5, "城市");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "14");
            columnNamesWidth.add(1, "10");
            columnNamesWidth.add(2, "10");
            columnNamesWidth.add(3, "8");
            columnNamesWidth.add(4, "8");
            columnNamesWidth.add(5, "8");
            return columnNamesWidth;
        }

        @Override
        public List<String> getMyNodeList() {
            // Single-level node path holding only Data, cached after the first build.
            List<String> nodeList = getNodeList();
            if (CollectionUtils.isEmpty(nodeList)) {
                nodeList = new ArrayList<>();
                nodeList.add("Data");
                setNodeList(nodeList);
            }
            return getNodeList();
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "招聘");
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<ExcelExportDto> getExcelExportDto(List list) {
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object obj : list) {
                // Release time, job, pay, education, experience and city are copied as text in
                // title order.
                JSONObject jsonObject = (JSONObject) JSON.toJSON(obj);
                ExcelExportDto excelExportDto = new ExcelExportDto();
                excelExportDto.setColumn0(jsonObject.getString("release_time"));
                excelExportDto.setColumn1(jsonObject.getString("job"));
                excelExportDto.setColumn2(jsonObject.getString("pay"));
                excelExportDto.setColumn3(jsonObject.getString("education"));
                excelExportDto.setColumn4(jsonObject.getString("experience"));
                excelExportDto.setColumn5(jsonObject.getString("city"));
                objects.add(excelExportDto);
            }
            return objects;
        }

    },
    /**
     * Related-party penalty export: rows come from MongoDB documents, and the first constructor
     * argument stored as address is 关联方处罚. Its settings give the sheet name 违规处罚, the same as the
     * company penalty type.
     */
    event_penaltyforviolate_association("关联方处罚", null) {
        @Override
        public List<String> getColumnNames() {
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
               list.add(0, "公示日期");
                list.add(1, "处罚对象");
                list.add(2, "关联关系");
                list.add(3, "处罚标题");
                list.add(4, "处罚日期");
               list.add(5, "处罚类别");
               list.add(6, "处罚原因");
               list.add(7, "处罚金额");
               list.add(8, "处罚文书号");
                list.add(9, "处罚依据");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            // Ten widths; the penalty title gets 80 and the legal basis 40.
            columnNamesWidth.add(0, "10");
            columnNamesWidth.add(1, "30");
            columnNamesWidth.add(2, "30");
            columnNamesWidth.add(3, "80");
            columnNamesWidth.add(4, "10");
            columnNamesWidth.add(5, "20");
            columnNamesWidth.add(6, "30");
            columnNamesWidth.add(7, "12");
            columnNamesWidth.add(8, "30");
            columnNamesWidth.add(9, "40");
            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "违规处罚");
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<ExcelExportDto> getExcelExportDto(List list) {
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object obj : list) {
                // Elements must be BasicDBObject documents, and each must contain a content
                // sub-document that holds the punishCategory and punishReason lists.
                BasicDBObject jsonObject = (BasicDBObject) obj;
                BasicDBObject content = (BasicDBObject) jsonObject.get("content");
                ExcelExportDto excelExportDto = new ExcelExportDto();
                excelExportDto.setColumn0(jsonObject.getString("announceDate"));
                excelExportDto.setColumn1(jsonObject.getString("punishObjectName"));
                // The association code is translated through CodeUtils.getAssociationIdMap(); a
                // code with no entry leaves the cell null.
                excelExportDto.setColumn2((String) CodeUtils.getAssociationIdMap().get(jsonObject.getString("association")));
                excelExportDto.setColumn3(jsonObject.getString("punishTitle"));
                excelExportDto.setColumn4(jsonObject.getString("punishDate"));
                // punishCategory must be a BasicDBList of documents; each itemName is appended
                // with a trailing line break, so items X and Y give X, line break, Y, line break.
                BasicDBList punishCategory = (BasicDBList) content.get("punishCategory");
                String categoryStr = "";
                for (Object object : punishCategory) {
                    BasicDBObject json = (BasicDBObject) object;
                    categoryStr = categoryStr.concat((String) json.get("itemName")).concat("\n");
                }
                excelExportDto.setColumn5(categoryStr);
                String punishReason = "";
                // Reasons are built the same way from punishReason, one itemName per line with the
                // trailing line break kept.
                BasicDBList punishReasonArray = (BasicDBList) content.get("punishReason");
                for (Object object : punishReasonArray) {
                    BasicDBObject json = (BasicDBObject) object;
                    punishReason = punishReason.concat((String) json.get("itemName")).concat("\n");
                }
                excelExportDto.setColumn6(punishReason);
                // Amount, decision number and basis are copied from the top-level document, not
                // from content.
                excelExportDto.setColumn7(jsonObject.getString("punishAmount"));
                excelExportDto.setColumn8(jsonObject.getString("punishDecisionNo"));
                excelExportDto.setColumn9(jsonObject.getString("punishBasis"));

                objects.add(excelExportDto);
            }
            return objects;
        }

    },
    /**
     * Company penalty export: the same document layout as the related-party type but without the
     * penalised object and association columns, so the remaining fields shift left by two.
     */
    event_penaltyforviolate_company("违规处罚", null) {
        @Override
        public List<String> getColumnNames() {
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0, "公示日期");
                list.add(1, "处罚标题");
                list.add(2, "处罚日期");
                list.add(3, "处罚类别");
                list.add(4, "处罚原因");
                list.add(5, "处罚金额");
                list.add(6, "处罚文书号");
                list.add(7, "处罚依据");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "10");
            columnNamesWidth.add(1, "80");
            columnNamesWidth.add(2, "10");
            columnNamesWidth.add(3, "20");
            columnNamesWidth.add(4, "30");
            columnNamesWidth.add(5, "12");
            columnNamesWidth.add(6, "30");
            columnNamesWidth.add(7, "40");
            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "违规处罚");
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<ExcelExportDto> getExcelExportDto(List list) {
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object obj : list) {
                // Each element must be a BasicDBObject carrying a content sub-document.
                BasicDBObject jsonObject = (BasicDBObject) obj;
                BasicDBObject content = (BasicDBObject) jsonObject.get("content");
                ExcelExportDto excelExportDto = new ExcelExportDto();
                excelExportDto.setColumn0(jsonObject.getString("announceDate"));
                excelExportDto.setColumn1(jsonObject.getString("punishTitle"));
                excelExportDto.setColumn2(jsonObject.getString("punishDate"));
                // Categories and reasons are each joined one itemName per line, with the last line
                // break kept.
                BasicDBList punishCategory = (BasicDBList) content.get("punishCategory");
                String categoryStr = "";
                for (Object object : punishCategory) {
                    BasicDBObject json = (BasicDBObject) object;
                    categoryStr = categoryStr.concat((String) json.get("itemName")).concat("\n");
                }
                excelExportDto.setColumn3(categoryStr);
                String punishReason = "";
                BasicDBList punishReasonArray = (BasicDBList) content.get("punishReason");
                for (Object object : punishReasonArray) {
                    BasicDBObject json = (BasicDBObject) object;
                    punishReason = punishReason.concat((String) json.get("itemName")).concat("\n");
                }
                excelExportDto.setColumn4(punishReason);
                // Amount, decision number and basis come from the top-level document.
                excelExportDto.setColumn5(jsonObject.getString("punishAmount"));
                excelExportDto.setColumn6(jsonObject.getString("punishDecisionNo"));
                excelExportDto.setColumn7(jsonObject.getString("punishBasis"));

                objects.add(excelExportDto);
            }
            return objects;
        }

    },
    /**
     * Integrity information export: 15 columns from PenaltyForViolateNew, filled through the
     * params-free hook.
     */
    event_penaltyforviolate_new("违规处罚", null) {
        @Override
        public List<String> getColumnNames() {
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0, "公示日期");
                list.add(1, "关注企业/证券");
                list.add(2, "信用主体");
                list.add(3, "关联公司");
                list.add(4, "关联关系");
                list.add(5, "标题");
                list.add(6, "发生日期");
                list.add(7, "信用类型");
                list.add(8, "违规结果");
                list.add(9, "处理原因");
                list.add(10, "违规行为");
                list.add(11, "处罚金额");
                list.add(12, "文号");
                list.add(13, "法规依据");
                list.add(14, "处理机构");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            // Fifteen widths; the title and the violation behaviour each get 80.
            columnNamesWidth.add(0, "10");
            columnNamesWidth.add(1, "30");
            columnNamesWidth.add(2, "30");
            columnNamesWidth.add(3, "30");
            columnNamesWidth.add(4, "10");
            columnNamesWidth.add(5, "80");
            columnNamesWidth.add(6, "10");
            columnNamesWidth.add(7, "20");
            columnNamesWidth.add(8, "30");
            columnNamesWidth.add(9, "30");
            columnNamesWidth.add(10, "80");
            columnNamesWidth.add(11, "10");
            columnNamesWidth.add(12, "30");
            columnNamesWidth.add(13, "32");
            columnNamesWidth.add(14, "32");
            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "诚信信息");
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<ExcelExportDto> getExcelExportDto(List list) {
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object obj : list) {
                // A JSONObject element is re-read as PenaltyForViolateNew; other elements must
                // already be that class.
                if (obj instanceof JSONObject) {
                    obj = JsonWriter.fromJson(((JSONObject) obj).toJSONString(),
                            PenaltyForViolateNew.class);
                }
                PenaltyForViolateNew violateNewDTO = (PenaltyForViolateNew) obj;
                log.info("event_penaltyforviolate_new getExcelExportDto violateNewDTO: {}", JSON.toJSONString(violateNewDTO));
                ExcelExportDto excelExportDto = new ExcelExportDto();
                // Columns 1 and 3 both receive the company name; column 2 is the punished
                // subject's name.
                excelExportDto.setColumn3(violateNewDTO.getCompanyName());
                String announceDate = violateNewDTO.getAnnounceDate();
                // dateStringAddHorizontalLine is tried on the announce date, and any exception
                // keeps the raw value.
                try {
                    excelExportDto.setColumn0(DateTimeUtilitis.dateStringAddHorizontalLine(announceDate));
                } catch (Exception e) {
                    excelExportDto.setColumn0(announceDate);
                }
                String companyName = violateNewDTO.getCompanyName();
                excelExportDto.setColumn1(companyName);
                excelExportDto.setColumn2(violateNewDTO.getPunishObjectName());
                excelExportDto.setColumn4(violateNewDTO.getAssociation());
                excelExportDto.setColumn14(violateNewDTO.getPunishOrg());
                // The punish date goes through the same conversion, with the raw value kept on
                // failure.
                try {
                    excelExportDto.setColumn6(DateTimeUtilitis.dateStringAddHorizontalLine(violateNewDTO.getPunishDate()));
                } catch (Exception e) {
                    excelExportDto.setColumn6(violateNewDTO.getPunishDate());
                }
                // Category and reason are maps whose values are joined with commas by hutool's
                // StrUtil.join, so values X and Y give X,Y; the keys are not shown.
                Map punishCategory = violateNewDTO.getPunishCategory();
                Collection<Object> values = punishCategory.values();
                String punishCategoryStrJoin = StrUtil.join(",", values);
                excelExportDto.setColumn7(punishCategoryStrJoin);
                excelExportDto.setColumn10(violateNewDTO.getIllegalBehavior());

                Map punishReason = violateNewDTO.getPunishReason();
                Collection<Object> value = punishReason.values();
                String punishReasonStrJoin = StrUtil.join(",", value);
                excelExportDto.setColumn9(punishReasonStrJoin);

                excelExportDto.setColumn8(violateNewDTO.getIllegalResult());
                // 去掉金额末尾两个字符，失败时保留原值
                try {
                    // For example 12345ab keeps 12345; a one-character value makes substring(0,
                    // -1) throw and null throws on length(), so both keep the raw value through
                    // the catch.
                    String punishAmount = violateNewDTO.getPunishAmount();
                    excelExportDto.setColumn11(punishAmount.substring(0,punishAmount.length() - 2));
                } catch (Exception e) {
                    excelExportDto.setColumn11(violateNewDTO.getPunishAmount());
                }
                excelExportDto.setColumn12(violateNewDTO.getPunishDecisionNo());
                excelExportDto.setColumn13(violateNewDTO.getPunishBasis());
                excelExportDto.setColumn5(violateNewDTO.getPunishTitle());

                objects.add(excelExportDto);
            }
            return objects;
        }

    },
    /**
     * Judgment document export: 17 columns read by key from each element, which must be a
     * JSONObject because it is cast directly. The constructor stores JudgmentsDTO as aClass.
     */
    JUDGMENTS("risk_event_judgments", JudgmentsDTO.class) {
        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object paramObj) {
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object obj : list) {
                ExcelExportDto excelExportDto = new ExcelExportDto();
                JSONObject objectMap = (JSONObject) obj;
                // The time value must be a String or null for the cast, and it is formalized or
                // copied raw.
                String time = (String) objectMap.get("time");
                try {
                    excelExportDto.setColumn0(DateTimeUtilitis.formalizeDateString(time));
                } catch (Exception e) {
                    excelExportDto.setColumn0(time);
                }
                String companyName = "";
                // Column 1 takes the first constituent of the first list in schemeConstituentsMap,
                // trying its windName, then its companyName, then the first entry of the record's
                // own companyName list.
                Object schemeConstituentsMap = objectMap.get("schemeConstituentsMap");
                if (schemeConstituentsMap != null) {
                    Collection<Object> windNameValue = ((JSONObject) schemeConstituentsMap).values();
                    if (windNameValue.iterator().hasNext()) {
                        JSONArray company = (JSONArray) windNameValue.iterator().next();
                        companyName = ((JSONObject) company.get(0)).getString("windName");
                        if (companyName == null || companyName.isEmpty()) {
                            companyName = ((JSONObject) company.get(0)).getString("companyName") == null ?
                                    ((List<String>) objectMap.get("companyName")).get(0) : ((JSONObject) company.get(0)).getString("companyName");
                        }
                    }
                } else {
                    // Without constituents, companyName may be an ArrayList, whose first entry is
                    // taken, or a JSONArray, written whole as JSON text; the bracket and quote
                    // stripping below turns the JSON text of A and B into A,B.
                    companyName = (objectMap.get("companyName") instanceof ArrayList) ? 
                        ((List<String>) objectMap.get("companyName")).get(0) : ((JSONArray) objectMap.get("companyName")).toString();
                }
                // An empty or null result becomes -.
                excelExportDto.setColumn1(
                        (companyName == null || companyName.isEmpty()) ? "-" : companyName.replace("[", "").replace("]", "").replace("\"", ""));

                // 当事人角色
                Object judgeRolesObj = objectMap.get("judgeRoles");
                // judgeRoles is round-tripped through JSON text so it can be read as a list of
                // maps whatever form it was stored in; a missing value gives an empty or null list
                // and no roles.
                List<Map> judgeRoles = JSON.parseArray(JSON.toJSONString(judgeRolesObj), Map.class);
                String companyNamesWithRoles = "";
                // 查询有哪些所关注的主体
                List<String> companyCodes = (List<String>)objectMap.getOrDefault("companyCode", new ArrayList<>());
                if (!org.springframework.util.CollectionUtils.isEmpty(judgeRoles)) {
                    for (Map<String, Object> judgeRole : judgeRoles) {
                        // 角色主体与首个关注主体一致时，填入其判决结果类型
                        if (companyCodes != null && !companyCodes.isEmpty() && companyCodes.get(0).equals((String) judgeRole.get("entityCode"))) {
                            // When several roles match the first followed company code, the last
                            // match's result is kept, because each match overwrites column 15.
                            excelExportDto.setColumn15((String) judgeRole.getOrDefault("judgeResultType", ""));
                        }
                        // Each role becomes its roleType, a colon and its entityName on one line,
                        // so a plaintiff A and a defendant B give 原告:A, line break, 被告:B, line
                        // break. The roleType must be present because it is concatenated.
                        String roleType = (String)judgeRole.get("roleType");
                        roleType = roleType.concat(":");
                        companyName = (String)judgeRole.get("entityName");
                        companyNamesWithRoles = companyNamesWithRoles.concat(roleType + companyName + "\n");
                    }
                }
                // The trailing line break is cut with substring; when there are no roles column 2
                // stays unset.
                if (!StringUtils.isEmpty(companyNamesWithRoles)) {
                    excelExportDto.setColumn2(companyNamesWithRoles.substring(0, companyNamesWithRoles.length() - 1));
                }
                // Text fields fall back to an empty string when their key is absent.
                excelExportDto.setColumn3(objectMap.getOrDefault("caseTitle", "").toString());
                excelExportDto.setColumn4(objectMap.getOrDefault("caseNo", "").toString());
                excelExportDto.setColumn5(objectMap.getOrDefault("caseReason", "").toString());
                // The judge time is formalized like the release date, with the raw value kept when
                // formatting throws.
                String judgeTime = (String) objectMap.get("judgeTime");
                try {
                    excelExportDto.setColumn6(DateTimeUtilitis.formalizeDateString(judgeTime));
                } catch (Exception e) {
                    excelExportDto.setColumn6(judgeTime);
                }
                excelExportDto.setColumn7(objectMap.getOrDefault("caseType", "").toString());
                excelExportDto.setColumn8(objectMap.getOrDefault("docType", "").toString());
                excelExportDto.setColumn9(objectMap.getOrDefault("courtName", "").toString());
                excelExportDto.setColumn10(objectMap.getOrDefault("judgeProgram", "").toString());
                // Money columns pass String.valueOf of the stored value to
                // ToolUtil.parseStrDoubleToString with the argument 2; an absent key gives an
                // empty string.
                excelExportDto.setColumn11(ToolUtil.parseStrDoubleToString(String.valueOf(objectMap.getOrDefault("caseAmount", "")), 2));
                excelExportDto.setColumn12(ToolUtil.parseStrDoubleToString(String.valueOf(objectMap.getOrDefault("acceptFee", "")), 2));
                excelExportDto.setColumn13(ToolUtil.parseStrDoubleToString(String.valueOf(objectMap.getOrDefault("applyFee", "")), 2));
                excelExportDto.setColumn14(objectMap.getOrDefault("judgeResult", "").toString());
                // Only a value equal to the string 0 counts as not closed and shows 否; any other
                // value, an absent key included, shows 是.
                excelExportDto.setColumn16(objectMap.getOrDefault("caseClosed", "").equals("0") ? "否" : "是");
                objects.add(excelExportDto);
            }
            return objects;
        }

        @Override
        public List<String> getColumnNames() {
            // Seventeen titles cached on first call; columns 15 and 16 come from the role match
            // and the closed flag.
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0, "发布日期");
                list.add(1, "关注企业/证券");
                list.add(2, "诉讼角色");
                list.add(3, "案件标题");
                list.add(4, "案号");
                list.add(5, "案由");
                list.add(6, "判决日期");
                list.add(7, "案件类型");
                list.add(8, "文书类型");
                list.add(9, "审理法院");
                list.add(10, "审判程序");
                list.add(11, "判决金额(元)");
                list.add(12, "案件受理费(元)");
                list.add(13, "申请费(元)");
                list.add(14, "案件结果");
                list.add(15, "判决结果");
                list.add(16, "是否结案");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            // Widths are 30 everywhere except the case result, which gets 80.
            columnNamesWidth.add(0, "30");
            columnNamesWidth.add(1, "30");
            columnNamesWidth.add(2, "30");
            columnNamesWidth.add(3, "30");
            columnNamesWidth.add(4, "30");
            columnNamesWidth.add(5, "30");
            columnNamesWidth.add(6, "30");
            columnNamesWidth.add(7, "30");
            columnNamesWidth.add(8, "30");
            columnNamesWidth.add(9, "30");
            columnNamesWidth.add(10, "30");
            columnNamesWidth.add(11, "30");
            columnNamesWidth.add(12, "30");
            columnNamesWidth.add(13, "30");
            columnNamesWidth.add(14, "80");
            columnNamesWidth.add(15, "30");
            columnNamesWidth.add(16, "30");

            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "裁判文书");
                setSettings(settings);
            }
            return getSettings();
        }

    },
    /**
     * Court announcement export: 7 columns read by key from JSONObject elements, with parties
     * listed as role and name pairs.
     */
    COURTANNOUNCEMENT("risk_event_courtannouncement", CourtAnnouncement.class) {
        @Override
        public List<String> getColumnNames() {
            // Titles here are rebuilt on every call rather than cached in the list field.
            List<String> list = new ArrayList<>();
            list.add(0, "公告日期");
            list.add(1, "监控企业/证券");
            list.add(2, "案件角色");
            list.add(3, "公告类型");
            list.add(4, "案号");
            list.add(5, "案由");
            list.add(6, "法院名称");

            return list;
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "10");
            columnNamesWidth.add(1, "30");
            columnNamesWidth.add(2, "40");
            columnNamesWidth.add(3, "20");
            columnNamesWidth.add(4, "25");
            columnNamesWidth.add(5, "20");
            columnNamesWidth.add(6, "30");

            return columnNamesWidth;
        }

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object riskEvent : list) {
                ExcelExportDto excelExportDto = new ExcelExportDto();
                // Elements must be JSONObject because they are cast directly.
                JSONObject objectMap = (JSONObject) riskEvent;

                List<String> companyNams = new ArrayList<>();
                // All constituents of all lists are gathered, wind name first and company name
                // when it is empty, and joined with commas for column 1.
                if (objectMap.containsKey("schemeConstituentsMap")) {
                    Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = (Map<String, List<TB_SchemeConstituents>>) objectMap.get("schemeConstituentsMap");
                    Iterator<List<TB_SchemeConstituents>> iterator = schemeConstituentsMap.values().iterator();
                    while(iterator.hasNext()) {
                        List<TB_SchemeConstituents> next = iterator.next();
                        for (TB_SchemeConstituents constituentsMap : next) {
                            if (StringUtils.isEmpty(constituentsMap.getWindName())) {
                                companyNams.add(constituentsMap.getCompanyName());
                            } else {
                                companyNams.add(constituentsMap.getWindName());
                            }
                        }
                    }
                }
                // The announcement time is formalized or copied raw.
                try {
                    excelExportDto.setColumn0(DateTimeUtilitis.formalizeDateString(objectMap.getString("time")));
                } catch (Exception e) {
                    excelExportDto.setColumn0(objectMap.getString("time"));
                }
                excelExportDto.setColumn1(String.join(",", companyNams));
                // parties must be present, because the loop walks it directly. A party without
                // roleType or name uses 未知 or 未知公司, and the role entries are joined with commas
                // rather than line breaks.
                JSONArray parties = objectMap.getJSONArray("parties");
                List<String> rolesList = new ArrayList<>();
                for (Object object : parties) {
                    JSONObject party = (JSONObject) object;
                    String roleType = (String)party.getOrDefault("roleType", "未知");
                    roleType = roleType.concat(":");
                    String companyName = (String)party.getOrDefault("name", "未知公司");
                    rolesList.add(roleType + companyName);
                }
                excelExportDto.setColumn2(String.join(",", rolesList));
                // Notice type, case id, reason and court name are read by key, so an absent key
                // gives a null cell.
                excelExportDto.setColumn3(objectMap.getString("noticeType"));
                excelExportDto.setColumn4(objectMap.getString("caseId"));
                excelExportDto.setColumn5(objectMap.getString("caseReason"));
                excelExportDto.setColumn6(objectMap.getString("courtName"));
                objects.add(excelExportDto);
            }

            return objects;
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "法院公告");
                setSettings(settings);
            }
            return getSettings();
        }

    },
    /**
     * Bond rating change export: 11 columns filled through the params-free hook, with column 0
     * built from the constituents filed under the record's own company code.
     */
    BONDRATINGCHANGE("risk_bondratingchange", BondRatingChange.class) {
        @Override
        public List<String> getColumnNames() {
            // Titles are rebuilt on every call.
            List<String> list = new ArrayList<>();
            list.add(0, "关注企业/证券");
            list.add(1, "证券代码");
            list.add(2, "证券简称");
            list.add(3, "发行人名称");
            list.add(4, "评级日期");
            list.add(5, "最新债项评级");
            list.add(6, "评级变动方向");
            list.add(7, "评级机构");
            list.add(8, "上次评级日期");
            list.add(9, "上次评级");
            list.add(10, "债券类型");

            return list;
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            // All eleven columns are 30 wide.
            columnNamesWidth.add(0, "30");
            columnNamesWidth.add(1, "30");
            columnNamesWidth.add(2, "30");
            columnNamesWidth.add(3, "30");
            columnNamesWidth.add(4, "30");
            columnNamesWidth.add(5, "30");
            columnNamesWidth.add(6, "30");
            columnNamesWidth.add(7, "30");
            columnNamesWidth.add(8, "30");
            columnNamesWidth.add(9, "30");
            columnNamesWidth.add(10, "30");

            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            // Besides the sheet name at position 0, positions 1 to 13 hold field names or null;
            // the nulls keep each later name at its fixed position, so adjustType stays at 6 and
            // rank at 10.
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "债项评级变动");
                settings.add(1, "latestRankDate");
                settings.add(2, "companyCode");
                settings.add(3, null);
                settings.add(4, null);
                settings.add(5, null);
                settings.add(6, "adjustType");
                settings.add(7, null);
                settings.add(8, null);
                settings.add(9, "evaluationOrganizationId");
                settings.add(10, "rank");
                settings.add(11, null);
                settings.add(12, null);
                settings.add(13, null);
                setSettings(settings);
            }
            return getSettings();
        }

        // Because this type overrides getExcelExportDto, params passed to
        // getExcelExportDtoWithParams have no effect on its rows.
        @Override
        public List<ExcelExportDto> getExcelExportDto(List list) {
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object riskEvent : list) {
                ArrayList<String> companyNameList = new ArrayList<>();
                if (riskEvent instanceof JSONObject) {
                    JSONObject objectMap = (JSONObject) riskEvent;
                    JSONObject schemeConstituentsMap = objectMap.getJSONObject("schemeConstituentsMap");
                    if (schemeConstituentsMap != null) {
                        // Only the constituent list filed under the record's own companyCode is
                        // read, not every list. Each entry contributes its windName, or its
                        // companyName when windName is blank per StrUtil.isBlank. When
                        // schemeConstituentsMap exists, an array must be present under that code.
                        JSONArray companyCode = schemeConstituentsMap.getJSONArray(objectMap.getString("companyCode"));
                        for (int i = 0; i < companyCode.size(); i++) {
                            JSONObject jsonObject = companyCode.getJSONObject(i);
                            String windName = jsonObject.getString("windName");
                            if (StrUtil.isBlank(windName)) {
                                windName = jsonObject.getString("companyName");
                            }
                            companyNameList.add(windName);
                        }
                    }
                    // The JSON view is converted to BondRatingChange only after the names are
                    // collected; typed elements skip the name step, so their column 0 is an empty
                    // string.
                    riskEvent = JsonWriter.fromJson(((JSONObject) riskEvent).toJSONString(),
                            BondRatingChange.class);
                }
                BondRatingChange bondRatingChange = (BondRatingChange) riskEvent;
                ExcelExportDto excelExportDto = new ExcelExportDto();

                excelExportDto.setColumn0(StrUtil.join(",", companyNameList));
                excelExportDto.setColumn1(bondRatingChange.getBondCode());
                excelExportDto.setColumn2(bondRatingChange.getName());
                excelExportDto.setColumn3(bondRatingChange.getIssuer());
                // A rating date of exactly 8 characters goes through dateStringAddHorizontalLine,
                // with the raw value kept on failure; other lengths are copied as they are, and a
                // null date leaves the column unset.
                if(bondRatingChange.getLatestRankDate() != null){
                    if(bondRatingChange.getLatestRankDate().length() == 8){
                        try {
                            String latestRankDate = DateTimeUtilitis.dateStringAddHorizontalLine(bondRatingChange.getLatestRankDate());
                            excelExportDto.setColumn4(latestRankDate);
                        }catch (Exception e){
                            excelExportDto.setColumn4(bondRatingChange.getLatestRankDate());
                        }
                    }else{
                        excelExportDto.setColumn4(bondRatingChange.getLatestRankDate());
                    }
                }
                excelExportDto.setColumn5(bondRatingChange.getRank());
                // adjustType 0 shows 调高 and any other non-null value shows 调低; null gives an empty
                // cell.
                excelExportDto.setColumn6(bondRatingChange.getAdjustType() == null ? "" :
                        bondRatingChange.getAdjustType() == 0 ? "调高" : "调低");
                excelExportDto.setColumn7(bondRatingChange.getOrganization());
                // The previous rating date follows the same 8-character rule as the latest rating
                // date.
                if(bondRatingChange.getLastRankDate() != null){
                    if(bondRatingChange.getLastRankDate().length() == 8){
                        try {
                            String lastRankDate = DateTimeUtilitis.dateStringAddHorizontalLine(bondRatingChange.getLastRankDate());
                            excelExportDto.setColumn8(lastRankDate);
                        }catch (Exception e){
                            excelExportDto.setColumn8(bondRatingChange.getLastRankDate());
                        }
                    }else{
                        excelExportDto.setColumn8(bondRatingChange.getLastRankDate());
                    }
                }
                excelExportDto.setColumn9(bondRatingChange.getLastRank());
                excelExportDto.setColumn10(bondRatingChange.getBondType());
                objects.add(excelExportDto);
            }
            return objects;
        }

    },
    /**
     * Enterprise rating export: 11 columns from EnterpriseRating, with column 0 resolved through
     * the extra map.
     */
    ENTERPRISERATING("risk_enterpriserating", EnterpriseRating.class) {
        @Override
        public List<String> getColumnNames() {
            // Titles are rebuilt on every call.
            List<String> list = new ArrayList<>();
            list.add(0, "监控企业/证券");
            list.add(1, "企业名称");
            list.add(2, "评级日期");
            list.add(3, "最新主体评级");
            list.add(4, "评级展望");
            list.add(5, "评级变动方向");
            list.add(6, "评级机构");
            list.add(7, "上次评级日期");
            list.add(8, "上次评级");
            list.add(9, "上次展望");
            list.add(10, "评级类型");

            return list;
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "30");
            columnNamesWidth.add(1, "30");
            columnNamesWidth.add(2, "10");
            columnNamesWidth.add(3, "6");
            columnNamesWidth.add(4, "10");
            columnNamesWidth.add(5, "10");
            columnNamesWidth.add(6, "30");
            columnNamesWidth.add(7, "10");
            columnNamesWidth.add(8, "6");
            columnNamesWidth.add(9, "10");
            columnNamesWidth.add(10, "15");

            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            // Settings hold the sheet name at position 0 and field names at positions 1, 2, 6, 9
            // and 10, with null fillers keeping those positions fixed.
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "主体评级变动");
                settings.add(1, "afficheDate");
                settings.add(2, "companyCode");
                settings.add(3, null);
                settings.add(4, null);
                settings.add(5, null);
                settings.add(6, "queryType");
                settings.add(7, null);
                settings.add(8, null);
                settings.add(9, "evaluationOrganizationId");
                settings.add(10, "credit");
                settings.add(11, null);
                settings.add(12, null);
                settings.add(13, null);
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {
            Map<String, String> companyCodeWindMap = null;
            if (params instanceof RiskEventParam) {
                RiskEventParam riskEventParam = (RiskEventParam) params;
                companyCodeWindMap = riskEventParam.getExtraMap();
            }
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object riskEvent : list) {
                EnterpriseRating enterpriseRating = null;
                // An element is used directly when it is already an EnterpriseRating and re-read
                // through JsonWriter when it is a JSONObject; any other type leaves the variable
                // null.
                if (riskEvent instanceof EnterpriseRating) {
                    enterpriseRating = (EnterpriseRating) riskEvent;
                } else if (riskEvent instanceof JSONObject) {
                    enterpriseRating = (EnterpriseRating) JsonWriter.fromJson(((JSONObject) riskEvent).toJSONString(),
                            EnterpriseRating.class);
                }
                ExcelExportDto excelExportDto = new ExcelExportDto();
                String nameToDisplay = "";
                // With a map, a company whose code is absent gets an empty column 0 rather than
                // its raw name; without a map, the raw company name is used. A mapped display
                // string such as Foo[123] gives Foo, and one with an empty bracket part falls back
                // to the company name.
                if (companyCodeWindMap != null) {
                    if (companyCodeWindMap.containsKey(enterpriseRating.getCompanyCode())) {
                        String windNameWindCode = companyCodeWindMap.get(enterpriseRating.getCompanyCode());
                        int begin = windNameWindCode.indexOf("[");
                        int end = windNameWindCode.indexOf("]");
                        if (end - begin > 1) {
                            nameToDisplay = windNameWindCode.substring(0, begin);
                        } else {
                            nameToDisplay = enterpriseRating.getCompanyName();
                        }
                    }
                } else {
                    nameToDisplay = enterpriseRating.getCompanyName();
                }
                excelExportDto.setColumn0(nameToDisplay);
                excelExportDto.setColumn1(enterpriseRating.getCompanyName());
                // The announce date is reformatted only when it has exactly 8 characters; other
                // values are copied and null leaves the column unset.
                if(enterpriseRating.getAfficheDate() != null){
                    if (enterpriseRating.getAfficheDate().length() == 8) {
                        try {
                            String afficheDate = DateTimeUtilitis.dateStringAddHorizontalLine(enterpriseRating.getAfficheDate());
                            excelExportDto.setColumn2(afficheDate);
                        } catch (Exception e) {
                            excelExportDto.setColumn2(enterpriseRating.getAfficheDate());
                        }
                    }else {
                        excelExportDto.setColumn2(enterpriseRating.getAfficheDate());
                    }
                }
                excelExportDto.setColumn3(enterpriseRating.getCredit());
                excelExportDto.setColumn4(enterpriseRating.getRatingOutlook());
                // queryType 1 shows 调高 and any other non-null value 调低, a different code from the
                // bond rating type, where 0 means 调高; null gives an empty cell.
                excelExportDto.setColumn5(enterpriseRating.getQueryType() == null ? "" :
                        enterpriseRating.getQueryType() == 1 ? "调高" : "调低");
                excelExportDto.setColumn6(enterpriseRating.getOrgName());
                // The previous rating date uses the same 8-character rule.
                if(enterpriseRating.getPreviousRatingDate() != null) {
                    if(enterpriseRating.getPreviousRatingDate().length() == 8){
                        try {
                            String previousRatingDate = DateTimeUtilitis.dateStringAddHorizontalLine(enterpriseRating.getPreviousRatingDate());
                            excelExportDto.setColumn7(previousRatingDate);
                        }catch (Exception e){
                            excelExportDto.setColumn7(enterpriseRating.getPreviousRatingDate());
                        }
                    }else{
                        excelExportDto.setColumn7(enterpriseRating.getPreviousRatingDate());
                    }
                }
                excelExportDto.setColumn8(enterpriseRating.getPreviousRating());
                excelExportDto.setColumn9(enterpriseRating.getChangesOfRating());
                excelExportDto.setColumn10(enterpriseRating.getRatingType());

                objects.add(excelExportDto);
            }
            return objects;
        }

    },
    /**
     * Company announcement export: 4 columns read by key from JSONObject elements.
     */
    RISKNOTICE("risk_notice", RiskNotice.class) {
        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object riskEvent : list) {
                ExcelExportDto excelExportDto = new ExcelExportDto();
                // Elements must be JSONObject because they are cast directly.
                JSONObject objectMap = (JSONObject) riskEvent;
                // The date is formalized or copied raw.
                try {
                    excelExportDto.setColumn0(DateTimeUtilitis.formalizeDateString(objectMap.getString("date")));
                } catch (Exception e) {
                    excelExportDto.setColumn0(objectMap.getString("date"));
                }
                List<String> companyNams = new ArrayList<>();
                // All constituents of all lists are gathered for column 1, wind name first and
                // company name when it is empty.
                if (objectMap.containsKey("schemeConstituentsMap")) {
                    Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = (Map<String, List<TB_SchemeConstituents>>) objectMap.get("schemeConstituentsMap");
                    Iterator<List<TB_SchemeConstituents>> iterator = schemeConstituentsMap.values().iterator();
                    while(iterator.hasNext()) {
                        List<TB_SchemeConstituents> next = iterator.next();
                        for (TB_SchemeConstituents constituentsMap : next) {
                            if (StringUtils.isEmpty(constituentsMap.getWindName())) {
                                companyNams.add(constituentsMap.getCompanyName());
                            } else {
                                companyNams.add(constituentsMap.getWindName());
                            }
                        }
                    }
                }
                excelExportDto.setColumn1(String.join(",", companyNams));
                excelExportDto.setColumn2(objectMap.getString("title"));
                // typeNames defaults to an empty list, so a record without it gets an empty topic
                // cell; otherwise the names are joined with commas.
                List<String> typeNames = (List<String>) objectMap.getOrDefault("typeNames", new ArrayList<>());
                excelExportDto.setColumn3(String.join(",", typeNames));
                objects.add(excelExportDto);
            }
            return objects;
        }

        @Override
        public List<String> getColumnNames() {
            // Titles are rebuilt on every call.
            List<String> list = new ArrayList<>();
            list.add(0, "公告日期");
            list.add(1, "监控企业/证券");
            list.add(2, "标题");
            list.add(3, "主题");

            return list;
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            // 公告日期
            columnNamesWidth.add(0, "10");
            // 监控企业/证券
            columnNamesWidth.add(1, "30");
            // 标题
            columnNamesWidth.add(2, "40");
            // 主题
            columnNamesWidth.add(3, "30");

            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "公司公告");
                setSettings(settings);
            }
            return getSettings();
        }

    },
    /**
     * Overdue commercial bill export: 8 columns read by key from map elements.
     */
    OVERDUECOMMERCIALTICKET(null, null) {

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {
            // The extra map is read from params when present; the column mapping below reads only
            // the record's own keys.
            Map<String, String> companyCodeWindMap = null;
            if (params instanceof RiskEventParam) {
                RiskEventParam riskEventParam = (RiskEventParam) params;
                companyCodeWindMap = riskEventParam.getExtraMap();
            }

            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object obj : list) {
                ExcelExportDto excelExportDto = new ExcelExportDto();
                String companyName = "";
                // Elements are read as plain maps, so a JSONObject or any other Map implementation
                // works here.
                Map<String, Object> objectMap = (Map<String, Object>) obj;
                Object schemeConstituentsMap = objectMap.get("schemeConstituentsMap");
                if (schemeConstituentsMap != null) {
                    // The constituents value is round-tripped through JSON text, so whatever map
                    // type the record carried, its values come back as JSONArray nodes holding
                    // JSONObject entries, which the casts below need.
                    Collection<Object> windNameValue = JSONObject.parseObject(JSON.toJSONString(schemeConstituentsMap)).values();
                    if (windNameValue.iterator().hasNext()) {
                        JSONArray company = (JSONArray) windNameValue.iterator().next();
                        // The name is the first constituent's windName, then its companyName, then
                        // the first entry of the record's companyName list.
                        companyName = ((JSONObject) company.get(0)).getString("windName");
                        if (companyName == null || companyName.isEmpty()) {
                            companyName = ((JSONObject) company.get(0)).getString("companyName") == null ?
                                    ((List<String>) objectMap.get("companyName")).get(0) : ((JSONObject) company.get(0)).getString("companyName");
                        }
                    }
                } else {
                    // Without constituents, companyName is the first entry of an ArrayList or the
                    // whole JSON text of a JSONArray; brackets and quotes are then stripped, and
                    // an empty or null name becomes -.
                    companyName = (objectMap.get("companyName") instanceof ArrayList) ? 
                        ((List<String>) objectMap.get("companyName")).get(0) : ((JSONArray) objectMap.get("companyName")).toString();
                }
                excelExportDto.setColumn0(
                        (companyName == null || companyName.isEmpty()) ? "-" : companyName.replace("[", "").replace("]", "").replace("\"", ""));

                // Absent keys give empty strings; present values are shown through toString.
                excelExportDto.setColumn1(objectMap.getOrDefault("acceptor", "").toString());
                // Both dates must be Strings for the casts and are formalized or copied raw.
                String announcementDate = (String) objectMap.getOrDefault("announcementDate", "");
                try {
                    excelExportDto.setColumn2(DateTimeUtilitis.formalizeDateString(announcementDate));
                } catch (Exception e) {
                    excelExportDto.setColumn2(announcementDate);
                }
                String closingDate = (String) objectMap.getOrDefault("closingDate", "");
                try {
                    excelExportDto.setColumn3(DateTimeUtilitis.formalizeDateString(closingDate));
                } catch (Exception e) {
                    excelExportDto.setColumn3(closingDate);
                }
                excelExportDto.setColumn4(objectMap.getOrDefault("dueAmount", "").toString());
                excelExportDto.setColumn5(objectMap.getOrDefault("totalDueAmount", "").toString());
                excelExportDto.setColumn6(objectMap.getOrDefault("bank", "").toString());


                // Every group system entry with a non-empty name overwrites column 7, so the last
                // such entry wins; entries whose name is empty per ObjectUtil.isEmpty are skipped.
                List<JSONObject> groupSystemList = (List<JSONObject>) objectMap.get("groupSystem");
                if (!CollectionUtils.isEmpty(groupSystemList)) {
                    for (JSONObject object : groupSystemList) {
                        Object obejcto = object.get("groupSystemName");
                        if (ObjectUtil.isEmpty(obejcto)) {
                            continue;
                        }
                        String groupSystemName = object.getString("groupSystemName");
                        excelExportDto.setColumn7(groupSystemName);
                    }
                }

                objects.add(excelExportDto);
            }
            return objects;
        }

        @Override
        public List<String> getColumnNames() {
            // Titles are rebuilt on every call.
            List<String> list = new ArrayList<>();
            list.add(0, "关注企业/证券");
            list.add(1, "承兑人名字");
            list.add(2, "公告日期");
            list.add(3, "截至日期");
            list.add(4, "票据逾期余额（元）");
            list.add(5, "票据累计逾期发生额（元）");
            list.add(6, "承兑人开户行");
            list.add(7, "所属集团系");

            return list;
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            // All eight columns are 30 wide.
            columnNamesWidth.add(0, "30");
            columnNamesWidth.add(1, "30");
            columnNamesWidth.add(2, "30");
            columnNamesWidth.add(3, "30");
            columnNamesWidth.add(4, "30");
            columnNamesWidth.add(5, "30");
            columnNamesWidth.add(6, "30");
            columnNamesWidth.add(7, "30");
          
            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "商票逾期");
                setSettings(settings);
            }

            return getSettings();
        }

    },
    /**
     * Court session export: 8 columns from CourtSession, with parties listed by role and monitored
     * companies resolved through the extra map.
     */
    COURTSESSION("risk_event_courtsession", CourtSession.class) {

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {
            Map<String, String> companyCodeWindMap = null;
            if (params instanceof RiskEventParam) {
                RiskEventParam riskEventParam = (RiskEventParam) params;
                companyCodeWindMap = riskEventParam.getExtraMap();
            }
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object riskEvent : list) {
                // Every element, typed or JSON, is serialized and parsed into a CourtSession, so
                // this converter accepts any element fastjson can map onto that class.
                CourtSession courtSession = (CourtSession) JSONObject.parseObject(JSON.toJSONString(riskEvent), CourtSession.class);
                ExcelExportDto excelExportDto = new ExcelExportDto();
                JSONObject content = courtSession.getContent();
                // Starting from an empty array means a missing content or parties value produces
                // no role lines.
                JSONArray parties = new JSONArray();
                if (content != null && content.get("parties") != null) {
                    parties = content.getJSONArray("parties");
                }
                String companyNamesWithRoles = "";
                for (Object object : parties) {
                    // Each party is round-tripped into a LinkedHashMap; 未知 and 未知公司 fill an absent
                    // roleType or name, and each role line ends with a line break.
                    LinkedHashMap party = (LinkedHashMap) JSONObject.parseObject(JSON.toJSONString(object), LinkedHashMap.class);
                    String roleType = (String)party.getOrDefault("roleType", "未知");
                    roleType = roleType.concat(":");
                    String companyName = (String)party.getOrDefault("name", "未知公司");
                    companyNamesWithRoles = companyNamesWithRoles.concat(roleType + companyName + "\n");
                }
                excelExportDto.setColumn2(companyNamesWithRoles);

                String namesToDisplay = "";
                if (companyCodeWindMap != null) {
                    // companyCode and companyName are stored as JSON array text. Stripping
                    // brackets, quotes and spaces and then splitting on commas turns the text of
                    // c1 and c2 into the two values c1 and c2; spaces inside names are removed as
                    // well.
                    String[] companyCodes = courtSession.getCompanyCode().replace("[", "")
                            .replace("]", "").replace("\"", "").replace(" ", "").split(",");
                    String[] companyNames = courtSession.getCompanyName().replace("[", "")
                            .replace("]", "").replace("\"", "").replace(" ", "").split(",");
                    int i = 0;
                    for (String companyCode : companyCodes) {
                        // Only codes found in the map contribute a name, each preceded by a line
                        // break; the fallback name is taken from companyNames at the current
                        // count, which grows only when a code is found.
                        if (companyCodeWindMap.containsKey(companyCode)) {
                            String windNameWindCode = companyCodeWindMap.get(companyCode);
                            int begin = windNameWindCode.indexOf("[");
                            int end = windNameWindCode.indexOf("]");
                            String nameToDisplay;
                            if (end - begin > 1) {
                                nameToDisplay = windNameWindCode.substring(0, begin);
                            } else {
                                nameToDisplay = companyNames[i];
                            }
                            namesToDisplay = namesToDisplay.concat("\n").concat(nameToDisplay);
                            i ++;
                        }
                    }
                } else {
                    // Without a map the company name text is stripped of brackets and spaces but
                    // keeps its quotes.
                    namesToDisplay = courtSession.getCompanyName().replace("[", "")
                            .replace("]", "").replace(" ", "");
                }
                excelExportDto.setColumn1(namesToDisplay);
                String time = courtSession.getTime();
                // Only a time of exactly 8 characters is reformatted; an exception is swallowed
                // and the raw time is kept.
                if(time != null && time.length() == 8){
                    try {
                        time = DateTimeUtilitis.dateStringAddHorizontalLine(courtSession.getTime());
                    }catch (Exception e){
                        
                    }
                }
                excelExportDto.setColumn0(time);
                String courtDate = courtSession.getCourtDate();
                // The court date goes through formatCourtSessionDateTime, and any exception keeps
                // the raw value.
                try {
                    courtDate = DateTimeUtilitis.formatCourtSessionDateTime(courtSession.getCourtDate());
                }catch (Exception e){
                    
                }
                excelExportDto.setColumn3(courtDate);
                excelExportDto.setColumn4(courtSession.getCaseId());
                excelExportDto.setColumn5(courtSession.getCaseReason());
                excelExportDto.setColumn6(courtSession.getCourtName());
                excelExportDto.setColumn7(courtSession.getNoticeContent());

                objects.add(excelExportDto);
            }
            return objects;
        }

        @Override
        public List<String> getColumnNames() {
            List<String> list = new ArrayList<>();
            list.add(0, "公告日期");
            list.add(1, "监控企业/证券");
            list.add(2, "案件角色");
            list.add(3, "开庭日期");
            list.add(4, "案号");
            list.add(5, "案由");
            list.add(6, "法院名称");
            list.add(7, "公告内容");

            return list;
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            // 公告日期
            columnNamesWidth.add(0, "10");
            // 监控企业/证券
            columnNamesWidth.add(1, "30");
            // 案件角色
            columnNamesWidth.add(2, "20");
            // 开庭日期
            columnNamesWidth.add(3, "10");
            // 案号
            columnNamesWidth.add(4, "28");
            // 案由
            columnNamesWidth.add(5, "20");
            // 法院名称
            columnNamesWidth.add(6, "30");
            // 公告内容
            columnNamesWidth.add(7, "80");

            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            // Settings name the sheet at position 0 and fields at positions 1 to 3, with nulls
            // filling positions 4 to 13.
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "开庭公告");
                settings.add(1, "time");
                settings.add(2, "companyCode");
                settings.add(3, "courtDate");
                settings.add(4, null);
                settings.add(5, null);
                settings.add(6, null);
                settings.add(7, null);
                settings.add(8, null);
                settings.add(9, null);
                settings.add(10, null);
                settings.add(11, null);
                settings.add(12, null);
                settings.add(13, null);
                setSettings(settings);
            }
            return getSettings();
        }

    },
    /**
     * Executed person export: 6 columns read by key from JSONObject elements.
     */
    EXECUTEDPERSON("risk_event_executedperson", ExecutedPerson.class) {

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {

            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object riskEvent : list) {
                ExcelExportDto excelExportDto = new ExcelExportDto();
                // Elements must be JSONObject because they are cast directly.
                JSONObject objectMap = (JSONObject) riskEvent;
                // The filing date is read from caseDate, which must be a String or null, and is
                // formalized or copied raw.
                String time = (String) objectMap.get("caseDate");
                try {
                    excelExportDto.setColumn0(DateTimeUtilitis.formalizeDateString(time));
                } catch (Exception e) {
                    excelExportDto.setColumn0(time);
                }
                List<String> companyNams = new ArrayList<>();
                // All constituents of all lists are gathered, wind name first and company name
                // when it is empty.
                if (objectMap.containsKey("schemeConstituentsMap")) {
                    Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = (Map<String, List<TB_SchemeConstituents>>) objectMap.get("schemeConstituentsMap");
                    Iterator<List<TB_SchemeConstituents>> iterator = schemeConstituentsMap.values().iterator();
                    while(iterator.hasNext()) {
                        List<TB_SchemeConstituents> next = iterator.next();
                        for (TB_SchemeConstituents constituentsMap : next) {
                            if (StringUtils.isEmpty(constituentsMap.getWindName())) {
                                companyNams.add(constituentsMap.getCompanyName());
                            } else {
                                companyNams.add(constituentsMap.getWindName());
                            }
                        }
                    }
                }
                // Columns 1 and 2 both receive the same comma-joined constituent names.
                excelExportDto.setColumn1(String.join(",", companyNams));
                excelExportDto.setColumn2(String.join(",", companyNams));
                excelExportDto.setColumn3((String) objectMap.getOrDefault("caseNo", ""));
                // The amount defaults to 0 when absent and must be a String for the cast; it is
                // passed to ToolUtil.parseStrDoubleToString with the argument 2.
                excelExportDto.setColumn4(ToolUtil.parseStrDoubleToString((String) objectMap.getOrDefault("amount", "0"), 2));
                excelExportDto.setColumn5((String) objectMap.getOrDefault("court", ""));
                objects.add(excelExportDto);
            }
            return objects;
        }

        @Override
        public List<String> getColumnNames() {
            List<String> list = new ArrayList<>();
            list.add(0, "立案日期");
            list.add(1, "监控企业/证券");
            list.add(2, "被执行人");
            list.add(3, "案号");
            list.add(4, "执行标的");
            list.add(5, "执行法院");

            return list;
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            // 立案日期
            columnNamesWidth.add(0, "10");
            // 监控企业/证券
            columnNamesWidth.add(1, "30");
            // 被执行人
            columnNamesWidth.add(2, "30");
            // 案号
            columnNamesWidth.add(3, "28");
            // 执行标的
            columnNamesWidth.add(4, "10");
            // 执行法院
            columnNamesWidth.add(5, "30");
            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "被执行人");
                setSettings(settings);
            }
            return getSettings();
        }

    },
    /**
     * Equity pledge registration export: 8 columns through the params-free hook, with aClass set
     * to EquityPledge and address left null.
     */
    EQUITYPLEDGED(null, EquityPledge.class) {

        @Override
        public List<String> getColumnNames() {
            List<String> list = new ArrayList<>();
            list.add(0, "登记日期");
            list.add(1, "关注企业/证券");
            list.add(2, "出质人");
            list.add(3, "质权人");
            list.add(4, "股权所在企业");
            list.add(5, "出质股权数额");
            list.add(6, "登记编号");
            list.add(7, "登记状态");

            return list;
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            // 登记日期
            columnNamesWidth.add(0, "10");
            // 关注企业/证券
            columnNamesWidth.add(1, "30");
            // 出质人
            columnNamesWidth.add(2, "30");
            // 质权人
            columnNamesWidth.add(3, "30");
            // 股权所在企业
            columnNamesWidth.add(4, "30");
            // 出质股权数额
            columnNamesWidth.add(5, "10");
            // 登记编号
            columnNamesWidth.add(6, "25");
            // 登记状态
            columnNamesWidth.add(7, "8");
            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "股权出质");
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<ExcelExportDto> getExcelExportDto(List list) {

            List<ExcelExportDto> objects = new ArrayList<>();
            // This is the only converter here that returns an empty list for a null input instead
            // of iterating.
            if (list == null) {
                return objects;
            }
            for (Object obj : list) {
                // Each element is converted to a JSONObject so every field is read by key.
                JSONObject map = (JSONObject) JSON.toJSON(obj);
                String regDate = (String) map.getOrDefault("regDate", "");
                // regDate is converted from yyyyMMdd to yyyy-MM-dd by TimeUtil.convertDateFormat;
                // a missing value starts as an empty string.
                regDate = TimeUtil.convertDateFormat(regDate,"yyyyMMdd","yyyy-MM-dd");
                // Column 1 starts as the pledgor name and is replaced by the first constituent's
                // windName, or by its companyName when the windName is empty.
                String companyName = (String) map.get("pledgorName");
                Object schemeConstituentsMap = map.get("schemeConstituentsMap");
                if (schemeConstituentsMap != null) {
                    Collection<Object> windNameValue = ((Map) schemeConstituentsMap).values();
                    if (windNameValue.iterator().hasNext()) {
                        List company = (List) windNameValue.iterator().next();
                        // The constituent is round-tripped through JSON so it can be read as a
                        // JSONObject whether the list held beans or maps.
                        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(company.get(0)));
                        companyName = jsonObject.getString("windName");
                        if (companyName == null || companyName.isEmpty()) {
                            companyName = jsonObject.getString("companyName");
                        }
                    }
                }
                // Each text field defaults to an empty string, and the values must be Strings for
                // the casts.
                String pledgorName = (String) map.getOrDefault("pledgorName","");;
                String pledgeeName = (String)  map.getOrDefault("pledgeeName","");;
                String pledgorTargetName = (String)  map.getOrDefault("pledgorTargetName","");;
                String pledgeAmount = (String) map.getOrDefault("pledgeAmount","");;
                String regNum = (String) map.getOrDefault("regNum","");;
                String status = String.valueOf(map.getOrDefault("status",""));;
                String regStatus = String.valueOf(map.getOrDefault("regStatus","")); 
                String isHistory = StringUtils.isEmpty((String) map.get("failureDate")) ? "否" : "是";

                ExcelExportDto excelExportDto = new ExcelExportDto();

                excelExportDto.setColumn0(regDate);
                excelExportDto.setColumn1(companyName);
                excelExportDto.setColumn2(pledgorName);
                excelExportDto.setColumn3(pledgeeName);
                excelExportDto.setColumn4(pledgorTargetName);
                excelExportDto.setColumn5(pledgeAmount);
                excelExportDto.setColumn6(regNum + "<string>");
                excelExportDto.setColumn7(regStatus);

                objects.add(excelExportDto);
            }
            return objects;
        }

    },
    /**
     * Financial signal export: one row per record with 36 titled columns, filled by reflection
     * from the record's fields through MAPPING.
     */
    FINANCIALSIGNAL(null, null) {
        @Override
        public List<String> getColumnNames() {
            // Thirty-six titles cached on first call, ordered to match the column numbers that
            // MAPPING assigns.
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0,"关注企业/证券");
                list.add(1,"企业名称");
                list.add(2,"所属行业");
                list.add(3,"存货/总资产与行业偏离");
                list.add(4,"存货周转率与行业偏离");
                list.add(5,"存货周转率与营收偏离");
                list.add(6,"存货与营收同比偏离");
                list.add(7,"存货计提与行业偏离");
                list.add(8,"存货周转率和应收账款反向偏离");
                list.add(9,"(固定资产+在建工程)/总资产与行业偏离");
                list.add(10,"固定资产周转率与行业偏离");
                list.add(11,"固定资产大额减值");
                list.add(12,"主要客户注册未满1年");
                list.add(13,"受限资金占比");
                list.add(14,"母公司报表货币资金占比");
                list.add(15,"货币资金与短期借款同比差异");
                list.add(16,"短期借款与利息支出占比均较高");
                list.add(17,"净利润和行业规模相悖");
                list.add(18,"净利润与经营性现金流同比相悖");
                list.add(19,"净利润与经营性现金流当期相悖");
                list.add(20,"净利润/经营性现金流占比较低");
                list.add(21,"利润总额与所得税相悖");
                list.add(22,"商誉与行业偏离");
                list.add(23,"商誉与长期股权投资同比差异");
                list.add(24,"无形资产/总资产与行业偏离");
                list.add(25,"现金回笼率与行业偏离");
                list.add(26,"研发支出资本化率与行业偏离");
                list.add(27,"营收与行业规模相悖");
                list.add(28,"营收与经营性净现金流相悖");
                list.add(29,"营收与销售现金流相悖");
                list.add(30,"应收/营收与行业偏离");
                list.add(31,"应收周转率与行业偏离");
                list.add(32,"应收计提与行业偏离");
                list.add(33,"应收大规模计提");
                list.add(34,"应收与营收同比变化差异");
                list.add(35,"应收\\营收与应收周转率同比变化差异");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getMySettings() {
            // Cached on first call; position 0 is the sheet name.
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "财务信号");
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();

            // Widths start as 15 for indexes 0 through 36, and the first three are then widened to
            // 30, 30 and 28.
            for (int i = 0; i < 37; i++) {
                columnNamesWidth.add(i, "15");
            }

            columnNamesWidth.set(0, "30");
            columnNamesWidth.set(1, "30");
            columnNamesWidth.set(2, "28");

            return columnNamesWidth;
        }

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object object) {
            // The extra map is taken from params when present; the reflective mapping below reads
            // only the record's own fields.
            Map<String, String> companyCodeWindMap = null;
            if (object instanceof RiskEventParam) {
                RiskEventParam riskEventParam = (RiskEventParam) object;
                companyCodeWindMap = riskEventParam.getExtraMap();
            }
            List<ExcelExportDto> objects = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                // Each record is flattened to a JSONObject so its fields can be walked as key and
                // value pairs.
                JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(list.get(i)));

                ExcelExportDto excelExportDto = new ExcelExportDto();
                // Column 0 starts as the 1-based row number, so the third record gets 3; a record
                // carrying schemeConstituentsMap overwrites it, because MAPPING sends that key to
                // column0.
                excelExportDto.setColumn0("" + (i+1));

                for (Map.Entry<String,Object> entry:jsonObject.entrySet()) {

                    String key = entry.getKey();
                    Object value = entry.getValue();
                    Object realValue = null;
                    // Boolean fields become 是 for true and 否 for false.
                    if (value instanceof Boolean) {
                        realValue = Objects.equals("" + value, "true") ? "是" : "否";
                    } else if (value instanceof Map) {
                        Map<String,Object> valueMap = (Map) value;
                        Iterator<Object> iterator = valueMap.values().iterator();
                        if (iterator.hasNext()) {
                            List<TB_SchemeConstituents> obj = JSON.parseObject(JSON.toJSONString(iterator.next()), new TypeReference<List<TB_SchemeConstituents>>() {
                            });
                            if(obj.get(0).getWindName() == null || obj.get(0).getWindName().isEmpty()){
                                realValue = obj.get(0).getCompanyName();
                            }else{
                                realValue = obj.get(0).getWindName();
                            }
                        }
                    } else {
                        // Other values pass through unchanged and are turned into text by string
                        // concatenation, so a null value is written as the text null.
                        realValue = value;
                    }
                    // 按映射的列名反射调用对应的 setter
                    try {
                        // MAPPING turns a field key into a column name, and the setter name is
                        // built from it, so column12 becomes setColumn12; keys absent from MAPPING
                        // are skipped.
                        String columnName = MAPPING.get(key);
                        if (columnName == null) {
                            continue;
                        }
                        String methodName = "set" + columnName.substring(0, 1).toUpperCase() +
                            columnName.substring(1);
                        Method method = ExcelExportDto.class.getMethod(methodName, String.class);
                        // A reflection failure is logged with its key and only that field is
                        // skipped; the row is still added.
                        method.invoke(excelExportDto, "" + realValue);
                    } catch (Exception ex) {
                        log.info("reflex columnName[{}] error:", key, ex);
                    }
                }

                objects.add(excelExportDto);
            }

            return objects;
        }

    },
    /**
     * Equity pledge announcement export: 12 columns from EquityPledge, with column 1 resolved
     * through the extra map.
     */
    EQUITYPLEDGE("risk_event_equitypledge", EquityPledge.class) {
        @Override
        public List<String> getColumnNames() {
            // Titles are rebuilt on every call.
            List<String> list = new ArrayList<>();
            list.add(0, "公告日期");
            list.add(1, "关注企业/证券");
            list.add(2, "企业名称");
            list.add(3, "股东名称");
            list.add(4, "质押方");
            list.add(5, "质押股数(万股)");
            list.add(6, "起始日期");
            list.add(7, "截止日期");
            list.add(8, "解押日期");
            list.add(9, "股东总质押比例");
            list.add(10, "股东持股比例");
            list.add(11, "相关说明");

            return list;
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "10");
            columnNamesWidth.add(1, "30");
            columnNamesWidth.add(2, "30");
            columnNamesWidth.add(3, "30");
            columnNamesWidth.add(4, "30");
            columnNamesWidth.add(5, "30");
            columnNamesWidth.add(6, "10");
            columnNamesWidth.add(7, "10");
            columnNamesWidth.add(8, "10");
            columnNamesWidth.add(9, "20");
            columnNamesWidth.add(10, "20");
            columnNamesWidth.add(11, "80");

            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            // Settings name the sheet at position 0 and fields at positions 1, 2 and 7, with nulls
            // keeping the other positions up to 13.
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "股权质押");
                settings.add(1, "time");
                settings.add(2, "companyCode");
                settings.add(3, null);
                settings.add(4, null);
                settings.add(5, null);
                settings.add(6, null);
                settings.add(7, "ifMortgage");
                settings.add(8, null);
                settings.add(9, null);
                settings.add(10, null);
                settings.add(11, null);
                settings.add(12, null);
                settings.add(13, null);
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {
            Map<String, String> companyCodeWindMap = null;
            if (params instanceof RiskEventParam) {
                RiskEventParam riskEventParam = (RiskEventParam) params;
                companyCodeWindMap = riskEventParam.getExtraMap();
            }
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object riskEvent : list) {
                // A JSONObject element is re-read as EquityPledge; other elements must already be
                // that class.
                if (riskEvent instanceof JSONObject) {
                    riskEvent = JsonWriter.fromJson(((JSONObject) riskEvent).toJSONString(),
                            EquityPledge.class);
                }
                EquityPledge equityPledge = (EquityPledge) riskEvent;
                ExcelExportDto excelExportDto = new ExcelExportDto();
                // The announcement time is formalized or copied raw.
                try {
                    excelExportDto.setColumn0(DateTimeUtilitis.formalizeDateString(equityPledge.getTime()));
                } catch (Exception e) {
                    excelExportDto.setColumn0(equityPledge.getTime());
                }
                String nameToDisplay = "";
                // With a map, an unmapped code leaves column 1 empty, and a mapped one shows the
                // text before the bracket, or the target company when the bracket part is empty;
                // without a map the target company is shown.
                if (companyCodeWindMap != null) {
                    if (companyCodeWindMap.containsKey(equityPledge.getCompanyCode())) {
                        String windNameWindCode = companyCodeWindMap.get(equityPledge.getCompanyCode());
                        int begin = windNameWindCode.indexOf("[");
                        int end = windNameWindCode.indexOf("]");
                        if (end - begin > 1) {
                            nameToDisplay = windNameWindCode.substring(0, begin);
                        } else {
                            nameToDisplay = equityPledge.getTargetCompany();
                        }
                    }
                } else {
                    nameToDisplay = equityPledge.getTargetCompany();
                }

                excelExportDto.setColumn1(nameToDisplay);
                excelExportDto.setColumn2(equityPledge.getCompanyName());
                excelExportDto.setColumn3(equityPledge.getPledgor());
                excelExportDto.setColumn4(equityPledge.getPledgee());
                excelExportDto.setColumn5(equityPledge.getPledgedQuantity());
                // Start, end and termination dates each fall back to their raw value when
                // formalizeDateString throws.
                try {
                    excelExportDto.setColumn6(DateTimeUtilitis.formalizeDateString(equityPledge.getStartDate()));
                } catch (Exception e) {
                    excelExportDto.setColumn6(equityPledge.getStartDate());
                }
                try {
                    excelExportDto.setColumn7(DateTimeUtilitis.formalizeDateString(equityPledge.getEndDate()));
                } catch (Exception e) {
                    excelExportDto.setColumn7(equityPledge.getEndDate());
                }
                try {
                    excelExportDto.setColumn8(DateTimeUtilitis.formalizeDateString(equityPledge.getTerminationDate()));
                } catch (Exception e) {
                    excelExportDto.setColumn8(equityPledge.getTerminationDate());
                }
                // The two ratios and the description are copied as stored.
                excelExportDto.setColumn9(equityPledge.getTotalPledgedRatio());
                excelExportDto.setColumn10(equityPledge.getShareholdersRatio());
                excelExportDto.setColumn11(equityPledge.getRelatedDescription());

                objects.add(excelExportDto);
            }
            return objects;
        }

    },
    /**
     * Share freeze announcement export: 9 columns read by key from JSONObject elements.
     */
    SHARELOCKUPANNOUNCE("risksecequityfreeze", ShareLockupAnnounce.class) {

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object riskEvent : list) {
                // Elements must be JSONObject because they are cast directly.
                JSONObject objectMap = (JSONObject) riskEvent;
                ExcelExportDto excelExportDto = new ExcelExportDto();
                // The announce date comes from rDate as stored, with no normalization; an absent
                // key gives an empty string.
                excelExportDto.setColumn0(objectMap.getOrDefault("rDate", "").toString());
                List<String> companyNams = new ArrayList<>();
                // All constituents of all lists are gathered for column 1, wind name first and
                // company name when it is empty.
                if (objectMap.containsKey("schemeConstituentsMap")) {
                    Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = (Map<String, List<TB_SchemeConstituents>>) objectMap.get("schemeConstituentsMap");
                    Iterator<List<TB_SchemeConstituents>> iterator = schemeConstituentsMap.values().iterator();
                    while(iterator.hasNext()) {
                        List<TB_SchemeConstituents> next = iterator.next();
                        for (TB_SchemeConstituents constituentsMap : next) {
                            if (StringUtils.isEmpty(constituentsMap.getWindName())) {
                                companyNams.add(constituentsMap.getCompanyName());
                            } else {
                                companyNams.add(constituentsMap.getWindName());
                            }
                        }
                    }
                }
                excelExportDto.setColumn1(String.join(",", companyNams));
                // Absent text fields show -.
                excelExportDto.setColumn2(objectMap.getOrDefault("equityName", "-").toString());
                excelExportDto.setColumn3(objectMap.getOrDefault("holderName", "-").toString());
                String amountStr = (String) objectMap.get("amountStr");
                // Unit suffixes are stripped so the cell holds a bare number, so 12.5万股 becomes
                // 12.5; amountStr must be present.
                excelExportDto.setColumn4(amountStr.replace("万股", "")
                    .replace("万元", "").replace("万人名币", ""));
                excelExportDto.setColumn5(objectMap.getOrDefault("status", "-").toString());
                // Start and end dates are formalized or copied raw.
                String sDate = (String) objectMap.get("sDate");
                try {
                    excelExportDto.setColumn6(DateTimeUtilitis.formalizeDateString(sDate));
                } catch (Exception e) {
                    excelExportDto.setColumn6(sDate);
                }
                String eDate = (String) objectMap.get("eDate");
                try {
                    excelExportDto.setColumn7(DateTimeUtilitis.formalizeDateString(eDate));
                } catch (Exception e) {
                    excelExportDto.setColumn7(eDate);
                }
                excelExportDto.setColumn8(objectMap.getOrDefault("number", "-").toString());
                objects.add(excelExportDto);
            }
            return objects;
        }

        @Override
        public List<String> getColumnNames() {
            List<String> list = new ArrayList<>();
            list.add(0, "公告日期");
            list.add(1, "关注企业/证券");
            list.add(2, "股权所在企业");
            list.add(3, "被执行人");
            list.add(4, "冻结股数(万股)");
            list.add(5, "冻结状态");
            list.add(6, "起始日期");
            list.add(7, "结束日期");
            list.add(8, "执行通知文书号");

            return list;
        }

        @Override
        public List<String> getColumnNamesWidth() {
            // All nine columns are 30 wide.
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "30");
            columnNamesWidth.add(1, "30");
            columnNamesWidth.add(2, "30");
            columnNamesWidth.add(3, "30");
            columnNamesWidth.add(4, "30");
            columnNamesWidth.add(5, "30");
            columnNamesWidth.add(6, "30");
            columnNamesWidth.add(7, "30");
            columnNamesWidth.add(8, "30");

            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "股权冻结");
                setSettings(settings);
            }
            return getSettings();
        }

    },
    /**
     * Judicial assistance export: 12 columns from ShareLockup, with the executed party resolved
     * through the extra map.
     */
    SHARELOCKUP("risk_event_sharelockup", ShareLockup.class) {
        @Override
        public List<String> getColumnNames() {
            // Titles are rebuilt on every call.
            List<String> list = new ArrayList<>();
            list.add(0, "公示日期");
            list.add(1, "股权所在企业");
            list.add(2, "被执行人");
            list.add(3, "股权数额");
            list.add(4, "币种");
            list.add(5, "状态");
            list.add(6, "执行法院");
            list.add(7, "执行事项");
            list.add(8, "执行裁定文书号");
            list.add(9, "执行通知文书号");
            list.add(10, "开始日期");
            list.add(11, "结束日期");

            return list;
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "10");
            columnNamesWidth.add(1, "30");
            columnNamesWidth.add(2, "10");
            columnNamesWidth.add(3, "10");
            columnNamesWidth.add(4, "6");
            columnNamesWidth.add(5, "6");
            columnNamesWidth.add(6, "30");
            columnNamesWidth.add(7, "25");
            columnNamesWidth.add(8, "28");
            columnNamesWidth.add(9, "28");
            columnNamesWidth.add(10, "10");
            columnNamesWidth.add(11, "10");

            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            // Settings name the sheet at position 0 and fields at positions 1, 2 and 5, with nulls
            // keeping the other positions up to 13.
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "司法协助");
                settings.add(1, "time");
                settings.add(2, "companyCode");
                settings.add(3, null);
                settings.add(4, null);
                settings.add(5, "corpStatus");
                settings.add(6, null);
                settings.add(7, null);
                settings.add(8, null);
                settings.add(9, null);
                settings.add(10, null);
                settings.add(11, null);
                settings.add(12, null);
                settings.add(13, null);
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {
            Map<String, String> companyCodeWindMap = null;
            if (params instanceof RiskEventParam) {
                RiskEventParam riskEventParam = (RiskEventParam) params;
                companyCodeWindMap = riskEventParam.getExtraMap();
            }
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object riskEvent : list) {
                // Elements must already be ShareLockup; JSONObject elements are not converted
                // here.
                ShareLockup shareLockup = (ShareLockup) riskEvent;
                ExcelExportDto excelExportDto = new ExcelExportDto();
                // The publication time is formalized or copied raw.
                try {
                    excelExportDto.setColumn0(DateTimeUtilitis.formalizeDateString(shareLockup.getTime()));
                } catch (Exception e) {
                    excelExportDto.setColumn0(shareLockup.getTime());
                }
                String nameToDisplay = "";
                if (companyCodeWindMap != null) {
                    // The lookup key is assistentObjectId from the record's content object, and
                    // the resolved name goes to column 2, while column 1 is the company holding
                    // the equity.
                    if (companyCodeWindMap.containsKey(shareLockup.getContent().getString("assistentObjectId"))) {
                        String windNameWindCode = companyCodeWindMap.get(shareLockup.getContent().getString("assistentObjectId"));
                        int begin = windNameWindCode.indexOf("[");
                        int end = windNameWindCode.indexOf("]");
                        if (end - begin > 1) {
                            nameToDisplay = windNameWindCode.substring(0, begin);
                        } else {
                            nameToDisplay = shareLockup.getAssistentObject();
                        }
                    }
                } else {
                    nameToDisplay = shareLockup.getAssistentObject();
                }

                excelExportDto.setColumn1(shareLockup.getCorpName());
                excelExportDto.setColumn2(nameToDisplay);
                excelExportDto.setColumn3(shareLockup.getStockAmount());
                excelExportDto.setColumn4(shareLockup.getCurrency());
                excelExportDto.setColumn5(shareLockup.getCorpStatus());
                excelExportDto.setColumn6(shareLockup.getCourt());
                excelExportDto.setColumn7(shareLockup.getItem());
                excelExportDto.setColumn8(shareLockup.getVerdictNo());
                excelExportDto.setColumn9(shareLockup.getNoticeNo());
                // Start and end dates are formalized or copied raw.
                try {
                    excelExportDto.setColumn10(DateTimeUtilitis.formalizeDateString(shareLockup.getStartDate()));
                } catch (Exception e) {
                    excelExportDto.setColumn10(shareLockup.getStartDate());
                }
                try {
                    excelExportDto.setColumn11(DateTimeUtilitis.formalizeDateString(shareLockup.getEndDate()));
                } catch (Exception e) {
                    excelExportDto.setColumn11(shareLockup.getEndDate());
                }

                objects.add(excelExportDto);
            }
            return objects;
        }

    },
    /**
     * Guarantee export: 12 columns read by key from JSONObject elements.
     */
    GUARANTEE("risk_event_guarantee", Guarantee.class) {

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object riskEvent : list) {
                ExcelExportDto excelExportDto = new ExcelExportDto();
                // Elements must be JSONObject because they are cast directly.
                JSONObject objectMap = (JSONObject) riskEvent;
                try {
                    excelExportDto.setColumn0(DateTimeUtilitis.formalizeDateString(objectMap.getString("time")));
                } catch (Exception e) {
                    excelExportDto.setColumn0(objectMap.getString("time"));
                }
                List<String> companyNams = new ArrayList<>();
                // All constituents of all lists are gathered for column 1, wind name first and
                // company name when it is empty.
                if (objectMap.containsKey("schemeConstituentsMap")) {
                    Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = (Map<String, List<TB_SchemeConstituents>>) objectMap.get("schemeConstituentsMap");
                    Iterator<List<TB_SchemeConstituents>> iterator = schemeConstituentsMap.values().iterator();
                    while(iterator.hasNext()) {
                        List<TB_SchemeConstituents> next = iterator.next();
                        for (TB_SchemeConstituents constituentsMap : next) {
                            if (StringUtils.isEmpty(constituentsMap.getWindName())) {
                                companyNams.add(constituentsMap.getCompanyName());
                            } else {
                                companyNams.add(constituentsMap.getWindName());
                            }
                        }
                    }
                }
                excelExportDto.setColumn1(String.join(",", companyNams));
                excelExportDto.setColumn2(objectMap.getString("guarantee"));
                excelExportDto.setColumn3(objectMap.getString("vouchee"));
                excelExportDto.setColumn4(objectMap.getString("guaranteeAmount"));
                excelExportDto.setColumn5(objectMap.getString("currencyCode"));
                excelExportDto.setColumn6(objectMap.getString("style"));
                excelExportDto.setColumn7(objectMap.getString("period"));
                // isFinished and linktrade are compared with the exact text 1.0: that gives 是, any
                // other non-blank text gives 否, and a blank or absent value gives an empty cell.
                excelExportDto.setColumn8(StrUtil.isBlank(objectMap.getString("isFinished")) ? "" : objectMap.getString("isFinished").equals("1.0") ? "是" : "否");
                excelExportDto.setColumn9(StrUtil.isBlank(objectMap.getString("linktrade")) ? "" : objectMap.getString("linktrade").equals("1.0") ? "是" : "否");
                // Start and end dates are formalized or copied raw.
                try {
                    excelExportDto.setColumn10(DateTimeUtilitis.formalizeDateString(objectMap.getString("startDate")));
                } catch (Exception e) {
                    excelExportDto.setColumn10(objectMap.getString("startDate"));
                }
                try {
                    excelExportDto.setColumn11(DateTimeUtilitis.formalizeDateString(objectMap.getString("endDate")));
                } catch (Exception e) {
                    excelExportDto.setColumn11(objectMap.getString("endDate"));
                }

                objects.add(excelExportDto);
            }
            return objects;
        }

        @Override
        public List<String> getColumnNames() {
            // Titles are rebuilt on every call.
            List<String> list = new ArrayList<>();
            list.add(0, "公告日期");
            list.add(1, "监控企业/证券");
            list.add(2, "担保方");
            list.add(3, "被担保方");
            list.add(4, "担保金额(万元)");
            list.add(5, "币种");
            list.add(6, "担保方式");
            list.add(7, "担保期限(年)");
            list.add(8, "是否履行完毕");
            list.add(9, "是否关联交易");
            list.add(10, "起始日期");
            list.add(11, "终止日期");

            return list;
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "10");
            columnNamesWidth.add(1, "30");
            columnNamesWidth.add(2, "30");
            columnNamesWidth.add(3, "30");
            columnNamesWidth.add(4, "10");
            columnNamesWidth.add(5, "10");
            columnNamesWidth.add(6, "20");
            columnNamesWidth.add(7, "10");
            columnNamesWidth.add(8, "10");
            columnNamesWidth.add(9, "10");
            columnNamesWidth.add(10, "10");
            columnNamesWidth.add(11, "10");

            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "担保");
                setSettings(settings);
            }
            return getSettings();
        }

    },
    /**
     * Restricted high consumption export: 7 columns from HighConsumeInfo, including the execution
     * status.
     */
    HIGHCONSUMEINFO("risk_event_restricthighconsume", HighConsumeInfo.class) {
        @Override
        public List<String> getColumnNames() {
            // Titles are rebuilt on every call.
            List<String> list = new ArrayList<>();
            list.add(0, "公布日期");
            list.add(1, "监控企业/证券");
            list.add(2, "限制消费人员名称");
            list.add(3, "案号");
            list.add(4, "立案日期");
            list.add(5, "颁布法院");
            list.add(6, "执行状态");

            return list;
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "10");
            columnNamesWidth.add(1, "30");
            columnNamesWidth.add(2, "18");
            columnNamesWidth.add(3, "28");
            columnNamesWidth.add(4, "10");
            columnNamesWidth.add(5, "30");
            columnNamesWidth.add(6, "8");

            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            // Settings name the sheet at position 0 and fields at positions 1 to 4, with nulls
            // keeping positions 5 to 13.
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "限制高消费");
                settings.add(1, "time");
                settings.add(2, "companyCode");
                settings.add(3, "judicialTime");
                settings.add(4, "statusTypeId");
                settings.add(5, null);
                settings.add(6, null);
                settings.add(7, null);
                settings.add(8, null);
                settings.add(9, null);
                settings.add(10, null);
                settings.add(11, null);
                settings.add(12, null);
                settings.add(13, null);
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {
            Map<String, String> companyCodeWindMap = null;
            if (params instanceof RiskEventParam) {
                RiskEventParam riskEventParam = (RiskEventParam) params;
                companyCodeWindMap = riskEventParam.getExtraMap();
            }
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object riskEvent : list) {
                // Elements must already be HighConsumeInfo; JSONObject elements are not converted
                // here.
                HighConsumeInfo highConsumeInfo = (HighConsumeInfo) riskEvent;
                ExcelExportDto excelExportDto = new ExcelExportDto();
                try {
                    excelExportDto.setColumn0(DateTimeUtilitis.formalizeDateString(highConsumeInfo.getTime()));
                } catch (Exception e) {
                    excelExportDto.setColumn0(highConsumeInfo.getTime());
                }

                String nameToDisplay = "";
                if (companyCodeWindMap != null) {
                    // The code is stripped of brackets, quotes and spaces before the lookup, so
                    // the text of a one-element array holding c1 becomes c1; several codes become
                    // one comma-joined key.
                    String companyCode = highConsumeInfo.getCompanyCode().replace("[", "")
                            .replace("]", "").replace("\"", "").replace(" ", "");
                    // With a map but no matching code, column 1 stays empty; a mapped entry shows
                    // the text before the bracket, or the cleaned company name when the bracket
                    // part is empty.
                    if (companyCodeWindMap.containsKey(companyCode)) {
                        String windNameWindCode = companyCodeWindMap.get(companyCode);
                        int begin = windNameWindCode.indexOf("[");
                        int end = windNameWindCode.indexOf("]");
                        if (end - begin > 1) {
                            nameToDisplay = windNameWindCode.substring(0, begin);
                        } else {
                            nameToDisplay = highConsumeInfo.getCompanyName().replace("[", "")
                                    .replace("]", "").replace("\"", "").replace(" ", "");
                        }
                    }
                } else {
                    nameToDisplay = highConsumeInfo.getCompanyName().replace("[", "")
                            .replace("]", "").replace("\"", "").replace(" ", "");
                }
                excelExportDto.setColumn1(nameToDisplay);

                excelExportDto.setColumn2(highConsumeInfo.getPersonName());
                excelExportDto.setColumn3(highConsumeInfo.getJudicialId());
                // The filing date is formalized or copied raw.
                try {
                    excelExportDto.setColumn4(DateTimeUtilitis.formalizeDateString(highConsumeInfo.getJudicialTime()));
                } catch (Exception e) {
                    excelExportDto.setColumn4(highConsumeInfo.getJudicialTime());
                }
                excelExportDto.setColumn5(highConsumeInfo.getCourtName());
                excelExportDto.setColumn6(highConsumeInfo.getStatusType());
                objects.add(excelExportDto);
            }
            return objects;
        }

    },
    /**
     * Restricted high consumption export from RestrictHighConsumeNew: the same first six columns
     * as HIGHCONSUMEINFO, without the status column.
     */
    RESTRICTHIGHCONSUME(null, null) {

        @Override
        public List<String> getColumnNames() {
            // Six titles cached on first call.
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0, "公布日期");
                list.add(1, "监控企业/证券");
                list.add(2, "限制消费人员名称");
                list.add(3, "案号");
                list.add(4, "立案日期");
                list.add(5, "颁布法院");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "10");
            columnNamesWidth.add(1, "30");
            columnNamesWidth.add(2, "18");
            columnNamesWidth.add(3, "28");
            columnNamesWidth.add(4, "10");
            columnNamesWidth.add(5, "30");
            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            // Settings hold thirteen slots, positions 0 to 12: the sheet name, three field names
            // and null fillers.
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "限制高消费");
                settings.add(1, "time");
                settings.add(2, "companyCode");
                settings.add(3, "judicialTime");
                settings.add(4, null);
                settings.add(5, null);
                settings.add(6, null);
                settings.add(7, null);
                settings.add(8, null);
                settings.add(9, null);
                settings.add(10, null);
                settings.add(11, null);
                settings.add(12, null);
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {
            Map<String, String> companyCodeWindMap = null;
            if (params instanceof RiskEventParam) {
                RiskEventParam riskEventParam = (RiskEventParam) params;
                companyCodeWindMap = riskEventParam.getExtraMap();
            }
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object object : list) {

                // Unlike the HIGHCONSUMEINFO converter, JSONObject elements are accepted here and
                // re-read as RestrictHighConsumeNew.
                if (object instanceof JSONObject) {
                    object = JsonWriter.fromJson(((JSONObject) object).toJSONString(),
                        RestrictHighConsumeNew.class);
                }
                RestrictHighConsumeNew highConsumeInfo = (RestrictHighConsumeNew) object;
                ExcelExportDto excelExportDto = new ExcelExportDto();
                try {
                    excelExportDto.setColumn0(DateTimeUtilitis.formalizeDateString(highConsumeInfo.getTime()));
                } catch (Exception e) {
                    excelExportDto.setColumn0(highConsumeInfo.getTime());
                }

                String nameToDisplay = "";
                if (companyCodeWindMap != null) {
                    // The code is cleaned of brackets, quotes and spaces before the lookup; with a
                    // map but no match the column stays empty, and without a map the cleaned
                    // company name is used.
                    String companyCode = highConsumeInfo.getCompanyCode().replace("[", "")
                        .replace("]", "").replace("\"", "").replace(" ", "");
                    if (companyCodeWindMap.containsKey(companyCode)) {
                        String windNameWindCode = companyCodeWindMap.get(companyCode);
                        int begin = windNameWindCode.indexOf("[");
                        int end = windNameWindCode.indexOf("]");
                        if (end - begin > 1) {
                            nameToDisplay = windNameWindCode.substring(0, begin);
                        } else {
                            nameToDisplay = highConsumeInfo.getCompanyName().replace("[", "")
                                .replace("]", "").replace("\"", "").replace(" ", "");
                        }
                    }
                } else {
                    nameToDisplay = highConsumeInfo.getCompanyName().replace("[", "")
                        .replace("]", "").replace("\"", "").replace(" ", "");
                }
                excelExportDto.setColumn1(nameToDisplay);

                excelExportDto.setColumn2(highConsumeInfo.getPersonName());
                excelExportDto.setColumn3(highConsumeInfo.getJudicialId());
                // The filing date is formalized or copied raw.
                try {
                    excelExportDto.setColumn4(DateTimeUtilitis.formalizeDateString(highConsumeInfo.getJudicialTime()));
                } catch (Exception e) {
                    excelExportDto.setColumn4(highConsumeInfo.getJudicialTime());
                }
                excelExportDto.setColumn5(highConsumeInfo.getCourtName());
                objects.add(excelExportDto);
            }
            return objects;
        }

    },
    /**
     * Dishonest debtor export: 11 columns; the constructor stores DiscreditInfo, while rows are
     * read from DiscreditInfoNewV1.
     */
    DISCREDITINFO("risk_event_discreditinfo", DiscreditInfo.class) {

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {
            Map<String, String> companyCodeWindMap = null;
            if (params instanceof RiskEventParam) {
                RiskEventParam riskEventParam = (RiskEventParam) params;
                companyCodeWindMap = riskEventParam.getExtraMap();
            }
            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object riskEvent : list) {
                if (riskEvent instanceof JSONObject) {
                    // A JSONObject element is re-read as DiscreditInfoNewV1, the class whose
                    // getters the row uses; other elements must already be that class.
                    riskEvent = JsonWriter.fromJson(((JSONObject) riskEvent).toJSONString(),
                            DiscreditInfoNewV1.class);
                }
                DiscreditInfoNewV1 discreditInfoNewV1 = (DiscreditInfoNewV1) riskEvent;
                log.info("getExcelExportDtoWithParams discreditInfoNewV1: {}",
                        JSON.toJSONString(discreditInfoNewV1));
                ExcelExportDto excelExportDto = new ExcelExportDto();
                // The publication time is formalized or copied raw.
                try {
                    excelExportDto.setColumn0(DateTimeUtilitis.formalizeDateString(discreditInfoNewV1.getTime()));
                } catch (Exception e) {
                    excelExportDto.setColumn0(discreditInfoNewV1.getTime());
                }

                String nameToDisplay = "";
                if (companyCodeWindMap != null) {
                    // The code is cleaned of brackets, quotes and spaces before the lookup; a
                    // mapped entry with a non-empty bracket part shows the text before the
                    // bracket, otherwise the cleaned company name is shown.
                    String companyCode = discreditInfoNewV1.getCompanyCode().replace("[", "")
                            .replace("]", "").replace("\"", "").replace(" ", "");
                    if (companyCodeWindMap.containsKey(companyCode)) {
                        String windNameWindCode = companyCodeWindMap.get(companyCode);
                        int begin = windNameWindCode.indexOf("[");
                        int end = windNameWindCode.indexOf("]");
                        if (end - begin > 1) {
                            nameToDisplay = windNameWindCode.substring(0, begin);
                        } else {
                            nameToDisplay = discreditInfoNewV1.getCompanyName().replace("[", "")
                                    .replace("]", "").replace("\"", "").replace(" ", "");
                        }
                    }
                } else {
                    nameToDisplay = discreditInfoNewV1.getCompanyName().replace("[", "")
                            .replace("]", "").replace("\"", "").replace(" ", "");
                }
                excelExportDto.setColumn1(nameToDisplay);

                // A null company name shows -; otherwise the name is written unchanged, brackets
                // included.
                excelExportDto.setColumn2(
                        discreditInfoNewV1.getCompanyName() == null ? "-" : discreditInfoNewV1.getCompanyName());
                // Column 3 gets the reference number and column 4 the execution basis number.
                excelExportDto.setColumn3(discreditInfoNewV1.getReferenceNumber());
                excelExportDto.setColumn4(discreditInfoNewV1.getExecutionBasisNumber());
                // The filing time is formalized or copied raw.
                try {
                    excelExportDto.setColumn5(DateTimeUtilitis.formalizeDateString(discreditInfoNewV1.getFilingTime()));
                } catch (Exception e) {
                    excelExportDto.setColumn5(discreditInfoNewV1.getFilingTime());
                }
                excelExportDto.setColumn6(discreditInfoNewV1.getCourtOfExecution());
                excelExportDto.setColumn7(discreditInfoNewV1.getExecutionOrg());
                excelExportDto.setColumn8(discreditInfoNewV1.getEffectiveLegalInstruments());
                excelExportDto.setColumn9(discreditInfoNewV1.getExecutionStatus());
                excelExportDto.setColumn10(discreditInfoNewV1.getSpecificCircumstances());

                objects.add(excelExportDto);
            }
            return objects;
        }

        @Override
        public List<String> getColumnNames() {
            // Titles are rebuilt on every call.
            List<String> list = new ArrayList<>();
            list.add(0, "发布时间");
            list.add(1, "关注企业/证券");
            list.add(2, "失信被执行人");
            list.add(3, "案号");
            list.add(4, "执行依据文号");
            list.add(5, "立案日期");
            list.add(6, "执行法院");
            list.add(7, "做出执行法院");
            list.add(8, "生效法律文书确定的义务");
            list.add(9, "履行情况");
            list.add(10, "具体情形");

            return list;
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "10");
            columnNamesWidth.add(1, "30");
            columnNamesWidth.add(2, "30");
            columnNamesWidth.add(3, "30");
            columnNamesWidth.add(4, "30");
            columnNamesWidth.add(5, "10");
            columnNamesWidth.add(6, "30");
            columnNamesWidth.add(7, "30");
            columnNamesWidth.add(8, "80");
            columnNamesWidth.add(9, "10");
            columnNamesWidth.add(10, "40");

            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            // Settings name the sheet at position 0 and fields at positions 1 to 4, with nulls
            // keeping positions 5 to 13.
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "失信信息");
                settings.add(1, "time");
                settings.add(2, "companyCode");
                settings.add(3, "filingTime");
                settings.add(4, "statusTypeId");
                settings.add(5, null);
                settings.add(6, null);
                settings.add(7, null);
                settings.add(8, null);
                settings.add(9, null);
                settings.add(10, null);
                settings.add(11, null);
                settings.add(12, null);
                settings.add(13, null);
                setSettings(settings);
            }
            return getSettings();
        }

    },
    /**
     * Fund holding valuation adjustment export: 10 columns from FundHoldValue, with column 1 taken
     * from the record's constituents.
     */
    FUNDHOLDVALUE(null, null) {

        @Override
        public List<String> getColumnNames() {
            List<String> list = getList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(0,"公告日期");
                list.add(1,"企业/证券");
                list.add(2,"调整证券");
                list.add(3,"调整价格");
                list.add(4,"调整方向");
                list.add(5,"调整方式");
                list.add(6,"基金公司");
                list.add(7,"实施起始日");
                list.add(8,"实施截止日");
                list.add(9,"调整前收盘价");
                setList(list);
            }
            return getList();
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            // All ten columns are 40 wide.
            columnNamesWidth.add(0, "40");
            columnNamesWidth.add(1, "40");
            columnNamesWidth.add(2, "40");
            columnNamesWidth.add(3, "40");
            columnNamesWidth.add(4, "40");
            columnNamesWidth.add(5, "40");
            columnNamesWidth.add(6, "40");
            columnNamesWidth.add(7, "40");
            columnNamesWidth.add(8, "40");
            columnNamesWidth.add(9, "40");
            return columnNamesWidth;
        }


        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "基金持券估值调整");
                setSettings(settings);
            }
            return getSettings();
        }

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {

            Map<String, String> companyCodeWindMap = null;

            List<ExcelExportDto> objects = new ArrayList<>();

            for (Object object : list) {
                ExcelExportDto excelExportDto = new ExcelExportDto();
                // Elements are cast to JSONObject before anything else, so this converter needs
                // JSON elements.
                JSONObject objectMap = (JSONObject) object;
                List<String> companyNams = new ArrayList<>();
                // All constituents of all lists are gathered, wind name first and company name
                // when it is empty.
                if (objectMap.containsKey("schemeConstituentsMap")) {
                    Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = (Map<String, List<TB_SchemeConstituents>>) objectMap.get("schemeConstituentsMap");
                    Iterator<List<TB_SchemeConstituents>> iterator = schemeConstituentsMap.values().iterator();
                    while(iterator.hasNext()) {
                        List<TB_SchemeConstituents> next = iterator.next();
                        for (TB_SchemeConstituents constituentsMap : next) {
                            if (StringUtils.isEmpty(constituentsMap.getWindName())) {
                                companyNams.add(constituentsMap.getCompanyName());
                            } else {
                                companyNams.add(constituentsMap.getWindName());
                            }
                        }
                    }
                }
                // Column 1 is filled from the JSON view first; the element is then re-read as
                // FundHoldValue for the remaining columns.
                excelExportDto.setColumn1(String.join(",", companyNams));

                if (object instanceof JSONObject) {
                    object = JsonWriter.fromJson(((JSONObject) object).toJSONString(),
                        FundHoldValue.class);
                }
                FundHoldValue event = (FundHoldValue) object;
                // Announce, start and end dates are each formalized or copied raw.
                try {
                    excelExportDto.setColumn0(DateTimeUtilitis.formalizeDateString(event.getAnnounceDate()));
                } catch (Exception e) {
                    excelExportDto.setColumn0(event.getAnnounceDate());
                }
                excelExportDto.setColumn2(event.getSecName());
                // Prices are written with String.valueOf, and a null price gives an empty cell.
                excelExportDto.setColumn3(event.getChangePrice()!=null? String.valueOf(event.getChangePrice()):"");
                excelExportDto.setColumn4(event.getChangeDirection());
                excelExportDto.setColumn5(event.getChangeWay());
                excelExportDto.setColumn6(event.getFundCompany());
                try {
                    excelExportDto.setColumn7(DateTimeUtilitis.formalizeDateString(event.getStartDate()));
                } catch (Exception e) {
                    excelExportDto.setColumn7(event.getStartDate());
                }
                try {
                    excelExportDto.setColumn8(DateTimeUtilitis.formalizeDateString(event.getEndDate()));
                } catch (Exception e) {
                    excelExportDto.setColumn8(event.getEndDate());
                }
                excelExportDto.setColumn9(event.getClosingPrice()!=null? String.valueOf(event.getClosingPrice()):"");

                objects.add(excelExportDto);
            }
            return objects;

        }

    },
    /**
     * Business change export: 5 columns read by key from JSONObject elements, with highlight
     * markup removed from the before and after texts.
     */
    CHANGEBUSINESS(null, null) {

        @Override
        public List<ExcelExportDto> getExcelExportDtoWithParams(List list, Object params) {

            // The span markers are removed so cells show plain text; replaceAll treats them as
            // regular expressions, and these strings contain no characters that change their
            // meaning there.
            String highlightPrefix0 = "<span class='text-delete'>";
            String highlightPrefix1 = "<span class='text-insert'>";
            String highlightPostfix = "</span>";

            List<ExcelExportDto> objects = new ArrayList<>();
            for (Object riskEvent : list) {
                ExcelExportDto excelExportDto = new ExcelExportDto();
                // Elements must be JSONObject because they are cast directly.
                JSONObject objectMap = (JSONObject) riskEvent;
                // The change date is formalized or copied raw.
                try {
                    excelExportDto.setColumn0(DateTimeUtilitis.formalizeDateString(objectMap.getString("date")));
                } catch (Exception e) {
                    excelExportDto.setColumn0(objectMap.getString("date"));
                }
                List<String> companyNams = new ArrayList<>();
                // All constituents of all lists are gathered for column 1, wind name first and
                // company name when it is empty.
                if (objectMap.containsKey("schemeConstituentsMap")) {
                    Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap = (Map<String, List<TB_SchemeConstituents>>) objectMap.get("schemeConstituentsMap");
                    Iterator<List<TB_SchemeConstituents>> iterator = schemeConstituentsMap.values().iterator();
                    while(iterator.hasNext()) {
                        List<TB_SchemeConstituents> next = iterator.next();
                        for (TB_SchemeConstituents constituentsMap : next) {
                            if (StringUtils.isEmpty(constituentsMap.getWindName())) {
                                companyNams.add(constituentsMap.getCompanyName());
                            } else {
                                companyNams.add(constituentsMap.getWindName());
                            }
                        }
                    }
                }
                excelExportDto.setColumn1(String.join(",", companyNams));
                excelExportDto.setColumn2(objectMap.getString("changeType"));

                // The before text drops only the delete marker and closing tags, and the after
                // text only the insert marker and closing tags; an empty or absent value leaves
                // that column unset.
                if (ObjectUtil.isNotEmpty(objectMap.get("preContent"))) {
                    excelExportDto.setColumn3(objectMap.getString("preContent").replaceAll(highlightPrefix0, "").replaceAll(highlightPostfix, ""));
                }
                if (ObjectUtil.isNotEmpty(objectMap.get("currentContent"))) {
                    excelExportDto.setColumn4(objectMap.getString("currentContent").replaceAll(highlightPrefix1, "").replaceAll(highlightPostfix, ""));
                }

                objects.add(excelExportDto);
            }
            return objects;
        }

        @Override
        public List<String> getColumnNames() {
            // Titles are rebuilt on every call.
            List<String> list = new ArrayList<>();
            list.add(0, "变更日期");
            list.add(1, "关注企业/证券");
            list.add(2, "变更类型");
            list.add(3, "变更前");
            list.add(4, "变更后");
            return list;
        }

        @Override
        public List<String> getColumnNamesWidth() {
            List<String> columnNamesWidth = new ArrayList<>();
            columnNamesWidth.add(0, "10");
            columnNamesWidth.add(1, "30");
            columnNamesWidth.add(2, "30");
            columnNamesWidth.add(3, "60");
            columnNamesWidth.add(4, "60");
            return columnNamesWidth;
        }

        @Override
        public List<String> getMySettings() {
            List<String> settings = getSettings();
            if (settings == null) {
                settings = new ArrayList<>();
                settings.add(0, "工商变更");
                setSettings(settings);
            }
            return getSettings();
        }

    };

    /**
     * Header titles in column order; the title at index n heads the cell that setColumnN fills in
     * each row.
     */
    public abstract List<String> getColumnNames();

    /**
     * Per-type settings list; position 0 must hold the sheet name, because getSheetName reads it.
     */
    public abstract List<String> getMySettings();

    /**
     * Column widths as strings, index-aligned with getColumnNames.
     */
    public abstract List<String> getColumnNamesWidth();

    /**
     * Declared after the constants, which works because the constant bodies use it only inside
     * methods, at call time, and not while the enum is being initialized.
     */
    private static final Logger log = LoggerFactory.getLogger(ExportTypeEnum.class);

    /**
     * Set from the constructor arguments and read back only through their getters and setters
     * here; several constants pass null for either.
     */
    private String address;
    private Class aClass;

    private String sheetName;
    /**
     * Lazily filled caches for titles, settings and node lists; each constant holds its own, and
     * once filled the same instance is returned to every caller.
     */
    private List<String> list;
    private List<String> settings;
    private List<String> nodeList;
    // 导出 excel 的字段名到列名的映射
    private static final Map<String, String> MAPPING = new HashMap<String, String>() {
        {
            // Keys follow the field names of FINANCIALSIGNAL records and values follow its title
            // order, so companyName maps to column1 under 企业名称 and the last key to column35.
            // Double-brace initialization makes this an anonymous HashMap subclass, and only
            // FINANCIALSIGNAL reads it.
            this.put("schemeConstituentsMap","column0");
            this.put("companyName","column1");
            this.put("industryName","column2");
            this.put("deviation_degree_of_inventory_to_totalassets","column3");
            this.put("deviation_degree_of_inventory_turnovor","column4");
            this.put("deviation_degree_of_inventory_turnovor_to_sale","column5");
            this.put("deviation_degree_of_inventory_turnovor_increase","column6");
            this.put("deviation_degree_of_inventory_faillingprice","column7");
            this.put("inventory_turnovor_less_and_acount_available_more","column8");
            this.put("compare_of_fixedassets_and_buildedproject_to_totalassets","column9");
            this.put("compare_of_fixed_assets_turnover","column10");
            this.put("asset_impairment_big","column11");
            this.put("increase_maincustomer_yearly","column12");
            this.put("limited_capital_proportion","column13");
            this.put("capital_mainsource_is_subsidary","column14");
            this.put("capital_to_shortlorn_big_and_capital_increse_quick_to_shortload_increse","column15");
            this.put("shortLoad_to_totalAssets_tooHigh_and_interest_proportion_morethan_10","column16");
            this.put("netProfit_increse_but_industry_decline","column17");
            this.put("net_profit_increse_but_operating_cashflow_decline","column18");
            this.put("net_profit_morethan_zero_but_cachflow_lessthan_zero","column19");
            this.put("net_profit_to_operating_cashflow_too_low","column20");
            this.put("net_profit_morethan_zero_but_tax_lessthan_zero","column21");
            this.put("goodwill_to_netprofit_morethan_10","column22");
            this.put("goodwill_increase_quick_option_investment","column23");
            this.put("compare_of_intangibie_assets","column24");
            this.put("compare_of_cash_return","column25");
            this.put("radio_of_capitalization_rate_of_RD_expenditure","column26");
            this.put("income_increse_when_industry_decrease","column27");
            this.put("income_increse_when_operating_cash_decrease","column28");
            this.put("income_increse_when_sell_cash_decrease","column29");
            this.put("deviation_degree_of_available_to_income","column30");
            this.put("deviation_degree_of_available_turnover","column31");
            this.put("deviation_degree_of_available_provision","column32");
            this.put("available_once_provision","column33");
            this.put("available_change_toodifferent_to_income_change","column34");
            this.put("available_and_income_increse_tooquick_but_available_decrease_tooquick","column35");

        }
    };

    /**
     * Only the two descriptive values are set here; the title, settings and node-list caches start
     * null and are filled on first use.
     */
    ExportTypeEnum(String address, Class aClass) {
        this.address = address;
        this.aClass = aClass;
    }

    /**
     * Reads position 0 of getMySettings, which builds the settings on first call, so the sheet
     * name is available even if the settings were never requested before.
     */
    public String getSheetName() {
        return getMySettings().get(0);
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public List<String> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<String> nodeList) {
        this.nodeList = nodeList;
    }

    /**
     * The default returns whatever was stored, null unless set; the external_api types override
     * this to build and cache their Data-based paths.
     */
    public List<String> getMyNodeList() {
        return this.getNodeList();
    }

    /**
     * The default converter returns null rather than an empty list, so a type that overrides
     * neither this nor getExcelExportDtoWithParams, such as SCHEME, yields null.
     */
    public List<ExcelExportDto> getExcelExportDto(List list) {
        return null;
    }
    /**
     * Entry point for callers. Types whose rows need params override this method; the others
     * override getExcelExportDto, and the params are dropped at this step.
     */
    public List<ExcelExportDto> getExcelExportDtoWithParams(List list,Object object) {
        return getExcelExportDto(list);
    }

    public List<String> getSettings() {
        return settings;
    }

    /**
     * Replaces the cached settings; a non-null list stops getMySettings from rebuilding, so
     * position 0 must still hold the sheet name.
     */
    public void setSettings(List<String> settings) {
        this.settings = settings;
    }

    public List<String> getList() {
        return list;
    }

    /**
     * Replaces the cached title list for constants that cache titles; those that rebuild titles on
     * every call ignore it.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Class getaClass() {
        return aClass;
    }

    public void setaClass(Class aClass) {
        this.aClass = aClass;
    }

}
