package com.selmetix.risk.platform.bussiness.mywarning.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.mongodb.core.mapping.Document;

//回款追踪 按债项查询
@Document(collection = "risk_debtbondrepay_bybond")
@NoArgsConstructor
@AllArgsConstructor
@Data
@Builder
public class DebtBondRepayByBond {

    /**
     * 发行主体
     */
    private String issuerId;

    /**
     * windCode
     */
    private String windCode;

    /**
     * 证券名称
     */
    private String shortName;

    /**
     * 违约日期
     */
    private String defaultDate;

    /**
     * 违约本金
     */
    private String principalDebt;

    /**
     * 违约利息
     */
    private String interestDebt;

    /**
     * 违约本息
     */
    private String totalDebt;


    /**
     * 历史回款本金
     */
    private String principalPay;

    /**
     * 历史回款利息
     */
    private String interestPay;

    /**
     * 历史回款本息
     */
    private String totalPay;

    /**
     * 本金回收率
     */
    private String principalRatio;

    /**
     * 剩余欠款
     */
    private String balance;

    /**
     * 偿付时间
     */
    private String dueDate;



    /**
     * 担保方
     */
    private String guarantor;

    /**
     * 新利率
     */
    private String newRate;

    /**
     * 债项类型
     */
    private String bondType;


    /**
     * 主要承销商
     */

    private String leadUnderwriter;

    /**

     * 发行上市
     */
    private String listedmkt;

}
