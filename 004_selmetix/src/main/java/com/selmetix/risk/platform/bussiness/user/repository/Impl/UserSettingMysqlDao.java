/*
 * Implements ISettingDao by passing every call straight to an injected
 * IUserSettingMysqlRepository, adding no logic of its own. Callers therefore get whatever that
 * repository returns, including a null setting when none exists for the account.
 * UserSettingService relies on that null to decide whether to insert a new row first.
 */
package com.selmetix.risk.platform.bussiness.user.repository.Impl;

import com.selmetix.local.risk.platform.local.repository.user.IUserSettingMysqlRepository;
import com.selmetix.risk.platform.bussiness.user.dao.ISettingDao;
import com.selmetix.risk.platform.bussiness.user.model.UserSetting;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class UserSettingMysqlDao implements ISettingDao {
    @Autowired
    IUserSettingMysqlRepository repository;

    @Override
    public UserSetting getUserSetting(String wfcId) {

        return repository.getUserSetting(wfcId);
    }

    @Override
    public void updateUserSetting(UserSetting settings) {
        repository.updateUserSetting(settings);

    }

    @Override
    public void insertUserSetting(UserSetting settings) {
        repository.insertUserSetting(settings);
    }
}
