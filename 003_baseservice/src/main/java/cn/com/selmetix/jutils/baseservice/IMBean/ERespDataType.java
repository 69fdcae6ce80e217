/*
 * Byte flags telling whether a returned user property value is a plain string or a custom type
 * converted to a string.
 */
package cn.com.selmetix.jutils.baseservice.IMBean;

public class ERespDataType {
    public static final byte STRING_TYPE = 0;//查询返回的用户属性值里是String类型
    public static final byte SEPECIFIC_TYPE = 1;//查询返回的用户属性值是定制的类型(目前包含时间类型，即从server获取到时间数据后直接将时间数据转化为String)
}
