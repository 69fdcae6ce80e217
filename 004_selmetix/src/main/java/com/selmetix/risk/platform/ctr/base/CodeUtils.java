/*
 * Holds fixed lookup tables for a risk platform: negative-news tag ids mapped to Chinese names,
 * the same ids graded into severity levels 5, 4 and 3, and association and area codes mapped to
 * Chinese labels. It also holds Redis key fragments, failure messages and a response-code enum.
 * The first static block creates the maps, fills them, then merges the three level maps into the
 * single map that getNewsLevel reads. Every map is a shared, mutable static, and the two getters
 * hand out the maps themselves rather than copies.
 */
package com.selmetix.risk.platform.ctr.base;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 常量utils
 *
 */
public class CodeUtils {

    /**
     * Used only when getNewsLevel catches an exception during lookup.
     */
    private static final Logger log = LoggerFactory.getLogger(CodeUtils.class);
    /**
     * Taken with keySet(), which gives a live view backed by BAD_NEWS_TAG_ID_MAP rather than a
     * copy, so it reflects any later put or remove on that map.
     */
    private static final Set<String> BAD_NEWS_TAG_ID_LIST;
    /**
     * Tag id to Chinese tag name for negative-news tags; filled by initBadNewsTag and returned
     * as-is by getBadNewsTagIdMap.
     */
    private static final HashMap<String, String> BAD_NEWS_TAG_ID_MAP;
    /**
     * Tag ids graded most severe; every value put into it is "5".
     */
    private static final HashMap<String, String> HIGH_LEVEL_NEWS_TAG_ID_MAP;

    /**
     * Tag ids graded middle; every value put into it is "4".
     */
    private static final HashMap<String, String> MIDDLE_LEVEL_NEWS_TAG_ID_MAP;
    /**
     * Tag ids graded lowest; every value put into it is "3".
     */
    private static final HashMap<String, String> LOW_LEVEL_NEWS_TAG_ID_MAP;

    /**
     * Union of the three level maps, built at the end of the first static block; the only map
     * getNewsLevel consults.
     */
    private static final HashMap<String, String> ALL_LEVEL_NEWS_TAG_ID_MAP;
    /**
     * Association code to a Chinese label for how a party relates to the subject company: itself,
     * actual controller, shareholders, held companies, branches, officers, fund managers, brokers,
     * intermediaries or other.
     */
    private static final HashMap<String, String> ASSOCIATION_ID_MAP;

    /**
     * Puts eleven codes: 81000 to 81009 run consecutively, then the catch-all 其他 (other) sits at
     * 81020, so the codes do not form one contiguous range.
     */
    private static void initAssociationIDMap() {

        ASSOCIATION_ID_MAP.put("81000","公司自身");
        ASSOCIATION_ID_MAP.put("81001","实际控制人");
        ASSOCIATION_ID_MAP.put("81002","控股股东");
        ASSOCIATION_ID_MAP.put("81003","非控股股东");
        ASSOCIATION_ID_MAP.put("81004","参控股公司");
        ASSOCIATION_ID_MAP.put("81005","分支机构");
        ASSOCIATION_ID_MAP.put("81006","董监高");
        ASSOCIATION_ID_MAP.put("81007","基金经理");
        ASSOCIATION_ID_MAP.put("81008","主办券商");
        ASSOCIATION_ID_MAP.put("81009","中介机构");
        ASSOCIATION_ID_MAP.put("81020","其他");
    }

    /**
     * Grades default, loss, delisting, fraud and rating-downgrade tags as level 5. An id put here
     * and also in the middle or low map ends up with the later map's grade after the merge,
     * because putAll replaces existing keys.
     */
    private static void initHighLevelNewsTag() {
        // Grades are stored as strings, and getNewsLevel returns them unchanged, so callers
        // receive "5", not the number 5.
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337014009", "5");//金融危机
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337007001", "5");//亏损
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337007013", "5");//非标意见
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337007016", "5");//重大损失
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337012001", "5");//未按时兑付本金
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337012002", "5");//未按时兑付利息
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337012003", "5");//未按时兑付本息
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337012004", "5");//未按时兑付回售款
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337012005", "5");//交叉条款违约
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337012006", "5");//技术性违约
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337012007", "5");//担保违约
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337012009", "5");//提前到期未兑付
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337012008", "5");//未按时兑付回售款和利息
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337012010", "5");//本息展期
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337014001", "5");//债券兑付风险警示公告
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337009001", "5");//违约失信
        // Ids in the 2050200xxx form are ten digits while 337xxxxxx ids are nine, so tag ids are
        // not one fixed length and must be kept as exact strings.
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("2050200099", "5");//行贿受贿
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337004009", "5");//减资破产
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337004002", "5");//经营问题
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337004006", "5");//资质撤销
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337008005", "5");//资产查封
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337002002", "5");//IPO融资异常
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337003002", "5");//并购重组异常
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337011012", "5");//连续下跌
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337011017", "5");//机构下调估值
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337009002", "5");//投资评级恶化
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337011001", "5");//退市
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337011004", "5");//风险警示
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337011018", "5");//暂停上市
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337011009", "5");//股票卖空
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337011021", "5");//拟主动撤回股票上市地位
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337008025", "5");//担保违规
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337009003", "5");//欺诈造假
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337013001", "5");//主体评级下调
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337013002", "5");//债项评级下调
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337013003", "5");//评级展望下调为负面
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337013005", "5");//发行人被列入评级观察名单
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337013006", "5");//债券被列入评级观察名单
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337013014", "5");//债券被列入评级观察名单(可能调低)
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337013013", "5");//发行人被列入评级观察名单(可能调低)
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337013018", "5");//担保人评级下调
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337017002", "5");//募集异常
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337017004", "5");//终止上市
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337019003", "5");//分级基金下折
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337019007", "5");//重仓股票异动
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337019009", "5");//评级下调
        HIGH_LEVEL_NEWS_TAG_ID_MAP.put("337020002", "5");//基金清算
    }

    /**
     * Grades macro, sovereign, financial-weakness, penalty, litigation and shareholding-change
     * tags as level 4. An edit here reaches getNewsLevel only through the merge in the static
     * block, which runs once at class load.
     */
    private static void initMiddleLeveNewsTag() {

        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337001001", "4");//行业恶化
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337001003", "4");//政策恶化
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337014007", "4");//国家财政状况恶化
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337014008", "4");//国际收支异常
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337014010", "4");//国家债务率大幅上升
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337014011", "4");//政局动荡
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337013010", "4");//主权评级下调
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337013011", "4");//主权评级展望下调为负面
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337013012", "4");//主权被列入评级观察名单
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337010001", "4");//自然灾害
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337010002", "4");//战争
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337010003", "4");//不可抗力
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337007002", "4");//预亏
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337007004", "4");//盈利能力下降
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337007005", "4");//偿债能力下降
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337007006", "4");//运营能力下降
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337007007", "4");//成长能力下降
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337007008", "4");//资产异常
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337007010", "4");//放弃债权
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337007014", "4");//延期披露
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337007015", "4");//业绩更正
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337007024", "4");//财务指标异动
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337014005", "4");//发行人申请债券停牌
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337014006", "4");//发行利率异常升高
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337029005", "4");//触发事先约束条款
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337005002", "4");//董监高成员异常事件
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337005001", "4");//董监高成员变化
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("2050200071", "4");//偷税漏税
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337008016", "4");//企业欠税
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337004008", "4");//安全事故
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337005005", "4");//股权激励异常
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337004004", "4");//产品问题
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337004007", "4");//项目问题
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337005003", "4");//员工变动
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337003003", "4");//投资失误
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337008006", "4");//诉讼纠纷
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("2050200116", "4");//劳务风险
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("2050200095", "4");//不正当竞争
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("2050200147", "4");//侵权抄袭
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337008023", "4");//司法拍卖
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337002004", "4");//再融资异常
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337002006", "4");//债权融资异常
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337008004", "4");//资金问题
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337004003", "4");//关联方问题
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("2050200129", "4");//股价下跌
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337011002", "4");//重大事项停牌
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337011022", "4");//被出具沽空报告
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337036001", "4");//拟减持股份
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337011006", "4");//减持股份
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337038001", "4");//可转债减持
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337015001", "4");//成交价大幅偏离估值
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337015002", "4");//估值收益率大幅上行
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337015005", "4");//成交价大幅偏离前收盘价
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337011015", "4");//剔除指数
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337011008", "4");//解禁
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337011024", "4");//终止回购
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337008011", "4");//环保处罚
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337008012", "4");//食药监处罚
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337008013", "4");//税收处罚
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337008014", "4");//安监处罚
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337008015", "4");//金融监管处罚
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337008002", "4");//其他违规处罚
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337009009", "4");//失信被执行人
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337009010", "4");//列入经营异常名录
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337009011", "4");//列入严重违法失信企业名单
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337009014", "4");//被执行人
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("2052210801", "4");//限制高消费
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337008019", "4");//立案调查
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337008018", "4");//交易商协会自律处分
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337008010", "4");//关注函
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337007011", "4");//大额借贷担保
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337009006", "4");//担保风险
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337009007", "4");//抵押物风险
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337006001", "4");//控制人变化
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337006003", "4");//股票质押异常
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337006004", "4");//股权冻结
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337018001", "4");//基金经理离任
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337019001", "4");//净值异常波动
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337019002", "4");//交易价格异常
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP.put("337019005", "4");//规模大幅缩水
    }

    /**
     * Grades the mildest tags, such as auditor changes, deferred interest, inquiries and fund
     * contract changes, as level 3. This map is merged last, so its grade overrides that of any
     * duplicate id in the higher maps.
     */
    private static void initLowLeveNewsTag() {

        LOW_LEVEL_NEWS_TAG_ID_MAP.put("337007009", "3");//财务勾稽不符
        LOW_LEVEL_NEWS_TAG_ID_MAP.put("337007012", "3");//变更会计师
        LOW_LEVEL_NEWS_TAG_ID_MAP.put("337030002", "3");//递延付息
        LOW_LEVEL_NEWS_TAG_ID_MAP.put("337030007", "3");//可转债提前赎回
        LOW_LEVEL_NEWS_TAG_ID_MAP.put("2050200117", "3");//内部管理混乱
        LOW_LEVEL_NEWS_TAG_ID_MAP.put("2050200100", "3");//员工违规
        LOW_LEVEL_NEWS_TAG_ID_MAP.put("2050200118", "3");//产能过剩
        LOW_LEVEL_NEWS_TAG_ID_MAP.put("337004001", "3");//业务变化
        LOW_LEVEL_NEWS_TAG_ID_MAP.put("2050200096", "3");//客户投诉
        LOW_LEVEL_NEWS_TAG_ID_MAP.put("337008003", "3");//问询
        LOW_LEVEL_NEWS_TAG_ID_MAP.put("337009004", "3");//承诺失信
        LOW_LEVEL_NEWS_TAG_ID_MAP.put("337013008", "3");//推迟评级
        LOW_LEVEL_NEWS_TAG_ID_MAP.put("337020001", "3");//基金合同变更
        LOW_LEVEL_NEWS_TAG_ID_MAP.put("337020003", "3");//基金转型

    }

    /**
     * Returns the shared map itself, so a caller's put or remove changes the names every other
     * caller sees, and also changes BAD_NEWS_TAG_ID_LIST, which is a view of this map.
     */
    public static HashMap<String, String> getBadNewsTagIdMap() {
        return BAD_NEWS_TAG_ID_MAP;
    }

    /**
     * Returns the shared map itself; a caller's change is seen by every later caller.
     */
    public static HashMap<String, String> getAssociationIdMap() {
        return ASSOCIATION_ID_MAP;
    }

    /**
     * Holds names only and is never merged into the level maps. A new tag therefore needs an entry
     * here for its name and one in a level map for getNewsLevel to grade it.
     */
    private static void initBadNewsTag() {
        BAD_NEWS_TAG_ID_MAP.put("337001001", "行业恶化");
        BAD_NEWS_TAG_ID_MAP.put("337001003", "政策恶化");
        BAD_NEWS_TAG_ID_MAP.put("337014007", "国家财政状况恶化");
        BAD_NEWS_TAG_ID_MAP.put("337014008", "国际收支异常");
        BAD_NEWS_TAG_ID_MAP.put("337014009", "爆发金融危机");
        BAD_NEWS_TAG_ID_MAP.put("337014010", "国家债务率大幅上升");
        BAD_NEWS_TAG_ID_MAP.put("337014011", "政局动荡");
        BAD_NEWS_TAG_ID_MAP.put("337013010", "主权评级下调");
        BAD_NEWS_TAG_ID_MAP.put("337013011", "主权评级展望下调为负面");
        BAD_NEWS_TAG_ID_MAP.put("337013012", "主权被列入评级观察名单");
        BAD_NEWS_TAG_ID_MAP.put("337010001", "自然灾害");
        BAD_NEWS_TAG_ID_MAP.put("337010002", "战争");
        BAD_NEWS_TAG_ID_MAP.put("337010003", "不可抗力");
        BAD_NEWS_TAG_ID_MAP.put("337007001", "亏损");
        BAD_NEWS_TAG_ID_MAP.put("337007002", "预亏");
        BAD_NEWS_TAG_ID_MAP.put("337007004", "盈利能力下降");
        BAD_NEWS_TAG_ID_MAP.put("337007005", "偿债能力下降");
        BAD_NEWS_TAG_ID_MAP.put("337007006", "运营能力下降");
        BAD_NEWS_TAG_ID_MAP.put("337007007", "成长能力下降");
        BAD_NEWS_TAG_ID_MAP.put("337007008", "资产异常");
        BAD_NEWS_TAG_ID_MAP.put("337007009", "财务勾稽不符");
        BAD_NEWS_TAG_ID_MAP.put("337007010", "放弃债权");
        BAD_NEWS_TAG_ID_MAP.put("337007012", "变更会计师");
        BAD_NEWS_TAG_ID_MAP.put("337007013", "非标意见");
        BAD_NEWS_TAG_ID_MAP.put("337007014", "延期披露");
        BAD_NEWS_TAG_ID_MAP.put("337007015", "业绩更正");
        BAD_NEWS_TAG_ID_MAP.put("337007024", "财务指标异动");
        BAD_NEWS_TAG_ID_MAP.put("337007016", "重大损失");
        BAD_NEWS_TAG_ID_MAP.put("337012001", "未按时兑付本金");
        BAD_NEWS_TAG_ID_MAP.put("337012002", "未按时兑付利息");
        BAD_NEWS_TAG_ID_MAP.put("337012003", "未按时兑付本息");
        BAD_NEWS_TAG_ID_MAP.put("337012004", "未按时兑付回售款");
        BAD_NEWS_TAG_ID_MAP.put("337012005", "交叉条款违约");
        BAD_NEWS_TAG_ID_MAP.put("337012006", "技术性违约");
        BAD_NEWS_TAG_ID_MAP.put("337012007", "担保违约");
        BAD_NEWS_TAG_ID_MAP.put("337012009", "提前到期未兑付");
        BAD_NEWS_TAG_ID_MAP.put("337012008", "未按时兑付回售款和利息");
        BAD_NEWS_TAG_ID_MAP.put("337012010", "本息展期");
        BAD_NEWS_TAG_ID_MAP.put("337014001", "债券兑付风险警示公告");
        BAD_NEWS_TAG_ID_MAP.put("337014005", "发行人申请债券停牌");
        BAD_NEWS_TAG_ID_MAP.put("337014006", "发行利率异常升高");
        BAD_NEWS_TAG_ID_MAP.put("337030002", "递延付息");
        BAD_NEWS_TAG_ID_MAP.put("337030007", "可转债提前赎回");
        BAD_NEWS_TAG_ID_MAP.put("337009001", "违约失信");
        BAD_NEWS_TAG_ID_MAP.put("337029005", "触发事先约束条款");
        BAD_NEWS_TAG_ID_MAP.put("337005002", "董监高成员异常事件");
        BAD_NEWS_TAG_ID_MAP.put("337005001", "董监高成员变化");
        BAD_NEWS_TAG_ID_MAP.put("2050200117", "内部管理混乱");
        BAD_NEWS_TAG_ID_MAP.put("2050200100", "员工违规");
        BAD_NEWS_TAG_ID_MAP.put("2050200071", "偷税漏税");
        BAD_NEWS_TAG_ID_MAP.put("2050200099", "行贿受贿");
        BAD_NEWS_TAG_ID_MAP.put("337008016", "企业欠税");
        BAD_NEWS_TAG_ID_MAP.put("337004008", "安全事故");
        BAD_NEWS_TAG_ID_MAP.put("337005005", "股权激励异常");
        BAD_NEWS_TAG_ID_MAP.put("337004009", "减资破产");
        BAD_NEWS_TAG_ID_MAP.put("337004004", "产品问题");
        BAD_NEWS_TAG_ID_MAP.put("337004002", "经营问题");
        BAD_NEWS_TAG_ID_MAP.put("337004007", "项目问题");
        BAD_NEWS_TAG_ID_MAP.put("2050200118", "产能过剩");
        BAD_NEWS_TAG_ID_MAP.put("337004001", "业务变化");
        BAD_NEWS_TAG_ID_MAP.put("337005003", "员工变动");
        BAD_NEWS_TAG_ID_MAP.put("337003003", "投资失误");
        BAD_NEWS_TAG_ID_MAP.put("337008006", "诉讼纠纷");
        BAD_NEWS_TAG_ID_MAP.put("2050200116", "劳务风险");
        BAD_NEWS_TAG_ID_MAP.put("2050200095", "不正当竞争");
        BAD_NEWS_TAG_ID_MAP.put("2050200096", "客户投诉");
        BAD_NEWS_TAG_ID_MAP.put("2050200147", "侵权抄袭");
        BAD_NEWS_TAG_ID_MAP.put("337004006", "资质撤销");
        BAD_NEWS_TAG_ID_MAP.put("337008005", "资产查封");
        BAD_NEWS_TAG_ID_MAP.put("337008023", "司法拍卖");
        BAD_NEWS_TAG_ID_MAP.put("337002002", "IPO融资异常");
        BAD_NEWS_TAG_ID_MAP.put("337002004", "再融资异常");
        BAD_NEWS_TAG_ID_MAP.put("337002006", "债权融资异常");
        BAD_NEWS_TAG_ID_MAP.put("337003002", "并购重组异常");
        BAD_NEWS_TAG_ID_MAP.put("337008004", "资金问题");
        BAD_NEWS_TAG_ID_MAP.put("337004003", "关联方问题");
        BAD_NEWS_TAG_ID_MAP.put("337011012", "连续下跌");
        BAD_NEWS_TAG_ID_MAP.put("2050200129", "股价下跌");
        BAD_NEWS_TAG_ID_MAP.put("337011002", "重大事项停牌");
        BAD_NEWS_TAG_ID_MAP.put("337011022", "被出具沽空报告");
        BAD_NEWS_TAG_ID_MAP.put("337011017", "机构下调估值");
        BAD_NEWS_TAG_ID_MAP.put("337009002", "投资评级恶化");
        BAD_NEWS_TAG_ID_MAP.put("337011001", "退市");
        BAD_NEWS_TAG_ID_MAP.put("337011004", "风险警示");
        BAD_NEWS_TAG_ID_MAP.put("337011018", "暂停上市");
        BAD_NEWS_TAG_ID_MAP.put("337036001", "拟减持股份");
        BAD_NEWS_TAG_ID_MAP.put("337011006", "减持股份");
        BAD_NEWS_TAG_ID_MAP.put("337038001", "可转债减持");
        BAD_NEWS_TAG_ID_MAP.put("337015001", "成交价大幅偏离估值");
        BAD_NEWS_TAG_ID_MAP.put("337015002", "估值收益率大幅上行");
        BAD_NEWS_TAG_ID_MAP.put("337015005", "成交价大幅偏离前收盘价");
        BAD_NEWS_TAG_ID_MAP.put("337011009", "股票卖空");
        BAD_NEWS_TAG_ID_MAP.put("337011015", "剔除指数");
        BAD_NEWS_TAG_ID_MAP.put("337011021", "拟主动撤回股票上市地位");
        BAD_NEWS_TAG_ID_MAP.put("337011008", "解禁");
        BAD_NEWS_TAG_ID_MAP.put("337011024", "终止回购");
        BAD_NEWS_TAG_ID_MAP.put("337008011", "环保处罚");
        BAD_NEWS_TAG_ID_MAP.put("337008012", "食药监处罚");
        BAD_NEWS_TAG_ID_MAP.put("337008013", "税收处罚");
        BAD_NEWS_TAG_ID_MAP.put("337008014", "安监处罚");
        BAD_NEWS_TAG_ID_MAP.put("337008015", "金融监管处罚");
        BAD_NEWS_TAG_ID_MAP.put("337008002", "其他违规处罚");
        BAD_NEWS_TAG_ID_MAP.put("337009009", "失信被执行人");
        BAD_NEWS_TAG_ID_MAP.put("337009010", "列入经营异常名录");
        BAD_NEWS_TAG_ID_MAP.put("337009011", "列入严重违法失信企业名单");
        BAD_NEWS_TAG_ID_MAP.put("337009014", "被执行人");
        BAD_NEWS_TAG_ID_MAP.put("2052210801", "限制高消费");
        BAD_NEWS_TAG_ID_MAP.put("337008003", "问询");
        BAD_NEWS_TAG_ID_MAP.put("337008019", "立案调查");
        BAD_NEWS_TAG_ID_MAP.put("337008018", "交易商协会自律处分");
        BAD_NEWS_TAG_ID_MAP.put("337008010", "关注函");
        BAD_NEWS_TAG_ID_MAP.put("337007011", "大额借贷担保");
        BAD_NEWS_TAG_ID_MAP.put("337009006", "担保风险");
        BAD_NEWS_TAG_ID_MAP.put("337009007", "抵押物风险");
        BAD_NEWS_TAG_ID_MAP.put("337008025","担保违规");
        BAD_NEWS_TAG_ID_MAP.put("337006001", "控制人变化");
        BAD_NEWS_TAG_ID_MAP.put("337006003", "股票质押异常");
        BAD_NEWS_TAG_ID_MAP.put("337006004", "股权冻结");
        BAD_NEWS_TAG_ID_MAP.put("337009004", "承诺失信");
        BAD_NEWS_TAG_ID_MAP.put("337009003", "欺诈造假");
        BAD_NEWS_TAG_ID_MAP.put("337013001", "主体评级下调");
        BAD_NEWS_TAG_ID_MAP.put("337013002", "债项评级下调");
        BAD_NEWS_TAG_ID_MAP.put("337013003", "评级展望下调为负面");
        BAD_NEWS_TAG_ID_MAP.put("337013005", "发行人被列入评级观察名单");
        BAD_NEWS_TAG_ID_MAP.put("337013006", "债券被列入评级观察名单");
        BAD_NEWS_TAG_ID_MAP.put("337013014", "债券被列入评级观察名单(可能调低)");
        BAD_NEWS_TAG_ID_MAP.put("337013013", "发行人被列入评级观察名单(可能调低)");
        BAD_NEWS_TAG_ID_MAP.put("337013018", "担保人评级下调");
        BAD_NEWS_TAG_ID_MAP.put("337013008", "推迟评级");
        BAD_NEWS_TAG_ID_MAP.put("337017002", "募集异常");
        BAD_NEWS_TAG_ID_MAP.put("337017004", "终止上市");
        BAD_NEWS_TAG_ID_MAP.put("337018001", "基金经理离任");
        BAD_NEWS_TAG_ID_MAP.put("337019001", "净值异常波动");
        BAD_NEWS_TAG_ID_MAP.put("337019002", "交易价格异常");
        BAD_NEWS_TAG_ID_MAP.put("337019003", "分级基金下折");
        BAD_NEWS_TAG_ID_MAP.put("337019005", "规模大幅缩水");
        BAD_NEWS_TAG_ID_MAP.put("337019007", "重仓股票异动");
        BAD_NEWS_TAG_ID_MAP.put("337019009", "评级下调");
        BAD_NEWS_TAG_ID_MAP.put("337020001", "基金合同变更");
        BAD_NEWS_TAG_ID_MAP.put("337020002", "基金清算");
        BAD_NEWS_TAG_ID_MAP.put("337020003", "基金转型");
    }

    /**
     * Maps a tag id to its severity string. Null or empty input gives "0". A known id gives its
     * grade, e.g. "337007001" gives "5", "337001001" gives "4" and "337007009" gives "3". An
     * unknown id such as "999" comes back unchanged as "999", so a result outside 3 to 5 is the
     * input itself, not a grade.
     */
    public static String getNewsLevel(String newsTag) {
        // StringUtils.isEmpty treats null and "" as empty, but a blank string such as " " is not
        // empty and is looked up as an id, returning itself.
        if (!StringUtils.isEmpty(newsTag)) {

            try {
                // The map is read twice: the first get tests for presence and the second fetches
                // the grade. Every value put into the level maps is non-null, so a null result
                // only means the id is absent.
                return ALL_LEVEL_NEWS_TAG_ID_MAP.get(newsTag) == null ? newsTag : ALL_LEVEL_NEWS_TAG_ID_MAP.get(newsTag);
            } catch (Exception e) {
                // On an exception the tag is logged and returned unchanged, the same result an
                // unknown id gets.
                log.error("TagIdMap can't recognize this TagId: " + newsTag);
                return newsTag;
            }
        } else {
            // "0" marks a missing tag and is distinct from the grades 3 to 5.
            return "0";
        }
    }

    static {
        // The maps must be created before the init calls below, because those methods put into
        // these static finals. Calling an init method before its map is assigned would throw
        // NullPointerException.
        BAD_NEWS_TAG_ID_MAP = new HashMap();
        HIGH_LEVEL_NEWS_TAG_ID_MAP = new HashMap();//5
        MIDDLE_LEVEL_NEWS_TAG_ID_MAP = new HashMap();//4
        LOW_LEVEL_NEWS_TAG_ID_MAP = new HashMap();//3
        ALL_LEVEL_NEWS_TAG_ID_MAP = new HashMap();
        ASSOCIATION_ID_MAP = new HashMap<>();

        initBadNewsTag();
        initHighLevelNewsTag();
        initMiddleLeveNewsTag();
        initLowLeveNewsTag();
        initAssociationIDMap();

        // Taken after initBadNewsTag. Because it is a view, it would hold the same keys even if
        // taken earlier.
        BAD_NEWS_TAG_ID_LIST = BAD_NEWS_TAG_ID_MAP.keySet();

        // Merge order is high, middle, low, and putAll replaces existing keys, so an id in several
        // level maps keeps the grade of the last map containing it. For example, an id put as "5"
        // and later as "3" resolves to "3". The init calls above must run first, or this merge
        // copies empty maps.
        ALL_LEVEL_NEWS_TAG_ID_MAP.putAll(HIGH_LEVEL_NEWS_TAG_ID_MAP);
        ALL_LEVEL_NEWS_TAG_ID_MAP.putAll(MIDDLE_LEVEL_NEWS_TAG_ID_MAP);
        ALL_LEVEL_NEWS_TAG_ID_MAP.putAll(LOW_LEVEL_NEWS_TAG_ID_MAP);

    }


    //redis 用到的key
    public static String REDIS_AREA_NEWS = ".AreaNews";
    /**
     * Like the fragment above, each of these starts with a dot. They are public and not final, so
     * any code can reassign them at run time.
     */
    public static String REDIS_INDUSTRY_NEWS = ".IndustryNews";
    public static String REDIS_AREA_CODECOMPSCOUNT = ".AreaCodeCompaniesCount";
    public static String REDIS_CITY_CODECOMPSCOUNT = ".CityCodeCompaniesCount";
    public static String REDIS_INDUSTRY_CODECOMPSCOUNT = ".IndustryCodeCompaniesCount";
    public static String REDIS_AREA_RISKDEGREERANKING = ".AreaRiskDegreeRanking";
    public static String REDIS_INDUSTRY_RISKDEGREERANKING = ".IndustryRiskDegreeRanking";
    public static String REDIS_RISK_THIRTYDAYSNEWSCOUNT = ".ThirtyDaysNewsCount";
    public static String REDIS_RISK_TWENTY_HOURS_DATA = ".TwentyHoursData";
    public static String REDIS_SECTOR_CONSTITUENT = ".SectorConstituent";
    public static String REDIS_TWENTYFOUR_HOT_NEWS = ".TwentyFourHotNews";


    /**
     * Area code to Chinese province-level region name, filled by the second static block. The
     * declaration must stay above that block, because Java runs static initializers in textual
     * order and the block puts into this map.
     */
    public static Map<String, String> CODE_AREA = new HashMap<>();

    /**
     * 返回消息
     */
    public static String FAILOR_MSG = "操作失败";
    /**
     * Chinese failure messages, public and not final, such as "paging parameter is empty" here.
     * Nothing in this class links a message to a ResposeCode constant; they match by name only.
     */
    public static String PAGE_FAILOR_MSG = "分页参数为空";
    public static String ADD_FAILOR_MSG = "新增操作失败";
    public static String DEL_FAILOR_MSG = "删除操作失败";
    public static String QUERY_FAILOR_MSG = "查询操作失败";
    public static String UPDATE_FAILOR_MSG = "更新操作失败";
    public static String PARAM_EMPTY_MSG = "参数不能为空";

    static {
        // Puts thirty-four entries covering the provinces, municipalities and autonomous regions
        // plus Hong Kong, Macau and Taiwan. Every key is ten digits ending in 0000 and is matched
        // as an exact string, so a code that has lost its leading zero will not be found.
        CODE_AREA.put("0301010000", "上海市");
        CODE_AREA.put("0301020000", "山东省");
        CODE_AREA.put("0301030000", "江苏省");
        CODE_AREA.put("0301040000", "安徽省");
        CODE_AREA.put("0301050000", "浙江省");
        CODE_AREA.put("0301060000", "江西省");
        CODE_AREA.put("0301070000", "福建省");
        CODE_AREA.put("0302010000", "重庆市");
        CODE_AREA.put("0302020000", "四川省");
        CODE_AREA.put("0302030000", "贵州省");
        CODE_AREA.put("0302040000", "云南省");
        CODE_AREA.put("0302050000", "西藏自治区");
        CODE_AREA.put("0303010000", "北京市");
        CODE_AREA.put("0303020000", "天津市");
        CODE_AREA.put("0303030000", "内蒙古自治区");
        CODE_AREA.put("0303040000", "河北省");
        CODE_AREA.put("0303050000", "山西省");
        CODE_AREA.put("0304010000", "河南省");
        CODE_AREA.put("0304020000", "湖北省");
        CODE_AREA.put("0304030000", "湖南省");
        CODE_AREA.put("0304040000", "广西壮族自治区");
        CODE_AREA.put("0304050000", "广东省");
        CODE_AREA.put("0304060000", "海南省");
        CODE_AREA.put("0305010000", "陕西省");
        CODE_AREA.put("0305020000", "甘肃省");
        CODE_AREA.put("0305030000", "宁夏回族自治区");
        CODE_AREA.put("0305040000", "青海省");
        CODE_AREA.put("0305050000", "新疆维吾尔自治区");
        CODE_AREA.put("0306010000", "黑龙江省");
        CODE_AREA.put("0306020000", "辽宁省");
        CODE_AREA.put("0306030000", "吉林省");
        // These three keys run 0304090000 down to 0304070000, after the 0305 and 0306 entries.
        // HashMap keeps no insertion order, so listing order has no effect on lookups.
        CODE_AREA.put("0304090000", "澳门特别行政区");
        CODE_AREA.put("0304080000", "香港特别行政区");
        CODE_AREA.put("0304070000", "台湾地区");
    }

    /**
     * Response status codes carried as plain ints. Every constant has a distinct value, so a code
     * maps back to at most one constant. NO_ERROR carries 100 while ERROR_200 carries 200, so a
     * constant's name does not tell its code; read getCode.
     */
    public enum ResposeCode {

        NO_ERROR(100),
        ERROR_400(400),
        ERROR_401(401),
        ERROR_402(402),
        ERROR_404(404),
        ERROR_410(410),
        ERROR_200(200),
        ERROR_500(500),
        /**
         * Six-digit codes extend 400. ERROR_FAILED takes 400003 although it is listed after
         * ERROR_LOGIN_EXP at 400004, so declaration order and code order differ here.
         */
        ERROR_EXCEPTION(400001),
        ERROR_BAD_PARAM(400002),
        ERROR_LOGIN_EXP(400004),
        ERROR_FAILED(400003),
        //操作失败
        FAILOR(9999),
        /**
         * Together with FAILOR at 9999, this forms the 9xxx failure block: paging at 9000, then
         * add, delete, query, update and empty-parameter failures at 9901 to 9905.
         */
        PAGE_FAILOR(9000),
        ADD_FAILOR(9901),
        DEL_FAILOR(9902),
        QUERY_FAILOR(9903),
        UPDATE_FAILOR(9904),
        PARAM_EMPTY(9905),

        //权限异常
        ERROR_NO_AUTH(999),
        ERROR_403(403);
        /**
         * Assigned once in the constructor and final, so each constant's code is fixed for the
         * life of the program.
         */
        private final int code;

        private ResposeCode(int code) {
            this.code = code;
        }

        /**
         * Returns the assigned int, which differs from the enum ordinal; for example, NO_ERROR has
         * ordinal 0 but code 100.
         */
        public int getCode() {
            return code;
        }


    }

}
