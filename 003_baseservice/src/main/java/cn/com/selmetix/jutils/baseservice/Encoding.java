/*
 * Charset names used to decode response bytes; getValue returns the name handed to the String
 * charset constructor.
 */
package cn.com.selmetix.jutils.baseservice;

/**
 * 字符串转换类型，目前这里只用来转换Ocean的数据
 */
public enum Encoding {
    UTF8("UTF-8"),
    GB2312("GB2312"),
    ISO8859("ISO-8859-1"),
    GBK("GBK");


    private String encoding = "";

    Encoding(String encode) {
        this.encoding = encode;
    }

    public String getValue() {
        return this.encoding;
    }
}
