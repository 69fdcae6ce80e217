/*
 * Stand-in for the push SDK's RequestUserInfo (cn.com.selmetix.iwind.gather.client.entity), an outside SDK type that can't be had here:
 * only what this project's callers and the bus stand-ins (com.selmetix.stubs.bus) use.
 */
package cn.com.selmetix.iwind.gather.client.entity;

import lombok.Data;

import java.io.Serializable;

@Data
public class RequestUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId = "";
}
