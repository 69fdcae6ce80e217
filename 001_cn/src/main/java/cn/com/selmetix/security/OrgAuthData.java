/*
 * Serializable result of an organization user's authentication: session ID, server time, time
 * code, user and AM details, upgrade and activation details, and lists of server nodes, products
 * and partners. Lombok @Data adds accessors for the fields.
 */
package cn.com.selmetix.security;

import cn.com.selmetix.OrgUserInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 机构用户认证信息
 */
@Data
public class OrgAuthData implements Serializable {

    /**
     * 会话编码
     */
    public String SessionID;

    /**
     * 服务器时间
     */
    public Date ServerTime;

    /**
     * TimeCode
     */
    public String TimeCode;

    /**
     * Field initializers run before this body, so the upgrade and activation objects made here
     * replace the ones from the declarations. The three lists are allocated only here, so they
     * start empty rather than null.
     */
    public OrgAuthData() {

        UpgradeInfo = new AuthUpgradeInfo();
        ActivationInfo = new AuthActivationInfo();
        ServerNodes = new ArrayList<>();
        Products = new ArrayList<>();
        Partners = new ArrayList<>();
    }

    /**
     * 用户信息
     */
    public OrgUserInfo UserInfo = new OrgUserInfo();

    /**
     * AM信息
     */
    public AuthAMInfo AMInfo = new AuthAMInfo();

    /**
     * 升级信息
     */
    public AuthUpgradeInfo UpgradeInfo = new AuthUpgradeInfo();

    /**
     * 激活信息
     */
    public AuthActivationInfo ActivationInfo = new AuthActivationInfo();

    /**
     * 服务器信息
     */
    public ArrayList<AuthServerNodeInfo> ServerNodes;

    /**
     * 产品信息列表
     */
    public ArrayList<AuthProductInfo> Products;

    /**
     * 合作伙伴信息列表
     */
    public ArrayList<AuthPartnerInfo> Partners;
}
