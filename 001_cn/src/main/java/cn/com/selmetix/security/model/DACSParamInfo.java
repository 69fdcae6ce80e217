/*
 * Holds the parameters of one DACS authorization: the index names granted, their index type, a day
 * value and a usage count. The four-argument constructor takes the day value explicitly, while the
 * three-argument one sets it to 0.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

/**
 * DACS授权具体参数单元
 */
public class DACSParamInfo implements Serializable
{

    /**
     * 授权指标名数组
     */
    private String[] IndexNames;
    /**
     * 获取：授权指标名数组
     */
    public final String[] getIndexNames()
    {
        return IndexNames;
    }
    /**
     * 设置：授权指标名数组
     */
    public final void setIndexNames(String[] value)
    {
        // Keeps the caller's array itself rather than a copy, so later changes to that array show
        // up here.
        IndexNames = value;
    }

    /**
     * 指标类型
     */
    private String IndexType;
    /**
     * 获取：指标类型
     */
    public final String getIndexType()
    {
        return IndexType;
    }
    /**
     * 设置：指标类型
     */
    public final void setIndexType(String value)
    {
        IndexType = value;
    }

    /**
     * 权限起始日期
     */
    private short Day;
    /**
     * 获取：权限起始日期
     */
    public final short getDay()
    {
        // A short, so values above 32767 cannot be stored.
        return Day;
    }
    /**
     * 设置：权限起始日期
     */
    public final void setDay(short value)
    {
        Day = value;
    }

    /**
     * 使用次数
     */
    private int IndexCount;
    /**
     * 获取：使用次数
     */
    public final int getIndexCount()
    {
        return IndexCount;
    }
    /**
     * 设置：使用次数
     */
    public final void setIndexCount(int value)
    {
        IndexCount = value;
    }

    /**
     * 构造函数
     */
    public DACSParamInfo()
    {
    }

    /**
     * 用于初始化DACS授权数据（DACSParamInfo）
     * 参数：indexNames：所授权指标名；indexType：指标类型；day：使用期限（天数）；count：使用次数
     */
    public DACSParamInfo(String[] indexNames, String indexType, short day, int count)
    {
    	// Each argument goes through its setter; the array and string are kept by reference
    	// without null checks.
    	this.setIndexNames(indexNames);
    	this.setIndexType(indexType);
    	this.setDay(day);
    	this.setIndexCount(count);
    }
    
    /**
     * 用于初始化DACS授权数据（DACSParamInfo）
     * 参数：indexNames：所授权指标名；indexType：指标类型；count：使用次数
     */
    public DACSParamInfo(String[] indexNames, String indexType, int count)
    {
    	this.setIndexNames(indexNames);
    	this.setIndexType(indexType);
    	// The cast is needed because setDay takes a short and the literal 0 is an int.
    	this.setDay((short)0);
    	this.setIndexCount(count);
    }
}
