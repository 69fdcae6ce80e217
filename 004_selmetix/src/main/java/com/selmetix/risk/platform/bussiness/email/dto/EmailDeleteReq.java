/*
 * Selects the emails to delete by id, theme, scheme or combined scheme, together with a wfcId and
 * the creating user's id.
 */
package com.selmetix.risk.platform.bussiness.email.dto;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@NoArgsConstructor
@Data
public class EmailDeleteReq implements Serializable {
    //邮件id列表
    private List<String> emailIds;
    //邮件主题列表
    private List<String> themes;

    private String wfcId;

    private List<String> schemeIds; // 方案id
    private List<String> combineSchemeIds;
    private String createUserId;
}
