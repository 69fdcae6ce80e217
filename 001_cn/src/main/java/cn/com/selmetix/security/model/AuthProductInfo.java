/*
 * Describes one product an account is authorized for: its numeric ID, English and Chinese names,
 * and start and end dates kept as ints. There is only the default constructor, so the ID and both
 * dates read 0 and the names read null until set.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

/**
 * 账户的产品信息
 */
public class AuthProductInfo implements Serializable
{

    /**
     * 产品ID
     */
    private int ProductID;
    /**
     * 获取：产品ID
     */
    public final int getProductID()
    {
        return ProductID;
    }
    /**
     * 设置：产品ID
     */
    public final void setProductID(int value)
    {
        ProductID = value;
    }

    /**
     * 产品名称（英文）
     */
    private String ProductNameEN;
    /**
     * 获取：产品名称（英文）
     */
    public final String getProductNameEN()
    {
        return ProductNameEN;
    }
    /**
     * 设置：产品名称（英文）
     */
    public final void setProductNameEN(String value)
    {
        ProductNameEN = value;
    }

    /**
     * 产品名称（中文）
     */
    private String ProductNameCN;
    /**
     * 获取：产品名称（中文）
     */
    public final String getProductNameCN()
    {
        return ProductNameCN;
    }
    /**
     * 设置：产品名称（中文）
     */
    public final void setProductNameCN(String value)
    {
        ProductNameCN = value;
    }

    /**
     * 开始日期
     */
    private int BeginDate;
    /**
     * 获取：开始日期
     */
    public final int getBeginDate()
    {
        // The date is an int, not a Date, and this class does not check it against EndDate; any
        // ordering between the two has to be kept by the code that sets both.
        return BeginDate;
    }
    /**
     * 设置：开始日期
     */
    public final void setBeginDate(int value)
    {
        BeginDate = value;
    }

    /**
     * 结束日期
     */
    private int EndDate;
    /**
     * 获取：结束日期
     */
    public final int getEndDate()
    {
        return EndDate;
    }
    /**
     * 设置：结束日期
     */
    public final void setEndDate(int value)
    {
        EndDate = value;
    }
}
