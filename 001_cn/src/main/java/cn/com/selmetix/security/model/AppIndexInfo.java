/*
 * Pairs an application ID with its IndexInfo list; the constructor starts the list empty, not
 * null.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 应用信息
 */
public class AppIndexInfo implements Serializable {
	/**
	 * 应用ID
	 */
	public int AppID;
	/**
	 * 指标列表
	 */
	public ArrayList<IndexInfo> indexs;
	
	/**
	 * 构造函数
	 */
	public AppIndexInfo()
	{
		this.indexs = new ArrayList<IndexInfo>();
	}
}
