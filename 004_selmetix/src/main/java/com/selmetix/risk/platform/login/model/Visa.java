/*
 * Holds string codes for permission groups: five edition codes, each labelled by its trailing
 * comment, and an employee marker, all static fields of a final class.
 */
package com.selmetix.risk.platform.login.model;

import java.io.Serializable;

/**
 * 类名称：权限分组
 */
public final class Visa implements Serializable{
    public static String EQ_APL_GEL_BAS = "EQ_APL_GEL_BAS";// 基础版
    public static String EQ_APL_GEL_MID = "EQ_APL_GEL_MID";// 数据版
    public static String EQ_APL_GEL_ADV = "EQ_APL_GEL_ADV";// 商业版
    public static String EQ_APL_GEL_BS = "EQ_APL_GEL_BS";// 预览版
    public static String EQ_APL_GEL_EP = "EQ_APL_GEL_EP";// 集团版（企业版）
    //员工
    public static String EMPLOYEE="employee";
}
