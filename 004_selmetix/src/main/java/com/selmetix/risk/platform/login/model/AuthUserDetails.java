/*
 * Lombok bean with a no-arg and a three-argument constructor; authorities start as an empty list
 * and afterLoginOperationEnum as DEFAULT under either, since field initializers run before both
 * bodies.
 */
package com.selmetix.risk.platform.login.model;

import com.selmetix.risk.platform.login.util.AfterLoginOperationEnum;

import java.util.ArrayList;
import java.util.Collection;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.security.core.GrantedAuthority;

/**
 * The principal carried in the JWT: the user name (wfcId), the token key in the password field and
 * the authorities.
 */
@Data
@NoArgsConstructor
public class AuthUserDetails {
    private String userName;
    private String password;
    private Collection<GrantedAuthority> authorities = new ArrayList<>();
    private AfterLoginOperationEnum afterLoginOperationEnum = AfterLoginOperationEnum.DEFAULT;

    public AuthUserDetails(String userName, String password, Collection<? extends GrantedAuthority> authorities) {
        this.userName = userName;
        this.password = password;
        // Copies into a new list, so later changes to the caller's collection are not seen; null
        // throws NullPointerException.
        this.authorities = new ArrayList<>(authorities);
    }
}
