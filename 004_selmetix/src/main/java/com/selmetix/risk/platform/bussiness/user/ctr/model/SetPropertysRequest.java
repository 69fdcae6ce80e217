/*
 * A Lombok @Data body of three strings; value is text whatever kind of property it sets.
 */
package com.selmetix.risk.platform.bussiness.user.ctr.model;

import lombok.Data;

/**
 * Body of set_property / remove_property: the user (wfcId), the property key and its value.
 */
@Data
public class SetPropertysRequest {
    private String userId;
    private String key;
    private String value;
}
