/*
 * Keeps each user's permission record as a single JSON document keyed by wfcId in MySQL. Reads
 * turn the row's "jsonString" value back into a UserAuth with fastjson, and writes serialize the
 * whole object.
 */
package com.selmetix.risk.platform.bussiness.auth.dao;

import com.alibaba.fastjson.JSON;
import com.selmetix.local.risk.platform.local.repository.user.IUserAuthMysqlRepository;
import com.selmetix.risk.platform.bussiness.auth.model.UserAuth;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserAuthDao_mysql implements IUserAuthDao {

    @Autowired
    IUserAuthMysqlRepository userAuthMysqlRepository;

    @Override
    public UserAuth getUserAuthByWfcId(String wfcId){
        Map<String,String> ret = this.userAuthMysqlRepository.getUserAuthByWfcId(wfcId);
        // A missing row and a row without a "jsonString" entry both give null, so callers cannot
        // tell the two apart.
        if(ret==null){
            return null;
        }
        String res = ret.get("jsonString");
        if(res==null){
            return null;
        }
        return JSON.parseObject(res, UserAuth.class);
    }

    @Override
    public void updateAuth(UserAuth auth) {
        // Deleting before inserting makes a repeat save replace the user's record rather than add
        // another row for the same wfcId.
        this.userAuthMysqlRepository.remove(auth.getWfcId());
        this.userAuthMysqlRepository.insert(auth.getWfcId(),JSON.toJSONString(auth));
    }
}
