/*
 * Builds two static lookup tables between Chinese region names and ten-digit code strings such as
 * 0304050000, both filled once when the class is initialized. The first static block puts each
 * name and its code into cityNameCode. The second walks those entries and stores each pair
 * reversed in cityCodeNameMap, so the two blocks must stay in this order. Callers read the public
 * maps directly, with no method layer. Lookups are exact string matches, and get returns null for
 * any name or code not listed.
 */
package com.selmetix.risk.platform.common.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 地区代码常量
 *
 */
public class AreaCodes {
    /**
     * Name-to-code table, keyed by the exact Chinese name including its suffix (省, 市, 区, 县, 自治州
     * and so on). The field is public, static and not final, and HashMap is mutable, so any code
     * can add, remove or replace entries or reassign the field. Such changes made after class
     * initialization are not carried into cityCodeNameMap. HashMap keeps no order, so iterating it
     * does not follow the listing order below.
     */
    public static Map<String, String> cityNameCode = new HashMap<>();
    /**
     * Code-to-name table built from cityNameCode by the second static block and never written
     * directly in this class. A name and its 市 form get different codes, so 0303010000 resolves to
     * 北京 and 0303010100 to 北京市 rather than one overwriting the other.
     */
    public static Map<String, String> cityCodeNameMap = new HashMap<>();

    static {
        // Runs once during class initialization, before either map can be read from outside. Codes
        // are kept as strings so their leading zeros survive: parsed as a number, 0304050000 would
        // become 304050000 and no longer match the keys of cityCodeNameMap. A repeated name in a
        // later put would silently replace the earlier code, so each key here must be unique.
        // Where one place name appears at two levels, the suffix keeps the keys apart, e.g. 吉林省
        // (0306030000) and 吉林市 (0306030200).
        cityNameCode.put("广东省", "0304050000");
        cityNameCode.put("内蒙古自治区", "0303030000");
        cityNameCode.put("甘肃省", "0305020000");
        cityNameCode.put("安徽省", "0301040000");
        cityNameCode.put("西藏自治区", "0302050000");
        // 重庆 and 重庆市 are separate keys with different codes (0302010000 and 0302010100), and the
        // same holds for 上海, 北京 and 天津 below. Neither form is mapped to the other, so a caller
        // must pass the exact form whose code it wants.
        cityNameCode.put("重庆", "0302010000");
        cityNameCode.put("重庆市", "0302010100");
        cityNameCode.put("四川省", "0302020000");
        cityNameCode.put("浙江省", "0301050000");
        cityNameCode.put("河北省", "0303040000");
        cityNameCode.put("海南省", "0304060000");
        // Listed next to its province but stored like any other key. HashMap ignores insertion
        // order, so moving a line changes nothing. Its code shares the leading 030406 with 海南省
        // (0304060000).
        cityNameCode.put("洋浦开发区", "0304061900");
        cityNameCode.put("澳门特别行政区", "0304090000");
        cityNameCode.put("河南省", "0304010000");
        cityNameCode.put("江西省", "0301060000");
        cityNameCode.put("辽宁省", "0306020000");
        cityNameCode.put("上海", "0301010000");
        cityNameCode.put("上海市", "0301010100");
        // Both 台湾地区 (0304070000) and 台湾省 (0304070100, further down) are keys. Either name yields a
        // code, and each code maps back to the exact name stored with it.
        cityNameCode.put("台湾地区", "0304070000");
        cityNameCode.put("北京", "0303010000");
        cityNameCode.put("北京市", "0303010100");
        cityNameCode.put("青海省", "0305040000");
        cityNameCode.put("湖北省", "0304020000");
        cityNameCode.put("黑龙江省", "0306010000");
        cityNameCode.put("山西省", "0303050000");
        cityNameCode.put("贵州省", "0302030000");
        cityNameCode.put("陕西省", "0305010000");
        // Placed right after 陕西省 and sharing its leading 030501. The 陕西省 cities listed later run
        // from 西安市 0305010100 to 商洛市 0305011000, so this code does not collide with them.
        cityNameCode.put("杨凌示范区", "0305011100");
        cityNameCode.put("吉林省", "0306030000");
        cityNameCode.put("广西壮族自治区", "0304040000");
        cityNameCode.put("天津", "0303020000");
        cityNameCode.put("天津市", "0303020100");
        cityNameCode.put("山东省", "0301020000");
        // Placed ahead of the other 山东省 cities, which start at 济南市 0301020100. Its code 0301021600
        // still falls among theirs, and only the code, not the position, decides where it sorts by
        // code.
        cityNameCode.put("莱芜市", "0301021600");
        cityNameCode.put("江苏省", "0301030000");
        cityNameCode.put("新疆维吾尔自治区", "0305050000");
        cityNameCode.put("云南省", "0302040000");
        cityNameCode.put("湖南省", "0304030000");
        cityNameCode.put("福建省", "0301070000");
        // From here the city entries are grouped by province, and each code in a group shares its
        // first six digits with that province's entry above, e.g. 济南市 0301020100 with 山东省
        // 0301020000. A new line placed in a group follows this pattern only if its code does,
        // since nothing here checks it.
        cityNameCode.put("济南市", "0301020100");
        cityNameCode.put("青岛市", "0301020200");
        cityNameCode.put("淄博市", "0301020300");
        cityNameCode.put("烟台市", "0301020400");
        cityNameCode.put("潍坊市", "0301020500");
        cityNameCode.put("济宁市", "0301020600");
        cityNameCode.put("泰安市", "0301020700");
        cityNameCode.put("临沂市", "0301020800");
        cityNameCode.put("聊城市", "0301020900");
        cityNameCode.put("东营市", "0301021500");
        cityNameCode.put("滨州市", "0301022100");
        cityNameCode.put("德州市", "0301022200");
        cityNameCode.put("日照市", "0301022600");
        cityNameCode.put("威海市", "0301022800");
        cityNameCode.put("枣庄市", "0301022900");
        cityNameCode.put("菏泽市", "0301023000");
        cityNameCode.put("南京市", "0301030100");
        cityNameCode.put("无锡市", "0301030200");
        cityNameCode.put("镇江市", "0301030300");
        cityNameCode.put("苏州市", "0301030400");
        cityNameCode.put("扬州市", "0301030500");
        cityNameCode.put("盐城市", "0301030600");
        cityNameCode.put("徐州市", "0301030700");
        cityNameCode.put("连云港市", "0301030800");
        cityNameCode.put("常州市", "0301030900");
        cityNameCode.put("泰州市", "0301031500");
        cityNameCode.put("南通市", "0301031800");
        cityNameCode.put("淮安市", "0301032400");
        cityNameCode.put("宿迁市", "0301032500");
        cityNameCode.put("滁州市", "0301040100");
        cityNameCode.put("合肥市", "0301040200");
        cityNameCode.put("蚌埠市", "0301040300");
        cityNameCode.put("芜湖市", "0301040400");
        cityNameCode.put("马鞍山市", "0301040500");
        cityNameCode.put("安庆市", "0301040600");
        cityNameCode.put("宿州市", "0301040700");
        cityNameCode.put("阜阳市", "0301040800");
        cityNameCode.put("黄山市", "0301040900");
        cityNameCode.put("铜陵市", "0301041000");
        cityNameCode.put("亳州市", "0301041300");
        cityNameCode.put("六安市", "0301041500");
        cityNameCode.put("淮北市", "0301041700");
        cityNameCode.put("池州市", "0301041900");
        cityNameCode.put("宣城市", "0301042000");
        cityNameCode.put("淮南市", "0301042100");
        cityNameCode.put("衢州市", "0301050100");
        cityNameCode.put("杭州市", "0301050200");
        cityNameCode.put("湖州市", "0301050300");
        cityNameCode.put("嘉兴市", "0301050400");
        cityNameCode.put("宁波市", "0301050500");
        cityNameCode.put("绍兴市", "0301050600");
        cityNameCode.put("温州市", "0301050700");
        cityNameCode.put("金华市", "0301050800");
        cityNameCode.put("舟山市", "0301051500");
        cityNameCode.put("台州市", "0301051700");
        cityNameCode.put("丽水市", "0301052900");
        cityNameCode.put("新余市", "0301060100");
        cityNameCode.put("南昌市", "0301060300");
        cityNameCode.put("九江市", "0301060400");
        cityNameCode.put("上饶市", "0301060600");
        cityNameCode.put("宜春市", "0301060700");
        cityNameCode.put("赣州市", "0301060800");
        cityNameCode.put("景德镇市", "0301060900");
        cityNameCode.put("萍乡市", "0301061100");
        cityNameCode.put("吉安市", "0301061200");
        cityNameCode.put("抚州市", "0301061300");
        cityNameCode.put("鹰潭市", "0301061400");
        cityNameCode.put("福州市", "0301070300");
        cityNameCode.put("厦门市", "0301070400");
        cityNameCode.put("宁德市", "0301070500");
        cityNameCode.put("漳州市", "0301070700");
        cityNameCode.put("三明市", "0301070800");
        cityNameCode.put("南平市", "0301070900");
        cityNameCode.put("泉州市", "0301071000");
        cityNameCode.put("龙岩市", "0301071100");
        cityNameCode.put("莆田市", "0301071500");
        cityNameCode.put("成都市", "0302020100");
        cityNameCode.put("攀枝花市", "0302020300");
        cityNameCode.put("自贡市", "0302020400");
        cityNameCode.put("绵阳市", "0302020500");
        cityNameCode.put("南充市", "0302020600");
        cityNameCode.put("德阳市", "0302020900");
        cityNameCode.put("遂宁市", "0302021100");
        cityNameCode.put("宜宾市", "0302021200");
        cityNameCode.put("内江市", "0302021300");
        cityNameCode.put("乐山市", "0302021400");
        cityNameCode.put("阿坝藏族羌族自治州", "0302021500");
        cityNameCode.put("泸州市", "0302021600");
        cityNameCode.put("广安市", "0302022300");
        cityNameCode.put("广元市", "0302022400");
        cityNameCode.put("眉山市", "0302022500");
        cityNameCode.put("达州市", "0302022600");
        cityNameCode.put("雅安市", "0302022700");
        cityNameCode.put("巴中市", "0302022800");
        cityNameCode.put("资阳市", "0302022900");
        cityNameCode.put("凉山彝族自治州", "0302023000");
        cityNameCode.put("甘孜藏族自治州", "0302023100");
        cityNameCode.put("贵阳市", "0302030100");
        cityNameCode.put("遵义市", "0302030200");
        cityNameCode.put("安顺市", "0302030400");
        cityNameCode.put("六盘水市", "0302030500");
        cityNameCode.put("铜仁市", "0302030700");
        cityNameCode.put("黔西南布依族苗族自治州", "0302030800");
        cityNameCode.put("毕节市", "0302030900");
        cityNameCode.put("黔南布依族苗族自治州", "0302031000");
        cityNameCode.put("黔东南苗族侗族自治州", "0302031100");
        cityNameCode.put("昆明市", "0302040100");
        cityNameCode.put("曲靖市", "0302040300");
        cityNameCode.put("昭通市", "0302040500");
        cityNameCode.put("保山市", "0302040700");
        cityNameCode.put("丽江市", "0302041100");
        cityNameCode.put("玉溪市", "0302041200");
        cityNameCode.put("临沧市", "0302041300");
        cityNameCode.put("楚雄彝族自治州", "0302041400");
        cityNameCode.put("西双版纳傣族自治州", "0302041600");
        cityNameCode.put("德宏傣族景颇族自治州", "0302041700");
        cityNameCode.put("红河哈尼族彝族自治州", "0302041800");
        cityNameCode.put("大理白族自治州", "0302041900");
        cityNameCode.put("普洱市", "0302042000");
        cityNameCode.put("怒江傈僳族自治州", "0302042100");
        cityNameCode.put("迪庆藏族自治州", "0302042200");
        cityNameCode.put("文山壮族苗族自治州", "0302042300");
        cityNameCode.put("拉萨市", "0302050100");
        cityNameCode.put("日喀则市", "0302050300");
        cityNameCode.put("山南市", "0302050400");
        cityNameCode.put("阿里地区", "0302050500");
        cityNameCode.put("昌都市", "0302050600");
        cityNameCode.put("那曲市", "0302050700");
        cityNameCode.put("林芝市", "0302050800");
        cityNameCode.put("呼和浩特市", "0303030100");
        cityNameCode.put("包头市", "0303030200");
        cityNameCode.put("乌海市", "0303030300");
        cityNameCode.put("赤峰市", "0303030400");
        cityNameCode.put("鄂尔多斯市", "0303030500");
        cityNameCode.put("呼伦贝尔市", "0303030800");
        cityNameCode.put("巴彦淖尔市", "0303030900");
        cityNameCode.put("乌兰察布市", "0303031000");
        // Keys do not all end in 市: 盟, 地区, 自治州, 林区 and 县 also appear. Code that builds a key by
        // appending 市 to a bare name would get null for these entries.
        cityNameCode.put("兴安盟", "0303031100");
        cityNameCode.put("锡林郭勒盟", "0303031200");
        cityNameCode.put("阿拉善盟", "0303031300");
        cityNameCode.put("通辽市", "0303031400");
        cityNameCode.put("邯郸市", "0303040100");
        cityNameCode.put("石家庄市", "0303040200");
        cityNameCode.put("保定市", "0303040300");
        cityNameCode.put("张家口市", "0303040400");
        cityNameCode.put("承德市", "0303040500");
        cityNameCode.put("唐山市", "0303040600");
        cityNameCode.put("廊坊市", "0303040700");
        cityNameCode.put("沧州市", "0303040800");
        cityNameCode.put("邢台市", "0303040900");
        cityNameCode.put("秦皇岛市", "0303041000");
        cityNameCode.put("衡水市", "0303041200");
        cityNameCode.put("太原市", "0303050200");
        cityNameCode.put("长治市", "0303050300");
        cityNameCode.put("晋城市", "0303050400");
        cityNameCode.put("临汾市", "0303050500");
        cityNameCode.put("运城市", "0303050600");
        cityNameCode.put("阳泉市", "0303050900");
        cityNameCode.put("大同市", "0303051000");
        cityNameCode.put("朔州市", "0303051100");
        cityNameCode.put("晋中市", "0303051200");
        cityNameCode.put("忻州市", "0303051300");
        cityNameCode.put("吕梁市", "0303051400");
        cityNameCode.put("洛阳市", "0304010100");
        cityNameCode.put("商丘市", "0304010200");
        cityNameCode.put("郑州市", "0304010300");
        cityNameCode.put("安阳市", "0304010400");
        cityNameCode.put("许昌市", "0304010500");
        cityNameCode.put("平顶山市", "0304010600");
        cityNameCode.put("焦作市", "0304010700");
        cityNameCode.put("漯河市", "0304010800");
        cityNameCode.put("濮阳市", "0304010900");
        cityNameCode.put("周口市", "0304011100");
        cityNameCode.put("驻马店市", "0304011200");
        cityNameCode.put("新乡市", "0304011300");
        cityNameCode.put("信阳市", "0304011400");
        cityNameCode.put("南阳市", "0304011900");
        cityNameCode.put("开封市", "0304012000");
        cityNameCode.put("鹤壁市", "0304012100");
        cityNameCode.put("三门峡市", "0304012200");
        cityNameCode.put("济源市", "0304012300");
        cityNameCode.put("武汉市", "0304020100");
        cityNameCode.put("襄阳市", "0304020200");
        cityNameCode.put("黄石市", "0304020300");
        cityNameCode.put("荆州市", "0304020400");
        cityNameCode.put("宜昌市", "0304020500");
        cityNameCode.put("仙桃市", "0304020600");
        cityNameCode.put("鄂州市", "0304020900");
        cityNameCode.put("潜江市", "0304021200");
        cityNameCode.put("荆门市", "0304021400");
        cityNameCode.put("十堰市", "0304021900");
        cityNameCode.put("孝感市", "0304022000");
        cityNameCode.put("黄冈市", "0304022100");
        cityNameCode.put("咸宁市", "0304022200");
        cityNameCode.put("随州市", "0304022300");
        cityNameCode.put("恩施土家族苗族自治州", "0304022400");
        cityNameCode.put("天门市", "0304022500");
        cityNameCode.put("神农架林区", "0304022600");
        cityNameCode.put("长沙市", "0304030100");
        cityNameCode.put("株洲市", "0304030200");
        cityNameCode.put("衡阳市", "0304030300");
        cityNameCode.put("常德市", "0304030400");
        cityNameCode.put("张家界市", "0304030700");
        cityNameCode.put("岳阳市", "0304030900");
        cityNameCode.put("湘潭市", "0304031100");
        cityNameCode.put("郴州市", "0304031200");
        cityNameCode.put("永州市", "0304031300");
        cityNameCode.put("邵阳市", "0304031400");
        cityNameCode.put("益阳市", "0304031500");
        cityNameCode.put("怀化市", "0304031600");
        cityNameCode.put("娄底市", "0304031700");
        cityNameCode.put("湘西土家族苗族自治州", "0304031800");
        cityNameCode.put("南宁市", "0304040100");
        cityNameCode.put("柳州市", "0304040200");
        cityNameCode.put("桂林市", "0304040300");
        cityNameCode.put("梧州市", "0304040400");
        cityNameCode.put("河池市", "0304040500");
        cityNameCode.put("北海市", "0304040600");
        cityNameCode.put("贺州市", "0304040700");
        cityNameCode.put("贵港市", "0304040800");
        cityNameCode.put("玉林市", "0304040900");
        cityNameCode.put("防城港市", "0304041000");
        cityNameCode.put("钦州市", "0304041100");
        cityNameCode.put("百色市", "0304041200");
        cityNameCode.put("来宾市", "0304041300");
        cityNameCode.put("崇左市", "0304041400");
        cityNameCode.put("广州市", "0304050100");
        cityNameCode.put("江门市", "0304050200");
        cityNameCode.put("韶关市", "0304050300");
        cityNameCode.put("惠州市", "0304050400");
        cityNameCode.put("梅州市", "0304050500");
        cityNameCode.put("汕头市", "0304050600");
        cityNameCode.put("深圳市", "0304050700");
        cityNameCode.put("珠海市", "0304050800");
        cityNameCode.put("佛山市", "0304050900");
        cityNameCode.put("肇庆市", "0304051000");
        cityNameCode.put("湛江市", "0304051100");
        cityNameCode.put("清远市", "0304051200");
        cityNameCode.put("东莞市", "0304051300");
        cityNameCode.put("茂名市", "0304051900");
        cityNameCode.put("中山市", "0304052100");
        cityNameCode.put("阳江市", "0304052200");
        cityNameCode.put("潮州市", "0304052300");
        cityNameCode.put("揭阳市", "0304052600");
        cityNameCode.put("汕尾市", "0304052900");
        cityNameCode.put("河源市", "0304053000");
        cityNameCode.put("云浮市", "0304053100");
        cityNameCode.put("海口市", "0304060100");
        cityNameCode.put("三亚市", "0304060200");
        cityNameCode.put("五指山市", "0304060300");
        cityNameCode.put("琼海市", "0304060400");
        cityNameCode.put("儋州市", "0304060500");
        cityNameCode.put("文昌市", "0304060600");
        cityNameCode.put("万宁市", "0304060700");
        cityNameCode.put("东方市", "0304060800");
        // Counties sit directly in the 海南省 group with codes continuing after the cities (定安县
        // 0304060900 onward). A lookup by county name therefore works the same way as one by city
        // name.
        cityNameCode.put("定安县", "0304060900");
        cityNameCode.put("屯昌县", "0304061000");
        cityNameCode.put("澄迈县", "0304061100");
        cityNameCode.put("临高县", "0304061200");
        cityNameCode.put("白沙黎族自治县", "0304061300");
        cityNameCode.put("昌江黎族自治县", "0304061400");
        cityNameCode.put("乐东黎族自治县", "0304061500");
        cityNameCode.put("陵水黎族自治县", "0304061600");
        cityNameCode.put("保亭黎族苗族自治县", "0304061700");
        cityNameCode.put("琼中黎族苗族自治县", "0304061800");
        cityNameCode.put("三沙市", "0304062000");
        // 台湾省 gets the 0100-ending code here, while 台湾地区 above holds 0304070000. Each name keeps
        // its own code in both directions.
        cityNameCode.put("台湾省", "0304070100");
        cityNameCode.put("台北市", "0304070200");
        cityNameCode.put("新北市", "0304070300");
        cityNameCode.put("桃园市", "0304070400");
        cityNameCode.put("台中市", "0304070500");
        cityNameCode.put("台南市", "0304070600");
        cityNameCode.put("高雄市", "0304070700");
        // 香港特别行政区 has only this 0100-ending code, while 澳门特别行政区 above has a 0000-ending one.
        // Either lookup needs the full name with 特别行政区, since no shorter key exists for them.
        cityNameCode.put("香港特别行政区", "0304080100");
        cityNameCode.put("西安市", "0305010100");
        cityNameCode.put("咸阳市", "0305010200");
        cityNameCode.put("宝鸡市", "0305010300");
        cityNameCode.put("铜川市", "0305010400");
        cityNameCode.put("渭南市", "0305010500");
        cityNameCode.put("延安市", "0305010600");
        cityNameCode.put("汉中市", "0305010700");
        cityNameCode.put("榆林市", "0305010800");
        cityNameCode.put("安康市", "0305010900");
        cityNameCode.put("商洛市", "0305011000");
        cityNameCode.put("兰州市", "0305020100");
        cityNameCode.put("武威市", "0305020200");
        cityNameCode.put("嘉峪关市", "0305020300");
        cityNameCode.put("白银市", "0305020400");
        cityNameCode.put("酒泉市", "0305020500");
        cityNameCode.put("金昌市", "0305020600");
        cityNameCode.put("天水市", "0305020700");
        cityNameCode.put("张掖市", "0305020800");
        cityNameCode.put("平凉市", "0305020900");
        cityNameCode.put("庆阳市", "0305021000");
        cityNameCode.put("定西市", "0305021100");
        cityNameCode.put("陇南市", "0305021200");
        cityNameCode.put("临夏回族自治州", "0305021300");
        cityNameCode.put("甘南藏族自治州", "0305021400");
        // 宁夏回族自治区 is listed among the city entries, but its code 0305030000 ends in zeros like the
        // province entries, and its own cities follow directly. Because the map ignores order,
        // this placement has no effect on lookups.
        cityNameCode.put("宁夏回族自治区", "0305030000");
        cityNameCode.put("银川市", "0305030100");
        cityNameCode.put("吴忠市", "0305030200");
        cityNameCode.put("石嘴山市", "0305030300");
        cityNameCode.put("固原市", "0305030400");
        cityNameCode.put("中卫市", "0305030500");
        cityNameCode.put("西宁市", "0305040100");
        cityNameCode.put("海西蒙古族藏族自治州", "0305040400");
        cityNameCode.put("果洛藏族自治州", "0305040500");
        cityNameCode.put("海东市", "0305040600");
        cityNameCode.put("玉树藏族自治州", "0305040700");
        cityNameCode.put("海北藏族自治州", "0305040800");
        cityNameCode.put("黄南藏族自治州", "0305040900");
        cityNameCode.put("海南藏族自治州", "0305041000");
        cityNameCode.put("乌鲁木齐市", "0305050100");
        cityNameCode.put("石河子市", "0305050200");
        cityNameCode.put("昆玉市", "0305050300");
        cityNameCode.put("克拉玛依市", "0305050400");
        cityNameCode.put("阿拉尔市", "0305050900");
        cityNameCode.put("吐鲁番市", "0305051100");
        cityNameCode.put("哈密市", "0305051200");
        cityNameCode.put("昌吉回族自治州", "0305051300");
        cityNameCode.put("克孜勒苏柯尔克孜自治州", "0305051400");
        cityNameCode.put("喀什地区", "0305051500");
        cityNameCode.put("和田地区", "0305051600");
        cityNameCode.put("伊犁哈萨克自治州", "0305051700");
        cityNameCode.put("塔城地区", "0305051800");
        cityNameCode.put("阿勒泰地区", "0305051900");
        cityNameCode.put("图木舒克市", "0305052000");
        cityNameCode.put("五家渠市", "0305052100");
        cityNameCode.put("博尔塔拉蒙古自治州", "0305052200");
        cityNameCode.put("巴音郭楞蒙古自治州", "0305052300");
        cityNameCode.put("阿克苏地区", "0305052400");
        cityNameCode.put("铁门关市", "0305052500");
        cityNameCode.put("北屯市", "0305052600");
        cityNameCode.put("双河市", "0305052700");
        cityNameCode.put("可克达拉市", "0305052800");
        cityNameCode.put("哈尔滨市", "0306010200");
        cityNameCode.put("齐齐哈尔市", "0306010300");
        cityNameCode.put("牡丹江市", "0306010400");
        cityNameCode.put("佳木斯市", "0306010500");
        cityNameCode.put("伊春市", "0306010600");
        cityNameCode.put("大庆市", "0306010800");
        cityNameCode.put("鸡西市", "0306010900");
        cityNameCode.put("鹤岗市", "0306011000");
        cityNameCode.put("双鸭山市", "0306011100");
        cityNameCode.put("七台河市", "0306011200");
        cityNameCode.put("黑河市", "0306011300");
        cityNameCode.put("绥化市", "0306011400");
        cityNameCode.put("大兴安岭地区", "0306011500");
        cityNameCode.put("沈阳市", "0306020100");
        cityNameCode.put("铁岭市", "0306020200");
        cityNameCode.put("大连市", "0306020300");
        cityNameCode.put("鞍山市", "0306020400");
        cityNameCode.put("本溪市", "0306020500");
        cityNameCode.put("丹东市", "0306020600");
        cityNameCode.put("锦州市", "0306020700");
        cityNameCode.put("盘锦市", "0306020900");
        cityNameCode.put("抚顺市", "0306021000");
        cityNameCode.put("葫芦岛市", "0306021100");
        cityNameCode.put("营口市", "0306021300");
        cityNameCode.put("阜新市", "0306021400");
        cityNameCode.put("辽阳市", "0306021500");
        cityNameCode.put("朝阳市", "0306021600");
        cityNameCode.put("长春市", "0306030100");
        cityNameCode.put("吉林市", "0306030200");
        cityNameCode.put("通化市", "0306030400");
        cityNameCode.put("辽源市", "0306030500");
        cityNameCode.put("四平市", "0306030900");
        cityNameCode.put("白山市", "0306031000");
        cityNameCode.put("松原市", "0306031100");
        cityNameCode.put("白城市", "0306031200");
        cityNameCode.put("延边朝鲜族自治州", "0306031300");
        // District and county names under 重庆市 start here. Their codes change only the last two
        // digits of 重庆市's 0302010100, from 万州区 0302010101 to 彭水苗族土家族自治县 0302010138. Names are keys
        // with no city prefix, so a district name used under two cities could hold only one code
        // in this map.
        cityNameCode.put("万州区", "0302010101");
        cityNameCode.put("涪陵区", "0302010102");
        cityNameCode.put("渝中区", "0302010103");
        cityNameCode.put("大渡口区", "0302010104");
        cityNameCode.put("江北区", "0302010105");
        cityNameCode.put("沙坪坝区", "0302010106");
        cityNameCode.put("九龙坡区", "0302010107");
        cityNameCode.put("南岸区", "0302010108");
        cityNameCode.put("北碚区", "0302010109");
        cityNameCode.put("綦江区", "0302010110");
        cityNameCode.put("大足区", "0302010111");
        cityNameCode.put("渝北区", "0302010112");
        cityNameCode.put("巴南区", "0302010113");
        cityNameCode.put("黔江区", "0302010114");
        cityNameCode.put("长寿区", "0302010115");
        cityNameCode.put("江津区", "0302010116");
        cityNameCode.put("合川区", "0302010117");
        cityNameCode.put("永川区", "0302010118");
        cityNameCode.put("南川区", "0302010119");
        cityNameCode.put("潼南区", "0302010120");
        cityNameCode.put("铜梁区", "0302010121");
        cityNameCode.put("荣昌区", "0302010122");
        cityNameCode.put("璧山区", "0302010123");
        cityNameCode.put("梁平区", "0302010124");
        cityNameCode.put("城口县", "0302010125");
        cityNameCode.put("丰都县", "0302010126");
        cityNameCode.put("垫江县", "0302010127");
        cityNameCode.put("武隆区", "0302010128");
        cityNameCode.put("忠县", "0302010129");
        cityNameCode.put("开州区", "0302010130");
        cityNameCode.put("云阳县", "0302010131");
        cityNameCode.put("奉节县", "0302010132");
        cityNameCode.put("巫山县", "0302010133");
        cityNameCode.put("巫溪县", "0302010134");
        cityNameCode.put("石柱土家族自治县", "0302010135");
        cityNameCode.put("秀山土家族苗族自治县", "0302010136");
        cityNameCode.put("酉阳土家族苗族自治县", "0302010137");
        cityNameCode.put("彭水苗族土家族自治县", "0302010138");
        // Shanghai districts follow the same scheme under 上海市 0301010100. The listed codes go from
        // 普陀区 0301010105 straight to 虹口区 0301010107, so the last two digits are not a dense index
        // and cannot be computed from a position.
        cityNameCode.put("黄浦区", "0301010101");
        cityNameCode.put("徐汇区", "0301010102");
        cityNameCode.put("长宁区", "0301010103");
        cityNameCode.put("静安区", "0301010104");
        cityNameCode.put("普陀区", "0301010105");
        cityNameCode.put("虹口区", "0301010107");
        cityNameCode.put("杨浦区", "0301010108");
        cityNameCode.put("闵行区", "0301010109");
        cityNameCode.put("宝山区", "0301010110");
        cityNameCode.put("嘉定区", "0301010111");
        cityNameCode.put("浦东新区", "0301010112");
        cityNameCode.put("金山区", "0301010113");
        cityNameCode.put("松江区", "0301010114");
        cityNameCode.put("青浦区", "0301010115");
        cityNameCode.put("奉贤区", "0301010116");
        cityNameCode.put("崇明区", "0301010117");
        // Beijing districts follow the same scheme under 北京市 0303010100, from 东城区 0303010101 to
        // 延庆区 0303010116.
        cityNameCode.put("东城区", "0303010101");
        cityNameCode.put("西城区", "0303010102");
        // The key is 朝阳区 with no city, so get("朝阳区") returns 0303010103. 朝阳市 (0306021600) stays a
        // separate key because its suffix differs.
        cityNameCode.put("朝阳区", "0303010103");
        cityNameCode.put("丰台区", "0303010104");
        cityNameCode.put("石景山区", "0303010105");
        cityNameCode.put("海淀区", "0303010106");
        cityNameCode.put("门头沟区", "0303010107");
        cityNameCode.put("房山区", "0303010108");
        cityNameCode.put("通州区", "0303010109");
        cityNameCode.put("顺义区", "0303010110");
        cityNameCode.put("昌平区", "0303010111");
        cityNameCode.put("大兴区", "0303010112");
        cityNameCode.put("怀柔区", "0303010113");
        cityNameCode.put("平谷区", "0303010114");
        cityNameCode.put("密云区", "0303010115");
        cityNameCode.put("延庆区", "0303010116");
        // Tianjin districts follow the same scheme under 天津市 0303020100. 河北区 here is a separate
        // key from 河北省 (0303040000), so the suffix alone decides which code a caller gets.
        cityNameCode.put("和平区", "0303020101");
        cityNameCode.put("河东区", "0303020102");
        cityNameCode.put("河西区", "0303020103");
        cityNameCode.put("南开区", "0303020104");
        cityNameCode.put("河北区", "0303020105");
        cityNameCode.put("红桥区", "0303020106");
        cityNameCode.put("东丽区", "0303020107");
        cityNameCode.put("西青区", "0303020108");
        cityNameCode.put("津南区", "0303020109");
        cityNameCode.put("北辰区", "0303020110");
        cityNameCode.put("武清区", "0303020111");
        cityNameCode.put("宝坻区", "0303020112");
        cityNameCode.put("滨海新区", "0303020113");
        cityNameCode.put("宁河区", "0303020114");
        cityNameCode.put("静海区", "0303020115");
        cityNameCode.put("蓟州区", "0303020116");
    }

    static {
        // Runs after the first static block because Java executes static initializers in textual
        // order. Placed above it, this loop would see an empty cityNameCode and leave
        // cityCodeNameMap empty. Iterating entrySet gives each key with its value in one pass,
        // with no second lookup per name.
        for (Map.Entry<String, String> cityNameCodeEntry : cityNameCode.entrySet()) {
            // Stores the pair reversed, so the entry 广州市 → 0304050100 becomes 0304050100 → 广州市.
            // put replaces any earlier value for the same key. If two names were ever given one
            // code, only the name HashMap happened to iterate last would remain, and HashMap does
            // not specify which one that is.
            cityCodeNameMap.put(cityNameCodeEntry.getValue(), cityNameCodeEntry.getKey());
        }
    }
}
