/*
 * Stand-in for the push SDK's RequestMessageWithUserInfo (cn.com.selmetix.iwind.gather.client.entity), an outside SDK type that can't be had here:
 * only what this project's callers and the bus stand-ins (com.selmetix.stubs.bus) use.
 */
package cn.com.selmetix.iwind.gather.client.entity;

import lombok.Data;

import java.io.Serializable;

@Data
public class RequestMessageWithUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private RequestUserInfo userInfo = new RequestUserInfo();
    private RequestMessage message = new RequestMessage();
}
