/*
 * Holds one snapshot of performance counters as ints, each with a plain getter and setter. A
 * listener fills it through the setters and callers read it back. Every counter except
 * UsedVMMemory starts at -1, so a value of -1 shows that no setter stored anything. UsedVMMemory
 * starts at 0, so an unset value cannot be told apart from a real zero.
 */
package com.selmetix.eagle.log4w.declare;

public class ProcessInfo {

	/**
	 * Java虚拟机内部已使用内存 (M单位)
	 */
	private int UsedVMMemory;

	/**
	 * 总请求次数
	 */
	private int TotalRequest = -1;

	/**
	 * 分钟平均请求次数
	 */
	private int AvgRequest = -1;

	/**
	 * 总流量
	 */
	private int TotalTraffic = -1;

	/**
	 * 分钟平均流量
	 */
	private int AvgTraffic = -1;
	
	/**
	 * 预留性能数据
	 */
	private int Reserve01 = -1;
	
	/**
	 * 预留性能数据
	 */
	private int Reserve02 = -1;
	
	/**
	 * 预留性能数据
	 */
	private int Reserve03 = -1;
	
	/**
	 * 预留性能数据
	 */
	private int Reserve04 = -1;
	
	/**
	 * 预留性能数据
	 */
	private int Reserve05 = -1;
	
	/**
	 * 预留性能数据
	 */
	private int Reserve06 = -1;
	
	/**
	 * 预留性能数据
	 */
	private int Reserve07 = -1;
	
	/**
	 * 预留性能数据
	 */
	private int Reserve08 = -1;
	
	/**
	 * 预留性能数据
	 */
	private int Reserve09 = -1;
	
	/**
	 * 预留性能数据
	 */
	private int Reserve10 = -1;

	public int getUsedVMMemory() {
		return UsedVMMemory;
	}

	/**
	 * Stores any int, including negatives, with no range check.
	 */
	public void setUsedVMMemory(int usedMemory) {
		this.UsedVMMemory = usedMemory;
	}

	public int getTotalRequest() {
		return TotalRequest;
	}

	public void setTotalRequest(int totalRequest) {
		this.TotalRequest = totalRequest;
	}

	public int getAvgRequest() {
		return AvgRequest;
	}

	public void setAvgRequest(int avgRequest) {
		this.AvgRequest = avgRequest;
	}

	public int getTotalTraffic() {
		return TotalTraffic;
	}

	public void setTotalTraffic(int totalTraffic) {
		this.TotalTraffic = totalTraffic;
	}

	public int getAvgTraffic() {
		return AvgTraffic;
	}

	public void setAvgTraffic(int avgTraffic) {
		this.AvgTraffic = avgTraffic;
	}

	public int getReserve01() {
		return Reserve01;
	}

	public void setReserve01(int reserve01) {
		this.Reserve01 = reserve01;
	}

	public int getReserve02() {
		return Reserve02;
	}

	public void setReserve02(int reserve02) {
		this.Reserve02 = reserve02;
	}

	public int getReserve03() {
		return Reserve03;
	}

	public void setReserve03(int reserve03) {
		this.Reserve03 = reserve03;
	}

	public int getReserve04() {
		return Reserve04;
	}

	public void setReserve04(int reserve04) {
		this.Reserve04 = reserve04;
	}

	public int getReserve05() {
		return Reserve05;
	}

	public void setReserve05(int reserve05) {
		this.Reserve05 = reserve05;
	}

	public int getReserve06() {
		return Reserve06;
	}

	public void setReserve06(int reserve06) {
		this.Reserve06 = reserve06;
	}

	public int getReserve07() {
		return Reserve07;
	}

	public void setReserve07(int reserve07) {
		this.Reserve07 = reserve07;
	}

	public int getReserve08() {
		return Reserve08;
	}

	public void setReserve08(int reserve08) {
		this.Reserve08 = reserve08;
	}

	public int getReserve09() {
		return Reserve09;
	}

	public void setReserve09(int reserve09) {
		this.Reserve09 = reserve09;
	}

	public int getReserve10() {
		return Reserve10;
	}

	public void setReserve10(int reserve10) {
		this.Reserve10 = reserve10;
	}

}
