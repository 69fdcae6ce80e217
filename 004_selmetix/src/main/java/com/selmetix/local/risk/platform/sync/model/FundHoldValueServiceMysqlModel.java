/*
 * Lombok's @Data generates getters, setters, equals, hashCode and a toString over all twelve
 * fields, so the class itself holds only state. Dates are kept as Strings, and valPrice and price
 * are boxed Doubles that stay null when unset, which callers that unbox them must handle.
 */
package com.selmetix.local.risk.platform.sync.model;

import lombok.Data;
import lombok.ToString;

/**
 * 基金持仓市值概览表
 */
@Data
@ToString
public class FundHoldValueServiceMysqlModel {
    private String objectId;
    /**
     * 基金代码
     */
    private String sInfoWindcode;
    /**
     * 基金管理人ID
     */
    private String sInfoCompcode;
    /**
     * 基金管理人
     */
    private String sInfoCompname;
    /**
     * 公告日期
     */
    private String annDt;

    /**
     * 停牌开始日期
     */
    private String sDqSuspendDate;

    /**
     * 停牌结束日
     */
    private String sDqResumpDate;

    /**
     * 持仓估值
     */
    private Double valPrice;
    /**
     * 单张价格
     */
    private Double price;

    /**
     * 证券主键
     */
    private String secID;

    /**
     * 异动方向
     */
    private String changeDirection;

    /**
     * 调整方式
     */
    private String changeWay;

}
