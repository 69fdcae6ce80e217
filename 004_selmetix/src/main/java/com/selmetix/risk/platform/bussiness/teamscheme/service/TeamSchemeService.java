/*
 * Manages a user's monitoring schemes and the constituent lists inside them. It creates schemes
 * (including a default scheme and child schemes under a parent), adds, removes and moves
 * constituents, reads them back behind owner or share checks, and shares schemes with teammates.
 * Most write paths follow the same steps: load a TB_Scheme through TeamSchemeDao, compare its
 * admin id with the caller, mutate the SchemeConstituentsList held on that loaded object, then
 * persist it with updateSchemeConstituents. Schemes whose composition type is 2 are read
 * differently: their constituents are rebuilt on each read by passing the stored expression to
 * PositionServiceImpl. A static map shared by every instance caches user records for the scheme
 * listing methods.
 */
package com.selmetix.risk.platform.bussiness.teamscheme.service;

import cn.hutool.core.date.DateTime;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.department.service.impl.PositionServiceImpl;
import com.selmetix.local.risk.platform.local.model.user.position;
import com.selmetix.local.risk.platform.login.dao.IPlatformUserDao;
import com.selmetix.local.risk.platform.sync.model.risk_industrycode;
import com.selmetix.local.risk.platform.sync.repository.CodeMapRepository;
import com.selmetix.risk.platform.base.oplog.service.UserOpLogService;
import com.selmetix.risk.platform.bussiness.auth.service.AuthService;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_TeamMember;
import com.selmetix.risk.platform.bussiness.team.repository.TeamDao;
import com.selmetix.risk.platform.bussiness.team.repository.TeamMemberDao;
import com.selmetix.risk.platform.bussiness.teamscheme.ctr.request.AddSchemeConstituentsRequest;
import com.selmetix.risk.platform.bussiness.teamscheme.ctr.request.Constituent;
import com.selmetix.risk.platform.bussiness.teamscheme.ctr.request.CreateSchemeRequest;
import com.selmetix.risk.platform.bussiness.teamscheme.ctr.request.MoveSchemeConstituentsRequest;
import com.selmetix.risk.platform.bussiness.teamscheme.ctr.request.SetSchemeRequest;
import com.selmetix.risk.platform.bussiness.teamscheme.ctr.request.SetSchemeTags;
import com.selmetix.risk.platform.bussiness.teamscheme.model.ShareScheme;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.SchemeConstituentsList;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_Scheme;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TagItem;
import com.selmetix.risk.platform.bussiness.teamscheme.repository.TeamSchemeDao;
import com.selmetix.risk.platform.model.MonitorCorpMatchedResult;
import com.selmetix.risk.platform.util.TokenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 方案操作
 */
@Service
public class TeamSchemeService {
    private static final Logger logger = LoggerFactory.getLogger(TeamSchemeService.class);

    /**
     * Scheme persistence. It looks schemes up by id, creator, visible user and name, and writes
     * constituents, tags, share lists and push settings as separate updates.
     */
    @Autowired
    TeamSchemeDao teamSchemeRepo;
    @Autowired
    TeamDao teamRepos;
    @Autowired
    TeamMemberDao teamMemberRepos;
    @Autowired
    IPlatformUserDao userRepos;
    @Autowired
    CodeMapRepository codeMapRepository;
    @Autowired
    AuthService authService;

    /**
     * Defaults to 20 when the property is absent. batchImportForScheme uses it as the first
     * threshold before per-user limits, and the five-argument createScheme stores it as the new
     * scheme's user limit.
     */
    @Value("${riskplatform.team.scheme.user.limit:20}")
    private int defaultTeamSchemeUserLimit;
    @Value("${riskplatform.constituents.user.limit:1000}")
    private int defaultConstituentsLimit;
    //用户方案邮件推送上限
    @Value("${riskplatform.team.scheme.mail.limit:20}")
    private int defaultSchemeMailLimit;

    @Autowired
    PositionServiceImpl positionService;

    /**
     * Groups imported constituents by scheme name, creates any named scheme the user lacks, and
     * adds each group through addSchemeConstituents. Rows with an empty scheme name go to the
     * request's own scheme id. A failure in one group is recorded and the remaining groups still
     * run, so a partial import can succeed and still return an error listing the groups that
     * failed.
     */
    public ServiceRetEntity batchImportForScheme(String userId, AddSchemeConstituentsRequest request, int internalUserId) {
        List<Constituent> itemList = request.getConstituents();
        // The original scheme id is saved here because the loops below reuse the same request
        // object, overwriting its schemeId and constituents for each group.
        String defaultSchemeId = request.getSchemeId();
        HashMap<String, List<Constituent>> schemeList = new HashMap<>();
        List<Constituent> defaultSchemeList = new ArrayList<>();

        // Example: rows named A, "", A, B give schemeList {A:[row1,row3], B:[row4]} and
        // defaultSchemeList [row2]. Empty or null names never reach the map, because nothing is
        // stored under them; a name of only spaces is not empty and becomes its own group.
        for (Constituent item : itemList) {
            if (schemeList.containsKey(item.getSchemeName())) {
                List<Constituent> list = schemeList.get(item.getSchemeName());
                list.add(item);
                schemeList.put(item.getSchemeName(), list);
            } else if (StringUtils.isEmpty(item.getSchemeName())) {
                defaultSchemeList.add(item);
            } else {
                List<Constituent> lists = new ArrayList<>();
                lists.add(item);
                schemeList.put(item.getSchemeName(), lists);
            }
        }

        List<TB_Scheme> schemes = teamSchemeRepo.getSchemesByCreaterWfcId(userId);
        // Every distinct name counts, including names that already match an existing scheme.
        // Example: 18 existing schemes plus names A, B, C gives 21, which is over the default of
        // 20, so the user's own limit is consulted.
        int schemeCount = schemes.size() + schemeList.size();
        if (schemeCount > defaultTeamSchemeUserLimit) {
            //超过默认上限时，再按用户自身配置的上限校验
            TB_PlatformUser user = userRepos.getUserByWfcId(userId);
            // A user with no such property gets null here and the whole import is rejected before
            // anything is written. Otherwise the combined count must not exceed the user's value.
            Integer userLimit = user.getPropertyInt("riskplatform.team.scheme.user.limit");
            if (userLimit == null || schemeCount > userLimit) {
                logger.error("团队方案已经达到创建上限 {} {} size:{} limit:{}", userId, "批量文档", schemes.size(), defaultTeamSchemeUserLimit);
                return ServiceRetEntity.error("用户方案已经达到创建上限。");
            }
        }

        List<String> addOverrun = new ArrayList<>();
        ServiceRetEntity serviceRetEntity = new ServiceRetEntity();
        for (Map.Entry<String, List<Constituent>> entry : schemeList.entrySet()) {
            // Schemes are matched by the caller's id plus the exact name, so an existing scheme
            // receives the group's rows instead of being recreated.
            TB_Scheme schemeExist = teamSchemeRepo.getSchemeForName(userId, entry.getKey());
            if (schemeExist != null) {
                request.setSchemeId(schemeExist.getSchemeId());
                request.setConstituents(entry.getValue());
                serviceRetEntity = addSchemeConstituents(userId, request, internalUserId);
            } else {
                // Creation passes checkLimit true, so the authorization-based SchemeNum limit in
                // createScheme still applies to each new scheme. A refusal is recorded as
                // "name:message" and that group's rows are skipped.
                ServiceRetEntity serviceRet = createScheme(userId, entry.getKey(), true);
                if (!serviceRet.isSuccess()) {
                    addOverrun.add(entry.getKey() + ":" + serviceRet.getErrorMessage());
                    continue;
                }
                TB_Scheme schemeInfo = (TB_Scheme) serviceRet.getData();
                request.setSchemeId(schemeInfo.getSchemeId());
                request.setConstituents(entry.getValue());
                serviceRetEntity = addSchemeConstituents(userId, request, internalUserId);
            }
            // The outcome of addSchemeConstituents is judged by whether it carries an error
            // message, not by isSuccess.
            if (!StringUtils.isEmpty(serviceRetEntity.getErrorMessage())) {
                addOverrun.add(entry.getKey() + ":" + serviceRetEntity.getErrorMessage());
            }
        }

        // Unnamed rows go to the scheme id the request arrived with. If that id is missing or
        // owned by someone else, addSchemeConstituents returns an error, which is recorded under a
        // fixed label.
        if (defaultSchemeList.size() > 0) {
            request.setSchemeId(defaultSchemeId);
            request.setConstituents(defaultSchemeList);
            serviceRetEntity = addSchemeConstituents(userId, request, internalUserId);
            if (!StringUtils.isEmpty(serviceRetEntity.getErrorMessage())) {
                addOverrun.add("当前方案:" + serviceRetEntity.getErrorMessage());
            }
        }

        // Example: failures for A and for the unnamed rows produce two lines joined by CRLF,
        // returned with error code 100 instead of the success flag.
        if (addOverrun.size() > 0) {
            String errorStr = String.join("\r\n", addOverrun);
            return ServiceRetEntity.error(100, errorStr);
        }

        return ServiceRetEntity.success(true);
    }


    /**
     * Creates a top-level scheme: the empty parent id is treated as no parent, and isDefault is
     * false.
     */
    public ServiceRetEntity<TB_Scheme> createScheme(String wfcId, String schemeName, boolean checkLimit) {
        return createScheme(wfcId, schemeName, "", false, checkLimit);
    }

    public ServiceRetEntity<TB_Scheme> createScheme(String wfcId, String schemeName, String parentSchemeId, boolean checkLimit) {
        return createScheme(wfcId, schemeName, parentSchemeId, false, checkLimit);
    }

    /**
     * 创建方案dto
     *
     * @param wfcId
     * @param request
     * @return
     */
    public ServiceRetEntity<TB_Scheme> createScheme(String wfcId, CreateSchemeRequest request) {
        // Builds a scheme from a request that carries a composition type and expression data.
        // Unlike the five-argument overload, it checks no count limit and sets neither a user
        // limit nor a scheme type.
        TB_Scheme scheme = new TB_Scheme();
        scheme.setSchemeId(TokenUtil.getIdFromGUID());
        scheme.setAdminWfcId(wfcId);
        scheme.setName(request.getSchemeName());
        scheme.setCompositionType(request.getCompositionType());
        scheme.setCompositionSchemeData(request.getCompositionSchemeData());
        scheme.setCreateDate(DateTime.now());
        scheme.setUpdate(DateTime.now());

        String parentSchemeId = request.getParentSchemeId();
        // A blank parent id or the literal "root" means top level. Any other id must name an
        // existing scheme owned by the caller. Each check returns before the insert, so a refused
        // request writes nothing.
        if (!StringUtils.isBlank(parentSchemeId) && !parentSchemeId.equals("root")) {
            TB_Scheme ps = teamSchemeRepo.getSchemeById(parentSchemeId);
            if (ps == null) {
                return ServiceRetEntity.error("方案的父节点找不到");
            }
            if (!ps.getAdminWfcId().equals(wfcId)) {
                return ServiceRetEntity.error("只能在自己的方案下创建子方案");
            }

            scheme.setParentId(parentSchemeId);
        }

        // New schemes start with one push time of 08:30 and notify types 1 and 2. setSchemePlush
        // later replaces all three push settings.
        scheme.setSendTimes(Arrays.asList("08:30"));
        scheme.setNotifyTypes(Arrays.asList(1, 2));

        teamSchemeRepo.insertScheme(scheme);
        return ServiceRetEntity.success(scheme);
    }


    /**
     * Main creation path; the other overloads delegate here. With checkLimit, the cap is the
     * SchemeNum entry of the caller's SchemeAuth authorization, and a missing entry defaults to 0,
     * which refuses every creation. Example: SchemeNum 5 with 5 existing schemes is refused
     * because the comparison is >=. The (int) cast requires the stored value to be an Integer.
     */
    public ServiceRetEntity<TB_Scheme> createScheme(String wfcId, String schemeName, String parentSchemeId, boolean isDefault, boolean checkLimit) {
        List<TB_Scheme> schemes = teamSchemeRepo.getSchemesByCreaterWfcId(wfcId);
        if (checkLimit) {
            Map<String, Object> auths = authService.getUserAuthOfType("SchemeAuth", wfcId);
            int teamSchemeUserLimit = (int) auths.getOrDefault("SchemeNum", 0);
            if (schemes.size() >= teamSchemeUserLimit) {
                logger.error("团队方案已经达到创建上限 {} {} size:{} limit:{} {}", wfcId, schemeName, schemes.size(), teamSchemeUserLimit, JSONObject.toJSONString(auths, true));
                return ServiceRetEntity.error("用户方案已经达到创建上限。");
            }
        }

        String defaultMail = "";
        TB_PlatformUser tb_platformUser = userRepos.getUserByWfcId(wfcId);
        if (tb_platformUser != null) {
            tb_platformUser.getWftInternalUserId();
        }

        TB_Scheme scheme = new TB_Scheme();
        scheme.setSchemeId(TokenUtil.getIdFromGUID());
        scheme.setAdminWfcId(wfcId);
        scheme.setName(schemeName);
        // The stored user limit comes from configuration (default 20), not from the authorization
        // lookup above.
        scheme.setUserLimit(defaultTeamSchemeUserLimit);
        scheme.setCreateDate(DateTime.now());
        scheme.setUpdate(DateTime.now());

        // The parent rules match the request-based overload: blank or "root" means top level, and
        // any other parent must exist and belong to the caller, otherwise nothing is inserted.
        if (!StringUtils.isBlank(parentSchemeId) && !parentSchemeId.equals("root")) {
            TB_Scheme ps = teamSchemeRepo.getSchemeById(parentSchemeId);
            if (ps == null) {
                return ServiceRetEntity.error("方案的父节点找不到");
            }
            if (!ps.getAdminWfcId().equals(wfcId)) {
                return ServiceRetEntity.error("只能在自己的方案下创建子方案");
            }

            scheme.setParentId(parentSchemeId);
        }

        if (!defaultMail.isEmpty()) {
            scheme.setSendMails(Arrays.asList(defaultMail));
        }
        scheme.setSendTimes(Arrays.asList("08:30"));
        scheme.setNotifyTypes(Arrays.asList(1, 2));
        // Scheme type 1 marks the default scheme. getSchemesByCreateWfcId2 and getSchemesByWfcId
        // look for it to decide whether a default must be created and to list it first.
        if (isDefault) {
            scheme.setSchemeType(1);
        }
        teamSchemeRepo.insertScheme(scheme);
        return ServiceRetEntity.success(scheme);
    }

    public ServiceRetEntity addSchemeConstituents(String wfcId, AddSchemeConstituentsRequest request, int internalUserId) {
        return addSchemeConstituents(wfcId, request, true, internalUserId);
    }

    /**
     * Adds only the constituents the scheme does not already hold, matched on type, company code
     * and wind code through SchemeConstituentsList.find. The scheme is written once, and only if
     * something was added. The result is the data map produced by getSchemeConstituents2, whose
     * "constituents" key holds the refreshed list.
     */
    public ServiceRetEntity addSchemeConstituents(String wfcId, AddSchemeConstituentsRequest request, boolean checkLimit, int internalUserId) {
        TB_Scheme scheme = teamSchemeRepo.getSchemeById(request.getSchemeId());
        if (scheme == null) {
            logger.error("not find scheme: {}", request.getSchemeId());
            return ServiceRetEntity.error("方案不存在");
        }
        if (!scheme.getAdminWfcId().equals(wfcId)) {
            logger.error("没有修改权限 {} {}", request.getSchemeId(), wfcId);
            return ServiceRetEntity.error("没有修改权限");
        }

        // The list belongs to the loaded scheme object, so adding to it and then passing the
        // scheme to updateSchemeConstituents is what persists the new items.
        SchemeConstituentsList list = scheme.getConstituentsList();
        boolean hasChnage = false;
        TB_PlatformUser user = null;
        int windCodeCount = 0;
        int companyCount = 0;
        List<String> windCodeList = new ArrayList<String>();
        List<String> companyCodeList = new ArrayList<String>();
        for (Constituent c : request.getConstituents()) {
            TB_SchemeConstituents db_c = list.find(c.getType(), c.getCompanyCode(), c.getWindCode());
            if (db_c == null) {
                // Type 1 entries are company-only and keyed by company code. Every other type is a
                // security keyed by wind code.
                if (c.getType() != 1) {
                    if (StringUtils.isBlank(c.getCompanyCode())) {
                        //反向补全主体信息
                        risk_industrycode schemaCompanyInfo = codeMapRepository.querySectorsecOne(CodeHelper.joinByMysqlString(new String[]{c.getWindCode()}));
                        if (schemaCompanyInfo != null) {
                            c.setCompanyCode(schemaCompanyInfo.getCompCode());
                            c.setCompanyName(schemaCompanyInfo.getCompName());
                            c.setWindName(schemaCompanyInfo.getSecName());
                        }
                    }
                    windCodeList.add(c.getWindCode());
                    windCodeCount++;
                } else {
                    companyCodeList.add(c.getCompanyCode());
                    companyCount++;
                }

                // The stored item is built only after the enrichment above, so it carries any
                // company fields that were filled in.
                TB_SchemeConstituents item = new TB_SchemeConstituents(c.getWindCode(), c.getWindName(), c.getCompanyCode(), c.getCompanyName(), c.getType());
                list.add(item);
                hasChnage = true;
            }
        }
        if (hasChnage) {
            teamSchemeRepo.updateSchemeConstituents(scheme);
        }
        return ServiceRetEntity.success(getSchemeConstituents2(wfcId, request.getSchemeId()).getData());
    }

    /**
     * Removes the given constituents from every scheme the caller created, not from one scheme.
     * Only schemes that actually lost an entry are written back, and those schemes are the
     * returned data. A caller with no schemes gets success with no data.
     */
    public ServiceRetEntity removeUserConstituents(String wfcId, AddSchemeConstituentsRequest request) {

        List<TB_Scheme> schemes = teamSchemeRepo.getSchemesByCreaterWfcId(wfcId);
        if (schemes == null || schemes.size() == 0) {
            logger.error("删除用户方案成分时，没发现任何方案！");
            return ServiceRetEntity.success();
        }
        List<TB_Scheme> changeSchemes = new ArrayList<>();
        for (TB_Scheme scheme : schemes) {
            boolean hasChnage = false;
            SchemeConstituentsList list = scheme.getConstituentsList();
            for (Constituent c : request.getConstituents()) {
                TB_SchemeConstituents exits = list.find(c.getType(), c.getCompanyCode(), c.getWindCode());
                if (exits != null) {
                    list.remove(exits);
                    hasChnage = true;
                } else {
                    // The warning is per scheme, so one constituent absent from three schemes logs
                    // three warnings. An absent entry is not an error.
                    logger.warn("user remove constituents wang. wfcId:{} schemeId:{} constituents:{}",
                            wfcId, scheme.getSchemeId(), c.toString());
                }
            }
            if (hasChnage) {
                changeSchemes.add(scheme);
            }
        }

        for (TB_Scheme scheme : changeSchemes) {
            teamSchemeRepo.updateSchemeConstituents(scheme);
        }

        return ServiceRetEntity.success(changeSchemes);
    }

    /**
     * Single-scheme removal with an ownership check. Constituents not present are only logged. The
     * write is skipped when nothing matched, and the refreshed map from getSchemeConstituents2 is
     * returned either way.
     */
    public ServiceRetEntity removeSchemeConstituents(String wfcId, AddSchemeConstituentsRequest request) {
        TB_Scheme scheme = teamSchemeRepo.getSchemeById(request.getSchemeId());
        if (scheme == null) {
            logger.error("not find scheme: {}", request.getSchemeId());
            return ServiceRetEntity.error("方案不存在");
        }
        if (!scheme.getAdminWfcId().equals(wfcId)) {
            logger.error("没有修改权限 {} {}", request.getSchemeId(), wfcId);
            return ServiceRetEntity.error("没有修改权限");
        }
        SchemeConstituentsList list = scheme.getConstituentsList();
        boolean hasChnage = false;
        for (Constituent c : request.getConstituents()) {
            TB_SchemeConstituents exits = list.find(c.getType(), c.getCompanyCode(), c.getWindCode());
            if (exits != null) {
                list.remove(exits);
                hasChnage = true;
            } else {
                logger.warn("user remove constituents wang. wfcId:{} schemeId:{} constituents:{}",
                        wfcId, scheme.getSchemeId(), c.toString());
            }
        }

        if (hasChnage) {
            teamSchemeRepo.updateSchemeConstituents(scheme);
        }
        return ServiceRetEntity.success(getSchemeConstituents2(wfcId, request.getSchemeId()).getData());
    }


    /**
     * 移动方案成分
     *
     * @param wfcId
     * @param request
     * @return
     */
    public ServiceRetEntity moveSchemeConstituents(String wfcId, MoveSchemeConstituentsRequest request) {
        // Moves constituents from one scheme into one or more target schemes. Permission failures
        // accumulate in hasRight so that every problem is logged before the single rejection. The
        // checks are that the caller owns the source, that every target id was found, and that the
        // caller owns every target.
        TB_Scheme moveOutSecheme = teamSchemeRepo.getSchemeById(request.getSchemeId());
        boolean hasRight = true;
        if (!moveOutSecheme.getAdminWfcId().equals(wfcId)) {
            logger.error("moveSchemeConstituents fail. right1 {} {}", wfcId, moveOutSecheme.getAdminWfcId());
            hasRight = false;
        }
        List<TB_Scheme> moveInSechemes = teamSchemeRepo.getSchemeByIds(request.getMoveToSchemeIds());
        // A shorter result than the requested id list means some target id matched no scheme.
        // Example: 3 ids and 2 schemes returned refuses the move.
        if (moveInSechemes.size() < request.getMoveToSchemeIds().size()) {
            logger.error("moveSchemeConstituents fail. toScheme fail {} {}", moveInSechemes.size(), request.getMoveToSchemeIds().size());
            hasRight = false;
        }

        for (TB_Scheme scheme : moveInSechemes) {
            if (!scheme.getAdminWfcId().equals(wfcId)) {
                logger.error("moveSchemeConstituents fail. right2 {} {}", wfcId, scheme.getAdminWfcId());
                hasRight = false;
            }
        }
        if (!hasRight) {
            logger.error("没有修改权限 {} {}", request.getSchemeId(), wfcId);
            return ServiceRetEntity.error("没有修改权限");
        }

        SchemeConstituentsList list = moveOutSecheme.getConstituentsList();
        List<TB_SchemeConstituents> addItems = new ArrayList<>();
        boolean findAll = true;
        // Items are removed from the in-memory source list as they are found. Because a missing
        // item returns an error before any update, a partial match leaves the database untouched.
        for (Constituent c : request.getConstituents()) {
            TB_SchemeConstituents exits = list.find(c.getType(), c.getCompanyCode(), c.getWindCode());
            if (exits != null) {
                list.remove(exits);
                // The moved copy is built from the request's fields, not from the stored entry, so
                // the target receives the names the client sent.
                TB_SchemeConstituents item = new TB_SchemeConstituents(c.getWindCode(), c.getWindName(), c.getCompanyCode(), c.getCompanyName(), c.getType());
                addItems.add(item);
            } else {
                findAll = false;
                logger.warn("user remove constituents wang. wfcId:{} schemeId:{} constituents:{}",
                        wfcId, moveOutSecheme.getSchemeId(), c.toString());
            }
        }
        if (!findAll) {
            return ServiceRetEntity.error("找不到移动的成分。");
        }

        for (TB_Scheme scheme : moveInSechemes) {
            // A target equal to the source is skipped here, so items just taken out of the source
            // are not put straight back into it.
            if (!scheme.getSchemeId().equals(moveOutSecheme.getSchemeId())) {
                // addAll appends without checking whether the target already holds the same entry.
                scheme.getConstituentsList().addAll(addItems);
            }
        }

        teamSchemeRepo.updateSchemeConstituents(moveOutSecheme);
        for (TB_Scheme scheme : moveInSechemes) {
            teamSchemeRepo.updateSchemeConstituents(scheme);
        }
        // Returns the source scheme's remaining constituents through getSchemeConstituents, which
        // has no ownership check of its own.
        return ServiceRetEntity.success(getSchemeConstituents(request.getSchemeId(), wfcId).getData());
    }

    public ServiceRetEntity<SchemeConstituentsList> getSchemeConstituents3(String schemeId, TB_PlatformUser user) {
        TB_Scheme scheme = teamSchemeRepo.getSchemeById(schemeId);
        if (scheme == null) {
            logger.error("not find scheme: {}", schemeId);
            return ServiceRetEntity.error("方案不存在");
        }
        // the owner, a user it is shared with, or a sub-user (status 10) of the owner may read it
        String ownerWfcId = user.getAuthenticationStatus() == 10 ? user.getProperty("mainWfcId") : user.getWfcId();
        if (!scheme.getAdminWfcId().equals(ownerWfcId) && !scheme.getShereWfcIds().contains(user.getWfcId())) {
            return ServiceRetEntity.error("没有权限查阅方案的成分");
        }

        // Expression-based schemes are evaluated with the reader's id, not the owner's, so
        // positionService resolves the expression in the reader's context.
        if (scheme.getCompositionType() == 2) {
            return getSchemeConstituentsListFromCompositonSchemeData(user.getWfcId(), scheme);
        }
        return ServiceRetEntity.success(scheme.getConstituentsList());
    }

    /**
     * Same lookup as getSchemeConstituents, with no permission check; wfcId is used only when an
     * expression has to be evaluated.
     */
    public ServiceRetEntity<SchemeConstituentsList> getSchemeConstituentsForAsync(String schemeId, String wfcId) {
        TB_Scheme scheme = teamSchemeRepo.getSchemeById(schemeId);
        if (scheme == null) {
            logger.error("not find scheme: {}", schemeId);
            return ServiceRetEntity.error("方案不存在");
        }

        if (scheme.getCompositionType() == 2) {
            return getSchemeConstituentsListFromCompositonSchemeData(wfcId, scheme);
        }

        return ServiceRetEntity.success(scheme.getConstituentsList());
    }

    /**
     * Maps the security category name on a position record to a constituent type: stock and Hong
     * Kong stock give 2, bond gives 3, fund gives 4, and anything else gives 1, the same value
     * used for company-only entries. A null name throws NullPointerException from the switch,
     * which the only caller's catch turns into an error result.
     */
    int getSecType(String nameType) {
        switch (nameType) {
            case "股票":
            case "港股":
                return 2;
            case "债券":
                return 3;
            case "基金":
                return 4;
            default:
                return 1;
        }
    }

    @Nullable
    private ServiceRetEntity<SchemeConstituentsList> getSchemeConstituentsListFromCompositonSchemeData(String wfcId, TB_Scheme scheme) {
        try {
            List<String> compositionSchemeData;
            if (scheme.getCompositionSchemeData().startsWith("[")) {
                JSONArray array = (JSONArray) JSONArray.parse(scheme.getCompositionSchemeData());
                compositionSchemeData = array.stream().map(o -> o.toString()).collect(Collectors.toList());
            } else {
                compositionSchemeData = Arrays.asList(scheme.getCompositionSchemeData().split(" "));
            }
            // positionService evaluates the expression terms for the given user. A failure is
            // passed back with its message rather than producing an empty list.
            ServiceRetEntity<List<position>> p = positionService.getPositionByExpression(wfcId, compositionSchemeData);
            if (!p.isSuccess()) {
                return ServiceRetEntity.error(p.getErrorMessage());
            }
            SchemeConstituentsList list = new SchemeConstituentsList();
            p.getData().stream().forEach(o -> {
                // Positions with a blank company code are dropped. A blank security code makes a
                // company-only entry of type 1; otherwise the entry is a security whose type comes
                // from getSecType.
                if (!StringUtils.isBlank(o.getCompanyCodes())) {
                    TB_SchemeConstituents c = new TB_SchemeConstituents();
                    c.setCompanyCode(o.getCompanyCodes());
                    c.setCompanyName(o.getCompanyNames());
                    if (StringUtils.isBlank(o.getSec_code())) {
                        c.setType(1);
                    } else {
                        c.setWindCode(o.getSec_code());
                        c.setWindName(o.getSec_name());
                        c.setType(getSecType(o.getSec_type()));
                    }
                    list.add(c);
                }
            });
            // The list exists only in memory and is never written back to the scheme.
            return ServiceRetEntity.success(list);
        } catch (Exception ex) {
            //表达式解析失败
            logger.info("getCompositionSchemeData {}", scheme.getCompositionSchemeData());
            logger.error("getSchemeConstituentsListFromCompositonSchemeData fail.", ex);
            // Any exception, including a null expression failing at startsWith, becomes an error
            // result carrying the exception message.
            return ServiceRetEntity.error(ex.getMessage());
        }
    }

    /**
     * Owner-agnostic read used by moveSchemeConstituents. It applies no owner or share check, and
     * for type 2 it evaluates the expression even when that expression is null, which ends in an
     * error result.
     */
    public ServiceRetEntity<SchemeConstituentsList> getSchemeConstituents(String schemeId, String wfcId) {
        TB_Scheme scheme = teamSchemeRepo.getSchemeById(schemeId);
        if (scheme == null) {
            logger.error("not find scheme: {}", schemeId);
            return ServiceRetEntity.error("方案不存在");
        }

        if (scheme.getCompositionType() == 2) {
            return getSchemeConstituentsListFromCompositonSchemeData(wfcId, scheme);
        }
        return ServiceRetEntity.success(scheme.getConstituentsList());
    }

    /**
     * Returns a map whose "constituents" key holds the list, provided the caller is the owner or
     * appears in the share list.
     */
    public ServiceRetEntity<Map<String, Object>> getSchemeConstituents2(String wfcId, String schemeId) {
        TB_Scheme scheme = teamSchemeRepo.getSchemeById(schemeId);
        if (scheme == null) {
            logger.error("not find scheme: {}", schemeId);
            return ServiceRetEntity.error("方案不存在");
        }
        boolean hasRight = true;
        if (!scheme.getAdminWfcId().equals(wfcId)) {//不在自己的方案内,查找队友的方案成分
            //只能返回自己具有查阅权限的担当
            hasRight = scheme.getShereWfcIds().contains(wfcId);
        }
        if (!hasRight) {
            return ServiceRetEntity.error("没有权限查阅方案的成分");
        }
        Map<String, Object> ret = new HashMap<>();
        // A type 2 scheme with a blank expression falls back to its stored list. If evaluation
        // fails, the result is still a success, but the map has no "constituents" key.
        if (scheme.getCompositionType() == 2) {
            //表达式解析的成分
            if (!StringUtils.isBlank(scheme.getCompositionSchemeData())) {
                ServiceRetEntity<SchemeConstituentsList> p = getSchemeConstituentsListFromCompositonSchemeData(wfcId, scheme);
                if (p.isSuccess()) {
                    ret.put("constituents", p.getData());
                }
            } else {
                ret.put("constituents", scheme.getConstituentsList());
            }
        } else {
            ret.put("constituents", scheme.getConstituentsList());
        }
        return ServiceRetEntity.success(ret);
    }

    /**
     * For each code, reports whether any scheme visible to the user holds it, matched by
     * findByWindId or findByWindCode. A code passed twice collapses to one map key.
     */
    public ServiceRetEntity<Map<String, Boolean>> constituentsCheckStatus(String wfcId, String[] companyCodes) {
        SchemeConstituentsList lists = getUserSchemeConstituents(wfcId).getData();
        Map<String, Boolean> map = new HashMap<>();
        for (String code : companyCodes) {
            boolean find = false;
            if (lists.findByWindId(code) != null || lists.findByWindCode(code) != null) {
                find = true;
            }
            map.put(code, find);
        }
        return ServiceRetEntity.success(map);
    }

    /**
     * Collects company codes from the stored lists of every scheme the user created. Expressions
     * are not evaluated, the set removes repeats, and an entry with a null company code adds null
     * to the set.
     */
    public ServiceRetEntity<Set<String>> getUserMoniterConstituents(String wfcId) {
        List<TB_Scheme> schemes = teamSchemeRepo.getSchemesByCreaterWfcId(wfcId);
        HashSet ret = new HashSet<String>();
        for (TB_Scheme ts : schemes) {
            for (TB_SchemeConstituents sc : ts.getConstituentsList()) {
                ret.add(sc.getCompanyCode());
            }
        }
        return ServiceRetEntity.success(ret);
    }

    /**
     * 获取一个用户的所有成分
     *
     * @param wfcId
     * @return
     */
    public ServiceRetEntity<SchemeConstituentsList> getUserSchemeConstituents(String wfcId) {
        // Merges constituents from every scheme visible to the user, keeping the first entry per
        // company|wind key. Example: a company-only entry for C1 keys as "C1|null" and a security
        // S1 of C1 keys as "C1|S1", so both are kept. Iteration follows HashMap order, so the
        // result order is not stable.
        List<TB_Scheme> schemes = teamSchemeRepo.getSchemesByWfcId(wfcId);
        Map<String, TB_SchemeConstituents> map = new HashMap<>();
        for (TB_Scheme scheme : schemes) {
            SchemeConstituentsList sclist = scheme.getConstituentsList();
            for (TB_SchemeConstituents sc : sclist) {
                String key = sc.getCompanyCode() + "|" + sc.getWindCode();
                if (!map.containsKey(key)) {
                    map.put(key, sc);
                }
            }
        }

        SchemeConstituentsList ret = new SchemeConstituentsList();
        ret.addAll(map.values());
        return ServiceRetEntity.success(ret);
    }


    /**
     * Only a non-blank name or expression replaces the stored value, so an expression cannot be
     * cleared through this method. The whole scheme is then written with updateScheme.
     */
    public ServiceRetEntity setScheme(String wfcId, SetSchemeRequest request) {
        TB_Scheme scheme = teamSchemeRepo.getSchemeById(request.getSchemeId());
        if (!scheme.getAdminWfcId().equals(wfcId)) {
            return ServiceRetEntity.error("没有修改方案的权限");
        }
        if (!StringUtils.isBlank(request.getName())) {
            scheme.setName(request.getName());
        }

        if (!StringUtils.isBlank(request.getCompositionSchemeData())) {
            scheme.setCompositionSchemeData(request.getCompositionSchemeData());
        }
        teamSchemeRepo.updateScheme(scheme);
        return ServiceRetEntity.success(scheme);
    }


    /**
     * 方案更新推送
     *
     * @param wfcId
     * @param request
     * @return
     */
    public ServiceRetEntity setSchemePlush(String wfcId, SetSchemeRequest request) {
        // Replaces the send mails, send times and notify types wholesale with the request's
        // values, stores the email flag as 1 or 0, and writes only these push fields through
        // updateSchemePlush.
        TB_Scheme scheme = teamSchemeRepo.getSchemeById(request.getSchemeId());
        if (scheme == null) {
            return ServiceRetEntity.error("没有找到方案");
        }

        if (!scheme.getAdminWfcId().equals(wfcId)) {
            return ServiceRetEntity.error("没有修改方案的权限");
        }

        scheme.setSendMails(request.getSendMails());
        scheme.setSendTimes(request.getSendTimes());
        scheme.setNotifyTypes(request.getNotifyTypes());
        scheme.setIsSendEmail(request.getIsSendEmail() ? 1 : 0);
        teamSchemeRepo.updateSchemePlush(scheme);
        return ServiceRetEntity.success(scheme);
    }

    //模块权限控制的校验
    ServiceRetEntity CheckRights(String wfcId, SetSchemeRequest request) {
        // Returns null when the request is allowed, and otherwise an error for the first rule it
        // breaks. Checks run only when email sending is requested, in this order: email must be
        // allowed (default false); with justMyEmail (default true) at most one address; with
        // sendOneTimeForMail (default true) at most one time; every notify type must be among
        // sendTypeForMail; and no more than 20 addresses.
        if (request.isSendEmail()) {
            Map<String, Object> auths = authService.getUserAuthOfType("EmailAuth", wfcId);
            boolean allowedEmail = (boolean) auths.getOrDefault("allowedEmail", false);
            if (!allowedEmail) {
                return ServiceRetEntity.error("当前权限不运行设置邮件推送");
            }
            boolean justMyEmail = (boolean) auths.getOrDefault("justMyEmail", true);
            if (justMyEmail) {
                if (request.getSendMails().size() > 1) {
                    return ServiceRetEntity.error("当前权限的订阅设置，只运行发送给自己，不能设置超过1个以上的邮件列表");
                } else {
                    String mail = (String) request.getSendMails().get(0);
                }

            }

            boolean sendOneTimeForMail = (boolean) auths.getOrDefault("sendOneTimeForMail", true);
            if (sendOneTimeForMail) {
                if (request.getSendTimes().size() > 1) {
                    return ServiceRetEntity.error("当前权限的订阅设置，只能设置一个时间点。");
                }
            }

            // The cast requires the stored value to be an Integer[]. The default empty array skips
            // the notify type check entirely.
            Integer[] sendTypeForMail = (Integer[]) auths.getOrDefault("sendTypeForMail", new Integer[0]);
            if (sendTypeForMail != null && sendTypeForMail.length > 0) {
                List<Integer> exits = new ArrayList<>();
                exits.addAll(request.getNotifyTypes());
                for (Integer i : sendTypeForMail) {
                    // Passing an Integer selects List.remove(Object), which removes by value, and
                    // only the first occurrence. Example: allowed [1,2] with requested [1,3]
                    // leaves [3] and is refused. Requested [1,1] with allowed [1] leaves [1] and
                    // is also refused.
                    exits.remove(i);
                }
                if (exits.size() > 0) {//有越界的
                    return ServiceRetEntity.error("当前权限的订阅设置，不能设置推送重大关联风险。");
                }
            }

            if (request.getSendMails().size() > 20) {
                return ServiceRetEntity.error("当前权限的订阅设置，设置的邮件数量超过允许的上限。");
            }

        }
        return null;
    }


    /**
     * 获取创建者是wfcId下的所有方案
     *
     * @param wfcId
     * @return
     */
    public ServiceRetEntity<List<TB_Scheme>> getSchemesByCreateWfcId(String wfcId) {
        // Unwraps the "schemes" entry from getSchemesByCreateWfcId2 when its error code is 0,
        // dropping the total count.
        ServiceRetEntity<Map<String, Object>> ret = getSchemesByCreateWfcId2(wfcId);
        if (ret.getErrorCode() == 0) {
            Object ret2 = ret.getData().get("schemes");
            return ServiceRetEntity.success(ret2);
        }
        return ServiceRetEntity.error(ret.getErrorMessage());
    }

    /**
     * Lists the schemes the user created with a total constituent count, and makes sure a default
     * scheme exists first. Accounts with authentication status 10 start with hasDefault set, so no
     * default is ever created for them here.
     */
    public ServiceRetEntity<Map<String, Object>> getSchemesByCreateWfcId2(String wfcId) {
        List<TB_Scheme> schemes = teamSchemeRepo.getSchemesByCreaterWfcId(wfcId);
        boolean hasDefault = false;
        TB_PlatformUser user = userRepos.getUserByWfcId(wfcId);
        if (user.getAuthenticationStatus() == 10) {
            hasDefault = true;//认证状态为10的账号不创建默认方案
        }
        int totalCount = 0;
        for (TB_Scheme s : schemes) {
            if (wfcId.equals(s.getAdminWfcId()) && s.getSchemeType() == 1) {
                hasDefault = true;
            }
            // The count is added before the expression is evaluated below, so an expression scheme
            // contributes the size of its stored list, not its evaluated size.
            totalCount += s.getConstituentsList().size();

            //处理表达式
            if (s.getCompositionType() == 2 && !StringUtils.isBlank(s.getCompositionSchemeData())) {
                ServiceRetEntity<SchemeConstituentsList> ret = getSchemeConstituentsListFromCompositonSchemeData(wfcId, s);
                if (ret.isSuccess()) {
                    // The evaluated list replaces the stored one only on the in-memory object that
                    // is returned, not in storage.
                    s.setConstituentsList(ret.getData());
                }
            }
        }

        // No default appeared among the created schemes, so storage is queried directly. Creation
        // happens only if that query also finds none. It skips the limit check, marks the new
        // scheme through isDefaultScheme, and then recurses so the returned map is rebuilt from a
        // fresh load.
        if (!hasDefault) {
            TB_Scheme defaultScheme = teamSchemeRepo.getDefaultSchemesByCreaterWfcId(wfcId);
            if (defaultScheme == null) {
                logger.info("user {} create default scheme", wfcId);
                ServiceRetEntity ret2 = createScheme(wfcId, "默认方案", "", true, false);
                if (ret2.getErrorCode() == 0) {
                    TB_Scheme it = (TB_Scheme) ret2.getData();
                    teamSchemeRepo.isDefaultScheme(it);
                    return this.getSchemesByCreateWfcId2(wfcId);//重新执行递归获取方案
                } else {
                    return ServiceRetEntity.error("创建默认方案失败");
                }
            }
        }

        Map<String, Object> ret = new HashMap<>();
        ret.put("schemes", schemes);
        ret.put("totalCount", totalCount);
        return ServiceRetEntity.success(ret);
    }

    /**
     * Static, so every instance shares it; the synchronized blocks below guard it. This class adds
     * entries and removes none, so a user record loaded once is what getUserOrCache returns for
     * that id afterwards.
     */
    static HashMap<String, TB_PlatformUser> userCache = new HashMap<>();

    /**
     * The lock is held only around map access, not across the database read, so two threads may
     * both load the same user and the later put overwrites the earlier one. A null result is not
     * cached, so a missing user is queried again on every call.
     */
    TB_PlatformUser getUserOrCache(String wfcId) {
        TB_PlatformUser ret;
        synchronized (userCache) {
            ret = userCache.get(wfcId);
        }
        if (ret == null) {
            ret = userRepos.getUserByWfcId(wfcId);
            if (ret != null) {
                synchronized (userCache) {
                    userCache.put(wfcId, ret);
                }
            }
        }
        return ret;
    }

    /**
     * 根据ID取方案
     *
     * @param schemeId
     * @return
     */
    public TB_Scheme getSchemesById(String schemeId) {
        // Direct lookup with no ownership check.
        return teamSchemeRepo.getSchemeById(schemeId);
    }

    /**
     * 获取用户的所有方案
     *
     * @param wfcId
     * @return
     */
    public ServiceRetEntity<List<ShareScheme>> getSchemesByWfcId(String wfcId, List<String> otherViewSchemes) {
        // Builds ShareScheme summaries for the schemes visible to the user plus any extra scheme
        // ids passed in, with the user's default scheme first. A user who sees no schemes and is
        // not status 10 gets a default scheme created without a limit check, and then the list is
        // reloaded. If that creation fails, its error is returned unchanged.
        List<TB_Scheme> schemes = teamSchemeRepo.getSchemesByWfcId(wfcId);
        logger.info("getSchemesByWfcId {} {}", wfcId, schemes.size());
        if (schemes.size() == 0) {
            TB_PlatformUser user = userRepos.getUserByWfcId(wfcId);
            if (user.getAuthenticationStatus() != 10) {
                //不存在任何成员方案,需要查询是否存在自己创建的默认方案，如果没有，需要创建
                TB_Scheme defaultScheme = teamSchemeRepo.getDefaultSchemesByCreaterWfcId(wfcId);
                if (defaultScheme == null) {
                    logger.info("user {} create default scheme", wfcId);
                    ServiceRetEntity ret2 = createScheme(wfcId, "默认方案", "", true, false);
                    if (ret2.getErrorCode() == 0) {
                        schemes = teamSchemeRepo.getSchemesByWfcId(wfcId);
                    } else {
                        return ret2;
                    }
                }
            }
        }

        if (otherViewSchemes != null && otherViewSchemes.size() > 0) {
            List<TB_Scheme> otherShemes = teamSchemeRepo.getSchemeByIds(otherViewSchemes);
            // The extra schemes are appended to the loaded list with no deduplication, so an id
            // that is also visible to the user appears twice.
            schemes.addAll(otherShemes);
        }

        List<ShareScheme> ret = new ArrayList<>();
        logger.debug("schemes: {}", JSON.toJSONString(schemes, true));
        for (TB_Scheme s : schemes) {
            boolean isDefault = false;
            ///如果方案属于本人，并且方案类型是默认方案, 返回前置
            if (s.getAdminWfcId().equals(wfcId) && s.getSchemeType() == 1) {
                isDefault = true;
            }
            ShareScheme ss = new ShareScheme(s.getSchemeId(), s.getName(), s.getCreateDate());
            TB_PlatformUser user = getUserOrCache(s.getAdminWfcId());
            ss.setCreateWfcId(s.getAdminWfcId());
            ss.setUserName(user.getUserName());
            // The count starts as the stored list size and is replaced by the evaluated size for
            // expression schemes, but only when evaluation succeeds.
            ss.setConsitituentCount(s.getConstituentsList().size());
            ss.setParentId(s.getParentId());
            ss.setCompositionSchemeData(s.getCompositionSchemeData()); //将表达式的解析方案数组给前端
            if (s.getCompositionType() == 2 && !StringUtils.isBlank(s.getCompositionSchemeData())) {
                ServiceRetEntity<SchemeConstituentsList> ret2 = getSchemeConstituentsListFromCompositonSchemeData(wfcId, s);
                if (ret2.isSuccess()) {
                    ss.setConsitituentCount(ret2.getData().size());
                }
            }
            // On the summary, scheme type 1 means the scheme is owned by someone else and shared,
            // which differs from TB_Scheme's scheme type 1 marking a default.
            if (!s.getAdminWfcId().equals(wfcId)) {//不是自己创建的方案，共享方案
                ss.setSchemeType(1);
            }
            logger.info("s.isSendEamil {}", s.getIsSendEmail());
            if (isDefault) {
                // Inserting at index 0 puts the default first. If more than one scheme qualifies,
                // the last one processed ends up first.
                ret.add(0, ss);
            } else {
                ret.add(ss);
            }
        }
        return ServiceRetEntity.success(ret);
    }

    /**
     * 实现：分享方案可见
     *
     * @param wfcId
     * @param otherViewSchemes
     * @return
     */
    public ServiceRetEntity<Map<String, Object>> getSchemesByUserId2(String wfcId, List<String> otherViewSchemes) {
        // Same summaries as getSchemesByWfcId, but it creates no default and evaluates no
        // expressions, and it adds share ids, login name and account name. totalCount sums only
        // schemes owned by others. Example: own schemes of 5 and 2 plus shared schemes of 3 and 4
        // give 7.
        List<TB_Scheme> schemes = teamSchemeRepo.getSchemesByWfcId(wfcId);
        logger.info("getSchemesByUserId {} {}", wfcId, schemes.size());
        if (otherViewSchemes != null && otherViewSchemes.size() > 0) {
            List<TB_Scheme> otherShemes = teamSchemeRepo.getSchemeByIds(otherViewSchemes);
            schemes.addAll(otherShemes);
        }

        List<ShareScheme> shareSchemes = new ArrayList<>();
        int totalCount = 0;
        for (TB_Scheme s : schemes) {
            boolean isDefault = false;
            ///如果方案属于本人，并且方案类型是默认方案, 返回前置
            if (s.getAdminWfcId().equals(wfcId) && s.getSchemeType() == 1) {
                isDefault = true;
            }
            ShareScheme ss = new ShareScheme(s.getSchemeId(), s.getName(), s.getCreateDate());
            TB_PlatformUser user = getUserOrCache(s.getAdminWfcId());
            ss.setCreateWfcId(s.getAdminWfcId());
            ss.setUserName(user.getUserName());
            ss.setUserWftName(user.getLoginName());
            ss.setConsitituentCount(s.getConstituentsList().size());
            ss.setShareUserIds(s.getShereWfcIds());
            ss.setUserWftId(user.getWftAccountName());
            if (!s.getAdminWfcId().equals(wfcId)) {//不是自己创建的方案，共享方案
                ss.setSchemeType(1);
                totalCount += s.getConstituentsList().size();
            }
            logger.info("s.isSendEamil {}", s.getIsSendEmail());
            if (isDefault) {
                shareSchemes.add(0, ss);
            } else {
                shareSchemes.add(ss);
            }
        }
        Map<String, Object> ret = new HashMap<>();
        ret.put("schemes", shareSchemes);
        ret.put("totalCount", totalCount);
        return ServiceRetEntity.success(ret);
    }

    /**
     * Soft-deletes a scheme the caller created by setting status 1, logs the operation, then
     * deletes its child schemes. Ids that are not among the caller's created schemes are refused.
     */
    public ServiceRetEntity destoryScheme(String wfcId, String schemeId) {
        List<TB_Scheme> schems = teamSchemeRepo.getSchemesByCreaterWfcId(wfcId);
        TB_Scheme removeScheme = null;
        for (TB_Scheme s : schems) {
            if (schemeId.equals(s.getSchemeId())) {
                removeScheme = s;
                break;
            }
        }

        if (removeScheme == null) {
            return ServiceRetEntity.error("没找到方案");
        }
        // Example: a caller with exactly one created scheme cannot delete it, whichever scheme it
        // is.
        if (schems.size() == 1) {
            return ServiceRetEntity.error("最后一个方案不能被删除");
        }

        logger.info("destoryScheme userID:{},schemeId:{}", wfcId, schemeId);

        removeScheme.setStatus(1);
        teamSchemeRepo.updateScheme(removeScheme);
        UserOpLogService.s_addUserOpLog(wfcId, "destoryScheme", removeScheme);

        //删除子方案
        for (TB_Scheme scheme : schems) {
            if (schemeId.equals(scheme.getParentId())) {
                destoryScheme(wfcId, scheme.getSchemeId());
            }
        }
        return ServiceRetEntity.success();
    }


    /**
     * Each of the three tag lists is replaced only when the request sends a non-empty list, so a
     * tag list cannot be cleared through this method. The result comes from getSchemeTags, which
     * reloads the scheme after the write.
     */
    public ServiceRetEntity<JSONObject> setSchemeTags(String wfcId, SetSchemeTags request) {
        TB_Scheme scheme = teamSchemeRepo.getSchemeById(request.getSchemeId());
        if (scheme == null) {
            return ServiceRetEntity.error("没找到方案");
        }
        if (!scheme.getAdminWfcId().equals(wfcId)) {
            return ServiceRetEntity.error("没有解散的权限");
        }

        List<TagItem> newTags = request.getNewsTags();
        if (newTags != null && newTags.size() > 0) {
            scheme.setNewsTags(newTags);
        }
        List<TagItem> eventTags = request.getEventTags();
        if (eventTags != null && eventTags.size() > 0) {
            scheme.setEventTags(eventTags);
        }
        List<TagItem> selfTags = request.getSelfTags();
        if (selfTags != null && selfTags.size() > 0) {
            scheme.setSelfTags(selfTags);
        }
        teamSchemeRepo.updateSchemeTags(scheme);
        return getSchemeTags(wfcId, request.getSchemeId());
    }

    /**
     * Null tag lists are returned as empty arrays, so the JSON always has all three keys.
     */
    public ServiceRetEntity<JSONObject> getSchemeTags(String wfcId, String schemeId) {
        TB_Scheme scheme = teamSchemeRepo.getSchemeById(schemeId);
        if (scheme == null) {
            return ServiceRetEntity.error("没找到方案");
        }
        if (!scheme.getAdminWfcId().equals(wfcId)) {
            return ServiceRetEntity.error("没有解散的权限");
        }
        JSONObject ret = new JSONObject();
        ret.put("schemeId", schemeId);
        ret.put("newsTags", scheme.getNewsTags() == null ? new ArrayList<>() : scheme.getNewsTags());
        ret.put("eventTags", scheme.getEventTags() == null ? new ArrayList<>() : scheme.getEventTags());
        ret.put("selfTags", scheme.getSelfTags() == null ? new ArrayList<>() : scheme.getSelfTags());
        return ServiceRetEntity.success(ret);
    }

    /**
     * 分享方案
     *
     * @param wfcId
     * @param schemeId
     * @param beShareWfcId
     * @return
     */
    public ServiceRetEntity<TB_Scheme> shareScheme(String wfcId, String schemeId, List<String> beShareWfcId) {
        // Shares a scheme with selected users and keeps each teammate's received-scheme list in
        // step. Targets failing checkUserShare are removed from the caller's list, which is
        // mutated in place, and every target is reported true or false in the returned map. Any
        // exception inside the try returns a generic failure, for example an unmodifiable input
        // list rejecting iterator.remove.
        TB_Scheme ownScheme = teamSchemeRepo.getSchemeById(schemeId);
        if (ownScheme == null) {
            return ServiceRetEntity.error("没找到方案");
        }
        if (!ownScheme.getAdminWfcId().equals(wfcId)) {
            logger.error("没有分享权限 {} {}", schemeId, wfcId);
            return ServiceRetEntity.error("没有分享方案的权限");
        }
        HashMap<String, Boolean> auth = new HashMap<>();
        try {
            for (Iterator<String> iterator = beShareWfcId.iterator(); iterator.hasNext(); ) {
                String id = (String) iterator.next();
                if (!checkUserShare(id)) {
                    auth.put(id, false);
                    iterator.remove();
                } else {
                    auth.put(id, true);
                }
            }
            // The caller must belong to a team. Targets already filtered above are not reported
            // when this check fails.
            TB_TeamMember dbMembers = teamMemberRepos.findTeamMemberByWfcId(wfcId);
            if (dbMembers == null) {
                logger.error("shareScheme find team.member fail.");
                return ServiceRetEntity.error("请先加入一个团队才能分享");
            }
            List<TB_TeamMember> memberList = teamMemberRepos.getAllMemberByTeamId(dbMembers.getTeamId());
            Iterator<TB_TeamMember> itr = memberList.iterator();
            List<String> stringList = new ArrayList<>();
            while (itr.hasNext()) {
                TB_TeamMember item = itr.next();
                //如果属于自己或者状态不为0的队员，从共享列表中移除
                if (item.getWfcId().equals(wfcId) || item.getStatus() != 0) {
                    itr.remove();
                    continue;
                }
                //为空，说明暂未参与共享
                if (item.getBeShareSchemeIds() == null) {
                    if (!beShareWfcId.contains(item.getWfcId())) {
                        continue;
                    }
                    stringList = new ArrayList<>();
                    stringList.add(schemeId);
                    item.setBeShareSchemeIds(stringList);
                    teamSchemeRepo.updateBeShareSchemeIds(item);
                    continue;
                }
                //在对方共享列表中能找到
                int index = item.getBeShareSchemeIds().indexOf(schemeId);
                if (index > -1) {
                    //如果没选中，从库中移除
                    if (!beShareWfcId.contains(item.getWfcId())) {
                        item.getBeShareSchemeIds().remove(index);
                        teamSchemeRepo.updateBeShareSchemeIds(item);
                    }
                } else {//在对方共享列表中未找到共享id
                    if (beShareWfcId.contains(item.getWfcId())) {
                        //查询队员现有共享的列表
                        stringList = item.getBeShareSchemeIds();
                        stringList.add(schemeId);
                        item.setBeShareSchemeIds(stringList);
                        teamSchemeRepo.updateBeShareSchemeIds(item);
                    }
                }
            }

            //保存方案的共享成员列表
            TB_Scheme scheme = new TB_Scheme();
            scheme.setSchemeId(schemeId);
            scheme.setShereWfcIds(beShareWfcId);
            teamSchemeRepo.updateShareSchemeIds(scheme);
        } catch (Exception e) {
            logger.error("shareScheme find team.member fail.", e);
            return ServiceRetEntity.error("分享方案失败");
        }
        return ServiceRetEntity.success(auth);
    }

    /**
     * 方案分享次数比较
     *
     * @param wfcId
     * @return
     */
    private boolean checkUserShare(String wfcId) {
        // A user may receive a shared scheme while the number of schemes already shared to them is
        // below half their SchemeNum, using integer division. Example: SchemeNum 5 gives 5/2 = 2,
        // so users holding 0 or 1 shared schemes are accepted. SchemeNum 1 gives 0 and is never
        // accepted, and a missing SchemeNum gives 0 and returns false.
        Map<String, Object> auths = authService.getUserAuthOfType("SchemeAuth", wfcId);
        int SchemeNum = (int) auths.getOrDefault("SchemeNum", 0);
        if (SchemeNum == 0) {
            return false;
        }
        TB_TeamMember dbMembers = teamMemberRepos.findTeamMemberByWfcId(wfcId);
        //查询分享方案次数
        int shareCout = dbMembers.getBeShareSchemeIds() == null ? 0 : dbMembers.getBeShareSchemeIds().size();
        if (shareCout < SchemeNum / 2) {
            return true;
        }
        return false;
    }

    /**
     * 导入检查方案是否已经存在，同时标记重复的成分
     *
     * @param userId
     * @param companyList
     * @param currentSchemeId
     * @return
     */
    public List<MonitorCorpMatchedResult> checkSchemeForName(String userId, List<MonitorCorpMatchedResult> companyList, String currentSchemeId) {
        // Marks import rows that the target scheme already holds. The target is the current scheme
        // for rows with no scheme name and the caller's scheme of that name otherwise. Lookups are
        // cached per name, including null results, so a name with no scheme is queried only once.
        HashMap<String, TB_Scheme> schemeNames = new HashMap<>();
        // The current scheme is loaded up front, even when every row names its own scheme.
        TB_Scheme currentScheme = teamSchemeRepo.getSchemeById(currentSchemeId);
        for (MonitorCorpMatchedResult item : companyList) {
            TB_Scheme tbScheme = null;
            if (StringUtils.isEmpty(item.getSchemeName())) {
                if (!schemeNames.containsKey("currentScheme")) {
                    tbScheme = currentScheme;
                    schemeNames.put("currentScheme", currentScheme);
                } else {
                    tbScheme = schemeNames.get("currentScheme");
                }
            } else {
                if (!schemeNames.containsKey(item.getSchemeName())) {
                    tbScheme = teamSchemeRepo.getSchemeForName(userId, item.getSchemeName());
                    schemeNames.put(item.getSchemeName(), tbScheme);
                } else {
                    tbScheme = schemeNames.get(item.getSchemeName());
                }
            }
            if (tbScheme != null) {
                SchemeConstituentsList constituents = tbScheme.getConstituentsList();
                if (constituents != null && constituents.size() > 0) {
                    for (TB_SchemeConstituents info : constituents) {
                        // Type 1 rows compare company codes and other rows compare wind codes,
                        // both ignoring case. Only stored lists are checked, not evaluated
                        // expressions, and the flag is only ever set to true here.
                        if (item.getType() != 1) {
                            if (info.getWindCode() != null && info.getWindCode().equalsIgnoreCase(item.getWindCode())) {
                                item.setDupicated(true);
                            }
                        } else {
                            if (info.getCompanyCode() != null && info.getCompanyCode().equalsIgnoreCase(item.getCompanyCode())) {
                                item.setDupicated(true);
                            }
                        }
                    }
                }
            }
        }
        // Returns the same list it was given, with the duplicate flags set on its rows.
        return companyList;
    }
}
