/*
 * Holds a name and a string value as a simple pair.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

/**
 * 名称值项
 */
public class NameValueItem implements Serializable {
	/**
	 * 名称
	 */
    private String Name;
    /**
     * 获取：名称
     */
    public final String getName() {
        return Name;
    }
    /**
     * 设置：名称
     */
    public final void setName(String value) {
        Name = value;
    }

    /**
	 * 值
	 */
    private String Values;
    /**
     * 获取：值
     */
    public final String getValues() {
        return Values;
    }
    /**
     * 设置：值
     */
    public final void setValues(String value) {
        Values = value;
    }

    /**
     * 构造函数
     */
    public NameValueItem()
    {
    }
    
    /**
     * 构造函数
     */
    public NameValueItem(String name, String value)
    {
    	// The value parameter lands in the Values property; both are stored through the setters
    	// without null checks.
    	this.setName(name);
    	this.setValues(value);
    }
}
