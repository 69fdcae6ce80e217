package com.selmetix.risk.platform.bussiness.auth.service;

import com.selmetix.risk.platform.bussiness.auth.model.UserAuth;

import java.util.Map;

/**
 * Permission lookups and ForFuse count operations, all keyed by the user id string.
 */
public interface AuthService {

    UserAuth getAuthAndRefresh(int applicationNo, String uid, boolean isLogin);

    UserAuth setAuth(String uid, int applicationId, int operationFlag);

    Map<String, Object> getUserAuthOfType(String authType, String uid);

    /**
     * getFuseCount2 takes the same arguments and also returns a map of Object values.
     */
    Map<String, Object> getFuseCount(int applicationNo, String uid);

    /**
     * 根据用户权限拿到搜索次数,返回Object的map
     *
     * @param applicationNo
     * @param userId
     * @return
     */
    Map<String, Object> getFuseCount2(int applicationNo, String userId);

    /**
     * 获取所有类型次数之和
     * @param total
     * @param uid
     * @return
     */
    int getFuseLeftCount(int total, String uid);

    /**
     * @param uid
     * @param keyName
     * @param left
     * @return
     */
    boolean takeOffFuse(String uid, String keyName, int left);

    boolean distinctOfFuse(int dataType, String uid, String[] dataValues);
}
