/*
 * Stand-in for the IM SDK's user-info request (cn.com.windim.imprtclentity.UserInfoReqEntity), an outside SDK type that can't be had here:
 * only what this project's callers and the bus stand-ins (com.selmetix.stubs.bus) use.
 */
package cn.com.windim.imprtclentity;

import com.selmetix.mb.client.ext.declare.lang.UInt;
import lombok.Data;

import java.io.Serializable;

@Data
public class UserInfoReqEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /** EUserIdType: 0 CRM user id, 1 IM user id. */
    private byte userIdType;
    private UInt userId = new UInt(0);
    /** EIMUserPropIdType values of the properties asked for. */
    private byte[] propIds = new byte[0];
}
