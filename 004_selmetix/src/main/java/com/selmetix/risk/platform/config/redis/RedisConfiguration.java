/*
 * Wires Spring caching to a Redis cluster reached through Jedis. The cache manager is built on the
 * RedisTemplate bean, the template on the connection factory, and the factory on the cluster node
 * list from RedisProperties plus a default Jedis pool config. Because the class is a
 * @Configuration, the direct calls between these @Bean methods go through Spring's proxy, so they
 * return the container's singletons instead of building new objects.
 */
package com.selmetix.risk.platform.config.redis;

import cn.hutool.json.JSONUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.CachingConfigurerSupport;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.cache.interceptor.SimpleKeyGenerator;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.connection.RedisClusterConfiguration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;

import redis.clients.jedis.JedisPoolConfig;

@Configuration
@EnableCaching
@EnableConfigurationProperties(RedisProperties.class)
public class RedisConfiguration extends CachingConfigurerSupport {

    @Autowired
    private RedisProperties redisProperties;

    private static final Logger logger = LoggerFactory.getLogger(RedisConfiguration.class);

    public RedisConfiguration() {

        logger.info("RedisConfiguration.create");

    }

    /**
     * Keys come from the method arguments: no argument gives an empty key, a single argument is
     * used as the key itself, and several arguments are wrapped together in one composite key.
     */
    @Bean
    public KeyGenerator keyGenerator() {
        return new SimpleKeyGenerator();
    }

    @Bean(value = "cacheManager")
    public CacheManager cacheManager() {

        RedisCacheManager redisCacheManager = new RedisCacheManager(redisTemplate(redisProperties));
        // With prefixes on, each cache's entries are stored under keys that start with the cache
        // name, so two caches holding the same key do not overwrite each other.
        redisCacheManager.setUsePrefix(true);

        // 设置全局的过期时间为 100 秒
        redisCacheManager.setDefaultExpiration(100L);

        // A null or empty list leaves the manager's cache names untouched; only a non-empty list
        // is passed on.
        List<String> cacheNames = redisProperties.getCacheNames();
        //设置缓存主键名字
        if (cacheNames != null && !cacheNames.isEmpty()) {
            //设置 使用了 redis 缓存主键
            redisCacheManager.setCacheNames(cacheNames);
        }
        // StringUtils.join returns null for a null list, so this logs "null" instead of throwing.
        logger.info("RedisConfiguration.cacheNames {}", StringUtils.join(cacheNames, ","));

        return redisCacheManager;
    }

    //redisTemplate 相关配置
    @Bean(value = "redisTemplate")
    public RedisTemplate<?, ?> redisTemplate(RedisProperties redisProperties) {

        logger.info("RedisConfiguration.redisTemplate {}", StringUtils.join(redisProperties.getClusters(), ","));

        // The instance initializer of this anonymous subclass sets the connection factory while
        // the template is being constructed, before Spring runs its own initialization on the
        // returned bean.
        RedisTemplate<Object, Object> redisTemplate = new RedisTemplate<Object, Object>() {

            {
                setConnectionFactory(redisConnectionFactory(redisProperties));
            }

        };

        logger.info("{}", JSONUtil.toJsonPrettyStr(redisTemplate));

        return redisTemplate;
    }

    //配置工厂
    @Bean
    public RedisConnectionFactory redisConnectionFactory(RedisProperties redisProperties) {

        logger.info("RedisConfiguration.redisConnectionFactory {}", redisProperties.toString());
        JedisConnectionFactory jedisConnectionFactory = new JedisConnectionFactory(
                redisClusterConfiguration(redisProperties),
                jedisPoolConfig(redisProperties)
        );
        logger.info("{}", JSONUtil.toJsonPrettyStr(jedisConnectionFactory));

        return jedisConnectionFactory;
    }

    @Bean
    public JedisPoolConfig jedisPoolConfig(RedisProperties redisProperties) {

        JedisPoolConfig jedisPoolConfig = new JedisPoolConfig();
        logger.info("{}", JSONUtil.toJsonPrettyStr(jedisPoolConfig));

        return jedisPoolConfig;

    }

    //集群节点
    @Bean
    public RedisClusterConfiguration redisClusterConfiguration(RedisProperties redisProperties) {

        logger.info("RedisConfiguration.redisClusterConfiguration {}", redisProperties.toString());

        // Each entry of getClusters() is a node address in host:port form, used as a starting node
        // for reaching the cluster.
        return new RedisClusterConfiguration(redisProperties.getClusters());
    }


}
