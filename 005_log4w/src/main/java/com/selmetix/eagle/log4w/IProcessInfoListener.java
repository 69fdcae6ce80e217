package com.selmetix.eagle.log4w;

import com.selmetix.eagle.log4w.declare.ProcessInfo;

/**
 * 自定义性能数据记录器，记录系统运行时的一些数据信息
 */
public interface IProcessInfoListener {
	/**
	 * 将性能数据的内部名称转换为显示名称
	 * 
	 * @param innerName
	 *            性能数据内部名称
	 * 
	 * @return String 显示名称
	 */
	public String convertPerfName(String innerName);

	/*
	 * 填充运行时数据
	 */
	public void fillAppPerfData(ProcessInfo perfData);
}
