package cn.com.selmetix.jutils.baseservice;

import cn.com.selmetix.jutils.utils.ValidateParameterUtil;

import com.selmetix.mb.client.comm.SimpleProxy;
import com.selmetix.mb.client.comm.bean.CommandHeader;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Every query goes through one Ocean command, sent synchronously over the shared SimpleProxy.
 */
public class OceanService {
    private static SimpleProxy commandProxy = SimpleProxy.getInstance();

    /**
     * Every Ocean call is sent with this application class and command id.
     */
    private static final short OCEAN_APPCLASS_ID = 0x583;
    private static final int OCEAN_COMMAND_ID = 0x1771;


    /**
     * 获取海量平台数据
     *
     * @param oceanCondition     Ocean条件格式如“calltype=agc&name=fin&xsltindex=13”
     * @param millisecondTimeout 超时(毫秒)
     * @return 返回UTF8编码的字符串数据
     * @throws Exception
     */
    public static String getOceansData(String oceanCondition,
                                       int millisecondTimeout) throws Exception {
        return getOceansData(oceanCondition, Encoding.UTF8, millisecondTimeout);
    }

    /**
     * 获取海量平台数据
     *
     * @param oceanCondition Ocean条件格式如“calltype=agc&name=fin&xsltindex=13”
     * @return 返回UTF8编码的字符串数据
     * @throws Exception
     */
    public static String getOceansData(String oceanCondition) throws Exception {
        return getOceansData(oceanCondition, Encoding.UTF8, -1);
    }

    /**
     * 获取海量平台数据
     *
     * @param oceanCondition     Ocean条件格式如“calltype=agc&name=fin&xsltindex=13”
     * @param encoding           Ocean返回的字符串编码，推荐使用Encoding.UTF8 ，若使用其他编码，可能会存在转码失败的问题
     * @param millisecondTimeout 超时(毫秒)
     * @return 字符串编码
     * @throws Exception
     */
    public static String getOceansData(String oceanCondition, Encoding encoding, int millisecondTimeout) throws Exception {
        // Checks only the condition string and encoding; the timeout is not validated.
        ValidateParameterUtil.checkParametersNotNull(oceanCondition, encoding);
        Object[] outputValues = null;
        // The whole condition string is the single input value.
        outputValues = doExpoCommand(new Object[]{oceanCondition},
                millisecondTimeout);
        if (outputValues != null) {
            // The first output element holds the raw bytes, decoded with the requested charset.
            return new String((byte[]) outputValues[0], encoding.getValue());
        } else {
            return null;
        }
    }

    /**
     * 获取海量平台数据
     *
     * @param oceanCondition Ocean条件格式如“calltype=agc&name=fin&xsltindex=13”
     * @param encoding       Ocean返回的字符串编码，推荐使用Encoding.UTF8 ，若使用其他编码，可能会存在转码失败的问题
     * @return 字符串编码
     * @throws Exception
     */
    public static String getOceansData(String oceanCondition, Encoding encoding) throws Exception {
        return getOceansData(oceanCondition, encoding, -1);
    }

    /**
     * 调用ocean服务
     *
     * @param inputValues        输入参数列表
     * @param millisecondTimeout 超时(毫秒)，小于等于0时不设超时
     * @return
     * @throws Exception
     */
    private static Object[] doExpoCommand(Object[] inputValues,
                                          int millisecondTimeout) throws Exception {
        Object[] result;
        CommandHeader header = new CommandHeader(OCEAN_APPCLASS_ID,
                OCEAN_COMMAND_ID);
        // Zero or negative timeouts use the proxy overload without a timeout.
        if (millisecondTimeout <= 0) {
            result = commandProxy.doSynCommandProxy(header, inputValues);
        } else {
            result = commandProxy.doSynCommandProxy(header, inputValues,
                    millisecondTimeout);
        }
        return result;
    }

    /**
     * 获取海量平台数据
     *
     * @param indexName          索引名
     * @param param              检索表达式
     * @param pageSize           每页大小
     * @param pageNo             移动制定页数，从1开始
     * @param beginDate          查询索引开始时间
     * @param endDate            查询索引结束时间
     * @param millisecondTimeout 超时(毫秒)
     * @return 返回UTF8编码的字符串数据
     * @throws Exception
     */

    public static String getOceansData(String indexName, String param,
                                       int pageSize, int pageNo, Date beginDate, Date endDate,
                                       int millisecondTimeout) throws Exception {
        return getOceansData(indexName, param, pageSize, pageNo, beginDate, endDate, Encoding.UTF8, millisecondTimeout);
    }

    /**
     * 获取海量平台数据
     *
     * @param indexName 索引名
     * @param param     检索表达式
     * @param pageSize  每页大小
     * @param pageNo    移动制定页数，从1开始
     * @param beginDate 查询索引开始时间
     * @param endDate   查询索引结束时间
     * @return 返回UTF8编码的字符串数据
     * @throws Exception
     */
    public static String getOceansData(String indexName, String param,
                                       int pageSize, int pageNo, Date beginDate, Date endDate) throws Exception {
        return getOceansData(indexName, param, pageSize, pageNo, beginDate, endDate, Encoding.UTF8, -1);
    }

    /**
     * 获取海量平台数据
     *
     * @param indexName          索引名
     * @param param              检索表达式
     * @param pageSize           每页大小
     * @param pageNo             移动制定页数，从1开始
     * @param beginDate          查询索引开始时间
     * @param endDate            查询索引结束时间
     * @param encoding           Ocean返回的字符串编码，推荐使用Encoding.UTF8 ，若使用其他编码，可能会存在转码失败的问题
     * @param millisecondTimeout 超时(毫秒)
     * @return
     * @throws Exception
     */

    public static String getOceansData(String indexName, String param,
                                       int pageSize, int pageNo, Date beginDate, Date endDate,
                                       Encoding encoding, int millisecondTimeout) throws Exception {
        // pageSize and pageNo are autoboxed and can never be null, so the check matters only for
        // the object arguments.
        ValidateParameterUtil.checkParametersNotNull(indexName, param, pageSize, pageNo, beginDate, endDate, encoding);
        //构造Ocean查询语句
        Object[] outputValues = null;
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. Dates
        // become eight digits in the default time zone, and the time of day is dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        // calltype and xsltindex are fixed here. pageSize and pageNo are passed as plain decimal
        // strings, so no grouping separators appear.
        String oceanCondition = MessageFormat
                .format("calltype={0}&name={1}&param={2}&pagesize={3}&pageno={4}&begindate={5}&enddate={6}&xsltindex={7}",
                        "Csharp", indexName, param, String.valueOf(pageSize), String.valueOf(pageNo), sdf.format(beginDate),
                        sdf.format(endDate), "1");

        outputValues = doExpoCommand(new Object[]{oceanCondition},
                millisecondTimeout);
        // A null output returns null, not an empty string.
        if (outputValues != null) {
            return new String((byte[]) outputValues[0], encoding.getValue());
        } else {
            return null;
        }
    }

    /**
     * 获取海量平台数据
     *
     * @param indexName 索引名
     * @param param     检索表达式
     * @param pageSize  每页大小
     * @param pageNo    移动制定页数，从1开始
     * @param beginDate 查询索引开始时间
     * @param endDate   查询索引结束时间
     * @param encoding  Ocean返回的字符串编码，推荐使用Encoding.UTF8 ，若使用其他编码，可能会存在转码失败的问题
     * @return
     * @throws Exception
     */

    public static String getOceansData(String indexName, String param,
                                       int pageSize, int pageNo, Date beginDate, Date endDate,
                                       Encoding encoding) throws Exception {
        return getOceansData(indexName, param, pageSize, pageNo, beginDate, endDate, encoding, -1);
    }

    /**
     * 获取海量平台数据
     *
     * @param indexName          索引名
     * @param param              检索含表达式的HashMap如：<"signal",{"hbbu"^300,"hbbu"^500}>
     * @param pageSize           每页大小
     * @param pageNo             移动制定页数，从1开始
     * @param beginDate          查询索引开始时间
     * @param endDate            查询索引结束时间
     * @param encoding           未使用，返回数据固定按UTF8编码
     * @param millisecondTimeout 超时(毫秒)
     * @return
     * @throws Exception
     */

    public static String getOceansData(String indexName,
                                       HashMap<String, String[]> param, int pageSize, int pageNo,
                                       Date beginDate, Date endDate, String encoding, int millisecondTimeout)
            throws Exception {
        // A null or empty map becomes an empty condition string, which passes the not-null check.
        String conditions = convertCondition(param);
        return getOceansData(indexName, conditions, pageSize, pageNo, beginDate, endDate, Encoding.UTF8, millisecondTimeout);
    }


    /**
     * 获取海量平台数据
     *
     * @param indexName  索引名
     * @param param      检索含表达式的HashMap如：<"signal",{"hbbu"^300,"hbbu"^500}>
     * @param pageSize   每页大小
     * @param pageNo     移动制定页数，从1开始
     * @param beginDate  查询索引开始时间
     * @param endDate    查询索引结束时间
     * @param encoding   未使用，返回数据固定按UTF8编码
     * @return
     * @throws Exception
     */

    public static String getOceansData(String indexName,
                                       HashMap<String, String[]> param, int pageSize, int pageNo,
                                       Date beginDate, Date endDate, String encoding)
            throws Exception {
        // The encoding argument is ignored; UTF8 is always used.
        String conditions = convertCondition(param);
        return getOceansData(indexName, conditions, pageSize, pageNo, beginDate, endDate, Encoding.UTF8, -1);
    }

    /**
     * 将字符串数组条件转化为ocean判断，keyword格式如:"a^1","a"
     *
     * @param conditions 传入如map<"siginal",String[{"a^1",b"}>转化为"signal:a^1,b"
     * @return String
     */
    private static String convertCondition(Map<String, String[]> conditions) {
        // Example: {"signal": ["a^1","b"], "x": ["c"]} gives "signal:a^1,b;x:c". Entry order
        // follows the map's iteration order. A null or empty map gives "".
        String result = "";
        if (conditions != null && conditions.size() > 0) {
            Iterator<Map.Entry<String, String[]>> iter = conditions.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String[]> entry = iter.next();
                String key = entry.getKey();
                // A null array for a key throws NullPointerException at the length check.
                String[] values = entry.getValue();
                // Keys with no values are skipped entirely.
                if (values.length == 0) {
                    continue;
                }
                String v = "";
                for (String value : values) {
                    v += value + ",";
                }
                // Strips the trailing comma; since values is non-empty, v always ends with one
                // here.
                if (v.length() > 0) {
                    v = v.substring(0, v.lastIndexOf(","));
                }
                result += String.format("%s:%s;", key, v);
            }
            // Strips the trailing semicolon. If every key was skipped, result stays "".
            if (result.length() > 0) {
                result = result.substring(0, result.lastIndexOf(";"));
            }
        }
        return result;
    }
}
