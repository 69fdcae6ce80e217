/*
 * Reads and records per-user browse history through IUserBrowseRepository. Hot lists add up the
 * counts per company over the last few days and sort them from highest to lowest.
 * setBrowseForUserId either increments an existing record or inserts a new one.
 */
package com.selmetix.risk.platform.bussiness.browse.service.impl;

import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.local.repository.user.IUserBrowseRepository;
import com.selmetix.risk.platform.bussiness.browse.model.Browse;
import com.selmetix.risk.platform.bussiness.browse.service.BrowseService;
import com.selmetix.risk.platform.common.DateTimeUtilitis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BrowseServiceImpl implements BrowseService {
    private static final Logger log = LoggerFactory.getLogger(BrowseServiceImpl.class);

    @Autowired
    IUserBrowseRepository userBrowseRepository;

    @Override
    public List<Browse> getBrowseListForUserId(String wfcId) {
        // Asks for types 1, 2, 3, 5 and 6 only, leaving out 4, and caps the result at 10 records.
        String types = CodeHelper.joinByMysqlInt(Arrays.asList(1, 2, 3, 5, 6));
        return userBrowseRepository.getUserBrowse(wfcId, types, 10);
    }

    @Override
    public List<Browse> getHotBrowseList(int browseType) {
        try {
            List<Integer> typeList = Arrays.asList(browseType);
            String endDate = DateTimeUtilitis.dateFomate(new Date(), "yyyy-MM-dd HH:mm:ss");
            // The window runs from this moment six days ago up to now.
            Date date = DateTimeUtilitis.dateAddDays(new Date(), -6);
            String startDate = DateTimeUtilitis.dateFomate(date, "yyyy-MM-dd HH:mm:ss");
            log.info("getHotBrowseList endDate :" + endDate);
            List<Browse> item = userBrowseRepository.getHotBrowse(startDate, endDate, browseType, 100);
            //按公司合并次数
            HashMap<String, Browse> map = new HashMap<String, Browse>();
            // Merges rows that share a company id by adding counts onto the first row seen; for
            // example rows A:3, A:2, B:4 become A:5 and B:4. A null companyId is a valid HashMap
            // key, so such rows merge with each other.
            for (Browse info : item) {
                if (map.containsKey(info.getCompanyId())) {
                    Browse browse = map.get(info.getCompanyId());
                    int count = browse.getCount();
                    browse.setCount(count + (info.getCount()));
                } else {
                    map.put(info.getCompanyId(), info);
                }
            }
            List<Browse> itemNew = new ArrayList<>();
            for (HashMap.Entry<String, Browse> entry : map.entrySet()) {
                itemNew.add(entry.getValue());

            }
            //排序
            this.sortHotBrowseList(itemNew);
            return itemNew;
        } catch (Exception e) {
            log.error("getHotBrowseList Error :", e);
            // Returns null on failure, whereas getSeachBrowseForUserId returns an empty list, so
            // callers must handle both.
            return null;
        }
    }

    /**
     * Sorts in descending order of count. Collections.sort is stable, but tied entries come from
     * HashMap order, so their relative order is arbitrary.
     */
    private void sortHotBrowseList(List<Browse> itemNew) {
        Collections.sort(itemNew, new Comparator<Browse>() {
            @Override
            public int compare(Browse info1, Browse info2) {
                int o1 = info1.getCount();
                int o2 = info2.getCount();
                if (o2 > o1) {
                    return 1;
                } else if (o2 == o1) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    @Override
    public Boolean setBrowseForUserId(Browse browse) {
        try {
            String nowTime = DateTimeUtilitis.dateFomate(new Date(), "yyyy-MM-dd HH:mm:ss");
            Browse item = null;
            // The record to update is found by keyword if one is given, otherwise by windCode,
            // otherwise by companyId.
            if (StringUtils.isEmpty(browse.getKeyWord())) {
                if (StringUtils.isEmpty(browse.getWindCode())) {
                    item = userBrowseRepository.getUserBrowseByCompanyId(browse.getWfcId(), browse.getCompanyId());
                } else {
                    item = userBrowseRepository.getUserBrowseByWindCode(browse.getWfcId(), browse.getWindCode());
                }
            } else {
                item = userBrowseRepository.getUserBrowseByKeyWord(browse.getWfcId(), browse.getKeyWord());
            }
            if (item != null) {
                // An existing record's count goes up by one (4 becomes 5) and only its updateTime
                // changes; createTime is kept.
                item.setCount(item.getCount() + 1);
                item.setUpdateTime(nowTime);
                userBrowseRepository.update(item);
            } else {
                // A first visit is stored with count 1 and the same time for both createTime and
                // updateTime.
                browse.setCount(1);
                browse.setUpdateTime(nowTime);
                browse.setCreateTime(nowTime);
                userBrowseRepository.insert(browse);
            }
            return true;
        } catch (Exception e) {
            log.error("setBrowseForUserId Error:", e);
            // Any repository exception is logged and reported as false rather than thrown.
            return false;
        }
    }

    @Override
    public List<Browse> getSeachBrowseForUserId(Browse browse) {
        try {
            String types = "";
            // Type 1 (group) also returns type 2 (issuer) records, and any other type matches only
            // itself; at most 5 records.
            if (browse.getType() == 1) {
                types = CodeHelper.joinByMysqlInt(Arrays.asList(1, 2));
            } else {
                types = CodeHelper.joinByMysqlInt(Arrays.asList(browse.getType()));
            }
            // Caps the result at 5 records for the user.
            return userBrowseRepository.getUserBrowse(browse.getWfcId(), types, 5);

        } catch (Exception e) {
            log.error("getSeachBrowseForUserId Error:", e);
            return new ArrayList<>();
        }
    }
}
