package com.selmetix.risk.platform.bussiness.market.ctr.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 角色的基本信息
 */
@Data
public class JudgeRole implements Serializable {

    private String id; //案例id
    private String caseId; //案例id
    private String roleId; //角色id
    private String roleTypeCode; //角色类型 code
    private String roleType; //角色类型名称
    private Integer roleTypeTag;//代表是原告方  被告方


    private String entityName;  //实体名称
    private String entityCode;  //实体id
    private String entityType;  //实体的类型 老四类型

    private String judgeResultTypeCode; //判决结果的类型：没有判决结果、没有判决结果、需要人工审核
    private String judgeResultType;  //判决的一些相关信息

    /**
     * Serializing a role also serializes this list, so every element must stay Serializable, as
     * JudgeRoleAgent is.
     */
    private List<JudgeRoleAgent> judgeRoleAgents; //角色的代理人的信息
}
