/*
 * Adds or removes one key in a platform user's property map. Each call loads the user by wfcId,
 * changes the map, saves the whole map and then loads the user again, so the result shows what is
 * stored. Removing a key that is not there still saves the map unchanged.
 */
package com.selmetix.risk.platform.bussiness.user.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.login.dao.IPlatformUserDao;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class vvipService {
    @Autowired
    IPlatformUserDao userRepos;

    public ServiceRetEntity setProperty(String wfcId, String key, String value) {
        TB_PlatformUser user = userRepos.getUserByWfcId(wfcId);
        user.getPropertys().put(key, value);
        userRepos.updateUserPropertys(user);
        return ServiceRetEntity.success(userRepos.getUserByWfcId(wfcId));
    }

    public ServiceRetEntity removeProperty(String wfcId, String key) {
        TB_PlatformUser user = userRepos.getUserByWfcId(wfcId);
        user.getPropertys().remove(key);
        userRepos.updateUserPropertys(user);
        return ServiceRetEntity.success(userRepos.getUserByWfcId(wfcId));
    }
}
