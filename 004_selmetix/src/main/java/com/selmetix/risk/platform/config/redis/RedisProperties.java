/*
 * Spring Boot binds the keys under the redis prefix into these two lists; Lombok supplies the
 * accessors the binding needs.
 */
package com.selmetix.risk.platform.config.redis;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

import java.util.List;

/**
 * Redis集群配置：clusters为"host:port"节点列表，cacheNames为缓存名
 */
@Data
@ConfigurationProperties(prefix = "redis")
public class RedisProperties {

    private List<String> clusters;

    private List<String> cacheNames;
}
