/*
 * A Lombok @Data body with one list, which stays null when the key is missing.
 */
package com.selmetix.risk.platform.bussiness.warning.model;

import java.util.List;

import lombok.Data;

/**
 * Body of the subscription list edits: the codes to add or remove.
 */
@Data
public class UserSubscribe {
    private List<String> subscribeList;
}
