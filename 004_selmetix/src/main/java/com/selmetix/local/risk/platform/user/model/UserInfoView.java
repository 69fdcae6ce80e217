/*
 * User bean extended with its scheme id list. The copy constructor fills every inherited property
 * from a UserInfo through Spring's BeanUtils.
 */
package com.selmetix.local.risk.platform.user.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.springframework.beans.BeanUtils;

/**
 * A local user with the schemes (roles) given to it.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class UserInfoView extends UserInfo {
    private List<String> schemes = new ArrayList<>();

    public UserInfoView(UserInfo info) {
        // copyProperties pairs readable getters on info with writable setters here, so eMail
        // passes through geteMail/seteMail. schemes keeps its new empty list, because UserInfo has
        // no such property.
        BeanUtils.copyProperties(info, this);
    }
}
