/*
 * Key names for page size and page index, and for a paged result's items and total.
 */
package com.selmetix.risk.platform.model;

public interface Constant {

	public static final String PAGE_SIZE = "pageSize";//分页数
	public static final String PAGE_INDEX = "pageIndex";//第几页
	public static final String CONTENT = "items";//返回列表
	public static final String TOTAL = "total";//总数
}
