/*
 * Links users to schemes in risk_local_user_scheme, keyed by wfcId. Rows are added one at a time
 * and removed for a whole user at once.
 */
package com.selmetix.local.risk.platform.local.repository.user;

import com.selmetix.local.risk.platform.user.model.UserScheme;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.stereotype.Repository;

@Repository
@MapperScan
public interface IUserSchemeMysqlRepository {

    @Select("select * from risk_local_user_scheme where wfcId=#{wfcId} limit 1")
    List<UserScheme> getUserScheme(String wfcId);

    /**
     * id comes from the caller and is not generated here.
     */
    @Insert(
            "INSERT INTO risk_local_user_scheme "+
                "    (id, "+
                "    wfcId, " +
                "    schemeId " +
            "   )  "+
                "  VALUES "+
                "   (#{scheme.id}, "+
                "    #{scheme.wfcId}, " +
                "    #{scheme.schemeId} " +
            "   )  ")
    void addUserScheme(@Param("scheme") UserScheme scheme);

    /**
     * Removes all of the user's rows in one statement.
     */
    @Delete("delete from risk_local_user_scheme where wfcId=#{wfcId}")
    void removeByWfcId(String wfcId);
}
