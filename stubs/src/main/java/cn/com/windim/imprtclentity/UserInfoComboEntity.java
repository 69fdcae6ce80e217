/*
 * Stand-in for the IM SDK's user-info answer (cn.com.windim.imprtclentity.UserInfoComboEntity), an outside SDK type that can't be had here:
 * only what this project's callers and the bus stand-ins (com.selmetix.stubs.bus) use.
 */
package cn.com.windim.imprtclentity;

import com.selmetix.mb.client.ext.declare.lang.UInt;
import lombok.Data;

import java.io.Serializable;

@Data
public class UserInfoComboEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private UInt imUserId = new UInt(0);
    private UInt crmUserId = new UInt(0);
    /** The properties asked for and their values, in the same order. */
    private byte[] propIds = new byte[0];
    private String[] propValues = new String[0];
}
