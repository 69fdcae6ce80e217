/*
 * Keeps one stored record per admin WFC id, holding a list of financial indicators and a list of
 * warning rules whose formulas refer to indicators as {name}, and serves query, insert, update and
 * delete requests on both lists. The *Impl entry points check the request and the user, branch on
 * type "1" (indicator) or "2" (rule), and turn a HandleResult into a RiskResponseEntity. Every
 * change first calls query, edits the returned lists in memory, then writes the whole record back
 * through updateRiskFinancialwarningIndexMySql. A rule formula goes through getRepalceString,
 * which swaps each known {name} for 1, and then validate, which checks its arithmetic shape.
 */
package com.selmetix.risk.platform.bussiness.financialwarning.service.Impl;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.local.risk.platform.local.repository.user.IRiskFinancialWarningIndexRepository;
import com.selmetix.risk.platform.bussiness.financialwarning.config.InitData;
import com.selmetix.risk.platform.bussiness.financialwarning.euums.FinancialwarningConstants;
import com.selmetix.risk.platform.bussiness.financialwarning.euums.FinancialwarningIndexEnums;
import com.selmetix.risk.platform.bussiness.financialwarning.model.HandleResult;
import com.selmetix.risk.platform.bussiness.financialwarning.model.RiskFinancialwarningIndex;
import com.selmetix.risk.platform.bussiness.financialwarning.model.RiskFinancialwarningIndexMySql;
import com.selmetix.risk.platform.bussiness.financialwarning.model.RiskFinancialwarningIndexName;
import com.selmetix.risk.platform.bussiness.financialwarning.model.RiskFinancialwarningRequest;
import com.selmetix.risk.platform.bussiness.financialwarning.model.RiskFinancialwarningWarningRole;
import com.selmetix.risk.platform.bussiness.financialwarning.service.FinancialwarningService;
import com.selmetix.risk.platform.bussiness.teamscheme.service.TeamSchemeService;
import com.selmetix.risk.platform.common.DateTimeUtilitis;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.login.util.WSIDAuthUtils;
import com.selmetix.risk.platform.util.TokenUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

@Service
public class FinancialwarningServiceImpl implements FinancialwarningService {
    private static final Logger log = LoggerFactory.getLogger(FinancialwarningServiceImpl.class);

    /**
     * Repository for the per-admin rows; findByWfcId, insert and update are the only calls made on
     * it in this class.
     */
    @Autowired
    IRiskFinancialWarningIndexRepository db;

    @Autowired
    TeamSchemeService teamSchemeService;

    /**
     * Used twice: insertIndexName refuses a new indicator only when the list already holds more
     * than this many entries, and checkIsRename tries name suffixes 1 through this value.
     */
    private static Integer WARNING_INDEX_COUNT = 50;
    /**
     * insertWarningRole refuses a new rule only when the stored list already holds more than this
     * many, so the test is size > 100 and a list of exactly 100 still takes one more.
     */
    private static Integer WARNING_ROLE_COUNT = 100;

    /**
     * Returns the admin's record and creates it on first use. With no row, a new row holding
     * default indicator and rule lists from InitData is inserted; with a row whose embedded record
     * is empty, the defaults are filled in and the row is updated. An empty id returns null and
     * touches no storage. Every changing method calls this first, so
     * updateRiskFinancialwarningIndexMySql can find the row when it saves.
     */
    @Override
    public RiskFinancialwarningIndex query(String adminWfcId) {
        log.info("FinancialwarningService query WfcId：{}", adminWfcId);
        if (StringUtils.isEmpty(adminWfcId)) {
            return null;
        }
        RiskFinancialwarningIndexMySql riskFinancialwarningIndexMySql = db.findByWfcId(adminWfcId);
        // ObjectUtils.isEmpty is true for null, so a missing row takes the insert branch below.
        if (!ObjectUtils.isEmpty(riskFinancialwarningIndexMySql)) {
            RiskFinancialwarningIndex riskFinancialwarningIndex = riskFinancialwarningIndexMySql.getRiskFinancialwarningIndex();
            if (ObjectUtils.isEmpty(riskFinancialwarningIndex)) {
                log.info("未在Mysql中查询到 riskFinancialwarningIndex下 adminWfcId：{}的数据 并进行新增", adminWfcId);
                riskFinancialwarningIndex = new RiskFinancialwarningIndex();
                riskFinancialwarningIndex.setAdminWfcId(adminWfcId);
                riskFinancialwarningIndex.setIndexNameList(InitData.initializeIndexNameList());
                riskFinancialwarningIndex.setWarningRoleList(InitData.initializeWarningRoleList());
                riskFinancialwarningIndex.setCreateTime(DateTimeUtilitis.getNowTime());
                riskFinancialwarningIndex.setUpdateTime(DateTimeUtilitis.getNowTime());
                // Both the embedded record and the outer row carry the admin id and an update
                // time, so both are set before the write.
                riskFinancialwarningIndexMySql.setAdminWfcId(adminWfcId);
                riskFinancialwarningIndexMySql.setRiskFinancialwarningIndex(riskFinancialwarningIndex);
                riskFinancialwarningIndexMySql.setUpdateTime(DateTimeUtilitis.getNowTime());
                db.update(riskFinancialwarningIndexMySql);
            }
            return riskFinancialwarningIndex;
        } else {
            log.info("未在Mysql中查询到 riskFinancialwarningIndexMySql 下 adminWfcId：{}的数据 并进行新增", adminWfcId);
            riskFinancialwarningIndexMySql = new RiskFinancialwarningIndexMySql();
            RiskFinancialwarningIndex riskFinancialwarningIndex = new RiskFinancialwarningIndex();
            riskFinancialwarningIndex.setAdminWfcId(adminWfcId);
            riskFinancialwarningIndex.setIndexNameList(InitData.initializeIndexNameList());
            riskFinancialwarningIndex.setWarningRoleList(InitData.initializeWarningRoleList());
            riskFinancialwarningIndex.setCreateTime(DateTimeUtilitis.getNowTime());
            riskFinancialwarningIndex.setUpdateTime(DateTimeUtilitis.getNowTime());
            riskFinancialwarningIndexMySql.setAdminWfcId(adminWfcId);
            riskFinancialwarningIndexMySql.setRiskFinancialwarningIndex(riskFinancialwarningIndex);
            riskFinancialwarningIndexMySql.setUpdateTime(DateTimeUtilitis.getNowTime());
            // Insert rather than update, because no row exists yet for this id.
            db.insert(riskFinancialwarningIndexMySql);
            return riskFinancialwarningIndex;
        }
    }

    @Override
    public RiskFinancialwarningIndex initData(String adminWfcId) {
        return null;
    }

    private void turnRiskFinancialwarningIndex(RiskFinancialwarningIndex riskFinancialwarningIndex) {
        if (ObjectUtils.isEmpty(riskFinancialwarningIndex)) {
            return;
        }
        List<RiskFinancialwarningIndexName> indexNameList = riskFinancialwarningIndex.getIndexNameList();
        if (!CollectionUtils.isEmpty(indexNameList)) {
            for (RiskFinancialwarningIndexName name : indexNameList) {
                name.setIndexName_ReportDateEnum(FinancialwarningConstants.FINANCIALWARNING_INDEX_REPORT_DATE_ENUM_MAP.getOrDefault(name.getIndexName_ReportDateEnum(), ""));
                name.setIndexName_ReportType(FinancialwarningConstants.FINANCIALWARNING_INDEX_REPORT_TYPE_ENUM_MAP.getOrDefault(name.getIndexName_ReportType(), ""));
                name.setIndexName_UnitType(FinancialwarningConstants.FINANCIALWARNING_INDEX_UNIT_TYPE_ENUM_MAP.getOrDefault(name.getIndexName_UnitType(), ""));
            }
        }
        List<RiskFinancialwarningWarningRole> warningRoleList = riskFinancialwarningIndex.getWarningRoleList();
        if (!CollectionUtils.isEmpty(warningRoleList)) {
            for (RiskFinancialwarningWarningRole role : warningRoleList) {
                role.setWarningRole_compareSymbol(FinancialwarningConstants.FINANCIALWARNING_INDEX_COMPARE_SYMBOL_ENUM_MAP.getOrDefault(role.getWarningRole_compareSymbol(), ""));
            }
        }
    }


    /**
     * Updates one indicator, found by uuid, with the fields from the request, carries a name
     * change into every rule formula, and saves the whole record. The checks run in this order:
     * uuid present, then field checks with the name required, then a name clash against every
     * other indicator. On success the result is the saved record as JSON; otherwise isOK is false
     * and the result holds the reason.
     */
    @Override
    public HandleResult updateIndexName(RiskFinancialwarningIndexName riskFinancialwarningIndexName, String adminWfcId) {
        log.info("FinancialwarningService updateIndexName  WfcId：{}", adminWfcId);
        HandleResult handleResult = new HandleResult();
        //确认输入的uuid
        String uuid = riskFinancialwarningIndexName.getIndexName_uuId();
        // Checked before anything else because the uuid is the only key used to find the stored
        // indicator.
        if (StringUtils.isEmpty(uuid)) {
            handleResult.setIsOK(false);
            handleResult.setResult("uuid为空");
            return handleResult;
        }
        //校验更新的Enum必须为传递的枚举类型
        handleResult = checkRiskFinancialwarningIndexNameData(riskFinancialwarningIndexName, true);
        if (!handleResult.getIsOK()) {
            return handleResult;
        }
        try {
            //查询原数据指标列表
            RiskFinancialwarningIndex riskFinancialwarningIndex = query(adminWfcId);
            // Both lists come from the same record; the cascade edits the rule objects in place,
            // so the save below writes out the rewritten formulas too.
            List<RiskFinancialwarningIndexName> riskFinancialwarningIndexNameListFromMongoDB = riskFinancialwarningIndex.getIndexNameList();
            List<RiskFinancialwarningWarningRole> riskFinancialwarningRoleListFromMongoDB =
                    riskFinancialwarningIndex.getWarningRoleList();
            if (!CollectionUtils.isEmpty(riskFinancialwarningIndexNameListFromMongoDB)) {
                //遍历所有数据
                int isMath = 0;
                for (RiskFinancialwarningIndexName financialwarningIndexName : riskFinancialwarningIndexNameListFromMongoDB) {
                    //找到与之匹配的uuid
                    if (riskFinancialwarningIndexName.getIndexName_uuId().equals(financialwarningIndexName.getIndexName_uuId())) {
                        //再次校验重名的情形
                        Boolean isanyMatch = riskFinancialwarningIndexNameListFromMongoDB.stream().anyMatch(x ->
                                x.getIndexName_Name().equals(riskFinancialwarningIndexName.getIndexName_Name()) &&
                                        !x.getIndexName_uuId().equals(riskFinancialwarningIndexName.getIndexName_uuId()));
                        // The clash test skips the indicator's own uuid, so saving an indicator
                        // under its current name is allowed, while any other indicator with that
                        // name blocks the update.
                        if (isanyMatch) {
                            handleResult.setIsOK(false);
                            handleResult.setResult(riskFinancialwarningIndexName.getIndexName_Name()
                                    + "在列表中名称已重复不予更新");
                            return handleResult;
                        } else {
                            //符合要求更新原先数据
                            //更新预警规则列表中公式的数据
                            String oldName_Name = financialwarningIndexName.getIndexName_Name();
                            String newName_Name = riskFinancialwarningIndexName.getIndexName_Name();

                            // Fields are copied onto the stored object instead of replacing it, so
                            // the stored uuid stays as it was.
                            financialwarningIndexName.setIndexName_order(riskFinancialwarningIndexName.getIndexName_order());
                            financialwarningIndexName.setIndexName_Name(riskFinancialwarningIndexName.getIndexName_Name());
                            financialwarningIndexName.setIndexName_id(riskFinancialwarningIndexName.getIndexName_id());
                            financialwarningIndexName.setIndexName_ReportDateEnum(riskFinancialwarningIndexName.getIndexName_ReportDateEnum());
                            financialwarningIndexName.setIndexName_ReportDate(riskFinancialwarningIndexName.getIndexName_ReportDate());
                            financialwarningIndexName.setIndexName_ReportType(riskFinancialwarningIndexName.getIndexName_ReportType());
                            financialwarningIndexName.setIndexName_UnitType(riskFinancialwarningIndexName.getIndexName_UnitType());
                            //同步更新预警公式中引用的此指标名称
                            cascadingUpdateWarningroleInIndexNmae(oldName_Name, newName_Name, riskFinancialwarningRoleListFromMongoDB);
                            // The loop stops at the first uuid hit, so at most one indicator is
                            // changed per call.
                            isMath++;
                            break;
                        }
                    }
                }
                // Reached only after a full pass with no uuid match; nothing is saved in this
                // case.
                if (isMath == 0) {
                    handleResult.setIsOK(false);
                    handleResult.setResult(riskFinancialwarningIndexName.getIndexName_Name()
                            + "未找到此数据未能更新");
                    return handleResult;
                }
            } else {
                // With an empty stored list nothing can match; an empty list is set, the record is
                // saved and success is returned.
                riskFinancialwarningIndex.setIndexNameList(new ArrayList<>());
            }
            // This sets the embedded record's time; updateRiskFinancialwarningIndexMySql sets the
            // outer row's time on its own.
            riskFinancialwarningIndex.setUpdateTime(DateTimeUtilitis.getNowTime());
            updateRiskFinancialwarningIndexMySql(adminWfcId, riskFinancialwarningIndex);
            handleResult.setIsOK(true);
            handleResult.setResult(JSONObject.toJSONString(riskFinancialwarningIndex));
            return handleResult;
        } catch (Exception ex) {
            // Any runtime failure, including one from query or from the save, is logged and
            // becomes a fixed message instead of propagating.
            log.error("UpdateIndexName error:", ex);
            handleResult.setIsOK(false);
            handleResult.setResult("UpdateIndexName 后端处理失败详见后端日志");
            return handleResult;
        }
    }

    /**
     * 更新MySql中基本信息
     */
    private void updateRiskFinancialwarningIndexMySql(String adminWfcId, RiskFinancialwarningIndex riskFinancialwarningIndex) {
        // Re-reads the row by admin id and puts the edited record into it, so the whole embedded
        // record is rewritten on each save. The row has to exist; every caller runs query first,
        // which inserts it when missing.
        RiskFinancialwarningIndexMySql riskFinancialwarningIndexMySql = db.findByWfcId(adminWfcId);
        riskFinancialwarningIndexMySql.setRiskFinancialwarningIndex(riskFinancialwarningIndex);
        riskFinancialwarningIndexMySql.setUpdateTime(DateTimeUtilitis.getNowTime());
        db.update(riskFinancialwarningIndexMySql);
    }

    /**
     * Rewrites every rule formula so that references to the old indicator name point to the new
     * one. The braces are part of the match, so renaming A leaves {AB} alone; for example,
     * renaming A_1 to X turns {A_1}/{B_1} into {X}/{B_1}. String.replace is literal, so names
     * holding regex characters need no escaping, and when the two names are equal the formulas do
     * not change.
     */
    private void cascadingUpdateWarningroleInIndexNmae(String oldIndexName, String newIndexName,
                                                       List<RiskFinancialwarningWarningRole> riskFinancialwarningRoleListFromMongoDB) {
        for (RiskFinancialwarningWarningRole warningRole : riskFinancialwarningRoleListFromMongoDB) {
            //替换规则中含有的指标
            String role_role = warningRole.getWarningRole_Role();
            //以字面值替换公式中被大括号包裹的旧指标名称
            role_role = role_role.replace("{" + oldIndexName + "}", "{" + newIndexName + "}");
            warningRole.setWarningRole_Role(role_role);
        }
    }

    /**
     * Adds an indicator and, with it, a default warning rule that refers to it. The indicator's
     * name is built from its indicator enum plus the first free number suffix, replacing any name
     * sent; the rule gets formula {name}, compare symbol "1", threshold 0.00 and the first free
     * 预警N name. Both get new uuids from TokenUtil before the record is saved.
     */
    @Override
    public HandleResult insertIndexName(RiskFinancialwarningIndexName riskFinancialwarningIndexName, String adminWfcId) {
        log.info("FinancialwarningService insertIndexName  WfcId：{}", adminWfcId);
        HandleResult handleResult = new HandleResult();
        //校验更新的Enum必须为传递的枚举类型
        handleResult = checkRiskFinancialwarningIndexNameData(riskFinancialwarningIndexName, false);
        if (!handleResult.getIsOK()) {
            return handleResult;
        }
        try {
            RiskFinancialwarningIndex riskFinancialwarningIndex = query(adminWfcId);
            List<RiskFinancialwarningIndexName> riskFinancialwarningIndexNameListFromMongoDB = riskFinancialwarningIndex.getIndexNameList();
            // An empty or missing list is replaced by a new ArrayList and read back through the
            // getter, so add below works on the list held by the record.
            if (CollectionUtils.isEmpty(riskFinancialwarningIndexNameListFromMongoDB)) {
                riskFinancialwarningIndex.setIndexNameList(new ArrayList<>());
                riskFinancialwarningIndexNameListFromMongoDB = riskFinancialwarningIndex.getIndexNameList();
            }
            // The test is size > 50, so a list of exactly 50 indicators still takes a 51st.
            if (riskFinancialwarningIndexNameListFromMongoDB.size() > WARNING_INDEX_COUNT) {
                handleResult.setIsOK(false);
                handleResult.setResult("指标列表数量已达上限");
                return handleResult;
            } else {
                //确认是否有重名字
                checkIsRename(riskFinancialwarningIndexNameListFromMongoDB, riskFinancialwarningIndexName);
                //生成uuid并且入库
                riskFinancialwarningIndexName.setIndexName_uuId(TokenUtil.getIdFromGUID());
                // The uuid is set before add, so the entry enters the list complete.
                riskFinancialwarningIndexNameListFromMongoDB.add(riskFinancialwarningIndexName);
                riskFinancialwarningIndex.setUpdateTime(DateTimeUtilitis.getNowTime());
                //插入时需要插入规则表中
                List<RiskFinancialwarningWarningRole> riskFinancialwarningWarningRolesList = riskFinancialwarningIndex.getWarningRoleList();
                if (CollectionUtils.isEmpty(riskFinancialwarningWarningRolesList)) {
                    riskFinancialwarningIndex.setWarningRoleList(new ArrayList<>());
                    riskFinancialwarningWarningRolesList = riskFinancialwarningIndex.getWarningRoleList();
                }
                // The new rule starts as the bare reference {name}, whose name was fixed by
                // checkIsRename above; the symbol "1" is the same kind of code that
                // checkRiskFinancialwarningRole looks up in the compare-symbol map.
                RiskFinancialwarningWarningRole riskFinancialwarningWarningRole = new RiskFinancialwarningWarningRole();
                riskFinancialwarningWarningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
                riskFinancialwarningWarningRole.setWarningRole_Role("{" + riskFinancialwarningIndexName.getIndexName_Name() + "}");
                riskFinancialwarningWarningRole.setWarningRole_compareSymbol("1");
                riskFinancialwarningWarningRole.setWarningRole_value(0.00d);
                //校验重名
                checkIsRenameRoleName(riskFinancialwarningWarningRolesList, riskFinancialwarningWarningRole);
                // Added only after naming, because checkIsRenameRoleName scans this list to find a
                // free number.
                riskFinancialwarningWarningRolesList.add(riskFinancialwarningWarningRole);
                // One save writes both the new indicator and its default rule.
                updateRiskFinancialwarningIndexMySql(adminWfcId, riskFinancialwarningIndex);
                handleResult.setIsOK(true);
                handleResult.setResult(JSONObject.toJSONString(riskFinancialwarningIndex));
                return handleResult;
            }
        } catch (Exception ex) {
            log.error("insertIndexName error:", ex);
            handleResult.setIsOK(false);
            handleResult.setResult("insertIndexName 后端处理失败详见后端日志");
            return handleResult;
        }
    }

    /**
     * 按指标枚举名称生成列表中不重复的指标名称
     */
    private void checkIsRename(List<RiskFinancialwarningIndexName> riskFinancialwarningIndexNameList, RiskFinancialwarningIndexName riskFinancialwarningIndexName) {
        // Tries suffixes 1 to 50 in order and takes the first one not already used as a name: if
        // X_1 and X_2 exist, where X is the enum's index name, the new indicator becomes X_3. If
        // all fifty are taken the loop ends without setting a name, so the name the caller sent
        // stays. The enum lookup is not null-checked here; insertIndexName has already rejected
        // ids for which FinancialwarningIndexEnums.of returns null.
        for (int x = 1; x <= WARNING_INDEX_COUNT; x++) {
            //不断重命名
            String newName = FinancialwarningIndexEnums.of(riskFinancialwarningIndexName.getIndexName_id()).getIndexName() + "_" + x;
            Boolean isMatch = riskFinancialwarningIndexNameList.stream().anyMatch(y -> y.getIndexName_Name().equals(newName));
            if (!isMatch) {
                riskFinancialwarningIndexName.setIndexName_Name(newName);
                return;
            }
        }
    }

    /**
     * 生成列表中不重复的预警规则名称及序号
     *
     * @param riskFinancialwarningWarningRolesList  已有预警规则列表
     * @param riskFinancialwarningWarningRole       待命名的预警规则
     */
    private void checkIsRenameRoleName(List<RiskFinancialwarningWarningRole> riskFinancialwarningWarningRolesList, RiskFinancialwarningWarningRole riskFinancialwarningWarningRole) {
        // Runs x from 1 to size+1; n existing rules can hold at most n of those n+1 names, so a
        // free one is always found. For example, with 预警1 and 预警3 present, size is 2, 预警1 is taken
        // and 预警2 is chosen, and its order is set to "2". The order always equals the number in
        // the name.
        for (int x = 1; x <= riskFinancialwarningWarningRolesList.size() + 1; x++) {
            //不断重命名
            String newName = "预警" + x;
            Boolean isMatch = riskFinancialwarningWarningRolesList.stream().anyMatch(y -> y.getWarningRole_Name().equals(newName));
            if (!isMatch) {
                riskFinancialwarningWarningRole.setWarningRole_Name(newName);
                riskFinancialwarningWarningRole.setWarningRole_order(String.valueOf(x));
                return;
            }
        }
    }

    /**
     * Checks an indicator's coded fields against the lookup maps and returns isOK false with the
     * first reason that fails. Each code is looked up with getOrDefault(..., ""), so a code
     * missing from the map gives the empty string, which isEmpty then rejects.
     */
    private HandleResult checkRiskFinancialwarningIndexNameData(RiskFinancialwarningIndexName riskFinancialwarningIndexName, Boolean isUpdate) {
        HandleResult handleResult = new HandleResult();
        //针对指标名称进行校验 修改时校验非空
        if (isUpdate) {
            String indexNameName = riskFinancialwarningIndexName.getIndexName_Name();
            if (StringUtils.isEmpty(indexNameName)) {
                handleResult.setIsOK(false);
                handleResult.setResult("指标名称不能为空");
                return handleResult;
            }
        }
        //校验指标id 此为计算公式的指定默认指标
        FinancialwarningIndexEnums enums = FinancialwarningIndexEnums.of(riskFinancialwarningIndexName.getIndexName_id());
        if (enums == null) {
            handleResult.setIsOK(false);
            handleResult.setResult("未找到对应的指标id");
            return handleResult;
        }
        //校验报告期枚举
        String reportDateEnumName = FinancialwarningConstants.FINANCIALWARNING_INDEX_REPORT_DATE_ENUM_MAP.getOrDefault(riskFinancialwarningIndexName.getIndexName_ReportDateEnum(), "");
        if (StringUtils.isEmpty(reportDateEnumName)) {
            handleResult.setIsOK(false);
            handleResult.setResult("未找到对应的报告期枚举");
            return handleResult;
        }
        // Only for report-date code "99" is an explicit date needed, and it must parse as
        // yyyyMMdd; for other codes IndexName_ReportDate is not checked.
        if ("99".equals(riskFinancialwarningIndexName.getIndexName_ReportDateEnum())) {
            if (!checkIsDateString("yyyyMMdd", riskFinancialwarningIndexName.getIndexName_ReportDate())) {
                handleResult.setIsOK(false);
                handleResult.setResult("非法报告日期字符串");
                return handleResult;
            }
        }
        //指标所对应的表为true,才进行报表类型的校验
        if (enums.getCheckTableType()) {
            String reportType = FinancialwarningConstants.FINANCIALWARNING_INDEX_REPORT_TYPE_ENUM_MAP.getOrDefault(riskFinancialwarningIndexName.getIndexName_ReportType(), "");
            if (StringUtils.isEmpty(reportType)) {
                handleResult.setIsOK(false);
                handleResult.setResult("未找到对应的报表类型枚举");
                return handleResult;
            }
        }
        //校验单位类型
        String unitType = FinancialwarningConstants.FINANCIALWARNING_INDEX_UNIT_TYPE_ENUM_MAP.getOrDefault(riskFinancialwarningIndexName.getIndexName_UnitType(), "");
        if (StringUtils.isEmpty(unitType)) {
            handleResult.setIsOK(false);
            handleResult.setResult("未找到对应的单位类型枚举");
            return handleResult;
        }
        // The result is set to an empty string on success; the callers read only isOK from this
        // object before writing their own result.
        handleResult.setIsOK(true);
        handleResult.setResult("");
        return handleResult;
    }


    /**
     * Returns true when the given pattern parses the string. setLenient(false) makes an
     * out-of-range field, such as month 13, fail instead of rolling over into the next year. A
     * null string or any parse error is caught and gives false. A new SimpleDateFormat is made on
     * each call, so no formatter instance is shared between calls.
     */
    private Boolean checkIsDateString(String format, String date) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            dateFormat.setLenient(false);
            dateFormat.parse(date);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Blocks a delete while the indicator is still referenced. The indicator is found in the
     * stored list by the request's uuid, and its stored name, not the name in the request, is
     * wrapped in braces and searched for in each rule formula. No stored match for the uuid gives
     * isOK false; otherwise isOK stays true only when no rule refers to it, and the failure
     * message lists the rule names joined by commas, such as 预警1,预警2.
     */
    private HandleResult indexNameContainInWarningRole(RiskFinancialwarningIndexName riskFinancialwarningIndexName, List<RiskFinancialwarningIndexName> riskFinancialwarningIndexNameListFromMongoDB, List<RiskFinancialwarningWarningRole> riskFinancialwarningRoleListFromMongoDB) {
        HandleResult handleResult = new HandleResult();
        handleResult.setIsOK(true);
        List<String> warningRoleNameList = new ArrayList<>();
        List<RiskFinancialwarningIndexName> newIndexNamelist = riskFinancialwarningIndexNameListFromMongoDB.stream().filter(x -> x.getIndexName_uuId().equals(riskFinancialwarningIndexName.getIndexName_uuId())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(newIndexNamelist)) {
            handleResult.setIsOK(false);
            handleResult.setResult("未在后台找到与其匹配的指标信息");
            return handleResult;
        }
        for (RiskFinancialwarningWarningRole role : riskFinancialwarningRoleListFromMongoDB) {
            String role_role = role.getWarningRole_Role();
            //以大括号包裹的指标名称在预警公式中查找该指标
            String compareString = "{" + newIndexNamelist.get(0).getIndexName_Name() + "}";
            if (role_role.contains(compareString)) {
                warningRoleNameList.add(role.getWarningRole_Name());
            }
        }
        if (warningRoleNameList.size() > 0) {
            handleResult.setIsOK(false);
            handleResult.setResult(org.apache.commons.lang3.StringUtils.join(warningRoleNameList, ",") +
                    ".预警规则中含有该指标, 请先删除调整预警规则后再尝试");
        }
        return handleResult;
    }

    /**
     * Removes an indicator by uuid once indicatorNameContainInWarningRole has found it in the
     * stored list and found no rule that refers to it; the record is then saved. Only the uuid of
     * the sent object is used.
     */
    @Override
    public HandleResult deleteIndexName(RiskFinancialwarningIndexName riskFinancialwarningIndexName, String adminWfcId) {
        log.info("FinancialwarningService deleteIndexName  WfcId：{}", adminWfcId);
        //校验删除指标是否已影响预警规则
        //如果预警规则中存在，则提示用户先删除预警规则中的指标，然后再删除。
        HandleResult handleResult = new HandleResult();
        try {
            RiskFinancialwarningIndex riskFinancialwarningIndex = query(adminWfcId);
            List<RiskFinancialwarningIndexName> riskFinancialwarningIndexNameListFromMongoDB = riskFinancialwarningIndex.getIndexNameList();
            List<RiskFinancialwarningWarningRole> riskFinancialwarningRoleListFromMongoDB =
                    riskFinancialwarningIndex.getWarningRoleList();
            // Runs on the stored lists before any change, so a refused delete leaves the record as
            // it was.
            handleResult = indexNameContainInWarningRole(riskFinancialwarningIndexName, riskFinancialwarningIndexNameListFromMongoDB, riskFinancialwarningRoleListFromMongoDB);
            if (!handleResult.getIsOK()) {
                return handleResult;
            }
            if (!CollectionUtils.isEmpty(riskFinancialwarningIndexNameListFromMongoDB)) {
                //遍历所有数据
                Iterator<RiskFinancialwarningIndexName> it = riskFinancialwarningIndexNameListFromMongoDB.iterator();
                while (it.hasNext()) {
                    RiskFinancialwarningIndexName financialwarningIndexName = it.next();
                    if (riskFinancialwarningIndexName.getIndexName_uuId().equals(financialwarningIndexName.getIndexName_uuId())) {
                        // Iterator.remove is used because removing through the list while
                        // iterating over it would throw ConcurrentModificationException; only the
                        // first entry with the uuid is removed.
                        it.remove();
                        break;
                    }
                }
            } else {
                riskFinancialwarningIndex.setIndexNameList(new ArrayList<>());
            }
            riskFinancialwarningIndex.setUpdateTime(DateTimeUtilitis.getNowTime());
            updateRiskFinancialwarningIndexMySql(adminWfcId, riskFinancialwarningIndex);
            handleResult.setIsOK(true);
            handleResult.setResult(JSONObject.toJSONString(riskFinancialwarningIndex));
            return handleResult;
        } catch (Exception ex) {
            log.error("deleteIndexName error:", ex);
            handleResult.setIsOK(false);
            handleResult.setResult("deleteIndexName 后端处理失败详见后端日志");
            return handleResult;
        }
    }

    /**
     * Checks a rule, then overwrites the stored rule that has the same uuid. The steps run in
     * order: uuid and admin id present; symbol and threshold through
     * checkRiskFinancialwarningRole; indicator references through getRepalceString against the
     * stored indicators; arithmetic shape through validate; name clash against the other rules.
     * The stored formula is the request's formula with spaces removed, not the rewritten form used
     * for checking.
     */
    @Override
    public HandleResult updateWarningRole(RiskFinancialwarningWarningRole riskFinancialwarningWarningRole, String adminWfcId) {
        log.info("FinancialwarningService updateWarningRole  WfcId：{}", adminWfcId);
        HandleResult handleResult = new HandleResult();
        String uuid = riskFinancialwarningWarningRole.getWarningRole_uuId();
        if (StringUtils.isEmpty(uuid) || StringUtils.isEmpty(adminWfcId)) {
            handleResult.setIsOK(false);
            handleResult.setResult("uuid或者wfcid为空");
            return handleResult;
        }
        //校验更新的Enum必须为传递的枚举类型
        handleResult = checkRiskFinancialwarningRole(riskFinancialwarningWarningRole);
        if (!handleResult.getIsOK()) {
            return handleResult;
        }

        RiskFinancialwarningIndex riskFinancialwarningIndex = query(adminWfcId);
        List<RiskFinancialwarningIndexName> indexNameList = riskFinancialwarningIndex.getIndexNameList();
        // The formula is placed in result because getRepalceString and validate both read their
        // input from there and write their output back; it has to be set before either call.
        handleResult.setResult(riskFinancialwarningWarningRole.getWarningRole_Role());
        //校验预警规则中是否包含指标数组中的指标
        getRepalceString(handleResult, indexNameList);
        // By now every {name} has been replaced by 1; validate would reject braces as illegal
        // tokens, so the two checks must stay in this order.
        if (!handleResult.getIsOK()) {
            return handleResult;
        }
        //校验替换指标后的公式是否为合法算式
        validate(handleResult, getVariablesMap());
        // With the empty map from getVariablesMap, every operand left must be a number, which
        // holds once indicator references have become 1.
        if (!handleResult.getIsOK()) {
            return handleResult;
        }
        try {
            List<RiskFinancialwarningWarningRole> riskFinancialwarningRoleListFromMongoDB = riskFinancialwarningIndex.getWarningRoleList();
            if (!CollectionUtils.isEmpty(riskFinancialwarningRoleListFromMongoDB)) {
                //遍历所有数据
                int isMath = 0;
                for (RiskFinancialwarningWarningRole riskFinancialwarningIndexName : riskFinancialwarningRoleListFromMongoDB) {
                    //找到与之匹配的uuid
                    if (riskFinancialwarningIndexName.getWarningRole_uuId().equals(riskFinancialwarningWarningRole.getWarningRole_uuId())) {
                        //再次校验重名的情形
                        Boolean isanyMatch = riskFinancialwarningRoleListFromMongoDB.stream().anyMatch(x ->
                                x.getWarningRole_Name().equals(riskFinancialwarningWarningRole.getWarningRole_Name()) &&
                                        !x.getWarningRole_uuId().equals(riskFinancialwarningWarningRole.getWarningRole_uuId()));
                        // The same self-excluding clash test as for indicators: keeping the rule's
                        // current name is allowed.
                        if (isanyMatch) {
                            handleResult.setIsOK(false);
                            handleResult.setResult(riskFinancialwarningWarningRole.getWarningRole_Name()
                                    + "在列表中已重复不予更新");
                            return handleResult;
                        } else {
                            //符合要求更新原先数据
                            riskFinancialwarningIndexName.setWarningRole_order(riskFinancialwarningWarningRole.getWarningRole_order());
                            riskFinancialwarningIndexName.setWarningRole_Name(riskFinancialwarningWarningRole.getWarningRole_Name());
                            // Spaces are stripped so the stored formula matches the text that was
                            // checked, apart from the {name} references, which are stored as they
                            // were.
                            riskFinancialwarningIndexName.setWarningRole_Role(riskFinancialwarningWarningRole.getWarningRole_Role().
                                    replaceAll(" ", ""));
                            riskFinancialwarningIndexName.setWarningRole_compareSymbol(riskFinancialwarningWarningRole.getWarningRole_compareSymbol());
                            riskFinancialwarningIndexName.setWarningRole_value(riskFinancialwarningWarningRole.getWarningRole_value());
                            isMath++;
                            break;
                        }
                    }
                }
                // Reached only when no stored rule has the uuid; nothing is saved.
                if (isMath == 0) {
                    handleResult.setIsOK(false);
                    handleResult.setResult(riskFinancialwarningWarningRole.getWarningRole_Name()
                            + "未找到此数据未能更新");
                    return handleResult;
                }
            } else {
                // With no stored rules nothing can match; an empty list is stored and success is
                // returned.
                riskFinancialwarningIndex.setWarningRoleList(new ArrayList<>());
            }
            riskFinancialwarningIndex.setUpdateTime(DateTimeUtilitis.getNowTime());
            updateRiskFinancialwarningIndexMySql(adminWfcId, riskFinancialwarningIndex);
            handleResult.setIsOK(true);
            handleResult.setResult(JSONObject.toJSONString(riskFinancialwarningIndex));
            return handleResult;
        } catch (Exception ex) {
            log.error("insertOrUpdateWarningRole error:", ex);
            handleResult.setIsOK(false);
            handleResult.setResult("insertOrUpdateWarningRole 后端处理失败详见后端日志");
            return handleResult;
        }
    }

    /**
     * Adds a rule defined by the client, with the same field, reference and arithmetic checks as
     * updateWarningRole, plus a count limit and an exact-name duplicate check. Unlike
     * insertIndexName, the name comes from the request instead of being generated; the uuid is
     * always newly generated, replacing any uuid sent.
     */
    @Override
    public HandleResult insertWarningRole(RiskFinancialwarningWarningRole riskFinancialwarningWarningRole, String adminWfcId) {
        log.info("FinancialwarningService insertWarningRole initData WfcId：{}", adminWfcId);
        //校验插入的规则是否符合算术模式
        HandleResult handleResult = new HandleResult();
        if (StringUtils.isEmpty(adminWfcId)) {
            handleResult.setIsOK(false);
            handleResult.setResult("adminWfcId为空");
            return handleResult;
        }
        //校验更新的Enum必须为传递的枚举类型
        handleResult = checkRiskFinancialwarningRole(riskFinancialwarningWarningRole);
        if (!handleResult.getIsOK()) {
            return handleResult;
        }

        RiskFinancialwarningIndex riskFinancialwarningIndex = query(adminWfcId);
        List<RiskFinancialwarningIndexName> indexNameList = riskFinancialwarningIndex.getIndexNameList();
        List<RiskFinancialwarningWarningRole> warningRoleList = riskFinancialwarningIndex.getWarningRoleList();
        // The limit is size > 100 and is checked before the formula work, so a full list fails
        // without parsing the formula.
        if (!CollectionUtils.isEmpty(warningRoleList) && warningRoleList.size() > WARNING_ROLE_COUNT) {
            handleResult.setIsOK(false);
            handleResult.setResult("预警规则数量超限！");
            return handleResult;
        }

        //校验插入的公式指标需在原数据中含有
        handleResult.setResult(riskFinancialwarningWarningRole.getWarningRole_Role());
        getRepalceString(handleResult, indexNameList);
        if (!handleResult.getIsOK()) {
            return handleResult;
        }
        //校验替换指标后的公式是否为合法算式
        validate(handleResult, getVariablesMap());
        if (!handleResult.getIsOK()) {
            return handleResult;
        }

        try {
            List<RiskFinancialwarningWarningRole> riskFinancialwarningRoleListFromMongoDB = riskFinancialwarningIndex.getWarningRoleList();
            if (CollectionUtils.isEmpty(riskFinancialwarningRoleListFromMongoDB)) {
                riskFinancialwarningIndex.setWarningRoleList(new ArrayList<>());
                riskFinancialwarningRoleListFromMongoDB = riskFinancialwarningIndex.getWarningRoleList();
            }
            //校验名字
            Boolean isMatch = riskFinancialwarningRoleListFromMongoDB.stream().anyMatch(x -> x.getWarningRole_Name().equals(riskFinancialwarningWarningRole.getWarningRole_Name()));
            // Any existing rule with the same name blocks the insert; there is no uuid to exclude
            // yet.
            if (isMatch) {
                handleResult.setIsOK(false);
                handleResult.setResult("预警规则名称重复！");
                return handleResult;
            } else {
                //生成uuid
                riskFinancialwarningWarningRole.setWarningRole_uuId(TokenUtil.getIdFromGUID());
                // Spaces are removed so the stored formula matches the checked text, as in
                // updateWarningRole.
                riskFinancialwarningWarningRole.setWarningRole_Role(riskFinancialwarningWarningRole.getWarningRole_Role()
                        .replaceAll(" ", ""));
                riskFinancialwarningRoleListFromMongoDB.add(riskFinancialwarningWarningRole);
                riskFinancialwarningIndex.setUpdateTime(DateTimeUtilitis.getNowTime());
                updateRiskFinancialwarningIndexMySql(adminWfcId, riskFinancialwarningIndex);
                handleResult.setIsOK(true);
                handleResult.setResult(JSONObject.toJSONString(riskFinancialwarningIndex));
                return handleResult;
            }
        } catch (Exception ex) {
            log.error("insertOrUpdateWarningRole error:", ex);
            handleResult.setIsOK(false);
            handleResult.setResult("insertOrUpdateWarningRole 后端处理失败详见后端日志");
            return handleResult;
        }
    }

    /**
     * Always returns a new empty map, so in validate the variable lookup finds nothing and the
     * substitution loop never runs; only number tokens pass.
     */
    private Map<String, String> getVariablesMap() {
        Map<String, String> stringMap = new HashMap<>();
        return stringMap;
    }

    /**
     * 字符串算式验证
     */
    private void validate(HandleResult roleCheckResult, Map<String, String> variables) {
        // Checks that the formula held in result is a well-formed expression of numbers, known
        // variables, + - * / and parentheses, and on success replaces result with a normalised
        // form. Each failed check sets isOK false with a reason and returns at once, so only the
        // first problem is reported.
        try {
            String expression = roleCheckResult.getResult().replaceAll(" ", "");
            // 校验 间断的双计算符号 存在字符串分割后的长度超过1的情况 说明表达式中间存在以任意非规定计算符号为断点的断点计算符号
            if (expression.split("[\\+\\-\\*\\/]{2,}").length > 1) {
                roleCheckResult.setIsOK(false);
                roleCheckResult.setResult("公式非法，蕴含间断运算符");
                return;
            }
            //空括号
            if (expression.contains("()")) {
                roleCheckResult.setIsOK(false);
                roleCheckResult.setResult("公式非法，蕴含空括号");
                return;
            }
            //处理 ")("——> ")*("
            expression = expression.replaceAll("\\)\\(", "\\)*\\(");
            // A sign just after a left parenthesis gets a zero in front, so (-2) becomes (0-2) and
            // the left-parenthesis check below does not fire for + or -.
            expression = expression.replaceAll("\\(\\-", "\\(0-");
            expression = expression.replaceAll("\\(\\+", "\\(0+");
            //校验变量字符串 按照'+','-','*','/','(',')'分割,存在非数值型或非变量的情况直接跳出
            String[] splits = expression.split("\\+|\\-|\\*|\\/|\\(|\\)");
            for (String split : splits) {
                // A token passes if it matches the number pattern or maps to a non-empty value in
                // variables. The pattern accepts 12, 3.5, 1. and 0.25, but not a bare 0, not 0.0,
                // and not a leading-zero form such as 05.
                if (!StringUtils.isEmpty(split)
                        && !Pattern.matches("([1-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9])", split) //数值
                        && "".equals(variables.getOrDefault(split, ""))) {//变量
                    roleCheckResult.setIsOK(false);
                    roleCheckResult.setResult("公式非法，蕴含非法变量或字符: " + split);
                    return;
                }
            }
            //根据传递的变量数组进行公式的赋值
            for (Map.Entry<String, String> entry : variables.entrySet()) {
                // Keys are passed to replaceAll as regular expressions; values replace them before
                // the scan.
                expression = expression.replaceAll(entry.getKey(), entry.getValue());
            }
            // preChar holds the previous character for the neighbour checks; the stack holds one
            // entry for each open parenthesis.
            Character preChar = null;
            Stack<Character> stack = new Stack<Character>();
            // resultExpression differs from expression only by the leading-sign fix below; the
            // scan always reads expression.
            String resultExpression = expression;
            for (int i = 0; i < expression.length(); i++) {
                char currChar = expression.charAt(i);
                //处理第一个字符
                if (i == 0) {
                    //第一个字符是*/
                    if (Pattern.matches("\\*|\\/", String.valueOf(currChar))) {
                        roleCheckResult.setIsOK(false);
                        roleCheckResult.setResult("公式非法，以谬误运算符开头: " + currChar);
                        return;
                    }
                    //去掉首字符的正号
                    if (currChar == '+') {
                        // A leading + is dropped, so +1*2 becomes 1*2.
                        resultExpression = expression.substring(1);
                    }
                    //首字符替换为0-
                    if (currChar == '-') {
                        // A leading - gets a zero in front, so -1+2 becomes 0-1+2 and the result
                        // never begins with an operator.
                        resultExpression = "0" + expression;
                    }
                }
                //处理中间的字符
                if ('(' == currChar) {
                    stack.push('(');
                } else if (')' == currChar) {
                    // A right parenthesis with nothing open, as in 1)+(2, is rejected at once.
                    if (stack.size() <= 0) {
                        roleCheckResult.setIsOK(false);
                        roleCheckResult.setResult("公式非法，括号不配对");
                        return;
                    }
                    stack.pop();
                }
                //左括号之后是否为运算符
                if (preChar != null && preChar == '(' && currChar != '(' &&
                        Pattern.matches("[\\+\\-\\*\\/]+", String.valueOf(currChar))) {
                    //(后为运算符
                    roleCheckResult.setIsOK(false);
                    // Reached for ( followed by * or /; ( followed by + or - was already rewritten
                    // to (0+ or (0-.
                    roleCheckResult.setResult("公式非法，左括号后是运算符");
                    return;
                }
                //右括号后是否为变量
                if (preChar != null && preChar == ')' && currChar != ')' &&
                        !Pattern.matches("[\\+\\-\\*\\/]+", String.valueOf(currChar))) {
                    //)后为变量
                    roleCheckResult.setIsOK(false);
                    // Reached when ) is followed by a digit, a letter or any other non-operator,
                    // as in (1+2)3; ) followed by ( was already rewritten to )*(.
                    roleCheckResult.setResult("公式非法，右括号前面不是运算符");
                    return;
                }
                //处理最后一个字符
                if (i == expression.length() - 1 && Pattern.matches("\\+|\\-|\\*|\\/", String.valueOf(currChar))) {
                    roleCheckResult.setIsOK(false);
                    roleCheckResult.setResult("公式非法，以运算符结尾");
                    return;
                }
                // Updated last, so the two neighbour checks above compare with the character
                // before the current one.
                preChar = currChar;
            }
            // Anything left on the stack means a parenthesis that was never closed, as in (1+2.
            if (stack.size() > 0) {
                roleCheckResult.setIsOK(false);
                roleCheckResult.setResult("公式非法，括号不配对");
                return;
            } else {
                roleCheckResult.setIsOK(true);
                // On success result holds the normalised text; for example -1+(1)(2) comes back as
                // 0-1+(1)*(2).
                roleCheckResult.setResult(resultExpression);
                return;
            }
        } catch (Exception ex) {
            // Any other exception, such as one from a null result string, is logged and reported
            // as a failed check instead of being thrown.
            roleCheckResult.setIsOK(false);
            roleCheckResult.setResult("validate 方法处理异常 详见后端日志");
            log.error("validate error:", ex);
            return;
        }
    }

    /**
     * 从公式中获取前后大括号之间的字符串并且替换原来的字符串,减少公式的字符
     */
    public void getRepalceString(HandleResult roleCheckResult, List<RiskFinancialwarningIndexName> riskFinancialwarningIndexNameList) {
        // Checks that every {name} in the formula names an indicator in the given list and
        // replaces each one with 1, leaving result as a plain arithmetic string for validate. For
        // example, with indicators A and B, {A}+{B}*2 becomes 1+1*2. The first unknown name stops
        // the scan with isOK false and a message naming it.
        try {
            //{指标名称}为指标在公式中的匹配模式
            Pattern pattern = Pattern.compile("\\{(.*?)\\}");
            String originStr = roleCheckResult.getResult().replaceAll(" ", "");
            //判断是否存在两个大括号之间未断线的情况
            Boolean isFind = originStr.contains("}{");
            if (isFind) {
                roleCheckResult.setIsOK(false);
                roleCheckResult.setResult("存在两个指标贴合中间无计算符号连接");
                return;
            }
            //寻找被大括号包含的字符串
            Matcher matcher = pattern.matcher(originStr);
            // The matcher was built on the string before any replacement; Java strings are
            // immutable, so reassigning originStr below does not affect the scan.
            while (matcher.find()) {
                //返回第一个正则抓取的分组
                String matchString = matcher.group(1);
                // Names are compared exactly; an empty {} gives an empty name, which matches only
                // an indicator whose name is empty.
                Boolean isMatch = riskFinancialwarningIndexNameList.stream().anyMatch(x -> x.getIndexName_Name().equals(matchString));
                //判断字符串是否在指标中
                if (!isMatch) {
                    roleCheckResult.setIsOK(false);
                    roleCheckResult.setResult(matchString + "不在指标列表中");
                    return;
                }
                //进行替换
                originStr = originStr.replace("{" + matchString + "}", "1");
            }
            // Success leaves the rewritten formula in result for validate to read.
            roleCheckResult.setIsOK(true);
            roleCheckResult.setResult(originStr);
            return;
        } catch (Exception ex) {
            roleCheckResult.setIsOK(false);
            roleCheckResult.setResult("getRepalceString 方法处理异常 详见后端日志");
            log.error("getRepalceString error:", ex);
            return;
        }
    }


    /**
     * 校验规则条件是否正常
     */
    private HandleResult checkRiskFinancialwarningRole(RiskFinancialwarningWarningRole riskFinancialwarningWarningRole) {
        // Checks the parts of a rule other than its formula shape: the formula must be non-empty,
        // the compare symbol must map to a non-empty entry in the compare-symbol map, and the
        // threshold must be non-null and not NaN. It returns on the first failure.
        HandleResult handleResult = new HandleResult();
        String role_role = riskFinancialwarningWarningRole.getWarningRole_Role();
        if (StringUtils.isEmpty(role_role)) {
            handleResult.setIsOK(false);
            handleResult.setResult("预警规则不能为空");
            return handleResult;
        }
        String reportDateEnumName = FinancialwarningConstants.FINANCIALWARNING_INDEX_COMPARE_SYMBOL_ENUM_MAP.getOrDefault(riskFinancialwarningWarningRole.getWarningRole_compareSymbol(), "");
        if (StringUtils.isEmpty(reportDateEnumName)) {
            handleResult.setIsOK(false);
            handleResult.setResult("未找到对应的符号枚举");
            return handleResult;
        }
        Double value = riskFinancialwarningWarningRole.getWarningRole_value();
        if (ObjectUtils.isEmpty(value) || Double.isNaN(value)) {
            handleResult.setIsOK(false);
            handleResult.setResult("阈值设定错误");
            return handleResult;
        } else {
            handleResult.setIsOK(true);
            handleResult.setResult("");
            return handleResult;
        }
    }

    /**
     * Removes the first rule with the given uuid and saves the record. No reference check is done
     * here. If the uuid is not found, or the list is empty, nothing is removed, but the record is
     * still saved and success is returned.
     */
    @Override
    public HandleResult deleteWarningRole(RiskFinancialwarningWarningRole riskFinancialwarningWarningRole, String adminWfcId) {
        log.info("FinancialwarningService deleteWarningRole  WfcId：{}", adminWfcId);
        HandleResult handleResult = new HandleResult();
        try {
            RiskFinancialwarningIndex riskFinancialwarningIndex = query(adminWfcId);
            List<RiskFinancialwarningWarningRole> riskFinancialwarningRoleListFromMongoDB = riskFinancialwarningIndex.getWarningRoleList();
            if (!CollectionUtils.isEmpty(riskFinancialwarningRoleListFromMongoDB)) {
                //遍历所有数据
                Iterator<RiskFinancialwarningWarningRole> it = riskFinancialwarningRoleListFromMongoDB.iterator();
                while (it.hasNext()) {
                    RiskFinancialwarningWarningRole riskFinancialwarningIndexName = it.next();
                    if (riskFinancialwarningIndexName.getWarningRole_uuId().equals(riskFinancialwarningWarningRole.getWarningRole_uuId())) {
                        it.remove();
                        break;
                    }
                }
            } else {
                riskFinancialwarningIndex.setWarningRoleList(new ArrayList<>());
            }
            riskFinancialwarningIndex.setUpdateTime(DateTimeUtilitis.getNowTime());
            updateRiskFinancialwarningIndexMySql(adminWfcId, riskFinancialwarningIndex);
            handleResult.setIsOK(true);
            handleResult.setResult(JSONObject.toJSONString(riskFinancialwarningIndex));
            return handleResult;
        } catch (Exception ex) {
            log.error("deleteWarningRole error:", ex);
            handleResult.setIsOK(false);
            handleResult.setResult("deleteWarningRole 后端处理失败详见后端日志");
            return handleResult;
        }
    }


    /**
     * Entry point for reading: it needs a non-empty request, a non-empty admin id and a non-null
     * result from WSIDAuthUtils.getUser, then returns the record from query, which creates the
     * defaults on a first call. Any failure is logged and answered with the fixed key
     * system.error.
     */
    @Override
    public RiskResponseEntity queryImpl(RiskFinancialwarningRequest request) {
        log.info("FinancialwarningService queryImpl request:{}", JSONObject.toJSONString(request));
        try {
            // The checks short-circuit from left to right, so getUser is only called with a
            // non-empty id.
            if (!ObjectUtils.isEmpty(request) &&
                    !StringUtils.isEmpty(request.getAdminWfcId()) &&
                    WSIDAuthUtils.getUser(request.getAdminWfcId()) != null
            ) {
                //指标不存在时会走一个新增流程
                RiskFinancialwarningIndex riskFinancialwarningIndex = query(request.getAdminWfcId());
                return RiskResponseEntity.success(riskFinancialwarningIndex);
            } else {
                return RiskResponseEntity.exception("请求为空或人员ID不存在");
            }
        } catch (Exception ex) {
            log.error("Error:", ex);
            return RiskResponseEntity.exception("system.error");
        }
    }


    /**
     * Dispatches by type: "1" sends request.getIndexName() to updateIndexName, and "2" sends
     * request.getWarningRole() to updateWarningRole; an empty or other type is refused before any
     * lookup. A HandleResult with isOK false becomes an exception response carrying its message;
     * on success the body is the JSON of the saved record.
     */
    @Override
    public RiskResponseEntity updateImpl(RiskFinancialwarningRequest request) {
        log.info("FinancialwarningService updateImpl request:{}", JSONObject.toJSONString(request));
        try {
            RiskFinancialwarningIndex riskFinancialwarningIndex = null;
            if (!ObjectUtils.isEmpty(request) &&
                    !StringUtils.isEmpty(request.getAdminWfcId()) &&
                    WSIDAuthUtils.getUser(request.getAdminWfcId()) != null
            ) {
                //1为更新指标 2为更新预警规则
                if (ObjectUtils.isEmpty(request.getType()) ||
                        !("1".equals(request.getType()) ||
                                "2".equals(request.getType()))) {
                    return RiskResponseEntity.exception("type类型为空或者输入值不符合要求");
                }
                // The type is already limited to "1" or "2", so the else branch always means a
                // warning rule.
                if ("1".equals(request.getType())) {
                    if (ObjectUtils.isEmpty(request.getIndexName())) {
                        return RiskResponseEntity.exception("指标列表为空");
                    }
                    HandleResult result = updateIndexName(request.getIndexName(), request.getAdminWfcId());
                    if (!result.getIsOK()) {
                        return RiskResponseEntity.exception(result.getResult());
                    } else {
                        return RiskResponseEntity.success(result.getResult());
                    }
                } else {
                    if (ObjectUtils.isEmpty(request.getWarningRole())) {
                        return RiskResponseEntity.exception("预警规则列表为空");
                    }
                    HandleResult result = updateWarningRole(request.getWarningRole(), request.getAdminWfcId());
                    if (!result.getIsOK()) {
                        return RiskResponseEntity.exception(result.getResult());
                    } else {
                        return RiskResponseEntity.success(result.getResult());
                    }
                }
            } else {
                return RiskResponseEntity.exception("请求为空或人员ID不存在");
            }
        } catch (Exception ex) {
            log.error("Error:", ex);
            return RiskResponseEntity.exception("system.error");
        }
    }

    /**
     * The same request, user and type checks as updateImpl, routed to insertIndexName or
     * insertWarningRole; inserting an indicator also adds a default rule for it.
     */
    @Override
    public RiskResponseEntity insertImpl(RiskFinancialwarningRequest request) {
        log.info("FinancialwarningService insertImpl request:{}", JSONObject.toJSONString(request));
        try {
            RiskFinancialwarningIndex riskFinancialwarningIndex = null;
            if (!ObjectUtils.isEmpty(request) &&
                    !StringUtils.isEmpty(request.getAdminWfcId()) &&
                    WSIDAuthUtils.getUser(request.getAdminWfcId()) != null
            ) {
                //1为新增指标 2为新增预警规则
                if (ObjectUtils.isEmpty(request.getType()) ||
                        !("1".equals(request.getType()) ||
                                "2".equals(request.getType()))) {
                    return RiskResponseEntity.exception("type类型为空或者输入值不符合要求");
                }
                if ("1".equals(request.getType())) {
                    if (ObjectUtils.isEmpty(request.getIndexName())) {
                        return RiskResponseEntity.exception("指标列表为空");
                    }
                    HandleResult result = insertIndexName(request.getIndexName(), request.getAdminWfcId());
                    if (!result.getIsOK()) {
                        return RiskResponseEntity.exception(result.getResult());
                    } else {
                        return RiskResponseEntity.success(result.getResult());
                    }
                } else {
                    if (ObjectUtils.isEmpty(request.getWarningRole())) {
                        return RiskResponseEntity.exception("预警规则列表为空");
                    }
                    HandleResult result = insertWarningRole(request.getWarningRole(), request.getAdminWfcId());
                    if (!result.getIsOK()) {
                        return RiskResponseEntity.exception(result.getResult());
                    } else {
                        return RiskResponseEntity.success(result.getResult());
                    }
                }
            } else {
                return RiskResponseEntity.exception("请求为空或人员ID不存在");
            }
        } catch (Exception ex) {
            log.error("Error:", ex);
            return RiskResponseEntity.exception("system.error");
        }
    }

    /**
     * The same checks and dispatch as updateImpl, routed to deleteIndexName, which refuses while a
     * rule refers to the indicator, or to deleteWarningRole. Only the uuid of the sent object is
     * used to find the entry to delete.
     */
    @Override
    public RiskResponseEntity deleteImpl(RiskFinancialwarningRequest request) {
        try {
            RiskFinancialwarningIndex riskFinancialwarningIndex = null;
            if (!ObjectUtils.isEmpty(request) &&
                    !StringUtils.isEmpty(request.getAdminWfcId()) &&
                    WSIDAuthUtils.getUser(request.getAdminWfcId()) != null
            ) {
                //1为删除指标 2为删除预警规则
                if (ObjectUtils.isEmpty(request.getType()) ||
                        !("1".equals(request.getType()) ||
                                "2".equals(request.getType()))) {
                    return RiskResponseEntity.exception("type类型为空或者输入值不符合要求");
                }
                if ("1".equals(request.getType())) {
                    if (ObjectUtils.isEmpty(request.getIndexName())) {
                        return RiskResponseEntity.exception("指标列表为空");
                    }
                    HandleResult result = deleteIndexName(request.getIndexName(), request.getAdminWfcId());
                    if (!result.getIsOK()) {
                        return RiskResponseEntity.exception(result.getResult());
                    } else {
                        return RiskResponseEntity.success(result.getResult());
                    }
                } else {
                    if (ObjectUtils.isEmpty(request.getWarningRole())) {
                        return RiskResponseEntity.exception("预警规则列表为空");
                    }
                    HandleResult result = deleteWarningRole(request.getWarningRole(), request.getAdminWfcId());
                    if (!result.getIsOK()) {
                        return RiskResponseEntity.exception(result.getResult());
                    } else {
                        return RiskResponseEntity.success(result.getResult());
                    }
                }
            } else {
                return RiskResponseEntity.exception("请求为空或人员ID不存在");
            }
        } catch (Exception ex) {
            log.error("Error:", ex);
            return RiskResponseEntity.exception("system.error");
        }
    }
}
