/*
 * Stand-in for the push SDK's RequestMessage (cn.com.selmetix.iwind.gather.client.entity), an outside SDK type that can't be had here:
 * only what this project's callers use.
 */
package cn.com.selmetix.iwind.gather.client.entity;

import java.io.Serializable;

public class RequestMessage implements Serializable {

    private static final long serialVersionUID = 1L;
}
