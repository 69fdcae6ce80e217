/*
 * Reports, for one index type, how many uses remain, together with a description of the type.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

/**
 * 指标类型剩余次数信息
 */
public class DacsIndexTypeCountInfo implements Serializable {
	/**
	 * 指标类型
	 */
    private String IndexType;
    /**
     * 获取：指标类型
     */
    public final String getIndexType() {
        return IndexType;
    }
    /**
     * 设置：指标类型
     */
    public final void setIndexType(String value) {
        IndexType = value;
    }
    
   
    /**
	 * 剩余次数
	 */
    private int LeftCount;
    /**
     * 获取：剩余次数
     */
    public final int getLeftCount() {
        // An int with no lower bound enforced here, so zero or negative values are stored as
        // given.
        return LeftCount;
    }
    /**
     * 设置：剩余次数
     */
    public final void setLeftCount(int value) {
        LeftCount = value;
    }
    
    /**
	 * 指标类型描述
	 */
    private String IndexTypeDescription;
    /**
     * 获取：指标类型描述
     */
    public final String getIndexTypeDescription() {
        // Null until set; there is no constructor that fills it.
        return IndexTypeDescription;
    }
    /**
     * 设置：指标类型描述
     */
    public final void setIndexTypeDescription(String value) {
        IndexTypeDescription = value;
    }

}
