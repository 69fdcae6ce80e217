/*
 * Spring service for homepage risk news, whose 24-hour hot-news entry points return nothing yet,
 * plus private helpers and static tag tables. The helpers keep a tag id when any highlighted
 * fragment in its match array shares a substring with the news text, and they take the first two
 * names from a tag map. Static blocks run in textual order: each JSON tag table is parsed into a
 * map, its keys are copied into an id list, and all three are then merged into one list and one
 * map.
 */
package com.selmetix.risk.platform.bussiness.homepage.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.risk.platform.bussiness.homepage.service.RiskNewsService_OldService;
import com.selmetix.risk.platform.common.file.ResponseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class RiskNewsService_OldServiceImpl implements RiskNewsService_OldService {

    private static final Logger log = LoggerFactory.getLogger(RiskNewsService_OldServiceImpl.class);

    private static final String STATUS_CODE = "0";

    /**
     * 近24小时新闻汇总，当前始终返回null
     */
    @Override
    public ResponseEntity getTwentyFourHoursHotNews(String sqlName, String sqlParams, int internalUserId) {
        return null;
    }

    @Override
    public ResponseEntity gethotnewsby24H(String sqlName, String sqlParams, int internalUserId) {
        // Plain alias: callers of either method get the same result, currently null.
        return getTwentyFourHoursHotNews(sqlName, sqlParams, internalUserId);
    }

    /**
     * 遍历json中每个标签id对应的数组，数组中有"allHighlight"与新闻内容匹配时保留该标签id
     *
     * @param jsonObject  标签id到匹配结果数组的映射
     * @param newsContent 新闻内容
     * @return 匹配上的标签id列表
     */
    private List<String> getResultKeyValue(JSONObject jsonObject,String newsContent) {
        // Result order follows the JSON object's entry order; an empty object gives an empty list.
        List<String> lists = new ArrayList<String>();
        // 为了下面统一处理，先删除非标签的值
        jsonObject.remove("releaseTime");

        Set<Map.Entry<String, Object>> set = jsonObject.entrySet();
        // Copying the entries into an array fixes the set to walk before any matching begins.
        Map.Entry<String, Object>[] entries = set.toArray(new Map.Entry[0]);
        if (entries.length > 0) {
            for (Map.Entry<String, Object> entry : entries) {
                JSONArray jsonArray = (JSONArray) entry.getValue();
                // A tag is kept if at least one element of its array matched, not on the size of
                // the count.
                int count = getMatchingTags(jsonArray,newsContent);
                if (count > 0) {
                    lists.add(entry.getKey());
                }
            }

        }

        return lists;

    }

    /**
     * 从一个jsonArray中逐个取出"allHighlight"对应的字段，和传入的新闻内容比较，有公共子串则计数
     * 最后返回总计数
     *
     * @param jsonArray   标签匹配结果数组
     * @param newsContent 新闻内容
     * @return 匹配上的个数
     */
    private int getMatchingTags(JSONArray jsonArray,String newsContent) {

        Iterator<Object> iterator = jsonArray.iterator();
        int count = 0;// 记录匹配上的标签个数。

        while (iterator.hasNext()) {
            // Each element must be a JSONObject; only the comparison sits in the try, so a bad
            // element type still propagates.
            JSONObject jsonObject = (JSONObject) iterator.next();
            if (jsonObject.get("allHighlight") != null) {
                // Non-string highlight values are compared through their toString form.
                String allHighLight = jsonObject.get("allHighlight").toString();
                try {
                    boolean flag=getCommonString(newsContent,allHighLight);
                    if(flag==true){
                        count=count+1;
                    }
                } catch (RuntimeException e) {
                    // A runtime failure on one element is logged and that element counts as
                    // unmatched, letting the rest still be checked.
                    log.error("getMatchingTags e:" , e);
                }

            }
        }

        return count;
    }

    /**
     * 判断两个字符串是否有公共子串（按长度从长到短依次截取较短串的子串）
     */
    private boolean getCommonString(String newsModelFromEs,String newsModelFromExpo) {

        // Null or empty input on either side means no match.
        if (StringUtils.isEmpty(newsModelFromEs) || StringUtils.isEmpty(newsModelFromExpo)) {
            return false;
        }
       String max=null;
       String  min=null;
       // On equal lengths both ternaries pick the second argument as max and the first as min.
       max= newsModelFromEs.length() > newsModelFromExpo.length() ? newsModelFromEs:newsModelFromExpo;
       min= newsModelFromEs.length() > newsModelFromExpo.length() ? newsModelFromExpo:newsModelFromEs;
        int minLength = min.length();
        if (max.contains(min)) {
            return true;
        }
        // Window length goes from minLength down to 1, sliding each across min, so any single
        // shared character is enough to return true; e.g. min "abc", max "xbz": "abc", "ab", "bc"
        // miss, then "a" misses and "b" hits.
        for (int i = 0; i < minLength; i++) {
            int start = 0;
            int end = minLength - i;
            // end runs up to minLength inclusive, keeping substring(start, end) in bounds for
            // every window position.
            while (end <= minLength) {
                String temp = min.substring(start, end);
                if (max.contains(temp)) {
                    return true;
                }
                start++;
                end++;
            }
        }
        return false;
    }

    /**
     * 如果标签数量大于两个，返回前两个
     * 如果少于或者等于两个 ，按顺序依次返回
     *
     * @param tagsMap 标签序号到标签名称的映射
     * @return 标签名称列表
     */
    private List<String> getTheFirstTwoTagNames(Map<Integer, String> tagsMap) {

        List<String> badTagNames = new ArrayList<String>();

        Set<Map.Entry<Integer, String>> set = tagsMap.entrySet();
        Iterator<Map.Entry<Integer, String>> iterator = set.iterator();
        while (iterator.hasNext()) {

            Map.Entry<Integer, String> entry = iterator.next();
            // Names are collected in the map's iteration order, so which two come first depends on
            // the map implementation the caller passes.
            badTagNames.add(entry.getValue());
        }
        if (badTagNames.size() > 2) {
            // subList returns a view backed by badTagNames, not a separate list.
            return badTagNames.subList(0, 2);
        } else {
            return badTagNames;
        }

    }

    // 利空类型的风险舆情标签（{"标签TAGID":"标签名称"......}）

    public static final List<String> BAD_TAGIDS = new ArrayList<String>();
    /**
     * JSON object from tag id string to display name, parsed into BADTAGS_ID_NAME_MAP below; the
     * good and neutral tables use the same shape.
     */
    public static final String BADTAGS_IDNAME = "{\"2050200068_RBFC\":\"财务风险\",\"2050200069_RBFC\":\"债务风险\",\"2050200070_RBFC\":\"非标意见\",\"2050200071_RBFC\":\"偷税漏税\",\"2050200072_RBFC\":\"延期披露\",\"2050200074_RBFC\":\"业绩预警\",\"2050200077_RBFC\":\"财务造假\",\"2050200078_RBFC\":\"资产冻结\",\"2050200080_RBFC\":\"资产拍卖\",\"2050200081_RBFC\":\"资产减持\",\"2050200082_RBFC\":\"市值缩水\",\"2050200083_RBFC\":\"商誉减值\",\"2050200084_RBFC\":\"计提资产减值\",\"2050200092_RBFC\":\"减资破产\",\"2050200093_RBFC\":\"经营异常\",\"2050200094_RBFC\":\"安全事件\",\"2050200095_RBFC\":\"不正当竞争\",\"2050200096_RBFC\":\"客户投诉\",\"2050200097_RBFC\":\"财务违规\",\"2050200098_RBFC\":\"股票违规\",\"2050200099_RBFC\":\"行贿受贿\",\"2050200100_RBFC\":\"员工违规\",\"2050200101_RBFC\":\"诉讼纠纷\",\"2050200102_RBFC\":\"行政处罚\",\"2050200103_RBFC\":\"环保处罚\",\"2050200104_RBFC\":\"列入失信名单\",\"2050200105_RBFC\":\"信息泄露\",\"2050200106_RBFC\":\"造假欺诈\",\"2050200108_RBFC\":\"私募失联\",\"2050200109_RBFC\":\"项目违约\",\"2050200110_RBFC\":\"担保违约\",\"2050200112_RBFC\":\"评级下调\",\"2050200113_RBFC\":\"高管负面\",\"2050200115_RBFC\":\"裁员\",\"2050200116_RBFC\":\"劳务风险\",\"2050200117_RBFC\":\"内部管理混乱\",\"2050200118_RBFC\":\"产能过剩\",\"2050200119_RBFC\":\"生产停产\",\"2050200129_RBFC\":\"股价下跌\",\"2050200133_RBFC\":\"融资失败\",\"2050200134_RBFC\":\"上市失败\",\"2050200135_RBFC\":\"项目预警\",\"2050200136_RBFC\":\"并购重组失败\",\"2050200137_RBFC\":\"停牌\",\"2050200138_RBFC\":\"债券兑付风险\",\"2050200139_RBFC\":\"投资踩雷\",\"2050200141_RBFC\":\"监管问询\",\"2050200142_RBFC\":\"退市风险\",\"2050200145_RBFC\":\"质量风险\",\"2050200146_RBFC\":\"食品安全\",\"2050200147_RBFC\":\"侵权抄袭\",\"2050200148_RBFC\":\"专利逾期\",\"2050200152_RBFC\":\"拖欠行为\",\"2050200155_RBFC\":\"立案调查\",\"2050200156_RBFC\":\"合同纠纷\",\"2050200157_RBFC\":\"技术违约\",\"2050200079_RBFC\":\"资产出售\",\"2050200085_RBFC\":\"信息变更\",\"2050200089_RBFC\":\"垄断信息\",\"2050200114_RBFC\":\"高管变更\",\"2050200126_RBFC\":\"债券价格波动\",\"2050200130_RBFC\":\"股权变更\",\"2050200131_RBFC\":\"股东变更\",\"2050200132_RBFC\":\"项目控制权变更\",\"2050200153_RBFC\":\"借款信息\",\"2050200154_RBFC\":\"商标到期\"}";
    // 利好类型的风险舆情标签
    public static final String GOODTAGS_IDNAME = "{\"2050200075_RBFC\":\"业绩增长\",\"2050200087_RBFC\":\"环境保护\",\"2050200088_RBFC\":\"合作经营\",\"2050200090_RBFC\":\"成果奖项\",\"2050200111_RBFC\":\"评级上调\",\"2050200122_RBFC\":\"资产解禁\",\"2050200123_RBFC\":\"摘帽\",\"2050200124_RBFC\":\"增持\",\"2050200128_RBFC\":\"股价上涨\",\"2050200150_RBFC\":\"新品升级\"}";
    // 中性舆情标签
    public static final String NEUTRALTAGS_IDNAME = "{\"2050200073_RBFC\":\"财报披露\",\"2050200076_RBFC\":\"费用成本\",\"2050200086_RBFC\":\"澄清辟谣\",\"2050200091_RBFC\":\"关联交易\",\"2050200120_RBFC\":\"投资融资\",\"2050200121_RBFC\":\"收购重组\",\"2050200149_RBFC\":\"产品信息\",\"2050200151_RBFC\":\"产品价格变动\",\"2050200044_RBFC\":\"相关提及\"}";

    // 上述三个变量初始化生成三个Map

    public static final Map<String, String> BADTAGS_ID_NAME_MAP = JSONObject.parseObject(BADTAGS_IDNAME, Map.class);

    static {
        // 从map中提取BADTAGS_IDNAME变量的tagid
        for (String key : BADTAGS_ID_NAME_MAP.keySet()) {
            // BAD_TAGIDS is already an empty list here because its declaration precedes this block
            // in textual order.
            BAD_TAGIDS.add(key);
        }
        // 移除标签id 2050200028
        BAD_TAGIDS.remove("2050200028");
        // Removal matches only an exact key string, so ids carrying the "_RBFC" suffix are
        // unaffected by it.
        BADTAGS_ID_NAME_MAP.remove("2050200028");
    }

    public static final Map<String, String> GOODTAGS_ID_NAME_MAP = JSONObject.parseObject(GOODTAGS_IDNAME, Map.class);
    /**
     * Declared after GOODTAGS_ID_NAME_MAP so the map is parsed before the following block reads
     * it.
     */
    private static final List<String> GOOD_TAGIDS = new ArrayList<>();

    static {
        // 从map中提取GOODTAGS_IDNAME变量的tagid
        for (String key : GOODTAGS_ID_NAME_MAP.keySet()) {
            GOOD_TAGIDS.add(key);
        }
    }

    public static final Map<String, String> NEUTRALTAGS_ID_NAME_MAP = JSONObject.parseObject(NEUTRALTAGS_IDNAME, Map.class);
    private static final List<String> NEUTRAL_TAGIDS = new ArrayList<>();

    static {
        for (String key : NEUTRALTAGS_ID_NAME_MAP.keySet()) {
            NEUTRAL_TAGIDS.add(key);
        }
    }

    private static final List<String> ALL_TAGIDS = new ArrayList<>();

    static {
        // This block must follow the three list-filling blocks; moving it earlier would leave
        // ALL_TAGIDS empty.
        ALL_TAGIDS.addAll(BAD_TAGIDS);
        ALL_TAGIDS.addAll(GOOD_TAGIDS);
        // Lists keep duplicates, so an id present in two tables would appear twice here.
        ALL_TAGIDS.addAll(NEUTRAL_TAGIDS);
    }

    public static final Map<String, String> ALLTAGS_ID_NAME_MAP;

    static {
        // Later putAll calls overwrite earlier entries, so on a repeated id the neutral name wins
        // over good, and good over bad.
        Map<String, String> tmpTagMap = new HashMap<>();
        tmpTagMap.putAll(BADTAGS_ID_NAME_MAP);
        tmpTagMap.putAll(GOODTAGS_ID_NAME_MAP);
        tmpTagMap.putAll(NEUTRALTAGS_ID_NAME_MAP);

        // The final field is assigned exactly once, after the temporary map is fully built.
        ALLTAGS_ID_NAME_MAP = tmpTagMap;

    }

    private static final int DEFAULT_PAGE_SIZE = 10;

}
