package com.selmetix.risk.platform.bussiness.auth.dao;

import com.selmetix.risk.platform.bussiness.auth.model.UserAuth;

/**
 * Stores one UserAuth per user id; updateAuth adds it or replaces it.
 */
public interface IUserAuthDao {
    /**
     * 根据用户id查询用户权限
     *
     * @param uid
     * @return
     */
    UserAuth getUserAuthByWfcId(String uid);

    /**
     * 更新或添加用户权限信息
     *
     * @param auth
     */
    void updateAuth(UserAuth auth);

}
