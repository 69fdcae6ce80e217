/*
 * MyBatis mapper for the risk_account table, which holds account names with their passWord values.
 * It inserts an account, reads one by name, lists them all and rewrites an existing row. The
 * explicit aliases in the selects map each column onto the RiskAccount property of the same name.
 */
package com.selmetix.local.risk.platform.local.repository.cache;

import com.selmetix.local.risk.platform.local.model.RiskAccount;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Repository;

@Repository
@Mapper
public interface RiskAccountMysqlRepository {
    /**
     * 插入数据到risk_account表
     * @param riskAccount
     */
    @Insert("INSERT INTO risk_account (account, passWord ) "
            + " VALUES "
            + " (#{riskAccount.account},  "
            + " #{riskAccount.passWord} "
            + ");")
    public void insertCache(@Param("riskAccount") RiskAccount riskAccount);

    /**
     * 根据key获取value
     * @param account
     * @return
     */
    @Select("select account as account, passWord as passWord "
            + "from risk_account where account = #{account} limit 1;")
    public RiskAccount getCacheByKey(@Param("account") String account);

    /**
     * 获取全部账户，按account倒序
     * @return
     */
    @Select("select account as account, passWord as passWord "
            + "from risk_account order by account desc;")
    List<RiskAccount> selectAll();

    /**
     * The WHERE matches on the same account value that SET writes, so the name stays as it was and
     * only passWord changes. Since the method returns void, a call that matches no row passes
     * silently.
     */
    @Update("UPDATE risk_account "
            + "SET account = #{riskAccount.account}, "
            + "passWord = #{riskAccount.passWord}"
            + " WHERE account = #{riskAccount.account};")
    public void updateUser(@Param("riskAccount") RiskAccount riskAccount);


}
