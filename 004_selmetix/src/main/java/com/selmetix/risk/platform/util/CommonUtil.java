/*
 * Static string and paging helpers with no shared state. correctRiskParam fills paging defaults on
 * a RiskParam in place, and orginizeStringArray joins strings. The two matchStringForSqlIn methods
 * build quoted value lists for SQL IN clauses, doubling single quotes. trim strips the fixed set
 * of space characters that isSpace accepts.
 */
package com.selmetix.risk.platform.util;

import com.selmetix.risk.platform.wfcenterp.dto.RiskParam;

import java.util.Collection;
import java.util.List;

import org.apache.http.util.TextUtils;

public abstract class CommonUtil {
    private final static int SPACE_32 = 32;
    private final static int SPACE_12288 = 12288;
    private final static int SPACE_160 = 160;
    private final static int SPACE_8194 = 8194;
    private final static int SPACE_8195 = 8195;
    private final static int SPACE_8197 = 8197;
    private final static int SPACE_8201 = 8201;

    /**
     * Only null fields are replaced: pageSize becomes 10, pageNum 1 and no 0. Values already set,
     * even 0 or negative ones, are kept. A null param throws NullPointerException.
     */
    public static void correctRiskParam(RiskParam param) {
        Integer pageSize = param.getPageSize();
        if (pageSize == null) {
            pageSize = 10;
            param.setPageSize(pageSize);
        }
        Integer pageNum = param.getPageNum();
        if (pageNum == null) {
            pageNum = 1;
            param.setPageNum(pageNum);
        }
        Integer no = param.getNo();
        if (no == null) {
            no = 0;
            param.setNo(no);
        }
    }

    /**
     * Joins the elements with composeWord between them, so ["a","b","c"] with "-" gives "a-b-c".
     * Null or empty input gives "", and a single element is returned unchanged.
     */
    public static String orginizeStringArray(String[] strArray, String composeWord) {
        if (strArray == null || strArray.length == 0) {
            return "";
        }
        if (strArray.length == 1) {
            return strArray[0];
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(strArray[0]);
            for (int i = 1; i < strArray.length; i++) {
                sb.append(composeWord);
                sb.append(strArray[i]);
            }
            return sb.toString();
        }
    }

    /**
     * Builds a parenthesised list, so ["a", "b'c"] gives ('a','b''c'). An empty or null list gives
     * (''), so the IN clause stays valid and matches only empty strings.
     */
    public static String matchStringForSqlIn(List<String> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return "('')";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("(");
        for (String item : itemList) {
            stringBuilder.append("'");
            // 单引号转义，防止SQL注入
            stringBuilder.append(item == null ? null : item.replace("'", "''"));
            stringBuilder.append("',");
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * Uses the same quoting as matchStringForSqlIn but without parentheses, so ["a","b"] gives
     * 'a','b'. Empty or null input returns null instead of ('').
     */
    public static String matchStringForSqlInNew(Collection<String> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String item : itemList) {
            stringBuilder.append("'");
            // 单引号转义，防止SQL注入
            stringBuilder.append(item == null ? null : item.replace("'", "''"));
            stringBuilder.append("',");
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }
    /**
     * String.trim strips every char up to 32, but this strips only the characters isSpace accepts,
     * from both ends, so tabs and newlines are kept. Null or empty input is returned as is, and so
     * is the same instance when nothing is stripped.
     */
    public static String trim(String str){
        if(TextUtils.isEmpty(str)){
            return str;
        }
        char[]val=str.toCharArray();
        int st=0;
        int len=val.length;
        while (st<len && (isSpace(val[st]) )){
            st++;
        }
        while (st<len && (isSpace(val[len-1]))){
            len--;
        }

        return (st>0||len<val.length)?str.substring(st,len):str;
    }

    /**
     * Matches by decimal code point the ASCII space, the full-width ideographic space, the
     * no-break space and four typographic Unicode spaces.
     */
    public   static  boolean isSpace(char aChar) {
        return aChar == 32 || aChar == 12288 || aChar == 160 || aChar == 8194 || aChar == 8195 || aChar == 8197 || aChar == 8201;
    }

    /**
     * Demo entry point that trims a sample sentence beginning with two full-width spaces and
     * prints the result.
     */
    public static void main(String[] args) throws Exception {
        String str = "　　据外媒报道，英特尔刚刚披露了上周网站遭到“黑客袭击”并导致敏感财报信息泄露的原因，承认这个问题是其自身发布程序存在漏洞所致";
        str = trim(str);
        System.out.println(str);
    }
}
