package cn.com.selmetix;

import cn.com.selmetix.security.SessionUserInfo;

import lombok.Data;

/**
 * 机构用户登录信息,会话信息.
 */
@Data
public class OrgUserInfo extends SessionUserInfo
{
    /**终端标记**/
    public String terminalFlag;
    
    /**用户别名**/    
    public String userAlias;

    /**用户角色**/
    public int userRoles;
    
    /**客户别名**/    
    public String companyAlias;
    
    /*
    此字段标示该用户在当前组下用户信息是否为受限用户
    */
    public boolean isLimitedUser;

    /**
     * 用户帐号状态
     */
	public int accountStatus;

	/*
    试用用户剩期天数
    */
    public int remainDays;
}
