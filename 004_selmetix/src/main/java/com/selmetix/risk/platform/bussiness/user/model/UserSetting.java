/*
 * Holds every setting of one account as a list of SettingItem objects. The list is read and
 * written as one JSON array text through the itemsString accessors, so storage can keep it in a
 * single column.
 */
package com.selmetix.risk.platform.bussiness.user.model;

import com.alibaba.fastjson.JSON;
import com.selmetix.ent.util.JsonUtil;

import java.util.List;

public class UserSetting {
	public static final String tableName = "risk_user_setting";
	private String wfcId;
	private List<SettingItem> items;
	public UserSetting() {
	}

	public String getWfcId() {
		return wfcId;
	}

	public void setWfcId(String wfcId) {
		this.wfcId = wfcId;
	}

	public List<SettingItem> getItems() {
		return items;
	}

	public void setItems(List<SettingItem> items) {
		this.items = items;
	}

	public String getItemsString() {
		return JsonUtil.toJsonString(items);
	}

	/**
	 * Replaces the whole list. Each array element becomes a SettingItem through fastjson.
	 */
	public void setItemsString(String jsonText) {
		this.items = JSON.parseArray(jsonText, SettingItem.class);
	}
}
