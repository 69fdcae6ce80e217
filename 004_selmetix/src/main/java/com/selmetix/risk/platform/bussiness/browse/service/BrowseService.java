package com.selmetix.risk.platform.bussiness.browse.service;

import com.selmetix.risk.platform.bussiness.browse.model.Browse;

import java.util.List;

/**
 * In BrowseServiceImpl, getHotBrowseList returns null and getSeachBrowseForUserId returns an empty
 * list when a lookup fails.
 */
public interface BrowseService {
    List<Browse> getBrowseListForUserId(String uid);

    /**
     * 获取最近N天所有人浏览该指标次数，从高到低排序
     *
     * @param browseType
     * @return
     */
    List<Browse> getHotBrowseList(int browseType);

    /**
     * 设置对应用户/暂时只做发行人的比率
     *
     * @param browse
     * @return
     */
    Boolean setBrowseForUserId(Browse browse);

    /**
     * //1 集团（同时返回发行人和银行）2发行人,3关键词,4项目
     * 获取集团/发行人/银行的搜索联想功能
     * 过滤最新5个
     *
     * @param browse
     * @return
     */
    List<Browse> getSeachBrowseForUserId(Browse browse);

}
