/*
 * Lombok bean pairing a UserInfo with a list of scheme ids. A new instance starts with an empty
 * list, not null.
 */
package com.selmetix.local.risk.platform.user.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Body of addUser2: the new user and its scheme ids.
 */
@Data
public class UserResponse {
    private UserInfo info;
    private List<String> schemes = new ArrayList<>();
}
