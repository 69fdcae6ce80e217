/*
 * Keeps the short-lived RSA key pairs and login tokens used by the encrypted login flow, all in
 * the redisTemplateRisk store. getPublicKey makes a fresh pair and stores it, for
 * loginRequestExpireTime milliseconds, under an HMAC-SHA1 of the public key keyed by itself.
 * decryptRequestParam later rebuilds that key from the public key in the request, so it must
 * follow getPublicKey within that window. Tokens live under TOKEN_KEY_PREFIX plus the wfcId;
 * setRedisToken writes them and logout removes them.
 */
package com.selmetix.local.risk.platform.login.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.common.risk.platform.utils.KeyUtils;
import com.selmetix.local.risk.platform.local.repository.cache.RiskCacheMysqlRepository;
import com.selmetix.local.risk.platform.local.repository.rsaKeyPair.RiskRsakeypairMysqlRepository;
import com.selmetix.local.risk.platform.local.repository.token.RiskTokenMysqlRepository;
import com.selmetix.risk.platform.login.model.EncryptRequestParam;
import com.selmetix.risk.platform.login.model.RSAKeyPair;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

@Service
public class LoginServiceUtil {

    private static final Logger logger = LoggerFactory.getLogger(LoginServiceUtil.class);

    @Value("${login_request_expire_time}")
    private long loginRequestExpireTime;

    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisTemplate;

    @Value("${redis_token_key_prefix}")
    private String TOKEN_KEY_PREFIX;

    @Autowired
    RiskRsakeypairMysqlRepository rsakeypairMysqlRepository;
    @Autowired
    RiskTokenMysqlRepository tokenMysqlRepository;
    @Autowired
    RiskCacheMysqlRepository riskCacheMysqlRepository;

    public ServiceRetEntity<String> getPublicKey() {

        try {
            // A null pair and any exception from generation or storage both end in the same error
            // result, and only the exception is logged.
            RSAKeyPair rsaKeyPair = KeyUtils.generateKeyPairOfRsa();

            if (null != rsaKeyPair) {
                String publicKey = rsaKeyPair.getPublicKey();
                String key = KeyUtils.encryptByHMacSha1(publicKey, publicKey);
                // The store key comes from the public key alone, so a client that holds only the
                // public key lets the private key be found again; the lifetime is in milliseconds.
                redisTemplate.opsForValue().set(key, rsaKeyPair, loginRequestExpireTime, TimeUnit.MILLISECONDS);
                return ServiceRetEntity.success(publicKey);
            }
        } catch (Exception e) {
            logger.error("LoginService getPublicKey Exception:", e);
        }

        return ServiceRetEntity.error("获取公钥失败");
    }

    public ServiceRetEntity logout(String wfcId) {

        // Deleting only when a value is present means logout reports success whether or not a
        // token was stored.
        ValueOperations valueOperations = redisTemplate.opsForValue();
        String key = TOKEN_KEY_PREFIX + wfcId;
        Object o = valueOperations.get(key);
        if (o != null) {
            redisTemplate.delete(key);
        }
        return ServiceRetEntity.success();
    }

    public JSONObject decryptRequestParam(EncryptRequestParam encryptRequestParam) throws Exception {

        String sign = encryptRequestParam.getSign();
        String publicKey = encryptRequestParam.getPublicKey();
        String unEncryptSignString = encryptRequestParam.getUnEncryptSignString();
        String data = encryptRequestParam.getData();
        // The expected signature is the HMAC-SHA1 of the unencrypted sign string keyed by the
        // public key; a mismatch is logged and yields an empty JSONObject.
        String signEncrypt = KeyUtils.encryptByHMacSha1(unEncryptSignString, publicKey);

        if (signEncrypt.equals(sign)) {
            long requestTimeInMillis = encryptRequestParam.getTimestamp();
            long nowTimeInMillis = Calendar.getInstance().getTimeInMillis();
            // With a window of 60000, a request stamped 61000 ms ago fails this test and falls
            // through to an empty result without any log line. A timestamp in the future gives a
            // negative difference and passes.
            if (nowTimeInMillis - requestTimeInMillis <= loginRequestExpireTime) {
                String key = KeyUtils.encryptByHMacSha1(publicKey, publicKey);
                ValueOperations valueOperations = redisTemplate.opsForValue();
                RSAKeyPair keyPair = (RSAKeyPair) valueOperations.get(key);
                if (null != keyPair) {
                    // The pair is removed before decrypting, so each public key serves one
                    // request; a second request with the same key finds nothing and gets an empty
                    // object.
                    redisTemplate.delete(key);
                    String privateKey = keyPair.getPrivateKey();
                    String s = KeyUtils.decryptByRsa(data, privateKey);
                    logger.info("decryptRequestParam s length [{}]", s == null ? 0 : s.length());
                    return JSON.parseObject(s);
                } else {
                    logger.error("decryptRequestParam not find key.");
                }
            }
        } else {
            logger.error("decryptRequestParam check signEncrypt error. {} {}", sign, signEncrypt);
        }
        // Signature, age and missing-key failures all return an empty JSONObject rather than null,
        // while errors thrown by HMAC, decryption or parsing propagate to the caller.
        return new JSONObject();
    }

    public void setRedisToken(String token, String wfcId) throws Exception {
        ValueOperations valueOperations = redisTemplate.opsForValue();
        String key2 = TOKEN_KEY_PREFIX + wfcId;
        logger.info("set redis by key: {} ", key2);
        // The two-argument set stores the token with no expiry, so it stays until logout deletes
        // it, and a later call for the same wfcId overwrites the earlier token.
        valueOperations.set(key2, token);
    }
}
