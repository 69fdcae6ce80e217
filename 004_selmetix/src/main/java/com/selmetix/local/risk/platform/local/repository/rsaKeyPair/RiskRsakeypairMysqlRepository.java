/*
 * MyBatis mapper for the risk_rsaKeyPair table, which stores an rsaKey string under a risk_key. It
 * inserts a pair, reads one row back by key and deletes by key. Reads use limit 1, so only one row
 * comes back when a key repeats, and null when it is absent.
 */
package com.selmetix.local.risk.platform.local.repository.rsaKeyPair;

import com.selmetix.local.risk.platform.local.model.RiskRsakeypair;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
@Mapper
public interface RiskRsakeypairMysqlRepository {
    /**
     * The entity's key property is written to the risk_key column. Reads use SELECT *, so what
     * comes back carries the column names risk_key and rsaKey.
     */
    @Insert("INSERT INTO risk_rsaKeyPair (risk_key, rsaKey )"
            +
            " VALUES ("
            + "#{rsaKeypair.key}, "
            + " #{rsaKeypair.rsaKey} "
            + ");")
    /**
     * 插入数据到rsaKeyPair表
     *
     * @param rsaKeypair
     */
    public void insertRsaKeyPair(@Param("rsaKeypair") RiskRsakeypair rsaKeypair);

    /**
     * 根据key获取value
     *
     * @param key
     * @return
     */
    @Select("select * from risk_rsaKeyPair where risk_key=#{key} limit 1;")
    public RiskRsakeypair getRsaKeyPairByKey(@Param("key") String key);

    /**
     * 根据key删除value
     *
     * @param key
     */
    @Delete("DELETE FROM risk_rsaKeyPair WHERE risk_key = #{key};")
    public void deleteRsaKeyPairByKey(@Param("key") String key);
}
