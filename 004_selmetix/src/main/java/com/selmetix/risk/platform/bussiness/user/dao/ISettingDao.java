/*
 * Reads and writes the single settings row kept for each account, keyed by wfcId.
 */
package com.selmetix.risk.platform.bussiness.user.dao;

import com.selmetix.risk.platform.bussiness.user.model.UserSetting;

public interface ISettingDao {
	UserSetting getUserSetting(String wfcId);

	void updateUserSetting(UserSetting settings);
	void insertUserSetting(UserSetting settings);
	
		
}
