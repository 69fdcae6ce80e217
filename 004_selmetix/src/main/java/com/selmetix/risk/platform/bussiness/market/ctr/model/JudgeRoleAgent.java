package com.selmetix.risk.platform.bussiness.market.ctr.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 角色对应代理人信息
 */
@Data
public class JudgeRoleAgent implements Serializable {
    private String  agentId;  //对应 al_id
    private String  agentName; //代理人的名称
    private String  agentCode;  //机构代码
    private String  agentTypeCode; //	代理人的类型 code 1,2
    private String  agentType; //类型	1：委托诉讼代理人  2：辩护	、代理人 3：法定代理人

    private String agencyName; // 机构名称
    private String agencyCode;//机构代码

    /**
     * The fee is a boxed Double and may be null; currency below gives its unit.
     */
    private Double agencyFee; //代理费用
    private String currency;  //代理费的币种
}
