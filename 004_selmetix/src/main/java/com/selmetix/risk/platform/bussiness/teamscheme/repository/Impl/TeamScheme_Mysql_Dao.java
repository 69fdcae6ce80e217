/*
 * Stores and loads team schemes through two injected repositories, converting between the
 * repository's row maps and TB_Scheme objects. Reads pass each row through convertToScheme, which
 * copies scalar columns and parses JSON text columns into lists. Writes do the reverse,
 * serializing each list with fastjson before handing strings to the repository. Each partial
 * update touches one group of columns, so the in-memory scheme must already hold the intended
 * values when the matching update is called.
 */
package com.selmetix.risk.platform.bussiness.teamscheme.repository.Impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.local.risk.platform.local.repository.ITeamMemberMysqlRepository;
import com.selmetix.local.risk.platform.local.repository.ITeamSchemeMysqlRepository;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_TeamMember;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.SchemeConstituentsList;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_Scheme;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TagItem;
import com.selmetix.risk.platform.bussiness.teamscheme.repository.TeamSchemeDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("TeamSchemeDao")
public class TeamScheme_Mysql_Dao implements TeamSchemeDao {

    private static final Logger log = LoggerFactory.getLogger(TeamScheme_Mysql_Dao.class);

    @Autowired
    ITeamSchemeMysqlRepository db;

    @Autowired
    ITeamMemberMysqlRepository db2;


    /**
     * Null or empty input yields a new empty list, never null. Converted rows keep their input
     * order.
     */
    List<TB_Scheme> convertToSchemes(List<Map<String, Object>> map) {
        if (map == null || map.size() == 0)
            return new ArrayList<TB_Scheme>();

        List<TB_Scheme> ret = new ArrayList<TB_Scheme>();
        for (Map<String, Object> item : map) {
            ret.add(convertToScheme(item));
        }

        return ret;
    }

    /**
     * Defaults apply only to absent keys. A key present with a null value yields null, which
     * throws on the int casts. Numeric columns must arrive as Integer objects for those casts to
     * succeed.
     */
    TB_Scheme convertToScheme(Map<String, Object> map) {
        if (map == null)
            return null;
        TB_Scheme ret = new TB_Scheme();
        ret.setSchemeId((String) map.getOrDefault("schemeId", null));
        ret.setAdminWfcId((String) map.getOrDefault("adminWfcId", null));
        ret.setParentId((String) map.getOrDefault("parentId", null));
        ret.setName((String) map.getOrDefault("name", null));
        ret.setSchemeType((int) map.getOrDefault("schemeType", 0));
        ret.setCompositionType((int) map.getOrDefault("compositionType", 0));
        ret.setCompositionSchemeData((String) map.getOrDefault("compositionSchemeData", null));
        // Missing dates fall back to the moment of conversion, so two conversions of the same row
        // can differ.
        ret.setCreateDate((Date) map.getOrDefault("createDate", new Date()));
        ret.setUpdate((Date) map.getOrDefault("update", new Date()));
        ret.setUserLimit((int) map.getOrDefault("userLimit", 0));
        ret.setConstituentsLimit((int) map.getOrDefault("constituentsLimit", 0));
        ret.setNotes((String) map.getOrDefault("notes", ""));
        ret.setIsSendEmail((int) map.getOrDefault("isSendEmail", 0));
        ret.setStatus((int) map.getOrDefault("status", 0));
        ret.setIsRelatedNews((int) map.getOrDefault("isRelatedNews", 0));


        // Blank JSON columns leave TB_Scheme's pre-built empty collections in place instead of
        // replacing them.
        String constituentsListJsonStr = (String) map.getOrDefault("constituentsList", null);
        if (!StringUtils.isBlank(constituentsListJsonStr))
            ret.setConstituentsList(JSONObject.parseObject(constituentsListJsonStr, SchemeConstituentsList.class));

        String newsTagJsonStr = (String) map.getOrDefault("newsTags", null);
        if (!StringUtils.isBlank(newsTagJsonStr))
            ret.setNewsTags(JSONArray.parseArray(newsTagJsonStr, TagItem.class));

        String eventTagJsonStr = (String) map.getOrDefault("eventTags", null);
        if (!StringUtils.isBlank(eventTagJsonStr))
            ret.setEventTags(JSONArray.parseArray(eventTagJsonStr, TagItem.class));

        String selfTagJsonStr = (String) map.getOrDefault("selfTags", null);
        if (!StringUtils.isBlank(selfTagJsonStr))
            ret.setSelfTags(JSONArray.parseArray(selfTagJsonStr, TagItem.class));

        String sendMailsJsonStr = (String) map.getOrDefault("sendMails", null);
        if (!StringUtils.isBlank(sendMailsJsonStr))
            ret.setSendMails(JSONArray.parseArray(sendMailsJsonStr, String.class));

        String sendTimesJsonStr = (String) map.getOrDefault("sendTimes", null);
        if (!StringUtils.isBlank(sendTimesJsonStr))
            ret.setSendTimes(JSONArray.parseArray(sendTimesJsonStr, String.class));

        String notifyTypesJsonStr = (String) map.getOrDefault("notifyTypes", null);
        if (!StringUtils.isBlank(notifyTypesJsonStr))
            ret.setNotifyTypes(JSONArray.parseArray(notifyTypesJsonStr, Integer.class));

        // Shared IDs are split on commas rather than parsed as JSON: "a,b" gives [a, b].
        String shereWfcIdsJsonStr = (String) map.getOrDefault("shereWfcIds", null);
        if (!StringUtils.isBlank(shereWfcIdsJsonStr))
            ret.setShereWfcIds(Arrays.asList(shereWfcIdsJsonStr.split(",")));
        return ret;
    }

    @Override
    public TB_Scheme getSchemeById(String schemeId) {

        Map<String, Object> ret = db.getSchemeById2(schemeId);

        return convertToScheme(ret);

    }

    /**
     * Builds one comma-separated string of quoted literals for the repository; for example, ids x
     * and o'k become 'x','o''k'. A null or empty list returns an empty result without querying.
     */
    @Override
    public List<TB_Scheme> getSchemeByIds(List<String> schemeId) {
        if (schemeId == null || schemeId.size() == 0)
            return new ArrayList<>();

        List<String> quotedIds = new ArrayList<>(schemeId.size());
        for (String id : schemeId) {
            quotedIds.add(quoteLiteral(id));
        }
        String schemeIds = StringUtils.join(quotedIds, ",");
        return convertToSchemes(db.getSchemeByIds(schemeIds));
    }

    /**
     * Null becomes the unquoted word NULL. Otherwise backslashes and single quotes are each
     * doubled before the value is wrapped in single quotes, so a\b becomes 'a\\b'.
     */
    private static String quoteLiteral(String value) {
        if (value == null)
            return "NULL";
        return "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    @Override
    public int insertScheme(TB_Scheme scheme) {
        return db.insertScheme(scheme);
    }

    @Override
    public void updateScheme(TB_Scheme scheme) {
        db.updateScheme(scheme);
    }

    /**
     * Writes only the push settings, keyed by schemeId. The three lists go out as JSON arrays,
     * e.g. notifyTypes [1,2] as "[1,2]", alongside isSendEmail.
     */
    @Override
    public void updateSchemePlush(TB_Scheme scheme) {

        String sendMails = JSON.toJSONString(scheme.getSendMails());
        String sendTimes = JSON.toJSONString(scheme.getSendTimes());
        String notifyTypes = JSON.toJSONString(scheme.getNotifyTypes());
        db.updateSchemePlush(sendMails, sendTimes, notifyTypes, scheme.getIsSendEmail(), scheme.getSchemeId());
    }

    /**
     * Schemes the user created come first, followed by those from getBeSchemesByWfcId. The two
     * results are concatenated without removing duplicates.
     */
    @Override
    public List<TB_Scheme> getSchemesByWfcId(String wfcId) {

        List<TB_Scheme> be = convertToSchemes(db.getBeSchemesByWfcId(wfcId));
        List<TB_Scheme> ret = convertToSchemes(db.getSchemesByCreaterWfcId(wfcId));
        ret.addAll(be);
        return ret;
    }

    @Override
    public List<TB_Scheme> getSchemesByCreaterWfcId(String wfcId) {

        return convertToSchemes(db.getSchemesByCreaterWfcId(wfcId));
    }

    /**
     * Returns the repository's object as is, without passing through convertToScheme.
     */
    @Override
    public TB_Scheme getDefaultSchemesByCreaterWfcId(String wfcId) {
        return db.getDefaultSchemesByCreaterWfcId(wfcId);
    }

    /**
     * Serializes the whole current constituent list, replacing the stored column. An empty list is
     * written as an empty JSON array.
     */
    @Override
    public void updateSchemeConstituents(TB_Scheme scheme) {
        String constituentsList = JSON.toJSONString(scheme.getConstituentsList());
        db.updateSchemeConstituents(constituentsList, scheme.getSchemeId());
    }

    /**
     * All three tag lists are rewritten at once, so a caller changing one must still hold the
     * current values of the other two.
     */
    @Override
    public void updateSchemeTags(TB_Scheme scheme) {
        String newsTags = JSON.toJSONString(scheme.getNewsTags());
        String eventTags = JSON.toJSONString(scheme.getEventTags());
        String selfTags = JSON.toJSONString(scheme.getSelfTags());
        db.updateSchemeTags(newsTags, eventTags, selfTags, scheme.getSchemeId());
    }

    /**
     * Goes to the member repository rather than the scheme repository.
     */
    @Override
    public void updateBeShareSchemeIds(TB_TeamMember member) {
        db2.updateBeShareSchemeIds(member);
    }

    @Override
    public void updateShareSchemeIds(TB_Scheme scheme) {
        db.updateShareSchemeIds(scheme);
    }

    @Override
    public TB_Scheme getSchemeForName(String userId, String name) {
        return convertToScheme(db.getSchemeForName(userId,name));
    }

    /**
     * Replaces only an empty constituent list, building five fixed entries. They are set on the
     * scheme before updateSchemeConstituents runs, because that method serializes whatever the
     * scheme currently holds. A non-empty list is left untouched and nothing is written.
     */
    @Override
    public void isDefaultScheme(TB_Scheme scheme) {
        if(scheme.getConstituentsList().size() < 1){
            SchemeConstituentsList constituents = new SchemeConstituentsList();
            constituents.add(defaultScheme1());
            constituents.add(defaultScheme2());
            constituents.add(defaultScheme3());
            constituents.add(defaultScheme4());
            constituents.add(defaultScheme5());
            scheme.setConstituentsList(constituents);
            updateSchemeConstituents(scheme);
        }
    }

    /**
     * Each default entry fixes a company code, company name and type. Only the type-3 and type-2
     * entries also carry a wind code and wind name.
     */
    private TB_SchemeConstituents defaultScheme1() {
        TB_SchemeConstituents constituent = new TB_SchemeConstituents();
        constituent.setCompanyCode("1024326829");
        constituent.setCompanyName("恒大地产集团有限公司");
        constituent.setWindCode("122393.SH");
        constituent.setWindName("15恒大03");
        constituent.setType(3);

        return constituent;
    }

    private TB_SchemeConstituents defaultScheme2() {
        TB_SchemeConstituents constituent = new TB_SchemeConstituents();
        constituent.setCompanyCode("1058549694");
        constituent.setCompanyName("中国泛海控股集团有限公司");
        constituent.setType(1);
        return constituent;
    }
    private TB_SchemeConstituents defaultScheme3() {
        TB_SchemeConstituents constituent = new TB_SchemeConstituents();
        constituent.setCompanyCode("1079443198");
        constituent.setCompanyName("华夏幸福基业控股股份公司");
        constituent.setType(1);
        return constituent;
    }
    private TB_SchemeConstituents defaultScheme4() {
        TB_SchemeConstituents constituent = new TB_SchemeConstituents();
        constituent.setCompanyCode("1179152559");
        constituent.setCompanyName("深圳市德赛电池科技股份有限公司");
        constituent.setWindCode("000049.SZ");
        constituent.setWindName("德赛电池");
        constituent.setType(2);
        return constituent;
    }
    private TB_SchemeConstituents defaultScheme5() {
        TB_SchemeConstituents constituent = new TB_SchemeConstituents();
        constituent.setCompanyCode("1009998607");
        constituent.setCompanyName("湖南新华联国际石油贸易有限公司");
        constituent.setType(1);
        return constituent;
    }


    /**
     * Turns a 1-based page number into a row offset: page 3 of size 20 gives start 40, and page 1
     * starts at 0. The page size is passed through unchanged as the second argument.
     */
    @Override
    public List<TB_Scheme> getAllScheme(int pageNo, int pageSize) {
        int start = (pageNo - 1) * pageSize;
        int end = pageSize;
        return db.getAllScheme(start,end);
    }

}
