/*
 * Imports holding positions per group and serves them back filtered by the caller's rights. An
 * import first matches each security code against an industry code table, saving the raw values in
 * the original_* fields, then writes groups and positions in one batch and finishes with an import
 * log. Reads resolve a user's visible groups, expand a group into its subtree through
 * parent_groupId, and evaluate set expressions over groups. Those expressions are parsed with
 * parsii, whose +, - and ^ operators are read back as union, difference and intersection. Every
 * read that returns positions goes through refreshAuthData, which filters by security type and
 * zeroes hidden numeric fields.
 */
package com.selmetix.local.risk.platform.department.service.impl;

import com.alibaba.fastjson.JSON;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.department.Dao.DepartmentDao;
import com.selmetix.local.risk.platform.department.model.DepartmentInfo;
import com.selmetix.local.risk.platform.department.service.DepartmentService;
import com.selmetix.local.risk.platform.local.model.user.position;
import com.selmetix.local.risk.platform.local.model.user.positionBean;
import com.selmetix.local.risk.platform.local.model.user.position_group;
import com.selmetix.local.risk.platform.local.model.user.risk_position_import_log;
import com.selmetix.local.risk.platform.local.repository.team_department.IPositionRepository;
import com.selmetix.local.risk.platform.local.repository.user.IUserInfoMysqlRepository;
import com.selmetix.local.risk.platform.local.repository.user.UserPositionBatchRepository;
import com.selmetix.local.risk.platform.sync.model.risk_industrycode;
import com.selmetix.local.risk.platform.sync.repository.CodeMapRepository;
import com.selmetix.local.risk.platform.user.Dao.UserInfoDao;
import com.selmetix.local.risk.platform.user.model.UserInfo;
import com.selmetix.risk.platform.bussiness.common.service.Impl.Local_CommonServiceImpl;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.teamscheme.repository.TeamSchemeDao;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import parsii.eval.BinaryOperation;
import parsii.eval.Expression;
import parsii.eval.Parser;
import parsii.eval.Scope;
import parsii.eval.VariableReference;

@Service
public class PositionServiceImpl {
    private static final Logger logger = LoggerFactory.getLogger(PositionServiceImpl.class);
    /**
     * Source of groups, positions and import log rows for almost every method here.
     */
    @Autowired
    IPositionRepository userPositionRepository;
    @Autowired
    TeamSchemeDao teamSchemeRepo;

    /**
     * Writes the imported groups and positions in updatePosition.
     */
    @Autowired
    UserPositionBatchRepository batchRepository;
    @Autowired
    UserInfoDao localUserDao;

    @Autowired
    CodeMapRepository codeMapRepository;
    @Autowired
    DepartmentService departmentService;
    /**
     * Read by refreshAuthData to find a department's portfolio rights when the user has none of
     * their own.
     */
    @Autowired
    DepartmentDao departmentDao;
    @Autowired
    IUserInfoMysqlRepository userInfoMysqlRepository;

    /**
     * Passes an empty user id, so the import log's opUser is the empty string.
     */
    public void updatePosition(List<position_group> groups, List<position> positions) {
        updatePosition(groups, positions, "");
    }

    /**
     * Runs the import on a new thread and returns at once; failures surface only as the import log
     * status, and the caller must not change either list afterwards.
     */
    public void updatePositionByThread(List<position_group> groups, List<position> positions, String userId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                updatePosition(groups, positions, userId);
            }
        }).start();
    }

    /**
     * The log steps come after the try block, so a log row is written even when matching or saving
     * fails, carrying the status and the match count reached so far.
     */
    public void updatePosition(List<position_group> groups, List<position> positions, String userId) {
        String status = "成功";
        int successCount = 0;
        try {
            // Five-character codes with a leading zero are queried without it, e.g. "00700"
            // becomes "0700"; distinct keeps each lookup key once.
            List<String> findCodes = positions.stream().map(item -> {
                if (item.getSec_code().startsWith("0") && item.getSec_code().length() == 5) {
                    return item.getSec_code().substring(1, 5);
                } else {
                    return item.getSec_code();
                }

            }).distinct().collect(Collectors.toList());

            // Keyed by both trade code and wind code, so a position matches whichever form it
            // carries.
            Map<String, risk_industrycode> map = new HashMap<>();
            Map<String, position_group> groupMap = new HashMap<>();
            // A repeated groupId keeps the last group seen.
            for (position_group g : groups) {
                groupMap.put(g.getGroupId(), g);
            }
            codeMapRepository.querySectorsec2(CodeHelper.joinByMysqlString(findCodes)).forEach(code -> {
                map.put(code.getTradeCode(), code);
                map.put(code.getWindCode(), code);
                // For this one sector code, zero-prefixed keys are added as well, because
                // positions are looked up by their unshortened code: query key "0700" also
                // registers "00700".
                if ("a002010100000000".equals(code.getSectorCode())) {
                    map.put("0" + code.getTradeCode(), code);
                    map.put("0" + code.getWindCode(), code);
                }
            });
            // The raw imported values are copied into the original_* fields before matching
            // overwrites code, name and type.
            for (position po : positions) {
                po.setOriginal_sec_code(po.getSec_code());
                po.setOriginal_sec_name(po.getSec_name());
                po.setOriginal_sec_type(po.getSec_type());
                po.setOriginal_amount(po.getAmount());

                po.setOriginal_volume(po.getVolume());
                po.setOriginal_portfolioWeight(po.getPortfolioWeight());
                po.setOriginal_companyWeight(po.getCompanyWeight());
                // Only sets the original group name when the position's group is in the imported
                // group list.
                position_group g = groupMap.getOrDefault(po.getGroupId(), null);
                if (g != null) {
                    po.setOriginal_groupName(g.getGroup_name());
                }

                // Uses the raw sec code, which is why the zero-prefixed keys above are needed.
                risk_industrycode codetype = map.get(po.getSec_code());
                if (codetype != null) {
                    // A matched position takes its wind code, name, company data and a sector type
                    // name from the code table, and its check status is cleared.
                    po.setSec_code(codetype.getWindCode());
                    po.setSec_name(codetype.getSecName());
                    po.setCompanyCodes(codetype.getCompCode());
                    po.setCompanyNames(codetype.getCompName());
                    //getSectorTypeName
                    po.setSec_type(Local_CommonServiceImpl.getSectorTypeName(codetype.getSectorCode()));
                    po.setImportCheckStatus("");
                    // Counts matched positions; stored below as checkSuccessCount.
                    successCount++;
                } else {
                    // An unmatched position keeps its code but loses name and type, and is marked
                    // "未匹配" for later display.
                    po.setSec_name("");
                    po.setSec_type("");
                    po.setImportCheckStatus("未匹配");
                }
            }//end for
            // Groups and positions are saved in one call after all matching is done; an exception
            // anywhere above skips this save.
            batchRepository.batchUpdate(groups, positions);


        } catch (Exception ex) {
            // Any exception, including one from a null sec code, turns the logged status into
            // "导入失败".
            status = "导入失败";
            logger.error("update position fail.", ex);
        }
        // Removes the first log row still marked "导入中", the placeholder written by
        // appendWatingLog; an id of 0 means none was found and nothing is deleted.
        List<HashMap<String, Object>> ret = userPositionRepository.getImportLogByStatus("导入中");
        if (ret != null && ret.size() > 0) {
            int id = (int) ret.get(0).getOrDefault("id", 0);
            if (id != 0) {
                userPositionRepository.removeImportLogById(id);
            }
        }
        // Records group and position totals from the input lists, not from what was saved.
        risk_position_import_log import_log = new risk_position_import_log();
        import_log.setGroupCount(groups.size());
        import_log.setPositionCount(positions.size());
        import_log.setCheckSuccessCount(successCount);
        import_log.setOpDate(new Date());
        import_log.setStatus(status);
        import_log.setOpUser(userId);
        // The trade date is taken from the first position only; an empty list leaves it unset.
        if (positions.size() > 0) {
            import_log.setTrade_date(positions.get(0).getTrade_date());
        }
        userPositionRepository.insertImportLog(import_log);
    }

    //将原始的证券类型转化为风控自己的类型
    private String getSecTypeFromZQLX(String zqlx) {

        // A null zqlx throws, since switch on a null String raises NullPointerException; codes A,
        // B, DA and T map to "股票", and any other value is returned unchanged.
        switch (zqlx) {
            case "A":
            case "B":
            case "DA":
            case "T":
                return "股票";
        }
        return zqlx;

    }

    /**
     * Writes a log row with only date, status and user, leaving the counts at their defaults.
     */
    public void appendImpoertErrorLog(String userId, String status) {
        risk_position_import_log import_log = new risk_position_import_log();

        import_log.setOpDate(new Date());
        import_log.setStatus(status);
        import_log.setOpUser(userId);
        userPositionRepository.insertImportLog(import_log);
    }

    /**
     * True when the repository returns at least one log row with this status; a null result counts
     * as none.
     */
    public boolean checkImpoertStatus(String status) {
        List<HashMap<String, Object>> ret = userPositionRepository.getImportLogByStatus(status);
        return (ret != null && ret.size() > 0);
    }

    /**
     * Writes the same minimal row as appendImpoertErrorLog; when the status is "导入中" this row is
     * the placeholder updatePosition deletes at the end.
     */
    public void appendWatingLog(String userId, String status) {
        risk_position_import_log import_log = new risk_position_import_log();

        import_log.setOpDate(new Date());
        import_log.setStatus(status);
        import_log.setOpUser(userId);
        userPositionRepository.insertImportLog(import_log);
    }

    /**
     * The user must exist in the local store, since userInfo is used without a null check.
     */
    public ServiceRetEntity<List<position_group>> getCurrentGroups(TB_PlatformUser user) {
        logger.info("getCurrentGroups user: {}", JSON.toJSONString(user, true));
        UserInfo userInfo = localUserDao.getUser(user.getWfcId());
        List<position_group> groups;
        // A blank or "root" department sees every group; any other department sees only its own
        // groups.
        if (StringUtils.isBlank(userInfo.getDepartId()) || "root".equals(userInfo.getDepartId())) {//顶级部门可以查看到所有数据
            groups = userPositionRepository.getAllGroups();
            logger.info("getCurrentGroups groups: {}", JSON.toJSONString(groups, true));
        } else {
            groups = userPositionRepository.getGroupByDepartId(userInfo.getDepartId());
            logger.info(" getCurrentGroups groups: {}", JSON.toJSONString(groups, true));
            //在部门的基础上进行过滤
            if (!StringUtils.isBlank(userInfo.getPositionGroupId())) {
                // A comma list such as "g1,g2" keeps only those department groups; listed ids
                // outside the department are ignored.
                List<String> x = Arrays.asList(userInfo.getPositionGroupId().split(","));
                groups = groups.stream().filter(o -> x.contains(o.getGroupId())).collect(Collectors.toList());
            }
        }

        return ServiceRetEntity.success(groups);
    }

    /**
     * Roles 1 and 2 see all groups; every other role sees only its department's groups.
     */
    public ServiceRetEntity<List<position_group>> getAllGroups(TB_PlatformUser user) {
        UserInfo userInfo = localUserDao.getUser(user.getWfcId());
        if (null == userInfo) {
            return ServiceRetEntity.error("用户不存在");
        }
        List<position_group> groups;
        if (userInfo.getRole() == 1 || userInfo.getRole() == 2) {
            groups = userPositionRepository.getAllGroups();
        } else {
            groups = userPositionRepository.getGroupByDepartId(userInfo.getDepartId());
        }
        return ServiceRetEntity.success(groups);
    }

    /**
     * Only checks that the caller exists, then returns the groups of whichever department is asked
     * for.
     */
    public ServiceRetEntity<List<position_group>> getDepartGroups(TB_PlatformUser user, String departId) {


        UserInfo userInfo = localUserDao.getUser(user.getWfcId());
        if (null == userInfo) {
            return ServiceRetEntity.error("用户不存在");
        }
        List<position_group> groups = userPositionRepository.getGroupByDepartId(departId);
        return ServiceRetEntity.success(groups);
    }

    public ServiceRetEntity<List<position>> getPositionByGroupId(TB_PlatformUser user, String groupId) {
        UserInfo userInfo = localUserDao.getUser(user.getWfcId());
        if (userInfo.getRole() == 0) {//无权限
        } else if (userInfo.getRole() == 1) {//超级管理员
        }
        // Group names are loaded for all groups so each position can be labelled by its groupId; a
        // missing group gives an empty name.
        Map<String, String> groupNames = new HashMap<>();
        userPositionRepository.getAllGroups().forEach(group -> {
            groupNames.put(group.getGroupId(), group.getGroup_name());
        });
        List<position> positions;
        // A comma in groupId, e.g. "g1,g2", switches to the multi-group query with the ids joined
        // by CodeHelper.
        if (groupId.contains(",")) {
            String groupIds = CodeHelper.joinByMysqlString(groupId.split(","));
            positions = userPositionRepository.getUserPositions(groupIds);
        } else {
            positions = userPositionRepository.getUserPosition(groupId);
        }
        positions.forEach(item -> {
            String gname = groupNames.getOrDefault(item.getGroupId(), "");
            item.groupName = gname;
        });
        // refreshAuthData clears and refills this same list and zeroes hidden fields, so filtering
        // happens before the list is put in the result.
        List<String> auths = refreshAuthData(userInfo, positions);
        Map<String, Object> ret = new HashMap<>();
        ret.put("auth", auths);
        ret.put("positions", positions);
        // The map holds the same list object, so filling in "匹配成功" for blank statuses here still
        // shows in the result.
        positions.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getImportCheckStatus())) {
                item.setImportCheckStatus("匹配成功");
            }
        });
        // The payload is a map with keys "auth" (the visible field names) and "positions".
        return ServiceRetEntity.success(ret);

    }


    /**
     * Loads every group and hands off to the subtree walk.
     */
    private List<position_group> getGroupsTree(String groupId) {
        List<position_group> allGroups = userPositionRepository.getAllGroups();
        return getGroupsTree(allGroups, groupId);
    }

    @NotNull
    private List<position_group> getGroupsTree(List<position_group> allGroups, String groupId) {
        return getGroupsTree(allGroups, groupId, null);
    }

    @NotNull
    private List<position_group> getGroupsTree(List<position_group> allGroups, String groupId, List<String> findAllGroupsIds) {
        List<position_group> ret = new ArrayList<>();
        position_group groupRoot = allGroups.stream().filter(o -> groupId.equals(o.getGroupId())).findFirst().orElse(null);
        // An unknown groupId yields an empty list and adds nothing to findAllGroupsIds.
        if (groupRoot == null) {
            return new ArrayList<>();
        }
        ret.add(groupRoot);
        List<String> findGroups = new ArrayList<>();
        findGroups.add(groupRoot.getGroupId());
        if (findAllGroupsIds != null) {
            findAllGroupsIds.addAll(findGroups);
        }
        while (findGroups.size() > 0) {

            // The ret.contains check skips groups already collected, so a parent loop cannot
            // repeat forever.
            List<position_group> subGroups = allGroups.stream().filter(o -> findGroups.contains(o.getParent_groupId()) && !ret.contains(o)).collect(Collectors.toList());
            ret.addAll(subGroups);
            findGroups.clear();
            findGroups.addAll(subGroups.stream().map(o -> o.getGroupId()).collect(Collectors.toList()));

            if (findAllGroupsIds != null) {
                findAllGroupsIds.addAll(findGroups);
            }
        }
        return ret;
    }

    /**
     * Merges the positions of a group and all its descendants by sec code, so a security held in
     * several groups appears once with every group it came from.
     */
    public ServiceRetEntity<List<position>> getPositionByGroupId2(TB_PlatformUser user, String groupId) {
        UserInfo userInfo = localUserDao.getUser(user.getWfcId());
        if (userInfo.getRole() == 0) {//无权限
        } else if (userInfo.getRole() == 1) {//超级管理员
        }
        List<position_group> allGroups = getGroupsTree(groupId);
        List<positionBean> retPosition = new ArrayList<>();

        Map<String, positionBean> mp = new HashMap<>();
        for (position_group group : allGroups) {
            List<position> positions = userPositionRepository.getUserPosition(group.getGroupId());
            for (position p : positions) {
                // The first position seen for a sec code becomes the bean; later ones only add
                // their group id and name to it.
                positionBean exists = mp.get(p.getSec_code());
                if (exists != null) {
                    exists.getGroupIds().add(group.getGroupId());
                    exists.getGroupNames().add(group.getGroup_name());
                } else {
                    positionBean pb = positionBean.copyForm(p);
                    pb.setGroupName(group.getGroup_name());
                    pb.getGroupIds().add(p.getGroupId());
                    pb.getGroupNames().add(pb.getGroupName());

                    mp.put(pb.getSec_code(), pb);
                    retPosition.add(pb);
                }
            }
        }
        // A copy is passed because refreshAuthData clears and refills its list; retainAll then
        // drops the beans it filtered out, and zeroed fields carry over because the beans are the
        // same objects.
        List<position> authPositions = retPosition.stream().collect(Collectors.toList());
        List<String> auths = refreshAuthData(userInfo, authPositions);
        retPosition.retainAll(authPositions);
        // A bean from only one group gets empty group lists, so group lists show only for
        // securities held in more than one group.
        retPosition.forEach(item -> {
            if (item.getGroupIds().size() == 1) {
                item.getGroupIds().clear();
                item.getGroupNames().clear();
            }
        });
        Map<String, Object> ret = new HashMap<>();
        ret.put("auth", auths);
        ret.put("positions", retPosition);
        return ServiceRetEntity.success(ret);
    }

    /**
     * Operator tokens pass through; any other token gets the "v_" prefix so parsii reads it as a
     * variable, e.g. "123" becomes "v_123".
     */
    String replaceValue(String v) {

        if (v.equals("∩") || v.equals("∪") || v.equals("-") | v.equals("+") || v.equals("^")
                || v.equals("(") || v.equals(")")) {
            return v;

        }
        return "v_" + v;
    }

    /**
     * Tokens are joined into one string and ∩ and ∪ are swapped for ^ and +; for example
     * ["g1","∩","(","g2","∪","g3",")"] becomes "v_g1^(v_g2+v_g3)". The parse tree is never
     * computed as numbers, only walked by getGroupIds and buildPosition.
     */
    public ServiceRetEntity<List<position>> getPositionByExpression(String wfcId, List<String> expression) {
        String exps = String.join("",
                expression.stream().map(item -> replaceValue(item)).collect(Collectors.toList())
        );
        exps = exps.replaceAll("∩", "^");
        exps = exps.replaceAll("∪", "+");
        exps = exps.replaceAll("-", "-");
        Scope scope = Scope.create();
        Expression parsiiExpr = null;
        try {
            parsiiExpr = Parser.parse(exps, scope);
        } catch (Exception ex) {
            logger.error("getPositionByExpression parse error. exps=" + exps, ex);
            return ServiceRetEntity.error(ex.getMessage());
        }

        List<String> groupsIds = new ArrayList<>();
        Map<String, List<position_group>> groupsMap = new HashMap<>();
        List<position_group> allGroups = userPositionRepository.getAllGroups();

        // Each group named in the expression is expanded to its subtree once; groupsIds gathers
        // all subtree ids so positions load in one query.
        for (String gid : getGroupIds(parsiiExpr)) {
            if (groupsMap.containsKey(gid)) {
                continue;
            }
            groupsMap.put(gid, getGroupsTree(allGroups, gid, groupsIds));
        }
        // Overlapping subtrees add the same ids more than once, so they are deduplicated before
        // the query.
        groupsIds = groupsIds.stream().distinct().collect(Collectors.toList());

        List<position> allPostions = new ArrayList<>();
        if (groupsIds.size() > 0) {
            allPostions.addAll(userPositionRepository.getUserPositions(CodeHelper.joinByMysqlString(groupsIds)));
        }

        //把自定义方案的数据放入
        teamSchemeRepo.getSchemesByWfcId(wfcId).
                stream().
                filter(scheme -> scheme.getCompositionType() == 0).
                forEach(scheme -> {
                    position_group pg = new position_group();
                    pg.setGroupId(scheme.getSchemeId());
                    pg.setGroup_name(scheme.getName());
                    allGroups.add(pg);
                    //把方案成分转成position 形成一个临时的position
                    List<position> converDatas = scheme.getConstituentsList().stream().map((c) -> {
                        position p = new position();
                        p.setGroupId(scheme.getSchemeId());
                        p.setGroupName(scheme.getName());

                        p.setCompanyNames(c.getCompanyName());
                        p.setCompanyCodes(c.getCompanyCode());
                        // Only constituents with a wind code get a security code, name and type:
                        // type 3 is "债券", 4 is "基金", anything else "股票".
                        if (!StringUtils.isBlank(c.getWindCode())) {
                            p.setSec_name(c.getWindName());
                            p.setSec_code(c.getWindCode());
                            p.setSec_type(c.getType() == 3 ? "债券" : c.getType() == 4 ? "基金" : "股票");
                        }
                        return p;
                    }).collect(Collectors.toList());
                    allPostions.addAll(converDatas);
                });
        // The set expression is evaluated first, then the rights filter runs on its result.
        List<position> ret = buildPosition(parsiiExpr, allPostions, groupsMap);
        // A blank wfcId skips the rights filter, so every value is returned unmasked.
        if (!StringUtils.isBlank(wfcId)) {
            UserInfo userInfo = localUserDao.getUser(wfcId);
            refreshAuthData(userInfo, ret);
        }

        //把fromGroupId 都转成名字
        buildGroupsData(allGroups, ret);
        return ServiceRetEntity.success(ret);
    }

    /**
     * Drops null fromGroupIds and falls back to the position's own group when none remain, then
     * rebuilds the names from allGroups. Every id must be present in allGroups, because get()
     * throws on an empty Optional.
     */
    private void buildGroupsData(List<position_group> allGroups, List<position> ret) {
        ret.forEach(o -> {
            o.fromGroupIds = o.fromGroupIds.stream().filter(g -> g != null).collect(Collectors.toList());
            if (o.fromGroupIds.size() == 0) {
                o.fromGroupIds.add(o.getGroupId());
            }

            o.fromGroupName.clear();
            for (String gid : o.fromGroupIds) {
                String name = allGroups.stream().filter(g -> g.getGroupId().equals(gid)).findFirst().get().getGroup_name();
                o.fromGroupName.add(name);
            }
        });
    }


    /**
     * Collects group ids from the parse tree's leaves, left to right, by recursing through binary
     * nodes. StringUtils.strip removes any leading and trailing 'v' and '_' characters from each
     * variable name.
     */
    List<String> getGroupIds(Expression expression) {
        List<String> ret = new ArrayList<>();
        if (expression instanceof VariableReference) {
            // Covers an expression that is a single variable with no operator.
            ret.add(StringUtils.strip(expression.toString(), "v_"));
        }
        if (expression instanceof BinaryOperation) {
            BinaryOperation operation = (BinaryOperation) expression;
            Expression left = operation.getLeft();
            Expression right = operation.getRight();
            if (left instanceof VariableReference) {
                ret.add(StringUtils.strip(left.toString(), "v_"));
            } else {
                ret.addAll(getGroupIds(left));
            }

            if (right instanceof VariableReference) {
                ret.add(StringUtils.strip(right.toString(), "v_"));
            } else {
                ret.addAll(getGroupIds(right));
            }
        }

        return ret;
    }

    /**
     * @param allPostions group positions
     */
    List<position> buildPosition(Expression expression, List<position> allPostions, Map<String, List<position_group>> groupsMap) {
        if (expression instanceof VariableReference) {
            String gid = StringUtils.strip(expression.toString(), "v_");
            //gid 在 allPostions存在
            List<String> lg = groupsMap.getOrDefault(gid, null).stream().map(o -> o.getGroupId()).collect(Collectors.toList());
            if (lg.size() > 0) {
                return allPostions.stream().filter(o -> lg.contains(o.getGroupId())).collect(Collectors.toList());
            } else {
                // An empty subtree, as for a scheme id, falls back to matching the position's own
                // groupId.
                return allPostions.stream().filter(o -> gid.equals(o.getGroupId())).collect(Collectors.toList());
            }
        }

        List<position> ret = new ArrayList<>();
        if (expression instanceof BinaryOperation) {
            BinaryOperation operation = (BinaryOperation) expression;
            Expression left = operation.getLeft();
            Expression right = operation.getRight();

            List<position> leftPostions = buildPosition(left, allPostions, groupsMap);
            List<position> rightPostions = buildPosition(right, allPostions, groupsMap);

            // Union reuses the left list as the result. A right position whose company codes
            // already appear adds its group to the existing entry's from lists; any other right
            // position is appended. Left {X from g1} with right {X from g2, Y from g2} gives X
            // from g1 and g2, plus Y.
            if (operation.getOp().name().equals("ADD")) {//并
                ret = leftPostions;
                for (position rp : rightPostions) {
                    position finded = ret.stream().filter(o -> o.getCompanyCodes().equals(rp.getCompanyCodes())).findFirst().orElse(null);
                    if (finded != null) {
                        if (!finded.fromGroupIds.contains(rp.getGroupId())) {
                            finded.fromGroupIds.add(rp.getGroupId());
                            finded.fromGroupName.add(rp.getGroupName());
                        }
                    } else {
                        ret.add(rp);
                    }
                }
            } else if (operation.getOp().name().equals("SUBTRACT")) {//减
                // Difference removes every left entry sharing company codes with any right entry.
                ret.addAll(leftPostions);
                for (position rp : rightPostions) {
                    position finded = ret.stream().filter(o -> o.getCompanyCodes().equals(rp.getCompanyCodes())).findFirst().orElse(null);
                    if (finded != null) {
                        ret.removeIf(o -> o.getCompanyCodes().equals(rp.getCompanyCodes()));
                    }
                }
            } else if (operation.getOp().name().equals("POWER")) {//交
                // Intersection keeps left entries that have a right match by company codes,
                // recording the matched right group once in the from lists.
                for (position lp : leftPostions) {
                    position finded = rightPostions.stream().filter(o -> o.getCompanyCodes().equals(lp.getCompanyCodes())).findFirst().orElse(null);
                    if (finded != null) {
                        if (!lp.fromGroupIds.contains(finded.getGroupId())) {

                            lp.fromGroupIds.add(finded.getGroupId());
                            lp.fromGroupName.add(finded.getGroupName());
                        }
                        ret.add(lp);
                    }
                }
            } else {
                // Any other operator, such as multiply, logs an error and yields an empty list.
                logger.error("unknow operation op: {}", operation.getOp());
            }

        }

        return ret;
    }

    /**
     * Applies two rights in place on retPosition, then returns the names of the numeric fields the
     * user may see.
     */
    private List<String> refreshAuthData(UserInfo userInfo, List<position> retPosition) {
        //投资组合权限
        String ptfauths = userInfo.getPtfAuths();
        // A blank ptfAuths, "0" or "全部" means no type filter; otherwise it is a comma list of
        // allowed sec types such as "股票,基金".
        if (!StringUtils.isBlank(ptfauths) && !"0".equals(ptfauths) && !"全部".equals(ptfauths)) {
            List<String> types = Arrays.asList(ptfauths.split(","));
            List<position> f = retPosition.parallelStream().filter(o1 -> types.contains(o1.getSec_type())).collect(Collectors.toList());
            // The caller's list is cleared and refilled, so it must be mutable and is changed for
            // the caller too.
            retPosition.clear();
            retPosition.addAll(f);
        }
        //数据权限
        List<String> auths = new ArrayList<>(Arrays.asList("volume", "amount", "portfolioWeight", "companyWeight"));
        List<String> noeauths = new ArrayList<>(Arrays.asList("volume", "amount", "portfolioWeight", "companyWeight"));

        // With no user setting, a blank or "root" department sees every field; otherwise the
        // department's portfolioAuths decide, and the department record must exist.
        if (StringUtils.isBlank(userInfo.getPositionAuth())) {
            String departId = userInfo.getDepartId();
            if (StringUtils.isBlank(departId) || "root".equals(departId)) {
                noeauths.clear();
            } else {
                DepartmentInfo dinfo = departmentDao.getDepartmentInfo(departId);
                for (String o : dinfo.getPortfolioAuths()) {
                    noeauths.removeIf(z -> z.equals(o));
                }
                auths = dinfo.getPortfolioAuths();
            }
        } else {
            // A user setting overrides the department; "volume,amount" leaves portfolioWeight and
            // companyWeight to be hidden.
            for (String o : userInfo.getPositionAuth().split(",")) {
                noeauths.removeIf(z -> z.equals(o));
            }
            auths = Arrays.asList(userInfo.getPositionAuth().split(","));
        }
        // Hidden fields are zeroed in both the current and original_* values, so the raw import
        // cannot reveal them.
        noeauths.forEach(authName -> {
            if (authName.equals("volume")) {
                retPosition.forEach(p -> p.setVolume(0d));
                retPosition.forEach(p -> p.setOriginal_volume(0d));
            }
            if (authName.equals("amount")) {
                retPosition.forEach(p -> p.setAmount(0d));
                retPosition.forEach(p -> p.setOriginal_amount(0d));
            }
            if (authName.equals("portfolioWeight")) {
                retPosition.forEach(p -> p.setPortfolioWeight(0d));
                retPosition.forEach(p -> p.setOriginal_portfolioWeight(0d));
            }
            if (authName.equals("companyWeight")) {
                retPosition.forEach(p -> p.setCompanyWeight(0d));
                retPosition.forEach(p -> p.setOriginal_companyWeight(0d));
            }
        });
        return auths;
    }

    /**
     * Both groups must exist before the parent is changed; the result is the caller's getAllGroups
     * view after the update.
     */
    public ServiceRetEntity<List<position_group>> setGroupPaernt(TB_PlatformUser user, String groupId, String parnetGrouupId) {
        position_group updateGroup = userPositionRepository.getGroupById(groupId);
        if (updateGroup == null) {
            return ServiceRetEntity.error("没找到分组 " + groupId);
        }
        position_group parnretGroup = userPositionRepository.getGroupById(parnetGrouupId);
        if (parnretGroup == null) {
            return ServiceRetEntity.error("没找到分组(父节点) " + parnetGrouupId);
        }
        updateGroup.setParent_groupId(parnetGrouupId);
        userPositionRepository.updateGroup(updateGroup);
        return getAllGroups(user);
    }

    /**
     * Returns the repository's import log view rows unchanged.
     */
    public RiskResponseEntity<List<risk_position_import_log>> getImportLogs() {
        List<risk_position_import_log> logs = userPositionRepository.getImportViewLogs();
        return RiskResponseEntity.success(logs);
    }
}
