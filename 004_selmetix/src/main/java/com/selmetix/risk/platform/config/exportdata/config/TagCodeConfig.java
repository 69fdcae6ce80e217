/*
 * Builds three lookup tables in static initializers when the class loads. The first maps tag code
 * strings to lists of JSON objects, the second maps the same codes to Chinese display labels, and
 * the third maps small integers to Chinese relation-type labels. Each static getter returns the
 * live map, not a copy. The maps, and the lists inside the first one, are therefore state shared
 * by every caller for the life of the class. Both code tables are filled with the same 52 codes,
 * so a code present in one is present in the other.
 */
package com.selmetix.risk.platform.config.exportdata.config;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagCodeConfig {

    /**
     * Every code starts with its own empty, mutable ArrayList, and nothing in this class adds to
     * these lists. Any JSON objects in them come from callers of getTagCode. Because the lists are
     * static, entries added during one call remain for every later caller.
     */
    private static final Map<String, List<JSONObject>> TAG_CODE = new HashMap<>(256);

    /**
     * Holds labels keyed by the same codes as TAG_CODE. A lookup with a code outside those 52
     * returns null, as HashMap.get does for a missing key.
     */
    private static final Map<String, String> TAG_CODE_VALUE = new HashMap<>(256);

    //疑似关联方类型
    private static  Map<Integer, String> HIGHASSOCIATEDTYPEMAP =new HashMap<Integer, String>(256);

    static {
        // Keys run 1 through 5 with no gaps, so get(3) yields 同一实际控制人 while get(0) or get(6)
        // yields null.
        HIGHASSOCIATEDTYPEMAP.put(1,"对外控股");
        HIGHASSOCIATEDTYPEMAP.put(2,"对外投资");
        HIGHASSOCIATEDTYPEMAP.put(3,"同一实际控制人");
        HIGHASSOCIATEDTYPEMAP.put(4,"获益");
        HIGHASSOCIATEDTYPEMAP.put(5,"同一集团下");
    }

    static {
        // Codes are grouped by their first eight digits, with a blank line between groups. Within
        // a group the last three digits need not be consecutive: for example 10100001009 is absent
        // here and in TAG_CODE_VALUE, so a lookup of it finds nothing in either map.
        TAG_CODE.put("10100001002", new ArrayList<>());
        TAG_CODE.put("10100001003", new ArrayList<>());
        TAG_CODE.put("10100001004", new ArrayList<>());
        TAG_CODE.put("10100001005", new ArrayList<>());
        TAG_CODE.put("10100001006", new ArrayList<>());
        TAG_CODE.put("10100001007", new ArrayList<>());
        TAG_CODE.put("10100001008", new ArrayList<>());
        TAG_CODE.put("10100001010", new ArrayList<>());
        TAG_CODE.put("10100001011", new ArrayList<>());
        TAG_CODE.put("10100001012", new ArrayList<>());

        TAG_CODE.put("10100002001", new ArrayList<>());
        TAG_CODE.put("10100002002", new ArrayList<>());
        TAG_CODE.put("10100002003", new ArrayList<>());
        TAG_CODE.put("10100002004", new ArrayList<>());
        TAG_CODE.put("10100002005", new ArrayList<>());
        TAG_CODE.put("10100002006", new ArrayList<>());
        TAG_CODE.put("10100002007", new ArrayList<>());
        TAG_CODE.put("10100002008", new ArrayList<>());
        TAG_CODE.put("10100002009", new ArrayList<>());
        TAG_CODE.put("10100002010", new ArrayList<>());
        TAG_CODE.put("10100002011", new ArrayList<>());
        TAG_CODE.put("10100002012", new ArrayList<>());
        TAG_CODE.put("10100002013", new ArrayList<>());

        TAG_CODE.put("10100003001", new ArrayList<>());
        TAG_CODE.put("10100003002", new ArrayList<>());
        TAG_CODE.put("10100003003", new ArrayList<>());
        TAG_CODE.put("10100003004", new ArrayList<>());
        TAG_CODE.put("10100003005", new ArrayList<>());
        TAG_CODE.put("10100003006", new ArrayList<>());
        TAG_CODE.put("10100003007", new ArrayList<>());
        TAG_CODE.put("10100003009", new ArrayList<>());
        TAG_CODE.put("10100003010", new ArrayList<>());
        TAG_CODE.put("10100003011", new ArrayList<>());

        TAG_CODE.put("10100004001", new ArrayList<>());
        TAG_CODE.put("10100004002", new ArrayList<>());
        TAG_CODE.put("10100004003", new ArrayList<>());
        TAG_CODE.put("10100004004", new ArrayList<>());
        TAG_CODE.put("10100004005", new ArrayList<>());
        TAG_CODE.put("10100004006", new ArrayList<>());

        TAG_CODE.put("10100005001", new ArrayList<>());
        TAG_CODE.put("10100005002", new ArrayList<>());
        TAG_CODE.put("10100005003", new ArrayList<>());
        TAG_CODE.put("10100005006", new ArrayList<>());
        TAG_CODE.put("10100005007", new ArrayList<>());
        TAG_CODE.put("10100005008", new ArrayList<>());
        TAG_CODE.put("10100005009", new ArrayList<>());
        TAG_CODE.put("10100005010", new ArrayList<>());

        TAG_CODE.put("10200001001", new ArrayList<>());
        TAG_CODE.put("10200001002", new ArrayList<>());
        TAG_CODE.put("10200001003", new ArrayList<>());
        TAG_CODE.put("10200001004", new ArrayList<>());
        TAG_CODE.put("10200001005", new ArrayList<>());

        // Each put here uses a key already put into TAG_CODE above, which keeps both key sets
        // identical. A code added to only one map would leave a list with no label, or a label
        // with no list.
        TAG_CODE_VALUE.put("10100001002","股东股权变动");
        TAG_CODE_VALUE.put("10100001003","对外投资变动");
        TAG_CODE_VALUE.put("10100001004","企业分支机构变更");
        TAG_CODE_VALUE.put("10100001005","企业实际控制人变更");
        TAG_CODE_VALUE.put("10100001006","高管变更");
        TAG_CODE_VALUE.put("10100001007","注册资本变更");
        TAG_CODE_VALUE.put("10100001008","经营范围变更");
        TAG_CODE_VALUE.put("10100001010","企业状态变更");
        TAG_CODE_VALUE.put("10100001011","法定代表人变更");
        TAG_CODE_VALUE.put("10100001012","最终受益人变更");

        TAG_CODE_VALUE.put("10100002001","裁判文书-合同纠纷");
        TAG_CODE_VALUE.put("10100002002","裁判文书-侵权纠纷");
        TAG_CODE_VALUE.put("10100002003","裁判文书-其他");
        TAG_CODE_VALUE.put("10100002004","法院公告");
        TAG_CODE_VALUE.put("10100002005","开庭公告");
        TAG_CODE_VALUE.put("10100002006","股权冻结");
        TAG_CODE_VALUE.put("10100002007","被执行人信息");
        TAG_CODE_VALUE.put("10100002008","诉讼败诉");
        TAG_CODE_VALUE.put("10100002009","失信信息");
        TAG_CODE_VALUE.put("10100002010","司法拍卖");
        TAG_CODE_VALUE.put("10100002011","限制高消费");
        TAG_CODE_VALUE.put("10100002012","立案信息");
        TAG_CODE_VALUE.put("10100002013","终本案件");

        TAG_CODE_VALUE.put("10100003001","行政处罚");
        TAG_CODE_VALUE.put("10100003002","环保处罚");
        TAG_CODE_VALUE.put("10100003003","食药监处罚");
        TAG_CODE_VALUE.put("10100003004","金融监管处罚");
        TAG_CODE_VALUE.put("10100003005","税收违法");
        TAG_CODE_VALUE.put("10100003006","欠税信息");
        TAG_CODE_VALUE.put("10100003007","严重违法");
        TAG_CODE_VALUE.put("10100003009","市场监管处罚");
        TAG_CODE_VALUE.put("10100003010","税务处罚");
        TAG_CODE_VALUE.put("10100003011","安监处罚");

        TAG_CODE_VALUE.put("10100004001","经营异常");
        TAG_CODE_VALUE.put("10100004002","抽查检查");
        TAG_CODE_VALUE.put("10100004003","简易注销");
        TAG_CODE_VALUE.put("10100004004","专利到期风险");
        TAG_CODE_VALUE.put("10100004005","商标到期风险");
        TAG_CODE_VALUE.put("10100004006","资质认证风险");

        TAG_CODE_VALUE.put("10100005001","动产抵押");
        TAG_CODE_VALUE.put("10100005002","股权出质");
        TAG_CODE_VALUE.put("10100005003","担保信息");
        TAG_CODE_VALUE.put("10100005006","股票质押");
        TAG_CODE_VALUE.put("10100005007","破产重组");
        TAG_CODE_VALUE.put("10100005008","注销备案");
        TAG_CODE_VALUE.put("10100005009","商标注册争议");
        TAG_CODE_VALUE.put("10100005010","专利质押");

        TAG_CODE_VALUE.put("10200001001","股票市场风险");
        TAG_CODE_VALUE.put("10200001002","债券市场风险");
        TAG_CODE_VALUE.put("10200001003","企业财务风险");
        TAG_CODE_VALUE.put("10200001004","股权融资风险");
        TAG_CODE_VALUE.put("10200001005","投资并购风险");
    }

    /**
     * Returns the static map itself, so a caller that clears a list or puts a new key changes what
     * every later caller of this method sees.
     */
    public static Map<String, List<JSONObject>> getTagCode() {
        return TAG_CODE;
    }

    /**
     * Returns the shared label map rather than a copy, so a put or remove by one caller alters the
     * labels seen by all others.
     */
    public static Map<String, String> getTagCodeValue() {
        return TAG_CODE_VALUE;
    }

    /**
     * Returns the relation-type map filled by the first static block, keyed 1 to 5; like the other
     * getters, it exposes the live map.
     */
    public static Map<Integer, String> getHIGHASSOCIATEDTYPEMAP() { return HIGHASSOCIATEDTYPEMAP; }
}
