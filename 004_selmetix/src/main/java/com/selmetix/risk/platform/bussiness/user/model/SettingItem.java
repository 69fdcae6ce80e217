/*
 * A Lombok @Data bean with both constructors; value is typed Object, so one class can carry a
 * setting of any kind, and type is an int tag.
 */
package com.selmetix.risk.platform.bussiness.user.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One named user setting (e.g. login_ip, subUserCount).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SettingItem {
    private String name;
    private Object value;
    private int type;
}
