/*
 * Stand-in for the push SDK's RequestMessage (cn.com.selmetix.iwind.gather.client.entity), an outside SDK type that can't be had here:
 * only what this project's callers and the bus stand-ins (com.selmetix.stubs.bus) use.
 */
package cn.com.selmetix.iwind.gather.client.entity;

import lombok.Data;

import java.io.Serializable;

@Data
public class RequestMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title = "";
    private String content = "";
}
