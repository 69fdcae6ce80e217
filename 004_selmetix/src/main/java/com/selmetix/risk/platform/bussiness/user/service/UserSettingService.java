/*
 * Reads and writes per-account settings. Each account has one UserSetting row holding a list of
 * named SettingItem objects, reached through ISettingDao. Lookups take the first item whose name
 * equals the given name. Writers load the row, create it if it is missing, change the list in
 * memory and then store the whole row again. Two writes to the same account at the same time can
 * therefore overwrite each other.
 */
package com.selmetix.risk.platform.bussiness.user.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.user.dao.ISettingDao;
import com.selmetix.risk.platform.bussiness.user.model.SettingItem;
import com.selmetix.risk.platform.bussiness.user.model.UserSetting;
import com.selmetix.risk.platform.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserSettingService {
    @Autowired
    ISettingDao settingDao;

    /**
     * A missing row gives success with an empty list rather than null.
     */
    public ServiceRetEntity<List<SettingItem>> getAllSetting(String wfcId) {
        UserSetting setting = settingDao.getUserSetting(wfcId);
        if(setting != null){
           return ServiceRetEntity.success( setting.getItems());
        }
        return ServiceRetEntity.success(new ArrayList<>());
    }
    
    public ServiceRetEntity<SettingItem> getSetting(String wfcId, String name){
    	 UserSetting setting = settingDao.getUserSetting(wfcId);
         if(setting == null){
            // A missing row and a missing item both end in success. With a missing row the result
            // has no data, and with a missing item the data is null.
            return ServiceRetEntity.success();
         }
        SettingItem item = ListUtils.firstOrNull(setting.getItems(), o->o.getName().equals(name));
        return ServiceRetEntity.success(item);
    }
    
    /**
     * Returns defaultValue when either the row or the named item is missing. An item that exists
     * with a null value returns null, not the default.
     */
    public Object getSetting(String wfcId, String name, Object defaultValue){
   	 	UserSetting setting = settingDao.getUserSetting(wfcId);
        if(setting == null){
           return defaultValue;
        }        
       SettingItem item = ListUtils.firstOrNull(setting.getItems(), o->o.getName().equals(name));
       if (item == null) return defaultValue;
       else return item.getValue();
    }

    /**
     * Unlike the Object version, a null value also falls back to the default. Non-strings are
     * converted with toString, so an Integer 5 stored under subUserCount comes back as "5".
     */
    public String getSettingByString(String wfcId, String name, String defaultValue){
        UserSetting setting = settingDao.getUserSetting(wfcId);
        if(setting == null){
            return defaultValue;
        }
        SettingItem item = ListUtils.firstOrNull(setting.getItems(), o->o.getName().equals(name));
        if (item == null)
            return defaultValue;
        else {
            Object ret = item.getValue();
            if (ret == null) return defaultValue;
            if (ret instanceof String) return (String)ret;
            else return ret.toString();
        }
    }

    public ServiceRetEntity setSetting(String wfcId, String name, Object value, int type){
    	SettingItem item = new SettingItem(name, value, type);
    	return setSetting(wfcId, item);
    }
    
    /**
     * On first use an empty row is inserted and then updated with the new item, so a new account
     * costs two writes. When the name already exists, only its value is replaced and the existing
     * item keeps its type. For example, setting "login_ip" again with type 2 keeps the type the
     * item already had.
     */
    public ServiceRetEntity setSetting(String wfcId, SettingItem item){
        UserSetting setting = settingDao.getUserSetting(wfcId);
        if(setting == null){
            setting = new UserSetting();
            setting.setWfcId(wfcId);
            setting.setItems(new ArrayList<>());
            settingDao.insertUserSetting(setting);
        }
        SettingItem exits = ListUtils.firstOrNull(setting.getItems(), o-> o.getName().equals(item.getName()));
        if(exits == null){
            setting.getItems().add(item);
        }else{
            exits.setValue(item.getValue());
        }

        settingDao.updateUserSetting(setting);
        return ServiceRetEntity.success();
    }
}
