/*
 * Stores, looks up and deletes rows of the risk_token table keyed by risk_key, using MyBatis
 * annotated SQL that Spring exposes as an injectable mapper.
 */
package com.selmetix.local.risk.platform.local.repository.token;

import com.selmetix.local.risk.platform.local.model.RiskToken;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
@Mapper
public interface RiskTokenMysqlRepository {

    /**
     * Writes one row, filling the token column from the riskToken property of the passed object;
     * no check for an existing key is made.
     */
    @Insert(
            "INSERT INTO risk_token (risk_key, token) " +
                    "VALUES (#{riskToken.riskKey}, #{riskToken.riskToken});"
    )
    void insertToken(@Param("riskToken")RiskToken riskToken);

    /**
     * Returns the first row for the key, or null when none exists; limit 1 keeps MyBatis from
     * failing when several rows share a key.
     */
    @Select("select * from risk_token where risk_key=#{key} limit 1;")
    RiskToken getTokenByKey(@Param("key")String key);

    @Delete("DELETE FROM risk_token WHERE risk_key = #{key};")
    void deleteTokenByKey(@Param("key") String key);

}
