/*
 * Holds fixed lookup tables of news tag IDs and their Chinese labels, split into a bad-news group
 * and a normal-news group, plus a list of tag IDs to leave out of a 24-hour hot view. A single
 * static initializer fills both maps, derives the ID sets from them and then fills the exclusion
 * list, so every table is complete before any getter can return. The getters hand out the shared
 * collections themselves, not copies, so all callers read, and can change, the same state.
 */
package com.selmetix.risk.platform.ctr.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * All members are static. The JVM runs the static block once during class initialization and
 * finishes it before any getter can be reached, so callers never see a half-filled table.
 */
public class News5CodeUtil {

    /**
     * Assigned the keySet() view of BAD_NEWS_TAG_ID_MAP. It is backed by the map, so puts or
     * removes made through getBadNewsTagIdMap show up here, and removing an ID from this set also
     * removes its entry from the map.
     */
    private static final Set<String> BAD_NEWS_TAG_ID_LIST;
    /**
     * A live keySet() view of NORMAL_NEWS_TAG_ID_MAP, with the same two-way link to its map as the
     * bad-news set.
     */
    private static final Set<String> NORMAL_NEWS_TAG_ID_LIST;

    /**
     * A separate HashSet holding the union of both ID sets. Unlike the two views, it is a snapshot
     * taken at class initialization and does not follow later changes to either map.
     */
    private static final Set<String> ALL_NEWS_TAG_ID_LIST;

    /**
     * Maps each bad-news tag ID to its label. Every ID here starts with 70111, so none can clash
     * with the normal IDs, which start with 70113.
     */
    private static final HashMap<String, String> BAD_NEWS_TAG_ID_MAP = new HashMap<>();
    /**
     * Maps each normal-news tag ID to its label. Every key starts with 70113.
     */
    private static final HashMap<String, String> NORMAL_NEWS_TAG_ID_MAP = new HashMap<>();

    /**
     * A plain ArrayList, so it keeps insertion order and allows duplicates, and contains() scans
     * it element by element.
     */
    private static final List<String> EXCLUDE_24HOT_TAG_ID_LIST = new ArrayList<>();

    static {
        // Both maps have to be filled before the union below is copied. If the union came first,
        // ALL_NEWS_TAG_ID_LIST would be empty, because addAll copies only the keys present at that
        // moment.
        initBadNewsTag();
        initNORMALNewsTag();
        // The blank static finals must be assigned exactly once, here in the static block, because
        // the maps they come from are only filled by the init calls above.
        BAD_NEWS_TAG_ID_LIST = BAD_NEWS_TAG_ID_MAP.keySet();
        NORMAL_NEWS_TAG_ID_LIST = NORMAL_NEWS_TAG_ID_MAP.keySet();
        // Because the bad and normal ID prefixes differ, the union has no overlap: 112 bad IDs
        // plus 55 normal IDs gives 167 entries.
        ALL_NEWS_TAG_ID_LIST = new HashSet<>();
        ALL_NEWS_TAG_ID_LIST.addAll(BAD_NEWS_TAG_ID_LIST);
        ALL_NEWS_TAG_ID_LIST.addAll(NORMAL_NEWS_TAG_ID_LIST);
        // The exclusion list does not depend on the maps, so filling it last does not change any
        // of the other tables.
        initExclude24HotNewsTag();
    }

    /**
     * Adds nine IDs. Each one is also a key in one of the two maps, and each maps to a catch-all
     * label that begins with 其他. For example, 7011100008 maps to 其他风险 in the bad map, and
     * 7011300055 maps to 其他新闻 in the normal map.
     */
    private static void initExclude24HotNewsTag(){
        EXCLUDE_24HOT_TAG_ID_LIST.add("7011100008");
        EXCLUDE_24HOT_TAG_ID_LIST.add("7011100072");
        EXCLUDE_24HOT_TAG_ID_LIST.add("7011100110");
        EXCLUDE_24HOT_TAG_ID_LIST.add("7011100062");
        EXCLUDE_24HOT_TAG_ID_LIST.add("7011100093");
        EXCLUDE_24HOT_TAG_ID_LIST.add("7011100054");
        EXCLUDE_24HOT_TAG_ID_LIST.add("7011100084");
        EXCLUDE_24HOT_TAG_ID_LIST.add("7011300055");

        // Also a catch-all: 7011100105 maps to 其他信用风险 in the bad map. It is added after the
        // others, so it sits last in list order.
        EXCLUDE_24HOT_TAG_ID_LIST.add("7011100105");
    }

    /**
     * Returns the live key view itself. Because HashMap has no fixed order, iteration does not
     * follow the order of the put calls.
     */
    public static Set<String> getBadNewsTagIdList() {
        return BAD_NEWS_TAG_ID_LIST;
    }

    /**
     * Returns the live key view of the normal map, with the same link to the map and the same lack
     * of order.
     */
    public static Set<String> getNormalNewsTagIdList() {
        return NORMAL_NEWS_TAG_ID_LIST;
    }

    /**
     * Returns the mutable list itself. An add or remove by one caller changes what every later
     * caller sees.
     */
    public static List<String> getExclude24HotNewsTagIdList() {
        return EXCLUDE_24HOT_TAG_ID_LIST;
    }

    /**
     * Returns the snapshot union. It is a mutable HashSet shared by all callers, and changes to it
     * do not reach either map.
     */
    public static Set<String> getAllNewsTagIdList() {
        return ALL_NEWS_TAG_ID_LIST;
    }

    /**
     * Exposes the backing map, not a copy. A put or remove here also changes getBadNewsTagIdList,
     * but not getAllNewsTagIdList.
     */
    public static HashMap<String, String> getBadNewsTagIdMap() {
        return BAD_NEWS_TAG_ID_MAP;
    }

    /**
     * Exposes the backing normal map. Changes here show in getNormalNewsTagIdList but not in the
     * union set.
     */
    public static HashMap<String, String> getNormalNewsTagIdMap() {
        return NORMAL_NEWS_TAG_ID_MAP;
    }

    /**
     * 初始化负面新闻标签
     */
    private static void initBadNewsTag() {

        // The order of the puts does not matter for the result. Each key is unique, so no later
        // put overwrites an earlier label. The IDs run without gaps from 7011100001 to 7011100110.
        BAD_NEWS_TAG_ID_MAP.put("7011100098", "异常终止评级");
        BAD_NEWS_TAG_ID_MAP.put("7011100099", "延迟评级");
        BAD_NEWS_TAG_ID_MAP.put("7011100100", "评级关注");
        BAD_NEWS_TAG_ID_MAP.put("7011100101", "授信额度减少");
        BAD_NEWS_TAG_ID_MAP.put("7011100102", "债务违约");
        BAD_NEWS_TAG_ID_MAP.put("7011100103", "债务展期");
        BAD_NEWS_TAG_ID_MAP.put("7011100104", "募资用途变更");
        BAD_NEWS_TAG_ID_MAP.put("7011100105", "其他信用风险");
        BAD_NEWS_TAG_ID_MAP.put("7011100106", "担保过多");
        BAD_NEWS_TAG_ID_MAP.put("7011100107", "担保代偿风险");
        BAD_NEWS_TAG_ID_MAP.put("7011100108", "担保人出现问题");
        BAD_NEWS_TAG_ID_MAP.put("7011100109", "违规担保");
        BAD_NEWS_TAG_ID_MAP.put("7011100110", "其他担保风险");
        BAD_NEWS_TAG_ID_MAP.put("7011100001", "经营风险");
        BAD_NEWS_TAG_ID_MAP.put("7011100002", "管理风险");
        BAD_NEWS_TAG_ID_MAP.put("7011100003", "财务风险");
        BAD_NEWS_TAG_ID_MAP.put("7011100004", "市场风险");
        BAD_NEWS_TAG_ID_MAP.put("7011100005", "合规风险");
        BAD_NEWS_TAG_ID_MAP.put("7011100006", "信用风险");
        BAD_NEWS_TAG_ID_MAP.put("7011100007", "担保风险");
        BAD_NEWS_TAG_ID_MAP.put("7011100008", "其他风险");
        BAD_NEWS_TAG_ID_MAP.put("7011100009", "出售或变卖资产");
        BAD_NEWS_TAG_ID_MAP.put("7011100010", "收购资产异常");
        BAD_NEWS_TAG_ID_MAP.put("7011100011", "破产重组");
        BAD_NEWS_TAG_ID_MAP.put("7011100012", "资产重组异常");
        BAD_NEWS_TAG_ID_MAP.put("7011100013", "不可抗力因素");
        BAD_NEWS_TAG_ID_MAP.put("7011100014", "安全事故");
        BAD_NEWS_TAG_ID_MAP.put("7011100015", "生产停产");
        BAD_NEWS_TAG_ID_MAP.put("7011100016", "环境污染问题");
        BAD_NEWS_TAG_ID_MAP.put("7011100017", "逃废债");
        BAD_NEWS_TAG_ID_MAP.put("7011100018", "拖欠款项");
        BAD_NEWS_TAG_ID_MAP.put("7011100019", "拖欠工资");
        BAD_NEWS_TAG_ID_MAP.put("7011100020", "裁员");
        BAD_NEWS_TAG_ID_MAP.put("7011100021", "关联企业问题");
        BAD_NEWS_TAG_ID_MAP.put("7011100022", "资金回收风险");
        BAD_NEWS_TAG_ID_MAP.put("7011100023", "资金周转困难");
        BAD_NEWS_TAG_ID_MAP.put("7011100024", "经营业绩变差");
        BAD_NEWS_TAG_ID_MAP.put("7011100025", "盲目扩张");
        BAD_NEWS_TAG_ID_MAP.put("7011100026", "外部环境发生不利变化");
        BAD_NEWS_TAG_ID_MAP.put("7011100027", "投资决策失误");
        BAD_NEWS_TAG_ID_MAP.put("7011100028", "挪用资金");
        BAD_NEWS_TAG_ID_MAP.put("7011100029", "被投诉或质疑");
        BAD_NEWS_TAG_ID_MAP.put("7011100030", "诉讼纠纷");
        BAD_NEWS_TAG_ID_MAP.put("7011100031", "冻结查封");
        BAD_NEWS_TAG_ID_MAP.put("7011100032", "对外赔付");
        BAD_NEWS_TAG_ID_MAP.put("7011100033", "项目资金超预算");
        BAD_NEWS_TAG_ID_MAP.put("7011100034", "项目投产后不及预期");
        BAD_NEWS_TAG_ID_MAP.put("7011100035", "项目资金未按计划到位");
        BAD_NEWS_TAG_ID_MAP.put("7011100036", "项目审批手续不完备");
        BAD_NEWS_TAG_ID_MAP.put("7011100037", "项目出现停建缓建拖期");
        BAD_NEWS_TAG_ID_MAP.put("7011100038", "产品质量问题");
        BAD_NEWS_TAG_ID_MAP.put("7011100039", "金融产品问题");
        BAD_NEWS_TAG_ID_MAP.put("7011100040", "产品侵权");
        BAD_NEWS_TAG_ID_MAP.put("7011100041", "产品价格下降");
        BAD_NEWS_TAG_ID_MAP.put("7011100042", "生产要素成本上升");
        BAD_NEWS_TAG_ID_MAP.put("7011100043", "破产清算");
        BAD_NEWS_TAG_ID_MAP.put("7011100044", "合作取消");
        BAD_NEWS_TAG_ID_MAP.put("7011100045", "被接管");
        BAD_NEWS_TAG_ID_MAP.put("7011100046", "产能过剩或不足");
        BAD_NEWS_TAG_ID_MAP.put("7011100047", "丢失资质");
        BAD_NEWS_TAG_ID_MAP.put("7011100048", "荣誉丢失");
        BAD_NEWS_TAG_ID_MAP.put("7011100049", "中介变更异常");
        BAD_NEWS_TAG_ID_MAP.put("7011100050", "延迟披露");
        BAD_NEWS_TAG_ID_MAP.put("7011100051", "关闭分支机构");
        BAD_NEWS_TAG_ID_MAP.put("7011100052", "减资");
        BAD_NEWS_TAG_ID_MAP.put("7011100053", "合并分立");
        BAD_NEWS_TAG_ID_MAP.put("7011100054", "其他经营风险");
        BAD_NEWS_TAG_ID_MAP.put("7011100055", "高管无法履职");
        BAD_NEWS_TAG_ID_MAP.put("7011100056", "高管违法");
        BAD_NEWS_TAG_ID_MAP.put("7011100057", "高管婚姻危机");
        BAD_NEWS_TAG_ID_MAP.put("7011100058", "高管异动");
        BAD_NEWS_TAG_ID_MAP.put("7011100059", "企业内部矛盾");
        BAD_NEWS_TAG_ID_MAP.put("7011100060", "控制权变更");
        BAD_NEWS_TAG_ID_MAP.put("7011100061", "对重要子公司失去控制");
        BAD_NEWS_TAG_ID_MAP.put("7011100062", "其他管理风险");

        BAD_NEWS_TAG_ID_MAP.put("7011100063", "资产负债率过高");
        BAD_NEWS_TAG_ID_MAP.put("7011100064", "财务亏损或指标变差");
        BAD_NEWS_TAG_ID_MAP.put("7011100065", "流动性风险");
        BAD_NEWS_TAG_ID_MAP.put("7011100066", "财务管理混乱");
        BAD_NEWS_TAG_ID_MAP.put("7011100067", "财务造假或被质疑");
        BAD_NEWS_TAG_ID_MAP.put("7011100068", "财务出错或更正");
        BAD_NEWS_TAG_ID_MAP.put("7011100069", "资产异常");
        BAD_NEWS_TAG_ID_MAP.put("7011100070", "被出具非标审计意见");
        BAD_NEWS_TAG_ID_MAP.put("7011100071", "借款过多");
        BAD_NEWS_TAG_ID_MAP.put("7011100072", "其他财务风险");
        BAD_NEWS_TAG_ID_MAP.put("7011100073", "证券价格异动");
        BAD_NEWS_TAG_ID_MAP.put("7011100074", "融资失败或取消");
        BAD_NEWS_TAG_ID_MAP.put("7011100075", "异常停牌");
        BAD_NEWS_TAG_ID_MAP.put("7011100076", "暂停上市");
        BAD_NEWS_TAG_ID_MAP.put("7011100077", "退市风险");
        BAD_NEWS_TAG_ID_MAP.put("7011100078", "股东减持");
        BAD_NEWS_TAG_ID_MAP.put("7011100079", "限售解禁");
        BAD_NEWS_TAG_ID_MAP.put("7011100080", "股份质押异常");
        BAD_NEWS_TAG_ID_MAP.put("7011100081", "剔除指数");
        BAD_NEWS_TAG_ID_MAP.put("7011100082", "沽空报告");
        BAD_NEWS_TAG_ID_MAP.put("7011100083", "下调估值");
        BAD_NEWS_TAG_ID_MAP.put("7011100084", "其他市场风险");
        BAD_NEWS_TAG_ID_MAP.put("7011100085", "监管问询");
        BAD_NEWS_TAG_ID_MAP.put("7011100086", "监管措施");
        BAD_NEWS_TAG_ID_MAP.put("7011100087", "监管措施趋严");
        BAD_NEWS_TAG_ID_MAP.put("7011100088", "指标接近监管红线");
        BAD_NEWS_TAG_ID_MAP.put("7011100089", "信披违规");
        BAD_NEWS_TAG_ID_MAP.put("7011100090", "违法行为");
        BAD_NEWS_TAG_ID_MAP.put("7011100091", "立案调查");
        BAD_NEWS_TAG_ID_MAP.put("7011100092", "行政处罚");
        BAD_NEWS_TAG_ID_MAP.put("7011100093", "其他合规风险");
        BAD_NEWS_TAG_ID_MAP.put("7011100094", "列入异常名单");
        BAD_NEWS_TAG_ID_MAP.put("7011100095", "承诺失信");
        BAD_NEWS_TAG_ID_MAP.put("7011100096", "信用评级下调");
        BAD_NEWS_TAG_ID_MAP.put("7011100097", "列入评级观察名单");
        // These two IDs sit outside the unbroken 001–110 run, but they are still counted in the
        // 112 bad IDs and in the union.
        BAD_NEWS_TAG_ID_MAP.put("7011100360", "企业解散");
        BAD_NEWS_TAG_ID_MAP.put("7011100365", "债务重组");
    }

    /**
     * 初始化普通新闻标签
     */
    private static void initNORMALNewsTag() {

        // 7011300054 is put first, but the keys still run without gaps from 7011300001 to
        // 7011300055. HashMap ignores insertion order, so the order of these puts has no effect on
        // iteration.
        NORMAL_NEWS_TAG_ID_MAP.put("7011300054", "成分入选");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300001", "公司经营");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300002", "公司管理");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300003", "交易融资");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300004", "其他");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300005", "兼并收购");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300006", "资产重组");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300007", "重大交易");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300008", "外部环境向好");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300009", "政府补贴");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300010", "主营业务变更");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300011", "接管托管");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300012", "达成合作");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300013", "合同");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300014", "经营业绩");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300015", "对外投资");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300016", "关联交易");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300017", "解除冻结");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300018", "生产产能");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300019", "理财");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300020", "付息兑付");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300021", "权益分配");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300022", "产品信息");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300023", "生产要素成本下降");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300024", "资质荣誉");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300025", "增资");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300026", "招投标信息");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300027", "高管变动");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300028", "股权激励");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300029", "员工持股计划");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300030", "IPO");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300031", "再融资");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300032", "PE/VC");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300033", "私有化");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300034", "撤销风险警示");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300035", "恢复上市");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300036", "股份增减持");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300037", "股权质押");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300038", "股份转让");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300039", "股份回购");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300040", "大宗交易");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300041", "龙虎榜");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300042", "机构调研");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300043", "停复牌");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300044", "撤销失信名单");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300045", "信用评级");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300046", "授信增进");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300047", "企业借款");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300048", "含权债行权");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300049", "企业信息变更");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300050", "中介变更");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300051", "担保");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300052", "财务信息");
        NORMAL_NEWS_TAG_ID_MAP.put("7011300053", "股东大会");
        // This catch-all normal tag is also one of the IDs in the 24-hour hot exclusion list.
        NORMAL_NEWS_TAG_ID_MAP.put("7011300055", "其他新闻");
    }
}
