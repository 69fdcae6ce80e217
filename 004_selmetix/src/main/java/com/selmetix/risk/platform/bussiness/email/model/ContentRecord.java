package com.selmetix.risk.platform.bussiness.email.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description 邮件正文记录
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ContentRecord implements Serializable {
    /**
     * 邮件id
     */
    private String emailId;
    /**
     * 模块名
     */
    private String moduleName;
    /**
     * 序列号
     */
    private Long seqId;
    /**
     * 最近一次更新时间
     */
    private String lastUpdateTime;
}
