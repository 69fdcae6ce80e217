/*
 * Limits login attempts per user name with a Redis counter: each failure increments it, and both
 * methods report a limit once it reaches 3. The counter expires LOGIN_ERROR_LOCK_TIME_MIN minutes
 * after the latest failure, and a value of 0 turns both checks off.
 */
package com.selmetix.risk.platform.login.service;

import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class LoginErrorLimitService {
    private static final Logger logger = LoggerFactory.getLogger(LoginErrorLimitService.class);
    @Value("${login_error_lock_time_min:5}")
    private int LOGIN_ERROR_LOCK_TIME_MIN;
    @Resource(name="redisTemplateRiskToken")
    private RedisTemplate redisTemplate;
    
    public boolean checkLoginErrorCountIsLimit(String userName, String ip){
        if (LOGIN_ERROR_LOCK_TIME_MIN == 0)
            return false;
        String key = "login_error_count_by_user_"+userName;
        Object countStr = redisTemplate.opsForValue().get(key);
        if (countStr == null)
            return false;
        int count = Integer.parseInt(countStr.toString());
        // A stored count of 2 still allows a login; 3 or more blocks it until the key expires.
        if ( count >= 3){
            return true;
        }
        return false;
    }
    
    public boolean addLoginErrorCount(String userName, String ip){
        if (LOGIN_ERROR_LOCK_TIME_MIN == 0)
            return false;
        String key = "login_error_count_by_user_"+userName;
        //登录失败错误次数+1, in one atomic step so that concurrent failures all count
        long count = redisTemplate.opsForValue().increment(key, 1);
        // The timeout restarts on every failure; with 5 minutes, failures at minute 0 and minute 4
        // keep the key until minute 9.
        redisTemplate.expire(key, LOGIN_ERROR_LOCK_TIME_MIN, TimeUnit.MINUTES);
        logger.warn("user login error count. {} {}", userName, count);
        if (count >= 3){
            return true;
        }
        return false;
    }
    
    
}
