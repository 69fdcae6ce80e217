/*
 * Stand-in for the IM SDK's user-info request (cn.com.windim.imprtclentity.UserInfoReqEntity), an outside SDK type that can't be had here:
 * only what this project's callers use.
 */
package cn.com.windim.imprtclentity;

import java.io.Serializable;

public class UserInfoReqEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
