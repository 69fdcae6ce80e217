/*
 * Pairs an index ID with its string values; the constructor starts the list empty, not null.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 指标信息
 */
public class IndexInfo implements Serializable {
	/**
	 * 指标ID
	 */
	public int IndexID;
	/**
	 * 指标值
	 */
	public ArrayList<String> IndexValues;
	
	/**
	 * 构造函数
	 */
	public IndexInfo()
	{
		this.IndexValues = new ArrayList<String>();
	}
}
