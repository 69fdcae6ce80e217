/*
 * Extends position with its own groupName field and two group lists, and builds itself from a
 * position by property copy.
 */
package com.selmetix.local.risk.platform.local.model.user;

import cn.hutool.core.bean.BeanUtil;

import java.util.ArrayList;
import java.util.List;

public class positionBean  extends  position{
    private String groupName;
    private List<String> groupIds = new ArrayList<>();
    private List<String> groupNames = new ArrayList<>();

    /**
     * Both getters return the live lists, so callers change them in place.
     */
    public List<String> getGroupIds() {
        return groupIds;
    }
    public List<String> getGroupNames() {
        return groupNames;
    }
    @Override
    public String getGroupName() {
        return groupName;
    }

    @Override
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }


    /**
     * Hutool matches properties by name, so the source's groupName goes through the overridden
     * setter into this class's field.
     */
    public static positionBean copyForm(position p) {
        positionBean ret = new positionBean();
        try {
            BeanUtil.copyProperties(p, ret);
        } catch (Exception ex) {
            // a failed copy still returns the partly filled bean
        }
        return ret;
    }
}
