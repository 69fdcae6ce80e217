/*
 * Provides a Redis lock keyed by lockKey and owned by requestId, using the native JedisCluster
 * behind the redisTemplateRisk connection factory. A caller takes the lock with
 * tryGetDistributedLock and frees it with releaseDistributedLock using the same requestId. The key
 * also expires on its own after the timeout, and each call returns its connection in a finally
 * block.
 */
package com.selmetix.risk.platform.service;

import java.util.Collections;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.RedisConnectionUtils;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

import redis.clients.jedis.JedisCluster;

@Service
public class LockService {


    private static final Logger log = LoggerFactory.getLogger(LockService.class);

    @Resource(name = "redisTemplateRisk")
    RedisTemplate redisTemplateRisk;

    /**
     * 尝试获取简单的分布式锁，key默认过期时间为20s
     * 如果成功获取锁，则返回“OK”，否则返回null
     *
     * @param lockKey 锁key
     * @param requestId 请求Id
     * @return ok: 拿到锁  否则没拿到锁
     */
    public String tryGetDistributedLock(String lockKey, String requestId) {
        return tryGetDistributedLock(lockKey, requestId, 20 * 1000);
    }

    /**
     * 尝试获取简单的分布式锁
     * 如果成功获取锁，则返回“OK”，否则返回null
     *
     * @param lockKey 锁key
     * @param requestId requestId 请求ID
     * @param timeOut 加锁时间(ms)
     * @return ok: 拿到锁  否则没拿到锁
     */
    public String tryGetDistributedLock(String lockKey, String requestId, int timeOut) {
        // Zero means the 20 000 ms default; negative values are passed on unchanged.
        if (timeOut == 0) {
            timeOut = 20 * 1000;
        }
        RedisConnection redisConnection = RedisConnectionUtils.getConnection(redisTemplateRisk.getConnectionFactory());
        try {
            // The cast needs a cluster connection; any other connection type ends in the catch
            // block and a null result.
            JedisCluster jedisCluster = (JedisCluster) redisConnection.getNativeConnection();
            // NX writes only when the key is absent and PX sets the expiry in milliseconds, so the
            // reply is "OK" for the winner and null while another holder's key exists.
            return jedisCluster.set(lockKey, requestId, "NX", "PX", timeOut);
        } catch (Exception ex) {
            log.error("tryGetDistributedLock error:{}", ex.getMessage());
        } finally {
            RedisConnectionUtils.releaseConnection(redisConnection, redisTemplateRisk.getConnectionFactory());
        }
        return null;
    }


    /**
     * 释放分布式锁
     *
     * @param lockKey   锁key
     * @param requestId 请求Id
     * @return 1: 是true   0:是false
     */
    public Long releaseDistributedLock(String lockKey, String requestId) {
        RedisConnection redisConnection = RedisConnectionUtils.getConnection(redisTemplateRisk.getConnectionFactory());
        try {
            JedisCluster jedisCluster = (JedisCluster) redisConnection.getNativeConnection();

            // The compare and the delete run as one script, so a caller whose lock already expired
            // and was taken by another requestId deletes nothing and gets 0.
            String script = "if redis.call('get',KEYS[1])== ARGV[1] then return redis.call('del',KEYS[1]) else return 0 end";
            Object result = jedisCluster.eval(script, Collections.singletonList(lockKey), Collections.singletonList(requestId));

            return (Long) result;
        } catch (Exception ex) {
            log.error("releaseDistributedLock error:{}", ex.getMessage());
        } finally {
            RedisConnectionUtils.releaseConnection(redisConnection, redisTemplateRisk.getConnectionFactory());
        }
        return 0L;
    }

}
