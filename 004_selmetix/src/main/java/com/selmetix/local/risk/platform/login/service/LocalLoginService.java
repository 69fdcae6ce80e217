/*
 * Checks a user name and password against stored users and returns the matching user; key,
 * decryption, logout and token calls are handed on to LoginServiceUtil. login first refuses
 * callers over the error limit for that name and IP. It then looks up the user, compares the
 * hashed password, and optionally checks the caller IP against the user's local_ip property. Each
 * unknown name or wrong password adds to the error count, while an IP mismatch does not. On
 * success the password field is blanked and a "login" op-log entry is written.
 */
package com.selmetix.local.risk.platform.login.service;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.login.ILogin;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.login.dao.IPlatformUserDao;
import com.selmetix.risk.platform.base.oplog.service.UserOpLogService;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.common.SystemUtils;
import com.selmetix.risk.platform.common.utils.Md5Util;
import com.selmetix.risk.platform.login.model.EncryptRequestParam;
import com.selmetix.risk.platform.login.service.LoginErrorLimitService;
import com.selmetix.risk.platform.login.util.WSIDAuthUtils;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class LocalLoginService implements ILogin{
    private static final Logger logger = LoggerFactory.getLogger(LocalLoginService.class);


    @Value("${login_request_expire_time}")
    private long loginRequestExpireTime;

    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisTemplate;

    @Value("${redis_token_key_prefix}")
    private String TOKEN_KEY_PREFIX;

    @Autowired
    IPlatformUserDao userDao;
    @Autowired
    private LoginServiceUtil loginUtil;
    @Autowired
    LoginErrorLimitService errorLimitService;

    @Override
    public ServiceRetEntity<String> getPublicKey() {
       return loginUtil.getPublicKey();
    }
    @Override
    public JSONObject decryptRequestParam(EncryptRequestParam encryptRequestParam) throws Exception {
        return loginUtil.decryptRequestParam(encryptRequestParam);
    }

    @Override
    public ServiceRetEntity<TB_PlatformUser> login(String userName, String pwd,String type,String ip) {
        // The limit check runs before any lookup, so a limited caller gets code 411 even with the
        // right password.
        if(errorLimitService.checkLoginErrorCountIsLimit(userName,ip)){
            return ServiceRetEntity.error(411,"登录时账号密码错误超过上限，请稍后重试。");
        }
        TB_PlatformUser user = userDao.findByLoginAccountName(userName);
        if (user == null) {
            // In the dev profile only, an unknown name can be supplied by WSIDAuthUtils. That user
            // gets this call's name and hashed password, is saved, and login is entered again so
            // the normal path runs against the stored row.
            if(SystemUtils.isDevActive()) {
                user = WSIDAuthUtils.getOrCreateUserByTestUnit(userName);
                if(user!=null){
                    user.setPassword(Md5Util.getSavePWD(pwd));
                    user.setLoginName(userName);
                    userDao.updateUserMainInfo(user);
                    return login(userName,pwd,type,ip);
                }
            }
            errorLimitService.addLoginErrorCount(userName,ip);
            return ServiceRetEntity.error("用户不存在或者密码错误");
        }
        // Stored passwords hold Md5Util.getSavePWD output, so the plain pwd is hashed the same way
        // before the equality check.
        String savePwd = Md5Util.getSavePWD(pwd);
        if (!savePwd.equals(user.getPassword())) {
            errorLimitService.addLoginErrorCount(userName,ip);
            return ServiceRetEntity.error("用户不存在或者密码错误.");
        }

        //非本地环境且用户设置了 local_ip 时，校验登录ip
        if(!SystemUtils.isLocalActive()&&!StringUtils.isBlank(ip)&&!StringUtils.isBlank(user.getProperty("local_ip"))) {
            if (!user.getProperty("local_ip").equals(ip)) {
                return ServiceRetEntity.error("用户登录ip不在设置的范围内");
            }
        }
        //返回后删除 密码项
        user.setPassword("");
        logger.info("user {}({}) login.",userName,user.getWfcId());
        // The op-log entry is written only on the success path, after every check has passed.
        UserOpLogService.s_addUserOpLog(user.getWfcId(),"login",null);
        return ServiceRetEntity.success(user);
    }

    @Override
    public ServiceRetEntity logout(String wfcId) {
        return loginUtil.logout(wfcId);
    }

    @Override
    public void setRedisToken(String token, String wfcId) throws Exception {
        loginUtil.setRedisToken(token,wfcId);
    }
}
