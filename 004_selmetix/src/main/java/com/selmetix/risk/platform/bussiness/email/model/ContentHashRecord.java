/*
 * Pairs an email id and module name with the MD5 hash of the email body.
 */
package com.selmetix.risk.platform.bussiness.email.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description 邮件正文哈希值表
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ContentHashRecord {

    /**
     * Static, so the table name is readable without building an instance.
     */
    public static final String tableName = "risk_email_contenthashrecord";

    /**
     * 邮件id
     */
    private String emailId;

    /**
     * 模块名
     */
    private String moduleName;

    /**
     * 正文哈希值
     */
    private String md5;
}
