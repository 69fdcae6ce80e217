package com.selmetix.risk.platform.model;

/**
 * Element type of GetAdviceBean.newsTags; no caller reads its members.
 */
public class NewsTagBean {
}
