/*
 * Declares the login service contract. It hands out a public key, decrypts an encrypted request
 * parameter into a JSONObject, logs in with key, credentials and signature, logs out by token, and
 * stores a token together with serialized user JSON.
 */
package com.selmetix.common.risk.platform.login;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.login.model.EncryptRequestParam;

public interface ILogin {

    ServiceRetEntity<String> getPublicKey();

    /**
     * Throws instead of wrapping failures, unlike the other methods, which report through
     * ServiceRetEntity.
     */
    JSONObject decryptRequestParam(EncryptRequestParam encryptRequestParam) throws Exception;

    /**
     *
     * @param publicKey 公钥
     * @return 返回登陆信息
     */
    ServiceRetEntity<TB_PlatformUser> login(String publicKey,String username,String password,String sign);

    ServiceRetEntity logout(String token);

    /**
     * 设置到redis里面
     */
    void setRedisToken(String token,String userJson) throws Exception;

}
