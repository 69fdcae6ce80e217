/*
 * Works out which company codes a risk query covers, and builds lookup maps from company code to
 * scheme constituents or to display labels. getCompanyCodes picks one source in a fixed order:
 * explicit codes, then a special single sector id, then a scheme id, then sector ids, then group
 * ids resolved through equity penetration. A scheme id that starts with "position_groupId_" has
 * the prefix stripped and goes to the position repository; any other id goes to TeamSchemeService.
 * Methods without a wfcId parameter take the caller from the inherited getUser(), while the
 * ForAsync variants receive wfcId from their caller. objectsAddWindCodeWindName then attaches, to
 * each JSON record, the part of a constituent map that matches the record's codes.
 */
package com.selmetix.risk.platform.ctr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.local.model.user.position;
import com.selmetix.local.risk.platform.local.repository.team_department.IPositionRepository;
import com.selmetix.local.risk.platform.login.dao.IPlatformUserDao;
import com.selmetix.local.risk.platform.sync.model.risk_industrycode;
import com.selmetix.risk.platform.bussiness.common.service.CommonService;
import com.selmetix.risk.platform.bussiness.market.service.CompanyCodeService;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.SchemeConstituentsList;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.teamscheme.service.TeamSchemeService;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.model.equitypenetration.GroupEnterpriseBean;
import com.selmetix.risk.platform.service.EquityPenetrationService;
import com.selmetix.risk.platform.wfcenterp.dto.EquityPenetrationParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Extends BaseController for getUser() and getInternalUserId(), which the user-dependent methods
 * below call; the injected services and repositories are shared by all methods.
 */
@Component
public class CompanyCodeUtils extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(CompanyCodeUtils.class);

    private static final Map<Class, Class> CLASS_CLASS_MAP = new HashMap<>();

    private static String reportDateListStr = null;

    /**
     * Supplies scheme constituents in three ways: getSchemeConstituents3 with a user,
     * getSchemeConstituents with a wfcId, and getSchemeConstituentsForAsync for the async paths.
     */
    @Autowired
    TeamSchemeService teamSchemeService;

    @Autowired
    CompanyCodeService companyCodeService;

    /**
     * Used only by getWindCodes for per-sector industry code lookups.
     */
    @Autowired
    CommonService commonService;

    /**
     * Queried only when the current user's authentication status is non-zero, so that wfcId comes
     * from the user found by the same wftInternalUserId.
     */
    @Autowired
    IPlatformUserDao userRepository;

    /**
     * Feeds every position_groupId_ path: getUserPosition(groupId) returns the positions whose
     * fields become code lists, constituent maps and labels.
     */
    @Autowired
    IPositionRepository positionRepository;

    /**
     * Passed as the first argument of the sector lookup in getCompanyCodes.
     */
    @Value("${redis.cache.key}")
    private String redisCacheKey;
    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisTemplate;


    @Autowired
    private EquityPenetrationService equityPenetrationService;


    /**
     * Returns the codes from the first source that applies. Null means the chosen source failed,
     * threw, or (for groups) found nothing, while a scheme without constituents can give an empty
     * list. The scheme id is checked before sectors and groups, so when both a scheme and sectors
     * are given only the scheme is used.
     */
    public List<String> getCompanyCodes(List<String> companyCodes, String schemaId, List<String> sectorIdList, List<String> groupIdList) {
        // Explicit codes win outright and are returned as the same list instance.
        if (!CollectionUtils.isEmpty(companyCodes)) {
            return companyCodes;
        }
        // Only a list of exactly one element equal to "0" or "1111111111111111" takes this branch,
        // and it runs before the scheme check. With sectorIdList ["0"] and schemaId "s1" the
        // result is ["fakeCompanyCode"] and the scheme is ignored, while ["0","5"] falls through
        // to the branches below.
        if (sectorIdList != null && sectorIdList.size() == 1 && (sectorIdList.get(0).equals("0") || sectorIdList.get(0).equals("1111111111111111"))) {
            List<String> fakeCompanyCodes = new ArrayList<>();
            fakeCompanyCodes.add("fakeCompanyCode");
            return fakeCompanyCodes;
        }
        if (!StringUtils.isEmpty(schemaId)) {
            try {
                // Goes through the prefix switch, so position-group ids and scheme ids share this
                // branch.
                List<String> SchemaCompanyCodes = getCompanyCodesBySchemeAutoSwitch(schemaId);
                return SchemaCompanyCodes;
            } catch (Exception e) {
                log.error("schemaId: " + schemaId);
                log.error("getCompanyCodesBySchema error: ", e);
                // In each branch an exception is logged with its input and turned into null rather
                // than propagated.
                return null;
            }
        } else if (!CollectionUtils.isEmpty(sectorIdList)) {
            try {
                // The caller is identified by getInternalUserId(), so the sector result depends on
                // the current user as well as on the ids.
                List<String> SectorCompanyCodes = companyCodeService.getCompanyCodeFromSectorId(redisCacheKey, sectorIdList.toArray(new String[sectorIdList.size()]), String.valueOf(getInternalUserId()), true);
                return SectorCompanyCodes;
            } catch (Exception e) {
                log.error("sectorIdList: " + sectorIdList);
                log.error("getCompanyCodesBySector error: ", e);
                return null;
            }
        } else if (!CollectionUtils.isEmpty(groupIdList)) {
            try {
                EquityPenetrationParam equityPenetrationParam = new EquityPenetrationParam();
                equityPenetrationParam.setGroupIdList(groupIdList);
                List<GroupEnterpriseBean> groupEnterpriseBeans = equityPenetrationService.getGroupEnterprise(equityPenetrationParam).getGroupEnterpriseBeanList();

                // An empty group result is reported as null, not as an empty list, unlike the
                // scheme path.
                if (groupEnterpriseBeans == null || groupEnterpriseBeans.size() == 0) {
                    return null;
                }

                List<String> companyCodeList = new ArrayList<>();
                for (GroupEnterpriseBean company : groupEnterpriseBeans) {
                    // The windId of each enterprise serves as its company code; order follows the
                    // service result and duplicates are kept.
                    companyCodeList.add(company.getWindId());
                }
                return companyCodeList;
            } catch (Exception e) {
                log.error("groupIdList: " + groupIdList);
                log.error("getCompanyCodesByGroupID error: ", e);
                return null;
            }
        }
        // Reached when every source is null or empty.
        return null;
    }

    /**
     * Flattens each position's company code array into one list, in repository order, keeping
     * duplicates: a position with [A,B] followed by one with [B] gives [A,B,B].
     */
    public List<String> getCompanyCodesByPositionGroup(String groupId) {
        List<String> companyCodes = new ArrayList<>();
        List<position> list = positionRepository.getUserPosition(groupId);
        for (position p : list) {
            companyCodes.addAll(Arrays.asList(p.getCompanyCodeList()));
        }

        return companyCodes;
    }

    /**
     * Lists the companyCode of each constituent of the scheme, with the current user from
     * getUser() passed to the service. Duplicates and null codes are kept in constituent order.
     */
    public List<String> getCompanyCodesByScheme(String schemaId) {
        log.info("CompanyCodeUtils getCompanyCodesByScheme schemaId: {}", schemaId);
        TB_PlatformUser user = this.getUser();
        log.info("getCompanyCodesByScheme schemaId: {}", schemaId);
        log.debug("getCompanyCodesByScheme user: {}", JSON.toJSONString(user, true));

        ServiceRetEntity<SchemeConstituentsList> schemas = teamSchemeService.getSchemeConstituents3(schemaId, user);
        // A non-successful result is logged and mapped to null, which getCompanyCodes passes on to
        // its caller.
        if (!schemas.isSuccess()) {
            log.info("teamSchemeService.getSchemeConstituents3 error: {}", JSON.toJSONString(schemas, true));
            return null;
        }
        List<TB_SchemeConstituents> schemeArray = schemas.getData();
        List<String> companyCodes = new ArrayList<>();
        // Empty data counts as success with no codes and is returned as an empty list rather than
        // null.
        if (CollectionUtils.isEmpty(schemeArray)) {
            log.info("getCompanyCodesBySchema gets no TB_SchemeConstituents");
            return companyCodes;
        }
        for (TB_SchemeConstituents schema : schemeArray) {
            companyCodes.add(schema.getCompanyCode());
        }
        return companyCodes;
    }


    /**
     * Same as getCompanyCodesByScheme, but wfcId comes from the caller instead of getUser(), and
     * duplicates are removed at the end. distinct() keeps first occurrences in order, so [A,B,A]
     * becomes [A,B].
     */
    public List<String> getCompanyCodesBySchemeForAsync(String schemaId, String wfcId) {
        log.info("CompanyCodeUtils getCompanyCodesByScheme schemaId: {}", schemaId);
        log.info("getCompanyCodesByScheme schemaId: {}", schemaId);

        ServiceRetEntity<SchemeConstituentsList> schemas = teamSchemeService.getSchemeConstituentsForAsync(schemaId, wfcId);
        if (!schemas.isSuccess()) {
            log.info("teamSchemeService.getSchemeConstituents3 error: {}", JSON.toJSONString(schemas, true));
            return null;
        }
        List<TB_SchemeConstituents> schemeArray = schemas.getData();
        List<String> companyCodes = new ArrayList<>();
        if (CollectionUtils.isEmpty(schemeArray)) {
            log.info("getCompanyCodesBySchema gets no TB_SchemeConstituents");
            return companyCodes;
        }
        for (TB_SchemeConstituents schema : schemeArray) {
            companyCodes.add(schema.getCompanyCode());
        }

        //去重
        companyCodes = companyCodes.stream().distinct().collect(Collectors.toList());

        return companyCodes;
    }

    /**
     * Routes by prefix: "position_groupId_42" becomes group id "42" for the position repository,
     * and any other value is treated as a scheme id. schemaId must be non-null because startsWith
     * is called on it; getCompanyCodes checks for empty before calling.
     */
    public List<String> getCompanyCodesBySchemeAutoSwitch(String schemaId) {
        if (schemaId.startsWith("position_groupId_")) {
            String groupId = schemaId.substring(("position_groupId_").length());
            log.info("groupId: {}", groupId);
            return getCompanyCodesByPositionGroup(groupId);
        } else {
            return getCompanyCodesByScheme(schemaId);
        }
    }


    /**
     * Async counterpart: the position path is identical because it needs no user, and only the
     * scheme path takes wfcId.
     */
    public List<String> getCompanyCodesBySchemeAutoSwitchForAsync(String schemaId, String wfcId) {
        if (schemaId.startsWith("position_groupId_")) {
            String groupId = schemaId.substring(("position_groupId_").length());
            log.info("groupId: {}", groupId);
            return getCompanyCodesByPositionGroup(groupId);
        } else {
            return getCompanyCodesBySchemeForAsync(schemaId, wfcId);
        }
    }

    /**
     * Map counterpart of the switch; its scheme path reads the user from getUser().
     */
    public Map<String, List<TB_SchemeConstituents>> getCompanyCodeMapBySchemeAutoSwitch(String schemaId) {
        if (schemaId.startsWith("position_groupId_")) {
            String groupId = schemaId.substring(("position_groupId_").length());
            log.info("groupId: {}", groupId);
            return getMapByPositionGroup(groupId);
        } else {
            return getMapByScheme(schemaId);
        }
    }

    /**
     * The scheme path uses getMapBySchemeForAsync with the given wfcId.
     */
    public Map<String, List<TB_SchemeConstituents>> getCompanyCodeMapBySchemeAutoSwitchForAsync(String schemaId, String wfcId) {
        if (schemaId.startsWith("position_groupId_")) {
            String groupId = schemaId.substring(("position_groupId_").length());
            log.info("groupId: {}", groupId);
            return getMapByPositionGroup(groupId);
        } else {
            return getMapBySchemeForAsync(schemaId, wfcId);
        }
    }
    /**
     * Overload whose scheme path passes wfcId to getMapByScheme(schemaId, wfcId), which calls
     * getSchemeConstituents rather than the async service method.
     */
    public Map<String, List<TB_SchemeConstituents>> getCompanyCodeMapBySchemeAutoSwitch(String schemaId,String wfcId) {
        if (schemaId.startsWith("position_groupId_")) {
            String groupId = schemaId.substring(("position_groupId_").length());
            log.info("groupId: {}", groupId);
            return getMapByPositionGroup(groupId);
        } else {
            return getMapByScheme(schemaId,wfcId);
        }
    }
    /**
     * Groups constituents by company code. Each one is filed under its own companyCode, if
     * non-empty, and under each entry of its companyCodes array, so a constituent with companyCode
     * C and codes [D,E] lands under C, D and E. A failed call yields null; no constituents yields
     * an empty map.
     */
    public Map<String, List<TB_SchemeConstituents>> getMapByScheme(String schemaId,String  wfcId) {
        Map<String, List<TB_SchemeConstituents>> ret = new HashMap<>();
        // Uses getSchemeConstituents with an explicit wfcId, unlike getMapByScheme(schemaId) and
        // the async variant.
        ServiceRetEntity<SchemeConstituentsList> schemas = teamSchemeService.getSchemeConstituents(schemaId, wfcId);
        if (!schemas.isSuccess()) {
            log.info("teamSchemeService.getSchemeConstituents3 error: {}", JSON.toJSONString(schemas, true));
            return null;
        }
        List<TB_SchemeConstituents> schemeArray = schemas.getData();
        List<String> companyCodes = new ArrayList<>();
        if (CollectionUtils.isEmpty(schemeArray)) {
            log.info("getCompanyCodesBySchema gets no TB_SchemeConstituents");
            return ret;
        }
        for (TB_SchemeConstituents schema : schemeArray) {
            companyCodes.add(schema.getCompanyCode());

            if (StringUtils.isNotEmpty(schema.getCompanyCode())) {
                // For an existing key, this constituent is appended only if some listed entry has
                // a different windCode. A list whose entries all share this windCode is left
                // unchanged.
                if (ret.containsKey(schema.getCompanyCode())) {
                    List<TB_SchemeConstituents> list = ret.get(schema.getCompanyCode());
                    List<TB_SchemeConstituents> addList = new ArrayList<>();
                    for (Object obj : list) {
                        TB_SchemeConstituents temp = (TB_SchemeConstituents) obj;
                        // The loop stops at the first entry with a different windCode, so a
                        // constituent is appended at most once per key. This is not a full
                        // duplicate test: with w1 and w2 entries under a key, another w1
                        // constituent is still appended because the w2 entry differs.
                        if (!StringUtils.equals(temp.getWindCode(), schema.getWindCode())) {
                            addList.add(schema);
                            break;
                        }
                    }

                    if (CollectionUtils.isNotEmpty(addList)) {
                        list.addAll(addList);
                        ret.put(schema.getCompanyCode(), list);
                    }

                } else {
                    List<TB_SchemeConstituents> list = new ArrayList<>();
                    list.add(schema);

                    ret.put(schema.getCompanyCode(), list);
                }
            }
            // Array entries are used as keys under the same append rule, without the emptiness
            // check applied to companyCode.
            if (schema.getCompanyCodes() != null && schema.getCompanyCodes().length > 0) {
                String[] codes = schema.getCompanyCodes();
                for (int i = 0; i < codes.length; i++) {
                    if (ret.containsKey(codes[i])) {
                        List<TB_SchemeConstituents> list = ret.get(codes[i]);
                        List<TB_SchemeConstituents> addList = new ArrayList<>();
                        for (Object obj : list) {
                            TB_SchemeConstituents temp = (TB_SchemeConstituents) obj;
                            if (!StringUtils.equals(temp.getWindCode(), schema.getWindCode())) {
                                addList.add(schema);
                                break;
                            }
                        }

                        if (CollectionUtils.isNotEmpty(addList)) {
                            list.addAll(addList);
                            ret.put(codes[i], list);
                        }

                    } else {
                        List<TB_SchemeConstituents> list = new ArrayList<>();
                        list.add(schema);

                        ret.put(codes[i], list);
                    }
                }
            }
        }
        return ret;
    }
    /**
     * Same grouping as getMapByScheme(schemaId, wfcId), but constituents come from
     * getSchemeConstituents3 with the current user from getUser().
     */
    public Map<String, List<TB_SchemeConstituents>> getMapByScheme(String schemaId) {
        Map<String, List<TB_SchemeConstituents>> ret = new HashMap<>();
        TB_PlatformUser user = this.getUser();
        ServiceRetEntity<SchemeConstituentsList> schemas = teamSchemeService.getSchemeConstituents3(schemaId, user);

        if (!schemas.isSuccess()) {
            log.info("teamSchemeService.getSchemeConstituents3 error: {}", JSON.toJSONString(schemas, true));
            return null;
        }
        List<TB_SchemeConstituents> schemeArray = schemas.getData();
        List<String> companyCodes = new ArrayList<>();
        if (CollectionUtils.isEmpty(schemeArray)) {
            log.info("getCompanyCodesBySchema gets no TB_SchemeConstituents");
            return ret;
        }
        for (TB_SchemeConstituents schema : schemeArray) {
            companyCodes.add(schema.getCompanyCode());

            if (StringUtils.isNotEmpty(schema.getCompanyCode())) {
                if (ret.containsKey(schema.getCompanyCode())) {
                    List<TB_SchemeConstituents> list = ret.get(schema.getCompanyCode());
                    List<TB_SchemeConstituents> addList = new ArrayList<>();
                    for (Object obj : list) {
                        TB_SchemeConstituents temp = (TB_SchemeConstituents) obj;
                        if (!StringUtils.equals(temp.getWindCode(), schema.getWindCode())) {
                            addList.add(schema);
                            break;
                        }
                    }

                    if (CollectionUtils.isNotEmpty(addList)) {
                        list.addAll(addList);
                        ret.put(schema.getCompanyCode(), list);
                    }

                } else {
                    List<TB_SchemeConstituents> list = new ArrayList<>();
                    list.add(schema);

                    ret.put(schema.getCompanyCode(), list);
                }
            }
            // A constituent with a blank companyCode is skipped as a key, but its companyCodes
            // entries are still filed here.
            if (schema.getCompanyCodes() != null && schema.getCompanyCodes().length > 0) {
                String[] codes = schema.getCompanyCodes();
                for (int i = 0; i < codes.length; i++) {
                    if (ret.containsKey(codes[i])) {
                        List<TB_SchemeConstituents> list = ret.get(codes[i]);
                        List<TB_SchemeConstituents> addList = new ArrayList<>();
                        for (Object obj : list) {
                            TB_SchemeConstituents temp = (TB_SchemeConstituents) obj;
                            if (!StringUtils.equals(temp.getWindCode(), schema.getWindCode())) {
                                addList.add(schema);
                                break;
                            }
                        }

                        if (CollectionUtils.isNotEmpty(addList)) {
                            list.addAll(addList);
                            ret.put(codes[i], list);
                        }

                    } else {
                        List<TB_SchemeConstituents> list = new ArrayList<>();
                        list.add(schema);

                        ret.put(codes[i], list);
                    }
                }
            }
        }
        return ret;
    }


    /**
     * Async grouping with the same rules; constituents come from getSchemeConstituentsForAsync
     * with the caller's wfcId, and getUser() is never called.
     */
    public Map<String, List<TB_SchemeConstituents>> getMapBySchemeForAsync(String schemaId, String wfcId) {
        Map<String, List<TB_SchemeConstituents>> ret = new HashMap<>();
        ServiceRetEntity<SchemeConstituentsList> schemas = teamSchemeService.getSchemeConstituentsForAsync(schemaId, wfcId);
        if (!schemas.isSuccess()) {
            log.info("teamSchemeService.getSchemeConstituents3 error: {}", JSON.toJSONString(schemas, true));
            return null;
        }
        List<TB_SchemeConstituents> schemeArray = schemas.getData();
        List<String> companyCodes = new ArrayList<>();
        if (CollectionUtils.isEmpty(schemeArray)) {
            log.info("getCompanyCodesBySchema gets no TB_SchemeConstituents");
            return ret;
        }
        for (TB_SchemeConstituents schema : schemeArray) {
            companyCodes.add(schema.getCompanyCode());

            if (StringUtils.isNotEmpty(schema.getCompanyCode())) {
                if (ret.containsKey(schema.getCompanyCode())) {
                    List<TB_SchemeConstituents> list = ret.get(schema.getCompanyCode());
                    List<TB_SchemeConstituents> addList = new ArrayList<>();
                    for (Object obj : list) {
                        TB_SchemeConstituents temp = (TB_SchemeConstituents) obj;
                        if (!StringUtils.equals(temp.getWindCode(), schema.getWindCode())) {
                            addList.add(schema);
                            break;
                        }
                    }

                    if (CollectionUtils.isNotEmpty(addList)) {
                        list.addAll(addList);
                        ret.put(schema.getCompanyCode(), list);
                    }

                } else {
                    List<TB_SchemeConstituents> list = new ArrayList<>();

                    list.add(schema);

                    ret.put(schema.getCompanyCode(), list);
                }
            }
            // Codes from the array can repeat a key already filled by companyCode, in which case
            // the windCode comparison decides whether the constituent is appended again.
            if (schema.getCompanyCodes() != null && schema.getCompanyCodes().length > 0) {
                String[] codes = schema.getCompanyCodes();
                for (int i = 0; i < codes.length; i++) {
                    if (ret.containsKey(codes[i])) {

                        List<TB_SchemeConstituents> list = ret.get(codes[i]);
                        List<TB_SchemeConstituents> addList = new ArrayList<>();
                        for (Object obj : list) {
                            TB_SchemeConstituents temp = (TB_SchemeConstituents) obj;
                            if (!StringUtils.equals(temp.getWindCode(), schema.getWindCode())) {
                                addList.add(schema);
                                break;
                            }
                        }

                        if (CollectionUtils.isNotEmpty(addList)) {
                            list.addAll(addList);
                            ret.put(codes[i], list);
                        }

                    } else {
                        List<TB_SchemeConstituents> list = new ArrayList<>();

                        list.add(schema);

                        ret.put(codes[i], list);
                    }
                }
            }
        }
        return ret;
    }


    /**
     * Builds the same map shape from positions. The key is the position's getCompanyCodes() value,
     * and each entry is a new TB_SchemeConstituents whose companyName, companyCode, windName and
     * windCode come from companyNames, companyCodes, sec_name and sec_code. Unlike the scheme
     * maps, no extra keys are taken from an array.
     */
    public Map<String, List<TB_SchemeConstituents>> getMapByPositionGroup(String groupId) {
        Map<String, List<TB_SchemeConstituents>> ret = new HashMap<>();
        List<String> companyCodes = new ArrayList<>();
        List<position> list = positionRepository.getUserPosition(groupId);
        for (position p : list) {
            // A fresh object per position; on the existing-key path it is filled only when it is
            // about to be appended.
            TB_SchemeConstituents obj = new TB_SchemeConstituents();
            if (ret.containsKey(p.getCompanyCodes())) {

                List<TB_SchemeConstituents> valueList = ret.get(p.getCompanyCodes());
                List<TB_SchemeConstituents> addList = new ArrayList<>();

                for (Object objl : valueList) {
                    TB_SchemeConstituents temp = (TB_SchemeConstituents) objl;
                    // Same append rule as the scheme maps, comparing listed windCodes with the
                    // position's sec_code: two positions under key C with sec_codes S1, S1 leave
                    // one entry, while S1, S2 leave two.
                    if (!StringUtils.equals(temp.getWindCode(), p.getSec_code())) {
                        obj.setCompanyName(p.getCompanyNames());
                        obj.setCompanyCode(p.getCompanyCodes());
                        obj.setWindName(p.getSec_name());
                        obj.setWindCode(p.getSec_code());
                        addList.add(obj);
                        break;
                    }
                }

                if (CollectionUtils.isNotEmpty(addList)) {
                    valueList.addAll(addList);
                    ret.put(p.getCompanyCodes(), valueList);
                }

            } else {
                List<TB_SchemeConstituents> valueList = new ArrayList<>();


                obj.setCompanyName(p.getCompanyNames());
                obj.setCompanyCode(p.getCompanyCodes());
                obj.setWindName(p.getSec_name());
                obj.setWindCode(p.getSec_code());
                valueList.add(obj);

                ret.put(p.getCompanyCodes(), valueList);
            }
            companyCodes.addAll(Arrays.asList(p.getCompanyCodeList()));
        }
        return ret;
    }


    /**
     * Builds display labels keyed by company or security code for a scheme or position group. It
     * returns an empty map, not null, when the service fails or has no data.
     */
    public Map<String, String> getConstituentMapperBySchema(String schemaId) {
        String wfcId = "";
        TB_PlatformUser user = this.getUser();
        // wfcId defaults to the current user's; a non-zero authentication status replaces it with
        // the wfcId of the user found by the same wftInternalUserId.
        wfcId = user.getWfcId();
        if (user.getAuthenticationStatus() != 0) {
            TB_PlatformUser mainUser = userRepository.findUserByWftInternalUserId(user.getWftInternalUserId());
            wfcId = mainUser.getWfcId();
        }

        Map<String, String> companyCodesMapper = new HashMap<>();

        // Position groups are labelled from the repository and return before the scheme service is
        // called.
        if (schemaId.startsWith("position_groupId_")) {
            String groupId = schemaId.substring(("position_groupId_").length());
            List<position> list = positionRepository.getUserPosition(groupId);
            for (position p : list) {
                // A blank importCheckStatus keys the label by the position's company code,
                // otherwise by its sec_code. The label is sec_name[sec_code]sec_type, so name N,
                // code S1 and type 2 give "N[S1]2". A later position with the same key overwrites
                // the earlier one.
                if (StringUtils.isBlank(p.getImportCheckStatus())){
                    companyCodesMapper.put(p.getCompanyCodes(), p.getSec_name() + "[" + p.getSec_code() + "]" + p.getSec_type());
                }else{
                    companyCodesMapper.put(p.getSec_code(), p.getSec_name() + "[" + p.getSec_code() + "]" + p.getSec_type());
                }
            }

            return companyCodesMapper;
        }

        ServiceRetEntity<SchemeConstituentsList> schemas = teamSchemeService.getSchemeConstituents(schemaId, wfcId);
        // getData() is read before the success check; either a failure or a null list returns the
        // empty map.
        List<TB_SchemeConstituents> schemaArray = schemas.getData();
        if (!schemas.isSuccess() || schemaArray == null) {
            log.info("teamSchemeService.getSchemeConstituents error: {}", JSON.toJSONString(schemas, true));
            return companyCodesMapper;
        }
        for (TB_SchemeConstituents schema : schemaArray) {
            int type = schema.getType();
            // Null windCode and windName become empty strings, so labels never contain the text
            // "null" for them.
            String windCode = schema.getWindCode() == null ? "" : schema.getWindCode();
            String windName = schema.getWindName() == null ? "" : schema.getWindName();
            // A type above 1 overwrites any label with windName[windCode]type. A type of 1 or
            // lower only fills an absent key, with "[]" plus the type and no name or code. So for
            // company C, a type 1 row followed by a type 3 row N/W gives "N[W]3", and the reverse
            // order also gives "N[W]3".
            if (type > 1) {
                companyCodesMapper.put(schema.getCompanyCode(), windName + "[" + windCode + "]" + type);
            } else {
                //如果此映射以前不包含该键的值, 则将其与给定值相关联。
                companyCodesMapper.putIfAbsent(schema.getCompanyCode(), "[]" + type);
            }
        }
        return companyCodesMapper;
    }


    /**
     * Like getConstituentMapperBySchema, with logging, and the position path is the same. On the
     * scheme path, rows with a type above 1 are keyed by each entry of companyCodes when that
     * array is non-empty, and labels for a repeated key accumulate instead of being replaced.
     */
    public Map<String, String> getConstituentMapperBySchema2(String schemaId) {
        log.info("getConstituentMapperBySchema2 start schemaId: {}",schemaId);
        String wfcId = "";
        TB_PlatformUser user = this.getUser();
        wfcId = user.getWfcId();

        if (user.getAuthenticationStatus() != 0) {
            TB_PlatformUser mainUser = userRepository.findUserByWftInternalUserId(user.getWftInternalUserId());
            wfcId = mainUser.getWfcId();
        }

        Map<String, String> companyCodesMapper = new HashMap<>();

        if (schemaId.startsWith("position_groupId_")) {
            String groupId = schemaId.substring(("position_groupId_").length());
            List<position> list = positionRepository.getUserPosition(groupId);
            log.info("ret1 list: {}", JSON.toJSONString(list,true));
            for (position p : list) {
                if (StringUtils.isBlank(p.getImportCheckStatus())){
                    companyCodesMapper.put(p.getCompanyCodes(), p.getSec_name() + "[" + p.getSec_code() + "]" + p.getSec_type());
                }else{
                    companyCodesMapper.put(p.getSec_code(), p.getSec_name() + "[" + p.getSec_code() + "]" + p.getSec_type());
                }
            }

            log.info("ret1 companyCodesMapper: {}", JSON.toJSONString(companyCodesMapper,true));
            return companyCodesMapper;
        }

        ServiceRetEntity<SchemeConstituentsList> schemas = teamSchemeService.getSchemeConstituents(schemaId, wfcId);
        List<TB_SchemeConstituents> schemaArray = schemas.getData();
        if (!schemas.isSuccess() || schemaArray == null) {
            log.info("teamSchemeService.getSchemeConstituents error: {}", JSON.toJSONString(schemas, true));
            return companyCodesMapper;
        }
        for (TB_SchemeConstituents schema : schemaArray) {
            int type = schema.getType();
            String windCode = schema.getWindCode() == null ? "" : schema.getWindCode();
            String windName = schema.getWindName() == null ? "" : schema.getWindName();

            //类型大于1时按关联的每个公司代码映射，同一公司已有值时以逗号拼接名称
            if (type > 1) {
                // Worked example for key C: a type 2 row N1/W1 gives "N1[W1]2", and a later type 3
                // row N2 gives "N2,N1[W1]2". The newest name comes first, and only the first row's
                // code and type remain.
                if (schema.getCompanyCodes()!=null && schema.getCompanyCodes().length>0){

                    for (int i=0;i<schema.getCompanyCodes().length;i++){
                        String value = companyCodesMapper.get(schema.getCompanyCodes()[i]);
                        if (value != null){
                            value = windName+","+value;
                        }else{
                            value = windName + "[" + windCode + "]" + type;
                        }

                        companyCodesMapper.put(schema.getCompanyCodes()[i], value);
                    }

                }else{
                    // Without a companyCodes array the row is keyed by its own companyCode, with
                    // the same accumulation.
                    String value = companyCodesMapper.get(schema.getCompanyCode());
                    if (value != null){
                        value = windName+","+value;
                    }else{
                        value = windName + "[" + windCode + "]" + type;
                    }

                    companyCodesMapper.put(schema.getCompanyCode(), value);
                }

            }
            else {
                //如果此映射以前不包含该键的值, 则将其与给定值相关联。
                String value = companyCodesMapper.get(schema.getCompanyCode());
                // putIfAbsent below leaves an existing label unchanged, so on this branch only the
                // windName[]type form is ever stored, and only for a key not yet present.
                if (value != null){
                    value = windName+","+value;
                }else{
                    value = windName + "[]" + type;
                }
                companyCodesMapper.putIfAbsent(schema.getCompanyCode(), value);
            }
        }
        log.info("ret2 companyCodesMapper: {}", JSON.toJSONString(companyCodesMapper,true));
        return companyCodesMapper;
    }

    /**
     * Concatenates the industry-code rows found for each sector id, in input order, without
     * removing duplicates; an empty input list gives an empty result.
     */
    public List<risk_industrycode> getWindCodes(List<String> sectorIdList) {
        List<risk_industrycode> rets = new ArrayList<>();
        for (String sectorId : sectorIdList) {
            rets.addAll(commonService.searchBySector(sectorId));
        }

        return rets;
    }





    //风险事件适配 为列表中每个对象按companyCode增加schemeConstituentsMap
    public void objectsAddWindCodeWindName(List objects, Map<String, List<TB_SchemeConstituents>> schemeMaps) {
        // Changes each record in place by adding a schemeConstituentsMap entry and returns
        // nothing; a null or empty list returns at once. Any exception, such as an element that is
        // not a JSONObject, ends the loop and is only logged, so records before the failure keep
        // their map and later ones get none.
        try {
            if (CollectionUtils.isEmpty(objects)) {
                return;
            }
            for (Object judgmentsDTO : objects) {
                JSONArray companyList = null;
                JSONObject jsonObject = (JSONObject) judgmentsDTO;
                // companyCode may be a single string or a JSON array; a string is wrapped in a
                // one-element array so that both shapes share the loop below.
                if (jsonObject.get("companyCode") instanceof String) {
                    companyList = new JSONArray();
                    companyList.add(jsonObject.get("companyCode"));
                } else {
                    companyList = jsonObject.getJSONArray("companyCode");
                }

                Map<String, List<TB_SchemeConstituents>> schemeMap = new HashMap<>();
                for (Object companyCode : companyList) {
                    // Only codes present in schemeMaps are copied, so codes [A,B] with only A in
                    // schemeMaps give a map holding A alone, and a record matching nothing still
                    // gets an empty map. The stored lists are the same list objects held in
                    // schemeMaps.
                    if (schemeMaps.containsKey(companyCode)) {
                        schemeMap.put((String) companyCode, schemeMaps.get(companyCode));
                    }
                }
                jsonObject.put("schemeConstituentsMap", schemeMap);
            }
        } catch (Exception e) {
            log.error("riskEventAddWindCodeWindName error:", e);
        }
    }
}
