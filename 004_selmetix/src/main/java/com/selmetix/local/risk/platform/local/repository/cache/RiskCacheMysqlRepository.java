/*
 * MyBatis mapper that keeps key-value entries in the risk_cache table. Rows carry a key, a value
 * and a risk_delete field, and are written, read back, tested for presence and deleted by key. The
 * aliases in the select map the snake_case columns onto RiskCache properties, and limit 1 returns
 * a single row even if a key was stored twice.
 */
package com.selmetix.local.risk.platform.local.repository.cache;

import com.selmetix.local.risk.platform.local.model.RiskCache;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
@Mapper
public interface RiskCacheMysqlRepository {
    /**
     * 插入数据到risk_cache表
     *
     * @param riskCache
     */
    @Insert("INSERT INTO risk_cache (risk_key, risk_value, risk_delete ) "
            + " VALUES "
            + " (#{riskCache.riskKey},  "
            + " #{riskCache.riskValue},  "
            + " #{riskCache.riskDelete} "
            + ");")
    public void insertCache(@Param("riskCache") RiskCache riskCache);

    /**
     * 根据key获取value
     *
     * @param key
     * @return
     */
    @Select("select risk_key as riskKey, risk_value as riskValue,risk_delete as riskDelete "
            + " from risk_cache where risk_key = #{key} limit 1;")
    public RiskCache getCacheByKey(@Param("key") String key);

    /**
     * 根据key删除value
     *
     * @param key
     */
    @Delete("DELETE FROM risk_cache WHERE risk_key = #{key};")
    public void deleteCacheByKey(@Param("key") String key);

    /**
     * SQL EXISTS yields 1 or 0, which MyBatis maps to true or false. Use this when only presence
     * matters, as no RiskCache is built.
     */
    @Select("SELECT EXISTS(SELECT 1 FROM risk_cache WHERE risk_key=#{key} limit 1);")
    public boolean existsByKey(@Param("key") String key);


}
