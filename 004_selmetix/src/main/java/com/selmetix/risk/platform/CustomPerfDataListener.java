/*
 * Supplies application metrics to the log4w performance framework. Callers of addAccessCount and
 * addSlowAccessCount bump static counters. Each fillAppPerfData call reports used JVM memory, the
 * requests and slow requests since the previous fill, and the running total. The constructor maps
 * internal metric keys to display labels, which convertPerfName looks up. The per-interval values
 * depend on fillAppPerfData being the only code that advances the last-seen snapshots.
 */
package com.selmetix.risk.platform;

import com.selmetix.eagle.log4w.declare.ProcessInfo;
import com.selmetix.eagle.log4w.impl.AbstractPerfDataListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomPerfDataListener extends AbstractPerfDataListener {
	private static final Logger logger = LoggerFactory.getLogger(CustomPerfDataListener.class);

	/**
	 * Running total since class load; it is never reset here, so the interval value is derived by
	 * subtracting lastAccessCount.
	 */
	public static int accessCount = 0;

	/**
	 * Snapshot of accessCount taken at the previous fill.
	 */
	public static int lastAccessCount = 0;

	public static int slowAccessCount = 0;

	public static int slowLastAccessCount = 0;

	public CustomPerfDataListener() {
		// 需要监控的指标集说明文字，Key是指标集名称，Value是显示的文字。
		perfNameTable.put("VM memory used", "虚拟机内部内存使用");

		perfNameTable.put("request total", "当日累计请求");

		perfNameTable.put("request avg", "分钟平均请求");

		perfNameTable.put("net traffic", "当日累计流量");

		perfNameTable.put("traffic", "分钟平均流量");

		perfNameTable.put("Reserve01", "AccessRequest");
		perfNameTable.put("Reserve02", "slowRequest");
		perfNameTable.put("Reserve03", "totalRequest");
		perfNameTable.put("Reserve04", "内部保留");
		perfNameTable.put("Reserve05", "内部保留");
		perfNameTable.put("Reserve06", "内部保留");
		perfNameTable.put("Reserve07", "内部保留");
		perfNameTable.put("Reserve08", "内部保留");
		perfNameTable.put("Reserve09", "内部保留");
		perfNameTable.put("Reserve10", "内部保留");
	}

	@Override
	public String convertPerfName(String innerName) {
		logger.info("convertPerfName {}",innerName);
		String showName = (String) perfNameTable.get(innerName);
		if (showName == null) {
			// Unmapped keys are shown under their own name rather than as null.
			return innerName;
		} else {
			return showName;
		}
	}

	@Override
	public void fillAppPerfData(ProcessInfo perfData) {
		logger.info("on fillAppPerfData");

		// Heap in use is allocated minus free, truncated to whole megabytes: 300 MB total with
		// 120.5 MB free gives 179.
		int usedMem = (int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024 / 1024);
		perfData.setUsedVMMemory(usedMem);

		// Reports requests since the last fill: with accessCount 150 and lastAccessCount 100 this
		// sets 50, then the snapshot moves to 150 so the next fill starts counting from there.
		perfData.setReserve01(accessCount-lastAccessCount); 
		lastAccessCount = accessCount;
		logger.info("accessCount {}", accessCount);
		perfData.setReserve02(slowAccessCount-slowLastAccessCount);
		slowLastAccessCount = slowAccessCount;
		// Reserve03 carries the cumulative count, not a delta.
		perfData.setReserve03(accessCount);
	}

	public static void addAccessCount() {
		accessCount++;
	}

	public static void addSlowAccessCount() {
		slowAccessCount++;
	}

}
