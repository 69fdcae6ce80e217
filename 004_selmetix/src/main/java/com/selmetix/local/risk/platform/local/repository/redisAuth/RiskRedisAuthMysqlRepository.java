/*
 * MyBatis mapper for the risk_redis_auth table, which stores an auth_redis_value under each
 * auth_redis_key. It can insert a pair, test whether a key exists, read a pair back and delete it.
 * The insert binds the entity's snake_case fields directly to the columns of the same names.
 */
package com.selmetix.local.risk.platform.local.repository.redisAuth;

import com.selmetix.local.risk.platform.local.model.RiskRedisAuth;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
@Mapper
public interface RiskRedisAuthMysqlRepository {
    /**
     * 插入数据到redis配置表
     *
     * @param riskRedisAuth redis配置
     */
    @Insert("INSERT INTO risk_redis_auth "
            + "  (auth_redis_key,  "
            + " auth_redis_value "
            + "  ) "
            + " VALUES "
            + " (#{riskRedisAuth.auth_redis_key},  "
            + " #{riskRedisAuth.auth_redis_value} "
            + "  );")
    public void insertRiskRedisAuth(@Param("riskRedisAuth") RiskRedisAuth riskRedisAuth);

    /**
     * 根据key判断redis配置是否存在
     * 
     * @param key
     * @return
     */
    @Select("SELECT EXISTS(SELECT 1 FROM risk_redis_auth WHERE auth_redis_key=#{key} limit 1);")
    public boolean existsByKey(@Param("key") String key);

    /**
     * SELECT * maps columns to RiskRedisAuth fields by name. limit 1 yields a single row even if
     * the key was inserted twice. MyBatis returns null when the key is absent, so check with
     * existsByKey or test for null first.
     */
    @Select("select * from risk_redis_auth where auth_redis_key=#{key} limit 1;")
    public RiskRedisAuth getRiskRedisAuthByKey(@Param("key") String key);

    /**
     * Removes every row with this key, not only the one read by getRiskRedisAuthByKey. It reports
     * no count.
     */
    @Delete("DELETE FROM risk_redis_auth WHERE auth_redis_key = #{key};")
    public void deleteRiskRedisAuthByKey(@Param("key") String key);
}
