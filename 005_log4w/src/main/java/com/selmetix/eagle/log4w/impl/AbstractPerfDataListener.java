/*
 * Gives a base listener that maps inner performance names to Chinese display names through a fixed
 * table. It fills only the used-memory counter and leaves every other counter for subclasses to
 * set.
 */
package com.selmetix.eagle.log4w.impl;

import com.selmetix.eagle.log4w.IProcessInfoListener;
import com.selmetix.eagle.log4w.declare.ProcessInfo;

import java.util.Hashtable;

public abstract class AbstractPerfDataListener implements IProcessInfoListener {

	/*
	 * 性能数据内部名称与显示名称对照表
	 */
	protected Hashtable<String, String> perfNameTable;

	public AbstractPerfDataListener() {
		perfNameTable = new Hashtable<String, String>();
		// UsedVMMemory
		perfNameTable.put("VM memory used", "虚拟机内部内存使用");
		// TotalRequest
		perfNameTable.put("request total", "当日累计请求");
		// AvgRequest
		perfNameTable.put("request avg", "分钟平均请求");
		// TotalTraffic
		perfNameTable.put("net traffic", "当日累计流量");
		// AvgTraffic
		perfNameTable.put("traffic", "分钟平均流量");
		// Reserve01
		perfNameTable.put("Reserve01", "内部保留");
		perfNameTable.put("Reserve02", "内部保留");
		perfNameTable.put("Reserve03", "内部保留");
		perfNameTable.put("Reserve04", "内部保留");
		perfNameTable.put("Reserve05", "内部保留");
		perfNameTable.put("Reserve06", "内部保留");
		perfNameTable.put("Reserve07", "内部保留");
		perfNameTable.put("Reserve08", "内部保留");
		perfNameTable.put("Reserve09", "内部保留");
		perfNameTable.put("Reserve10", "内部保留");
	}

	/**
	 * Names missing from the table, such as "Reserve11", come back unchanged.
	 */
	public String convertPerfName(String innerName) {
		String showName = perfNameTable.get(innerName);
		if (showName == null)
			return innerName;
		else
			return showName;
	}

	/*
	 * 性能数据填充
	 */
	public void fillAppPerfData(ProcessInfo perfData) {
		// Used heap is total minus free bytes, divided by 1024 twice with truncation: 3,670,016
		// bytes gives 3584 KB and then 3 MB.
		int usedMem = (int) (((Runtime.getRuntime().totalMemory() - Runtime
				.getRuntime().freeMemory()) / 1024) / 1024);
		perfData.setUsedVMMemory(usedMem);
	}
}
